/*
 * One page of organization team references, each holding a name and a link.
 */
package solderel.topya.data;

import java.util.ArrayList;

public class Teams {
    public ArrayList<OrganizationTeamRef> items;
    public NextPageObject page;

    public class OrganizationTeamRef {
        public String name;
        public String href;
    }
}
