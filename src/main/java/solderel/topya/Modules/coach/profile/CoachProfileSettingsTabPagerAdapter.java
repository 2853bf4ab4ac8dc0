/*
 * Supplies the two settings tabs: titles and the tab count both come from TITLES, position 1
 * yields the invite code fragment, and position 0 or any other position yields the profile
 * fragment. Each tab is built through its fragment's newInstance, which receives the position.
 */
package solderel.topya.Modules.coach.profile;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

class CoachProfileSettingsTabPagerAdapter extends FragmentPagerAdapter {


    private final String[] TITLES = {"VIEW PROFILE", "INVITE CODE"};

    CoachProfileSettingsTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside 0 to 1 would throw ArrayIndexOutOfBoundsException; getCount keeps the
        // pager within that range.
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

                return CoachProfileSettingsFragment1.newInstance(position);
            case 1:
                return CoachProfileSettingsFragment2.newInstance(position);
            default:
                // With a count of two this is reached only for positions the pager never requests.
                return CoachProfileSettingsFragment1.newInstance(position);
        }
    }
}
