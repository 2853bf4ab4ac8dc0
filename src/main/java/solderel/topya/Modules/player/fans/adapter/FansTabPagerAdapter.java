/*
 * Supplies the fans screen's four tab pages and their titles to a ViewPager. FragmentPagerAdapter
 * calls getItem only when it has no fragment yet for a position, and passes each page its own
 * position.
 */
package solderel.topya.Modules.player.fans.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import solderel.topya.Modules.player.fans.fragments.FansFragment1;
import solderel.topya.Modules.player.fans.fragments.FansFragment2;
import solderel.topya.Modules.player.fans.fragments.FansFragment3;
import solderel.topya.Modules.player.fans.fragments.FansFragment4;

/**
 * Four tabs; index 3 is the player search (FansFragment's SHOW_TAB).
 */
public class FansTabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Tab titles are indexed by position, and getCount follows the array length. A new title needs
     * a matching case in getItem, or its page falls to the default feed fragment.
     */
    private final String[] TITLES = {"FEED", "MY FANS", "FAN OF", "SEARCH"};

    public FansTabPagerAdapter(FragmentManager fm) {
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
                return FansFragment2.newInstance(position);
            case 2:
                return FansFragment3.newInstance(position);
            case 3:
                return FansFragment4.newInstance(position);
            // Position 0 and any unexpected position give the feed page; for example, 4 would
            // yield FansFragment1 given 4.
            case 0:
            default:
                return FansFragment1.newInstance(position);
        }
    }
}
