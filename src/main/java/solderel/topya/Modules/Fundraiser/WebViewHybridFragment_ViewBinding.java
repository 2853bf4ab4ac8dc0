/*
 * Assigns the web fragment's toolbar and WebView fields from its inflated layout, and unbind sets
 * them back to null. unbind may run only once.
 */
package solderel.topya.Modules.Fundraiser;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarModule;

public class WebViewHybridFragment_ViewBinding implements Unbinder {
  private WebViewHybridFragment target;

  public WebViewHybridFragment_ViewBinding(WebViewHybridFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing from the layout or the view has another
    // type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", ToolbarModule.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewHybridFragment target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.webView = null;
  }
}
