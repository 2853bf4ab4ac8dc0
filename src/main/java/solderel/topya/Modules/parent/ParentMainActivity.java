/*
 * Hosts the parent role's main screen. It swaps fragments into one container view in response to
 * the bottom navigation bar, two navigation drawers and a pop-up plus submenu, and it runs the
 * logout and user-refresh network calls. Fragments switch the bar between two modes:
 * setHomeToolbar gives SIMPLE mode with no bottom margin and the plain drawer, and
 * updateBottomNavigation gives FULL mode with a bar-height margin and the home drawer.
 * prevSelectedMenu remembers the last real tab, where zero means none, so that closing the overlay
 * or the home drawer, or pressing back, can restore it through updateBottomMenuSelectedItem. The
 * user model is read from PreferencesManager at creation, on every resume and after a refresh, and
 * it drives the fundraiser submenu and the drawer avatar.
 */
package solderel.topya.Modules.parent;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.squareup.picasso.Picasso;

import retrofit2.Response;

import solderel.topya.Model.SettingsModel;
import solderel.topya.Model.user.PlayerDetailsClass;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.Fundraiser.FundraiserSelectFragment;
import solderel.topya.Modules.notifications.NotificationsFragment;
import solderel.topya.Modules.parent.my_kids.MyKidsFragment;
import solderel.topya.Modules.parent.profile.ParentProfileSettings;
import solderel.topya.Modules.player.activityfeed.ActivityFeedFragment;
import solderel.topya.Modules.signin.SplashScreen;
import solderel.topya.Modules.signup.SwitchOrAddNewRoleActivity;
import solderel.topya.Modules.store.StoreFragment;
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
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.Animations;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.FirebaseAnalyticsUtil;
import solderel.topya.utils.MyGlobalFunctions;
import solderel.topya.utils.NetworkChangeReceiver;
import solderel.topya.utils.UserRole;
import solderel.topya.utils.appboy.BrazeAppEventsUtil;
import solderel.topya.utils.appboy.CustomInAppMessageManagerListener;
import solderel.topya.utils.appboy.DeepLinkHandler;

import zendesk.support.guide.HelpCenterActivity;

/**
 * Implements both drawer callback interfaces so that integer positions from the plain drawer and
 * item types from the home drawer lead to the same call_* methods, and receives downloaded bitmaps
 * through onImageDownloaded.
 */
public class ParentMainActivity extends AppCompatActivity implements NavigationDrawerCallbacks, NavigationDrawerCallbacksHome, ImageDoneDownloadingListener {

    /**
     * Plain drawer, enabled only by setHomeToolbar (SIMPLE mode) and disabled by
     * updateBottomNavigation.
     */
    public NavigationDrawerFragment mNavigationDrawerFragment;
    /**
     * Home drawer, enabled by updateBottomNavigation (FULL mode) and opened or closed by the
     * "more" bottom item.
     */
    public NavigationDrawerFragmentHome mNavigationDrawerFragmentHome;
    /**
     * May be null when preferences hold no user; onResume and a successful getUserDetail replace
     * it.
     */
    public User userMain;
    private RestApi api;

    private BottomNavigationMenuView menuView;
    /**
     * The container's own layout params object, reused so that the mode methods only change its
     * bottom margin and reapply it.
     */
    private LinearLayout.LayoutParams params;
    /**
     * Bottom margin in pixels used in FULL mode so the content stays clear of the bottom bar.
     */
    private int containerMarginBottom;

    private NetworkChangeReceiver networkReceiver;
    /**
     * Targets for onImageDownloaded: the profile view gets the bitmap whose object id matches the
     * user's avatar id, and the flag view gets any other bitmap.
     */
    ImageView circleImageProfile;
    ImageView imageCountryFlag;

    private Intent roleIntent;
    /**
     * Stays null unless preferences hold a stored deep link; it is handed to DeepLinkHandler at
     * the end of onCreate.
     */
    private Uri deepLink;

    /**
     * Posted ten seconds after creation and removed in onPause, so the delayed home-screen event
     * is sent only if the activity is not paused first.
     */
    private Runnable runDelayed;
    /**
     * Created during construction on the main thread, so the posted runnable also runs on the main
     * thread.
     */
    private Handler handler = new Handler();

