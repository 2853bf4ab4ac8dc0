/*
 * Provides the skills screen's three pages and titles to a ViewPager: open skill paths, completed
 * ones, and the shop. getItem passes each new fragment its position, and getCount is the number of
 * titles.
 */
package solderel.topya.Modules.player.skills.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import solderel.topya.Modules.player.skills.MySkillsFragment;
import solderel.topya.Modules.player.skills.SkillsCompletedFragment;
import solderel.topya.Modules.player.skills.SkillsShopFragment;

/**
 * Three tabs; index 2 is the shop (SkillsFragment.displaySkillShop).
 */
public class SkillsTabPagerAdapter extends FragmentPagerAdapter {

    /**
     * The order here fixes the page order. Moving SHOP from index 2 would break code that opens
     * the shop by that index.
     */
    private final String[] TITLES = {"MY SKILLS", "COMPLETED", "SHOP"};

    public SkillsTabPagerAdapter(FragmentManager fm) {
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
                return SkillsCompletedFragment.newInstance(position);
            case 2:
                return SkillsShopFragment.newInstance(position);
            // Position 0 and any unlisted position return MySkillsFragment.
            case 0:
            default:
                return MySkillsFragment.newInstance(position);
        }
    }
}
