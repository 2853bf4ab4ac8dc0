/*
 * Hands a saved invite code string to the listener.
 */
package solderel.topya.listeners;

public interface OnSaveInviteCodeListener {
    void setOnSaveInviteCodeListener(String code);
}
