/*
 * Connects FreeStyleFragmentTwo's four view fields to the views with matching ids in the inflated
 * layout, and clears them again on unbind. The constructor looks up each view by id and expected
 * type, and the lookup fails with a message naming the field if a view is missing. unbind nulls
 * the fields and the stored target, so a second unbind throws IllegalStateException.
 */
package solderel.topya.Modules.player.freestyle;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class FreeStyleFragmentTwo_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private FreeStyleFragmentTwo target;

  public FreeStyleFragmentTwo_ViewBinding(FreeStyleFragmentTwo target, View source) {
    this.target = target;

    target.create1vs1Challenge = Utils.findRequiredViewAsType(source, R.id.button_create_1vs1, "field 'create1vs1Challenge'", Button.class);
    target.createTeamChallenge = Utils.findRequiredViewAsType(source, R.id.button_create_team, "field 'createTeamChallenge'", Button.class);
    target.layTeamDescription = Utils.findRequiredViewAsType(source, R.id.layTeamDescription, "field 'layTeamDescription'", LinearLayout.class);
    target.txt1vs1Headline = Utils.findRequiredViewAsType(source, R.id.txt1vs1Headline, "field 'txt1vs1Headline'", TextView.class);
  }

  @Override
  public void unbind() {
    FreeStyleFragmentTwo target = this.target;
    // Detects a repeated unbind before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.create1vs1Challenge = null;
    target.createTeamChallenge = null;
    target.layTeamDescription = null;
    target.txt1vs1Headline = null;
  }
}
