/*
 * Callback that passes the ContestView the user selected to its listener.
 */
package solderel.topya.listeners;

import solderel.topya.Model.Contest.ContestView;

public interface ContestSelectListener {
    void onContestSelect(ContestView item);
}
