/*
 * Binds InviteSponsorActivity's @BindView fields to views found in a source view and clears them
 * again in unbind. ButterKnife.bind(this) in the activity uses the decor view of the activity's
 * window as that source, so every lookup searches the whole inflated layout. That layout must
 * already be set, which is why onCreate calls setContentView before bind.
 */
package solderel.topya.Modules.player;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class InviteSponsorActivity_ViewBinding implements Unbinder {
  private InviteSponsorActivity target;

  public InviteSponsorActivity_ViewBinding(InviteSponsorActivity target) {
    // Uses the window's decor view so ids anywhere in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public InviteSponsorActivity_ViewBinding(InviteSponsorActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type raises an
    // IllegalStateException naming the quoted field instead of leaving it null.
    target.sponsorEmail = Utils.findRequiredViewAsType(source, R.id.textViewEmail, "field 'sponsorEmail'", EditText.class);
    // sponsorPhone takes the view with the textViewUsername id, which therefore has to be an
    // EditText.
    target.sponsorPhone = Utils.findRequiredViewAsType(source, R.id.textViewUsername, "field 'sponsorPhone'", EditText.class);
    target.sponsorUsername = Utils.findRequiredViewAsType(source, R.id.textParentUsername, "field 'sponsorUsername'", EditText.class);
    target.doesParentHaveUsername = Utils.findRequiredViewAsType(source, R.id.doesParentHaveUsername, "field 'doesParentHaveUsername'", LinearLayout.class);
    target.parentHasUsername = Utils.findRequiredViewAsType(source, R.id.parentHasUsername, "field 'parentHasUsername'", LinearLayout.class);
    target.inviteYourParent = Utils.findRequiredViewAsType(source, R.id.layoutUp, "field 'inviteYourParent'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.layoutTop, "field 'title'", LinearLayout.class);
    target.buttonSkip = Utils.findRequiredViewAsType(source, R.id.buttonSkip, "field 'buttonSkip'", Button.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.buttonSendMail = Utils.findRequiredViewAsType(source, R.id.buttonSendMail, "field 'buttonSendMail'", Button.class);
    target.buttonSendSMS = Utils.findRequiredViewAsType(source, R.id.buttonSendSMS, "field 'buttonSendSMS'", Button.class);
    target.yesBtn = Utils.findRequiredViewAsType(source, R.id.yesBtn, "field 'yesBtn'", Button.class);
    target.inviteParentBtn = Utils.findRequiredViewAsType(source, R.id.inviteParentBtn, "field 'inviteParentBtn'", Button.class);
  }

  @Override
  public void unbind() {
    InviteSponsorActivity target = this.target;
    // target is cleared before the fields, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, activity code that touches a bound field throws
    // NullPointerException.
    target.sponsorEmail = null;
    target.sponsorPhone = null;
    target.sponsorUsername = null;
    target.doesParentHaveUsername = null;
    target.parentHasUsername = null;
    target.inviteYourParent = null;
    target.title = null;
    target.buttonSkip = null;
    target.container = null;
    target.buttonSendMail = null;
    target.buttonSendSMS = null;
    target.yesBtn = null;
    target.inviteParentBtn = null;
  }
}
