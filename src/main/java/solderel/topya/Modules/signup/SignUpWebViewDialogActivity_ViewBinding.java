/*
 * Binds and clears the webView, agree and cancel fields of SignUpWebViewDialogActivity. The
 * one-argument constructor uses the window's decor view as the lookup root. unbind sets the three
 * fields to null.
 */
package solderel.topya.Modules.signup;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class SignUpWebViewDialogActivity_ViewBinding implements Unbinder {
  private SignUpWebViewDialogActivity target;

  public SignUpWebViewDialogActivity_ViewBinding(SignUpWebViewDialogActivity target) {
    // The decor view holds the content set by setContentView, so this constructor only finds the
    // views after that call.
    this(target, target.getWindow().getDecorView());
  }

  public SignUpWebViewDialogActivity_ViewBinding(SignUpWebViewDialogActivity target,
      View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.agree = Utils.findRequiredViewAsType(source, R.id.button_agree, "field 'agree'", Button.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'cancel'", Button.class);
  }

  @Override
  public void unbind() {
    SignUpWebViewDialogActivity target = this.target;
    // Throws on a repeated unbind and clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.agree = null;
    target.cancel = null;
  }
}
