/*
 * Holds contest totals: an overall count plus a Counts breakdown by status, with separate tallies
 * for fundraising contests. Counts is a non-static inner class, so each instance belongs to an
 * enclosing Contests object. The outer class only stores and returns that instance. Every int is 0
 * until set.
 */
package solderel.topya.Model.Contest;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Contests implements Serializable {

    private int count;
    private Counts counts;

    public Contests() {
    }

    public int getCount() {
        return count;
    }

    public Counts getCounts() {
        return counts;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCounts(Counts counts) {
        this.counts = counts;
    }

    /**
     * Per-status tallies: pending, active, complete and ended for ordinary contests, then the same
     * four for fundraising contests.
     */
    public class Counts implements Serializable {
        private int pending;
        private int active;
        private int complete;
        private int ended;

        /**
         * Gson maps the JSON key 'fundraising.pending', dot included, to this field. The dot is
         * part of the key name, not a nested path, and the same holds for the three annotated
         * fields below.
         */
        @SerializedName("fundraising.pending")
        private int fundraisingPending;

        @SerializedName("fundraising.active")
        private int fundraisingActive;

        @SerializedName("fundraising.complete")
        private int fundraisingComplete;

        @SerializedName("fundraising.ended")
        private int fundraisingEnded;


        /**
         * This field has no annotation, so under Gson's default field naming it reads the plain
         * 'fundraising' key. Nothing here ties it to the sum of the four fundraising fields.
         */
        private int fundraising;


        public Counts() {
        }

        public int getPending() {
            return pending;
        }

        public void setPending(int pending) {
            this.pending = pending;
        }

        public int getActive() {
            return active;
        }

        public void setActive(int active) {
            this.active = active;
        }

        public int getComplete() {
            return complete;
        }

        public void setComplete(int complete) {
            this.complete = complete;
        }

        public int getEnded() {
            return ended;
        }

        public void setEnded(int ended) {
            this.ended = ended;
        }

        public int getFundraisingPending() {
            return fundraisingPending;
        }

        public void setFundraisingPending(int fundraisingPending) {
            this.fundraisingPending = fundraisingPending;
        }

        public int getFundraisingActive() {
            return fundraisingActive;
        }

        public void setFundraisingActive(int fundraisingActive) {
            this.fundraisingActive = fundraisingActive;
        }

        public int getFundraisingComplete() {
            return fundraisingComplete;
        }

        public void setFundraisingComplete(int fundraisingComplete) {
            this.fundraisingComplete = fundraisingComplete;
        }

        public int getFundraisingEnded() {
            return fundraisingEnded;
        }

        public void setFundraisingEnded(int fundraisingEnded) {
            this.fundraisingEnded = fundraisingEnded;
        }

        public int getFundraising() {
            return fundraising;
        }

        public void setFundraising(int fundraising) {
            this.fundraising = fundraising;
        }
    }
}
