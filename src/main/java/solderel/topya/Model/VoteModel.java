/*
 * Voting result: an item count, a total vote count, a canVote flag and a list of VoteItem entries.
 * Each entry links a PlayerSkillModel to its vote count, a myVote flag and a voteHref.
 */
package solderel.topya.Model;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.Model.Skills.Player.PlayerSkillModel;

public class VoteModel implements Serializable {

    /**
     * Two separate int fields in one declaration: the item count and the total votes.
     */
    private int count,totalVotes;
    private boolean canVote;

    /**
     * No default, so it is null until set.
     */
    private ArrayList<VoteItem> items;


    public int getTotalVotes() {
        return totalVotes;
    }

    public void setTotalVotes(int totalVotes) {
        this.totalVotes = totalVotes;
    }

    public boolean isCanVote() {
        return canVote;
    }

    public void setCanVote(boolean canVote) {
        this.canVote = canVote;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<VoteItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<VoteItem> items) {
        this.items = items;
    }


    /**
     * Non-static inner class, so each VoteItem holds a reference to its enclosing VoteModel.
     */
    public class VoteItem implements Serializable {

        private PlayerSkillModel playerSkill;

        /**
         * The count for this item sits one level deeper, at getVotes().getCount(), and getVotes()
         * may be null.
         */
        private VotesData votes;

        private boolean myVote;
        private String voteHref;


        public PlayerSkillModel getPlayerSkill() {
            return playerSkill;
        }

        public void setPlayerSkill(PlayerSkillModel playerSkill) {
            this.playerSkill = playerSkill;
        }

        public VotesData getVotes() {
            return votes;
        }

        public void setVotes(VotesData votes) {
            this.votes = votes;
        }

        public boolean isMyVote() {
            return myVote;
        }

        public void setMyVote(boolean myVote) {
            this.myVote = myVote;
        }

        public String getVoteHref() {
            return voteHref;
        }

        public void setVoteHref(String voteHref) {
            this.voteHref = voteHref;
        }

        /**
         * Wraps a single count. It is nested inside VoteItem, so creating one needs a VoteItem
         * instance.
         */
        public class VotesData implements Serializable {

            private int count;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }
    }
}
