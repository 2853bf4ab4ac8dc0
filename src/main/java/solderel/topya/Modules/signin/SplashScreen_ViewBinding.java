/*
 * Binds the splash screen's three images and sponsor text into SplashScreen fields and clears them
 * on unbind. The binding uses the same single-use pattern as the sign-in binding: a missing view
 * throws at construction, and a repeated unbind throws.
 */
package solderel.topya.Modules.signin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class SplashScreen_ViewBinding implements Unbinder {
  private SplashScreen target;

  @UiThread
  public SplashScreen_ViewBinding(SplashScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashScreen_ViewBinding(SplashScreen target, View source) {
    this.target = target;

    // Field names do not follow the ids here; for example, brandImage comes from imageView2 and
    // logoImage from imageView, so renaming an id in the layout means editing these lines.
    target.brandImage = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'brandImage'", ImageView.class);
    target.logoImage = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'logoImage'", ImageView.class);
    target.splashImage = Utils.findRequiredViewAsType(source, R.id.splashImage, "field 'splashImage'", ImageView.class);
    target.sponsoredByText = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'sponsoredByText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashScreen target = this.target;
    // A second unbind finds the target already null and throws rather than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brandImage = null;
    target.logoImage = null;
    target.splashImage = null;
    target.sponsoredByText = null;
  }
}
