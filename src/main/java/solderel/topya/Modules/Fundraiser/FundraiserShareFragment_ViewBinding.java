/*
 * Assigns the share fragment's image and button fields from its inflated layout and routes button
 * clicks to share_fundraiser. unbind reverses this, and it may run only once.
 */
package solderel.topya.Modules.Fundraiser;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.views.PerfectThumbnailImageView;

public class FundraiserShareFragment_ViewBinding implements Unbinder {
  private FundraiserShareFragment target;

  /**
   * Kept so unbind can detach the click listener from the share button.
   */
  private View view7f0a00d3;

  public FundraiserShareFragment_ViewBinding(final FundraiserShareFragment target, View source) {
    this.target = target;

    View view;
    target.mVideoImage = Utils.findRequiredViewAsType(source, R.id.imageVideo, "field 'mVideoImage'", PerfectThumbnailImageView.class);
    view = Utils.findRequiredView(source, R.id.buttonShare, "field 'btnShare' and method 'share_fundraiser'");
    target.btnShare = Utils.castView(view, R.id.buttonShare, "field 'btnShare'", Button.class);
    view7f0a00d3 = view;
    // DebouncingOnClickListener ignores rapid repeated taps, so one burst of taps opens a single
    // share chooser.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share_fundraiser();
      }
    });
  }

  @Override
  public void unbind() {
    FundraiserShareFragment target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoImage = null;
    target.btnShare = null;

    // Removing the listener stops a late click from calling into a fragment whose fields are
    // already null.
    view7f0a00d3.setOnClickListener(null);
    view7f0a00d3 = null;
  }
}
