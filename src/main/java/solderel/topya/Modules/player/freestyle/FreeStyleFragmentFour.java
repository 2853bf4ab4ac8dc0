/*
 * Lists the user's teams and lets the user open a team or create a new one. onCreateView wires the
 * views, the RestApi and a BackgroundWorker, then calls refreshRecyclerView. That method checks
 * connectivity and fetches the first page on the worker. On success it stores the result in
 * HeadToHeadFragment and rebuilds the adapter. The adapter calls loadMore with a next-page link to
 * append further pages, and one flag keeps page loads from overlapping. onPause aborts the worker
 * and notes whether a first load was running, so onResume can start it again.
 */
package solderel.topya.Modules.player.freestyle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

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

import org.json.JSONObject;

import solderel.topya.Model.FreeStyleMyTeamModel;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.player.InviteSponsorActivity;
import solderel.topya.Modules.player.freestyle.adapter.FreeStyleAdapterFour;
import solderel.topya.Modules.player.freestyle.team.CreateTeamFragment;
import solderel.topya.Modules.player.freestyle.team.TeamInfoFragment;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.footerAdapter.TimeoutMessageType;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;

public class FreeStyleFragmentFour extends Fragment implements LoadMoreItemsInTheList {

    private static final String ARG_POSITION = "position";
    /**
     * Holds the fragment most recently built by newInstance; getInstance returns null until
     * newInstance has run once.
     */
    private static FreeStyleFragmentFour instance;
    private Unbinder unbinder;
    private int position;
    /**
     * Static, so every instance of this fragment shares it. newInstance sets it through setUser,
     * and the create button's callback overwrites it with the user stored in PreferencesManager.
     */
    private static User userMain;

