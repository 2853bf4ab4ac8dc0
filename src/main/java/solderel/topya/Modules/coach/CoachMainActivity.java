/*
 * Coach home screen that shows one page at a time in a single container and switches pages from a
 * bottom bar, a "plus" submenu overlay and two navigation drawers. Each bottom-bar pick other than
 * the menu and more tabs is stored in prevSelectedMenu, and closing the overlay or the home drawer
 * selects that tab again through updateBottomMenuSelectedItem. Hosted fragments call
 * setHomeToolbar to enter SIMPLE mode (no bottom margin, side drawer on) and
 * updateBottomNavigation to enter FULL mode (bar-height margin, home drawer on). The activity
 * binds to VideoUploadsService from onStart to onStop and publishes it in the static mServer;
 * logout reads the service's static upload map to decide whether to ask first. Network calls go
 * through RestApi inside BackgroundWorker, whose backgroundTask result reaches onComplete, or
 * whose exception reaches onError.
 */
package solderel.topya.Modules.coach;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appboy.ui.inappmessage.AppboyInAppMessageManager;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.heapanalytics.android.internal.HeapInternal;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import retrofit2.Response;

import solderel.topya.Model.FreeStyleMyTeamModel;
import solderel.topya.Model.SettingsModel;
import solderel.topya.Model.VideoUploadStatusModel;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.coach.my_teams.CoachMyTeamsAddNewTeam;
import solderel.topya.Modules.coach.my_teams.CoachMyTeamsFragment;
import solderel.topya.Modules.coach.my_teams.info.MyTeamInfoFragment;
import solderel.topya.Modules.coach.profile.CoachProfileSettings;
import solderel.topya.Modules.coach.skils_academy.CoachSkillsFragment;
import solderel.topya.Modules.coach.skils_academy.quick_challenge.PreviewQuickChallengeFragment;
import solderel.topya.Modules.notifications.NotificationsFragment;
import solderel.topya.Modules.player.activityfeed.ActivityFeedFragment;
import solderel.topya.Modules.player.leaderboard.LeaderBoardFragment;
import solderel.topya.Modules.signin.SplashScreen;
import solderel.topya.Modules.signup.SelectTeamActivity;
import solderel.topya.Modules.signup.SwitchOrAddNewRoleActivity;
import solderel.topya.Modules.videoUploads.VideosUploadFragment;
import solderel.topya.Modules.vote.VoteFragment;
import solderel.topya.R;
import solderel.topya.api.Constants;
import solderel.topya.api.RestApi;
import solderel.topya.components.menu.BottomNavigation;
import solderel.topya.components.menu.BottomNavigationMode;
import solderel.topya.components.menu.NavigationRoleType;
import solderel.topya.components.navigationdrawer.NavigationDrawerFragment;
import solderel.topya.components.navigationdrawer.NavigationDrawerFragmentHome;
import solderel.topya.components.navigationdrawer.NavigationItemType;
import solderel.topya.components.navigationdrawer.listeners.NavigationDrawerCallbacks;
import solderel.topya.components.navigationdrawer.listeners.NavigationDrawerCallbacksHome;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.listeners.ImageDoneDownloadingListener;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.service.VideoUploadsService;
import solderel.topya.utils.Animations;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.FirebaseAnalyticsUtil;
import solderel.topya.utils.MyGlobalFunctions;
import solderel.topya.utils.NetworkChangeReceiver;
import solderel.topya.utils.appboy.BrazeAppEventsUtil;
import solderel.topya.utils.appboy.CustomInAppMessageManagerListener;
import solderel.topya.utils.appboy.DeepLinkHandler;

import zendesk.support.guide.HelpCenterActivity;

/**
 * Gets position-based picks from the side drawer and type-based picks from the home drawer; both
 * lead into the same call_* methods, so a new destination needs a case in each switch to be
 * reachable from both drawers.
 */
