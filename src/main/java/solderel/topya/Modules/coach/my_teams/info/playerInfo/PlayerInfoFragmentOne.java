/*
 * Shows a team player's in-progress skills in a RecyclerView with pull-to-refresh and paging. On
 * view creation it reads shared state from the TeamPlayerInfoFragment instance: a skills model
 * already held there is shown at once, otherwise the skills are fetched through RestApi on a
 * BackgroundWorker. The fragment passes itself to PlayerInfoProfileAdapter as the
 * LoadMoreItemsInTheList callback, and loadMore fetches the page at a next-page href and appends
 * it. A flag keeps one page request running at a time, and onDestroyView aborts the worker and
 * clears that flag.
 */
package solderel.topya.Modules.coach.my_teams.info.playerInfo;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.path.PathSkillsItem;
import solderel.topya.Model.path.PathSkillsModel;
import solderel.topya.Model.user.PlayerDetailsClass;
import solderel.topya.Model.user.User;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.footerAdapter.TimeoutMessageType;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

public class PlayerInfoFragmentOne extends Fragment implements LoadMoreItemsInTheList {

    /**
     * The fragment argument representing the position.
     */
    private static final String ARG_POSITION = "position";
    /**
     * Holds the latest model, set by a successful refresh or by setFreestyleChallenges.
     */
    public PathSkillsModel freeStyleJoinModel;
    public String lastSkillHref;
    /**
     * Defaults to THISWEEK and is overwritten from TeamPlayerInfoFragment in onCreateView; it is
     * passed to each new adapter.
     */
    public String statsState = "THISWEEK";
    /**
     * Gathers the items of every page passed to setFreestyleChallenges; a successful refresh
     * replaces it with an empty list.
     */
    public ArrayList<PathSkillsItem> freeStyleItems = new ArrayList<>();
    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    private int position;
    private PlayerInfoProfileAdapter mAdapter;
    private Unbinder unbinder;
    private RestApi api;
    private BackgroundWorker bgWorker;
    /**
     * True while a page request is pending; set in loadMore and cleared when a response arrives,
     * when the retry footer is tapped, on refresh and on view destruction.
     */
    private boolean thereIsRequestInBackground = false;

