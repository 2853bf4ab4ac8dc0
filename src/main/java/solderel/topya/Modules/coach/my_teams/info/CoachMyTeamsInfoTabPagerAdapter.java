/*
 * Supplies the two tabs of the team info pager, titled "TEAM INFO" and "PLAYERS", each backed by a
 * new fragment that is told its own position.
 */
package solderel.topya.Modules.coach.my_teams.info;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

class CoachMyTeamsInfoTabPagerAdapter extends FragmentPagerAdapter {

    private final String[] TITLES = { "TEAM INFO", "PLAYERS" };



    CoachMyTeamsInfoTabPagerAdapter(FragmentManager fm) {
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
        // Position 0 gives the info fragment, and every other position gives the players fragment;
        // since getCount is 2, that case is only position 1.
        switch (position){
            case 0:{
                return CoachMyTeamsInfoFragmentOne.newInstance(position);
            }
            default:{
                return CoachMyTeamsInfoFragmentTwo.newInstance(position);
            }
        }
    }

}
