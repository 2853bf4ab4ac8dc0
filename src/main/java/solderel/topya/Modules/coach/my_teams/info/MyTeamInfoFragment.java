/*
 * Hosts a team's info screen: a tabbed ViewPager under a toolbar titled with the team name, plus
 * an invite link shown for active teams. newInstance records the latest instance in a static
 * field, which getInstance returns to other code. onCreateView binds the views, reads the team
 * from the EXTRA_TEAM argument, builds the pager and tabs, and may open the invite-player
 * activity. That activity's result either switches to the second tab or asks
 * CoachMyTeamsInfoFragmentOne to refresh.
 */
package solderel.topya.Modules.coach.my_teams.info;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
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

import solderel.topya.Model.FreeStyleMyTeamItems;
import solderel.topya.Model.user.User;
import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.views.PagerSlidingTabStrip;

public class MyTeamInfoFragment extends Fragment {

    public User userMain;
    private Bundle args;
    private Unbinder unbinder;
    public boolean inInvites = false;

    @BindView(R.id.pager)
    public ViewPager pager;

    @BindView(R.id.mToolbar)
    public ToolbarModule mToolbar;

    @BindView(R.id.tabs)
    public PagerSlidingTabStrip tabs;

    @BindView(R.id.textRightOfTabs)
    public TextView textRightOfTabs;

    public FreeStyleMyTeamItems myTeamItems;
    /**
     * Only the last fragment made by newInstance is kept here, so one created any other way never
     * appears in getInstance.
     */
    private static MyTeamInfoFragment fragment;

    public static MyTeamInfoFragment newInstance(Bundle extras) {
        MyTeamInfoFragment f0 = new MyTeamInfoFragment();
        fragment = f0;
        f0.setArguments(extras);
        return f0;
    }

    public static MyTeamInfoFragment getInstance() {
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are null, so updateToolbarTitle and setTeamItems must not
        // be called between onDestroyView and the next onCreateView.
        unbinder.unbind();
    }

    public void updateToolbarTitle(String message) {
        mToolbar.setTitle(message.toUpperCase());
    }

    public void setTeamItems(FreeStyleMyTeamItems freeStyleMyTeamItems) {
        // The team and the title are replaced together, and getName must not return null, since
        // updateToolbarTitle uppercases it.
        this.myTeamItems = freeStyleMyTeamItems;
        updateToolbarTitle(freeStyleMyTeamItems.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.global_view_pager_layout, container, false);
        unbinder = ButterKnife.bind(this, view);


        userMain = PreferencesManager.getInstance(getActivity()).getUser();
        mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.SIMPLE);
        BaseFragmentUtil.updateBottomNavigation(getActivity(), this, R.id.navigation_teams);
        // A missing arguments bundle is replaced by an empty one, so the lookups below return null
        // or false instead of failing.
        args = getArguments() != null ? getArguments() : new Bundle();

        myTeamItems = (FreeStyleMyTeamItems) args.getSerializable("EXTRA_TEAM");

        try {
            // Any exception, such as a null team or a null name, falls back to the fixed title.
            updateToolbarTitle(myTeamItems.getName().toUpperCase());
        } catch (Exception e) {
            updateToolbarTitle("MY TEAM");
        }
        CoachMyTeamsInfoTabPagerAdapter adapter = new CoachMyTeamsInfoTabPagerAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);
        // Converts 4dp to pixels for the current screen: at a density of 2.0 this gives 8 pixels
        // between pages.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        tabs.setViewPager(pager);
        tabs.setTextColor(getResources().getColor(R.color.white));
        // args is the fragment's own arguments bundle when one was given, so removing INVITE here
        // stops a later recreation of the view from opening the invite screen again.
        if (args.containsKey("INVITE")) {
            args.remove("INVITE");
            callInvitePlayer();
        }

        if (myTeamItems != null)
            if (myTeamItems.getStatus().equals("Active")) {
                textRightOfTabs.setText("+ INVITE PLAYER");
                textRightOfTabs.setVisibility(View.VISIBLE);
                textRightOfTabs.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN: {
                                final TextView view = (TextView) v;
                                // Masking the alpha byte turns opaque white 0xFFFFFFFF into
                                // 0x77FFFFFF, which is white at about 47% opacity, as feedback
                                // while the text is pressed.
                                view.setTextColor(Color.WHITE & 0x77ffffff);
                                view.invalidate();
                                break;
                            }
                            case MotionEvent.ACTION_CANCEL: {
                                final TextView view = (TextView) v;
                                view.setTextColor(Color.WHITE);
                                view.invalidate();
                                break;
                            }
                            // Only a release restores the color and opens the invite screen; a
                            // cancel just restores the color.
                            case MotionEvent.ACTION_UP: {
                                final TextView view = (TextView) v;
                                view.setTextColor(Color.WHITE);
                                view.invalidate();
                                callInvitePlayer();
                                break;
                            }
                        }
                        // Returning true consumes every event, including moves, so the view's own
                        // click handling never sees them.
                        return true;
                    }
                });
            }

        return view;
    }

    private void callInvitePlayer() {
        Intent intent = new Intent(getActivity(), CoachMyTeamsWizardInvitePlayerActivity.class);
        intent.putExtra("EXTRA_INFO", myTeamItems);
        intent.putExtra("shouldShowFooterStaticText", false);
        // Request code 20000 is the value onActivityResult matches to switch tabs.
        startActivityForResult(intent, 20000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //Invite Main Teams Flow for Invite Button
        if (requestCode == 20000 && resultCode == 20000) {
            try {
                pager.setCurrentItem(1);
            } catch (Exception e) {
            }
        } else if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            // The refresh runs only if CoachMyTeamsInfoFragmentOne has a current instance.
            if (CoachMyTeamsInfoFragmentOne.getInstance() != null)
                CoachMyTeamsInfoFragmentOne.getInstance().refreshRecyclerView();
        }
    }
}
