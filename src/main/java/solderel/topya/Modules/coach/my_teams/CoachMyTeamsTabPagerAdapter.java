/*
 * Supplies the single "MY TEAMS" tab, whose page is a new CoachMyTeamsFragment1 created for its
 * position.
 */
package solderel.topya.Modules.coach.my_teams;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class CoachMyTeamsTabPagerAdapter extends FragmentPagerAdapter {

    /**
     * The number of titles sets getCount, so adding a title adds a page.
     */
    private final String[] TITLES = {"MY TEAMS"};

    public CoachMyTeamsTabPagerAdapter(FragmentManager fm) {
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

        switch (position)
        {
            // Any position, including ones past 0, gets a CoachMyTeamsFragment1, which also
            // replaces that class's static instance.
            case 0:
            default:
             return  CoachMyTeamsFragment1.newInstance(position);

        }

    }


}
