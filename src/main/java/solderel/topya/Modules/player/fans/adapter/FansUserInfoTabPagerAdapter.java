/*
 * Supplies the three tab pages and their titles of a fan's user info screen to a ViewPager. The
 * fragment that getItem picks receives its own position.
 */
package solderel.topya.Modules.player.fans.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import solderel.topya.Modules.player.fans.fragments.FansUserInfoFragment1;
import solderel.topya.Modules.player.fans.fragments.FansUserInfoFragment2;
import solderel.topya.Modules.player.fans.fragments.FansUserInfoFragment3;

/**
 * Three pages in the order of FansUserInfoFragment's tabs: fans, open and past challenges.
 */
public class FansUserInfoTabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Index order must match the getItem cases: 0 fans, 1 open, 2 past.
     */
    private final String[] TITLES = {"FANS", "OPEN", "PAST"};

    public FansUserInfoTabPagerAdapter(FragmentManager fm) {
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
                return FansUserInfoFragment2.newInstance(position);
            case 2:
                return FansUserInfoFragment3.newInstance(position);
            // Position 0 and any position outside 0 to 2 fall back to the fans page.
            case 0:
            default:
                return FansUserInfoFragment1.newInstance(position);
        }
    }
}
