/*
 * Serializable page of challenges with a total count, per-group counts and a next-page object.
 * morphObject copies another page's count, items and page onto this one and leaves counts
 * untouched. getSectionedArrayItems reorders items in place into in-progress, pending and ended
 * sections. Depending on a filter position it may keep only one section, and it returns the index
 * where each section starts.
 */
package solderel.topya.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.Modules.player.freestyle.FriendlyStatus;
import solderel.topya.data.NextPageObject;
import solderel.topya.utils.FilterFreestyle;

public class ChallengeModel implements Serializable {
    private int count;
    private CountsClass counts;
    private ArrayList<ChallengeClass> items;
    private NextPageObject page;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public CountsClass getCounts() {
        return counts;
    }

    public void setCounts(CountsClass counts) {
        this.counts = counts;
    }

    public ArrayList<ChallengeClass> getItems() {
        return items;
    }

    public void setItems(ArrayList<ChallengeClass> items) {
        this.items = items;
    }

    public NextPageObject getPage() {
        return page;
    }

    public void setPage(NextPageObject page) {
        this.page = page;
    }

    public class CountsClass implements Serializable {
        public int refereeDenied;
        public int readyToBeJudged;
        public int pendingRefereeApproval;
        @SerializedName("group.Scored")
        public String scored;
        public int unknown;
        @SerializedName("group.Active")
        public int active;
        @SerializedName("group.Pending")
        public String pending;
        public int inProgress;
        public int ended;


        public CountsClass() {
        }
    }

    /**
     * Assigns the other model's items list by reference without copying it, so later changes to
     * that list show up in both models.
     */
    public void morphObject(ChallengeModel challengeModel) {

        count = challengeModel.count;
        this.items = challengeModel.items;
        this.page = challengeModel.page;
    }


    /**
     * Items whose status is neither InProgress nor Ended fall into the pending section, and this
     * includes a null status. The method overwrites items with the reordered list, so a second
     * call works only on what the first call kept.
     */
    public Integer[] getSectionedArrayItems(int position) {
        ArrayList<ChallengeClass> inProgress = new ArrayList<>();
        ArrayList<ChallengeClass> ended = new ArrayList<>();
        ArrayList<ChallengeClass> pending = new ArrayList<>();
        ArrayList<ChallengeClass> finalList = new ArrayList<>();


        if (items != null) {
            for (int i = 0; i < items.size(); i++) {

                try {
                    ChallengeClass cc = items.get(i);

                    if (cc.getStatus() == FriendlyStatus.InProgress) {
                        inProgress.add(cc);
                    } else if (cc.getStatus() == FriendlyStatus.Ended) {
                        ended.add(cc);
                    } else {
                        pending.add(cc);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        // position is compared with FilterFreestyle ordinals, and any other value keeps all three
        // sections. For example, with 2 in-progress, 1 pending and 3 ended items and no match,
        // items become in-progress, then pending, then ended, and the method returns {0, 2, 3}.
        // With the Active position only the 2 in-progress items remain and it returns {0, 2, 2}.
        if (position == FilterFreestyle.Active.ordinal()) {
            pending = new ArrayList<>();
            ended = new ArrayList<>();
        } else if (position == FilterFreestyle.Scored.ordinal()) {
            pending = new ArrayList<>();
            inProgress = new ArrayList<>();
        } else if (position == FilterFreestyle.Pending.ordinal()) {
            ended = new ArrayList<>();
            inProgress = new ArrayList<>();
        }

        finalList.addAll(inProgress);
        finalList.addAll(pending);
        finalList.addAll(ended);
        items = finalList;

        // Gives the start index of each section in the new items list: in-progress at 0, pending
        // after the in-progress items, and ended after both. The ternaries reduce to the plain
        // list sizes.
        Integer[] challengeNumber = new Integer[]{0, inProgress.size() != 0 ? inProgress.size() : 0, (pending.size() != 0 ? pending.size() : 0) + (inProgress.size() != 0 ? inProgress.size() : 0)};

        return challengeNumber;
    }

}
