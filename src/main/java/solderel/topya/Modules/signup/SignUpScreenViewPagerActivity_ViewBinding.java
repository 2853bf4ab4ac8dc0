/*
 * Connects the sign-up pager activity to its layout: the constructor finds the toolbar, pager,
 * have-account text and privacy text by id under a root view and assigns them to the activity's
 * fields, and unbind clears the activity reference and those four fields. The one-argument form
 * searches the window decor view, so the content view must already be set.
 */
package solderel.topya.Modules.signup;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.Model.NonSwipeableViewPager;
import solderel.topya.R;

public class SignUpScreenViewPagerActivity_ViewBinding implements Unbinder {
  private SignUpScreenViewPagerActivity target;

  public SignUpScreenViewPagerActivity_ViewBinding(SignUpScreenViewPagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignUpScreenViewPagerActivity_ViewBinding(SignUpScreenViewPagerActivity target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, with the field name in the
    // message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbar'", Toolbar.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", NonSwipeableViewPager.class);
    target.haveAccountButton = Utils.findRequiredViewAsType(source, R.id.have_account_btn, "field 'haveAccountButton'", TextView.class);
    target.btnWebPrivacy = Utils.findRequiredViewAsType(source, R.id.btnWebPrivacy, "field 'btnWebPrivacy'", TextView.class);
  }

  @Override
  public void unbind() {
    SignUpScreenViewPagerActivity target = this.target;
    // A second unbind throws here because the first one nulled the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mPager = null;
    target.haveAccountButton = null;
    target.btnWebPrivacy = null;
  }
}
