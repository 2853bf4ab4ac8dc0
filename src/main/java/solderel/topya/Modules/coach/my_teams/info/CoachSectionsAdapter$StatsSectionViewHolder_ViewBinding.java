/*
 * Connects a CoachSectionsAdapter.StatsSectionViewHolder to the contest header views of its row,
 * and later detaches them. The constructor finds each id in the source view, casts it and assigns
 * it to the matching holder field. unbind nulls those fields and the target, and a repeated call
 * throws.
 */
package solderel.topya.Modules.coach.my_teams.info;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class CoachSectionsAdapter$StatsSectionViewHolder_ViewBinding implements Unbinder {

    private CoachSectionsAdapter.StatsSectionViewHolder target;

    public CoachSectionsAdapter$StatsSectionViewHolder_ViewBinding(CoachSectionsAdapter.StatsSectionViewHolder target, View source) {
        this.target = target;

        // Every id here must exist in the inflated layout. A missing one, or a wrong widget class,
        // makes binding fail with the quoted field name.
        target.layNoContest = Utils.findRequiredViewAsType(source, R.id.layNoContest, "field 'layNoContest'", LinearLayout.class);
        target.layGlobalContest = Utils.findRequiredViewAsType(source, R.id.layGlobalContest, "field 'layGlobalContest'", LinearLayout.class);
        target.btnCreateContest = Utils.findRequiredViewAsType(source, R.id.btnCreateContest, "field 'btnCreateContest'", Button.class);
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
        target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
        // all_skills_count is also read by SectionViewHolder, so both header layouts use that same
        // id for their skills count.
        target.allSkills = Utils.findRequiredViewAsType(source, R.id.all_skills_count, "field 'allSkills'", TextView.class);
        target.freestyleChallenges = Utils.findRequiredViewAsType(source, R.id.freestyle_challenges, "field 'freestyleChallenges'", TextView.class);
        target.videos = Utils.findRequiredViewAsType(source, R.id.total_videos, "field 'videos'", TextView.class);
        target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btnEdit, "field 'btnEdit'", Button.class);
        target.layRoot = Utils.findRequiredViewAsType(source, R.id.layRoot, "field 'layRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The null check on the saved target is what turns a second unbind into an
        // IllegalStateException.
        CoachSectionsAdapter.StatsSectionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layNoContest = null;
        target.layGlobalContest = null;
        target.btnCreateContest = null;
        target.txtName = null;
        target.txtDate = null;
        target.allSkills = null;
        target.freestyleChallenges = null;
        target.videos = null;
        target.btnEdit = null;
        target.layRoot = null;
    }
}
