/*
 * Shows the parent's profile settings as tabbed pages in a ViewPager, under a toolbar titled with
 * the stored user's name. onCreateView binds the views, reads the stored user, builds the pager
 * adapter with an optional invite code taken from the arguments, jumps to the second tab for
 * invite arrivals, and then removes the stored user invite code. A static field keeps the instance
 * last made by newInstance so other code can reach it. Activity results are forwarded to
 * ParentProfileSettingsFragment1's instance. Permission results for two request codes start the
 * camera or the gallery.
 */
package solderel.topya.Modules.parent.profile;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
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
import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;
import solderel.topya.views.PagerSlidingTabStrip;

public class ParentProfileSettings extends Fragment {
    /**
     * Set only by newInstance and never cleared. getInstance returns null before the first
     * newInstance call, and instances the system recreates through the empty constructor do not
     * update it.
     */
    private static ParentProfileSettings fragment;
    private Unbinder unbinder;
    @BindView(R.id.pager)
    public ViewPager pager;
    @BindView(R.id.tabs)
    public
    PagerSlidingTabStrip tabs;


    @BindView(R.id.mToolbar)
    public
    ToolbarModule mToolbar;

    private ParentProfileSettingsTabPagerAdapter adapter;

    public static ParentProfileSettings newInstance(Bundle args) {
        fragment = new ParentProfileSettings();
        fragment.setArguments(args);

        return fragment;
    }

    public static ParentProfileSettings getInstance() {
        return fragment;
    }

    private int currentColor = 0xFF666666;

    public ParentProfileSettings() {

    }


    /**
     * Static and reset to null on each onCreateView, so every instance shares it.
     */
    public static GeneralData generalData;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder stays null if onCreateView never ran, so the check avoids a
        // NullPointerException.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public User userMain;

    @Override
    public void onResume() {
        super.onResume();
    }


    public String codeFromBranchIO;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.global_view_pager_layout, container, false);

        unbinder = ButterKnife.bind(this, v);
        userMain = PreferencesManager.getInstance(getActivity()).getUser();

        // The cast requires the host activity to be an AppCompatActivity. A null stored user would
        // fail on getUsername.
        mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.SIMPLE);
        mToolbar.setTitle(userMain.getUsername());


        BaseFragmentUtil.updateBottomNavigation(getActivity(),this,0);

        // The empty fallback Bundle makes getString return null, so later code only has to handle
        // a missing code.
        Bundle post = null;
        if (getArguments() != null) {
            post = getArguments();
        } else {
            post = new Bundle();
        }

        generalData = null;
        codeFromBranchIO = post.getString("CODE_FROM_BRANCH_IO");


        adapter = new ParentProfileSettingsTabPagerAdapter(getChildFragmentManager(), codeFromBranchIO);
        pager.setAdapter(adapter);
        // Converts 4 dp to pixels, for example 8 px at a density of 2.0. The int cast truncates.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        tabs.setViewPager(pager);
        tabs.setTextColor(getResources().getColor(R.color.white));

        // Open the invite tab when arriving from an invite link
        if ((codeFromBranchIO != null && !codeFromBranchIO.equalsIgnoreCase("")) ||
                ((post != null && (post.containsKey("INVITE_FRAGMENT"))))) {
            // Index 1 is the second tab. It is chosen for a non-empty invite code or when the
            // INVITE_FRAGMENT key is present, whatever that key's value.
            pager.setCurrentItem(1);
        }

        // Runs on every view creation, so the stored code is removed whenever this screen is
        // built.
        PreferencesManager.getInstance(getActivity()).removeUserInviteCode();

        return v;
    }

    /**
     * adapter is created in onCreateView, so calling this earlier throws a NullPointerException.
     */
    public void refreshAdapter() {

        userMain = PreferencesManager.getInstance(getActivity()).getUser();

        adapter.notifyDataSetChanged();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded only while that static instance exists; otherwise the result is dropped here.
        if (ParentProfileSettingsFragment1.getInstance() != null)
            ParentProfileSettingsFragment1.getInstance().onActivityResult(requestCode, resultCode, data);


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 123:
                // Code 123 needs both of the first two grants. For example, [GRANTED, DENIED]
                // shows the toast instead of starting the camera with request code 100.
                if (grantResults.length > 1 && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    MyGlobalFunctions.startCamera(this, getActivity(), 100, null);
                } else {
                    Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            case 124:
                // Code 124 needs only the first grant and then opens the gallery with request code
                // 200.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    MyGlobalFunctions.startGallery(this, 200);
                } else {
                    Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Any other request code is left to the Fragment default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


}
