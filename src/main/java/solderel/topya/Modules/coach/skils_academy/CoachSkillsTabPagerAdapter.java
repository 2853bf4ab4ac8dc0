package solderel.topya.Modules.coach.skils_academy;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Two-tab pager. Positions follow the order of TITLES.
 */
class CoachSkillsTabPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Index 0 maps to CoachSkillsFragment1 and index 1 to CoachSkillsFragment2 in getItem.
	 */
	private final String[] TITLES = { "RECOMMEND", "MY SKILLS" };

	CoachSkillsTabPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A position outside 0..1 throws ArrayIndexOutOfBoundsException.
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
		// Reached only if TITLES grows without a new case; it falls back to CoachSkillsFragment1.
		default:
			return CoachSkillsFragment1.newInstance(position);
		}
	}
}
