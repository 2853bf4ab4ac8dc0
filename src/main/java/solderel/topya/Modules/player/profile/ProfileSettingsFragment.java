/*
 * Builds a tabbed profile screen. When its view is created it loads the stored user, sets up the
 * toolbar with the username as title, puts a ProfileSettingsTabPagerAdapter into the ViewPager and
 * links the tab strip to it. A static field keeps the instance most recently made by newInstance
 * so other classes can reach it through getInstance. refreshAdapter reloads the user and repaints
 * the first tab. Activity results go on to ProfileSettingsFragment2. Permission results with codes
 * 123 and 124 open the camera or the gallery.
 */
package solderel.topya.Modules.player.profile;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import solderel.topya.Model.GeneralData;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.player.MainActivity;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;
import solderel.topya.views.PagerSlidingTabStrip;

public class ProfileSettingsFragment extends Fragment {

    @BindView(R.id.pager)
    public ViewPager pager;

    @BindView(R.id.tabs)
    public PagerSlidingTabStrip tabs;

    @BindView(R.id.mToolbar)
    public ToolbarModule mToolbar;

    public User userMain;

    public RestApi api;

    private ProfileSettingsTabPagerAdapter adapter;

    /**
     * Set only by newInstance and never cleared here, so getInstance returns null before the first
     * call and the last instance afterwards.
     */
    private static ProfileSettingsFragment fragment;

    /**
     * Opaque grey in ARGB form; onSaveInstanceState writes it under the key "currentColor".
     */
    private int currentColor = 0xFF666666;

    private Unbinder unbinder;

    /**
     * Static, so it is shared by every instance; each view creation resets it to null.
     */
    public static GeneralData generalData;

    public static GeneralData clubData;

    /**
     * Read from the "CODE_FROM_BRANCH_IO" argument; a non-empty value opens the pager on its third
     * tab.
     */
    public String codeFromBranchIO;

    public static ProfileSettingsFragment newInstance(Bundle args) {
        fragment = new ProfileSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static ProfileSettingsFragment getInstance() {
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading the user on each resume picks up changes stored while the fragment was
        // paused.
        userMain=PreferencesManager.getInstance(getActivity()).getUser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.global_view_pager_layout, container, false);
        unbinder = ButterKnife.bind(this, view);

        userMain=PreferencesManager.getInstance(getActivity()).getUser();
        // The host must be an AppCompatActivity for this cast, and a stored user must exist,
        // because the next line reads its username.
        mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.SIMPLE);
        mToolbar.setTitle(userMain.getUsername());

        BaseFragmentUtil.updateBottomNavigation(getActivity(), this, 0);

        generalData = null;

        Bundle args = getArguments();

        if (args != null && args.containsKey("CODE_FROM_BRANCH_IO")) {
            codeFromBranchIO = args.getString("CODE_FROM_BRANCH_IO");
        }

        api = new RestApi(getActivity());

        adapter = new ProfileSettingsTabPagerAdapter(getChildFragmentManager());

        pager.setAdapter(adapter);

        // Converts 4 dp to pixels for the screen density, e.g. 4 px at density 1.0 and 12 px at
        // density 3.0.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        tabs.setViewPager(pager);
        tabs.setTextColor(getResources().getColor(R.color.white));

        // A non-empty invite code or the INVITE_FRAGMENT argument selects index 2, the third tab;
        // otherwise the pager stays on its first page.
        if ((codeFromBranchIO != null && !codeFromBranchIO.equalsIgnoreCase(""))
                || (args != null && args.containsKey("INVITE_FRAGMENT"))) {
            pager.setCurrentItem(2);
        }
        // Runs on every view creation, whether or not an invite code chose the tab.
        PreferencesManager.getInstance(getActivity()).removeUserInviteCode();
        return view;
    }

    /**
     * Reloads the stored user, refreshes the pager's pages, repaints the first tab if it exists,
     * and sets MainActivity.isTheMainUserChanged so the main activity can see that the user
     * changed.
     */
    public void refreshAdapter() {
        userMain=PreferencesManager.getInstance(getActivity()).getUser();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (ProfileSettingsFragment1.getInstance() != null) {
            ProfileSettingsFragment1.getInstance().onCreateActivityInflate();
        }

        MainActivity.isTheMainUserChanged = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentColor", currentColor);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("onActivityRes", "Profile Fragment");
        // Results are handed to ProfileSettingsFragment2's static instance; if there is none, the
        // result is only logged.
        if (ProfileSettingsFragment2.getInstance() != null) {
            ProfileSettingsFragment2.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 123:// camera permission
                // The camera needs two permissions, so both of the first two results must be
                // granted; the camera then starts with request code 100, whose result comes back
                // through onActivityResult.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    MyGlobalFunctions.startCamera(this, getActivity(), 100, null);
                } else {
                    Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            case 124:// gallery permission
                // The gallery needs one permission; it is then opened with request code 200.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    MyGlobalFunctions.startGallery(this, 200);
                } else {
                    Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets pager, tabs and mToolbar to null, so nothing may use them after this.
        unbinder.unbind();
    }
}
