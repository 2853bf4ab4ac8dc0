/*
 * Hosts the two privacy tabs. It binds the toolbar and tab strip, loads the stored user to fill
 * the toolbar, and places a ViewPager backed by PrivacyTabPagerAdapter under the tab strip. The
 * pager and the last created fragment are kept in static fields so the child pages can reach them;
 * PrivacyOverviewFragment uses getInstance().getPager() to jump to the settings page. getPager
 * returns a pager only after onCreateView has run, and onDestroyView clears it only while it still
 * belongs to this view.
 */
package solderel.topya.Modules.player.privacy;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import solderel.topya.Model.user.User;
import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.views.PagerSlidingTabStrip;

public class PrivacyFragment extends Fragment {
    @BindView(R.id.mToolbar)
    public ToolbarModule mToolbar;
    /**
     * Static so the child tabs can switch pages through getPager(). It holds the pager of the most
     * recently created view, until that view is destroyed.
     */
    public static ViewPager pager;

    @BindView(R.id.tabs)
    public PagerSlidingTabStrip tabs;
    private TextView numberOfNotifications;
    public User userMain;
    private Unbinder unbinder;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the stored user each time the fragment resumes, replacing the copy read in
        // onCreateView.
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
    }

    public static ViewPager getPager() {

        return pager;
    }

    /**
     * Each call replaces the static instance returned by getInstance, so that method yields the
     * most recently created fragment, or null before the first call.
     */
    public static PrivacyFragment newInstance(Bundle bundle) {
        fragment = new PrivacyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static PrivacyFragment getInstance() {
        return fragment;
    }

    private static PrivacyFragment fragment;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A newer view may already have replaced the static pager; clearing it only when it is
        // this view's own pager keeps the newer one reachable.
        if (pager != null && getView() != null && getView().findViewById(R.id.pager) == pager) {
            pager = null;
        }
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.global_view_pager_layout, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
        mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.SIMPLE);
        // The stored user is read without a null check, so a user must already be saved in
        // preferences before this view is created.
        mToolbar.setTitle(userMain.getUsername());


        BaseFragmentUtil.updateBottomNavigation(getActivity(), this, 0);
        pager = (ViewPager) rootView.findViewById(R.id.pager);
        PrivacyTabPagerAdapter adapter = new PrivacyTabPagerAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);

        // Converts 4 dp to pixels for the current screen, e.g. 8 px at density 2.0, so the gap
        // between pages scales with density.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        // The strip is attached after the pager has its adapter, so it can take the tab titles
        // from it.
        tabs.setViewPager(pager);
        tabs.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));


        if (userMain.getSettings() != null) {
            if (userMain.getSettings().user_showPlayerAcademyVideo) {

            } else {
            }
        }
        return rootView;
    }


}
