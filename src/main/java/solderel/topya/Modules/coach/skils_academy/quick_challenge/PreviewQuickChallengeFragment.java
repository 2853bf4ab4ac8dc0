/*
 * Shows a preview of the quick-challenge path the current user created, with its name, description
 * and paged skill list. getPath checks connectivity, then fetches the user's quick paths in the
 * background and hands the first one to loadSkill. loadSkill builds a new adapter for that path,
 * wires row clicks to open SkillChallengeInfoFragment, and starts loadMore on the path's Skills
 * href. The thereIsRequestInBackground flag lets only one skills request run at a time. A callback
 * from the adapter sets prepareOverlay, and the next onStop then starts the camera overlay
 * service.
 */
package solderel.topya.Modules.coach.skils_academy.quick_challenge;

import android.net.Uri;
import android.os.Bundle;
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

import java.io.IOException;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.path.PathSkillsItem;
import solderel.topya.Model.path.PathSkillsModel;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.coach.skils_academy.add_challenge.SkillChallengeInfoFragment;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.footerAdapter.TimeoutMessageType;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;

public class PreviewQuickChallengeFragment extends Fragment implements LoadMoreItemsInTheList {

    public boolean prepareOverlay = false;
    public User userMain;
    PathSkillsItem skillsItem;
    PathSkillsItem myPathSkillsItem;
    private boolean permissionRequest = false;
    private static final int CAMERA_REQUEST = 1000;
    private static final int GALLERY_REQUEST = 2000;
    private Unbinder unbinder;
    @BindView(R.id.toolbar_actionbar)
    public
    ToolbarModule mToolbar;
    private Uri videoUri;
    private String mainProductHref = "";
    @BindView(R.id.my_recycler_view)
    public
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.progressBar)
    public
    ProgressBar mProgressBar;
    private RestApi api;
    private Bundle args;
    private PreviewQuickChallengeAdapter mAdapter;
    private String pathHref = "v2/Paths/C8856";
    private BackgroundWorker bgWorker;
    private boolean thereIsRequestInBackground = false;
    /**
     * Holds the instance most recently made by newInstance; getInstance returns null until
     * newInstance has run.
     */
    private static PreviewQuickChallengeFragment fragment;
    private boolean videoUploading = false;
    private String deepLinkSkill;

    public static PreviewQuickChallengeFragment newInstance(Bundle bundle) {
        fragment = new PreviewQuickChallengeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static PreviewQuickChallengeFragment getInstance() {
        return fragment;
    }

    /**
     * Aborts any running skills request and resets the gate before unbinding, which sets the bound
     * view fields to null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bgWorker != null)
            bgWorker.abort();
        thereIsRequestInBackground = false;
        unbinder.unbind();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The flag is used once: it is cleared here, so later stops start the overlay service only
        // if the adapter callback sets it again.
        if (prepareOverlay) {
            prepareOverlay = false;
            permissionRequest = false;
            MyGlobalFunctions.startCameraOverlayService(getActivity());
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = inflater.inflate(R.layout.global_recyclerview_simple, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        userMain = PreferencesManager.getInstance(getActivity()).getUser();
        bgWorker = new BackgroundWorker(getContext(), "");
        // An empty fallback bundle means the reads below give null instead of failing when no
        // arguments were passed.
        args = getArguments() != null ? getArguments() : new Bundle();

        videoUri = args.getParcelable("VIDEO_URI");
        // Bundle.getString returns null when the key is missing, so this replaces the empty-string
        // default with null in that case.
        mainProductHref = args.getString("EXTRA_PRODUCT");
        deepLinkSkill = args.getString("deepLink");
        // skillsItem is set only when the caller supplied a skill; otherwise it keeps its previous
        // value.
        if (args.containsKey("EXTRA_SKILL")) {
            skillsItem = (PathSkillsItem) args.getSerializable("EXTRA_SKILL");
        }
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(llm);
        api = new RestApi(getActivity());
        // The empty message makes getPath show the centred progress bar for the first load.
        getPath("");


        // A pull-to-refresh reloads the whole path; the progress bar stays hidden because the
        // swipe indicator is already refreshing.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshRecyclerView("");
            }
        });


        return rootView;
    }

    // Loads the quick-challenge path created by the current user; an empty message shows the progress bar
    private void getPath(String message) {

        // A null message or a refresh in progress skips the progress bar, so only one loading
        // indicator shows at a time.
        if (mProgressBar != null && message != null && message.isEmpty() && !mSwipeRefreshLayout.isRefreshing()) {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), message, new BackgroundWorker.TaskHandler() {

                    @Override
                    public void onError(Exception ex) {
                        // The inner catch stops a failure while showing the dialog or touching
                        // views from crashing the error handler.
                        try {
                            ex.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "" + ex.getMessage());
                            mSwipeRefreshLayout.setRefreshing(false);
                            mProgressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                            ex.printStackTrace();
                        }

                    }

                    @Override
                    public void onComplete(Object data) {
                        // Results that arrive after the fragment has left its activity are
                        // dropped.
                        if (getActivity() != null) {
                            try {
                                // The body is written back to JSON and parsed as PathSkillsModel,
                                // so it becomes a model whatever type the call returned.
                                Response response = (Response) data;
                                Gson gson = new Gson();
                                String json = gson.toJson(response.body());
                                Gson gson2 = new Gson();
                                PathSkillsModel sr = gson2.fromJson(json, PathSkillsModel.class);
                                // Only the first path is used; an empty or missing list leaves the
                                // current adapter as it is and only hides the indicators.
                                if (sr.getItems() != null && sr.getItems().size() > 0) {
                                    myPathSkillsItem = sr.getItems().get(0);
                                    loadSkill(myPathSkillsItem);
                                }
                                if (mSwipeRefreshLayout != null)
                                    mSwipeRefreshLayout.setRefreshing(false);
                                if (mProgressBar != null)
                                    mProgressBar.setVisibility(View.GONE);

                            } catch (Exception e) {
                                e.printStackTrace();
                                if (mSwipeRefreshLayout != null)
                                    mSwipeRefreshLayout.setRefreshing(false);
                                if (mProgressBar != null)
                                    mProgressBar.setVisibility(View.GONE);
                                // Any parse or bind failure ends up here, so the indicators are
                                // hidden before the generic error is shown.
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                            }
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // Asks the server for quick paths whose creator is the signed-in user.
                        return api.getNextHref("v2/Paths?Filter.Quick=true&Filter.CreatedByHref=/v2/Users/Me").execute();
                    }
                });
            }
        }, false);
    }

    /**
     * Each call creates a new adapter, so a refresh drops skills loaded before and paging starts
     * again from the first page.
     */
    public void loadSkill(PathSkillsItem skillsItem) {
        // The Runnable lets the adapter set prepareOverlay, which the next onStop uses to start
        // the camera overlay service.
        mAdapter = new PreviewQuickChallengeAdapter(PreviewQuickChallengeFragment.this, getActivity(), this, skillsItem.getName(), skillsItem.getDescription(), new Runnable() {
            @Override
            public void run() {
                prepareOverlay = true;
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.SetOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // First row is the header; the last two are the footer and the loading row
                if (pos != 0 && pos < mAdapter.getItemCount() - 2) {
                    Bundle bundle = new Bundle();

                    // With 3 skills, getItemCount is 6, so positions 1 to 3 can be clicked.
                    // Position 2 maps to skill index 1.
                    bundle.putSerializable("EXTRA_SKILL", mAdapter.pathSkillsItem.getSkills().getItems().get(pos - 1));
                    bundle.putSerializable("EXTRA_PATH", mAdapter.pathSkillsItem);
                    // This passes the adapter position, not the list index used for EXTRA_SKILL,
                    // so a value of 2 refers to the skill at index 1.
                    bundle.putInt("EXTRA_SKILL_POSITION", pos);
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    // The info screen takes the place of this fragment in R.id.container.
                    BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, SkillChallengeInfoFragment.newInstance(bundle));

                }
            }
        });
        // The path data goes in before the skills request starts, so the header is ready when the
        // skills arrive.
        mAdapter.setData(skillsItem);
        // The first page of skills comes from the path's own href with "/Skills" added.
        loadMore(skillsItem.getHref() + "/Skills");
    }

    public void refreshRecyclerView(String message) {
        getPath(message);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void loadMore(final String nextHref) {
        // A call that arrives while a request is already running is ignored, so pages are not
        // fetched twice at once.
        if (!thereIsRequestInBackground) {
            thereIsRequestInBackground = true;
            // The loading row appears before the request starts and is hidden in onComplete.
            mAdapter.showLoading(true);
            if (nextHref != null)
                bgWorker.run(new BackgroundWorker.TaskHandler() {

                    @Override
                    public void onError(Exception ex) {
                        try {
                            ex.printStackTrace();

                            // After an error the gate is cleared; tapping this message retries the
                            // same href.
                            thereIsRequestInBackground = false;
                            mAdapter.showMessage(TimeoutMessageType.TIMEOUT, nextHref, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    thereIsRequestInBackground = false;
                                    loadMore(nextHref);
                                }
                            });
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onComplete(Object data) {
                        if (data != null) {
                            Response response = null;
                            try {
                                response = (Response) data;

                                // Only a 200 response is parsed, as a SkillsObject, and given to
                                // the adapter through setSkills.
                                if (response.code() == 200) {
                                    Gson gson = new Gson();
                                    String json = gson.toJson(response.body());
                                    Gson gson2 = new Gson();
                                    PathSkillsItem.SkillsObject sr = gson2.fromJson(json, PathSkillsItem.SkillsObject.class);
                                    mAdapter.setSkills(sr);
                                } else {
                                    // For other status codes the error body is read as JSON; if it
                                    // has a "message" field that text is shown, otherwise the
                                    // generic error.
                                    JSONObject json = new JSONObject(response.errorBody().string());
                                    if (json.has("message")) {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), json.getString("message"));
                                    } else {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                    }
                                }

                                // The loading row is hidden on both the success and the
                                // error-status branch.
                                mAdapter.showLoading(false);

                            } catch (Exception e) {
                                // This also catches an error body that is not valid JSON, which
                                // makes JSONObject throw.
                                e.printStackTrace();
                                mAdapter.showLoading(false);
                                // The dialog is skipped when the fragment is no longer attached,
                                // because getString needs an activity.
                                if (getActivity() != null)
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                            }

                            // The gate is cleared after either outcome, so the adapter's next
                            // loadMore call can fetch a further page.
                            thereIsRequestInBackground = false;


                        }
                    }

                    @Override
                    public Object backgroundTask() throws IOException {
                        // execute runs the call on the worker's thread and returns the Retrofit
                        // Response that onComplete receives.
                        return api.getNextHref(nextHref).execute();

                    }
                });
        }
    }
}
