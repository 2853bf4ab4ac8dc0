/*
 * Supplies four tabs, each with a title and a fragment chosen by position; the tab count comes
 * from the title array.
 */
package solderel.topya.Modules.parent.my_kids.adapter;

import android.content.Context;
import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import solderel.topya.Modules.parent.my_kids.MyKidsFreeStyleFragmentTwo;
import solderel.topya.Modules.parent.my_kids.MyKidsInfoFragmentOne;
import solderel.topya.Modules.parent.my_kids.MyKidsInfoFragmentThree;
import solderel.topya.Modules.player.profile.ProfileSettingsFragment3;
import solderel.topya.R;

public class ParentMyKidsInfoTabPagerAdapter extends FragmentPagerAdapter {
    /**
     * Static and shared by every instance. The fourth tab's fragment receives whatever value this
     * holds at the moment the fragment is created, starting at -1.
     */
    public static int PARENT_INVITE_CODE_KID = -1;

    private final String[] TITLES;



    public ParentMyKidsInfoTabPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        Resources res = context.getResources();
        // Adding a tab means growing this array and adding a case in getItem, since getCount reads
        // only the array's length.
        TITLES = new String[4];
        TITLES[0] = "SKILLS";
        TITLES[1] = res.getString(R.string.head_to_head);
        TITLES[2] = "HIGHLIGHTS";
        TITLES[3] = "INVITE CODE";

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0 to 3 throw ArrayIndexOutOfBoundsException here.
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
                return MyKidsInfoFragmentOne.newInstance(position);
            case 1:
                return MyKidsFreeStyleFragmentTwo.newInstance(position);
            case 2:
                return MyKidsInfoFragmentThree.newInstance(position);
            case 3:
                // Unlike the other tabs, this one passes the static value instead of its position.
                return ProfileSettingsFragment3.newInstance(PARENT_INVITE_CODE_KID);
            default:
                return MyKidsInfoFragmentOne.newInstance(position);
        }
    }
}
