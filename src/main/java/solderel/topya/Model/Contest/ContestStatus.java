/*
 * Three contest states; ContestView stores one in its status field.
 */
package solderel.topya.Model.Contest;

import java.io.Serializable;

public enum ContestStatus implements Serializable {

    Pending,
    Active,
    Complete
}