    /**
     * Stays true while a next-page request runs, so repeated loadMore calls from scrolling start
     * no second request. A refresh, onPause, a completed page load or a tap on the retry message
     * clears it.
     */
    private boolean thereIsRequestInBackground = false;
    /** Set when a pause aborts a refresh that is still running, so onResume starts it again. */
    private boolean refreshAbortedOnPause = false;
    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;
    @BindView(R.id.txtNoSkills)
    public TextView mNoSkillsText;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.create_btn)
    public TextView createTeamBtn;

    private RecyclerView.LayoutManager mLayoutManager;

    private FreeStyleAdapterFour mAdapter;
    private RestApi api;
    private FreeStyleMyTeamModel list;

    public BackgroundWorker bgWorker;

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static FreeStyleFragmentFour newInstance(int position, User user) {
        instance = new FreeStyleFragmentFour();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        instance.setArguments(args);

        setUser(user);

        return instance;
    }

    public static FreeStyleFragmentFour getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is assumed non-null, which holds for fragments made by newInstance because
        // it always sets a Bundle.
        position = getArguments().getInt(ARG_POSITION);
    }

    public static void setUser(User user) {
        userMain = user;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.freestyle_fragment4, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        mRecyclerView.setHasFixedSize(true);

        createTeamBtn.setVisibility(View.VISIBLE);
        createTeamBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The runnable reads the user from PreferencesManager again and picks one of three
                // outcomes. If the player may post videos, CreateTeamFragment opens. Otherwise an
                // inactive sponsor leads to InviteSponsorActivity. Anything else shows the
                // permission alert, and that includes a null player detail.
                MyGlobalFunctions.getUserDetailRunnable(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        userMain = PreferencesManager.getInstance(getActivity()).getUser();
                        if (userMain.getPlayerDetail() != null && userMain.getPlayerDetail().isCanPostVideos()) {
                            FragmentManager fm = getActivity().getSupportFragmentManager();
                            BaseFragmentUtil.replaceFragment(R.id.container, fm, CreateTeamFragment.newInstance(null));
                        } else if (userMain.getPlayerDetail() != null && !userMain.getPlayerDetail().isSponsorActive()) {
                            startActivity(new Intent(getActivity(), InviteSponsorActivity.class));
                        } else {
                            MyGlobalFunctions.showAlertDialogWithOneButton(getActivity(), "Error", "Your parent has turned off permission for you to upload videos", null);
                        }
                    }
                });
            }
        });

        mNoSkillsText.setText("");

        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // bgWorker and api must exist before refreshRecyclerView runs below, because it calls
        // api.checkInternet and its callback uses bgWorker.
        bgWorker = new BackgroundWorker(getContext(), "");
        list = new FreeStyleMyTeamModel();
        // The progress bar stays visible until the first load completes or fails, and onPause
        // reads its visibility to tell whether a first load is still running.
        mProgressBar.setVisibility(View.VISIBLE);
        api = new RestApi(getActivity());
        // The adapter starts on an empty model so the list has something to bind before the first
        // response arrives.
        mAdapter = new FreeStyleAdapterFour(getActivity(), this, this, list);
        mRecyclerView.setAdapter(mAdapter);
        refreshRecyclerView();
        //swipe to refresh
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshRecyclerView();

            }
        });

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 1 and RESULT_OK reloads the list; any other code or result is
        // ignored.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                refreshRecyclerView();
            }
        }
    }

    public void refreshRecyclerView() {
        // Aborting the worker first lets a new refresh replace any request still running. Both
        // flags are reset so a pending resume-refresh or a stuck page load cannot fire afterwards.
        if (bgWorker != null) bgWorker.abort();
        thereIsRequestInBackground = false;
        refreshAbortedOnPause = false;
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                bgWorker.run(new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        // Errors whose message contains "interrupted" show nothing. String.valueOf
                        // turns a null message into "null", so the contains check cannot throw.
                        if (!String.valueOf(e.getMessage()).contains("interrupted")) {
                            // Once onDestroyView has run, the bound views are null, and the catch
                            // swallows the resulting exception.
                            try {
                                e.printStackTrace();
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                mSwipeRefreshLayout.setRefreshing(false);
                                mProgressBar.setVisibility(View.GONE);
                            } catch (Exception e2) {
                            }
                        }
                    }


                    @Override
                    public Object backgroundTask() throws Exception {
                        // The first page (index 0) is executed synchronously on the worker thread,
                        // and the whole Retrofit Response goes to onComplete.
                        return api.getFreeStyleMyTeamObject(0).execute();
                    }

                    @Override
                    public void onComplete(Object result) {
                        try {

                            retrofit2.Response<FreeStyleMyTeamModel> response = (retrofit2.Response<FreeStyleMyTeamModel>) result;

                            // A 400 reply shows the "message" field of the JSON error body when it
                            // has one, and the generic error text otherwise. Any code other than
                            // 200 or 400 shows nothing, but the spinners are still stopped below.
                            if (response.code() == 400) {
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                if (jObjError.has("message")) {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jObjError.getString("message"));
                                } else {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));

                                }
                            } else if (response.code() == 200) {

                                // This needs HeadToHeadFragment's instance to exist. If it is
                                // null, the exception lands in the catch below, which only hides
                                // the spinners.
                                HeadToHeadFragment.getInstance().setFreestyleMyTeams(response.body());

                                FreeStyleMyTeamModel list = response.body();
                                // The adapter gets the model HeadToHeadFragment holds after
                                // setFreestyleMyTeams, not the raw body directly. The body is used
                                // only when that field is still null.
                                if (HeadToHeadFragment.getInstance().freeStyleMyTeamsModel != null) {
                                    list = HeadToHeadFragment.getInstance().freeStyleMyTeamsModel;
                                }
                                if (list.getItems().size() == 0) {
                                    mNoSkillsText.setVisibility(View.VISIBLE);
                                } else {
                                    mNoSkillsText.setVisibility(View.GONE);
                                }

                                // Each refresh builds a fresh adapter and attaches the click
                                // listener to it. startActivityDetail and the page appends in
                                // loadMore read whichever adapter is currently set on the
                                // RecyclerView.
                                mAdapter = new FreeStyleAdapterFour(getActivity(), FreeStyleFragmentFour.this, FreeStyleFragmentFour.this, list);
                                mRecyclerView.setAdapter(mAdapter);

                                mAdapter.SetOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, final int position) {
                                        startActivityDetail(position);
                                    }
                                });
                            }

                            // The spinners are stopped on every response code, and in the catch
                            // too, so a failed parse does not leave them running.
                            mSwipeRefreshLayout.setRefreshing(false);
                            mProgressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                mSwipeRefreshLayout.setRefreshing(false);
                                mProgressBar.setVisibility(View.GONE);
                            } catch (Exception e2) {
                            }
                        }
                    }
                });
            }
        }, false);
    }


    @Override
    public void loadMore(final String nextHref) {
        // The flag is set before the request starts, so a second scroll trigger in the meantime
        // returns without doing anything.
        if (!thereIsRequestInBackground) {
            thereIsRequestInBackground = true;
            mAdapter.showLoading(true);
            if (nextHref != null) {
                bgWorker.run(new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(final Exception e) {
                        try {
                            e.printStackTrace();
                            // A failed page load shows a timeout footer. Tapping it clears the
                            // flag and retries the same link, so the guard above lets the retry
                            // through.
                            mAdapter.showMessage(TimeoutMessageType.TIMEOUT, nextHref, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    thereIsRequestInBackground = false;
                                    loadMore(nextHref);
                                }
                            });
                        } catch (Exception e2) {
                        }
                    }


                    @Override
                    public Object backgroundTask() throws IOException {
                        return api.getNextHref(nextHref).execute();
                    }

                    @Override
                    public void onComplete(Object result) {
                        if (result != null) {
                            try {
                                retrofit2.Response<?> response = (retrofit2.Response<?>) result;
                                if (response.code() == 200) {
                                    Gson gson = new Gson();
                                    // The body is untyped, so it is serialized back to JSON with
                                    // Gson and parsed again as FreeStyleMyTeamModel before it
                                    // reaches the adapter.
                                    FreeStyleMyTeamModel model = gson.fromJson(gson.toJson(response.body()), FreeStyleMyTeamModel.class);
                                    // The new page is recorded in HeadToHeadFragment and then
                                    // appended to the adapter currently set on the RecyclerView,
                                    // not necessarily mAdapter's original instance.
                                    HeadToHeadFragment.getInstance().setFreestyleMyTeams(model);
                                    ((FreeStyleAdapterFour) mRecyclerView.getAdapter()).addItemsToAdapter(model);
                                } else {
                                    JSONObject jObjError = new JSONObject(response.errorBody().string());
                                    if (jObjError.has("message")) {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jObjError.getString("message"));
                                    } else {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));

                                    }

                                }
                                mAdapter.showLoading(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    mAdapter.showLoading(false);
                                } catch (Exception e2) {
                                }
                            }
                            // The flag is cleared after success and after failure alike, so the
                            // next scroll can request the following page.
                            thereIsRequestInBackground = false;
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A visible progress bar or a running swipe spinner means a refresh is still in flight.
        // That is recorded before the abort below cuts it off.
        if (mProgressBar.getVisibility() == View.VISIBLE || mSwipeRefreshLayout.isRefreshing()) {
            refreshAbortedOnPause = true;
        }
        if (bgWorker != null) bgWorker.abort();
        thereIsRequestInBackground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset inside refreshRecyclerView, so a resume without an aborted refresh
        // does not reload.
        if (refreshAbortedOnPause) refreshRecyclerView();
    }

    public void startActivityDetail(int position) {
        Bundle args = new Bundle();
        // position indexes the model held by the adapter now on the RecyclerView. The chosen team
        // is passed to TeamInfoFragment as a Serializable under "EXTRA_TEAM".
        args.putSerializable("EXTRA_TEAM", ((FreeStyleAdapterFour) mRecyclerView.getAdapter()).freeStyleMyTeamModel.getItems().get(position));
        FragmentManager fm = getActivity().getSupportFragmentManager();
        BaseFragmentUtil.replaceFragment(R.id.container, fm, TeamInfoFragment.newInstance(args));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the bound view fields, which is why callbacks that finish later guard their
        // view access with try/catch.
        unbinder.unbind();
    }

}
