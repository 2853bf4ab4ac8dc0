/*
 * Builds and drives a side navigation drawer whose menu depends on the user's role (player, parent
 * or coach). The host activity attaches first and must implement NavigationDrawerCallbacksHome.
 * onCreateView then binds the RecyclerView, after which setup must be called to store the
 * DrawerLayout, fill the adapter from getMenu and register a listener that forwards open and close
 * events to the role's activity. Row taps come back from the adapter through
 * onNavigationDrawerItemSelected into selectItem, which closes the drawer, reports the chosen item
 * type to the activity and marks the row as selected.
 */
package solderel.topya.components.navigationdrawer;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import solderel.topya.Model.user.User;
import solderel.topya.Modules.coach.CoachMainActivity;
import solderel.topya.Modules.parent.ParentMainActivity;
import solderel.topya.Modules.player.MainActivity;
import solderel.topya.R;
import solderel.topya.components.menu.NavigationRoleType;
import solderel.topya.components.navigationdrawer.adapter.NavigationDrawerAdapterHome;
import solderel.topya.components.navigationdrawer.listeners.NavigationDrawerCallbacks;
import solderel.topya.components.navigationdrawer.listeners.NavigationDrawerCallbacksHome;
import solderel.topya.utils.BuildConfigType;
import solderel.topya.utils.BuildType;

public class NavigationDrawerFragmentHome extends Fragment implements NavigationDrawerCallbacks {
    /**
     * Created in setup; selectItem reads item types from it, so a selection needs setup to have
     * run.
     */
    NavigationDrawerAdapterHome adapter;
    /**
     * Assigned from the player activity inside getMenu when the role is PLAYER; other roles leave
     * it untouched here.
     */
    public User userMain;
    private Unbinder unbinder;
    /**
     * Filled by ButterKnife.bind in onCreateView and cleared through unbinder in onDestroyView.
     */
    @BindView(R.id.drawerList)
    public RecyclerView mDrawerList;
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";
    /**
     * Updated on every selection, written in onSaveInstanceState and read back in onCreate.
     */
    private int mCurrentSelectedPosition = 0;
    /**
     * The drawer's own view inside the activity, looked up in setup; every open, close and lock
     * call targets it.
     */
    private View mFragmentContainerView;
    private DrawerLayout mDrawerLayout;
    private NavigationDrawerCallbacksHome mCallbacks;
    private ActionBarDrawerToggle mActionBarDrawerToggle;

    public NavigationDrawerFragmentHome() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Only non-null when the fragment is being recreated; a fresh start keeps position 0.
        if (savedInstanceState != null) {
            mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_navigation_drawer_home, container, false);
        // Binding must happen before mDrawerList is used below; the returned unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        LinearLayoutManager mlayoutManager = new LinearLayoutManager(getActivity());
        mlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mDrawerList.setLayoutManager(mlayoutManager);
        mDrawerList.setHasFixedSize(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view, so mDrawerList stays null until the next onCreateView.
        unbinder.unbind();
    }

