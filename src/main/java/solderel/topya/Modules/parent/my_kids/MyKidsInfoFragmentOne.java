/*
 * One tab page listing a kid's skill paths. When its view is created, it takes statsState from the
 * parent MyKidsInfoFragment. refreshRecyclerView then fetches the kid's user record through the
 * parent's currentKid. On success it either opens PathInfoFragment, when the parent holds a
 * pathId, or calls loadData, which fetches the skill paths and builds MyTeamSettingsAdapter.
 * loadMore, the LoadMoreItemsInTheList callback passed to that adapter, appends further pages, and
 * thereIsRequestInBackground keeps page requests from overlapping.
 */
package solderel.topya.Modules.parent.my_kids;

import android.content.DialogInterface;
import android.content.Intent;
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

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.path.PathSkillsItem;
import solderel.topya.Model.path.PathSkillsModel;
import solderel.topya.Model.user.PlayerDetailsClass;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.coach.my_teams.info.settings.MyTeamSettingsAdapter;
import solderel.topya.Modules.player.path.PathInfoFragment;
import solderel.topya.R;
import solderel.topya.api.Constants;
import solderel.topya.api.RestApi;
import solderel.topya.components.footerAdapter.TimeoutMessageType;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;

public class MyKidsInfoFragmentOne extends Fragment implements LoadMoreItemsInTheList {
    private static final String ARG_POSITION = "position";
    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.progressBarBottom)
    public ProgressBar progressBarBottom;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    public String statsState = "THISWEEK";
    public PathSkillsModel freeStyleJoinModel;
    public String lastSkillHref;
    public ArrayList<PathSkillsItem> freeStyleItems = new ArrayList<>();
    private int position;
    private MyTeamSettingsAdapter mAdapter;
    private RestApi api;
    private BackgroundWorker bgWorker;
    /**
     * Set when a next-page request starts. It is cleared when that request completes with a
     * response, on a timeout retry, and by refreshRecyclerView.
     */
    private boolean thereIsRequestInBackground = false;
    private Unbinder unbinder;

    private User kidDetails;

    /**
     * Appends rather than replaces. A null model or item list is caught and logged, leaving
     * freeStyleJoinModel set to the argument.
     */
    public void setFreestyleChallenges(PathSkillsModel model) {
        freeStyleJoinModel = model;
        try {
            for (int i = 0; i < model.getItems().size(); i++)
                freeStyleItems.add(model.getItems().get(i));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static MyKidsInfoFragmentOne newInstance(int position) {
        MyKidsInfoFragmentOne f = new MyKidsInfoFragmentOne();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is expected to be non-null, as newInstance always sets it; an instance made
        // otherwise would throw here.
        position = getArguments().getInt(ARG_POSITION);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.global_recyclerview_simple, container, false);

        unbinder = ButterKnife.bind(this, rootView);
        mRecyclerView.setHasFixedSize(true);
        api = new RestApi(getActivity());
        // Used by loadData and loadMore; refreshRecyclerView aborts its pending task before
        // starting over.
        bgWorker = new BackgroundWorker(getContext(), "");

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Keeps the "THISWEEK" default when no parent instance is registered.
        if (MyKidsInfoFragment.getInstance() != null)
            statsState = MyKidsInfoFragment.getInstance().statsState;

        refreshRecyclerView();
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Hides the swipe spinner right away because refreshRecyclerView shows
                        // progressBar instead.
                        mSwipeRefreshLayout.setRefreshing(false);
                        refreshRecyclerView();
                    }
                }
        );


        return rootView;
    }

    /**
     * Clears the list, shows the progress bar, aborts any bgWorker task and resets the paging
     * guard before refetching. The user-info call goes through the static BackgroundWorker.run
     * rather than bgWorker, so abort does not cancel it.
     */
    private void refreshRecyclerView() {
        if (mAdapter != null)
            mAdapter.clearItems();

        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);

        if (bgWorker != null)
            bgWorker.abort();

        thereIsRequestInBackground = false;
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public Object backgroundTask() throws Exception {
                        // Throws if the parent instance or its currentKid is null.
                        return api.getUserInfo(MyKidsInfoFragment.getInstance().currentKid.getHrefId()).execute();
                    }

                    @Override
                    public void onComplete(Object object) {
                        // Results that arrive after the fragment is detached are dropped, since
                        // getActivity is needed for dialogs and navigation.
                        if (getActivity() == null)
                            return;
                        final Response response = (Response) object;
                        // Codes 200, 201 and 204 all count as success; any other code shows the
                        // error dialog.
                        if (response.code() == 200 || response.code() == 201 || response.code() == 204) {

                            kidDetails = (User) response.body();

                            if (MyKidsInfoFragment.getInstance() != null && MyKidsInfoFragment.getInstance().pathId != null) {
                                Bundle bundle = new Bundle();
                                // The path id is prefixed with "/v2", so a pathId of "/paths/7"
                                // becomes "/v2/paths/7".
                                bundle.putString("EXTRA_PATH_HREF", "/v2" + MyKidsInfoFragment.getInstance().pathId);
                                bundle.putSerializable("EXTRA_KID", MyKidsInfoFragment.getInstance().currentKid);
                                bundle.putBoolean("PURCHASED_SKILL", true);

                                // Replaces the whole container, so the kid screen is left for the
                                // path details.
                                BaseFragmentUtil.replaceFragment(
                                        R.id.container,
                                        getActivity().getSupportFragmentManager(),
                                        PathInfoFragment.newInstance(bundle)
                                );

                            } else
                                loadData();

                        } else {
                            // The dialog's button pops the back stack and leaves the kid screen.
                            MyGlobalFunctions.showAlertDialogWithOneButton(getActivity(), Constants.APP_VARIANT_NAME, getString(R.string.error_message), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                                }
                            });
                        }

                    }

                    @Override
                    public void onError(Exception e) {
                        if (getActivity() == null)
                            return;
                        MyGlobalFunctions.showAlertDialogWithOneButton(getActivity(), Constants.APP_VARIANT_NAME, getString(R.string.error_message), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getActivity().getSupportFragmentManager().popBackStackImmediate();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Needs kidDetails from a successful refreshRecyclerView, because the background task reads
     * its user id.
     */
    private void loadData() {
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                bgWorker.run(new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            // Errors whose message contains "interrupted" are not shown.
                            if (e.getMessage() == null || !e.getMessage().contains("interrupted")) {
                                e.printStackTrace();
                                MyGlobalFunctions.showAlertDialogWithTwoButton(
                                        getActivity(),
                                        "" + e.getMessage()
                                );

                                // The progress bar is hidden only when a dialog is shown; on a
                                // filtered error it stays visible.
                                progressBar.setVisibility(View.GONE);
                            }
                        } catch (Exception ex) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onComplete(Object object) {
                        try {
                            Response response = (Response) object;
                            // freeStyleItems restarts empty while freeStyleJoinModel holds the
                            // first page. So freeStyleItems collects only the pages that loadMore
                            // adds later.
                            freeStyleItems = new ArrayList<>();
                            freeStyleJoinModel = (PathSkillsModel) response.body();

                            // Falls back to an empty PlayerDetailsClass when the parent or its kid
                            // is gone, so the adapter never receives null for that argument.
                            mAdapter = new MyTeamSettingsAdapter(getActivity(),
                                    (PathSkillsModel) response.body(),
                                    kidDetails,
                                    (MyKidsInfoFragment.getInstance() != null && MyKidsInfoFragment.getInstance().currentKid != null ? MyKidsInfoFragment.getInstance().currentKid : new PlayerDetailsClass())
                                    ,
                                    MyKidsInfoFragmentOne.this, statsState);

                            // Every row opens MyKidsSettingsFragment with kidDetails under
                            // "EXTRA_KID"; the Intent only serves to build the Bundle through
                            // getExtras.
                            mAdapter.SetOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent();
                                    intent.putExtra("EXTRA_KID", kidDetails);

                                    BaseFragmentUtil.replaceFragment(
                                            R.id.container,
                                            getActivity().getSupportFragmentManager(),
                                            MyKidsSettingsFragment.newInstance(intent.getExtras())
                                    );
                                }
                            });

                            mRecyclerView.setAdapter(mAdapter);

                            progressBar.setVisibility(View.GONE);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {

                        return api.getKidSkillPaths(kidDetails.getUserId()).execute();
                    }
                });
            }
        });
    }


    @Override
    public void loadMore(final String nextHref) {
        // Only one next-page request runs at a time; calls made while one is pending are ignored.
        if (thereIsRequestInBackground == false) {
            thereIsRequestInBackground = true;
            mAdapter.showLoading(true);
            // With a null nextHref no request starts, and the guard stays set until
            // refreshRecyclerView resets it.
            if (nextHref != null)

                bgWorker.run(new BackgroundWorker.TaskHandler() {
                    @Override
                    public Object backgroundTask() throws IOException {
                        return api.getNextHref(nextHref).execute();
                    }

                    @Override
                    public void onError(Exception e) {

                        try {
                            e.printStackTrace();
                            // Shows a timeout row whose click clears the guard and retries the
                            // same href.
                            mAdapter.showMessage(TimeoutMessageType.TIMEOUT, nextHref, v -> {
                                thereIsRequestInBackground = false;
                                loadMore(nextHref);
                            });
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onComplete(Object object) {
                        if (object != null) {
                            JSONObject jObjError = null;
                            try {

                                Response response = (Response) object;
                                if (response.code() == 200) {
                                    Gson gson = new Gson();
                                    // Round-trips the body through Gson to turn it into a
                                    // PathSkillsModel whatever its runtime type.
                                    PathSkillsModel skillsModel = gson.fromJson(gson.toJson(response.body()), PathSkillsModel.class);

                                    // Adds the page to freeStyleItems and to the adapter.
                                    setFreestyleChallenges(skillsModel);
                                    mAdapter.addItemsToAdapter(skillsModel);
                                } else {
                                    // Reads the error body as JSON and shows its "message" field
                                    // if present, otherwise a generic error.
                                    jObjError = new JSONObject(response.errorBody().string());
                                    if (jObjError.has("message")) {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jObjError.getString("message"));
                                    } else {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_occurred));
                                    }
                                }
                                // Hides the footer after both success and error responses; an
                                // exception above skips this, but the guard is still cleared.
                                mAdapter.showLoading(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Cleared only for a non-null result, so a null result leaves the
                            // guard set.
                            thereIsRequestInBackground = false;
                        }
                    }
                });
        }

    }

}
