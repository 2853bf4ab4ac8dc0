/*
 * Lists the challenges that getChallengesOfUser returns for the leaderboard singleton's
 * currentPlayer with the "ReadyForChallenger" filter. It reuses the singleton's cached
 * freeStyleJoinModel when it holds one. One FreeStyleAdapterOne is installed in onCreateView and
 * kept: the first fetch, pull-to-refresh and loadMore store each reply through
 * setFreeStyleJoinModelItems and call changeItems with freeStyleJoinModelItems. Tapping a row
 * opens ChallengeJoinFragment for the item at that index of the same list. Paging follows the
 * page's nextHref, with thereIsRequestInBackground and lastSkillHref keeping to one request at a
 * time and skipping an href already requested. Requests run through api.checkInternet and
 * BackgroundWorker.
 */
package solderel.topya.Modules.player.leaderboard;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.ChallengeClass;
import solderel.topya.Model.FreeStyleJoinModel;
import solderel.topya.Modules.player.freestyle.adapter.FreeStyleAdapterOne;
import solderel.topya.Modules.player.freestyle.challenge.ChallengeJoinFragment;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;

public class LeaderBoardUserInfoFragment2 extends Fragment implements LoadMoreItemsInTheList {

    private static final String ARG_POSITION = "position";
    private Unbinder unbinder;
    private RestApi api;
    /**
     * Set while a loadMore request is in flight; the repeat check, the handlers and
     * backgroundTask's catch clear it.
     */
    private boolean thereIsRequestInBackground = false;
    /**
     * Href of the page loadMore last requested; null until the first request and again after a
     * successful refresh.
     */
    public String lastSkillHref;
    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.progressBarBottom)
    public ProgressBar progressBar;
    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;


    private int position;

    /**
     * Puts the position in the arguments bundle, which the framework keeps when it re-creates the
     * fragment.
     */
    public static LeaderBoardUserInfoFragment2 newInstance(int position) {
        LeaderBoardUserInfoFragment2 f = new LeaderBoardUserInfoFragment2();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on newInstance having set the arguments; without them getArguments() is null and
        // this line throws.
        position = getArguments().getInt(ARG_POSITION);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, so callbacks finishing later hit those nulls inside their try
        // blocks.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bd) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.global_recyclerview_simple, group, false);

        this.unbinder = ButterKnife.bind(this, v);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        api = new RestApi(getActivity());

        FreeStyleJoinModel freeStyleJoinModel = new FreeStyleJoinModel();

        // getInstance() is used without a null check, so the singleton must exist before this view
        // is built. A held model is shown with no request.
        if (LeaderBoardUserInfoFragment.getInstance().freeStyleJoinModel != null) {
            freeStyleJoinModel = LeaderBoardUserInfoFragment.getInstance().freeStyleJoinModel;

            mProgressBar.setVisibility(View.GONE);
        } else {

            mProgressBar.setVisibility(View.VISIBLE);
            // Otherwise the first fetch runs once checkInternet calls the Runnable, and its reply
            // fills the adapter installed below through changeItems.
            api.checkInternet(new Runnable() {
                @Override
                public void run() {
                    BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                        @Override
                        public void onError(Exception e) {
                            try {
                                mProgressBar.setVisibility(View.GONE);

                                e.printStackTrace();
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                Log.d("comp", "err");

                            } catch (Exception err) {
                            }
                        }

                        @Override
                        public void onComplete(Object result) {
                            // There is no detached check here; after unbind mRecyclerView is null,
                            // so a late reply ends in the catch blocks.
                            Response ret = (Response) result;

                            try {

                                // Serializing the body and parsing it back converts the returned
                                // object into a FreeStyleJoinModel. A null reply or a missing
                                // adapter throws into the catch, which hides the spinner and shows
                                // the generic error.
                                LeaderBoardUserInfoFragment.getInstance().setFreeStyleJoinModelItems(new Gson().fromJson(new Gson().toJson(ret.body()), FreeStyleJoinModel.class));
                                ((FreeStyleAdapterOne) mRecyclerView.getAdapter()).changeItems(LeaderBoardUserInfoFragment.getInstance().freeStyleJoinModelItems);
                                mProgressBar.setVisibility(View.GONE);

                            } catch (Exception ignored) {
                                try {
                                    mProgressBar.setVisibility(View.GONE);
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                } catch (Exception err) {
                                }
                            }
                        }

                        @Override
                        public Object backgroundTask() throws Exception {
                            // Same query as refresh: currentPlayer's username with the
                            // "ReadyForChallenger" filter, run synchronously on the worker by
                            // execute().
                            return api.getChallengesOfUser(LeaderBoardUserInfoFragment.getInstance().currentPlayer.getUsername(), "ReadyForChallenger").execute();
                        }
                    });
                }
            });
        }


        // Holds the cached or empty model. Because this adapter is never replaced, the click
        // listener set here stays in force after refresh.
        FreeStyleAdapterOne freeStyleAdapterOne = new FreeStyleAdapterOne(getActivity(), this, freeStyleJoinModel);
        freeStyleAdapterOne.SetOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The int here is the tapped row and shadows the fragment's position field.
                startActivityDetail(position);

            }
        });
        mRecyclerView.setAdapter(freeStyleAdapterOne);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshRecyclerView();
            }
        });

        return v;
    }

    /**
     * Opens the tapped challenge: the item at that index in the singleton's
     * freeStyleJoinModelItems goes as a Serializable under "EXTRA_CHALLENGE" to
     * ChallengeJoinFragment, which replaces what is in R.id.container. If any step throws, for
     * example with getActivity() null, the exception is printed and nothing opens.
     */
    public void startActivityDetail(int position) {
        try {
            ChallengeClass challenge = (LeaderBoardUserInfoFragment.getInstance().freeStyleJoinModelItems.get(position));

            Bundle b = new Bundle();
            b.putSerializable("EXTRA_CHALLENGE", challenge);
            FragmentManager fm = getActivity().getSupportFragmentManager();
            BaseFragmentUtil.replaceFragment(R.id.container, fm, ChallengeJoinFragment.newInstance(b));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Pull-to-refresh: re-fetches the first page with the first load's query and stops the swipe
     * spinner on success and on error.
     */
    private void refreshRecyclerView() {

        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                            mSwipeRefreshLayout.setRefreshing(false);
                        } catch (Exception err) {
                        }


                    }

                    @Override
                    public void onComplete(Object result) {

                        Response ret = (Response) result;

                        try {

                            // Refresh keeps the same adapter, and with it the click listener, and
                            // only swaps its items. A refused refresh keeps the list; a good one
                            // restarts the running list from its first page.
                            if (!ret.isSuccessful() || ret.body() == null)
                                throw new IllegalStateException("HTTP " + ret.code());
                            LeaderBoardUserInfoFragment.getInstance().freeStyleJoinModelItems.clear();
                            // Reset so loadMore can fetch the new first page's nextHref. With "p2"
                            // stored and the fresh reply again pointing to "p2", the repeat check
                            // would otherwise block it.
                            LeaderBoardUserInfoFragment2.this.lastSkillHref = null;
                            LeaderBoardUserInfoFragment.getInstance().setFreeStyleJoinModelItems(new Gson().fromJson(new Gson().toJson(ret.body()), FreeStyleJoinModel.class));
                            ((FreeStyleAdapterOne) mRecyclerView.getAdapter()).changeItems(LeaderBoardUserInfoFragment.getInstance().freeStyleJoinModelItems);
                            mSwipeRefreshLayout.setRefreshing(false);

                        } catch (Exception ignored) {
                            try {
                                mSwipeRefreshLayout.setRefreshing(false);
                                // If the activity is gone, getString throws and the inner catch
                                // discards it.
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                            } catch (Exception err) {
                            }
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getChallengesOfUser(LeaderBoardUserInfoFragment.getInstance().currentPlayer.getUsername(), "ReadyForChallenger").execute();
                    }
                });
            }
        });
    }

    public void showHideProgressBar(boolean show) {
        if (getActivity() != null) {
            try {
                if (show)
                    progressBar.setVisibility(View.VISIBLE);
                else
                    progressBar.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The href fetched comes from freeStyleJoinModel's page, not from the lastHref argument.
     */
    @Override
    public void loadMore(String lastHref) {
        // A call made while a request is running returns without doing anything.
        if (!thereIsRequestInBackground) {
            thereIsRequestInBackground = true;
            // Repeat check: lastSkillHref "p3" against nextHref "P3" matches ignoring case, so
            // nothing is sent and the flag is released.
            if (lastSkillHref != null && lastSkillHref.equalsIgnoreCase(LeaderBoardUserInfoFragment.getInstance().freeStyleJoinModel.getPage().nextHref)) {
                thereIsRequestInBackground = false;
            } else {

                // The handlers capture this prior href to roll lastSkillHref back after a failure.
                String lastSkillHref = this.lastSkillHref;
                try {
                    // Stored before the worker starts, since backgroundTask reads the field. If
                    // the model or its page is null, the old value stays.
                    this.lastSkillHref = LeaderBoardUserInfoFragment.getInstance().freeStyleJoinModel.getPage().nextHref;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                showHideProgressBar(true);

                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        // Releases the flag before the dialog, so paging stays possible even if
                        // the dialog code throws.
                        thereIsRequestInBackground = false;
                        try {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                            showHideProgressBar(false);
                        } catch (Exception err) {
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        // backgroundTask returns null only from its catch, which has already
                        // rolled the href back and released the flag.
                        if (result != null) {

                            try {

                                Response ret = (Response) result;

                                // Only a 200 reply is stored and pushed to the installed adapter's
                                // items.
                                if (ret.code() == 200) {

                                    LeaderBoardUserInfoFragment.getInstance().setFreeStyleJoinModelItems(new Gson().fromJson(new Gson().toJson(ret.body()), FreeStyleJoinModel.class));
                                    ((FreeStyleAdapterOne) mRecyclerView.getAdapter()).changeItems(LeaderBoardUserInfoFragment.getInstance().freeStyleJoinModelItems);

                                } else {
                                    // restore the previous href so this page can be requested again
                                    LeaderBoardUserInfoFragment2.this.lastSkillHref = lastSkillHref;

                                    // Shows the error body's "message" when the body is JSON with
                                    // that field; a non-JSON body throws here and is only printed.
                                    JSONObject json = new JSONObject(ret.errorBody().string());
                                    if (json.has("message"))
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), json.getString("message"));
                                    else
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs for every completed call, so the bottom bar hides and the flag
                        // drops whatever the reply.
                        showHideProgressBar(false);
                        thereIsRequestInBackground = false;
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        try {
                            // Sends the href loadMore stored before starting the worker.
                            return (api.getNextHref(LeaderBoardUserInfoFragment2.this.lastSkillHref).execute());
                        } catch (Exception e) {
                            // Here lastSkillHref is the captured local, the href before this
                            // request, so the field is rolled back. Returning null skips the merge
                            // in onComplete.
                            LeaderBoardUserInfoFragment2.this.lastSkillHref = lastSkillHref;
                            thereIsRequestInBackground = false;
                            return null;
                        }
                    }
                });
            }
        }
    }


}
