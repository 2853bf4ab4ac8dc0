/*
 * Shows the coach's profile settings as tabbed pages. It inflates a shared pager layout, binds its
 * views, loads the stored user for the toolbar, and attaches a tab adapter. It opens on the second
 * tab when an invite code or invite flag comes in the arguments. The last created instance is kept
 * statically: getInstance exposes it, and activity results are forwarded to
 * CoachProfileSettingsFragment1's instance. Camera and gallery permission answers start the
 * matching picker or show a denial toast.
 */
package solderel.topya.Modules.coach.profile;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class CoachProfileSettings extends Fragment {
    /**
     * Overwritten by every newInstance call, so getInstance returns the most recently created
     * fragment, or null before the first one.
     */
    private static CoachProfileSettings fragment;

    @BindView(R.id.pager) public ViewPager pager;
    @BindView(R.id.tabs) public PagerSlidingTabStrip tabs;
    @BindView(R.id.mToolbar) public ToolbarModule mToolbar;
    private CoachProfileSettingsTabPagerAdapter adapter;
    private Unbinder unbinder;

    /**
     * Shared by all instances and reset to null each time a view is created.
     */
    public static GeneralData generalData;

    public User userMain;
    public String codeFromBranchIO;

    public static CoachProfileSettings newInstance(Bundle data){
        fragment = new CoachProfileSettings();
        fragment.setArguments(data);
        return fragment;
    }

    public static CoachProfileSettings getInstance(){
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on onCreateView having run, since unbinder is only assigned there.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.global_view_pager_layout, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Must be loaded before the toolbar lines below, which read its username.
        userMain = PreferencesManager.getInstance(getActivity()).getUser();

        mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.SIMPLE);
        mToolbar.setTitle(userMain.getUsername());

        BaseFragmentUtil.updateBottomNavigation(getActivity(), this, 0);

        generalData = null;

        // Falls back to an empty Bundle so the key lookups below work when no arguments were
        // passed.
        Bundle args;
        if (getArguments() != null)
            args = getArguments();
        else
            args = new Bundle();

        codeFromBranchIO = args.getString("CODE_FROM_BRANCH_IO");
        // Uses the child fragment manager because the pages are fragments nested inside this one.
        adapter = new CoachProfileSettingsTabPagerAdapter(getChildFragmentManager());

        pager.setAdapter(adapter);
        // Converts 4 dp to pixels for the current screen: at density 2.0 this gives 8 px, and the
        // int cast truncates any fraction.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        // Runs after the adapter is set, since the strip builds its tabs from the pager.
        tabs.setViewPager(pager);
        tabs.setTextColor(getResources().getColor(R.color.white));

        // The second page opens for a code such as "abc", or whenever INVITE_FRAGMENT is present
        // whatever its value; with a null or empty code and no flag, page 0 stays.
        if ((codeFromBranchIO != null && !codeFromBranchIO.equalsIgnoreCase("")) || args.containsKey("INVITE_FRAGMENT")){
            pager.setCurrentItem(1);
        }

        return view;
    }



    /**
     * Re-reads the stored user first, so pages asked again for their data after the notify see the
     * current values.
     */
    public void refreshAdapter(){
        userMain = PreferencesManager.getInstance(getActivity()).getUser();

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("onActivityRes", "Settings Fragment Root");
        // Passed on only when that page has a live static instance; otherwise the result is logged
        // and dropped.
        if (CoachProfileSettingsFragment1.getInstance() != null){
            CoachProfileSettingsFragment1.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case 123:// CAMERA
                // Two grants are needed. The length check guards the read of index 1, so a single
                // answer counts as denied, and 100 is passed as the camera request code.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED){
                    MyGlobalFunctions.startCamera(this, getActivity(), 100, null);
                }else
                    Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
                break;
            case 124:// GALLERY
                // One grant is enough here, and 200 is passed as the gallery request code.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    MyGlobalFunctions.startGallery(this, 200);
                }else
                    Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
                break;
            // Codes other than 123 and 124 go to the default Fragment handling.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
