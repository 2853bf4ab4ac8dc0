/*
 * Connects a CoachSectionsAdapter.SectionViewHolder to the views inside its inflated row, and
 * later detaches them. The constructor looks up each required id in the source view, casts the
 * view to the field's widget type and stores it on the holder. unbind then nulls each of those
 * fields and drops the holder reference. The two calls are meant to run once each, in that order.
 */
package solderel.topya.Modules.coach.my_teams.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

/**
 * Implements ButterKnife's Unbinder, so whoever created the holder can release all its view
 * references with one call.
 */
public class CoachSectionsAdapter$SectionViewHolder_ViewBinding implements Unbinder {

    private CoachSectionsAdapter.SectionViewHolder target;

    /**
     * Each lookup is required. A missing id, or a view of another class, makes the call fail
     * instead of leaving the field null, and the quoted field name appears in that failure.
     */
    public CoachSectionsAdapter$SectionViewHolder_ViewBinding(CoachSectionsAdapter.SectionViewHolder target, View source) {
        this.target = target;

        target.activeIcon = Utils.findRequiredViewAsType(source, R.id.is_active_icon, "field 'activeIcon'", ImageView.class);
        target.activePlayers = Utils.findRequiredViewAsType(source, R.id.active_players_count, "field 'activePlayers'", TextView.class);
        target.freestyleChallengesCount = Utils.findRequiredViewAsType(source, R.id.freestyle_challenges_count, "field 'freestyleChallengesCount'", TextView.class);
        target.allSkillsCount = Utils.findRequiredViewAsType(source, R.id.all_skills_count, "field 'allSkillsCount'", TextView.class);
        target.coachSkillsCount = Utils.findRequiredViewAsType(source, R.id.coach_skills_count, "field 'coachSkillsCount'", TextView.class);
        target.section1Layout = Utils.findRequiredViewAsType(source, R.id.section_1, "field 'section1Layout'", LinearLayout.class);
        target.section2Layout = Utils.findRequiredViewAsType(source, R.id.section_2, "field 'section2Layout'", LinearLayout.class);
        // The header text fields read the layout ids txtName and txtAge, so the holder's field
        // names differ from the ids they are bound to.
        target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtHeader'", TextView.class);
        target.txtSubHeader = Utils.findRequiredViewAsType(source, R.id.txtAge, "field 'txtSubHeader'", TextView.class);
        target.thisWeekBtn = Utils.findRequiredViewAsType(source, R.id.this_week, "field 'thisWeekBtn'", TextView.class);
        target.thisMonthBtn = Utils.findRequiredViewAsType(source, R.id.this_month, "field 'thisMonthBtn'", TextView.class);
        target.allTimeBtn = Utils.findRequiredViewAsType(source, R.id.all_time, "field 'allTimeBtn'", TextView.class);
        target.section_text = Utils.findRequiredViewAsType(source, R.id.section_text, "field 'section_text'", TextView.class);
        target.section_text2 = Utils.findRequiredViewAsType(source, R.id.section_text2, "field 'section_text2'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is cleared first. A second unbind call
        // therefore hits the null check and throws, instead of clearing the views again.
        CoachSectionsAdapter.SectionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activeIcon = null;
        target.activePlayers = null;
        target.freestyleChallengesCount = null;
        target.allSkillsCount = null;
        target.coachSkillsCount = null;
        target.section1Layout = null;
        target.section2Layout = null;
        target.txtHeader = null;
        target.txtSubHeader = null;
        target.thisWeekBtn = null;
        target.thisMonthBtn = null;
        target.allTimeBtn = null;
        target.section_text = null;
        target.section_text2 = null;
    }
}
