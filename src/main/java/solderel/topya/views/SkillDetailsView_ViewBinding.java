/*
 * Connects a SkillDetailsView's fields to the child views of its layout, and later clears them.
 * The constructor looks up each view by id under a source view and assigns it to the matching
 * field. unbind nulls those same fields and can succeed only once per binder.
 */
package solderel.topya.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class SkillDetailsView_ViewBinding implements Unbinder {
  private SkillDetailsView target;

  public SkillDetailsView_ViewBinding(SkillDetailsView target) {
    // The skill details view is itself the root that is searched for its children.
    this(target, target);
  }

  public SkillDetailsView_ViewBinding(SkillDetailsView target, View source) {
    this.target = target;

    // Optional lookups: a view missing from the layout leaves its field null instead of failing,
    // so code in the target must allow for null fields.
    target.txtName = Utils.findOptionalViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtStatus = Utils.findOptionalViewAsType(source, R.id.txtStatus, "field 'txtStatus'", TextView.class);
    target.statusTitle = Utils.findOptionalViewAsType(source, R.id.statusTitle, "field 'statusTitle'", TextView.class);
    target.txtPoints = Utils.findOptionalViewAsType(source, R.id.txtPoints, "field 'txtPoints'", TextView.class);
    target.txtDescription = Utils.findOptionalViewAsType(source, R.id.txtDescription, "field 'txtDescription'", TextView.class);
    target.image = Utils.findOptionalViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.playIcon = Utils.findOptionalViewAsType(source, R.id.play_icon, "field 'playIcon'", ImageView.class);
    target.mProgressbar = Utils.findOptionalViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
    target.txtCoachComments = Utils.findOptionalViewAsType(source, R.id.txtCoachComments, "field 'txtCoachComments'", TextView.class);
    target.ballImage = Utils.findOptionalViewAsType(source, R.id.ball, "field 'ballImage'", ImageView.class);
    target.coachImage = Utils.findOptionalViewAsType(source, R.id.coach_avatar, "field 'coachImage'", ImageView.class);
    target.txtSkillPosition = Utils.findOptionalViewAsType(source, R.id.skillPosition, "field 'txtSkillPosition'", TextView.class);
    target.relativeCoachComments = Utils.findOptionalViewAsType(source, R.id.relativeCoachComments, "field 'relativeCoachComments'", RelativeLayout.class);
    target.skillLvlTxt = Utils.findOptionalViewAsType(source, R.id.skillLvlTxt, "field 'skillLvlTxt'", TextView.class);
    target.skillLvlTitle = Utils.findOptionalViewAsType(source, R.id.skillLvlTitle, "field 'skillLvlTitle'", TextView.class);
    target.txtPrerequisite = Utils.findOptionalViewAsType(source, R.id.txtPrerequisite, "field 'txtPrerequisite'", TextView.class);
    target.iconResponseType = Utils.findOptionalViewAsType(source, R.id.iconResponseType, "field 'iconResponseType'", ImageView.class);
    target.txtResponseType = Utils.findOptionalViewAsType(source, R.id.txtResponseType, "field 'txtResponseType'", TextView.class);
    target.txtPathName = Utils.findOptionalViewAsType(source, R.id.pathName, "field 'txtPathName'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading target and then nulling it makes a second unbind reach the exception below.
    SkillDetailsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the target's references to the views it was given.
    target.txtName = null;
    target.txtStatus = null;
    target.statusTitle = null;
    target.txtPoints = null;
    target.txtDescription = null;
    target.image = null;
    target.playIcon = null;
    target.mProgressbar = null;
    target.txtCoachComments = null;
    target.ballImage = null;
    target.coachImage = null;
    target.txtSkillPosition = null;
    target.relativeCoachComments = null;
    target.skillLvlTxt = null;
    target.skillLvlTitle = null;
    target.txtPrerequisite = null;
    target.iconResponseType = null;
    target.txtResponseType = null;
    target.txtPathName = null;
  }
}
