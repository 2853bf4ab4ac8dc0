/*
 * Binds the streaming switch, Done button and privacy link of a PrivacySettingsFragment by id, and
 * clears them in unbind. The fragment's revertSwitch checks the switch for null because of that
 * clearing.
 */
package solderel.topya.Modules.player.privacy;

import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class PrivacySettingsFragment_ViewBinding implements Unbinder {
  private PrivacySettingsFragment target;

  public PrivacySettingsFragment_ViewBinding(PrivacySettingsFragment target, View source) {
    this.target = target;

    target.switchStreamVideo = Utils.findRequiredViewAsType(source, R.id.switchStreamVideo, "field 'switchStreamVideo'", Switch.class);
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btnDone, "field 'btnDone'", Button.class);
    target.btnWebPrivacy = Utils.findRequiredViewAsType(source, R.id.btnWebPrivacy, "field 'btnWebPrivacy'", TextView.class);
  }

  @Override
  public void unbind() {
    PrivacySettingsFragment target = this.target;
    // Only the first unbind succeeds; target is cleared right after, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchStreamVideo = null;
    target.btnDone = null;
    target.btnWebPrivacy = null;
  }
}
