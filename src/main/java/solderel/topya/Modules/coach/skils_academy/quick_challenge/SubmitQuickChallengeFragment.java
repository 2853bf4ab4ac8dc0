/*
 * Shows one quick challenge item in a list, fetched from the server, and starts a compressed video
 * upload when a video URI arrives in the arguments. onCreateView reads the arguments and calls
 * getPath, which fetches the item in the background and hands it to loadPath; loadPath rebuilds
 * the adapter, wires the position-1 click to submit, and calls uploadVideo. Upload status comes
 * back through onVideoStatusChange, which clears the pending URI and fetches again. The
 * prepareOverlay and permissionRequest flags tie the camera flow to the lifecycle: onStop starts
 * the camera overlay service when prepareOverlay is set, and onResume stops it unless
 * permissionRequest is set. A static field keeps the last instance built by newInstance so other
 * screens can reach it through getInstance.
 */
package solderel.topya.Modules.coach.skils_academy.quick_challenge;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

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

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.Skills.SkillClass;
import solderel.topya.Model.path.PathSkillsItem;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.coach.skils_academy.CoachSkillsFragment;
import solderel.topya.Modules.coach.skils_academy.CoachSkillsFragment1;
import solderel.topya.Modules.coach.skils_academy.CoachSkillsFragment2;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.listeners.VideoStatusListener;
import solderel.topya.listeners.VideoURIListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.service.VideoUploadsService;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;

