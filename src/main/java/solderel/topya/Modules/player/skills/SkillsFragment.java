/*
 * Hosts the skills screen: it inflates a tabbed ViewPager layout, hooks the toolbar and bottom
 * navigation into MainActivity, and reads launch flags from the arguments Bundle. The last
 * instance made by newInstance is kept in a static field so other code can reach it through
 * getInstance. The setters store path and recommendation models for other code to read. A
 * request-1002 RESULT_OK result sends the pager back to the first tab, refreshes the shop and
 * my-skills lists and raises shouldRefresh. The user is reloaded from PreferencesManager when the
 * view is created and on every resume.
 */
package solderel.topya.Modules.player.skills;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

import solderel.topya.Model.RecommendationModel;
import solderel.topya.Model.SettingsModel;
import solderel.topya.Model.path.PathSkillsItem;
import solderel.topya.Model.path.PathSkillsModel;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.player.MainActivity;
import solderel.topya.Modules.player.skills.adapter.SkillsTabPagerAdapter;
import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;
import solderel.topya.views.PagerSlidingTabStrip;

public class SkillsFragment extends Fragment {

    /**
     * Only newInstance sets this, and it stays set after the view is destroyed, so callers must
     * still null-check views such as pager.
     */
    public static SkillsFragment fragment;

    public ArrayList<PathSkillsItem> allCompletedItems = new ArrayList<>();
    public PathSkillsModel skillsModelYourSkills;
    public RecommendationModel skillsModelFeatured;
    public PathSkillsModel skillsModelCompleted;

    public User userMain;
    public Bundle args;
    /**
     * Raised to true after a successful request-1002 result; nothing in this class lowers it
     * again.
     */
    public boolean shouldRefresh = false;
    private Unbinder unbinder;
    /**
     * Overwritten only when BUNDLE_BOUGHT is present in the arguments, so otherwise it keeps its
     * false default.
     */
    public boolean bundleBought = false;
    public boolean isFromDeepLink = false;
    public String pathHref;

    @BindView(R.id.mToolbar)
    public ToolbarModule mToolbar;
    @BindView(R.id.pager)
    public ViewPager pager;
    @BindView(R.id.tabs)
    public PagerSlidingTabStrip tabs;
    private TextView numberOfNotifications;

    public SkillsFragment() {
    }

    /**
     * Each call replaces the static handle. A fragment recreated through the empty constructor
     * does not update it.
     */
    public static SkillsFragment newInstance(Bundle args) {
        fragment = new SkillsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public static SkillsFragment getInstance() {
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mToolbar, pager and tabs, which is why later callbacks check pager for
        // null.
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("onActivityRes", "Skills Fragment " + requestCode + "   " + resultCode);

        // Request 1002 with RESULT_OK returns to the first tab when the view exists, refreshes
        // whichever child lists exist, and raises shouldRefresh.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            // A result that arrives after onDestroyView finds pager null, so the tab switch is
            // skipped but the list refreshes and the flag still happen.
            if (pager != null)
                pager.setCurrentItem(0);

            if (SkillsShopFragment.getInstance() != null)
                SkillsShopFragment.getInstance().refreshRecyclerView();
            if (MySkillsFragment.getInstance() != null)
                MySkillsFragment.getInstance().refreshRecyclerView();

            shouldRefresh = true;
        }
    }

    public void setAllChallenges(PathSkillsModel model) {
        skillsModelYourSkills = model;
    }

    public void setCompletedItems(PathSkillsModel model) {
        skillsModelCompleted = model;
    }

    public void setFeaturedItems(RecommendationModel model) {
        skillsModelFeatured = model;
    }


    @Override
    public void onResume() {
        super.onResume();
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
    }

    public void displaySkillShop() {
        if (pager != null) {
            // The no-argument Handler posts to the calling thread's Looper, so the tab switch runs
            // after the current message. Index 2 is the third page. Pager is checked again inside
            // because the view may be unbound before the runnable runs.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (pager != null) {
                        pager.setCurrentItem(2);
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.global_view_pager_layout, container, false);
        unbinder = ButterKnife.bind(this, view);

        // userMain is null when no user is stored, and then the tutorial check below is skipped.
        userMain = PreferencesManager.getInstance(getActivity()).getUser();

        ((MainActivity) getActivity()).setHomeToolbar(R.id.navigation_home, mToolbar);

        // The cast to MainActivity throws ClassCastException if the fragment is hosted by any
        // other activity.
        mToolbar.setNotificationsListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ((MainActivity) getActivity()).call_notifications();
            }
        });

        mToolbar.setProfileListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ((MainActivity) getActivity()).call_profile_settings(null);
            }
        });

        BaseFragmentUtil.updateBottomNavigation(getActivity(), this, R.id.navigation_skills);

        SkillsTabPagerAdapter adapter = new SkillsTabPagerAdapter(getChildFragmentManager());

        pager.setAdapter(adapter);

        // Converts 4 dp to pixels and truncates. For example, at density 2.0 applyDimension
        // returns 8.0, giving 8 px.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        tabs.setViewPager(pager);
        tabs.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));


        // The tutorial shows when a user exists and either has no settings or has the flag set.
        // Existing settings are changed in place, so the user's own SettingsModel loses the flag.
        // Missing settings get a new model with the flag false.
        if (userMain != null && (userMain.getSettings() == null || userMain.getSettings().user_showPlayerAcademyVideo)) {
            SettingsModel settingsModelNew;
            if (userMain.getSettings() != null) {
                settingsModelNew = userMain.getSettings();
            } else {
                settingsModelNew = new SettingsModel();
            }

            settingsModelNew.user_showPlayerAcademyVideo = false;

            MyGlobalFunctions.showVideoTutorial(getActivity(), "Skills Academy", "PlayerSkills", settingsModelNew);
        }

        // Falling back to an empty Bundle lets the lookups below return their defaults: false for
        // fromDeepLink and null for PathHref.
        args = getArguments() != null ? getArguments() : new Bundle();
        if (args.containsKey("BUNDLE_BOUGHT")) {
            bundleBought = args.getBoolean("BUNDLE_BOUGHT", false);
        }

        isFromDeepLink = args.getBoolean("fromDeepLink", false);
        pathHref = args.getString("PathHref");

        return view;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
