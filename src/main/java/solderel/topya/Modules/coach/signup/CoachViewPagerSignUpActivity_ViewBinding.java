/*
 * Looks up the toolbar and pager views of a CoachViewPagerSignUpActivity and stores them in its
 * fields, then clears those fields on unbind.
 */
package solderel.topya.Modules.coach.signup;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class CoachViewPagerSignUpActivity_ViewBinding implements Unbinder {
  private CoachViewPagerSignUpActivity target;

  /**
   * Searches the window's decor view, so the activity's content view must already be set when this
   * binding is created.
   */
  public CoachViewPagerSignUpActivity_ViewBinding(CoachViewPagerSignUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CoachViewPagerSignUpActivity_ViewBinding(CoachViewPagerSignUpActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted field name goes into
    // that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbar'", Toolbar.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CoachViewPagerSignUpActivity target = this.target;
    // Unbinding works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mPager = null;
  }
}
