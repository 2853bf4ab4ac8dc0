/*
 * Provides a two-tab pager. The TITLES array sets both the page count and the tab labels, and
 * getItem turns each index into a new fragment. Index 0 builds HighlightsFragment1 and index 1
 * builds HighlightsFragment2, and each is given its own index.
 */
package solderel.topya.Modules.player.highlights.adapter;

import android.content.Context;
import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import solderel.topya.Modules.player.highlights.HighlightsFragment1;
import solderel.topya.Modules.player.highlights.HighlightsFragment2;
import solderel.topya.R;

public class HighlightsTabPagerAdapter extends FragmentPagerAdapter {
        private final String TITLES[];

        public HighlightsTabPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        Resources res = context.getResources();
        // The first title is a fixed literal, while the second comes from string resources, so
        // only the second is localized.
        TITLES = new String[] {"SKILLS", res.getString(R.string.highlights_head_to_head_tab)};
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
                                return HighlightsFragment1.newInstance(position);
                        case 1:
                                return HighlightsFragment2.newInstance(position);
                        // This branch is never reached while getCount returns 2; for any other
                        // index it falls back to the first fragment type.
                        default:
                                return HighlightsFragment1.newInstance(position);
                }
        }
}
