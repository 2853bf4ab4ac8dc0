/*
 * Shows the vote screen: a toolbar, a tab strip and a ViewPager whose pages come from
 * VoteTabPagerAdapter. onCreateView inflates and binds the layout, sets up the toolbar with the
 * user stored in preferences, attaches the pager adapter and links the tab strip to it. A
 * "TOP_SKILL" argument opens the second tab. newInstance keeps the newest instance in a static
 * field that getInstance returns.
 */
package solderel.topya.Modules.vote;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import solderel.topya.Model.VoteModel;
import solderel.topya.Model.user.User;
import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.views.PagerSlidingTabStrip;

public class VoteFragment extends Fragment {

    @BindView(R.id.mToolbar) public ToolbarModule mToolbar;
    @BindView(R.id.tabs)
    public PagerSlidingTabStrip tabs;
    @BindView(R.id.pager)
    public ViewPager pager;
    private Unbinder unbinder;
    public VoteModel voteModel;



    private User userMain;

    /**
     * Written to the saved state under "currentColor" in onSaveInstanceState.
     */
    private int currentColor = 0xFF666666;

    /**
     * Holds only the most recently created instance; each newInstance call replaces it, and it
     * stays null until the first call.
     */
    private static VoteFragment fragment;


    public static VoteFragment newInstance(Bundle args) {
        fragment = new VoteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static VoteFragment getInstance(){
        return fragment;
    }


    //region LifeCycle: (onResume)
    //******************************************************************************************************************
    @Override
    public void onResume() {
        super.onResume();
        // The stored user is read again on every resume, so userMain follows changes made while
        // the fragment was paused.
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
    }
    //******************************************************************************************************************
    //endregion



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.global_view_pager_layout, container, false);
        // Binding must come before any use of mToolbar, tabs or pager below; the returned Unbinder
        // is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
        // The cast requires the host activity to be an AppCompatActivity; any other host throws
        // ClassCastException.
        mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.SIMPLE);
        mToolbar.setTitle("VOTE");

        BaseFragmentUtil.updateBottomNavigation(getActivity(), this, R.id.navigation_vote);

        // The child fragment manager makes this fragment the owner of the tab pages, so they are
        // managed along with it.
        VoteTabPagerAdapter adapter = new VoteTabPagerAdapter(getChildFragmentManager(), getContext());
        pager.setAdapter(adapter);

        // Converts 4 dp to pixels for the current screen; at a density of 2.0 this gives 8 px.
        final int pageMargin = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                        .getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        tabs.setViewPager(pager);

        final Bundle b = getArguments();

        // Only the presence of the key matters, not its value; index 1 selects the second tab.
        if (b != null && b.containsKey("TOP_SKILL")) {
            pager.setCurrentItem( 1);
        }

        tabs.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));


        return rootView;
    }


    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentColor", currentColor);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView, which must have run first or unbinder is still
        // null.
        unbinder.unbind();
    }
}
