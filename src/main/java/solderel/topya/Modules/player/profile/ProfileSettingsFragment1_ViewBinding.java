/*
 * Connects the views of an inflated layout to the display fields of a ProfileSettingsFragment1.
 * The constructor looks up each view by resource id inside the given root view and writes it
 * straight into the matching fragment field. unbind later sets those same fields back to null.
 * Each instance is meant to be built once after inflation and unbound exactly once, because a
 * second unbind throws.
 */
package solderel.topya.Modules.player.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class ProfileSettingsFragment1_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields were filled. It stays set until unbind, so it doubles as the
   * marker of whether the bindings are still live.
   */
  private ProfileSettingsFragment1 target;

  /**
   * The fields are assigned directly rather than through setters, so ProfileSettingsFragment1 must
   * declare them with at least package access in this package. source must be the root that
   * contains every id below.
   */
  public ProfileSettingsFragment1_ViewBinding(ProfileSettingsFragment1 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException if the id is absent under source or
    // the view cannot be cast to the given class. The quoted field description is placed in that
    // message, so a layout edit that drops or retypes a view fails here at bind time, not later on
    // use.
    target.profileName = Utils.findRequiredViewAsType(source, R.id.textViewInfoName, "field 'profileName'", TextView.class);
    target.profileAge = Utils.findRequiredViewAsType(source, R.id.textViewInfoAge, "field 'profileAge'", TextView.class);
    target.profileCountry = Utils.findRequiredViewAsType(source, R.id.textViewInfoCountry, "field 'profileCountry'", TextView.class);
    target.profileClub = Utils.findRequiredViewAsType(source, R.id.textViewInfoClub, "field 'profileClub'", TextView.class);
    target.profileGoalsNum = Utils.findRequiredViewAsType(source, R.id.goals_txt_view, "field 'profileGoalsNum'", TextView.class);
    target.profileCapsNum = Utils.findRequiredViewAsType(source, R.id.caps_txt_view, "field 'profileCapsNum'", TextView.class);
    target.profileSkillsNum = Utils.findRequiredViewAsType(source, R.id.skills_txt_view, "field 'profileSkillsNum'", TextView.class);
    target.profileFansNum = Utils.findRequiredViewAsType(source, R.id.fans_txt_view, "field 'profileFansNum'", TextView.class);
    target.profileFanOfNum = Utils.findRequiredViewAsType(source, R.id.fanOf_txt_view, "field 'profileFanOfNum'", TextView.class);
    target.profileWinsCount = Utils.findRequiredViewAsType(source, R.id.wins_txt_view, "field 'profileWinsCount'", TextView.class);
    target.profileDrawsCount = Utils.findRequiredViewAsType(source, R.id.draws_txt_view, "field 'profileDrawsCount'", TextView.class);
    target.profileLossesCount = Utils.findRequiredViewAsType(source, R.id.loses_txt_view, "field 'profileLossesCount'", TextView.class);
    target.profileInProgressCount = Utils.findRequiredViewAsType(source, R.id.inProgress_txt_view, "field 'profileInProgressCount'", TextView.class);
    target.profileRemainingChallengesCount = Utils.findRequiredViewAsType(source, R.id.remaining_challenges, "field 'profileRemainingChallengesCount'", TextView.class);
    target.profileTeamsList = Utils.findRequiredViewAsType(source, R.id.teams_text_view, "field 'profileTeamsList'", TextView.class);
    // Only views under this fragment's own source are searched. An id reused in another layout,
    // such as profile_image, does not cross over.
    target.imageProfile = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'imageProfile'", ImageView.class);
    target.imageBadge = Utils.findRequiredViewAsType(source, R.id.badge_image, "field 'imageBadge'", ImageView.class);
    target.imageCoach = Utils.findRequiredViewAsType(source, R.id.imageCoach, "field 'imageCoach'", ImageView.class);
    target.imageountryFlag = Utils.findRequiredViewAsType(source, R.id.countryFlag, "field 'imageountryFlag'", ImageView.class);
    target.virtualCoachName = Utils.findRequiredViewAsType(source, R.id.coach_name_txt_view, "field 'virtualCoachName'", TextView.class);
    // The refresh layout is bound under its androidx class, so the layout must use that widget or
    // the cast check above fails.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.txt_empty_teams = Utils.findRequiredViewAsType(source, R.id.txt_empty_teams, "field 'txt_empty_teams'", TextView.class);
    target.teamsProgress = Utils.findRequiredViewAsType(source, R.id.teamsProgress, "field 'teamsProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // Copying into a local and clearing the field before nulling the views means a repeated call
    // hits the null check and throws instead of silently doing nothing.
    ProfileSettingsFragment1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the fragment from keeping references to a view hierarchy
    // that has been torn down. Code that touches these fields after unbind will get null.
    target.profileName = null;
    target.profileAge = null;
    target.profileCountry = null;
    target.profileClub = null;
    target.profileGoalsNum = null;
    target.profileCapsNum = null;
    target.profileSkillsNum = null;
    target.profileFansNum = null;
    target.profileFanOfNum = null;
    target.profileWinsCount = null;
    target.profileDrawsCount = null;
    target.profileLossesCount = null;
    target.profileInProgressCount = null;
    target.profileRemainingChallengesCount = null;
    target.profileTeamsList = null;
    target.imageProfile = null;
    target.imageBadge = null;
    target.imageCoach = null;
    target.imageountryFlag = null;
    target.virtualCoachName = null;
    target.mSwipeRefreshLayout = null;
    target.txt_empty_teams = null;
    target.teamsProgress = null;
  }
}
