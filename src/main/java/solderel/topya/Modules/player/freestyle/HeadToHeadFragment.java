/*
 * Hosts the head-to-head section: a toolbar, a tab strip and a ViewPager whose pages come from
 * FreeStyleTabPagerAdapter. Callers fill its public challenge fields through the setter methods,
 * and addItemsToFreestyleMyFreestyle appends a further page of items to the stored ChallengeModel.
 * newInstance records the created fragment in a static field that getInstance returns.
 * onCreateView binds the views, sets up the toolbar and bottom navigation, and may show a tutorial
 * video. onActivityResult handles request code 1000 by refreshing FreeStyleFragmentOne or
 * returning to the home screen.
 */
package solderel.topya.Modules.player.freestyle;

import android.app.Activity;
import android.content.Intent;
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

import solderel.topya.Model.ChallengeClass;
import solderel.topya.Model.ChallengeModel;
import solderel.topya.Model.FreeStyleJoinModel;
import solderel.topya.Model.FreeStyleMyTeamModel;
import solderel.topya.Model.SettingsModel;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.player.MainActivity;
import solderel.topya.Modules.player.freestyle.adapter.FreeStyleTabPagerAdapter;
import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;
import solderel.topya.views.PagerSlidingTabStrip;

public class HeadToHeadFragment extends Fragment {

    /**
     * Holds the fragment made by the latest newInstance call, shared across instances.
     */
    private static HeadToHeadFragment fragment;

    @BindView(R.id.pager)
    public ViewPager pager;

    @BindView(R.id.tabs)
    public PagerSlidingTabStrip tabs;

    @BindView(R.id.mToolbar)
    public ToolbarModule mToolbar;

    private Unbinder unbinder;

    /**
     * Reloaded from PreferencesManager in onCreateView and onResume.
     */
    private User userMain;

    public FreeStyleJoinModel freeStyleJoinModel;
    /**
     * Never cleared in this class, so each setFreestyleChallenges call appends to the items
     * already held.
     */
    public ArrayList<ChallengeClass> freeStyleItems = new ArrayList<>();
    public FreeStyleMyTeamModel freeStyleMyTeamsModel;
    public ChallengeModel challengeModel;

    public HeadToHeadFragment() {
        super();
    }

    /**
     * Stores the model, then copies its items onto freeStyleItems one by one. Any exception, such
     * as from a null model or item list, is printed, and the items added before it stay in the
     * list.
     */
    public void setFreestyleChallenges(FreeStyleJoinModel freeStyleJoinModel) {
        this.freeStyleJoinModel = freeStyleJoinModel;
        try{
            for (int i = 0; i < freeStyleJoinModel.getItems().size(); i++) {
                freeStyleItems.add(freeStyleJoinModel.getItems().get(i));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setFreestyleMyTeams(FreeStyleMyTeamModel freeStyleMyTeamssModel) {
        this.freeStyleMyTeamsModel = freeStyleMyTeamssModel;
    }

    public void setFreestyleMyFreestyle(ChallengeModel freeStyleMyFreestyleModel) {
        this.challengeModel = freeStyleMyFreestyleModel;
    }

    /**
     * Appends the incoming items to challengeModel, creating an empty model first if none is set,
     * copies the incoming page and returns the combined model. Example: 10 stored items plus 10
     * incoming items with page 2 give 20 items and page 2. An exception from the page copy is
     * swallowed, and the appended items remain.
     */
    public ChallengeModel addItemsToFreestyleMyFreestyle(ChallengeModel freeStyleMyFreestyleModel){
        if(challengeModel==null){
            challengeModel = new ChallengeModel();
        }
        for(int i=0; i<freeStyleMyFreestyleModel.getItems().size();i++){
            challengeModel.getItems().add(freeStyleMyFreestyleModel.getItems().get(i));
        }
        try{
            challengeModel.setPage(freeStyleMyFreestyleModel.getPage());
        }catch (Exception e){}
        return challengeModel;
    }

    /**
     * Creates the fragment with an empty arguments bundle and records it as the instance returned
     * by getInstance.
     */
    public static HeadToHeadFragment newInstance(String message) {
        fragment = new HeadToHeadFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public static HeadToHeadFragment getInstance(){
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.global_view_pager_layout, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The user is loaded before the toolbar and tab adapter are set up, because both take it.
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
        mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.SIMPLE);
        mToolbar.setTitle(getString(R.string.head_to_head));
        BaseFragmentUtil.updateBottomNavigation(this.getActivity(), this, R.id.navigation_h2h);

        FreeStyleTabPagerAdapter tabAdapter = new FreeStyleTabPagerAdapter(getChildFragmentManager(), this.getActivity());
        pager.setAdapter(tabAdapter);
        tabAdapter.setUser(userMain);
        // Bind the tabs to the ViewPager
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        // The margin is 4 dp in pixels for the screen density; for example, 8 px at density 2.0.
        pager.setPageMargin(pageMargin);
        tabs.setViewPager(pager);
        tabs.setTextColor(getResources().getColor(R.color.white));

        // The tutorial shows when the user has no settings or the settings flag is true. The flag
        // is cleared on the settings object before that object is passed to showVideoTutorial, and
        // a null settings object is passed as null.
        if (userMain.getSettings() == null || userMain.getSettings().user_showPlayerFreestyleVideo) {
            SettingsModel settings = userMain.getSettings();
            if (settings != null) {
                settings.user_showPlayerFreestyleVideo = false;
            }
            MyGlobalFunctions.showVideoTutorial(getActivity(), getString(R.string.head_to_head_challenges), "PlayerFreestyle", settings);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads the user each time the fragment resumes, so the field matches the stored user
        // after other screens change it.
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 with result code 1000 refreshes FreeStyleFragmentOne's list if that
        // fragment exists. Request 1000 with RESULT_OK (-1) returns to the home screen through
        // MainActivity. Every other combination is ignored.
        if (requestCode == 1000 && resultCode == requestCode) {
            if (FreeStyleFragmentOne.getInstance() != null) {
                FreeStyleFragmentOne.getInstance().refreshRecyclerView();
            }
        } else if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            ((MainActivity) getActivity()).loadHomeFragment();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView.
        unbinder.unbind();
    }
}
