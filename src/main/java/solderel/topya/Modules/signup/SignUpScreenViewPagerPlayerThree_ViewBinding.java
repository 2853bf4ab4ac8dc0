/*
 * Fills and clears the @BindView fields of SignUpScreenViewPagerPlayerThree from an inflated view
 * tree. The constructor looks up each id under source and assigns it with a type check. unbind
 * sets the same fields to null, so the fragment keeps no views after its view is gone.
 */
package solderel.topya.Modules.signup;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class SignUpScreenViewPagerPlayerThree_ViewBinding implements Unbinder {
  private SignUpScreenViewPagerPlayerThree target;

  public SignUpScreenViewPagerPlayerThree_ViewBinding(SignUpScreenViewPagerPlayerThree target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has the wrong class, so a
    // layout mismatch shows up at bind time.
    target.sponsorEmail = Utils.findRequiredViewAsType(source, R.id.textViewEmail, "field 'sponsorEmail'", EditText.class);
    // The view with id textViewUsername is the one stored in sponsorPhone.
    target.sponsorPhone = Utils.findRequiredViewAsType(source, R.id.textViewUsername, "field 'sponsorPhone'", EditText.class);
    target.sponsorUsername = Utils.findRequiredViewAsType(source, R.id.textParentUsername, "field 'sponsorUsername'", EditText.class);
    target.buttonSendMail = Utils.findRequiredViewAsType(source, R.id.buttonSendMail, "field 'buttonSendMail'", Button.class);
    target.buttonSendSMS = Utils.findRequiredViewAsType(source, R.id.buttonSendSMS, "field 'buttonSendSMS'", Button.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.layoutTop, "field 'title'", LinearLayout.class);
    target.yesBtn = Utils.findRequiredViewAsType(source, R.id.yesBtn, "field 'yesBtn'", Button.class);
    target.inviteParentBtn = Utils.findRequiredViewAsType(source, R.id.inviteParentBtn, "field 'inviteParentBtn'", Button.class);
  }

  @Override
  public void unbind() {
    SignUpScreenViewPagerPlayerThree target = this.target;
    // A second unbind fails here. target is cleared before the fields, so this binding cannot be
    // used again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sponsorEmail = null;
    target.sponsorPhone = null;
    target.sponsorUsername = null;
    target.buttonSendMail = null;
    target.buttonSendSMS = null;
    target.title = null;
    target.yesBtn = null;
    target.inviteParentBtn = null;
  }
}
