/*
 * Provides the vote screen's two pages and their titles to a ViewPager; the page count is the
 * number of titles.
 */
package solderel.topya.Modules.vote;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Tabs of the vote screen: index 0 is "who did it better", index 1 is the top skill contest.
 */
public class VoteTabPagerAdapter extends FragmentPagerAdapter {
        /**
         * Index 0 and 1 here must match the pages getItem returns for those positions.
         */
        private final String TITLES[] = {"WHO DID IT BETTER?", "TOP SKILL"};

        public VoteTabPagerAdapter(FragmentManager fm, Context context) {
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
                // Only position 1 selects the top skill page; every other position, including 0,
                // returns VoteFragment1.
                if (position == 1) {
                        return VoteFragment2.newInstance(position);
                }
                return VoteFragment1.newInstance(position);
        }
}
