/*
 * Binds the skill row holder's four view fields from a row layout and nulls them on unbind; all
 * lookups are optional, so a missing id leaves its field null.
 */
package solderel.topya.Modules.coach.skils_academy.quick_challenge;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class PreviewQuickChallengeAdapter$VHItem_ViewBinding implements Unbinder {
  private PreviewQuickChallengeAdapter.VHItem target;

  @UiThread
  public PreviewQuickChallengeAdapter$VHItem_ViewBinding(PreviewQuickChallengeAdapter.VHItem target,
      View source) {
    this.target = target;

    // The same txtName id as the header, but typed as TextView because it comes from the row
    // layout. The adapter writes the skill name here and attaches the row click handler to
    // container.
    target.title = Utils.findOptionalViewAsType(source, R.id.txtName, "field 'title'", TextView.class);
    target.subTitle = Utils.findOptionalViewAsType(source, R.id.info_text, "field 'subTitle'", TextView.class);
    target.progressIcon = Utils.findOptionalViewAsType(source, R.id.progress_icon, "field 'progressIcon'", ImageView.class);
    target.container = Utils.findOptionalViewAsType(source, R.id.layot_container, "field 'container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewQuickChallengeAdapter.VHItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subTitle = null;
    target.progressIcon = null;
    target.container = null;
  }
}