    /**
     * Single host view into which every screen fragment is swapped by
     * BaseFragmentUtil.replaceFragment.
     */
    @BindView(R.id.container)
    public FrameLayout container;

    @BindView(R.id.drawer)
    public DrawerLayout drawerLayout;

    @BindView(R.id.mToolbar)
    public ToolbarModule mToolbar;

    @BindView(R.id.navigation)
    public BottomNavigation bottomNavigation;

    /**
     * Overlay holding the plus submenu entries; it is visible only while the "menu" bottom item is
     * active.
     */
    @BindView(R.id.lay_bottom_nav_plus)
    public RelativeLayout bottomNavPlus;

    /**
     * Shown by updateProfileImage only when a linked player has an active or pending fundraiser.
     */
    @BindView(R.id.submenu_share_fundraiser)
    public TextView submenuShareFundraiser;



    /**
     * The steps keep a required order: the views are bound before they are used, and the user is
     * loaded before the toolbar and the tutorial check read it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.parent_activity_main);
        // Every @BindView field is null until this call, so it must come before the first use of
        // container, mToolbar or the navigation views.
        ButterKnife.bind(this);
        userMain = PreferencesManager.getInstance(this).getUser();

        //for network changes
        networkReceiver = new NetworkChangeReceiver();

        // init container's params for bottom menu
        containerMarginBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.bottom_navigation_height), getResources().getDisplayMetrics());
        // The cast requires the container's parent to be a LinearLayout.
        params = (LinearLayout.LayoutParams) container.getLayoutParams();

        // The toolbar starts hidden; setHomeToolbar later sets a fragment's toolbar to HOME_PARENT
        // mode.
        mToolbar.setupToolbar(this, userMain, ToolbarMode.HIDDEN);

        setSupportActionBar(mToolbar);

        // init bottom navigation
        bottomNavigation.setType(NavigationRoleType.PARENT);
        // The listener field is initialised when the object is constructed, before onCreate runs,
        // so it is not null here.
        bottomNavigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        bottomNavPlus.setOnClickListener(new View.OnClickListener() { // click listener on menu plus
            @Override
            public void onClick(View view) {
                // Tapping the overlay's background dismisses it and puts the highlight back on the
                // tab that was active before "menu" was tapped.
                bottomNavPlus.setVisibility(View.GONE);
                updateBottomMenuSelectedItem(prevSelectedMenu);
            }
        });

        // The drawers come from the platform fragment manager, while the screen fragments use the
        // support manager.
        mNavigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.fragment_drawer);
        mNavigationDrawerFragmentHome = (NavigationDrawerFragmentHome) getFragmentManager().findFragmentById(R.id.fragment_drawer_home);

        // Both drawers are set up against the same DrawerLayout; the mode methods decide which one
        // is enabled.
        mNavigationDrawerFragment.setup(R.id.fragment_drawer, (DrawerLayout) findViewById(R.id.drawer), mToolbar, bottomNavigation);
        mNavigationDrawerFragmentHome.setup(R.id.fragment_drawer_home, (DrawerLayout) findViewById(R.id.drawer), mToolbar, NavigationRoleType.PARENT);

        //change icon size
        menuView = (BottomNavigationMenuView) bottomNavigation.getChildAt(0);

        // Resizes only the icon of the item whose id is navigation_menu, to a 40 dp square; at
        // density 3.0 that is 120 by 120 px.
        for (int i = 0; i < menuView.getChildCount(); i++) {
            View iconView = menuView.getChildAt(i);
            if (iconView.getId() == R.id.navigation_menu) {
                final View largeLabel = iconView.findViewById(R.id.navigation_bar_item_icon_view);
                ViewGroup.LayoutParams layoutParams = largeLabel.getLayoutParams();

                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                int dimensionInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, displayMetrics);
                layoutParams.height = dimensionInPx;
                layoutParams.width = dimensionInPx;
                largeLabel.setLayoutParams(layoutParams);
            }
        }

        // The stored link is parsed here, and DeepLinkHandler is called only after the home
        // fragment is in place.
        if (PreferencesManager.getInstance(this).hasDeepLink()) {
            deepLink = Uri.parse(PreferencesManager.getInstance(this).getDeepLink());
        }
        api = new RestApi(this);

        // event logging
        final String roleName = PreferencesManager.getInstance(this).getUserRole();
        // The role name is appended to the event name, so each role logs its own event.
        BrazeAppEventsUtil.logCustomEvent(this, BrazeAppEventsUtil.EVENT_HOME_SCREEN + roleName);

        runDelayed = new Runnable() {
            @Override
            public void run() {
                BrazeAppEventsUtil.logCustomEvent(ParentMainActivity.this, BrazeAppEventsUtil.EVENT_HOME_SCREEN_DELAYED + roleName);
            }
        };
        // The delay is in milliseconds, so 10000 means ten seconds.
        handler.postDelayed(runDelayed, 10000);

        // firebase analytics util
        FirebaseAnalyticsUtil.sendAppOpenEvent(this, roleName);

        //show video tutorial on first time
        if (userMain != null) {
            // Assumes that getSettings returns a non-null model whenever a user exists.
            if (userMain.getSettings().user_showParentIntroVideo) {

                SettingsModel settingsModel = userMain.getSettings();
                // The flag is cleared on the settings model that is then passed to
                // showVideoTutorial along with the title and video key.
                settingsModel.user_showParentIntroVideo = false;

                MyGlobalFunctions.showVideoTutorial(this, "TopYa! for Parents", "SponsorIntro", settingsModel);

            }
        }

        // The home screen is loaded first, so a branch code below replaces it with profile
        // settings.
        loadHomeFragment();

        // load complete profile when role is saved from branch io
        String branch_io_code = getIntent().getStringExtra("CODE_FROM_BRANCH_IO");
        // A null or empty code skips the profile screen; otherwise the code is forwarded under the
        // same key.
        if (branch_io_code != null && (!branch_io_code.equalsIgnoreCase("")))
        {
            Bundle bundle = new Bundle();
            bundle.putString("CODE_FROM_BRANCH_IO", branch_io_code);
            call_profile_settings(bundle);
        }

        // register receiver for network
        try {
            // Registered at runtime for connectivity broadcasts and unregistered in onDestroy; a
            // failure here is only printed.
            registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // In-app messages are routed through the custom listener, which is given this activity.
        AppboyInAppMessageManager.getInstance().setCustomInAppMessageManagerListener(new CustomInAppMessageManagerListener(this));

        DeepLinkHandler.handle(this, deepLink);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so profile edits made elsewhere reach the drawer
        // avatar and fundraiser submenu.
        updateProfileImage();
    }

    /**
     * Re-reads the user and then updates two things: the fundraiser submenu's visibility and the
     * drawer avatar.
     */
    public void updateProfileImage() {
        userMain = PreferencesManager.getInstance(ParentMainActivity.this).getUser();
        //check if contest exist under all players under sponsor so far
        if (userMain != null && userMain.getSponsorDetail() != null
                && userMain.getSponsorDetail().getPlayers() != null
                && userMain.getSponsorDetail().getPlayers().getItems() != null) {

            // Players are checked in order. Each player with no active or pending fundraiser hides
            // the submenu, and the first player with one shows it and stops the loop. For example,
            // counts (0,0) then (1,0) give GONE then VISIBLE. With a null chain or an empty list,
            // the visibility stays as it was.
            for (int i = 0; i < userMain.getSponsorDetail().getPlayers().getItems().size(); i++) {
                PlayerDetailsClass pdc = userMain.getSponsorDetail().getPlayers().getItems().get(i);

                //check if contest exists under this user
                if (pdc.getContests() != null
                        && pdc.getContests().getCounts() != null
                        && (pdc.getContests().getCounts().getFundraisingActive() > 0
                        || pdc.getContests().getCounts().getFundraisingPending() > 0)) {
                    //yes contesst exists, show to user the option
                    submenuShareFundraiser.setVisibility(View.VISIBLE);

                    break;
                }
                else {
                    submenuShareFundraiser.setVisibility(View.GONE);
                }
            }
        }
        // If userMain is null, the chain throws and the catch clears the drawer avatar instead.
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
     * Applies only in FULL mode. The previous tab is restored only when the plus overlay is
     * hidden, so an open overlay keeps the "menu" item highlighted.
     */
    public void closeDrawer() {
        if (bottomNavigation.getMode() != BottomNavigationMode.SIMPLE) {
            mNavigationDrawerFragmentHome.closeDrawer();
            if (bottomNavPlus.getVisibility() == View.GONE) {
                bottomNavigation.setOnNavigationItemReselectedListener(null);
                updateBottomMenuSelectedItem(prevSelectedMenu);
            }
        }
    }

    /**
     * Marks the "more" item as checked so that the bar matches the open home drawer; SIMPLE mode
     * has no such item to check.
     */
    public void openDrawer() {
        if (bottomNavigation.getMode() != BottomNavigationMode.SIMPLE) {
            bottomNavigation.getMenu().findItem(R.id.navigation_more).setChecked(true);
        }
    }

    /**
     * Maps plain-drawer positions 0 to 10 to screens and actions: 8 opens support with articles, 9
     * opens support without them, and 10 logs out. Any other position does nothing.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position) {

        switch (position) {

            case 0: {

                call_notifications();
                break;
            }

            case 1: {

                call_activity_feed();
                break;
            }

            case 2:
            {
                call_my_kids();
                break;

            }

            case 3: {

                call_store();
                break;
            }

            case 4: {

                call_vote();
                break;
            }

            case 5:
            {

                call_switch_or_add_role();
                break;

            }

            case 6:
            {

                call_profile_settings(null);
                break;
            }

            case 7: {

                call_privacy_policy();
                break;
            }

            case 8: {

                call_support(true);
                break;
            }

            case 9: {

                call_support(false);
                break;

            }

            case 10: {

                call_logout();
                break;

            }
        }
    }

    /**
     * Both privacy types open the policy page, HOW_TO_PLAY opens support limited to articles, and
     * types not listed here do nothing.
     */
    @Override
    public void onNavigationDrawerItemSelectedHome(NavigationItemType type) {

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

            case PRIVACY_CONTROL:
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

    /**
     * Always builds a new home fragment with argument 0, replacing whatever the container holds.
     */
    private void loadHomeFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        ParentMainHomeFragment fragment = ParentMainHomeFragment.newInstance(0);
        BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, fragment);
    }

