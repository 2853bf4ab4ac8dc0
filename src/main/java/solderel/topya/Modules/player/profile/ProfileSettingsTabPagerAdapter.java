/*
 * Feeds a ViewPager the profile settings pages and their titles. Each fragment is created with its
 * own position, and getCount follows TITLES.
 */
package solderel.topya.Modules.player.profile;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Three tabs; index 2 is the invite code tab that ProfileSettingsFragment opens for a code.
 */
class ProfileSettingsTabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Titles by position: 0 view, 1 edit, 2 invite code. These match the cases in getItem.
     */
    private final String[] TITLES = {"VIEW PROFILE", "EDIT PROFILE", "INVITE CODE"};

    ProfileSettingsTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return ProfileSettingsFragment2.newInstance(position);
            case 2:
                return ProfileSettingsFragment3.newInstance(position);
            // Anything not 1 or 2 yields the view profile page.
            case 0:
            default:
                return ProfileSettingsFragment1.newInstance(position);
        }
    }
}
