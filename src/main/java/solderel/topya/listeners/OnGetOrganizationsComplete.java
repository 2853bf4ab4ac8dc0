package solderel.topya.listeners;

import solderel.topya.Model.user.User;

/**
 * Delivers a single User object.
 */
public interface OnGetOrganizationsComplete {
    public void onGetOrganizations(User user);
}
