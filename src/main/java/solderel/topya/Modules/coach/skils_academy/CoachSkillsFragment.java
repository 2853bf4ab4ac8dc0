/*
 * Shows the coach Skills Academy screen: a toolbar, a tab strip driving a ViewPager of
 * CoachSkillsTabPagerAdapter pages, and a hidden create-path label. onCreateView binds the views,
 * sets up the toolbar and bottom navigation, may show the video tutorial, and reads the arguments
 * to choose the starting tab after a short delay. Each new instance is kept in a static field that
 * getInstance returns, and onActivityResult asks the page fragments to refresh their lists.
 */
package solderel.topya.Modules.coach.skils_academy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;

import solderel.topya.Model.Product.ProductsAvailableModelClass;
import solderel.topya.Model.RecommendationModel;
import solderel.topya.Model.SettingsModel;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.coach.skils_academy.add_challenge.CreateSkillPathFragment;
import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;
import solderel.topya.views.PagerSlidingTabStrip;

public class CoachSkillsFragment extends Fragment {

    /**
     * Set by each newInstance call; null until the first call, and still pointing at the last
     * instance created even after that instance's view is destroyed.
     */
    public static CoachSkillsFragment fragment;
    @BindView(R.id.mToolbar)
    public ToolbarModule mToolbar;
    @BindView(R.id.tabs)
    public PagerSlidingTabStrip tabs;
    @BindView(R.id.textRightOfTabs)
    public TextView  textRightOfTabs;
    public RecommendationModel skillsModelActive;
    @BindView(R.id.pager)
    public ViewPager pager;
    public boolean isFromDeepLink = false;
    public String pathHref;
    public ArrayList<ProductsAvailableModelClass> allActivePathItems = new ArrayList<>();

    private User userMain;

    private Unbinder unbinder;


    public CoachSkillsFragment() {
    }

    public static CoachSkillsFragment newInstance(Bundle bundle) {
        fragment = new CoachSkillsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static CoachSkillsFragment getInstance() {
        return fragment;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, which is why the delayed runnables posted in
        // onCreateView check pager for null.
        unbinder.unbind();
    }

    public void setActivePaths(RecommendationModel skillsModelActive){
        this.skillsModelActive = skillsModelActive;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.global_view_pager_layout, container, false);
        unbinder = ButterKnife.bind(this,v);

        userMain = PreferencesManager.getInstance(getActivity()).getUser();
        mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.SIMPLE);
        mToolbar.setTitle("SKILLS ACADEMY");

        BaseFragmentUtil.updateBottomNavigation(getActivity(), CoachSkillsFragment.this, R.id.navigation_skills);
        CoachSkillsTabPagerAdapter pagerAdapter = new CoachSkillsTabPagerAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);

        // Converts 4 dp to pixels for the screen density; at density 2.0 that is 8 px, and at 1.5
        // it is 6 px, with the int cast dropping any fraction.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        tabs.setViewPager(pager);

        tabs.setTextColor(getResources().getColor(R.color.white));

        HeapInternal.suppress_android_widget_TextView_setText(textRightOfTabs, "+ CREATE NEW");
        textRightOfTabs.setVisibility(View.GONE);
        // Returning true consumes every touch event. Pressing dims the label, lifting the finger
        // opens CreateSkillPathFragment in R.id.container, and a cancel restores the white text.
        textRightOfTabs.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // dimmed white while pressed
                        ((TextView) view).setTextColor(0x77FFFFFF);
                        ((TextView) view).invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        ((TextView) view).setTextColor(Color.WHITE);
                        ((TextView) view).invalidate();
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        BaseFragmentUtil.replaceFragment(R.id.container, fm, CreateSkillPathFragment.newInstance(null));
                        // falls through to restore the colour
                    case MotionEvent.ACTION_CANCEL: {
                        ((TextView) view).setTextColor(Color.WHITE);
                        ((TextView) view).invalidate();
                        break;
                    }
                }
                return true;
            }
        });

        // The tutorial is shown when the user has no settings or the flag is set. The flag is
        // cleared on the settings object before it is passed on, and a missing settings object is
        // passed as null.
        if (userMain.getSettings() == null || userMain.getSettings().user_showCoachAcademyVideo) {
            SettingsModel settingsModel = userMain.getSettings();
            if (settingsModel != null) {
                settingsModel.user_showCoachAcademyVideo = false;
            }
            MyGlobalFunctions.showVideoTutorial(getActivity(), "Skills Academy", "CoachSkills", settingsModel);
        }

        // An empty Bundle stands in when there are no arguments, so the lookups below return false
        // or null instead of failing.
        Bundle bundle = new Bundle();
        if (getArguments() != null) {
            bundle = getArguments();
        }

        isFromDeepLink = bundle.getBoolean("fromDeepLink", false);
        pathHref = bundle.getString("PathHref");

        // Any non-empty PathHref selects the first tab 300 ms later.
        if (pathHref != null && !pathHref.equalsIgnoreCase("")) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // The view is gone when the link's only product was opened before the delay ran.
                    if (pager != null)
                        pager.setCurrentItem(0);                         //pos=0 (first item )
                }
            }, 300);
        }

        // Tab selections are posted with delays, so the last one to run wins. With both MY_SKILLS
        // and QUICK, the 300 ms QUICK post runs first and the 400 ms post then leaves tab 1
        // selected; with both PathHref and MY_SKILLS, tab 1 is also selected.
        if (bundle.containsKey("MY_SKILLS")) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (pager != null) {
                        pager.setCurrentItem(1);
                    }
                }
            }, 400);
        }

        if (bundle.containsKey("QUICK")) {
            selectQuickChallengeTab();
        }

        return v;

    }

    /**
     * Selects the third tab (index 2) after 300 ms, and does nothing if the view has been unbound
     * by then; it is public, so it can also be called after onCreateView.
     */
    public void selectQuickChallengeTab(){
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (pager != null) {
                    pager.setCurrentItem(2);
                }
            }
        }, 300);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The first page refreshes its list only when both the request code and the result code
        // are 3000; the second page refreshes after every result.
        if (requestCode == 3000 && resultCode == 3000) {
            CoachSkillsFragment1.getInstance().refreshRecyclerView();
        }

        // Any exception thrown while reaching or refreshing the second page is swallowed, so
        // onActivityResult always returns normally.
        try {
            CoachSkillsFragment2.getInstance().refreshRecyclerView();
        } catch (Exception e) {

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The user is read again from preferences on each resume, so userMain reflects the stored
        // user rather than the one read in onCreateView.
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
    }


}
