/*
 * Pager adapter that supplies the free-style tabs, with the tab set and order chosen by whether
 * the build is the wsfc type. A wsfc build gets three tabs (head-to-head, JOIN, CREATE) and any
 * other build gets four (JOIN, CREATE, head-to-head, MY TEAMS). getItem maps each position so
 * every title stays paired with the same fragment class in both layouts. The user given to setUser
 * reaches only the Two and Four fragments, and only those created after the call.
 */
package solderel.topya.Modules.player.freestyle.adapter;

import android.content.Context;
import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import solderel.topya.Model.user.User;
import solderel.topya.Modules.player.freestyle.FreeStyleFragmentFour;
import solderel.topya.Modules.player.freestyle.FreeStyleFragmentOne;
import solderel.topya.Modules.player.freestyle.FreeStyleFragmentThree;
import solderel.topya.Modules.player.freestyle.FreeStyleFragmentTwo;
import solderel.topya.R;
import solderel.topya.utils.BuildConfigType;
import solderel.topya.utils.BuildType;

public class FreeStyleTabPagerAdapter extends FragmentStatePagerAdapter {


    private final String[] TITLES;
    /**
     * Null until setUser is called, and passed on unchanged to newly created fragments.
     */
    private User userMain;

    public FreeStyleTabPagerAdapter(FragmentManager fm, Context context) {

        super(fm);
        Resources resources = context.getResources();
        // The array length set here is the tab count that getCount reports.
        TITLES = new String[BuildConfigType.checkBuildConfig(BuildType.wsfc) ?  3 : 4];

        if (BuildConfigType.checkBuildConfig(BuildType.wsfc)) {

            TITLES[0] = resources.getString(R.string.my_head_to_head_tab);
            TITLES[1] = "JOIN";
            TITLES[2] = "CREATE";

        } else {

            TITLES[0] = "JOIN";
            TITLES[1] = "CREATE";
            TITLES[2] = resources.getString(R.string.my_head_to_head_tab);
            TITLES[3] = "MY TEAMS";
        }


    }

    public void setUser(User user) {

        userMain = user;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0 to getCount()-1 throw ArrayIndexOutOfBoundsException.
        return TITLES[position];
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public Fragment getItem(int position) {

        // For example, position 0 yields FreeStyleFragmentThree in a wsfc build but
        // FreeStyleFragmentOne otherwise, matching TITLES[0]. Case 3 is reached only in four-tab
        // builds, and default is not reached for positions below getCount.
        switch (position) {

            case 0:
                if (BuildConfigType.checkBuildConfig(BuildType.wsfc))

                return FreeStyleFragmentThree.newInstance(position);
                else
                    return FreeStyleFragmentOne.newInstance(position);

            case 1:
                if (BuildConfigType.checkBuildConfig(BuildType.wsfc))
                    return FreeStyleFragmentOne.newInstance(position);
                else
                    return FreeStyleFragmentTwo.newInstance(position, userMain);
            case 2:

                if (BuildConfigType.checkBuildConfig(BuildType.wsfc))
                    return FreeStyleFragmentTwo.newInstance(position, userMain);
                else
                    return FreeStyleFragmentThree.newInstance(position);
            case 3:
                return FreeStyleFragmentFour.newInstance(position, userMain);

            default:

                return FreeStyleFragmentOne.newInstance(position);
        }

    }
}
