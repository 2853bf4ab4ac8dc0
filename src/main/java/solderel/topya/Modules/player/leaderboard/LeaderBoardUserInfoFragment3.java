/*
 * Shows a player's "Ended" challenges in a swipe-to-refresh list with paging. onCreateView reuses
 * the model cached on the shared LeaderBoardUserInfoFragment instance, or fetches it through
 * RestApi inside a BackgroundWorker task. The initial fetch and loadMore both pass their page to
 * the shared setFreeStyleJoinModelEndedItems and push the accumulated freeStyleJoinModelEndedItems
 * into the adapter with changeItems. Pull-to-refresh instead fetches the first page again and
 * attaches a new adapter. loadMore is the LoadMoreItemsInTheList callback handed to the adapter,
 * and it follows the cached model's nextHref.
 */
package solderel.topya.Modules.player.leaderboard;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import solderel.topya.Model.FreeStyleJoinModel;
import solderel.topya.Modules.player.freestyle.adapter.FreeStyleAdapterOne;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

public class LeaderBoardUserInfoFragment3 extends Fragment implements LoadMoreItemsInTheList{
    /**
     * Bundle key under which newInstance stores the position and onCreate reads it back.
     */
    private static final String ARG_POSITION = "position";

    private int position;

    private Unbinder unbinder;
    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;
    private FreeStyleAdapterOne mAdapter;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.progressBarBottom)
    public ProgressBar progressBar;
    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;
    /**
     * True while a loadMore request is running; loadMore ignores calls while it is set, and the
     * request's callbacks clear it.
     */
    private boolean thereIsRequestInBackground = false;
    private RestApi api;
    /**
     * Href of the page loadMore asked for last. It is compared with the cached nextHref so the
     * same page is not requested twice, and refresh resets it to null.
     */
    public String lastSkillHref;

    public LeaderBoardUserInfoFragment3() {}

    /**
     * Stores position in the fragment arguments, which survive the fragment being recreated.
     */
    public static LeaderBoardUserInfoFragment3 newInstance(int position) {
        LeaderBoardUserInfoFragment3 f = new LeaderBoardUserInfoFragment3();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires arguments set the way newInstance sets them; if they are absent, getArguments()
        // returns null and this line throws.
        position = getArguments().getInt(ARG_POSITION);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the view fields that bind assigned in onCreateView; calling unbind a second
        // time on the same binding throws.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.global_recyclerview_simple, container, false);

        // The bound views are null until this call assigns them, so it must come before any use of
        // the RecyclerView or the progress bars.
        unbinder = ButterKnife.bind(this, rootView);
        // Tells the RecyclerView that changes to its items do not change its own size.
        mRecyclerView.setHasFixedSize(true);


        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Empty model the adapter starts with when nothing is cached; the fetch below fills the
        // list once it completes.
        FreeStyleJoinModel freeStyleJoinModel = new FreeStyleJoinModel();

        // refresh and load more also need the api, even when cached data is shown
        api = new RestApi(getActivity());
        // A cached model on the shared fragment means the list was loaded before, so no request is
        // made and the spinner is hidden.
        if(LeaderBoardUserInfoFragment.getInstance().freeStyleJoinModelEnded != null) {
            freeStyleJoinModel = LeaderBoardUserInfoFragment.getInstance().freeStyleJoinModelEnded;
            mProgressBar.setVisibility(View.GONE);
        }
        else {
            mProgressBar.setVisibility(View.VISIBLE);
            // The fetch starts only when checkInternet runs this Runnable; backgroundTask makes
            // the request with the blocking Call.execute().
            api.checkInternet(new Runnable() {

                @Override
                public void run() {

                    BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {

                        @Override
                        public void onError(Exception ex) {
                            try {
                                ex.printStackTrace();
                                // The try stops failures, such as getString on a detached
                                // fragment, from escaping the error callback.
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                mProgressBar.setVisibility(View.GONE);
                                Log.d("comp", "err");
                            }catch (Exception e){}
                        }

                        @Override
                        public void onComplete(Object result) {
                            Response<FreeStyleJoinModel> response = (Response<FreeStyleJoinModel>) result;
                            // A null activity means the fragment is detached, so the result is
                            // dropped instead of updating views.
                            if(getActivity() != null ) {
                                try {
                                    // Any status other than 200, for example 404, takes the same
                                    // path as a thrown exception: an error dialog, then the
                                    // spinner is hidden.
                                    if (response.code() != 200) {
                                        onError(new Exception("HTTP " + response.code()));
                                        return;
                                    }
                                    // Serializing the body with Gson and parsing it back gives
                                    // setFreeStyleJoinModelEndedItems a separate
                                    // FreeStyleJoinModel instead of the response object itself.
                                    LeaderBoardUserInfoFragment.getInstance().setFreeStyleJoinModelEndedItems(new Gson().fromJson(new Gson().toJson(response.body()), FreeStyleJoinModel.class));
                                    // Reads back the adapter that is attached to the RecyclerView
                                    // further down in this method.
                                    FreeStyleAdapterOne adapter = (FreeStyleAdapterOne) mRecyclerView.getAdapter();
                                    adapter.changeItems(LeaderBoardUserInfoFragment.getInstance().freeStyleJoinModelEndedItems);

                                    mProgressBar.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public Object backgroundTask() throws Exception {
                            // currentPlayer on the shared fragment must be set before this runs,
                            // because its username selects whose challenges are fetched.
                            Call<FreeStyleJoinModel> m_FreeStyleJoinModelEnded = api.getChallengesOfUser(LeaderBoardUserInfoFragment.getInstance().currentPlayer.getUsername(), "Ended");
                            return m_FreeStyleJoinModelEnded.execute();
                        }

                    });
                }
            });
        }

        // Built in both branches, from either the cached model or the empty one that the fetch
        // later fills.
        mAdapter = new FreeStyleAdapterOne(getActivity(), this, freeStyleJoinModel);
        mAdapter.visibleRightArrow = false;
        mRecyclerView.setAdapter(mAdapter);
        // to enable pull to refresh
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshRecyclerView();
            }
        });
        return rootView;
    }

    /**
     * Fetches the first page of ended challenges again and replaces the adapter. Both callbacks
     * stop the swipe spinner so the refresh gesture ends.
     */
    private void refreshRecyclerView() {
        api.checkInternet(new Runnable() {
            @Override
            public void run() {

                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {

                    @Override
                    public void onError(Exception ex) {
                        try {
                            ex.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                            mSwipeRefreshLayout.setRefreshing(false);
                        }catch (Exception e){}
                    }

                    @Override
                    public void onComplete(Object result) {
                        Response<FreeStyleJoinModel> response = (Response<FreeStyleJoinModel>) result;
                        if(getActivity() != null ) {
                            try {
                                // The cached model is replaced even when the body is null; in that
                                // case nothing stays cached and the next onCreateView fetches
                                // again.
                                LeaderBoardUserInfoFragment.getInstance().freeStyleJoinModelEnded = response.body();
                                // The running list restarts from this first page, so later pages
                                // append after it.
                                if (response.body() != null) {
                                    LeaderBoardUserInfoFragment.getInstance().freeStyleJoinModelEndedItems.clear();
                                    LeaderBoardUserInfoFragment.getInstance().setFreeStyleJoinModelEndedItems(response.body());
                                }
                                // Resetting this lets loadMore follow the new first page's
                                // nextHref. Example: lastSkillHref "page2" and the refreshed
                                // nextHref also "page2" would otherwise be skipped as already
                                // requested.
                                lastSkillHref = null;
                                // A null body falls back to an empty model, so the list is emptied
                                // rather than left showing old rows.
                                FreeStyleJoinModel freeStyleJoinModel = new FreeStyleJoinModel();
                                if(LeaderBoardUserInfoFragment.getInstance().freeStyleJoinModelEnded != null)
                                    freeStyleJoinModel = LeaderBoardUserInfoFragment.getInstance().freeStyleJoinModelEnded;
                                // Attaching a new adapter, instead of calling changeItems, drops
                                // rows from earlier pages from the view.
                                mAdapter = new FreeStyleAdapterOne(getActivity(), LeaderBoardUserInfoFragment3.this, freeStyleJoinModel);
                                mAdapter.visibleRightArrow = false;
                                mRecyclerView.setAdapter(mAdapter);
                                mSwipeRefreshLayout.setRefreshing(false);

                            } catch (Exception e) {

                            }
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // Same request as the initial load in onCreateView.
                        Call<FreeStyleJoinModel> m_FreeStyleJoinModelEnded = api.getChallengesOfUser(LeaderBoardUserInfoFragment.getInstance().currentPlayer.getUsername(), "Ended");
                        return m_FreeStyleJoinModelEnded.execute();
                    }

                });
            }
        });
    }


    /**
     * Shows or hides the bottom progress bar used while paging. Nothing happens without an
     * activity, and a failed view update is logged instead of thrown.
     */
    public void showHideProgressBar(boolean state) {

        if(getActivity() != null ) {
            try {
                if(state)
                    progressBar.setVisibility(View.VISIBLE);
                else
                    progressBar.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void loadMore(String s) {
        // Only one page request runs at a time; calls made while one is running are dropped, not
        // queued.
        if(thereIsRequestInBackground == false) {
            thereIsRequestInBackground = true;
            // Needs freeStyleJoinModelEnded and its page to be non-null once lastSkillHref is set.
            // Example: lastSkillHref "page2" and nextHref "PAGE2" match ignoring case, so the call
            // just releases the flag.
            if(lastSkillHref != null && lastSkillHref.equalsIgnoreCase(LeaderBoardUserInfoFragment.getInstance().freeStyleJoinModelEnded.getPage().nextHref))
                thereIsRequestInBackground = false;
            else {
                // Kept so a failed request can restore lastSkillHref, which lets the same page be
                // requested again.
                final String previousHref = lastSkillHref;
                try {
                    // If reading nextHref throws, lastSkillHref keeps its previous value and the
                    // request below uses that value.
                    lastSkillHref = LeaderBoardUserInfoFragment.getInstance().freeStyleJoinModelEnded.getPage().nextHref;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showHideProgressBar(true);
                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {

                    @Override
                    public void onError(Exception ex) {
                        thereIsRequestInBackground = false;
                        try {
                            ex.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                            showHideProgressBar(false);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        // A null result is what backgroundTask returns when building or executing
                        // the call threw.
                        if (result != null) {
                            try {
                                Response<FreeStyleJoinModel> response = (Response<FreeStyleJoinModel>) result;
                                if (response.code() == 200) {
                                    // The call is typed Call<Object>, so a Gson round trip turns
                                    // the body into a FreeStyleJoinModel before it is merged into
                                    // the shared items.
                                    LeaderBoardUserInfoFragment.getInstance().setFreeStyleJoinModelEndedItems(new Gson().fromJson(new Gson().toJson(response.body()), FreeStyleJoinModel.class));
                                    FreeStyleAdapterOne adapter = (FreeStyleAdapterOne) mRecyclerView.getAdapter();
                                    adapter.changeItems(LeaderBoardUserInfoFragment.getInstance().freeStyleJoinModelEndedItems);
                                }
                                else{
                                    // Restores the previous href so the page that was refused can
                                    // be requested again.
                                    lastSkillHref = previousHref;
                                    // Shows the "message" field of the JSON error body if there is
                                    // one, otherwise the generic error string.
                                    JSONObject errorBody = new JSONObject(response.errorBody().string());
                                    if(errorBody.has("message"))
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), errorBody.getString("message"));
                                    else
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            lastSkillHref = previousHref;
                            // onError also clears the flag and shows the error dialog; the two
                            // lines after this block repeat the reset.
                            onError(new Exception("Next page request failed"));
                        }
                        // Runs after both success and non-200 responses, releasing the bottom
                        // spinner and the request flag.
                        showHideProgressBar(false);
                        thereIsRequestInBackground = false;
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        try {
                            // lastSkillHref already holds the new nextHref, because it was set
                            // before the worker started.
                            Call<Object> getNextHref = api.getNextHref(lastSkillHref);
                            return getNextHref.execute();
                        } catch (Exception e) {
                            thereIsRequestInBackground = false;
                        }
                        return null;
                    }
                });
            }
        }
    }
}
