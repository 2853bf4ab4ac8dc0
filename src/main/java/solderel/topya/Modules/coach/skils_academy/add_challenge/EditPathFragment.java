/*
 * Shows one coach skill path as a list under a toolbar, loads it from the server and lets the
 * coach open a skill, add one, or upload a video. onCreateView reads the arguments. When an
 * EXTRA_SKILL path item is passed, getPath fetches that path right away; otherwise getProduct
 * first fetches the product's coach recommendation to find the path item and then calls getPath.
 * Both fetches check the connection, run off the main thread through BackgroundWorker, and
 * round-trip the response body through Gson; each getPath result rebuilds the adapter in
 * loadSkill. Camera and gallery results go to VideoUploadsService with this fragment as the status
 * listener, and an OK status reloads this path and both coach skills lists. The prepareOverlay and
 * permissionRequest flags link the camera permission callback, onStop and onResume so the camera
 * overlay service is started or stopped at the right time.
 */
package solderel.topya.Modules.coach.skils_academy.add_challenge;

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

import retrofit2.Response;

import solderel.topya.Model.Product.ProductsAvailableModelClass;
import solderel.topya.Model.ProductObject;
import solderel.topya.Model.path.PathSkillsItem;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.coach.skils_academy.CoachSkillsFragment1;
import solderel.topya.Modules.coach.skils_academy.CoachSkillsFragment2;
import solderel.topya.R;
import solderel.topya.api.Constants;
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
import solderel.topya.utils.appboy.DeepLinkHandler;

public class EditPathFragment extends Fragment implements VideoStatusListener {