    /**
     * When showArticles is true, the help center is limited to the articles of one fixed section
     * id; otherwise it opens in full.
     */
    public void call_support(boolean showArticles) {
        if (showArticles) {
            HelpCenterActivity.builder()
                    .withArticlesForSectionIds(205903728L)
                    .show(this);
        } else {
            HelpCenterActivity.builder()
                    .show(this);
        }
    }

    /**
     * Forwards the launch intent's branch code, which may be null, and marks the launch as coming
     * from the drawer.
     */
    private void call_switch_or_add_role() {
        roleIntent = new Intent(this, SwitchOrAddNewRoleActivity.class);

        //send deep link ( if any )
        roleIntent.putExtra("CODE_FROM_BRANCH_IO", getIntent().getStringExtra("CODE_FROM_BRANCH_IO"));

        //inform to switch or add new role activity that is it called from drawer menu, so don't add role again only switch
        roleIntent.putExtra("fromDrawer", true);

        startActivity(roleIntent);
    }

    /**
     * Bound to the overlay's vote entry and also called from drawer position 4. Either way, it
     * first dismisses the overlay and restores the previous tab.
     */
    @OnClick(R.id.submenu_vote)
    public void call_vote() {
        bottomNavPlus.setVisibility(View.GONE);
        bottomNavigation.setOnNavigationItemReselectedListener(null);
        updateBottomMenuSelectedItem(prevSelectedMenu);

        FragmentManager fragmentManager = getSupportFragmentManager();
        VoteFragment fragment = VoteFragment.newInstance(null);
        BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, fragment);
    }

    /**
     * Drawer position 3 and the skills tab both open this screen with no arguments.
     */
    public void call_store() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        StoreFragment fragment = StoreFragment.newInstance(null);
        BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, fragment);
    }

    public void call_my_kids()
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        MyKidsFragment fragment = MyKidsFragment.newInstance(null);
        BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, fragment);
    }

    /**
     * If the kids screen is already visible, the add-kid dialog opens in place and the overlay is
     * dismissed. Otherwise a new kids fragment is created with an ADD_KID key whose value is an
     * empty string.
     */
    @OnClick(R.id.submenu_add_kid)
    public void call_add_kids() {

        //if user is already on kids tab, there is no need for open it in new fragment
        if (MyKidsFragment.getInstance() != null && MyKidsFragment.getInstance().isVisible())
        {
            MyKidsFragment.getInstance().call_add_kid_dialog();
            bottomNavPlus.setVisibility(View.GONE);
            bottomNavigation.setOnNavigationItemReselectedListener(null);
            updateBottomMenuSelectedItem(prevSelectedMenu);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("ADD_KID", "");

        FragmentManager fragmentManager = getSupportFragmentManager();
        MyKidsFragment fragment = MyKidsFragment.newInstance(bundle);
        BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, fragment);
    }

    /**
     * Dismisses the overlay and then opens fundraiser selection with the Sponsor role passed under
     * the "role" key.
     */
    @OnClick(R.id.submenu_share_fundraiser)
    public void call_share_fundraiser(View v) {
        bottomNavPlus.setVisibility(View.GONE);
        bottomNavigation.setOnNavigationItemReselectedListener(null);
        updateBottomMenuSelectedItem(prevSelectedMenu);

        //get contests details for particular player
        Bundle bundle = new Bundle();
        bundle.putSerializable("role", UserRole.Sponsor);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FundraiserSelectFragment fragment = FundraiserSelectFragment.newInstance(bundle);
        BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, fragment);

    }

    /**
     * Passes an empty string as the fragment argument.
     */
    public void call_notifications() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        NotificationsFragment fragment = NotificationsFragment.newInstance("");
        BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, fragment);
    }

    /**
     * Bound to the overlay's activity-feed entry and also called from both drawers; unlike vote,
     * it leaves the overlay state unchanged.
     */
    @OnClick(R.id.submenu_activity_feed)
    public void call_activity_feed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        ActivityFeedFragment fragment = ActivityFeedFragment.newInstance(null);
        BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, fragment);
    }

    /**
     * The drawers pass null; onCreate passes a bundle that carries the branch code.
     */
    public void call_profile_settings(Bundle bundleBranchIO) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        ParentProfileSettings fragment = ParentProfileSettings.newInstance(bundleBranchIO);
        BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, fragment);
    }

    /**
     * Hands the policy URL to any app that can view it.
     */
    public void call_privacy_policy() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.PRIVACY_URL)));
    }


    // region BOTTOM MENU

    private int prevSelectedMenu = 0;
    /**
     * Every selection attaches the reselect listener, makes the first menu group checkable again
     * and hides the overlay. Only real tabs are stored in prevSelectedMenu, because "menu" and
     * "more" are temporary states that must be restored from later. It returns true for known ids,
     * so the bar marks them as checked, and false for any other id.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            bottomNavigation.setOnNavigationItemReselectedListener(mOnNavigationItemReselectedListener);
            bottomNavigation.getMenu().setGroupCheckable(0, true, true);

            bottomNavPlus.setVisibility(View.GONE);
            if (item.getItemId() != R.id.navigation_menu &&
                    item.getItemId() != R.id.navigation_more) {
                prevSelectedMenu = item.getItemId();
            }


            switch (item.getItemId()) {
                case R.id.navigation_home:
                    loadHomeFragment();
                    return true;
                case R.id.navigation_kids:
                {
                    // isChecked still reports the state before this selection, so the fragment is
                    // replaced only when the tab was not already checked.
                    if (!item.isChecked())
                        call_my_kids();
                    return true;
                }

                case R.id.navigation_skills:
                    if (!item.isChecked())
                        call_store();
                    return true;
                // Showing the overlay closes the home drawer, so the two never appear together;
                // prevSelectedMenu keeps the tab to return to.
                case R.id.navigation_menu:
                    bottomNavPlus.setVisibility(View.VISIBLE);
                    bottomNavPlus.startAnimation(Animations.fadeIn());

                    if (mNavigationDrawerFragmentHome.isDrawerOpen()) {
                        mNavigationDrawerFragmentHome.closeDrawer();
                    }
                    return true;
                case R.id.navigation_more:
                    mNavigationDrawerFragmentHome.openDrawer();
                    return true;
            }
            return false;
        }
    };


    /**
     * A second tap on "menu" or "more" undoes the first: the listener removes itself, closes the
     * overlay or drawer and restores the previous tab. Reselecting a real tab does nothing.
     */
    private BottomNavigationView.OnNavigationItemReselectedListener mOnNavigationItemReselectedListener
            = new BottomNavigationView.OnNavigationItemReselectedListener() {
        @Override
        public void onNavigationItemReselected(@NonNull MenuItem item) {

            switch (item.getItemId()) {
                case R.id.navigation_menu:
                    bottomNavigation.setOnNavigationItemReselectedListener(null);

                    bottomNavPlus.setVisibility(View.GONE);
                    updateBottomMenuSelectedItem(prevSelectedMenu);
                    break;

                case R.id.navigation_more:
                    bottomNavigation.setOnNavigationItemReselectedListener(null);
                    mNavigationDrawerFragmentHome.closeDrawer();
                    updateBottomMenuSelectedItem(prevSelectedMenu);
                    break;
            }
        }
    };

    /**
     * Removes the reselect listener and leaves the bar with no highlighted tab.
     */
    public void resetBottomMenu() {
        bottomNavigation.setOnNavigationItemReselectedListener(null);
        bottomNavigation.resetIcons();
    }

    /**
     * An id of 0 means no tab and clears the bar. Any other id is stored as the new previous tab
     * and highlighted; for example, a call with R.id.navigation_kids makes a later dismissal
     * return to kids.
     */
    public void updateBottomMenuSelectedItem(int id) {
        if (id == 0) {
            resetBottomMenu();
        } else {
            prevSelectedMenu = id;
            bottomNavigation.selectIcon(id);
        }
    }
    // endregion

    public void setHomeToolbar(int selectedBottomMenuId, ToolbarModule toolbar) {
        // SIMPLE mode: there is no bottom margin, the plain drawer is set up again against the
        // fragment's own toolbar, and the home drawer is disabled.
        params.setMargins(0, 0, 0, 0);
        container.setLayoutParams(params);

        bottomNavigation.setMode(BottomNavigationMode.SIMPLE);
        updateBottomMenuSelectedItem(selectedBottomMenuId);

        // Calls setup again because the toolbar passed in belongs to the newly shown fragment, not
        // to mToolbar.
        mNavigationDrawerFragment.setup(R.id.fragment_drawer, (DrawerLayout) findViewById(R.id.drawer), toolbar, bottomNavigation);

        mNavigationDrawerFragment.enableDrawer();
        mNavigationDrawerFragmentHome.disableDrawer();

        toolbar.setupToolbar(this, userMain, ToolbarMode.HOME_PARENT);

    }

    /**
     * FULL mode: the bar-height margin keeps the content above the bar. prevSelectedMenu is zeroed
     * first, so an argument of 0 leaves no remembered tab and any other value becomes the
     * remembered one.
     */
    public void updateBottomNavigation(int selectedBottomMenuId) {
        params.setMargins(0, 0, 0, containerMarginBottom);
        container.setLayoutParams(params);
        mNavigationDrawerFragment.disableDrawer();
        mNavigationDrawerFragmentHome.enableDrawer();
        bottomNavigation.setMode(BottomNavigationMode.FULL);
        prevSelectedMenu = 0;
        if (selectedBottomMenuId != 0) updateBottomMenuSelectedItem(selectedBottomMenuId);
        else resetBottomMenu();

        bottomNavPlus.setVisibility(View.GONE);
        // Closes the home drawer if it was left open while the screen changed.
        if (mNavigationDrawerFragmentHome.isDrawerOpen()) {
            mNavigationDrawerFragmentHome.closeDrawer();
        }
    }

    /**
     * Back closes, in priority order, the plain drawer, then the home drawer (restoring the
     * previous tab), then the plus overlay. Only when none of these is open does it fall through
     * to the default behaviour.
     */
    @Override
    public void onBackPressed() {
        if (mNavigationDrawerFragment.isDrawerOpen()) {
            mNavigationDrawerFragment.closeDrawer();
        } else if (mNavigationDrawerFragmentHome.isDrawerOpen()) {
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

    /**
     * Both the error and the success paths open the splash screen, drop the stored token and user,
     * and finish this activity, so a failed server call still signs the user out locally.
     */
    public void call_logout() {

        api = new RestApi(this);
        BackgroundWorker.run(this, "Logging out..", new BackgroundWorker.TaskHandler() {
            @Override
            public void onError(Exception e) {
                try {
                    e.printStackTrace();
                    Log.d("comp", "err");
                } catch (Exception ee) {
                    e.printStackTrace();
                }

                Intent intent = new Intent(ParentMainActivity.this, SplashScreen.class);
                startActivity(intent);

                // remove from preferences
                PreferencesManager.getInstance(ParentMainActivity.this).removeToken();
                PreferencesManager.getInstance(ParentMainActivity.this).removeUser();
                finish();

            }

            @Override
            public void onComplete(Object result) {
                try {
                    Intent intent = new Intent(ParentMainActivity.this, SplashScreen.class);
                    startActivity(intent);

                    // remove from preferences
                    PreferencesManager.getInstance(ParentMainActivity.this).removeToken();
                    PreferencesManager.getInstance(ParentMainActivity.this).removeUser();
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public Object backgroundTask() throws Exception {

                // execute() makes the request synchronously, which is why it runs inside the
                // background task.
                return api.logOutSuccess().execute();
            }
        });
    }

    /**
     * Chooses the target view by comparing the object id with the user's avatar id, ignoring case;
     * any exception, including one from a null avatar id, is only printed.
     */
    @Override
    public void onImageDownloaded(int id, boolean error, Bitmap bitmap, String objectId) {
        try {
            if (userMain.getAvatarID().equalsIgnoreCase(objectId)) {
                circleImageProfile.setImageBitmap(bitmap);
                mNavigationDrawerFragment.imageUserProfile.setImageBitmap(bitmap);
            } else {
                imageCountryFlag.setImageBitmap(bitmap);
            }
        } catch (Exception Ex) {
            Ex.printStackTrace();
        }
    }

    /**
     * The result first goes to the topmost fragment. Request code 1000 then refreshes the user.
     * Request code 3000 with RESULT_OK reopens the store with the last clicked item and a bought
     * flag so that the page reflects the purchase.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        Log.d("onActivityRes", "Main Activity");
        Fragment fragment = BaseFragmentUtil.getTopFragment(this);
        if (fragment != null)
            fragment.onActivityResult(requestCode, resultCode, data);

        try {
            if (requestCode == 1000) {
                getUserDetail();
            }
            else if (requestCode == 3000 && resultCode == RESULT_OK)
            {
                //send the bundle to parent store fragment. This bundle contains last clicked item on store (in SKILLS)
                Bundle bundle = new Bundle();
                bundle.putString("lastItemclicked", data.getStringExtra("lastItemclicked"));

                //identify whether an item is bought or not
                bundle.putBoolean("BUNDLE_BOUGHT", true);

                //refresh page after buying an item
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragment = StoreFragment.newInstance(bundle);
                BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, fragment);

            }
        } catch (Exception ex) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreate.
        unregisterReceiver(networkReceiver);
    }

    /**
     * The delayed event is not posted again in onResume, so after any pause it is never sent for
     * this instance.
     */
    @Override
    protected void onPause() {
        super.onPause();

        //cancel the delayed home screen event to braze
        handler.removeCallbacks(runDelayed);
    }

    /**
     * Runs the fetch only after checkInternet invokes the runnable. On completion, the response
     * body is stored in preferences and read back; the existing userMain is kept if that read
     * returns null, and the drawer is then refreshed.
     */
    public void getUserDetail() {
        this.api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(ParentMainActivity.this, "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }


                    @Override
                    public void onComplete(Object result) {
                        // This cast matches the backgroundTask below, which returns the Response
                        // from the getUserDetail call.
                        Response<User> response = (Response<User>) result;
                        PreferencesManager.getInstance(ParentMainActivity.this).addUser(response.body());

                        User user = PreferencesManager.getInstance(ParentMainActivity.this).getUser();
                        if (user != null) {
                            userMain = user;
                        }

                        //refresh drawer with the updated user
                        mNavigationDrawerFragment.refreshAdapter();
                    }


                    @Override
                    public Object backgroundTask() throws Exception {
                        // A synchronous call, so it must stay inside the background task rather
                        // than on the main thread.
                        return api.getUserDetail().execute();
                    }
                });
            }
        });
    }
}
