// Stand-in for Braze's InAppMessageCloser: closes the message the manager is displaying.
package com.appboy.ui.inappmessage;

public class InAppMessageCloser {
    public void close(boolean animate) {
        AppboyInAppMessageManager.getInstance().closeDisplayedInAppMessage();
    }
}
