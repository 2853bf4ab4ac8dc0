/*
 * Wraps a list of organization references. Each reference holds a link, a name and an organization
 * type in private fields.
 */
package solderel.topya.data;

import java.util.ArrayList;

import solderel.topya.utils.OrganizationType;

public class Organizations {

    public ArrayList<OrganizationRef> items;

    class OrganizationRef {
        private String href;
        private String name;
        private OrganizationType type;
    }
}
