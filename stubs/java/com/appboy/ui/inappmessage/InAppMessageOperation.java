// Stand-in for Braze's InAppMessageOperation: what the listener asks done with an arriving message
// (DISCARD, or null, leaves it undisplayed).
package com.appboy.ui.inappmessage;

public enum InAppMessageOperation {
    DISPLAY_NOW,
    DISCARD
}
