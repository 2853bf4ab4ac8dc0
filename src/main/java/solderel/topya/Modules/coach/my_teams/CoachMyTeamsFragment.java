/*
 * Builds the coach's tabbed teams screen. onCreateView inflates a pager layout, binds views with
 * ButterKnife, and loads the stored user. It sets up the toolbar and bottom navigation, attaches
 * CoachMyTeamsTabPagerAdapter to the pager and tab strip, and turns two labels into touch buttons
 * that open the new-team or contest flow. The last instance made by newInstance is kept statically
 * for getInstance. The unbinder created in onCreateView is released in onDestroyView, and the user
 * is re-read on every resume.
 */
package solderel.topya.Modules.coach.my_teams;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import solderel.topya.Model.SettingsModel;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.signup.SelectTeamActivity;
import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;
import solderel.topya.views.PagerSlidingTabStrip;

public class CoachMyTeamsFragment extends Fragment {
    /**
     * Set only by newInstance, so it stays null until that is called and does not track instances
     * created through the no-argument constructor.
     */
    private static CoachMyTeamsFragment fragment;
    private User userMain;
    private Unbinder unbinder;

    @BindView(R.id.pager)
    public ViewPager pager;

    @BindView(R.id.tabs)
    public PagerSlidingTabStrip tabs;
    @BindView(R.id.textRightOfTabs)
    public TextView createTeamTxt;
    @BindView(R.id.textRightEndOfTabs)
    public TextView createContestTxt;
    @BindView(R.id.mToolbar)
    public ToolbarModule mToolbar;

    public static CoachMyTeamsFragment newInstance(Bundle args) {
        fragment = new CoachMyTeamsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public static CoachMyTeamsFragment getInstance() {
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; a second unbind on the same binder throws, so
        // this must pair with exactly one bind.
        unbinder.unbind();
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them;
     * arguments arrive through setArguments instead.
     */
    public CoachMyTeamsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.global_view_pager_layout, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The user is dereferenced below without a null check, so a stored user must exist when
        // this view is created.
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
        mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.SIMPLE);
        mToolbar.setTitle("MY TEAMS");

        BaseFragmentUtil.updateBottomNavigation(getActivity(), this, R.id.navigation_teams);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        final int width = size.x;

        CoachMyTeamsTabPagerAdapter adapter = new CoachMyTeamsTabPagerAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);

        // Converts 4 dp to pixels for the gap between pages; at a density of 2.0 this gives 8 px.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        // The pager already has its adapter at this point, so the strip is connected to a pager
        // that has pages.
        tabs.setViewPager(pager);
        tabs.setTextColor(getResources().getColor(R.color.white));
        createTeamTxt.setText("+ NEW TEAM");
        createContestTxt.setText("+ NEW CONTEST");
        createTeamTxt.setVisibility(View.VISIBLE);
        // The contest label is shown only when the user has a rights object that allows creating
        // contests; missing rights hide it.
        createContestTxt.setVisibility(userMain.getRights() != null && userMain.getRights().isCreateTeamContest() ? View.VISIBLE : View.GONE);
        // One listener serves both labels: a press dims the text to partly transparent white, and
        // a release or cancel restores opaque white.
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ((TextView) v).setTextColor(0x77FFFFFF);
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        ((TextView) v).setTextColor(0xFFFFFFFF);
                        v.invalidate();

                        // Only a completed tap opens the screen; a cancelled touch just restores the color
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            // The touched view's id decides which screen opens, so this listener
                            // only works on views with the two ids handled here.
                            switch (v.getId()) {
                                case R.id.textRightOfTabs:
                                    Intent newTeamAct = new Intent(CoachMyTeamsFragment.this.getActivity(), CoachMyTeamsAddNewTeam.class);
                                    startActivity(newTeamAct);
                                    break;
                                case R.id.textRightEndOfTabs:
                                    Intent selectTeam = new Intent(CoachMyTeamsFragment.this.getActivity(), SelectTeamActivity.class).putExtra("COACH_CREATE_CONTEST", "");
                                    startActivity(selectTeam);
                                    break;
                            }
                        }
                        break;
                }
                // Consuming every event, including ACTION_DOWN, is what makes the later ACTION_UP
                // arrive here. It also means no click listener on these labels would fire.
                return true;
            }
        };

        createTeamTxt.setOnTouchListener(touchListener);
        createContestTxt.setOnTouchListener(touchListener);

        SettingsModel settings = userMain.getSettings();
        // The tutorial runs when there are no settings or the flag is still set. The flag is
        // cleared on the in-memory settings first; with no settings, null is passed on.
        if (settings == null || settings.user_showCoachMyTeamsVideo) {
            settings = userMain.getSettings();
            if (settings != null) {
                settings.user_showCoachMyTeamsVideo = false;
            }

            MyGlobalFunctions.showVideoTutorial(getActivity(), "My Teams", "CoachTeams", settings);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the cached user each time the screen returns, but the toolbar and contest
        // label set up in onCreateView are not updated here.
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
    }
}
