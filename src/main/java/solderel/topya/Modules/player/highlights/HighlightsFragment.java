/*
 * Hosts a tabbed pager screen and also acts as a shared cache for highlight data that its tab
 * fragments fetch. newInstance stores the most recent instance in a static field, and getInstance
 * returns it, so child fragments can reach the cache. The skill and challenge setters keep the
 * latest model and append its items to running lists. onCreateView inflates the pager layout,
 * binds the views, sets up the toolbar for the stored user and attaches the tab adapter, and only
 * then binds the tab strip to the pager.
 */
package solderel.topya.Modules.player.highlights;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

import solderel.topya.Model.HighLightsSkills;
import solderel.topya.Model.PlayerHighlightsChallenge;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.player.highlights.adapter.HighlightsTabPagerAdapter;
import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.data.HighLightsSkillData;
import solderel.topya.data.PlayerHighlightsChallengeData;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.views.PagerSlidingTabStrip;

public class HighlightsFragment extends Fragment {


    /**
     * These lists accumulate items from every model passed to the setters. A caller that wants a
     * fresh list replaces the field before calling a setter, as the skills tab does when a filter
     * is applied.
     */
    public ArrayList<HighLightsSkillData> allhighLightsSkillsitems = new ArrayList<>();
    public ArrayList<PlayerHighlightsChallengeData> allhighLightsChallengesitems = new ArrayList<>();
    public PlayerHighlightsChallenge highLightsChallenges;

    public HighLightsSkills highLightsSkills;


    /**
     * Only newInstance assigns this, so it holds the latest instance created that way. It is null
     * before any call and nothing here clears it.
     */
    private static HighlightsFragment fragment;

    public static HighlightsFragment newInstance(Bundle args) {
        fragment = new HighlightsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static HighlightsFragment getInstance() {
        return fragment;
    }



    /**
     * Keeps the given model and appends its items one by one. A null model or null item list
     * throws inside the try, and the exception is printed. The field still takes the model, but
     * the running list is unchanged.
     */
    public void setHighLightsSkills(HighLightsSkills highLightsSkills) {
        this.highLightsSkills = highLightsSkills;
        try {
            for (int i = 0; i < highLightsSkills.getItems().size(); i++) {
                allhighLightsSkillsitems.add(highLightsSkills.getItems().get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like the skills setter, for challenges. The model is kept and its items are appended;
     * a null model or list leaves the running list as it was.
     */
    public void setHighLightsChallenges(PlayerHighlightsChallenge highLightsChallenges) {
        this.highLightsChallenges = highLightsChallenges;
        try {
            for (int i = 0; i < highLightsChallenges.getItems().size(); i++) {
                allhighLightsChallengesitems.add(highLightsChallenges.getItems().get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Unbinder unbinder;

    @BindView(R.id.pager)
    public
    ViewPager pager;

    @BindView(R.id.tabs)
    public
    PagerSlidingTabStrip tabs;

    @BindView(R.id.mToolbar)
    public
    ToolbarModule mToolbar;

    private User userMain;

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored user each time the fragment resumes. onCreateView also reads it
        // before building the toolbar.
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.global_view_pager_layout, container, false);
        unbinder = ButterKnife.bind(this, rootview);
        userMain = PreferencesManager.getInstance(getActivity()).getUser();


        mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.SIMPLE);
        mToolbar.setTitle("MY HIGHLIGHTS");
        BaseFragmentUtil.updateBottomNavigation(getActivity(), this, 0);
        HighlightsTabPagerAdapter adapter;

        adapter = new HighlightsTabPagerAdapter(getChildFragmentManager(), getActivity());
        pager.setAdapter(adapter);

        // Converts 4 dp to pixels for the current screen density. For example, a display with
        // density 2.0 gives 8 px.
        final int pageMargin = (int) TypedValue
                .applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                                .getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        // Done after pager.setAdapter, so the pager already has its adapter when the strip is
        // attached.
        tabs.setViewPager(pager);
        tabs.setTextColor(getResources().getColor(R.color.white));

        return rootview;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife view fields to null. They must not be used again until
        // onCreateView binds a new view.
        unbinder.unbind();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }



}
