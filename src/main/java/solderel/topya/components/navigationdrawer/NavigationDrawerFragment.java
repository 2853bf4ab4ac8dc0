/*
 * Hosts a list of plain text rows in the side drawer and wires the toolbar's menu button to open
 * it. onAttach requires the host activity to implement NavigationDrawerCallbacks. setup then picks
 * the coach or parent labels, refreshes the list and installs a fresh ActionBarDrawerToggle. A
 * tapped row closes the drawer and passes its adapter position to the host. The open, close and
 * lock methods act on the drawer view found by the id given to setup, so setup must run first.
 */
package solderel.topya.components.navigationdrawer;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import solderel.topya.R;
import solderel.topya.components.menu.BottomNavigation;
import solderel.topya.components.menu.NavigationRoleType;
import solderel.topya.components.navigationdrawer.adapter.NavigationDrawerAdapterHome;
import solderel.topya.components.navigationdrawer.listeners.NavigationDrawerCallbacks;

/**
 * The side drawer of the coach and parent home dashboards, opened by the toolbar's menu button.
 * Rows are reported by position to the host (NavigationDrawerCallbacks); their order is the one
 * the hosts' onNavigationDrawerItemSelected switch on.
 */
public class NavigationDrawerFragment extends Fragment {
    /**
     * The array index is the position reported to the host, so reordering or inserting shifts the
     * meaning of every later entry; for example index 2 is MY TEAMS here but MY KIDS in the parent
     * list.
     */
    private static final String[] COACH_MENU = {"NOTIFICATIONS", "ACTIVITY FEED", "MY TEAMS", "SKILLS ACADEMY",
            "LEADERBOARDS", "VOTE", "VIDEOS UPLOADING", "SWITCH OR ADD A NEW ROLE", "PROFILE/SETTINGS",
            "PRIVACY POLICY", "HOW TO PLAY", "SUPPORT", "LOG OUT"};
    private static final String[] PARENT_MENU = {"NOTIFICATIONS", "ACTIVITY FEED", "MY KIDS", "STORE", "VOTE",
            "SWITCH OR ADD A NEW ROLE", "PROFILE/SETTINGS", "PRIVACY POLICY", "HOW TO PLAY", "SUPPORT", "LOG OUT"};

    @BindView(R.id.drawerList)
    public RecyclerView mDrawerList;
    @BindView(R.id.imageUserLogo)
    public ImageView imageUserProfile;
    private Unbinder unbinder;
    private View mFragmentContainerView;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private NavigationDrawerCallbacks mCallbacks;
    /**
     * Empty until setup, so the list shows no rows before then.
     */
    private String[] menu = {};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        unbinder = ButterKnife.bind(this, view);
        mDrawerList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter reads the menu field each time it binds, so setup only swaps the array and
        // notifies; no new adapter is needed.
        mDrawerList.setAdapter(new MenuAdapter());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; mDrawerList becomes null, which refreshAdapter checks for.
        unbinder.unbind();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            // Fails at attach time with a clear message rather than later at the first tap.
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With no host, selectItem still closes the drawer but reports nothing.
        mCallbacks = null;
    }

    /**
     * Runs each time a home dashboard shows: the menu button goes on that screen's toolbar. The
     * bottom bar's role picks the coach or parent entries. The drawer must sit at the start edge.
     */
    public void setup(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar, BottomNavigation bottomNavigation) {
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        // Every role other than COACH, PLAYER and null included, gets the parent entries.
        menu = bottomNavigation.getType() == NavigationRoleType.COACH ? COACH_MENU : PARENT_MENU;
        refreshAdapter();
        // Drops the previous toggle so that repeated setup calls leave one listener on the drawer,
        // not one per call.
        if (mDrawerToggle != null)
            mDrawerLayout.removeDrawerListener(mDrawerToggle);
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Posted: the host rebuilds the toolbar's content right after this call, which drops the
        // menu button again.
        toolbar.post(mDrawerToggle::syncState);
    }

    public boolean isDrawerOpen() {
        // False before setup, when there is no DrawerLayout yet.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    public void closeDrawer() {
        mDrawerLayout.closeDrawer(mFragmentContainerView);
    }

    public void enableDrawer() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, mFragmentContainerView);
    }

    public void disableDrawer() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, mFragmentContainerView);
    }

    public void refreshAdapter() {
        // Does nothing before onCreateView or after onDestroyView.
        if (mDrawerList != null && mDrawerList.getAdapter() != null)
            mDrawerList.getAdapter().notifyDataSetChanged();
    }

    private void selectItem(int position) {
        if (mDrawerLayout != null)
            closeDrawer();
        if (mCallbacks != null)
            mCallbacks.onNavigationDrawerItemSelected(position);
    }

    private class MenuAdapter extends RecyclerView.Adapter<NavigationDrawerAdapterHome.ViewHolder> {
        @Override
        public NavigationDrawerAdapterHome.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new NavigationDrawerAdapterHome.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.navigation_drawer_row, parent, false));
        }

        @Override
        public void onBindViewHolder(NavigationDrawerAdapterHome.ViewHolder holder, int position) {
            // Row 0 is NOTIFICATIONS in both arrays, so only that row gets the unread badge; rows
            // are never highlighted here.
            holder.bind(menu[position], position == 0 ? NavigationDrawerAdapterHome.unreadCount(getActivity()) : 0, false);
            // The position is read when the row is tapped, not when it is bound, so it stays right
            // after rows shift.
            holder.itemView.setOnClickListener(v -> selectItem(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return menu.length;
        }
    }
}
