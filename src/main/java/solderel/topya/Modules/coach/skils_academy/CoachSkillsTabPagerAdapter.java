package solderel.topya.Modules.coach.skils_academy;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Three-tab pager. Positions follow the order of TITLES.
 */
class CoachSkillsTabPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Index 0 maps to CoachSkillsFragment1, index 1 to CoachSkillsFragment2 and index 2 (the tab
	 * CoachSkillsFragment's QUICK key selects) to CoachSkillsFragment3 in getItem.
	 */
	private final String[] TITLES = { "RECOMMEND", "MY SKILLS", "CREATE NEW" };

	CoachSkillsTabPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A position outside 0..2 throws ArrayIndexOutOfBoundsException.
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
			return CoachSkillsFragment1.newInstance(position);
		case 1:
			return CoachSkillsFragment2.newInstance(position);
		case 2:
			return CoachSkillsFragment3.newInstance(position);
		// Reached only if TITLES grows without a new case; it falls back to CoachSkillsFragment1.
		default:
			return CoachSkillsFragment1.newInstance(position);
		}
	}
}
