package solderel.topya.listeners;

import solderel.topya.Model.user.User;

/**
 * Delivers a single User object, despite the parameter's name.
 */
public interface OnGetOrganizationsComplete {
    public void onGetOrganizations(User organizationList);
}
