/*
 * Shows the "what's next" screen: it fetches data through RestApi on a BackgroundWorker, hands it
 * to a WhatsNextAdapter, and shows a store button when nothing comes back. It also answers
 * load-more requests on two levels: loadMore(String) pages the top-level list through
 * getWhatsNext, while loadMore(String, WhatsNextChildAdapter) fetches the next page for one child
 * list and appends it there. A flag allows only one top-level request at a time, and lastChildHref
 * stops the same child page from being requested twice in a row. Swipe-to-refresh clears both the
 * list and lastChildHref, then starts again from the first page. onCreateView must run first,
 * since it creates the api, the worker and the adapter that every request uses.
 */
package solderel.topya.Modules.WhatsNext;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.heapanalytics.android.internal.HeapInternal;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.path.PathSkillsModel;
import solderel.topya.Model.user.User;
import solderel.topya.Model.whatsNext.WhatsNextData;
import solderel.topya.Modules.player.MainActivity;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.footerAdapter.TimeoutMessageType;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.listeners.LoadMoreItemsAcademy;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;

public class WhatsNextFragment extends Fragment implements LoadMoreItemsAcademy, LoadMoreItemsInTheList {

    /**
     * Set by each newInstance call and returned by getInstance, so it refers to the most recently
     * created instance.
     */
    public static WhatsNextFragment fragment;

    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;

    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.mToolbar)
    public ToolbarModule mToolbar;

    @BindView(R.id.parent_recyclerview)
    public RecyclerView parentRecyclerview;

    @BindView(R.id.btnNoItems)
    public Button btnNoItems;

    /**
     * Released in onDestroyView; after that the bound view fields are null.
     */
    private Unbinder unbinder;
    private WhatsNextAdapter adapter;
    public User userMain;
    public Bundle args;
    public BackgroundWorker bgWorker;
    private RestApi api;
    /**
     * Guards the top-level request path: getWhatsNext does nothing while it is true. It is cleared
     * when a request completes or fails, and by the timeout retry.
     */
    private boolean thereIsRequestInBackground;
    private HashMap<String, WhatsNextChildAdapter> map = new HashMap<>();
    private String mySkillsHref;
    /**
     * Href of the last child page requested through loadMore(href, adapter); a repeat of it is
     * ignored, compared case-insensitively. Refresh and the child retry clear it so the same page
     * can be requested again.
     */
    private String lastChildHref = "";

    public static WhatsNextFragment newInstance(Bundle args) {
        fragment = new WhatsNextFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static WhatsNextFragment getInstance() {
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reloads the stored user on every resume so the toolbar image reflects it; the toolbar is
     * null once the view has been unbound.
     */
    @Override
    public void onResume() {
        super.onResume();

        User mainUser = PreferencesManager.getInstance(getActivity()).getUser();

        userMain = mainUser;

        if (mToolbar != null)
            mToolbar.loadImage(mainUser);
    }

    /**
     * The host activity must be a MainActivity, since the toolbar setup, the profile button and
     * the empty-state button all cast to it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        View rootView = inflater.inflate(R.layout.whats_next_layout, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        userMain = PreferencesManager.getInstance(getActivity()).getUser();

        MainActivity mainActivity = ((MainActivity) getActivity());
        mainActivity.setHomeToolbar(R.id.navigation_home, mToolbar);

        mToolbar.setProfileListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ((MainActivity) getActivity()).call_profile_settings(null);
            }
        });

        BaseFragmentUtil.updateBottomNavigation(getActivity(), WhatsNextFragment.this, R.id.navigation_skills);

        api = new RestApi(getActivity());
        bgWorker = new BackgroundWorker(getContext(), "");

        // The empty-state button sends the user to the store.
        btnNoItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
                ((MainActivity) getActivity()).call_store();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        // Refresh hides the built-in spinner at once and shows the progress bar
                        // instead, empties the list, forgets the last child href so child pages
                        // can load again, and requests the first page.
                        if (btnNoItems.getVisibility() == View.VISIBLE) {
                            btnNoItems.setVisibility(View.GONE);
                        }

                        mSwipeRefreshLayout.setRefreshing(false);

                        adapter.clearItems();
                        mProgressBar.setVisibility(View.VISIBLE);
                        lastChildHref = "";
                        getWhatsNext(null);
                    }
                }
        );

        // The fragment is passed in as both kinds of load-more listener, so child adapters' page
        // requests end up in loadMore(String, WhatsNextChildAdapter).
        adapter = new WhatsNextAdapter(getActivity(), this);
        adapter.setLoadMoreItemsAcademy(this);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getActivity());

        parentRecyclerview.setHasFixedSize(true);
        parentRecyclerview.setLayoutManager(layoutManager);
        parentRecyclerview.setAdapter(adapter);

        lastChildHref = "";
        getWhatsNext(null);

        return rootView;
    }

    /**
     * A null href fetches the first page with getWhatsNext; any other href fetches that page with
     * getNextHref and shows the adapter's loading footer while it runs. Calls made while another
     * request is in flight are dropped, not queued.
     */
    private void getWhatsNext(String href) {

        if (!thereIsRequestInBackground) {
            // Set before the connectivity check, so a second call made during the check is dropped
            // as well.
            thereIsRequestInBackground = true;

            String nextHref = href;

            api.checkInternet(new Runnable() {
                @Override
                public void run() {

                    if (nextHref != null) {
                        adapter.showLoading(true);
                    }

                    bgWorker.run(new BackgroundWorker.TaskHandler() {
                        @Override
                        public void onError(Exception ex) {
                            try {

                                // Errors whose message mentions interruption leave the progress
                                // bar as it is; any other error is logged and hides the bar.
                                if (ex.getMessage() == null || !ex.getMessage().contains("interrupted")) {
                                    ex.printStackTrace();
                                    mProgressBar.setVisibility(View.GONE);
                                }

                                // Only a next-page failure gets the inline timeout row. Its retry
                                // clears the flag first, because getWhatsNext ignores calls while
                                // it is set, then goes through loadMore(String) back into
                                // getWhatsNext.
                                if (nextHref != null)
                                    adapter.showMessage(TimeoutMessageType.TIMEOUT, nextHref,
                                            v -> {
                                                HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
                                                thereIsRequestInBackground = false;
                                                loadMore(nextHref);
                                            });

                                mSwipeRefreshLayout.setEnabled(true);
                            } catch (Exception exception) {
                                ex.printStackTrace();
                            }

                            // Cleared after the UI work, whose exceptions are caught, so a failure
                            // there still allows a new request.
                            thereIsRequestInBackground = false;
                        }

                        @Override
                        public void onComplete(Object object) {

                            // Cleared before any parsing, so a bad response cannot block later
                            // requests.
                            thereIsRequestInBackground = false;

                            // Response handling is skipped once the fragment is detached from its
                            // activity.
                            if (getActivity() != null) {

                                try {
                                    Response response = (Response) object;

                                    if (response.code() == 200 || response.code() == 201 ||
                                            response.code() == 204) {

                                        // The body is written back to JSON and read as
                                        // WhatsNextData. A 204 with no body serializes to null and
                                        // reads back as null, which falls through to the empty
                                        // state.
                                        WhatsNextData whatsNextData = new Gson().
                                                fromJson(new Gson().toJson(response.body()), WhatsNextData.class);

                                        // Any non-empty result goes to the adapter; a null result
                                        // or an empty item list shows the store button.
                                        if (whatsNextData != null && whatsNextData.getItems() != null && whatsNextData.getItems().size() > 0) {
                                            if (btnNoItems.getVisibility() == View.VISIBLE) {
                                                btnNoItems.setVisibility(View.GONE);
                                            }
                                            adapter.setData(whatsNextData);
                                        } else {
                                            btnNoItems.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // Failure bodies are read as JSON: a message field is
                                        // shown as it stands, otherwise the generic error string.
                                        JSONObject jObjError = new JSONObject(response.errorBody().string());

                                        if (jObjError.has("message")) {
                                            String message = jObjError.getString("message");
                                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), message);
                                        } else {
                                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // These run for every completed response, attached or not, and
                            // null-check the views because they may already be unbound.
                            if (mSwipeRefreshLayout != null)
                                mSwipeRefreshLayout.setEnabled(true);

                            if (mProgressBar != null)
                                mProgressBar.setVisibility(View.GONE);

                            if (nextHref != null)
                                adapter.showLoading(false);
                        }

                        @Override
                        public Object backgroundTask() throws Exception {
                            if (nextHref != null) {
                                return api.getNextHref(nextHref).execute();
                            } else return api.getWhatsNext().execute();
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Loads the next page for one child adapter, which the worker hands back to each callback as
     * childAdapter. A null href, or one equal to the last requested href, returns at once, so
     * repeated binds of a child's last row send one request.
     */
    @Override
    public void loadMore(String href, WhatsNextChildAdapter adapter) {
        if (href != null && !lastChildHref.equalsIgnoreCase(href)) {
            lastChildHref = href;

            adapter.showLoading(true);

            String nextHref = href;
            if (nextHref != null) {
                bgWorker.run(new BackgroundWorker.TaskHandlerAdapter() {
                    @Override
                    public void onError(Exception ex, WhatsNextChildAdapter childAdapter) {
                        // Shows a timeout row on the child with a retry for its stored next href;
                        // any exception while doing so is ignored.
                        try {
                            ex.printStackTrace();

                            // The retry clears lastChildHref so the same href is not dropped as a
                            // repeat.
                            childAdapter.showMessage(TimeoutMessageType.TIMEOUT, childAdapter.getNextHref(),
                                    v -> {
                                        HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
                                        WhatsNextFragment.this.lastChildHref = "";
                                        loadMore(childAdapter.getNextHref(), childAdapter);
                                    });

                        } catch (Exception exception) {

                        }
                    }

                    @Override
                    public void onComplete(Object object, WhatsNextChildAdapter childAdapter) {
                        // A null result is treated as a failure and gets the same retry row.
                        if (object != null) {

                            try {
                                Response response = (Response) object;

                                // Only 200 counts as success here, while the top-level request
                                // also accepts 201 and 204. The page is appended to the child's
                                // existing items.
                                if (response.code() == 200) {

                                    PathSkillsModel pathSkillsModel = new Gson().
                                            fromJson(new Gson().toJson(response.body()), PathSkillsModel.class);

                                    childAdapter.changeItems(pathSkillsModel);
                                } else {
                                    JSONObject jObjError = new JSONObject(response.errorBody().string());

                                    if (jObjError.has("message")) {
                                        String message = jObjError.getString("message");
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), message);
                                    } else {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                    }
                                }
                                // Runs after both success and error bodies; an exception before
                                // this point goes to onError instead.
                                childAdapter.showLoading(false);

                            } catch (Exception ex) {
                                onError(ex, childAdapter);
                            }
                        } else {
                            onError(new IOException("Empty response"), childAdapter);
                        }
                    }

                    // Always fetches by href; the child path never uses the first-page call.
                    @Override
                    public Object backgroundTask() throws IOException {
                        return api.getNextHref(nextHref).execute();
                    }
                }, adapter);
            }
        }
    }

    /**
     * Top-level load-more and the timeout retry land here and share getWhatsNext's single-request
     * guard.
     */
    @Override
    public void loadMore(String href) {
        getWhatsNext(href);
    }
}
