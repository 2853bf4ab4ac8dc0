/*
 * Lists the user's teams so that one can be picked for a challenge, with pull-to-refresh and paged
 * loading. onCreateView reads WHERE_FROM and size from the arguments, attaches an adapter over an
 * empty model, and calls refreshRecyclerView. That method checks connectivity, fetches the first
 * page in the background and, on a 200 reply, swaps in a new FreeStyleAdapterFour built on the
 * result. The adapter calls back through loadMore with a next-page link, and pages are then
 * appended one at a time under the thereIsRequestInBackground guard. Tapping a row passes that
 * team to TeamInfoFragment through startActivityDetail.
 */
package solderel.topya.Modules.player.freestyle.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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

import solderel.topya.Model.ChallengeClass;
import solderel.topya.Model.FreeStyleJoinModel;
import solderel.topya.Model.FreeStyleMyTeamItems;
import solderel.topya.Model.FreeStyleMyTeamModel;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.player.freestyle.HeadToHeadFragment;
import solderel.topya.Modules.player.freestyle.adapter.FreeStyleAdapterFour;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.footerAdapter.TimeoutMessageType;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;

public class ChallengeSelectTeamFragment extends Fragment implements LoadMoreItemsInTheList {

    private static final String ARG_POSITION = "position";

    /**
     * The latest instance made by newInstance, which getInstance returns. It is null until the
     * first call.
     */
    private static ChallengeSelectTeamFragment fragment;

    private View rootView;

    private int position;

    private Bundle args;
    private User userMain;

    @BindView(R.id.toolbar_actionbar)
    public ToolbarModule mToolbar;

    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;

    public FreeStyleMyTeamModel freeStyleMyTeamsModel;

    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;

    @BindView(R.id.progressBarBottom)
    public ProgressBar progressBar;

    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Copied from the WHERE_FROM argument and given to each adapter built after a successful load.
     */
    public String fromWhere;

    private RecyclerView.LayoutManager mLayoutManager;
    private FreeStyleAdapterFour mAdapter;

    private FreeStyleMyTeamModel list;

    /**
     * Passed to the first-page request. It comes from the size argument and is 0 when that
     * argument is absent.
     */
    private int challengeSize = 0;

    public ArrayList<ChallengeClass> freeStyleItems = new ArrayList<>();
    /**
     * True while a next-page request is pending. loadMore does nothing while it is set, so it runs
     * only one page request at a time.
     */
    private boolean thereIsRequestInBackground = false;

    private RestApi api;
    /**
     * Worker that loadMore uses for page requests. refreshRecyclerView aborts it before reloading,
     * while the first page itself runs through the static BackgroundWorker.run.
     */
    public BackgroundWorker bgWorker;
    public FreeStyleJoinModel freeStyleJoinModel;

    private Unbinder unbinder;

