package solderel.topya.Modules.coach.my_teams.info.playerInfo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Tabs of a team player's page: the player's skill paths and the player's highlights. The TITLES
 * index and the getItem cases must stay aligned.
 */
class PlayerInfoTabPagerAdapter extends FragmentPagerAdapter {

    private final String[] TITLES = { "SKILLS", "HIGHLIGHTS" };

    PlayerInfoTabPagerAdapter(FragmentManager fm) {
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
            case 0:
                return PlayerInfoFragmentOne.newInstance(position);
            default:
                return PlayerInfoFragmentThree.newInstance(position);
        }
    }
}
