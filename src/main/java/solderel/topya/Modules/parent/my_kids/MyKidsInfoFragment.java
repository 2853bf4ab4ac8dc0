/*
 * Shows one kid's info screen as tabs in a ViewPager. onCreateView binds the views, sets up the
 * toolbar, and reads the kid, stats period, freestyle flag and path id from the arguments. It then
 * attaches ParentMyKidsInfoTabPagerAdapter and the tab strip. A static reference to the live
 * instance lets child pages such as MyKidsInfoFragmentOne read currentKid, statsState and pathId
 * through getInstance. The setters here append paged lists onto that shared instance, and
 * onActivityResult pops the back stack when request 1000 returns RESULT_OK.
 */
package solderel.topya.Modules.parent.my_kids;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

import solderel.topya.Model.ChallengeModel;
import solderel.topya.Model.HighLightsSkills;
import solderel.topya.Model.user.PlayerDetailsClass;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.parent.my_kids.adapter.ParentMyKidsInfoTabPagerAdapter;
import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.data.HighLightsSkillData;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.views.PagerSlidingTabStrip;

import static android.app.Activity.RESULT_OK;

public class MyKidsInfoFragment extends Fragment {

    private final Handler handler = new Handler();
    @BindView(R.id.mToolbar)
    public ToolbarModule mToolbar;
    @BindView(R.id.pager)
    public ViewPager pager;
    @BindView(R.id.tabs)
    public PagerSlidingTabStrip tabs;
    public PlayerDetailsClass currentKid;
    public HighLightsSkills highLightsSkills;
    public ArrayList<HighLightsSkillData> allHighLightsSkillsItems = new ArrayList<>();
    /**
     * Defaults to "THISWEEK", is overwritten from "EXTRA_STATE" in onCreateView, and is copied by
     * MyKidsInfoFragmentOne when that page creates its view.
     */
    public String statsState = "THISWEEK";
    /**
     * Set only when the arguments hold "EXTRA_PATH_ID"; a non-null value makes
     * MyKidsInfoFragmentOne open PathInfoFragment instead of listing skill paths.
     */
    public String pathId;
    public ChallengeModel challengeModel;
    private Unbinder unbinder;
    private TextView numberOfNotifications;
    private Bundle args;
    private User userMain;
    /**
     * Holds the instance that last created its view, or the last one made by newInstance, until
     * that instance is destroyed. getInstance returns it.
     */
    private static MyKidsInfoFragment fragment;

    /**
     * Registers the new instance in the static field before it has a view, so getInstance already
     * returns it before onCreateView runs.
     */
    public static MyKidsInfoFragment newInstance(Bundle args) {
        fragment = new MyKidsInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points here, so destroying an older
        // instance does not unregister a newer one.
        if (fragment == this)
            fragment = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned in onCreateView, which always runs before this.
        unbinder.unbind();
    }

    /**
     * Appends the model's items instead of replacing them, so calls with 3 and then 2 items leave
     * 5 in the list. A null model or item list throws inside the try and is only logged, and
     * highLightsSkills still takes the argument.
     */
    public void setHighLightsSkills(HighLightsSkills model) {
        highLightsSkills = model;
        try {
            for (int i = 0; i < model.getItems().size(); i++)
                allHighLightsSkillsItems.add(model.getItems().get(i));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static MyKidsInfoFragment getInstance() {
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Re-registers this instance before the adapter creates child pages, so their getInstance
        // calls see it.
        fragment = this;

        View rootView = inflater.inflate(R.layout.global_view_pager_layout, container, false);

        unbinder = ButterKnife.bind(this, rootView);


        userMain = PreferencesManager.getInstance(getActivity()).getUser();
        mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.SIMPLE);

        BaseFragmentUtil.updateBottomNavigation(getActivity(), this, R.id.navigation_kids);

        // Missing arguments become an empty Bundle, so currentKid ends up null instead of
        // throwing. statsState keeps its "THISWEEK" default whenever "EXTRA_STATE" is
        // absent.
        args = getArguments() != null ? getArguments() : new Bundle();
        currentKid = (PlayerDetailsClass) args.getSerializable("EXTRA_KID");
        statsState = args.getString("EXTRA_STATE", statsState);
        // A null currentKid throws here and falls to the catch, giving the title "INFO".
        try {
            mToolbar.setTitle(currentKid.getUsername());
        } catch (Exception e) {
            mToolbar.setTitle("INFO");
        }


        ParentMyKidsInfoTabPagerAdapter adapter = new ParentMyKidsInfoTabPagerAdapter(getChildFragmentManager(), getActivity());
        pager.setAdapter(adapter);
        boolean freestyle = args.getBoolean("FREESTYLE", false);
        if (freestyle)
            pager.setCurrentItem(1);//for the open tab to be freestyle
        if (args.containsKey("EXTRA_PATH_ID")) {
            pathId = args.getString("EXTRA_PATH_ID");
        }

        // Converts 4dp to pixels for the screen density, so a density of 2.0 gives 8 pixels.
        final int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                        .getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        tabs.setViewPager(pager);

        tabs.setTextColor(getResources().getColor(R.color.white));

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1000 with RESULT_OK pops the top back stack entry; every result still
        // reaches super.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setFreestyleMyFreestyle(ChallengeModel model) {
        challengeModel = model;
    }

    /**
     * Appends the model's items onto challengeModel, creating it on first use, and copies the
     * incoming page. An exception from setPage is ignored. Returns the accumulated model, so the
     * caller gets every page loaded so far.
     */
    public ChallengeModel addItemsToFreestyleMyFreestyle(ChallengeModel model) {
        if (challengeModel == null) {
            challengeModel = new ChallengeModel();
        }
        for (int i = 0; i < model.getItems().size(); i++)
            challengeModel.getItems().add(model.getItems().get(i));

        try {
            challengeModel.setPage(model.getPage());

        } catch (Exception e) {
        }
        return challengeModel;
    }
}
