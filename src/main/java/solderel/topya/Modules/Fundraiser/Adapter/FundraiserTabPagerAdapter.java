/*
 * Feeds a two-tab pager: position 0 builds the fundraising web view and position 1 builds its
 * share screen, both from the Bundle given at construction.
 */
package solderel.topya.Modules.Fundraiser.Adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import solderel.topya.Modules.Fundraiser.FundraiserShareFragment;
import solderel.topya.Modules.Fundraiser.WebViewHybridFragment;

/**
 * Two tabs: the fundraising page ("url" in args) and its share screen. Both get the same args.
 */
public class FundraiserTabPagerAdapter extends FragmentPagerAdapter {

    /**
     * The tab count comes from this array's length, so adding a title adds a tab that getItem must
     * also handle.
     */
    private final String[] TITLES = {"FUNDRAISER", "SHARE"};
    private final Bundle args;

    public FundraiserTabPagerAdapter(FragmentManager fm, Bundle args) {
        super(fm);
        this.args = args;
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
            // Any position other than 1, including out-of-range ones, falls through to the web
            // view.
            case 1:
                return FundraiserShareFragment.newInstance(args);
            case 0:
            default:
                return WebViewHybridFragment.newInstance(args);
        }
    }
}
