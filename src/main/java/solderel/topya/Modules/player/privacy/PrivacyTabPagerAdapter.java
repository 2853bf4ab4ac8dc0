/*
 * Supplies the two privacy tabs: position 0 is PrivacyOverviewFragment and position 1 is
 * PrivacySettingsFragment, with titles taken from the same array.
 */
package solderel.topya.Modules.player.privacy;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

class PrivacyTabPagerAdapter extends FragmentPagerAdapter {

    private final String[] TITLES = {"Your Privacy", "Privacy Settings"};

    PrivacyTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0 to 1 make this index throw, whereas getItem falls back to the
        // overview page for them.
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
                return PrivacyOverviewFragment.newInstance(position);

            case 1:
                return PrivacySettingsFragment.newInstance(position);


        }
        return PrivacyOverviewFragment.newInstance(position);

    }
}
