// Stand-in for Braze's AppboyInAppMessageManager: keeps the app's listener and hands each arriving
// message to it, honouring its answer. With no on-screen view, "displayed" means kept as the
// current message until a closer closes it.
package com.appboy.ui.inappmessage;

import com.appboy.models.IInAppMessage;
import com.appboy.ui.inappmessage.listeners.IInAppMessageManagerListener;

public class AppboyInAppMessageManager {
    private static AppboyInAppMessageManager instance;
    private IInAppMessageManagerListener listener;
    private IInAppMessage displayed;

    public static synchronized AppboyInAppMessageManager getInstance() {
        if (instance == null) instance = new AppboyInAppMessageManager();
        return instance;
    }

    public void setCustomInAppMessageManagerListener(IInAppMessageManagerListener listener) {
        this.listener = listener;
    }

    public void addInAppMessage(IInAppMessage message) {
        if (listener != null && listener.onInAppMessageReceived(message)) return;
        InAppMessageOperation operation = listener == null ? InAppMessageOperation.DISPLAY_NOW : listener.beforeInAppMessageDisplayed(message);
        if (operation == InAppMessageOperation.DISPLAY_NOW) displayed = message;
    }

    public IInAppMessage getDisplayedInAppMessage() {
        return displayed;
    }

    void closeDisplayedInAppMessage() {
        displayed = null;
    }
}
