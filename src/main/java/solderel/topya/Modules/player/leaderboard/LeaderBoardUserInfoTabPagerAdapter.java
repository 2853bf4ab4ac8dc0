/*
 * Gives a ViewPager the three pages and titles of a leaderboard player's info. getCount comes from
 * TITLES, so titles and the getItem cases must change together.
 */
package solderel.topya.Modules.player.leaderboard;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Three pages in the order of LeaderBoardUserInfoFragment's tabs: fans, open and past challenges.
 */
class LeaderBoardUserInfoTabPagerAdapter extends FragmentPagerAdapter {

    private final String[] TITLES = {"FANS", "OPEN", "PAST"};

    LeaderBoardUserInfoTabPagerAdapter(FragmentManager fm) {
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
                return LeaderBoardUserInfoFragment2.newInstance(position);
            case 2:
                return LeaderBoardUserInfoFragment3.newInstance(position);
            // Position 0 and anything other than 1 or 2 yield the fans page,
            // LeaderBoardUserInfoFragment1.
            case 0:
            default:
                return LeaderBoardUserInfoFragment1.newInstance(position);
        }
    }
}