    public static ChallengeSelectTeamFragment newInstance(Bundle args) {
        fragment = new ChallengeSelectTeamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static ChallengeSelectTeamFragment getInstance() {
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Stores the model from the latest successful first-page load. The 200 branch below sets it
     * before building the adapter.
     */
    public void setFreestyleMyTeams(FreeStyleMyTeamModel freeStyleMyTeamsModel){
        this.freeStyleMyTeamsModel = freeStyleMyTeamsModel;
    }

    @Override
    public void onResume() {
        super.onResume();
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.global_recycler_view_whit_toolbar, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        userMain = PreferencesManager.getInstance(getActivity()).getUser();
        mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.SIMPLE);
        mToolbar.setTitle("SELECT TEAM");
        BaseFragmentUtil.updateBottomNavigation(getActivity(), ChallengeSelectTeamFragment.this, R.id.navigation_h2h);
        if (getArguments() != null) {
            args = getArguments();
        } else {
            args = new Bundle();
        }

        fromWhere = args.getString("WHERE_FROM");
        // Defaults to 0 when the caller put no size, as the create-team screen's select button
        // does.
        challengeSize = args.getInt("size", 0);

        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The empty model gives the list an adapter while the first request runs. The progress bar
        // shown here is hidden when a response arrives or when an error is reported.
        list = new FreeStyleMyTeamModel();
        mProgressBar.setVisibility(View.VISIBLE);

        bgWorker = new BackgroundWorker(getContext(), "");
        api = new RestApi(getActivity());
        mAdapter = new FreeStyleAdapterFour(getActivity(), ChallengeSelectTeamFragment.this, ChallengeSelectTeamFragment.this, list);
        mRecyclerView.setAdapter(mAdapter);

        refreshRecyclerView();

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshRecyclerView();
            }
        });
        return rootView;
    }

    /**
     * Restarts the list from the first page. It aborts any page request on bgWorker and clears the
     * pending flag so loadMore can run again, then, in api.checkInternet's callback, fetches the
     * teams with challengeSize and rebuilds the adapter from the reply. It runs on creation and on
     * every swipe-to-refresh.
     */
    private void refreshRecyclerView() {
        if (bgWorker != null) {
            bgWorker.abort();
        }
        thereIsRequestInBackground = false;
        api.checkInternet(new Runnable() {
            @Override
            public void run() {

                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        // An error whose message contains "interrupted" raises no dialog and
                        // leaves the spinners as they are. A null message counts as a real error
                        // and is reported. The inner try swallows failures such as getString
                        // throwing when the fragment is detached, or unbound views being null.
                        if (e.getMessage() == null || e.getMessage().contains("interrupted") == false) {
                            try {
                                e.printStackTrace();
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                mSwipeRefreshLayout.setRefreshing(false);
                                mProgressBar.setVisibility(View.GONE);
                            } catch (Exception e1) {
                            }
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        try {
                            Response streamResult = (Response) result;
                            // A 400 reply carries a JSON error body, and its message field is
                            // shown when present, otherwise the generic error text. Codes other
                            // than 400 and 200 show nothing.
                            if (((Response) result).code() == 400) {
                                JSONObject mainObject = new JSONObject(streamResult.errorBody().string());
                                if (mainObject.has("message")) {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), mainObject.getString("message"));
                                } else {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                }
                            } else if (((Response) result).code() == 200) {
                                // The field is set to the body first, so the null check below
                                // keeps the same object. The adapter is therefore built on this
                                // body, which is null if the reply had none.
                                setFreestyleMyTeams((FreeStyleMyTeamModel) streamResult.body());
                                FreeStyleMyTeamModel freeStyleMyTeamsModel1 = (FreeStyleMyTeamModel) streamResult.body();
                                if(freeStyleMyTeamsModel != null){
                                    freeStyleMyTeamsModel1 = freeStyleMyTeamsModel;
                                }
                                mAdapter = new FreeStyleAdapterFour(getActivity(), ChallengeSelectTeamFragment.this, ChallengeSelectTeamFragment.this, freeStyleMyTeamsModel1);
                                // After this swap, mAdapter and the recycler's adapter are the
                                // same object. loadMore relies on that when it casts getAdapter()
                                // for adding items and calls showLoading on mAdapter.
                                mAdapter.letMeSelectATeam = true;
                                mAdapter.fromWhere = fromWhere;
                                mRecyclerView.setAdapter(mAdapter);
                                mAdapter.SetOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        startActivityDetail(position);
                                    }
                                });
                            }
                            // Spinners stop for every response code. The catch below stops them too.
                            mProgressBar.setVisibility(View.GONE);
                            mSwipeRefreshLayout.setRefreshing(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                mProgressBar.setVisibility(View.GONE);
                                mSwipeRefreshLayout.setRefreshing(false);
                            } catch (Exception e1) {
                            }
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // Runs the Retrofit call synchronously and returns the whole Response
                        // rather than its body, so onComplete can branch on the status code.
                        return api.getFreeStyleMyTeamObject(challengeSize).execute();
                    }
                });
            }
        });
    }

    /**
     * Called by the adapter with the next page's link. The flag is set and the footer loader shown
     * before the request, so a repeated call while one is pending is ignored. A null link starts
     * no request.
     */
    @Override
    public void loadMore(final String nextHref) {
        if(thereIsRequestInBackground == false){
            thereIsRequestInBackground = true;
            mAdapter.showLoading(true);

            if (nextHref != null) {
                bgWorker.run(new BackgroundWorker.TaskHandler() {

                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            // On failure the footer shows a timeout message whose action clears
                            // the flag and retries the same link. Until that action runs the flag
                            // stays set, so no other page loads.
                            mAdapter.showMessage(TimeoutMessageType.TIMEOUT, nextHref, v -> {
                                thereIsRequestInBackground = false;
                                loadMore(nextHref);
                            });
                        } catch (Exception e1) {}
                    }

                    @Override
                    public void onComplete(Object result) {
                        if (result != null) {
                            try {
                                if (((Response) result).code() == 200) {
                                    Gson gson = new Gson();
                                    // Round-trips the body through JSON so it is read as a
                                    // FreeStyleMyTeamModel, whatever type the call declared.
                                    FreeStyleMyTeamModel freeStyleMyTeamsModel = gson.fromJson(gson.toJson(((Response) result).body()), FreeStyleMyTeamModel.class);
                                    // This runs inside the try. Any exception here skips adding
                                    // the page.
                                    HeadToHeadFragment.getInstance().setFreestyleMyTeams(freeStyleMyTeamsModel);

                                    ((FreeStyleAdapterFour) mRecyclerView.getAdapter()).addItemsToAdapter(freeStyleMyTeamsModel);
                                } else {
                                    // Any code other than 200 is treated as an error with a JSON
                                    // body, and its message field is shown when present.
                                    JSONObject mainObject = new JSONObject(((Response) result).errorBody().string());
                                    if (mainObject.has("message")) {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), mainObject.getString("message"));
                                    } else {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                    }
                                }
                                // Hides the footer loader for both the success branch and the
                                // error branch. The catch hides it itself when parsing or adding
                                // fails.
                                mAdapter.showLoading(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    mAdapter.showLoading(false);
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                } catch (Exception e1) {}
                            }
                            // Cleared after any non-null result, success or failure, so the next
                            // scroll can request another page.
                            thereIsRequestInBackground = false;
                        }
                    }

                    @Override
                    public Object backgroundTask() throws IOException {
                        return api.getNextHref(nextHref).execute();
                    }
                });
            }
        }
    }

    public void startActivityDetail(int position) {
        // position indexes the items of the adapter currently attached, which after a load is the
        // one built from the reply. The item goes to TeamInfoFragment as a Serializable under
        // EXTRA_TEAM.
        final FreeStyleMyTeamItems model = ((FreeStyleAdapterFour) mRecyclerView.getAdapter()).freeStyleMyTeamModel.getItems().get(position);
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_TEAM", model);
        FragmentManager fm =  getActivity().getSupportFragmentManager();
        BaseFragmentUtil.replaceFragment(R.id.container, fm, TeamInfoFragment.newInstance(args));
    }
}
