/*
 * Notifies that a contact value of the given int type has changed.
 */
package solderel.topya.listeners;

public interface OnContactChangedListener {
    public void onContactChanged(int type, String contact);
}