    public boolean isDrawerOpen() {
        // Returns false before setup, while no DrawerLayout is stored.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }


    @Override
    public void onNavigationDrawerItemSelected(int position) {
        selectItem(position);
    }


    /**
     * Returns a new list on each call, and insertion order becomes the adapter order, so for
     * PLAYER index 0 is LOGOUT. A role without a case here yields an empty list.
     */
    public List<NavigationItem> getMenu(NavigationRoleType type) {
        List<NavigationItem> item = new ArrayList<NavigationItem>();
        switch (type) {
            case PLAYER: {
                item.add(new NavigationItem(NavigationItemType.LOGOUT));
                item.add(new NavigationItem(NavigationItemType.SUPPORT));
                item.add(new NavigationItem(NavigationItemType.HOW_TO_PLAY));
                item.add(new NavigationItem(NavigationItemType.PRIVACY_CONTROL));
                item.add(new NavigationItem(NavigationItemType.PROFILE));
                item.add(new NavigationItem(NavigationItemType.SWITCH_ROLE));
                item.add(new NavigationItem(NavigationItemType.VIDEOS_UPLOADING));
                item.add(new NavigationItem(NavigationItemType.HIGHLIGHTS));
                item.add(new NavigationItem(NavigationItemType.STORE));
                item.add(new NavigationItem(NavigationItemType.ACTIVITY_FEED));

                // The host must be MainActivity when the role is PLAYER; any other host makes this
                // cast throw ClassCastException.
                userMain = ((MainActivity) getActivity()).userMain;
                // FUNDRAISER appears only when active plus pending fundraising counts exceed zero:
                // 0 active and 2 pending gives 2 > 0, so it is added. A null user, detail,
                // contests or counts skips it.
                if (userMain != null && userMain.getPlayerDetail() != null
                        && userMain.getPlayerDetail().getContests() != null && userMain.getPlayerDetail().getContests().getCounts() != null
                        && (userMain.getPlayerDetail().getContests().getCounts().getFundraisingActive() + userMain.getPlayerDetail().getContests().getCounts().getFundraisingPending() > 0)) {
                    item.add(new NavigationItem(NavigationItemType.FUNDRAISER));
                }

                item.add(new NavigationItem(NavigationItemType.NOTIFICATIONS));
                // ADD_PARENT is left out for builds where the wsfc check passes.
                if (!BuildConfigType.checkBuildConfig(BuildType.wsfc))
                    item.add(new NavigationItem(NavigationItemType.ADD_PARENT));
            }
            break;
            case PARENT: {
                item.add(new NavigationItem(NavigationItemType.LOGOUT));
                item.add(new NavigationItem(NavigationItemType.SUPPORT));
                item.add(new NavigationItem(NavigationItemType.HOW_TO_PLAY));
                item.add(new NavigationItem(NavigationItemType.PRIVACY_POLICY));
                item.add(new NavigationItem(NavigationItemType.PROFILE));
                item.add(new NavigationItem(NavigationItemType.SWITCH_ROLE));
                item.add(new NavigationItem(NavigationItemType.ACTIVITY_FEED));
                item.add(new NavigationItem(NavigationItemType.NOTIFICATIONS));
            }
            break;
            case COACH: {
                item.add(new NavigationItem(NavigationItemType.LOGOUT));
                item.add(new NavigationItem(NavigationItemType.SUPPORT));
                item.add(new NavigationItem(NavigationItemType.HOW_TO_PLAY));
                item.add(new NavigationItem(NavigationItemType.PRIVACY_POLICY));
                item.add(new NavigationItem(NavigationItemType.PROFILE));
                item.add(new NavigationItem(NavigationItemType.SWITCH_ROLE));
                item.add(new NavigationItem(NavigationItemType.VIDEOS_UPLOADING));
                item.add(new NavigationItem(NavigationItemType.ACTIVITY_FEED));
                item.add(new NavigationItem(NavigationItemType.NOTIFICATIONS));
            }
            break;
        }
        return item;
    }


    /**
     * Must run after onCreateView, since it sets the adapter on mDrawerList, and once the
     * activity's layout holds fragmentId. The type must match the host activity class, because the
     * listener below casts getActivity() by role.
     */
    public void setup(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar, final NavigationRoleType type) {
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerLayout.setEnabled(false);
        adapter = new NavigationDrawerAdapterHome(getActivity(), getMenu(type));
        // The fragment itself receives row taps and routes them to selectItem.
        adapter.setNavigationDrawerCallbacks(this);
        mDrawerList.setAdapter(adapter);
        mDrawerLayout.setStatusBarBackgroundColor(getResources().getColor(R.color.primaryDarkColor));
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float v) {
            }

            @Override
            public void onDrawerStateChanged(int state) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Any role other than COACH or PLAYER is treated as a ParentMainActivity host.
                if (type == NavigationRoleType.COACH)
                    ((CoachMainActivity) getActivity()).openDrawer();
                else if (type == NavigationRoleType.PLAYER)
                    ((MainActivity) getActivity()).openDrawer();
                else
                    ((ParentMainActivity) getActivity()).openDrawer();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if (type == NavigationRoleType.COACH)
                    ((CoachMainActivity) getActivity()).closeDrawer();
                else if (type == NavigationRoleType.PLAYER)
                    ((MainActivity) getActivity()).closeDrawer();
                else
                    ((ParentMainActivity) getActivity()).closeDrawer();
            }
        });
    }


    /**
     * Stores the position for saving, closes the drawer if setup has run, reports the item's type
     * to the activity if it is attached, then highlights the row. The position must be within the
     * menu list built in setup.
     */
    private void selectItem(int position) {
        mCurrentSelectedPosition = position;
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        if (mCallbacks != null) {
            mCallbacks.onNavigationDrawerItemSelectedHome(adapter.getItem(position).getType());
        }
        ((NavigationDrawerAdapterHome) mDrawerList.getAdapter()).selectPosition(position);
    }

    /**
     * Needs setup to have stored mDrawerLayout first, as do closeDrawer and the lock methods
     * below.
     */
    public void openDrawer() {
        mDrawerLayout.openDrawer(mFragmentContainerView);
    }


    public void closeDrawer() {
        mDrawerLayout.closeDrawer(mFragmentContainerView);
    }


    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Rethrown with a clearer message when the host does not implement
        // NavigationDrawerCallbacksHome.
        try {
            mCallbacks = (NavigationDrawerCallbacksHome) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that selectItem stops notifying an activity that is no longer attached.
        mCallbacks = null;
    }


    /**
     * LOCKED_CLOSED keeps the drawer shut against user swipes until enableDrawer unlocks it.
     */
    public void disableDrawer() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, mFragmentContainerView);
    }


    public void enableDrawer() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, mFragmentContainerView);
    }

    public void refreshAdapter() {
        // Delegates to the adapter created in setup.
        adapter.refreshAdapter();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

}
