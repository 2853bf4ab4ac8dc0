/*
 * Binds the WebView and settings button of a PrivacyOverviewFragment by id when constructed, and
 * clears both fields in unbind, which may run only once.
 */
package solderel.topya.Modules.player.privacy;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class PrivacyOverviewFragment_ViewBinding implements Unbinder {
  private PrivacyOverviewFragment target;

  public PrivacyOverviewFragment_ViewBinding(PrivacyOverviewFragment target, View source) {
    this.target = target;

    // Both views are required: a missing id or a view of another type makes the lookup throw.
    target.webPrivacy = Utils.findRequiredViewAsType(source, R.id.webPrivacy, "field 'webPrivacy'", WebView.class);
    target.btnSettings = Utils.findRequiredViewAsType(source, R.id.btnSettings, "field 'btnSettings'", Button.class);
  }

  @Override
  public void unbind() {
    PrivacyOverviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webPrivacy = null;
    target.btnSettings = null;
  }
}
