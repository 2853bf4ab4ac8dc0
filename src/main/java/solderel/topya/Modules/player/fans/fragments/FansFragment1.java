/*
 * Shows a fans activity feed in a RecyclerView, filtered by a dropdown of five feed endpoints and
 * loaded page by page from the REST API. onResume builds the dropdown, then either redraws the
 * feed cached in the FansFragment singleton or fetches the selected filter through
 * refreshRecyclerView and putFilter. putFilter cancels any running request, clears the list and
 * loads the first page. loadMore, the LoadMoreItemsInTheList callback, adds a later page given its
 * link. All requests run on the one BackgroundWorker created in onCreateView, so onCreateView must
 * run before any load.
 */
package solderel.topya.Modules.player.fans.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.FeedItem;
import solderel.topya.Modules.player.fans.FansFragment;
import solderel.topya.Modules.player.fans.adapter.FansAdapter1;
import solderel.topya.R;
import solderel.topya.api.Constants;
import solderel.topya.api.RestApi;
import solderel.topya.components.footerAdapter.TimeoutMessageType;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

public class FansFragment1 extends Fragment implements LoadMoreItemsInTheList {

    @BindView(R.id.my_recycler_view) public RecyclerView mRecyclerView;
    @BindView(R.id.txtNoSkills) public TextView mNoSkillsText;
    @BindView(R.id.progressBar) public ProgressBar mProgressBar;
    @BindView(R.id.swipeRefreshLayout) public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.filterTxt) public AutoCompleteTextView filterTxt;
    @BindView(R.id.search_container) public LinearLayout editSearchActivity;

    private FansAdapter1 mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private static final String ARG_POSITION = "position";
    /**
     * Static, so the chosen filter index is shared by every instance and survives the view being
     * rebuilt; it indexes both the dropdown labels and filterItemsValue, which are kept in the
     * same order.
     */
    private static int filterPosition;
    private ArrayList<String> filterItemsValue;
    public BackgroundWorker bgWorker;
    private RestApi api;
    private Unbinder unbinder;
    /**
     * Set while a loadMore request is in flight so that repeated callbacks start no second page
     * request; putFilter and onDestroyView reset it.
     */
    private boolean thereIsRequestInBackground = false;

    /**
     * The position goes into the argument bundle, which the framework restores when the fragment
     * is recreated.
     */
    public static FansFragment1 newInstance(int position) {
        FansFragment1 f = new FansFragment1();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onResume() {
        super.onResume();
        setFilterAutocompleteTextView();
        // A cached feed means a first page was already fetched, so it is redrawn without a network
        // call; otherwise the current filter is loaded from scratch.
        if (FansFragment.getInstance().myFeedItem != null) {
            FeedItem myFeedItems = FansFragment.getInstance().myFeedItem;
            // every page loaded so far, not only the last one that myFeedItem holds
            myFeedItems.setItems(new ArrayList<>(FansFragment.getInstance().allItems));
            if (FansFragment.getInstance().myFeedItem.getItems().size() == 0) {
                mNoSkillsText.setVisibility(View.VISIBLE);
            } else mNoSkillsText.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            // The adapter is rebuilt on each resume around the copied list, so it does not share
            // that list with the singleton.
            mAdapter = new FansAdapter1(getActivity(), FansFragment1.this, myFeedItems);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            refreshRecyclerView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any running request and clears the paging flag so the next view starts with no
        // load marked as running; unbind then nulls the bound view fields and throws if called
        // twice for one bind.
        if (bgWorker != null) bgWorker.abort();
        thereIsRequestInBackground = false;
        unbinder.unbind();
    }

    private void setFilterAutocompleteTextView() {
        filterTxt.setVisibility(View.VISIBLE);
        // Not focusable, so the field cannot be typed into; a tap opens the list through the click
        // listener instead.
        filterTxt.setFocusable(false);
        filterTxt.setFocusableInTouchMode(false);
        // The label at index i pairs with the endpoint at index i of filterItemsValue, so both
        // lists must keep the same order and length.
        String[] filterItems = {"All", "Newest", "Oldest", getString(R.string.head_to_head), "Skills"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1, filterItems);
        filterTxt.setAdapter(adapter);
        filterItemsValue = new ArrayList<>();
        filterItemsValue.add(Constants.FANS_FEED);
        filterItemsValue.add(Constants.FANS_FEED_NEWEST);
        filterItemsValue.add(Constants.FANS_FEED_OLDEST);
        filterItemsValue.add(Constants.FANS_FEED_CHALLENGES);
        filterItemsValue.add(Constants.FANS_FEED_SKILLS);
        filterTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterTxt.showDropDown();
            }
        });
        filterTxt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Loads the chosen endpoint at once and keeps its index for later refreshes and
                // resumes.
                putFilter(filterItemsValue.get(i));
                filterPosition = i;
            }
        });
        // Keep the selected filter in sync with the text currently shown
        for (int i = 0; i < filterItems.length; i++) {
            String item = filterItems[i];
            // equalsIgnoreCase makes the upper-casing moot, so shown text "newest" or "NEWEST"
            // both give index 1; if no label matches, the static filterPosition keeps its earlier
            // value.
            if (filterTxt.getText().toString().equalsIgnoreCase(item.toUpperCase())) {
                filterPosition = i;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fans_fragment1, container, false);
        // Binds the six annotated view fields; the returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        mRecyclerView.setHasFixedSize(true);
        mNoSkillsText.setAllCaps(false);
        // Created per view, and putFilter and loadMore both run on it, so no load can start before
        // this line.
        bgWorker = new BackgroundWorker(getContext(), "");
        String mUserRole = PreferencesManager.getInstance(getActivity()).getUserRole();
        mNoSkillsText.setVisibility(View.GONE);
        // Other roles keep the layout's own empty-list text.
        if (mUserRole.equals("Player"))
            mNoSkillsText.setText("Once you add Fans, their activity will appear here.");
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        editSearchActivity.setVisibility(View.GONE);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once, and putFilter shows the progress bar for the
                // reload instead.
                mSwipeRefreshLayout.setRefreshing(false);
                refreshRecyclerView();
            }
        });
        return v;
    }

    private void refreshRecyclerView() {
        // Does nothing until setFilterAutocompleteTextView has filled filterItemsValue; with
        // filterPosition 2 it reloads FANS_FEED_OLDEST.
        if (filterItemsValue != null) putFilter(filterItemsValue.get(filterPosition));
    }

    public void putFilter(String href) {
        // The earlier request is aborted and the paging flag cleared, so the new filter starts
        // from an empty list with no page load marked as running.
        if (bgWorker != null) bgWorker.abort();
        thereIsRequestInBackground = false;
        if (mAdapter != null) mAdapter.clearItems();
        if (mProgressBar != null) mProgressBar.setVisibility(View.VISIBLE);
        api = new RestApi(getActivity());
        // The request is started only from inside the runnable, so what happens when offline is
        // decided by checkInternet.
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                bgWorker.run(new BackgroundWorker.TaskHandler() {
                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getNextHref(href).execute();
                    }

                    @Override
                    public void onError(Exception e) {
                        try {
                            // Errors whose message contains "interrupted" are passed over silently
                            // and leave the progress bar as it is. Any other error, including one
                            // with no message, is shown in a dialog and hides the progress bar; a
                            // null message appears as the text "null".
                            if (e.getMessage() == null || !e.getMessage().contains("interrupted")) {
                                e.printStackTrace();
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "" + e.getMessage());
                                mProgressBar.setVisibility(View.GONE);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        try {
                            Response<Object> response = (Response<Object>) result;
                            // allItems is reset before setMyFeedItems, so this response starts a
                            // new list. The adapter then shows a copy of allItems (a page loaded
                            // later is added to each once) rather than the parsed items.
                            FansFragment.getInstance().allItems = new ArrayList();
                            // The untyped body is written back to JSON and parsed again so Gson
                            // can map it onto FeedItem.
                            FansFragment.getInstance().setMyFeedItems(new Gson().fromJson((new Gson()).toJson(response.body()), FeedItem.class));
                            FeedItem myFeedItems = FansFragment.getInstance().myFeedItem;
                            myFeedItems.setItems(new ArrayList<>(FansFragment.getInstance().allItems));
                            if (myFeedItems == null || myFeedItems.getItems().size() == 0)
                                mNoSkillsText.setVisibility(View.VISIBLE);
                            else mNoSkillsText.setVisibility(View.GONE);
                            mAdapter = new FansAdapter1(getActivity(), FansFragment1.this, myFeedItems);
                            mRecyclerView.setAdapter(mAdapter);
                            mProgressBar.setVisibility(View.GONE);
                        } catch (Exception ex) {
                            // Any cast or parse failure ends the load with the progress bar hidden
                            // and the empty-list text showing.
                            ex.printStackTrace();
                            mProgressBar.setVisibility(View.GONE);
                            mNoSkillsText.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void loadMore(final String nextHref) {
        // Only one page load runs at a time; three calls while a request runs start one request,
        // and the other two return at once.
        if (!thereIsRequestInBackground) {
            thereIsRequestInBackground = true;
            // api is still null if loadMore runs before any putFilter, so it is created here.
            if (api == null) api = new RestApi(getActivity());
            mAdapter.showLoading(true);
            if (nextHref != null) {
                bgWorker.run(new BackgroundWorker.TaskHandler() {

                    @Override
                    public Object backgroundTask() throws IOException {
                        return api.getNextHref(nextHref).execute();
                    }

                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            // A timeout footer offers a retry. The flag stays set, so no other
                            // load starts until the click clears it and calls loadMore again with
                            // the same link.
                            mAdapter.showMessage(TimeoutMessageType.TIMEOUT, nextHref, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    thereIsRequestInBackground = false;
                                    loadMore(nextHref);
                                }
                            });
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        if (result != null) {
                            try {
                                Response<Object> response = (Response<Object>) result;
                                // Only a 200 response adds the page. Other codes show the server's
                                // "message" field, or a generic error when there is none, and
                                // leave the list as it was.
                                if (response.code() == 200) {
                                    FeedItem feeditemhref = new Gson().fromJson(new Gson().toJson(response.body()), FeedItem.class);
                                    // The page is stored in the FansFragment cache before the
                                    // adapter gets it, so a later onResume can redraw it from
                                    // there.
                                    FansFragment.getInstance().setMyFeedItems(feeditemhref);
                                    ((FansAdapter1) mRecyclerView.getAdapter()).changeItems(feeditemhref);
                                } else {
                                    JSONObject jObjError = new JSONObject(response.errorBody().string());
                                    if (jObjError.has("message")) {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jObjError.getString("message"));
                                    } else MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_occurred));
                                }
                                mAdapter.showLoading(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Cleared after both success and an error response, so the next call
                            // can load another page.
                            thereIsRequestInBackground = false;
                        }
                    }
                });
            }
        }
    }
}
