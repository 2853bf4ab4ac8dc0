/*
 * Binds a WhatsNextChildRowView's view fields to child views looked up by id under a source view,
 * and clears them again on unbind. The optional lookup leaves a field null when its id is absent
 * from the layout. unbind works once per binding; a second call throws.
 */
package solderel.topya.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class WhatsNextChildRowView_ViewBinding implements Unbinder {
  private WhatsNextChildRowView target;

  public WhatsNextChildRowView_ViewBinding(WhatsNextChildRowView target) {
    // Uses the row view as its own source, so every id is searched within the row's own hierarchy.
    this(target, target);
  }

  public WhatsNextChildRowView_ViewBinding(WhatsNextChildRowView target, View source) {
    this.target = target;

    target.txtHeader = Utils.findOptionalViewAsType(source, R.id.header_text, "field 'txtHeader'", TextView.class);
    target.image = Utils.findOptionalViewAsType(source, R.id.image, "field 'image'", PerfectBundleImageView.class);
    target.txtFooter = Utils.findOptionalViewAsType(source, R.id.footer_text, "field 'txtFooter'", TextView.class);
    target.imgResponseType = Utils.findOptionalViewAsType(source, R.id.img_response_type, "field 'imgResponseType'", ImageView.class);
    target.layPercentage = Utils.findOptionalViewAsType(source, R.id.layout_percentage, "field 'layPercentage'", LinearLayout.class);
    target.txtPercentage = Utils.findOptionalViewAsType(source, R.id.txt_percentage, "field 'txtPercentage'", TextView.class);
    // These two use plain findViewById with no type check, so each field gets whatever view
    // carries the id, or null.
    target.viewPercentageRight = source.findViewById(R.id.view_percentage_right);
    target.viewPercentageLeft = source.findViewById(R.id.view_percentage_left);
    target.txtStatus = Utils.findOptionalViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
    target.footerTextSuccessor = Utils.findOptionalViewAsType(source, R.id.footer_text_successor, "field 'footerTextSuccessor'", TextView.class);
  }

  @Override
  public void unbind() {
    WhatsNextChildRowView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind hits the exception above.
    this.target = null;

    // Nulling every field drops the row's references to the bound views.
    target.txtHeader = null;
    target.image = null;
    target.txtFooter = null;
    target.imgResponseType = null;
    target.layPercentage = null;
    target.txtPercentage = null;
    target.viewPercentageRight = null;
    target.viewPercentageLeft = null;
    target.txtStatus = null;
    target.footerTextSuccessor = null;
  }
}