public class CoachMainActivity extends AppCompatActivity
        implements
        NavigationDrawerCallbacks,
        NavigationDrawerCallbacksHome,
        ImageDoneDownloadingListener {


    /**
     * Menu item id of the last bottom-bar tab other than menu and more; 0 means none, and
     * updateBottomMenuSelectedItem then resets the icons instead of selecting one.
     */
    private int prevSelectedMenu = 0;
    /**
     * Static so other code can reach the bound upload service; set in onServiceConnected, cleared
     * in onServiceDisconnected, and null until the first bind completes.
     */
    public static VideoUploadsService mServer;
    /**
     * Built anew on each call_switch_or_add_role.
     */
    private Intent switchRoleIntent;
    @BindView(R.id.submenu_quick_challenge)
    public TextView submenuQuickChallenge;
    @BindView(R.id.submenu_team_contest)
    public TextView submenuTeamContest;
    @BindView(R.id.submenu_add_team)
    public TextView submenuAddTeam;
    @BindView(R.id.submenu_add_invite_code)
    public TextView submenuAddInviteCode;
    @BindView(R.id.submenu_invite_player)
    public TextView submenuInvitePlayer;
    /**
     * Overlay holding the submenu entries; shown when the center menu tab is picked and hidden
     * again by every submenu action, by tapping it, and by reselecting the menu tab.
     */
    @BindView(R.id.lay_bottom_nav_plus)
    public RelativeLayout bottomNavPlus;
    /**
     * Set true in onServiceConnected.
     */
    boolean mBounded;
    /**
     * True while a binding made in onStart is held; onStop unbinds only while it is true.
     */
    private boolean mBindRequested;
    /**
     * Passed to bindService in onStart with BIND_AUTO_CREATE; the IBinder is cast to
     * VideoUploadsService.LocalBinder, so the service must hand back that binder type.
     */
    ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The system calls this when the service's process goes away unexpectedly, not on
            // unbindService, so onStop clears mBounded itself.
            mBounded = false;
            mServer = null;
            Log.d("Service connection", "Service is disconnected");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBounded = true;
            // A ClassCastException here would mean the service returned a different binder class.
            VideoUploadsService.LocalBinder mLocalBinder = (VideoUploadsService.LocalBinder) service;
            mServer = mLocalBinder.getServerInstance();
            Log.d("Service connectiopn", "Service is connected");

        }
    };
    /**
     * Image targets written by onImageDownloaded.
     */
    ImageView imageCountryFlag;
    /**
     * The container's LinearLayout params, taken once in onCreate and changed in place by
     * setHomeToolbar and updateBottomNavigation to switch the bottom margin between 0 and
     * containerMarginBottom.
     */
    private LinearLayout.LayoutParams params;
    ImageView circleImageProfile;
    FragmentManager fragmentManager;
    @BindView(R.id.container)
    public FrameLayout container;

    private BottomNavigationMenuView menuView;
    @BindView(R.id.mToolbar)
    public ToolbarModule mToolbar;


    TextView numberOfNotifications;
    public User userMain;
    /**
     * Side drawer, active in SIMPLE mode; onBackPressed and updateProfileImage use it.
     */
    private NavigationDrawerFragment mNavigationDrawerFragment;
    /**
     * Home drawer, opened by the more tab and active in FULL mode.
     */
    public NavigationDrawerFragmentHome mNavigationDrawerFragmentHome;

    private RestApi api;
    private NetworkChangeReceiver networkReceiver;

    @BindView(R.id.navigation)
    public BottomNavigation bottomNavigation;

    /**
     * Bottom-bar height in pixels; applyDimension with COMPLEX_UNIT_PX returns its input
     * unchanged, so this is getDimension cut to int, e.g. 56dp on a density-3 screen gives 168.
     */
    private int containerMarginBottom;

    /**
     * Null when preferences hold no deep link; DeepLinkHandler.handle receives it either way at
     * the end of onCreate.
     */
    private Uri deepLink;
    /**
     * Posted 10 seconds after onCreate and removed in onPause, and not posted again on resume, so
     * the delayed home-screen event is logged only if the screen is not paused within those 10
     * seconds.
     */
    private Runnable runDelayed;
    private Handler handler = new Handler();

    /**
     * Reads the service class's static model directly, so it works whether or not the bind has
     * completed.
     */
    public static VideoUploadStatusModel getVideoUploadsModelFromService() {
        return VideoUploadsService.videoUploadStatusModel;
    }

    /**
     * Drops all upload entries by replacing the shared status model with a new one holding an
     * empty map, so call_logout's size check then sees zero; any exception is ignored.
     */
    public static void stopAllUploads() {
        try {
            VideoUploadsService.videoUploadStatusModel = new VideoUploadStatusModel();
            VideoUploadsService.videoUploadStatusModel.setHashMapVideos(new HashMap<>());
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so the @BindView fields and @OnClick
        // methods find their views; every later step uses those fields.
        setContentView(R.layout.coach_activity_main);
        ButterKnife.bind(this);

        // Comes from stored preferences and can be null; the team contest and intro video checks
        // below test for that.
        userMain = PreferencesManager.getInstance(this).getUser();
        containerMarginBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.bottom_navigation_height), getResources().getDisplayMetrics());
        params = (LinearLayout.LayoutParams) container.getLayoutParams();
        // The toolbar starts hidden; hosted fragments call setHomeToolbar to switch it to
        // HOME_COACH mode.
        mToolbar.setupToolbar(this, userMain, ToolbarMode.HIDDEN);
        mToolbar.setProfileListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The toolbar's profile icon opens profile settings with no arguments.
                call_profile_settings(null);
            }
        });
        setSupportActionBar(mToolbar);

        bottomNavigation.setType(NavigationRoleType.COACH);
        bottomNavigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        bottomNavPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the overlay background closes it and selects the tab that was active
                // before the menu tab.
                bottomNavPlus.setVisibility(View.GONE);
                updateBottomMenuSelectedItem(prevSelectedMenu);
            }
        });

        // The drawers are found through the framework fragment manager, while pages go through
        // getSupportFragmentManager; these are separate managers.
        mNavigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.fragment_drawer);
        mNavigationDrawerFragmentHome = (NavigationDrawerFragmentHome) getFragmentManager().findFragmentById(R.id.fragment_drawer_home);
        // Both drawers are set up on the same DrawerLayout; setHomeToolbar and
        // updateBottomNavigation later enable only one of them at a time.
        mNavigationDrawerFragment.setup(R.id.fragment_drawer, (DrawerLayout) findViewById(R.id.drawer), mToolbar, bottomNavigation);
        mNavigationDrawerFragmentHome.setup(R.id.fragment_drawer_home, (DrawerLayout) findViewById(R.id.drawer), mToolbar, NavigationRoleType.COACH);

        // The team contest entry is shown only when the user has rights with isCreateTeamContest
        // true; a null user or null rights hides it.
        submenuTeamContest.setVisibility(userMain == null || userMain.getRights() == null || !userMain.getRights().isCreateTeamContest() ? View.GONE : View.VISIBLE);

        // The first child of the BottomNavigationView is its menu view; the loop enlarges only the
        // center menu icon to a 40dp square, e.g. 120 pixels on a density-3 screen.
        menuView = (BottomNavigationMenuView) bottomNavigation.getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            final View iconView = menuView.getChildAt(i);
            switch (iconView.getId()) {
                case R.id.navigation_menu:
                    View icon = iconView.findViewById(R.id.navigation_bar_item_icon_view);

                    ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, displayMetrics);
                    layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, displayMetrics);
                    icon.setLayoutParams(layoutParams);
                    break;
            }
        }


        if (PreferencesManager.getInstance(this).hasDeepLink()) {
            deepLink = Uri.parse(PreferencesManager.getInstance(this).getDeepLink());

        }
        networkReceiver = new NetworkChangeReceiver();

        api = new RestApi(this);

        // The intro video plays once: the flag is cleared on the settings object before it is
        // passed to showVideoTutorial.
        if (userMain != null && userMain.getSettings() != null && userMain.getSettings().user_showCoachIntroVideo) {
            SettingsModel settings = userMain.getSettings();
            settings.user_showCoachIntroVideo = false;
            MyGlobalFunctions.showVideoTutorial(this, "TopYa! for Coaches", "CoachIntro", settings);
        }

        // The stored role name is appended to both home-screen event names, the immediate one and
        // the delayed one.
        final String roleName = PreferencesManager.getInstance(this).getUserRole();
        BrazeAppEventsUtil.logCustomEvent(this, BrazeAppEventsUtil.EVENT_HOME_SCREEN + roleName);
        runDelayed = new Runnable() {
            @Override
            public void run() {
                BrazeAppEventsUtil.logCustomEvent(CoachMainActivity.this, BrazeAppEventsUtil.EVENT_HOME_SCREEN_DELAYED + roleName);
            }
        };
        //call this delayed event
        handler.postDelayed(runDelayed, 10000L);

        FirebaseAnalyticsUtil.sendAppOpenEvent(this, roleName);

        // Runs before the branch code check so that, when a code is present, profile settings
        // replaces the home page in the container.
        loadHomeFragment();

        String branchcode = getIntent().getStringExtra("CODE_FROM_BRANCH_IO");
        // A missing or empty code skips this; otherwise the code goes to profile settings under
        // the same key.
        if (branchcode != null && !branchcode.equalsIgnoreCase("")) {
            Bundle bundle = new Bundle();
            bundle.putString("CODE_FROM_BRANCH_IO", branchcode);
            call_profile_settings(bundle);
        }

        try {
            // Paired with unregisterReceiver in onDestroy; a failure here is only printed.
            registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Braze in app messaging
        AppboyInAppMessageManager.getInstance().setCustomInAppMessageManagerListener(new CustomInAppMessageManagerListener(this));
        // Uploads kept from an earlier run (failed or cut off) go on from where they stopped.
        VideoUploadsService.resumeAllVideoUploads(this);

        //handle deeplink
        DeepLinkHandler.handle(this, deepLink);
    }


    private final BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Each selection attaches the reselect listener again, since the paths that close the
            // overlay or reset the icons detach it.
            bottomNavigation.setOnNavigationItemReselectedListener(mOnNavigationItemReselectedListener);
            // Makes the items in the menu's default group checkable again with exclusive checking.
            bottomNavigation.getMenu().setGroupCheckable(Menu.NONE, true, true);
            bottomNavPlus.setVisibility(View.GONE);
            // Menu and more open overlays rather than pages, so they are not recorded; e.g.
            // picking teams and then menu keeps prevSelectedMenu at navigation_teams, and closing
            // the overlay selects teams again.
            if (item.getItemId() != R.id.navigation_menu && item.getItemId() != R.id.navigation_more)
                prevSelectedMenu = item.getItemId();
            switch (item.getItemId()) {
                case R.id.navigation_menu: {
                    // The overlay fades in, and an open home drawer is closed so the two don't
                    // show together.
                    bottomNavPlus.setVisibility(View.VISIBLE);
                    bottomNavPlus.startAnimation(Animations.fadeIn());
                    if (mNavigationDrawerFragmentHome.isDrawerOpen()) {
                        mNavigationDrawerFragmentHome.closeDrawer();
                    }
                    return true;
                }
                case R.id.navigation_home: {
                    // Home is reloaded on every selection, unlike teams and skills.
                    loadHomeFragment();
                    return true;
                }
                case R.id.navigation_teams: {
                    // isChecked still holds the state from before this selection, so the teams
                    // page loads only when the tab was not already active.
                    if (!item.isChecked())
                        call_teams();
                    return true;
                }
                case R.id.navigation_skills: {
                    if (!item.isChecked())
                        call_skills();
                    return true;
                }
                case R.id.navigation_more: {
                    mNavigationDrawerFragmentHome.openDrawer();
                    return true;
                }
            }
            // Returning false for other ids tells the bar not to show that item as selected.
            return false;
        }
    };

    // listener event to current selected menu
    private final BottomNavigationView.OnNavigationItemReselectedListener mOnNavigationItemReselectedListener = new BottomNavigationView.OnNavigationItemReselectedListener() {
        @Override
        public void onNavigationItemReselected(@NonNull MenuItem item) {
            // Tapping menu again hides the overlay, detaches this listener and restores the
            // earlier tab; tapping more again closes the home drawer.
            switch (item.getItemId()) {
                case R.id.navigation_menu:
                    bottomNavigation.setOnNavigationItemReselectedListener(null);
                    bottomNavPlus.setVisibility(View.GONE);
                    updateBottomMenuSelectedItem(prevSelectedMenu);
                    break;
                case R.id.navigation_more:
                    closeDrawer();
                    break;
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("onActivityRes", "Main Activity");
        // The top page fragment is handed the result directly, in addition to the default
        // dispatch.
        Fragment fragment = BaseFragmentUtil.getTopFragment(this);
        if (fragment != null)
            fragment.onActivityResult(requestCode, resultCode, data);
        // For request code 900 the user is read again from preferences, kept only if non-null, and
        // the home page is rebuilt with argument 0; any exception is ignored.
        if (requestCode == 900) {
            try {
                User newUserModel = PreferencesManager.getInstance(CoachMainActivity.this).getUser();
                if (newUserModel != null) {
                    userMain = newUserModel;
                }
                // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws
                // if the activity state was already saved.
                getSupportFragmentManager().beginTransaction().replace(R.id.container, CoachMainHomeFragment.newInstance(0)).commitAllowingStateLoss();
                mNavigationDrawerFragment.refreshAdapter();

            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The profile image is refreshed every time the screen comes back, picking up a changed
        // avatar.
        updateProfileImage();
    }

    /**
     * Reloads the user from preferences before loading the avatar; a null user makes getAvatarURL
     * throw, and the catch then clears the side drawer's image.
     */
    public void updateProfileImage() {
        //get user variables
        userMain = PreferencesManager.getInstance(CoachMainActivity.this).getUser();

        try {
            Picasso.get()
                    .load(userMain.getAvatarURL())
                    .placeholder(android.R.color.transparent)
                    .fit()
                    .centerInside()
                    .into(mNavigationDrawerFragment.imageUserProfile);
        } catch (Exception e) {
            mNavigationDrawerFragment.imageUserProfile.setImageBitmap(null);
        }

    }

    /**
     * Does nothing in SIMPLE mode; otherwise closes the home drawer and, only when the plus
     * overlay is hidden, detaches the reselect listener and selects the earlier tab, so an open
     * overlay keeps the menu tab selected.
     */
    public void closeDrawer() {
        if (bottomNavigation.getMode() == BottomNavigationMode.SIMPLE)
            return;
        mNavigationDrawerFragmentHome.closeDrawer();
        if (bottomNavPlus.getVisibility() == View.GONE) {
            bottomNavigation.setOnNavigationItemReselectedListener(null);
            updateBottomMenuSelectedItem(prevSelectedMenu);
        }
    }

    /**
     * Only marks the more tab as checked in FULL mode; it does not open a drawer itself.
     */
    public void openDrawer() {
        if (bottomNavigation.getMode() == BottomNavigationMode.SIMPLE)
            return;
        bottomNavigation.getMenu().findItem(R.id.navigation_more).setChecked(true);
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // Positions follow the side drawer's list order; 4 and 5 build the leaderboard and vote
        // pages inline, and positions above 12 do nothing.
        switch (position) {
            case 0: {
                call_notifications();
                break;
            }
            case 1: {
                call_activity_feed();
                break;
            }
            case 2: {
                call_teams();
                break;
            }
            case 3: {
                call_skills();
                break;
            }
            case 4: {
                FragmentManager fragmentManagerX = getSupportFragmentManager();
                BaseFragmentUtil.replaceFragment(R.id.container, fragmentManagerX, LeaderBoardFragment.newInstance(null));
                break;
            }
            case 5: {
                FragmentManager fragmentManagerY = getSupportFragmentManager();
                BaseFragmentUtil.replaceFragment(R.id.container, fragmentManagerY, VoteFragment.newInstance(null));
                break;

            }
            case 6: {
                call_videos_uploading_activity();
                break;

            }
            case 7: {
                call_switch_or_add_role();
                break;

            }
            case 8: {
                call_profile_settings(null);
                break;

            }
            case 9: {
                call_privacy_policy();
                break;

            }
            case 10: {
                call_support(true);
                break;

            }
            case 11: {
                call_support(false);
                break;
            }
            case 12: {
                call_logout();
                break;
            }
        }
    }

    @Override
    public void onNavigationDrawerItemSelectedHome(NavigationItemType type) {
        // Types without a case here, such as any for teams or skills, do nothing.
        switch (type) {
            case LOGOUT: {
                call_logout();
                break;
            }

            case SUPPORT: {
                call_support(false);
                break;

            }

            case HOW_TO_PLAY: {
                call_support(true);
                break;

            }

            case PRIVACY_POLICY: {
                call_privacy_policy();
                break;

            }
            case PROFILE: {
                call_profile_settings(null);
                break;

            }
            case SWITCH_ROLE: {
                call_switch_or_add_role();
                break;

            }

            case VIDEOS_UPLOADING: {
                call_videos_uploading_activity();
                break;

            }
            case ACTIVITY_FEED: {
                call_activity_feed();
                break;

            }
            case NOTIFICATIONS: {
                call_notifications();
                break;

            }
        }
    }

    public void loadHomeFragment() {
        // A new home fragment is built on each call, so its state starts fresh.
        Fragment fragment = new CoachMainHomeFragment();
        BaseFragmentUtil.replaceFragment(R.id.container, getSupportFragmentManager(), fragment);
    }

    public void call_notifications() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, NotificationsFragment.newInstance(""));

    }

    public void call_skills() {
        FragmentManager fragmentManagerY = getSupportFragmentManager();
        BaseFragmentUtil.replaceFragment(R.id.container, fragmentManagerY, CoachSkillsFragment.newInstance(null));
    }

    public void call_teams() {
        FragmentManager fragmentManagerY = getSupportFragmentManager();
        BaseFragmentUtil.replaceFragment(R.id.container, fragmentManagerY, CoachMyTeamsFragment.newInstance(null));
    }


    public void call_activity_feed() {
        FragmentManager fragmentManagerY = getSupportFragmentManager();
        BaseFragmentUtil.replaceFragment(R.id.container, fragmentManagerY, ActivityFeedFragment.newInstance(null));
    }

    public void call_support(boolean isArticles) {

        // true opens help articles limited to one section id; false opens the whole help center.
        if (isArticles) {
            HelpCenterActivity.builder()
                    .withArticlesForSectionIds(205903868L)
                    .show(this);
        } else {
            HelpCenterActivity.builder()
                    .show(this);
        }
    }

    @OnClick(R.id.submenu_invite_player)
    public void call_invite_player_submenu() {
        bottomNavPlus.setVisibility(View.GONE);
        updateBottomMenuSelectedItem(prevSelectedMenu);
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(CoachMainActivity.this, "Loading...", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(CoachMainActivity.this, "" + e.getMessage());
                        } catch (Exception e1) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object value) {
                        try {
                            // Unchecked cast of the value returned by backgroundTask below.
                            Response<FreeStyleMyTeamModel> response = (Response<FreeStyleMyTeamModel>) value;

                            Gson gson = new Gson();
                            // The body is sent through Gson and back into a FreeStyleMyTeamModel;
                            // a null body becomes the JSON text null, which parses back to null
                            // and leads to the alert with the response message.
                            final FreeStyleMyTeamModel myTeamsData = gson.fromJson(new Gson().toJson(response.body()), FreeStyleMyTeamModel.class);
                            if (myTeamsData == null) {
                                MyGlobalFunctions.showAlertDialogWithTwoButton(CoachMainActivity.this, "" + response.message());
                                return;
                            }
                            if (myTeamsData.getItems().size() == 1) {
                                Intent intent = new Intent();
                                // The team and an INVITE flag go into an Intent only to collect
                                // them into a Bundle for MyTeamInfoFragment.
                                intent.putExtra("EXTRA_TEAM", myTeamsData.getItems().get(0));
                                intent.putExtra("INVITE", true);
                                FragmentManager fragmentManagerY = getSupportFragmentManager();
                                BaseFragmentUtil.replaceFragment(R.id.container, fragmentManagerY, MyTeamInfoFragment.newInstance(intent.getExtras()));
                            } else if (myTeamsData.getItems().size() > 1) {
                                // The adapter lists teams using each item's toString.
                                ArrayAdapter arrayAdapter = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_list_item_1, myTeamsData.getItems());
                                AlertDialog.Builder alertbox = new AlertDialog.Builder(CoachMainActivity.this);
                                alertbox.setTitle("Active Teams");
                                alertbox.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        //navigate to team invite screen
                                        arg0.dismiss();

                                        Intent intent = new Intent();
                                        // arg1 is the picked row, which indexes the same list the
                                        // adapter shows.
                                        intent.putExtra("EXTRA_TEAM", myTeamsData.getItems().get(arg1));
                                        intent.putExtra("INVITE", true);
                                        FragmentManager fragmentManagerY = getSupportFragmentManager();
                                        BaseFragmentUtil.replaceFragment(R.id.container, fragmentManagerY, MyTeamInfoFragment.newInstance(intent.getExtras()));
                                    }
                                });
                                alertbox.setNegativeButton("Cancel",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface arg0, int arg1) {
                                                arg0.dismiss();
                                            }
                                        });

                                // show alert
                                alertbox.show();
                            } else {
                                // With no active teams the coach is sent to create one.
                                call_add_team();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // The request path joins the teams prefix, the user's href and the active
                        // filter, limited to 50 teams.
                        return api.getNextHref(Constants.TEAMS_ALL + userMain.getHref() + Constants.TEAMS_ACTIVE_FILTER + "&Top=50").execute();
                    }
                });
            }
        });
    }

    @OnClick(R.id.submenu_team_contest)
    public void call_create_contest() {
        bottomNavPlus.setVisibility(View.GONE);
        bottomNavigation.setOnNavigationItemReselectedListener(null);
        updateBottomMenuSelectedItem(prevSelectedMenu);
        call_teams();
        startActivity(new Intent(this, SelectTeamActivity.class).putExtra("COACH_CREATE_CONTEST", ""));
    }

    @OnClick(R.id.submenu_quick_challenge)
    public void call_quick_challenge() {
        bottomNavPlus.setVisibility(View.GONE);
        bottomNavigation.setOnNavigationItemReselectedListener(null);
        updateBottomMenuSelectedItem(prevSelectedMenu);
        BaseFragmentUtil.replaceFragment(R.id.container, getSupportFragmentManager(), PreviewQuickChallengeFragment.newInstance(null));
    }

    @OnClick(R.id.submenu_add_team)
    public void call_add_team() {
        bottomNavPlus.setVisibility(View.GONE);
        bottomNavigation.setOnNavigationItemReselectedListener(null);
        updateBottomMenuSelectedItem(prevSelectedMenu);
        call_teams();
        startActivity(new Intent(this, CoachMyTeamsAddNewTeam.class));
    }

    public void call_logout() {

        try {
            if (getVideoUploadsModelFromService().getHashMapVideos().size() > 0) {
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.videos_uploading_in_progress_dialog);
                Button okBtn = (Button) dialog.findViewById(R.id.btn_ok);
                HeapInternal.suppress_android_widget_TextView_setText((TextView) dialog.findViewById(R.id.txt_info), "You currently have videos uploading. Logging out will stop your video uploads.  Are you sure you still want to Log Out?");
                HeapInternal.suppress_android_widget_TextView_setText(okBtn, "Yes, Log Out and Stop video uploads");
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        stopAllUploads();
                        logOutSuccess();
                    }
                });
                Button cancelBtn = (Button) dialog.findViewById(R.id.btn_decline);
                HeapInternal.suppress_android_widget_TextView_setText(cancelBtn, "Cancel");
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

                // Set after show and only logs; both buttons dismiss the dialog themselves.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        Log.e("dialog", "onDismiss");
                    }
                });
            } else {
                logOutSuccess();
            }
        } catch (Exception e) {
            logOutSuccess();
        }
    }

    /**
     * bundle may be null; the callers here pass CODE_FROM_BRANCH_IO or INVITE_FRAGMENT.
     */
    public void call_profile_settings(Bundle bundle) {
        FragmentManager fragmentManagerY = getSupportFragmentManager();
        BaseFragmentUtil.replaceFragment(R.id.container, fragmentManagerY, CoachProfileSettings.newInstance(bundle));
    }

    @OnClick(R.id.submenu_add_invite_code)
    public void call_profile_settings_submenu() {
        bottomNavPlus.setVisibility(View.GONE);
        bottomNavigation.setOnNavigationItemReselectedListener(null);
        updateBottomMenuSelectedItem(prevSelectedMenu);


        Bundle bundle = new Bundle();
        // Only the key's presence is used to mark the invite case, so its value is empty.
        bundle.putString("INVITE_FRAGMENT", "");

        call_profile_settings(bundle);
    }

    private void call_switch_or_add_role() {
        // The branch code extra from this activity's launch intent is passed on, null if it was
        // never set, together with fromDrawer true.
        switchRoleIntent = new Intent(this, SwitchOrAddNewRoleActivity.class).
                putExtra("CODE_FROM_BRANCH_IO", getIntent().getStringExtra("CODE_FROM_BRANCH_IO"));
        switchRoleIntent.putExtra("fromDrawer", true);
        startActivity(switchRoleIntent);
    }

    public void call_videos_uploading_activity() {
        FragmentManager fragmentManagerY = getSupportFragmentManager();
        BaseFragmentUtil.replaceFragment(R.id.container, fragmentManagerY, VideosUploadFragment.newInstance(null));
    }

    public void call_privacy_policy() {
        // Hands the privacy URL to whatever app handles ACTION_VIEW for it.
        Intent privacyPolicy = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.PRIVACY_URL));
        startActivity(privacyPolicy);
    }

    @Override
    public void onBackPressed() {

        // Only the side drawer is checked; otherwise default back handling runs.
        if (mNavigationDrawerFragment.isDrawerOpen()) {
            mNavigationDrawerFragment.closeDrawer();
        } else {
            super.onBackPressed();
        }


    }

    /**
     * Both outcomes open the splash screen, remove the stored token and user, and finish, so a
     * failed server call still logs out locally; BackgroundWorker shows the given text while the
     * call runs.
     */
    public void logOutSuccess() {
        api = new RestApi(this);
        BackgroundWorker.run(this, "Loging out..", new BackgroundWorker.TaskHandler() {
            @Override
            public void onError(Exception e) {
                try {
                    e.printStackTrace();
                    Log.d("comp", "err");
                } catch (Exception e1) {
                    e.printStackTrace();
                }
                startActivity(new Intent(CoachMainActivity.this, SplashScreen.class));
                PreferencesManager.getInstance(CoachMainActivity.this).removeToken();
                PreferencesManager.getInstance(CoachMainActivity.this).removeUser();
                finish();
            }

            @Override
            public void onComplete(Object value) {
                try {

                    startActivity(new Intent(CoachMainActivity.this, SplashScreen.class));
                    PreferencesManager.getInstance(CoachMainActivity.this).removeToken();
                    PreferencesManager.getInstance(CoachMainActivity.this).removeUser();
                    finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public Object backgroundTask() throws Exception {
                return api.logOutSuccess().execute();
            }
        });
    }

    @Override
    public void onImageDownloaded(int flagId, boolean flagResetImage, Bitmap bitmap, String urlKey) {
        try {
            // An id matching the user's avatar id updates both profile images; any other key is
            // taken as the country flag; exceptions are printed.
            if (userMain.getAvatarID().equalsIgnoreCase(urlKey)) {
                circleImageProfile.setImageBitmap(bitmap);
                mNavigationDrawerFragment.imageUserProfile.setImageBitmap(bitmap);
            } else
                imageCountryFlag.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the user when online, stores it, and reads it back from preferences so userMain
     * holds the stored form; a null read keeps the old value, and the side drawer list is then
     * refreshed.
     */
    public void getUserDetail() {
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(CoachMainActivity.this, "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete(Object value) {
                        Response<User> response = (Response<User>) value;
                        PreferencesManager.getInstance(CoachMainActivity.this).addUser(response.body());
                        User newUserModel = PreferencesManager.getInstance(CoachMainActivity.this).getUser();
                        if (newUserModel != null) {
                            userMain = newUserModel;
                        }
                        mNavigationDrawerFragment.refreshAdapter();
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getUserDetail().execute();
                    }
                });

            }
        });

    }

    /**
     * Enters SIMPLE mode: the container loses its bottom margin, the side drawer is enabled, the
     * home drawer disabled, and the given toolbar is set up in HOME_COACH mode; the parameter
     * shadows the field and a non-zero value is stored by updateBottomMenuSelectedItem.
     */
    public void setHomeToolbar(int prevSelectedMenu, ToolbarModule toolbar) {

        params.setMargins(0, 0, 0, 0);
        container.setLayoutParams(params);
        bottomNavigation.setMode(BottomNavigationMode.SIMPLE);
        updateBottomMenuSelectedItem(prevSelectedMenu);
        mNavigationDrawerFragment.setup(R.id.fragment_drawer, (DrawerLayout) findViewById(R.id.drawer), toolbar, bottomNavigation);
        mNavigationDrawerFragment.enableDrawer();
        mNavigationDrawerFragmentHome.disableDrawer();
        toolbar.setupToolbar(this, userMain, ToolbarMode.HOME_COACH);
    }

    /**
     * Enters FULL mode with a bottom margin equal to the bar height so content stays above the
     * bar; the field is cleared first, so passing 0 leaves no remembered tab and resets the icons,
     * while e.g. navigation_teams is stored and selected.
     */
    public void updateBottomNavigation(int prevSelectedMenu) {

        params.setMargins(0, 0, 0, containerMarginBottom);
        container.setLayoutParams(params);
        mNavigationDrawerFragment.disableDrawer();
        mNavigationDrawerFragmentHome.enableDrawer();
        bottomNavigation.setMode(BottomNavigationMode.FULL);
        this.prevSelectedMenu = 0;
        if (prevSelectedMenu != 0)
            updateBottomMenuSelectedItem(prevSelectedMenu);
        else
            resetBottomMenu();

        // Any open overlay or home drawer is closed when the mode changes.
        bottomNavPlus.setVisibility(View.GONE);

        if (mNavigationDrawerFragmentHome.isDrawerOpen()) {
            mNavigationDrawerFragmentHome.closeDrawer();
        }

    }

    /**
     * Detaches the reselect listener until the next selection attaches it again, then clears the
     * icons.
     */
    public void resetBottomMenu() {
        bottomNavigation.setOnNavigationItemReselectedListener(null);
        bottomNavigation.resetIcons();
    }

    /**
     * A value of 0 resets the bar; any other id is stored as the new prevSelectedMenu and
     * selected.
     */
    public void updateBottomMenuSelectedItem(int prevSelectedMenu) {
        if (prevSelectedMenu == 0) {
            resetBottomMenu();
        } else {
            this.prevSelectedMenu = prevSelectedMenu;
            bottomNavigation.selectIcon(prevSelectedMenu);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // BIND_AUTO_CREATE creates the upload service if it is not already running.
        Intent mIntent = new Intent(this, VideoUploadsService.class);
        mBindRequested = bindService(mIntent, mConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate.
        super.onDestroy();
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the delayed home-screen event if it has not run yet.
        handler.removeCallbacks(runDelayed);
    }

    @Override
    protected void onStop() {
        super.onStop();
        //Unbind service
        if (mBindRequested) {
            unbindService(mConnection);
            mBindRequested = false;
        }
        // Cleared here because unbindService does not call onServiceDisconnected.
        mBounded = false;

    }
}