    /**
     * Request codes that onActivityResult matches; CAMERA_REQUEST is also handed to startCamera so
     * the result comes back with it.
     */
    private static final int CAMERA_REQUEST = 1000;
    private static final int GALLERY_REQUEST = 2000;
    /**
     * Set by each newInstance call and returned by getInstance, so it holds only the most recently
     * created instance, whether or not that one is still shown.
     */
    private static EditPathFragment fragment;
    /**
     * The full path parsed from the last getPath response; the adapter's click handler uses its
     * own copy, not this field.
     */
    PathSkillsItem myPathSkillsItem;
    /**
     * The path item whose href getPath fetches; href + "/OverviewVideo" is where picked or
     * recorded videos are uploaded, so it must be set before either runs.
     */
    PathSkillsItem skillsItem;
    public User userMain;
    /**
     * Set true by the adapter's runnable or by the camera callback; onStop starts the overlay
     * service only while it is true, then clears both flags.
     */
    public boolean prepareOverlay = false;
    /**
     * True only between the camera callback and the next onStop; while set, onResume leaves the
     * overlay service running.
     */
    private boolean permissionRequest = false;
    /**
     * Base href that getProduct appends Constants.COACH_RECOMMENDATION to; it comes from the
     * EXTRA_PRODUCT argument.
     */
    private String mainProductHref = "";
    /**
     * The four views are bound in onCreateView and set back to null by unbind in onDestroy.
     */
    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;
    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.toolbar_actionbar)
    public ToolbarModule mToolbar;
    /**
     * Kept as a field so getPath can remove "deepLink" from the same bundle after handling it.
     */
    private Bundle args;
    private EditPathAdapter mAdapter;
    private RestApi api;
    private Unbinder unbinder;
    private String deepLinkSkill;

    public EditPathFragment() {
    }

    /**
     * Every call replaces the static instance that getInstance returns.
     */
    public static EditPathFragment newInstance(Bundle args) {
        fragment = new EditPathFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static EditPathFragment getInstance() {
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this the bound view fields are null, and a second unbind throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (prepareOverlay) {
            prepareOverlay = false;
            permissionRequest = false;
            MyGlobalFunctions.startCameraOverlayService(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootView = inflater.inflate(R.layout.global_recycler_view_whit_toolbar, container, false);
        // Must run before any of the bound views is used below.
        unbinder = ButterKnife.bind(this, rootView);


        // Read again in onResume so the user stays current after returning to this screen.
        userMain = PreferencesManager.getInstance(getActivity()).getUser();

        //set default toolbar
        mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.SIMPLE);

        BaseFragmentUtil.updateBottomNavigation(getActivity(), this, R.id.navigation_skills);

        //set title for this fragment
        //---------------------------
        mToolbar.setTitle("SKILLS ACADEMY");
        //---------------------------

        args = getArguments() != null ? getArguments() : new Bundle();
        // Both values are null when their keys are missing from the arguments.
        mainProductHref = args.getString("EXTRA_PRODUCT");
        deepLinkSkill = args.getString("deepLink");

        // Whether this key is present decides which of the two loading paths runs below.
        if (args.containsKey("EXTRA_SKILL")) {
            //if we transfer this skills we have Path with all skill items
            skillsItem = (PathSkillsItem) args.getSerializable("EXTRA_SKILL");
        }

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        api = new RestApi(getActivity());

        // Without a path item the product has to be fetched first; getProduct then calls getPath
        // itself.
        if (skillsItem == null) {
            //get all path items
            getProduct();
        } else {
            getPath("");
        }

        //refresh recycler view
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // An empty title makes getPath show the progress bar as well as the swipe
                        // spinner.
                        refreshRecyclerView("");
                    }
                }
        );
        return rootView;
    }

    /**
     * Shows the progress bar, then in the background GETs mainProductHref + COACH_RECOMMENDATION.
     * The first product's path becomes skillsItem, and getPath("") is chained only after that. Any
     * failure, including a parsing error, hides both indicators and shows the exception message in
     * a dialog.
     */
    public void getProduct() {
        mProgressBar.setVisibility(View.VISIBLE);
        api.checkInternet(new Runnable() {
            @Override
            public void run() {

                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {

                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            mSwipeRefreshLayout.setRefreshing(false);
                            mProgressBar.setVisibility(View.GONE);
                            // Appending "" turns a null message into the text "null" instead of
                            // passing null.
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), (e.getMessage() + ""));
                        } catch (Exception er) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object object) {
                        try {
                            Response response = (Response) object;
                            // The body is serialised back to JSON and parsed again to convert it
                            // into the model class.
                            ProductsAvailableModelClass productsAll = new Gson().fromJson(new Gson().toJson(response.body()), ProductsAvailableModelClass.class);

                            //here we have only one product
                            ProductObject product = productsAll.products.getItems().get(0);
                            skillsItem = product.getPath();
                            mProgressBar.setVisibility(View.GONE);
                            mSwipeRefreshLayout.setRefreshing(false);
                            getPath("");
                        } catch (Exception e) {
                            onError(e);
                        }

                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getNextHref(mainProductHref + Constants.COACH_RECOMMENDATION).execute();
                    }
                });
            }
        }, false);
    }

    /**
     * An empty title shows the progress bar. A non-empty title, such as "Loading..." from
     * onVideoStatusChange, leaves the bar hidden and is passed to BackgroundWorker.run instead. A
     * null title neither shows the bar nor fails here.
     */
    private void getPath(final String stringTitle) {
        if (mProgressBar != null && stringTitle != null && stringTitle.isEmpty()) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        api.checkInternet(new Runnable() {
            @Override
            public void run() {

                BackgroundWorker.run(getActivity(), stringTitle, new BackgroundWorker.TaskHandler() {

                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), (e.getMessage() + ""));
                            mSwipeRefreshLayout.setRefreshing(false);
                            mProgressBar.setVisibility(View.GONE);
                        } catch (Exception er) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object object) {
                        // A detached fragment has no activity, so the result is dropped and the
                        // spinners are left as they are.
                        if (getActivity() != null) {
                            try {
                                Response response = (Response) object;
                                myPathSkillsItem = new Gson().fromJson(new Gson().toJson(response.body()), PathSkillsItem.class);
                                // Builds a new adapter on every successful load, which also resets
                                // the list to the fetched data.
                                loadSkill(myPathSkillsItem);

                                // deepLinkSkill is cleared once handled, so a reload does not
                                // pass the same link to DeepLinkHandler again.
                                if (deepLinkSkill != null && !deepLinkSkill.isEmpty()) {
                                    DeepLinkHandler.getSkill(getActivity(), Uri.parse(deepLinkSkill), myPathSkillsItem);
                                    deepLinkSkill = null;
                                    args.remove("deepLink"); // onCreateView reads it again on Back
                                }

                                mSwipeRefreshLayout.setRefreshing(false);
                                mProgressBar.setVisibility(View.GONE);
                            } catch (Exception e) {
                                onError(e);
                            }
                        }

                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // Reads skillsItem when the task runs, so it uses whatever getProduct or
                        // the arguments set last.
                        return api.getNextHref(skillsItem.getHref()).execute();
                    }
                });
            }
        }, false);
    }


    /**
     * Sets the toolbar title, installs a fresh adapter and click listener, then hands it the data.
     * Position 0 is the header and does nothing. Positions between it and the last one map to
     * skill index position - 1, and the last position opens the add screen. For example, with
     * getItemCount() 5, positions 1 to 3 open skills 0 to 2 and position 4 opens
     * AddSkillsChallengeFragment.
     */
    public void loadSkill(PathSkillsItem skills) {

        mToolbar.setTitle(skills.getName());
        mAdapter = new EditPathAdapter(this, getActivity(), skills.getName(), skills.getDescription(), new Runnable() {
            @Override
            public void run() {
                // Called from the adapter so the next onStop starts the camera overlay service.
                prepareOverlay = true;
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.SetOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position != 0 && position < mAdapter.getItemCount() - 1) {
                    Bundle bundle = new Bundle();
                    // The path itself and the clicked adapter position travel with the skill, so
                    // the info screen can see its neighbours.
                    bundle.putSerializable("EXTRA_SKILL", mAdapter.pathSkillsItem.getSkills().getItems().get(position - 1));
                    bundle.putSerializable("EXTRA_PATH", mAdapter.pathSkillsItem);
                    bundle.putInt("EXTRA_SKILL_POSITION", position);

                    FragmentManager ft = getActivity().getSupportFragmentManager();
                    BaseFragmentUtil.replaceFragment(R.id.container, ft, SkillChallengeInfoFragment.newInstance(bundle));
                } else if (position == mAdapter.getItemCount() - 1) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("EXTRA_PATH", mAdapter.pathSkillsItem);
                    bundle.putInt("EXTRA_SKILL_POSITION", position);
                    FragmentManager ft = getActivity().getSupportFragmentManager();
                    BaseFragmentUtil.replaceFragment(R.id.container, ft, AddSkillsChallengeFragment.newInstance(bundle));
                }
            }
        });
        // Set after the listener is attached, so rows built from this data already have it.
        mAdapter.setData(skills);

    }

    /**
     * When the status contains "video-processing", the path is reloaded once after 10000 ms; it
     * repeats only if this is called again with that status. A null status throws inside the try
     * and is only printed.
     */
    public void refreshAgainIfVideoIsProcessing(String status) {
        try {
            if (status.contains("video-processing")) {
                // A no-argument Handler posts to the looper of the calling thread, so this must be
                // called on a thread that has one.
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

    public void refreshRecyclerView(String stringTitle) {
        getPath(stringTitle);
    }

    /**
     * Reloads the two coach skills lists if an instance of each exists, so they show the new
     * upload too.
     */
    public static void refreshFragments() {
        if (CoachSkillsFragment1.getInstance() != null) {
            CoachSkillsFragment1.getInstance().refreshRecyclerView();
        }

        if (CoachSkillsFragment2.getInstance() != null) {
            CoachSkillsFragment2.getInstance().refreshRecyclerView();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Empty by default so the upload still gets a title when reading the name fails.
        String challengeTitle = "";

        try {
            // challengeTitle stays "" when skillsItem is null or has no name.
            challengeTitle = skillsItem.getName();
        } catch (Exception e) {

        }

        // Gallery picks carry the video URI in the result intent. The skill item goes along in the
        // intent handed to the upload service, and uploads target the path's "/OverviewVideo".
        if (requestCode == GALLERY_REQUEST && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            Intent updateFeedIntent = new Intent();
            updateFeedIntent.putExtra("EXTRA_SKILL", skillsItem);
            VideoUploadsService.saveAndCompress(this, skillsItem.getHref() + "/OverviewVideo", getActivity(), uri, updateFeedIntent, challengeTitle, null);
        } else if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            Uri uri = null;
            try {
                // The URI the camera callback stored on the adapter; the catch covers an adapter
                // that was never created.
                uri = mAdapter.uriGlobal;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A result intent with data replaces the saved URI.
            if (data != null && data.getData() != null) {
                // A result intent with data replaces the saved URI.
                uri = data.getData();
            }

            Intent callbackIntent = new Intent();
            callbackIntent.putExtra("EXTRA_SKILL", skillsItem);
            VideoUploadsService.saveAndCompress(this, skillsItem.getHref() + "/OverviewVideo", getActivity(), uri, callbackIntent, challengeTitle, null);
        }
    }

    /**
     * Only a case-insensitive "OK" acts: it reloads with the "Loading..." title, so the progress
     * bar stays hidden, and then refreshes the coach skills lists. Every other status is ignored
     * here.
     */
    @Override
    public void onVideoStatusChange(final String status, final Activity activity) {
        if (getActivity() != null) {
            if (status.equalsIgnoreCase("OK")) {
                refreshRecyclerView("Loading...");
                refreshFragments();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        userMain = PreferencesManager.getInstance(getActivity()).getUser();

        // Returning from the camera opened after the permission grant leaves the overlay running;
        // any other resume stops it and clears prepareOverlay.
        if (!permissionRequest) {
            //close camera here;
            MyGlobalFunctions.stopCameraOverlayService(getActivity());
            prepareOverlay = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        //Checking the request code of our request
        switch (requestCode) {
            // Only request code 123 is handled here; every other code goes to the superclass.
            case 123:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // The callback stores the output URI on the adapter for onActivityResult, and
                    // sets both flags so onStop starts the overlay and onResume does not stop it.
                    MyGlobalFunctions.startCamera(this, getActivity(), CAMERA_REQUEST, new VideoURIListener() {
                        @Override
                        public void getVideoURI(Uri data) {
                            if (data != null) {
                                mAdapter.uriGlobal = data;
                            }
                            //show overlay
                            prepareOverlay = true;
                            permissionRequest = true;
                        }
                    });
                    //perform action when allow permission success
                } else {
                    Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
                    //when denied go back to the previous screen
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
