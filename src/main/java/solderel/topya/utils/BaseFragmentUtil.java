/*
 * Helpers for fragment transactions in which each fragment's tag, and its back-stack entry name,
 * is its class's simple name. That shared naming lets later calls find, replace or remove a
 * fragment by class, and lets getTopFragment map the last back-stack entry back to a fragment.
 * Commits use the state-loss-tolerant variants, so they may run after the activity has saved its
 * state, at the cost of that change being lost on restore.
 */
package solderel.topya.utils;

import android.app.Activity;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import solderel.topya.Modules.WhatsNext.WhatsNextFragment;
import solderel.topya.Modules.coach.CoachMainActivity;
import solderel.topya.Modules.coach.CoachMainHomeFragment;
import solderel.topya.Modules.coach.skils_academy.add_challenge.EditPathFragment;
import solderel.topya.Modules.coach.skils_academy.add_challenge.SkillChallengeInfoFragment;
import solderel.topya.Modules.parent.ParentMainActivity;
import solderel.topya.Modules.parent.ParentMainHomeFragment;
import solderel.topya.Modules.player.MainActivity;
import solderel.topya.Modules.player.freestyle.challenge.ChallengeInfoFragment;

public class BaseFragmentUtil {

    public static final String TAG = BaseFragmentUtil.class.getSimpleName();

    public static void replaceFragment(int containerId, FragmentManager fragmentManager, Fragment fragment) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // This looks up the fragment already shown under the same tag, if any, to decide below
        // whether to commit.
        Fragment fragmentCurrent = fragmentManager.findFragmentByTag(fragment.getClass().getSimpleName());

        // Home fragments are not added to the back stack, so Back does not return to an earlier
        // copy of them.
        if (!(fragment instanceof WhatsNextFragment) && !(fragment instanceof CoachMainHomeFragment) && !(fragment instanceof ParentMainHomeFragment)) {
            ft.addToBackStack(fragment.getClass().getSimpleName());
        }

        ft.replace(containerId, fragment, fragment.getClass().getSimpleName());

        // When a visible fragment of the same class is already shown, the transaction is never
        // committed, so the call does nothing. SkillChallengeInfoFragment and EditPathFragment are
        // the exceptions and are always replaced.
        if (null == fragmentCurrent || !fragmentCurrent.isVisible() || fragmentCurrent instanceof SkillChallengeInfoFragment || fragmentCurrent instanceof EditPathFragment) {
            ft.commitAllowingStateLoss();
        }
    }

    public static void refreshFragment(FragmentManager fragmentManager, Fragment fragment) {
        // The detach is committed at once, so the attach in a second transaction finds the
        // fragment detached, and its view is destroyed and rebuilt.
        fragmentManager
                .beginTransaction()
                .detach(fragment)
                .commitNowAllowingStateLoss();
        fragmentManager
                .beginTransaction()
                .attach(fragment)
                .commitAllowingStateLoss();
    }

    private static boolean isChallengeInfoDisplayed(FragmentManager fragmentManager) {
        // A throwaway instance is created only to read its class name for the tag lookup.
        Fragment frag = new ChallengeInfoFragment();
        Fragment fragment = fragmentManager.findFragmentByTag(frag.getClass().getSimpleName());
        if (fragment != null && fragment.isVisible()) {
            return true;
        }
        return false;
    }

    private static boolean isSkillChallengeInfoDisplayed(FragmentManager fragmentManager) {
        Fragment frag = new SkillChallengeInfoFragment();
        Fragment fragment = fragmentManager.findFragmentByTag(frag.getClass().getSimpleName());
        if (fragment != null && fragment.isVisible()) {
            return true;
        }
        return false;
    }


    public static void replaceFragment(int containerId, FragmentManager fragmentManager, Fragment fragment, boolean shouldPopFragmentStack) {
        // A false flag pops the top back-stack entry right away, before the new fragment is added.
        if (!shouldPopFragmentStack) {
            fragmentManager.popBackStackImmediate();
        }

        FragmentTransaction transaction;
        transaction = fragmentManager.beginTransaction();
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.replace(containerId, fragment, fragment.getClass().getSimpleName());
        transaction.commitAllowingStateLoss();


        // This forces the commit to run now, so the fragment is in place when the method returns.
        fragmentManager.executePendingTransactions();
    }

    public static void addFragment(int containerId, FragmentManager fragmentManager, Fragment fragment) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment fragmentToRemove = fragmentManager.findFragmentByTag(fragment.getClass().getSimpleName());

        // A fragment already added under the same tag is removed in the same transaction, so the
        // container never holds two with one tag.
        if (fragmentToRemove != null) {
            ft.remove(fragmentToRemove);
        }

        ft.add(containerId, fragment, fragment.getClass().getSimpleName());
        if (!(fragment instanceof WhatsNextFragment)) {
            ft.addToBackStack(fragment.getClass().getSimpleName());
        }
        ft.commitAllowingStateLoss();
    }

    public static void addFragment(int containerId, FragmentManager fragmentManager, Fragment fragment, boolean shouldPopFragment) {
        // This always pops the top back-stack entry immediately, before the old copy is removed
        // and the new one added.
        fragmentManager.popBackStackImmediate();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment fragmentToRemove = fragmentManager.findFragmentByTag(fragment.getClass().getSimpleName());

        if (fragmentToRemove != null) {
            ft.remove(fragmentToRemove);
        }

        ft.addToBackStack(fragment.getClass().getSimpleName());
        ft.add(containerId, fragment, fragment.getClass().getSimpleName());

        ft.commitAllowingStateLoss();
    }

    public static void removeFragment(String tag, FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            Log.d("FRAGREMOVE","ok");
            ft.remove(fragment);
        }

        // The transaction is committed even when no fragment has that tag, in which case it
        // changes nothing.
        ft.commitAllowingStateLoss();
    }

    public static void showDialogFragment(DialogFragment dialogFragment, String name, FragmentManager fragmentManager) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment fragmentToRemove = fragmentManager.findFragmentByTag(name);

        if (fragmentToRemove != null) {
            ft.remove(fragmentToRemove);
        }

        // Added with no container, so the DialogFragment shows itself in its own window. Any
        // earlier dialog under the same name is removed first.
        ft.add(dialogFragment, name);
        ft.commitAllowingStateLoss();
    }

    public static Fragment getTopFragment(AppCompatActivity activity) {
        if (activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            return null;
        }
        String topFragmentTag = activity.getSupportFragmentManager().
                getBackStackEntryAt(activity.getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
        return activity.getSupportFragmentManager().findFragmentByTag(topFragmentTag);
    }


    public static void updateBottomNavigation(Activity activity, Fragment fragment, int index) {

        // The type check is made on activity, but the cast uses fragment.getActivity(), so the
        // fragment must be hosted by that activity. Any other activity type is ignored.
        if (activity instanceof MainActivity) {
            ((MainActivity) fragment.getActivity()).updateBottomNavigation(index);
        } else {
            if (activity instanceof CoachMainActivity) {
                ((CoachMainActivity) fragment.getActivity()).updateBottomNavigation(index);
            } else {
                if (activity instanceof ParentMainActivity) {
                    ((ParentMainActivity) fragment.getActivity()).updateBottomNavigation(index);
                }
            }
        }
    }

}
