/*
 * Runs the player role's main screen: one container frame whose fragment is swapped by the bottom
 * navigation, the navigation drawer and the plus submenu, each through
 * BaseFragmentUtil.replaceFragment. onCreate binds views, loads the stored user, wires the
 * toolbar, bottom bar and drawer, logs analytics events, shows the home fragment, registers a
 * connectivity receiver, resumes pending uploads and passes any stored deep link to
 * DeepLinkHandler. prevSelectedMenu is shared by the selection listeners, submenu handlers and
 * back handling so the highlighted tab can be restored when the drawer or plus overlay closes.
 * Fragments call setHomeToolbar or updateBottomNavigation to switch the bar between SIMPLE and
 * FULL modes. The upload service is bound in onStart and unbound in onStop.
 */
package solderel.topya.Modules.player;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.google.android.play.core.review.ReviewInfo;

import java.util.HashMap;

import retrofit2.Call;

import solderel.topya.Model.Leaderboards.Contest.ContestModel;
import solderel.topya.Model.SettingsModel;
import solderel.topya.Model.VideoUploadStatusModel;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.Fundraiser.FundraiserSelectFragment;
import solderel.topya.Modules.WhatsNext.WhatsNextFragment;
import solderel.topya.Modules.notifications.NotificationsFragment;
import solderel.topya.Modules.player.activityfeed.ActivityFeedFragment;
import solderel.topya.Modules.player.fans.FansFragment;
import solderel.topya.Modules.player.freestyle.HeadToHeadFragment;
import solderel.topya.Modules.player.highlights.HighlightsFragment;
import solderel.topya.Modules.player.leaderboard.LeaderBoardFragment;
import solderel.topya.Modules.player.privacy.PrivacyFragment;
import solderel.topya.Modules.player.profile.ProfileSettingsFragment;
import solderel.topya.Modules.player.skills.SkillsFragment;
import solderel.topya.Modules.signin.SplashScreen;
import solderel.topya.Modules.signup.SwitchOrAddNewRoleActivity;
import solderel.topya.Modules.store.Purchase;
import solderel.topya.Modules.store.StoreFragment;
import solderel.topya.Modules.videoUploads.VideosUploadFragment;
import solderel.topya.Modules.vote.VoteFragment;
import solderel.topya.R;
import solderel.topya.api.Constants;
import solderel.topya.api.RestApi;
import solderel.topya.components.menu.BottomNavigation;
import solderel.topya.components.menu.BottomNavigationMode;
import solderel.topya.components.menu.NavigationRoleType;
import solderel.topya.components.navigationdrawer.NavigationDrawerFragmentHome;
import solderel.topya.components.navigationdrawer.NavigationItemType;
import solderel.topya.components.navigationdrawer.listeners.NavigationDrawerCallbacksHome;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.listeners.ImageDoneDownloadingListener;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.service.VideoUploadsService;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.FirebaseAnalyticsUtil;
import solderel.topya.utils.MyGlobalFunctions;
import solderel.topya.utils.NetworkChangeReceiver;
import solderel.topya.utils.appboy.BrazeAppEventsUtil;
import solderel.topya.utils.appboy.CustomInAppMessageManagerListener;
import solderel.topya.utils.appboy.DeepLinkHandler;

import zendesk.support.guide.HelpCenterActivity;

public class MainActivity extends AppCompatActivity implements NavigationDrawerCallbacksHome, ImageDoneDownloadingListener {

    /**
     * Static, so it is shared by every instance of the activity; onCreate clears it right after
     * reading the stored user, and the shown code never sets it back to true.
     */
    public static boolean isTheMainUserChanged = true;
    /**
     * Set in onPause and cleared in onResume and loadHomeFragment; nothing in this class branches
     * on it.
     */
    private boolean onPause = false;
    public NavigationDrawerFragmentHome mNavigationDrawerFragmentHome;
    public User userMain;
    public ContestModel contests;
    /**
     * The container's LinearLayout params, captured once in onCreate; setHomeToolbar and
     * updateBottomNavigation change only the bottom margin and reapply them.
     */
    private LinearLayout.LayoutParams params;
    ImageView imageCountryFlag;

    @BindView(R.id.navigation)
    public BottomNavigation bottomNavigation;

