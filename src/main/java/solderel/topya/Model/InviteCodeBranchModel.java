/*
 * Holds an invite code and deep-link data read from JSON keys through Gson, and derives an id from
 * the deep-link path.
 */
package solderel.topya.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InviteCodeBranchModel implements Serializable {
    private String InviteCode;

    public String getInviteCode() {
        return InviteCode;
    }

    public void setInviteCode(String inviteCode) {
        InviteCode = inviteCode;
    }

    @SerializedName("$deeplink_path")
    private String deeplink_path;

    public String getDeeplink_path() {
        return deeplink_path;
    }

    public void setDeeplink_path(String deeplink_path) {
        this.deeplink_path = deeplink_path;
    }

    /**
     * This field has no setter, so only Gson fills it, and it stays false when the key is absent.
     */
    @SerializedName("+clicked_branch_link")
    private boolean isFromBranchLink;

    public boolean isFromBranchLink() {
        return isFromBranchLink;
    }

    /**
     * Returns the final path segment, so "invite/abc" gives "abc"; a null path, or one made only
     * of slashes, gives "".
     */
    public String getLinkId() {
        if (deeplink_path != null) {
            String[] sep = deeplink_path.split("/");

            return sep.length > 0 ? sep[sep.length - 1] : "";
        }

        return "";
    }
}
