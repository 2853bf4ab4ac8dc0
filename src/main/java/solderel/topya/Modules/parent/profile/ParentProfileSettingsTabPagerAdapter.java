/*
 * Supplies the two pages of the parent profile settings screen. Position 1 builds a
 * ParentProfileSettingsFragment2 that receives the invite code given to this adapter; position 0,
 * and any other position, builds a ParentProfileSettingsFragment1.
 */
package solderel.topya.Modules.parent.profile;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

class ParentProfileSettingsTabPagerAdapter extends FragmentPagerAdapter {
    private final String inviteCode;

    private final String[] TITLES = {"VIEW PROFILE", "INVITE CODE"};

    ParentProfileSettingsTabPagerAdapter(FragmentManager fm, String inviteCode) {
        super(fm);
        this.inviteCode = inviteCode;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only positions 0 and 1 index this array; getCount keeps the pager to those two.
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
                return ParentProfileSettingsFragment2.newInstance(position, inviteCode);
            case 0:
                return ParentProfileSettingsFragment1.newInstance(position);
            default:
                return ParentProfileSettingsFragment1.newInstance(position);
        }
    }
}