public class SubmitQuickChallengeFragment extends Fragment implements VideoStatusListener {

    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;

    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;

    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.toolbar_actionbar)
    public ToolbarModule mToolbar;

    /**
     * Holds the most recent instance from newInstance; getInstance returns it, or null before the
     * first call.
     */
    private static SubmitQuickChallengeFragment fragment;
    private Unbinder unbinder;
    /**
     * Rebuilt on every loadPath call, so each refresh replaces it; its uriGlobal field carries the
     * camera output URI into onActivityResult.
     */
    private SubmitQuickChallengeAdapter mAdapter;
    public User userMain;
    private RestApi api;
    private Bundle args;
    /**
     * pathItem comes from the EXTRA_PATH argument; myPathSkillsItem is the server copy fetched
     * when no skill href was given.
     */
    PathSkillsItem pathItem;
    PathSkillsItem myPathSkillsItem;
    /**
     * Video passed in through the VIDEO_URI argument; non-null means an upload is still due, and
     * it is cleared once the upload reports OK.
     */
    private Uri videoUri;
    private SkillClass skillItem;
    /**
     * When EXTRA_CREATE_SKILL supplies this href, the screen fetches and submits this skill
     * instead of the path item.
     */
    private String skillHref;
    private String deepLinkSkill;
    /**
     * Set by the adapter's callback and after a permission-driven camera launch; onStop consumes
     * it to start the overlay service.
     */
    public boolean prepareOverlay = false;
    /**
     * Stays true from the permission-driven camera launch until onStop, so onResume does not stop
     * the overlay in between.
     */
    private boolean permissionRequest = false;
    private String mainProductHref = "";
    /**
     * Stops repeated loadPath calls from refreshes from starting the same upload again; reset in
     * onVideoStatusChange on OK.
     */
    private boolean videoUploading = false;

    /**
     * Request codes compared in onActivityResult to tell a camera recording from a gallery pick.
     */
    private static final int CAMERA_REQUEST = 1000;
    private static final int GALLERY_REQUEST = 2000;

    /**
     * Each call replaces the static instance that getInstance returns.
     */
    public static SubmitQuickChallengeFragment newInstance(Bundle extras) {
        fragment = new SubmitQuickChallengeFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    public static SubmitQuickChallengeFragment getInstance() {
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view bindings, after which the four bound view fields are null.
        unbinder.unbind();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Both flags are reset before the service starts, so a later stop does nothing unless
        // something sets prepareOverlay again.
        if (prepareOverlay) {
            prepareOverlay = false;
            permissionRequest = false;
            MyGlobalFunctions.startCameraOverlayService(getActivity());
        }

    }

    // load all data and views and set listener to basic views
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View v = inflater.inflate(R.layout.global_recycler_view_whit_toolbar, container, false);

        unbinder = ButterKnife.bind(this, v);
        userMain = PreferencesManager.getInstance(getActivity()).getUser();

        mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.SIMPLE);
        BaseFragmentUtil.updateBottomNavigation(getActivity(), this, R.id.navigation_skills);
        mToolbar.setTitle("QUICK CHALLENGE");

        // Missing arguments become an empty bundle, so the getters below return null rather than
        // throwing.
        args = getArguments() != null ? getArguments() : new Bundle();

        videoUri = args.getParcelable("VIDEO_URI");
        mainProductHref = args.getString("EXTRA_PRODUCT");
        deepLinkSkill = args.getString("deepLink");
        if (args.containsKey("EXTRA_PATH")) {
            pathItem = (PathSkillsItem) args.getSerializable("EXTRA_PATH");
        }
        if (args.containsKey("EXTRA_CREATE_SKILL")) {
            skillHref = args.getString("EXTRA_CREATE_SKILL");
        }

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        api = new RestApi(getActivity());
        // An empty message selects the in-layout progress bar; a null skillHref means the path
        // item's href is fetched.
        getPath("", skillHref);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refreshRecyclerView("");
            }
        });

        return v;
    }


    // load all data from server and setup to adapter
    private void getPath(String message, String skillHref) {

        if (mProgressBar != null) {

            // Only an empty message shows the progress bar, and not while the swipe spinner is
            // already showing; a non-empty message such as "Loading..." is only passed on to
            // BackgroundWorker.
            if (message != null && message.isEmpty()) {

                if (!mSwipeRefreshLayout.isRefreshing())
                    mProgressBar.setVisibility(View.VISIBLE);
            }
        }

        api.checkInternet(new Runnable() {
            public void run() {
                BackgroundWorker.run(getActivity(), message, new BackgroundWorker.TaskHandler() {

                    @Override
                    public Object backgroundTask() throws Exception {
                        // With no skill href, pathItem must be non-null, so EXTRA_PATH has to be
                        // supplied in that case.
                        return api.getNextHref(skillHref != null ? skillHref : pathItem.getHref()).execute();
                    }

                    @Override
                    public void onComplete(Object result) {
                        // A result arriving after the fragment is detached is dropped.
                        if (getActivity() != null) {

                            try {

                                Response res = (Response) result;
                                if (skillHref != null) {
                                    // Round-trips the response body through JSON so it can be read
                                    // as a SkillClass whatever type the call returned.
                                    skillItem = new Gson().fromJson(new Gson().toJson(res.body()), SkillClass.class);
                                    // In skill mode the adapter gets the argument path item
                                    // together with the fetched skill.
                                    loadPath(pathItem, skillItem);

                                } else {
                                    myPathSkillsItem = new Gson().fromJson(new Gson().toJson(res.body()), PathSkillsItem.class);
                                    // In path mode only the fetched path item is shown; with a
                                    // null skill, loadPath names the upload after the path.
                                    loadPath(myPathSkillsItem, null);
                                }

                                mSwipeRefreshLayout.setRefreshing(false);
                                mProgressBar.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                                mSwipeRefreshLayout.setRefreshing(false);
                                mProgressBar.setVisibility(View.GONE);
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            // Background errors show the exception message; the appended "" makes
                            // a null message show as the text null.
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), e.getMessage() + "");
                            mSwipeRefreshLayout.setRefreshing(false);
                            mProgressBar.setVisibility(View.GONE);
                        } catch (Exception e1) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        }, false);
    }// end method


    /**
     * Builds a new adapter on each call, so anything held in the old adapter, such as uriGlobal,
     * is lost on refresh.
     */
    public void loadPath(PathSkillsItem part, SkillClass mSkill) {

        mAdapter = new SubmitQuickChallengeAdapter(SubmitQuickChallengeFragment.this, getActivity(), new Runnable() {
            @Override
            public void run() {

                prepareOverlay = true;

            }
        });
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.SetOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {

                // Only position 1 reacts: in skill mode it submits the skill for approval,
                // otherwise it leaves straight for the coach skills screen.
                switch (position) {

                    case 1:

                        if (skillHref != null) {
                            submitForApproval(skillHref);
                        }else {
                            onFinishSaveAndSubmit();
                        }


                        break;
                }
            }
        });


        mAdapter.setData(part, mSkill);
        // The upload is named after the skill when one is shown, else after the path; uploadVideo
        // does nothing without a pending videoUri.
        uploadVideo(part, mSkill == null ? part.getName() : mSkill.getName());

    }// end method


    // manager methods

    private void onFinishSaveAndSubmit() {

        // Pops this screen first, then either switches the visible CoachSkillsFragment to its
        // quick challenge tab and refreshes the preview list, or, if that screen is not visible,
        // replaces the container with a new one opened with the QUICK argument.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        fragmentManager.popBackStackImmediate();

        if (CoachSkillsFragment.getInstance() != null && CoachSkillsFragment.getInstance().isVisible()) {
            CoachSkillsFragment.getInstance().selectQuickChallengeTab();

            if (PreviewQuickChallengeFragment.getInstance() != null) {
                PreviewQuickChallengeFragment.getInstance().refreshRecyclerView("");
            }

        } else {

            Bundle args = new Bundle();
            args.putString("QUICK", "");

            BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, CoachSkillsFragment.newInstance(args));
        }
    }

    /**
     * Status 200, 201 or 204 counts as success and leaves the screen; any other code shows the
     * "message" field of the error body if present, else the generic error.
     */
    public void submitForApproval(String href) {

        api = new RestApi(getContext());
        api.checkInternet(new Runnable() {
            @Override
            public void run() {

                BackgroundWorker.run(getActivity(), "Loading..", new BackgroundWorker.TaskHandler() {

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.sentSkillApproval(href).execute();
                    }

                    @Override
                    public void onComplete(Object result) {

                        try {

                            Response res = (Response) result;
                            if (res.code() == 200 || res.code() == 201 || res.code() == 204) {
                                onFinishSaveAndSubmit();

                            } else {

                                // An error body that is not valid JSON throws here and ends in the
                                // generic error in the catch below.
                                JSONObject jsonObject = new JSONObject(res.errorBody().string());
                                if (jsonObject.has("message")) {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jsonObject.getString("message"));
                                } else {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                }
                            }

                        } catch (Exception e) {
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message) + " " + e.getMessage());

                        } catch (Exception e1) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });


    }


    // upload videos methods
    private void uploadVideo(PathSkillsItem part, String sName) {

        // The upload target is the skill href plus "/InstructionalVideo" when a skill was fetched,
        // else the path href plus "/OverviewVideo"; a path href X gives X/OverviewVideo.
        if (videoUri != null && !videoUploading) {
            videoUploading = true;
            Intent dataValues = new Intent();
            // The path item travels to the upload service under the EXTRA_PATH key.
            dataValues.putExtra("EXTRA_PATH", part);
            VideoUploadsService.saveAndCompress(this, skillItem == null ? part.getHref() + "/OverviewVideo" : skillItem.getHref() + "/InstructionalVideo", getActivity(), videoUri, dataValues, sName, null);
        }
    }

    /**
     * When the message contains "video-processing", schedules one refresh 10000 ms (10 s) later; a
     * null message throws inside the try and is only logged.
     */
    public void refreshAgainIfVideoIsProcessing(String message) {
        try {
            if (message.contains("video-processing")) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshRecyclerView("");
                    }
                }, 10000);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reuses the current skillHref so a refresh stays in the same skill or path mode.
     */
    public void refreshRecyclerView(String message) {
        getPath(message, skillHref);
    }

    /**
     * Static, so it needs no instance; it refreshes whichever of the two coach skill list
     * fragments currently exists.
     */
    public static void refreshFragments() {

        if (CoachSkillsFragment1.getInstance() != null) {
            CoachSkillsFragment1.getInstance().refreshRecyclerView();
        }

        if (CoachSkillsFragment2.getInstance() != null) {
            CoachSkillsFragment2.getInstance().refreshRecyclerView();
        }
    }



    // result methods and video change listener
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The name falls back to "" when both skillItem and pathItem are null, since the exception
        // is swallowed.
        String sName = "";
        try {
            sName = skillItem == null ? pathItem.getName() : skillItem.getName();
        } catch (Exception e) {
        }

        // A gallery pick takes the chosen video's URI from the result intent and uploads it to the
        // same target rule as uploadVideo.
        if (requestCode == GALLERY_REQUEST && resultCode == Activity.RESULT_OK) {

            Uri selectedVideo = data.getData();
            Intent dataValues = new Intent();
            dataValues.putExtra("EXTRA_SKILL", pathItem);
            VideoUploadsService.saveAndCompress(this, skillItem == null ? pathItem.getHref() + "/OverviewVideo" : skillItem.getHref() + "/InstructionalVideo", getActivity(), selectedVideo,
                    dataValues, sName, null);

        } else if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {

            // A camera result may carry no data URI, so it falls back to the URI the adapter
            // stored at launch; a null adapter leaves it null.
            Uri uriGlobal = null;
            try {
                uriGlobal = mAdapter.uriGlobal;

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Shadows the field, so a camera upload leaves the pending argument video untouched.
            Uri videoUri = data != null && data.getData() != null ? data.getData() : uriGlobal;

            Intent dataValues = new Intent();
            dataValues.putExtra("EXTRA_SKILL", pathItem);
            VideoUploadsService.saveAndCompress(this, skillItem == null ? pathItem.getHref() + "/OverviewVideo" : skillItem.getHref() + "/InstructionalVideo",
                    getActivity(), videoUri, dataValues, sName, null);

        }
    }

    @Override
    public void onVideoStatusChange(String status, Activity activity) {
        // Only a status of "OK", in any case, clears the pending upload and fetches again with
        // "Loading..."; any other status only redraws the list.
        if (getActivity() != null && status.equalsIgnoreCase("OK")) {
            videoUri = null;
            videoUploading = false;
            refreshRecyclerView("Loading...");
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
        // Stops the overlay on return unless the camera was launched from the permission path, and
        // clears prepareOverlay so onStop will not start it again.
        if (!permissionRequest) {
            MyGlobalFunctions.stopCameraOverlayService(getActivity());
            prepareOverlay = false;
        }
    }



    // permissions

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {

            case 123: {
                // Request 123 needs at least two results, and both of the first two must be
                // granted, before the camera starts; otherwise a toast is shown and this screen is
                // popped.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    MyGlobalFunctions.startCamera(this, getActivity(), CAMERA_REQUEST, new VideoURIListener() {
                        @Override
                        public void getVideoURI(Uri uri) {
                            if (uri != null) {
                                // Stores the output URI on the adapter for onActivityResult to use
                                // when the result intent has no data; the flags then start the
                                // overlay on the next onStop and keep onResume from stopping it.
                                mAdapter.uriGlobal = uri;
                            }
                            prepareOverlay = true;
                            permissionRequest = true;
                        }
                    });
                } else {

                    Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                }


                break;
            }

            default:
                // Any other request code is left to the Fragment default.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
