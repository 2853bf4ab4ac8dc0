/*
 * Shows the fans of the leaderboard singleton's currentPlayer. It reuses the singleton's cached
 * fansOf when present and otherwise fetches it with getFansOfUser. A FansAdapter2 is installed in
 * onCreateView; the first fetch and loadMore store replies through setFansOfModelItems and call
 * changeItems on it, while pull-to-refresh installs a new adapter. The adapter gets this fragment
 * as its LoadMoreItemsInTheList listener. Paging follows the page's nextHref, with
 * thereIsRequestInBackground and lastSkillHref keeping to one request at a time and skipping an
 * href already requested. Requests run through api.checkInternet and BackgroundWorker, whose
 * handlers update the views.
 */
package solderel.topya.Modules.player.leaderboard;

import android.os.Bundle;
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

import retrofit2.Response;

import solderel.topya.Model.FansOfModel;
import solderel.topya.Modules.player.fans.adapter.FansAdapter2;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

public class LeaderBoardUserInfoFragment1 extends Fragment implements LoadMoreItemsInTheList {

    private static final String ARG_POSITION = "position";
    private Unbinder unbinder;
    private RestApi api;
    /**
     * Set while a loadMore request is in flight; the repeat check and the request's handlers clear
     * it.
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
    private FansAdapter2 mAdapter;

    /**
     * Puts the position in the arguments bundle, which the framework keeps when it re-creates the
     * fragment.
     */
    public static LeaderBoardUserInfoFragment1 newInstance(int position) {
        LeaderBoardUserInfoFragment1 f = new LeaderBoardUserInfoFragment1();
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
        // Nulls the bound views, so callbacks that finish later hit those nulls inside their try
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

        FansOfModel fansOfModel = new FansOfModel();
        // Cached path: the list shows at once with no request, and the center spinner is hidden.
        if (LeaderBoardUserInfoFragment.getInstance() != null && LeaderBoardUserInfoFragment.getInstance().fansOf != null) {
            fansOfModel = LeaderBoardUserInfoFragment.getInstance().fansOf;

            mProgressBar.setVisibility(View.GONE);
        } else {

            mProgressBar.setVisibility(View.VISIBLE);
            // Otherwise the first fetch runs once checkInternet calls the Runnable, and its reply
            // fills the adapter installed below.
            api.checkInternet(new Runnable() {
                @Override
                public void run() {
                    BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                        @Override
                        public void onError(Exception e) {
                            try {
                                e.printStackTrace();
                                mProgressBar.setVisibility(View.GONE);
                                // When the fragment is detached, getString throws and the catch
                                // drops the error silently.
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));

                            } catch (Exception err) {
                            }


                        }

                        @Override
                        public void onComplete(Object result) {
                            Response ret = (Response) result;

                            // The reply can arrive after the fragment has left its activity;
                            // returning here avoids touching views then.
                            if (LeaderBoardUserInfoFragment1.this.getActivity() == null)
                                return;

                            try {

                                // Serializing the body and parsing it back converts the returned
                                // object into a FansOfModel. getAdapter() expects the FansAdapter2
                                // set below to be installed by then.
                                LeaderBoardUserInfoFragment.getInstance().setFansOfModelItems(new Gson().fromJson(new Gson().toJson(ret.body()), FansOfModel.class));
                                ((FansAdapter2) mRecyclerView.getAdapter()).changeItems(LeaderBoardUserInfoFragment.getInstance().fansOfModelItems);
                                mProgressBar.setVisibility(View.GONE);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public Object backgroundTask() throws Exception {
                            return api.getFansOfUser(LeaderBoardUserInfoFragment.getInstance().currentPlayer.getUserId()).execute();
                        }
                    });
                }
            });
        }
        // Holds the cached model, or an empty one until the first reply arrives.
        mAdapter = new FansAdapter2(getActivity(), this, fansOfModel, false);
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshRecyclerView();
            }
        });

        return v;
    }


    /**
     * Pull-to-refresh: re-fetches the first page and stops the swipe spinner on success and on
     * error.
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

                        if (LeaderBoardUserInfoFragment1.this.getActivity() == null)
                            return;

                        try {
                            // Refresh stores a 200 reply's body as fansOf and installs a
                            // new adapter. A null body falls back to an empty model.
                            // The running list restarts from this first page, so later pages
                            // append after it.
                            if (ret.code() == 200) {
                                LeaderBoardUserInfoFragment.getInstance().fansOfModelItems.clear();
                                LeaderBoardUserInfoFragment.getInstance().setFansOfModelItems(new Gson().fromJson(new Gson().toJson(ret.body()), FansOfModel.class));
                                // Reset so loadMore can fetch the new first page's nextHref. With
                                // "p2" stored and the fresh reply again pointing to "p2", the
                                // repeat check would otherwise block it.
                                LeaderBoardUserInfoFragment1.this.lastSkillHref = null;
                            }
                            // Reached for any status, so a refused refresh still reinstalls an
                            // adapter with the held fansOf, or with an empty model when none is
                            // held.
                            FansOfModel fansOfModelToShow = new FansOfModel();

                            if (LeaderBoardUserInfoFragment.getInstance().fansOf != null) {

                                fansOfModelToShow = LeaderBoardUserInfoFragment.getInstance().fansOf;
                            }
                            // The new adapter gets this fragment as its listener, as the first one
                            // did.
                            mAdapter = new FansAdapter2(getActivity(), LeaderBoardUserInfoFragment1.this, fansOfModelToShow, false);
                            mRecyclerView.setAdapter(mAdapter);
                            mSwipeRefreshLayout.setRefreshing(false);

                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getFansOfUser(LeaderBoardUserInfoFragment.getInstance().currentPlayer.getUserId()).execute();
                    }
                });
            }
        });
    }

    /**
     * Toggles the bottom bar used while a page loads. It is skipped when detached, and an
     * exception, such as a null field after unbind, is printed.
     */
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

    @Override
    public void loadMore(String lastHref) {
        // A call made while a request is running returns without doing anything.
        if (!thereIsRequestInBackground) {
            thereIsRequestInBackground = true;
            // Repeat check: lastSkillHref "p3" against nextHref "P3" matches ignoring case, so
            // nothing is sent and the flag is released.
            if (lastSkillHref != null && lastSkillHref.equalsIgnoreCase(LeaderBoardUserInfoFragment.getInstance().fansOf.getPage().nextHref)) {
                thereIsRequestInBackground = false;
            } else {

                // The prior href is kept in a local so the failure handlers can roll lastSkillHref
                // back and the page can be asked for again.
                String lastSkillHref = this.lastSkillHref;
                try {
                    // Stored before the worker starts, since backgroundTask reads the field. If
                    // fansOf or its page is null, the old value stays.
                    this.lastSkillHref = LeaderBoardUserInfoFragment.getInstance().fansOf.getPage().nextHref;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                showHideProgressBar(true);

                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        // Rolls back and releases the flag before the dialog, so paging recovers
                        // even if the dialog code throws.
                        LeaderBoardUserInfoFragment1.this.lastSkillHref = lastSkillHref;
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
                        // backgroundTask returns null only from its catch.
                        if (result != null) {

                            try {

                                Response ret = (Response) result;

                                if (ret.code() == 200) {

                                    LeaderBoardUserInfoFragment.getInstance().setFansOfModelItems(new Gson().fromJson(new Gson().toJson(ret.body()), FansOfModel.class));
                                    ((FansAdapter2) mRecyclerView.getAdapter()).changeItems(LeaderBoardUserInfoFragment.getInstance().fansOfModelItems);

                                } else {
                                    // restore the previous href so this page can be requested again
                                    LeaderBoardUserInfoFragment1.this.lastSkillHref = lastSkillHref;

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
                        } else {
                            LeaderBoardUserInfoFragment1.this.lastSkillHref = lastSkillHref;
                        }
                        // Runs after success, an error status or a null result, so the bar hides
                        // and the next loadMore can proceed.
                        showHideProgressBar(false);
                        thereIsRequestInBackground = false;
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        try {
                            return (api.getNextHref(LeaderBoardUserInfoFragment1.this.lastSkillHref).execute());
                        } catch (Exception e) {
                            // Turns a failed call into a null result, which onComplete answers by
                            // restoring the href.
                            thereIsRequestInBackground = false;
                            return null;
                        }
                    }
                });
            }
        }
    }


}