    @BindView(R.id.container)
    public FrameLayout container;
    /**
     * Overlay for the plus submenu, shown when the navigation_menu item is picked and hidden by a
     * tap on it, by back, or by any submenu handler.
     */
    @BindView(R.id.lay_bottom_nav_plus)
    public RelativeLayout bottomNavPlus;
    @BindView(R.id.drawer)
    public DrawerLayout drawerLayout;
    @BindView(R.id.mToolbar)
    public ToolbarModule mToolbar;
    @BindView(R.id.submenu_share_fundraiser)
    public TextView submenuShareFundraiser;
    @BindView(R.id.submenu_vote)
    public TextView submenuVote;
    @BindView(R.id.submenu_add_parent)
    public TextView submenuAddParent;
    Context mainContext;
    /**
     * True between onServiceConnected and onServiceDisconnected or onStop.
     */
    boolean mBounded;
    /**
     * Holds bindService's return value from onStart so onStop unbinds only a bind that was
     * actually made.
     */
    private boolean mBindRequested;
    private boolean thereIsRequestInBackgraund;
    private Call<Object> contestsCall;
    private BroadcastReceiver networkReceiver;
    /**
     * Created with the activity on the main thread, so posted runnables run on the main looper.
     */
    private Handler handler = new Handler();
    private MyGlobalFunctions myGlobalFunctions;
    /**
     * Posted ten seconds after onCreate and removed in onPause, so its event is logged only if the
     * activity is not paused within those ten seconds; it is never reposted.
     */
    private Runnable runDelayed;
    private Bundle args;
    /**
     * Last real bottom-bar destination; 0 means none is highlighted.
     */
    private int prevSelectedMenu = 0;
    private String roleName;
    private RestApi api;
    private Purchase purchase;
    private ReviewInfo reviewInfo;
    private Intent roleSwitchIntent;
    private Uri deepLink;
    /**
     * Height of the bottom bar in pixels: getDimension already returns pixels, so the PX
     * conversion leaves the value unchanged before the int cast truncates it.
     */
    private int containerMarginBottom;
    private BottomNavigationMenuView menuView;
    /**
     * Reinstalls the reselect listener on every selection so a second tap on More can close the
     * drawer, makes the menu group exclusively checkable again and hides the plus overlay before
     * dispatching.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = item -> {
        bottomNavigation.setOnNavigationItemReselectedListener(this.mOnNavigationItemReselectedListener);
        bottomNavigation.getMenu().setGroupCheckable(0, true, true);
        bottomNavPlus.setVisibility(View.GONE);

        //keep selected value of bottom menu (but not for fake menu)
        if (item.getItemId() != R.id.navigation_menu && item.getItemId() != R.id.navigation_more) {
            prevSelectedMenu = item.getItemId();
        }

        switch (item.getItemId()) {
            case R.id.navigation_home:
                // Home is rebuilt even when it is already checked, unlike the other tabs.
                loadHomeFragment();
                return true;
            case R.id.navigation_fans:
                // Skips rebuilding the screen when the tab is already checked, so only a move to a
                // different tab replaces the fragment.
                if (!item.isChecked()) {
                    call_fans(null);
                }
                return true;
            case R.id.navigation_h2h:
                if (!item.isChecked()) {
                    call_freestyle(null);
                }
                return true;
            case R.id.navigation_vote:
                // call_vote restores the highlight to prevSelectedMenu, which was just set to
                // navigation_vote, so the Vote tab stays highlighted.
                if (!item.isChecked()) {
                    call_vote(null);
                }
                return true;
            case R.id.navigation_menu:
                // Only shows the overlay; the container keeps its current fragment.
                bottomNavPlus.setVisibility(View.VISIBLE);
                return true;
            case R.id.navigation_more:
                // Opens the drawer; tapping More again reaches the reselect listener, which closes
                // it.
                mNavigationDrawerFragmentHome.openDrawer();
                return true;
        }
        // Returning false tells BottomNavigationView not to show the item as selected.
        return false;
    };

    /**
     * Acts only on More: it detaches itself, closes the drawer and puts the highlight back on
     * prevSelectedMenu; the selection listener installs it again on the next pick.
     */
    private BottomNavigationView.OnNavigationItemReselectedListener mOnNavigationItemReselectedListener = item -> {
        if (item.getItemId() == R.id.navigation_more) {
            bottomNavigation.setOnNavigationItemReselectedListener(null);
            mNavigationDrawerFragmentHome.closeDrawer();
            updateBottomMenuSelectedItem(prevSelectedMenu);
        }
    };