    /**
     * The model field is set before the loop, so a null model or item list still replaces it; the
     * resulting exception is caught and logged, and freeStyleItems stays as it was.
     */
    public void setFreestyleChallenges(PathSkillsModel items) {
        this.freeStyleJoinModel = items;
        try {
            for (int i = 0; i < items.getItems().size(); i++) {
                freeStyleItems.add(items.getItems().get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores the position in the arguments bundle so it survives fragment recreation; onCreate
     * reads it back.
     */
    public static PlayerInfoFragmentOne newInstance(int position) {
        PlayerInfoFragmentOne fragment = new PlayerInfoFragmentOne();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments bundle set by newInstance.
        position = getArguments().getInt(ARG_POSITION);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.global_recyclerview_simple, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Tells RecyclerView that adapter content changes do not change its own size, so it can
        // skip relayout.
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager =
                new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        api = new RestApi(getActivity());
        bgWorker = new BackgroundWorker(getContext(), "");

        // Without the TeamPlayerInfoFragment instance there is no player to show, so the fragment
        // removes itself from the back stack.
        if (TeamPlayerInfoFragment.getInstance() != null) {
            statsState = TeamPlayerInfoFragment.getInstance().statsState;

            // A skills model already cached on TeamPlayerInfoFragment is shown directly; otherwise
            // the spinner starts and a fetch runs for the current player.
            if (TeamPlayerInfoFragment.getInstance().playerSkillsModel != null) {
                mAdapter = new PlayerInfoProfileAdapter(getActivity(),
                        TeamPlayerInfoFragment.getInstance().playerSkillsModel, TeamPlayerInfoFragment.getInstance().currentPlayerDetail.getPlayerDetail(),
                        TeamPlayerInfoFragment.getInstance().currentKid, PlayerInfoFragmentOne.this, TeamPlayerInfoFragment.getInstance().team, statsState);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mSwipeRefreshLayout.setRefreshing(true);
                refreshRecyclerView(TeamPlayerInfoFragment.getInstance().currentPlayerDetail);
            }

            // Each swipe reloads for whichever player TeamPlayerInfoFragment holds at the time of
            // the swipe.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshRecyclerView(TeamPlayerInfoFragment.getInstance().currentPlayerDetail);
                }
            });
        } else {
            getActivity().getSupportFragmentManager().popBackStackImmediate();
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The worker is aborted and the paging flag reset before unbind clears the bound views, so
        // a recreated view can request pages again.
        if (bgWorker != null) bgWorker.abort();
        thereIsRequestInBackground = false;
        unbinder.unbind();

    }


    /**
     * Clears the current adapter, aborts any running task, including a pending page request whose
     * flag is reset, then fetches the in-progress skills of TeamPlayerInfoFragment's current kid.
     * The user argument only supplies the player details given to the new adapter.
     */
    private void refreshRecyclerView(final User user) {
        if (mAdapter != null) {
            mAdapter.clearItems();
        }

        if (bgWorker != null) bgWorker.abort();
        thereIsRequestInBackground = false;

        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                bgWorker.run(new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            // Errors whose message contains "interrupted" are skipped without a
                            // dialog. A null message is reported like any other error.
                            if (e.getMessage() == null || !e.getMessage().contains("interrupted")) {
                                e.printStackTrace();
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "" + e.getMessage());
                                Log.d("comp", "err");
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        } catch (Exception err) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object object) {
                        // Skips all UI work when the fragment is no longer attached to an
                        // activity.
                        if (getActivity() != null) {
                            try {
                                Response response = (Response) object;
                                // A status outside 200–299 shows a generic error and stops the
                                // spinner, leaving the current adapter untouched.
                                if (!response.isSuccessful()) {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_occurred));
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    return;
                                }
                                // A new response starts a new paging history: earlier page items
                                // are dropped and the model is replaced by this body.
                                freeStyleItems = new ArrayList<>();
                                freeStyleJoinModel = ((Response<PathSkillsModel>) response).body();
                                // Real player details are passed only when TeamPlayerInfoFragment
                                // and its current kid exist; otherwise an empty PlayerDetailsClass
                                // is used.
                                mAdapter = new PlayerInfoProfileAdapter(getActivity(), ((Response<PathSkillsModel>) response).body(), TeamPlayerInfoFragment.getInstance() != null && TeamPlayerInfoFragment.getInstance().currentKid != null ? user.getPlayerDetail() : new PlayerDetailsClass(), TeamPlayerInfoFragment.getInstance().currentKid, PlayerInfoFragmentOne.this, TeamPlayerInfoFragment.getInstance().team, statsState);
                                mRecyclerView.setAdapter(mAdapter);

                                mSwipeRefreshLayout.setRefreshing(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // execute() makes the Retrofit call synchronously; onComplete casts the
                        // returned value back to Response.
                        return api.getPlayerPathYourSkillsInProgress(TeamPlayerInfoFragment.getInstance().currentKid.getUser().getUserId()).execute();
                    }
                });
            }
        });

    }

    @Override
    public void loadMore(final String nextHref) {
        // Repeated calls do nothing while a page request is pending, so several loadMore calls in
        // a row start a single request.
        if (!thereIsRequestInBackground) {
            thereIsRequestInBackground = true;
            mAdapter.showLoading(true);
            if (nextHref != null)
                bgWorker.run(new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            // On failure the footer shows a timeout message. Its click handler
                            // clears the flag before calling loadMore again, since the flag is
                            // still set and would otherwise turn the retry into a no-op.
                            mAdapter.showMessage(TimeoutMessageType.TIMEOUT, nextHref, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    thereIsRequestInBackground = false;
                                    loadMore(nextHref);
                                }
                            });
                        } catch (Exception err) {
                        }
                    }

                    @Override
                    public void onComplete(Object object) {
                        if (object != null) {
                            try {
                                Response response = (Response) object;
                                if (response.code() == HttpURLConnection.HTTP_OK) {
                                    // The body is written back to JSON and parsed as
                                    // PathSkillsModel, turning whatever type the getNextHref
                                    // Response carries into the paging model.
                                    String json = new Gson().toJson(response.body());
                                    PathSkillsModel nextJson = new Gson().fromJson(json, PathSkillsModel.class);
                                    // Each page goes both into freeStyleItems and into the
                                    // adapter.
                                    setFreestyleChallenges(nextJson);
                                    mAdapter.addItemsToAdapter(nextJson);
                                } else {
                                    // Uses the error body's "message" field when present,
                                    // otherwise a generic string. A body that is not JSON is
                                    // caught and logged, the footer is hidden and a generic string shown.
                                    JSONObject jObjError = new JSONObject(response.errorBody().string());
                                    if (jObjError.has("message")) {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jObjError.getString("message"));
                                    } else {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_occurred));
                                    }
                                }
                                // Hides the loading footer after a page is added or an error
                                // response is reported.
                                mAdapter.showLoading(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                                mAdapter.showLoading(false);
                                if (getActivity() != null) MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_occurred));
                            }
                            // Cleared after any response, successful or not, so the next scroll
                            // can request again.
                            thereIsRequestInBackground = false;
                        }
                    }

                    @Override
                    public Object backgroundTask() throws IOException {
                        // Loads the page at the href as given, instead of building a request from
                        // the player id.
                        return api.getNextHref(nextHref).execute();
                    }
                });
        }
    }
}
