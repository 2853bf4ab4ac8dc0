/*
 * Holds one page of invite code models with its paging links.
 */
package solderel.topya.data;

import java.util.ArrayList;

import solderel.topya.Model.InviteCodeModel;

public class InfoObject {
    public NextPageObject page;
    public ArrayList<InviteCodeModel> items;
}