    /**
     * Static, so the bound service instance is reachable without this activity; it is set on
     * connect and cleared on disconnect.
     */
    public static VideoUploadsService mServer;
    ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceDisconnected(ComponentName name) {
            mBounded = false;
            mServer = null;
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            mBounded = true;
            // The cast relies on VideoUploadsService handing back its LocalBinder from this
            // in-process bind; any other binder type would throw ClassCastException here.
            VideoUploadsService.LocalBinder mLocalBinder = (VideoUploadsService.LocalBinder) service;
            mServer = mLocalBinder.getServerInstance();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("onActivityRes", "Main Activity");
        // For request code 3000 with RESULT_OK the skills screen is opened with BUNDLE_BOUGHT set
        // to true.
        if (requestCode == 3000 && resultCode == RESULT_OK) {
            args = new Bundle();
            args.putBoolean("BUNDLE_BOUGHT", true);
            call_skills(args);
        }

        // Every result is also forwarded to the top fragment, whatever its request code, so
        // fragments get results for activities started through this activity.
        Fragment frag = BaseFragmentUtil.getTopFragment(this);
        if (frag != null) {
            frag.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        mainContext = this;

        networkReceiver = new NetworkChangeReceiver();
        // The user may be null; the intro-video check below guards against it.
        userMain = PreferencesManager.getInstance(this).getUser();
        isTheMainUserChanged = false;
        containerMarginBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.bottom_navigation_height), getResources().getDisplayMetrics());
        // The cast requires the container's parent to be a LinearLayout.
        params = (LinearLayout.LayoutParams) container.getLayoutParams();
        // The toolbar starts hidden; fragments switch it later through setHomeToolbar.
        mToolbar.setupToolbar(this, userMain, ToolbarMode.HIDDEN);
        mToolbar.setProfileListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                call_profile_settings(null);
            }
        });
        setSupportActionBar(mToolbar);

        bottomNavigation.setType(NavigationRoleType.PLAYER);
        bottomNavigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // A tap on the overlay's background dismisses it and restores the tab highlight.
        bottomNavPlus.setOnClickListener(v -> {
            bottomNavPlus.setVisibility(View.GONE);
            updateBottomMenuSelectedItem(prevSelectedMenu);
        });

        // Found through the framework fragment manager, not the support one, so the drawer must be
        // a platform fragment declared in the layout under fragment_drawer_home.
        mNavigationDrawerFragmentHome = (NavigationDrawerFragmentHome)
                getFragmentManager().findFragmentById(R.id.fragment_drawer_home);
        mNavigationDrawerFragmentHome.setup(R.id.fragment_drawer_home, (DrawerLayout) findViewById(R.id.drawer), mToolbar, NavigationRoleType.PLAYER);

        //enlarge the icon of the Menu item to 40dp
        menuView = (BottomNavigationMenuView) bottomNavigation.getChildAt(0);
        // Only the child whose id is navigation_menu is resized; 40 dp becomes 120 px on a
        // density-3.0 screen.
        for (int i = 0; i < menuView.getChildCount(); i++) {
            View iconView = menuView.getChildAt(i);
            if (iconView.getId() == R.id.navigation_menu) {
                View lay = iconView.findViewById(R.id.navigation_bar_item_icon_view);
                ViewGroup.LayoutParams layoutParams = lay.getLayoutParams();
                layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
                layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
                lay.setLayoutParams(layoutParams);
            }
        }

        // The role name is appended to the analytics event names logged below.
        roleName = PreferencesManager.getInstance(this).getUserRole();
        if (PreferencesManager.getInstance(this).hasDeepLink()) {
            deepLink = Uri.parse(PreferencesManager.getInstance(this).getDeepLink());
        }

        FirebaseAnalyticsUtil.sendAppOpenEvent(this, roleName);
        // create api interface instance
        api = new RestApi(this);
        purchase = new Purchase(this, null);

        BrazeAppEventsUtil.logCustomEvent(this, BrazeAppEventsUtil.EVENT_HOME_SCREEN + roleName);

        runDelayed = new Runnable() {
            public void run() {
                BrazeAppEventsUtil.logCustomEvent(MainActivity.this, BrazeAppEventsUtil.EVENT_HOME_SCREEN_DELAYED + roleName);
            }
        };
        // 1000 * 10 gives a 10,000 ms delay.
        handler.postDelayed(runDelayed, 1000 * 10);

        // Shown once: the flag is cleared on the settings object before that object is passed to
        // showVideoTutorial.
        if (userMain != null && userMain.getSettings() != null && userMain.getSettings().user_showPlayerIntroVideo) {
            SettingsModel settings = userMain.getSettings();
            settings.user_showPlayerIntroVideo = false;
            MyGlobalFunctions.showVideoTutorial(this, "TopYa! for Players", "PlayerIntro", settings);
        }

        // Home is loaded first, so a profile screen opened for a code extra replaces it and ends
        // up on top.
        loadHomeFragment();
        String code_from_splash_screen = getIntent().getStringExtra("CODE_FROM_BRANCH_IO");
        // A null or empty code skips the profile screen.
        if (code_from_splash_screen != null && !code_from_splash_screen.equalsIgnoreCase("")) {
            Bundle bundle = new Bundle();
            bundle.putString("CODE_FROM_BRANCH_IO", code_from_splash_screen);
            call_profile_settings(bundle);
        }
        // A failed registration is only printed, and startup goes on.
        try {
            registerReceiver(networkReceiver, new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION));

        } catch (Exception e) {
            e.printStackTrace();
        }
        AppboyInAppMessageManager.getInstance().setCustomInAppMessageManagerListener(new CustomInAppMessageManagerListener(this));
        // Uploads kept from an earlier run (failed or cut off) go on from where they stopped.
        VideoUploadsService.resumeAllVideoUploads(this);

        // deepLink stays null when no link is stored and is passed as is.
        DeepLinkHandler.handle(this, deepLink);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (onPause) {
            onPause = false;
        }
    }

    /**
     * In SIMPLE mode setHomeToolbar has disabled the drawer, so nothing is done there; otherwise
     * the reselect listener is detached and the tab highlight restored.
     */
    public void closeDrawer() {
        if (bottomNavigation.getMode() != BottomNavigationMode.SIMPLE) {
            bottomNavigation.setOnNavigationItemReselectedListener(null);
            mNavigationDrawerFragmentHome.closeDrawer();
            updateBottomMenuSelectedItem(prevSelectedMenu);
        }
    }

    /**
     * Only marks More as checked; it does not open the drawer.
     */
    public void openDrawer() {
        if (bottomNavigation.getMode() != BottomNavigationMode.SIMPLE) {
            bottomNavigation.getMenu().findItem(R.id.navigation_more).setChecked(true);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        onPause = true;
        // Cancels the delayed home-screen event if it has not fired yet.
        handler.removeCallbacks(runDelayed);
    }


    @Override
    public void onNavigationDrawerItemSelectedHome(NavigationItemType navigationItemType) {

        // break and return act the same here because nothing follows the switch.
        switch (navigationItemType) {
            case STORE:
                call_store();
                break;
            case SUPPORT:
                new HelpCenterActivity();
                // Opens the Zendesk support help center through its builder.
                HelpCenterActivity.builder().show(this);
                return;
            case ADD_PARENT:
                invite_sponsor();
                return;
            case PROFILE:
                call_profile_settings(null);
                return;
            case FUNDRAISER:
                call_share_fundraiser(null);
                break;
            case NOTIFICATIONS:
                call_notifications();
                break;
            case ACTIVITY_FEED:
                call_activity_feed();
                break;
            case HIGHLIGHTS:
                call_highlights(null);
                break;
            case LOGOUT:
                call_logout();
                break;
            case VIDEOS_UPLOADING:
                call_videos_uploading();
                return;
            case PRIVACY_CONTROL:
                call_privacy_control();
                return;
            case PRIVACY_POLICY:
                call_privacy_policy();
                return;
            case SWITCH_ROLE:
                call_switch_or_add_role();
                return;
            case HOW_TO_PLAY:
                // Help Center limited to the how-to-play section
                new HelpCenterActivity();
                HelpCenterActivity.builder()
                        .withArticlesForSectionIds(Long.valueOf(205903888L))
                        .show(this);
        }
    }

    /**
     * If the stored failed-videos map has entries, the user must confirm first; any exception
     * while reading it, such as a null model, leads straight to logout.
     */
    private void call_logout() {

        try {
            if (getVideoUploadsModelFromService(this).getHashMapVideos().size() > 0) {
                final Dialog leaveDialog = new Dialog(this);
                leaveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                leaveDialog.setContentView(R.layout.videos_uploading_in_progress_dialog);

                Button btnLogOut = leaveDialog.findViewById(R.id.btn_ok);
                TextView txt_info = leaveDialog.findViewById(R.id.txt_info);
                txt_info.setText("You currently have videos uploading. Logging out will stop your video uploads.  Are you sure you still want to Log Out?");

                btnLogOut.setText("Yes, Log Out and Stop video uploads");
                btnLogOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        leaveDialog.dismiss();
                        // The uploads are cleared before logout begins.
                        stopAllUploads();
                        logOutSuccess();
                    }
                });
                Button btnCancelLogOut = leaveDialog.findViewById(R.id.btn_decline);
                btnCancelLogOut.setText("Cancel");
                btnCancelLogOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        leaveDialog.dismiss();
                    }
                });
                leaveDialog.show();
                // Added after show and only logs the dismissal.
                leaveDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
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
     * Home layout: the container fills to the bottom (zero margin), the bar switches to SIMPLE
     * with menuID highlighted, and the drawer is disabled.
     */
    public void setHomeToolbar(int menuID, ToolbarModule mToolbar) {
        params.setMargins(0, 0, 0, 0);
        container.setLayoutParams(params);

        bottomNavigation.setMode(BottomNavigationMode.SIMPLE);
        updateBottomMenuSelectedItem(menuID);

        mNavigationDrawerFragmentHome.disableDrawer();


        // The stored user: its unread count and points change while the activity lives.
        userMain = PreferencesManager.getInstance(this).getUser();
        // The toolbar is rebuilt from the freshly read user.
        mToolbar.setupToolbar(this, userMain, ToolbarMode.HOME_PLAYER);

    }

    /**
     * Non-home layout: the container gets a bottom margin equal to the bar height, the drawer is
     * enabled and the bar switches to FULL.
     */
    public void updateBottomNavigation(int menuID) {
        params.setMargins(0, 0, 0, containerMarginBottom);
        container.setLayoutParams(params);

        mNavigationDrawerFragmentHome.enableDrawer();

        bottomNavigation.setMode(BottomNavigationMode.FULL);

        // Cleared first; updateBottomMenuSelectedItem sets it again when menuID is non-zero, while
        // 0 leaves nothing highlighted.
        prevSelectedMenu = 0;
        // Skills has no tab of its own, so passing navigation_skills highlights Home.
        if (menuID == R.id.navigation_skills) {
            menuID = R.id.navigation_home;
        }
        if (menuID != 0) {
            updateBottomMenuSelectedItem(menuID);
        } else {
            resetBottomMenu();
        }


        // Hides the overlay and closes the drawer so a screen change never leaves either one open.
        bottomNavPlus.setVisibility(View.GONE);
        if (mNavigationDrawerFragmentHome.isDrawerOpen()) {
            mNavigationDrawerFragmentHome.closeDrawer();
        }

    }

    /**
     * Each call_ method builds a new fragment and swaps it into the container through
     * BaseFragmentUtil.replaceFragment.
     */
    public void call_store() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment newFrag = StoreFragment.newInstance(null);
        BaseFragmentUtil.replaceFragment(R.id.container, fm, newFrag);
    }

    public void call_activity_feed() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment newFrag = ActivityFeedFragment.newInstance(null);
        BaseFragmentUtil.replaceFragment(R.id.container, fm, newFrag);
    }

    public void loadHomeFragment() {
        onPause = false;
        FragmentManager fm = getSupportFragmentManager();
        Fragment newFrag = WhatsNextFragment.newInstance(null);
        BaseFragmentUtil.replaceFragment(R.id.container, fm, newFrag);
    }

    /**
     * Forwards the activity's code extra, which may be null, plus fromDrawer=true, and starts the
     * role activity without finishing this one.
     */
    private void call_switch_or_add_role() {
        roleSwitchIntent = new Intent(this, SwitchOrAddNewRoleActivity.class);
        roleSwitchIntent.putExtra("CODE_FROM_BRANCH_IO", getIntent().getStringExtra("CODE_FROM_BRANCH_IO"));
        roleSwitchIntent.putExtra("fromDrawer", true);
        startActivity(roleSwitchIntent);

    }

    public void call_videos_uploading() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment newFrag = VideosUploadFragment.newInstance(null);
        BaseFragmentUtil.replaceFragment(R.id.container, fm, newFrag);
    }

    /**
     * The View argument is ignored; the same holds for the other call_ methods that take one.
     */
    public void call_leaderboard(View v) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment newFrag = LeaderBoardFragment.newInstance(null);
        BaseFragmentUtil.replaceFragment(R.id.container, fm, newFrag);
    }

    public void call_skills(Bundle b) {
        // With no bundle, SkillsFragment gets MY_SKILLS with an empty value; the purchase result
        // passes BUNDLE_BOUGHT instead.
        if (b == null) {
            b = new Bundle();
            b.putString("MY_SKILLS", "");
        }
        FragmentManager fm = getSupportFragmentManager();
        Fragment newFrag = SkillsFragment.newInstance(b);
        BaseFragmentUtil.replaceFragment(R.id.container, fm, newFrag);
    }

    public void call_skills_home(View v) {
        call_skills(null);
    }


    public void call_highlights(View v) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment newFrag = HighlightsFragment.newInstance(null);
        BaseFragmentUtil.replaceFragment(R.id.container, fm, newFrag);
    }

    public void call_freestyle(View v) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment newFrag = HeadToHeadFragment.newInstance("");
        BaseFragmentUtil.replaceFragment(R.id.container, fm, newFrag);
    }

    public void call_notifications() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment newFrag = NotificationsFragment.newInstance("");
        BaseFragmentUtil.replaceFragment(R.id.container, fm, newFrag);
    }

    public void call_fans(View v) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment newFrag = FansFragment.newInstance(null);
        BaseFragmentUtil.replaceFragment(R.id.container, fm, newFrag);
    }

    /**
     * The submenu handlers share these steps: hide the overlay, detach the reselect listener and
     * restore the previous tab before opening their screen.
     */
    @OnClick(R.id.submenu_find_fans)
    public void call_find_fans(View v) {
        bottomNavPlus.setVisibility(View.GONE);
        bottomNavigation.setOnNavigationItemReselectedListener(null);
        updateBottomMenuSelectedItem(prevSelectedMenu);

        Bundle bundle = new Bundle();
        // Opens FansFragment with SHOW_TAB set to 3.
        bundle.putInt("SHOW_TAB", 3);

        FragmentManager fm = getSupportFragmentManager();
        Fragment newFrag = FansFragment.newInstance(bundle);
        BaseFragmentUtil.replaceFragment(R.id.container, fm, newFrag);
    }

    @OnClick(R.id.submenu_share_fundraiser)
    public void call_share_fundraiser(View v) {
        bottomNavPlus.setVisibility(View.GONE);
        bottomNavigation.setOnNavigationItemReselectedListener(null);
        updateBottomMenuSelectedItem(prevSelectedMenu);

        FragmentManager fm = getSupportFragmentManager();
        Fragment newFrag = FundraiserSelectFragment.newInstance(null);
        BaseFragmentUtil.replaceFragment(R.id.container, fm, newFrag);
    }

    /**
     * A null bundle is passed on as is.
     */
    public void call_profile_settings(Bundle b) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment newFrag = ProfileSettingsFragment.newInstance(b);
        BaseFragmentUtil.replaceFragment(R.id.container, fm, newFrag);
    }

    @OnClick(R.id.submenu_add_invite_code)
    public void call_profile_settings_submenu() {
        bottomNavPlus.setVisibility(View.GONE);
        bottomNavigation.setOnNavigationItemReselectedListener(null);
        updateBottomMenuSelectedItem(prevSelectedMenu);

        Bundle b = new Bundle();
        // INVITE_FRAGMENT with an empty value is the only key set here.
        b.putString("INVITE_FRAGMENT", "");
        FragmentManager fm = getSupportFragmentManager();
        Fragment newFrag = ProfileSettingsFragment.newInstance(b);
        BaseFragmentUtil.replaceFragment(R.id.container, fm, newFrag);
    }

    public void call_privacy_control() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment newFrag = PrivacyFragment.newInstance(null);
        BaseFragmentUtil.replaceFragment(R.id.container, fm, newFrag);
    }

    public void call_privacy_policy() {
        // Opens Constants.PRIVACY_URL in whatever app handles ACTION_VIEW instead of a fragment.
        Intent s = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.PRIVACY_URL));
        startActivity(s);
    }

    @OnClick(R.id.submenu_vote)
    public void call_vote(View v) {
        bottomNavPlus.setVisibility(View.GONE);
        bottomNavigation.setOnNavigationItemReselectedListener(null);
        updateBottomMenuSelectedItem(prevSelectedMenu);

        FragmentManager fm = getSupportFragmentManager();
        Fragment newFrag = VoteFragment.newInstance(null);
        BaseFragmentUtil.replaceFragment(R.id.container, fm, newFrag);
    }


    @OnClick(R.id.submenu_add_parent)
    public void invite_sponsor() {
        Intent s = new Intent(this, InviteSponsorActivity.class);
        startActivity(s);
    }


    public void resetBottomMenu() {
        // Clears the reselect listener and all tab icons, leaving no tab highlighted.
        bottomNavigation.setOnNavigationItemReselectedListener(null);
        bottomNavigation.resetIcons();
    }


    public void updateBottomMenuSelectedItem(int menuId) {
        // 0 means no tab: the icons are reset and prevSelectedMenu keeps its old value; any other
        // id is remembered and highlighted.
        if (menuId == 0) {
            resetBottomMenu();
        } else {
            prevSelectedMenu = menuId;
            bottomNavigation.selectIcon(menuId);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the drawer first, then the plus overlay, and only then falls through to the
        // default handling.
        if (mNavigationDrawerFragmentHome.isDrawerOpen()) {
            mNavigationDrawerFragmentHome.closeDrawer();
            updateBottomMenuSelectedItem(prevSelectedMenu);
        } else if (bottomNavPlus.getVisibility() == View.VISIBLE) {
            bottomNavPlus.setVisibility(View.GONE);
            bottomNavigation.setOnNavigationItemReselectedListener(null);
            updateBottomMenuSelectedItem(prevSelectedMenu);
        } else {
            super.onBackPressed();
        }
    }

    //when quit the app - need to remove current user from preferences

    public void logOutSuccess() {
        // Runs the server logout on a worker; on success and on error alike it starts the splash
        // screen, removes the stored token and user and finishes, so a failed server call still
        // logs the user out locally.
        BackgroundWorker.run(this, "Logging out..", new BackgroundWorker.TaskHandler() {

            @Override
            public void onError(Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception ex) {
                    e.printStackTrace();
                }
                try {
                    Intent i = new Intent(MainActivity.this, SplashScreen.class);
                    startActivity(i);
                    PreferencesManager.getInstance(MainActivity.this).removeToken();
                    PreferencesManager.getInstance(MainActivity.this).removeUser();
                } catch (Exception ex) {

                }
                finish();
            }

            @Override
            public void onComplete(Object successResponse) {
                try {
                    Intent i = new Intent(MainActivity.this, SplashScreen.class);
                    startActivity(i);
                    PreferencesManager.getInstance(MainActivity.this).removeToken();
                    PreferencesManager.getInstance(MainActivity.this).removeUser();
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }
            }

            @Override
            public Object backgroundTask() throws Exception {
                // execute() is a synchronous Retrofit call made off the main thread; any exception
                // it throws reaches onError.
                return api.logOutSuccess().execute();
            }
        });
    }

    public static VideoUploadStatusModel getVideoUploadsModelFromService(Context context) {
        // Reads the failed-videos model from PreferencesManager; the bound service is not
        // consulted.
        return PreferencesManager.getInstance(context).getFailedVideos();
    }

    public static void stopAllUploads() {
        try {
            // Replaces the service's static status model with an empty one holding an empty map;
            // exceptions are swallowed.
            VideoUploadsService.videoUploadStatusModel = new VideoUploadStatusModel();
            VideoUploadsService.videoUploadStatusModel.setHashMapVideos(new HashMap<>());
        } catch (Exception e) {

        }
    }

    @Override
    public void onImageDownloaded(int paramId, boolean isSuccessful, Bitmap image, String path) {

    }

    @Override
    protected void onStart() {
        super.onStart();

        // BIND_AUTO_CREATE starts the service if it is not running; the return value records
        // whether the bind was made.
        mBindRequested = bindService(new Intent(this, VideoUploadsService.class), mConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Purchase is created in onCreate, so the check only matters when onCreate did not finish.
        if (purchase != null) {
            purchase.unBind(this);
        }
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unbinds whenever onStart's bind succeeded, then clears the flags so a repeated stop
        // does not unbind twice.
        if (mBindRequested) {
            unbindService(mConnection);
            mBindRequested = false;
            mBounded = false;
        }
    }
}
