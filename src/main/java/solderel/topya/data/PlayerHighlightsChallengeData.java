/*
 * Describes one challenge as shown in a player's highlights: the challenge, timing and status
 * strings, view and high-five counters, and the home and away teams. Each team carries its points,
 * votes, members, image and rounds, and each round lists its submitted videos. Several methods
 * take the text after the last slash of a link as an id or file name, and return empty when the
 * link is null. The private challenge link, and each team's country and rounds, have no setters in
 * this class.
 */
package solderel.topya.data;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.Model.ChallengeClass;
import solderel.topya.Model.user.User;

public class PlayerHighlightsChallengeData implements Serializable {
    public String href;
    public ChallengeClass challenge;
    public String date;
    public String description;
    public String grouping;
    public boolean isViewableToFans;
    public ViewsClass views;
    public HighFivesClass highFives;
    public String outcome;
    public String name;
    public String started;
    public String ended;
    public String playerOnTeam;
    public HomeTeamClass homeTeam;
    public AwayTeamClass awayTeam;
    public String status;
    public String deadline;
    public String scored;
    /**
     * Private and without a setter; only the two challenge-id getters below read it.
     */
    private String playerChallengeHref;
    public String turn;
    /**
     * Starts false, and nothing in this class ties it to highFives.
     */
    public boolean haveHighFived = false;
    /**
     * Stored as given; this class does not add it up from the teams' vote counts.
     */
    public int totalVotes;

    /**
     * Returns the last slash-separated segment of href, so "challenges/7" gives "7". It returns
     * empty when href is null.
     */
    public String getHrefId() {
        String id = "";
        if (href != null) {
            String[] parts = href.split("/");
            id = parts[parts.length - 1];
        }
        return id;
    }

    public void setHighFives(HighFivesClass highFives) {
        this.highFives = highFives;
    }

    public void setHref(String href) {
        this.href = href;
    }

    /**
     * Applies the same split as getHrefId to playerChallengeHref; getplayerChallengeHrefId below
     * returns the identical value.
     */
    public String getChallengeHrefId() {
        String id = "";
        if (playerChallengeHref != null) {
            String[] parts = playerChallengeHref.split("/");
            id = parts[parts.length - 1];
        }
        return id;
    }
    /**
     * Same body as getChallengeHrefId, so either one gives the same id.
     */
    public String getplayerChallengeHrefId() {
        String id = "";
        if (playerChallengeHref != null) {
            String[] parts = playerChallengeHref.split("/");
            id = parts[parts.length - 1];
        }
        return id;
    }

    /**
     * The home side of the challenge. Its fields match AwayTeamClass, but the two are separate
     * types with separate nested VotesData classes, so code cannot handle them as one type.
     */
    public class HomeTeamClass implements Serializable {
        public int points;
        public int teamSize;
        public String teamName;

        public boolean myVote;
        public String href;
        /**
         * Private and exposed only through getCountry.
         */
        private User.CountryObject country;

        public VideoClass video;

        public String voteHref;

        public VotesData votes;

        public MemberClass members;

        public String teamImageUrl;

        /**
         * Private, with a getter and no setter.
         */
        private Rounds rounds;


        public Rounds getRounds() {
            return rounds;
        }

        public User.CountryObject getCountry() {
            return country;
        }

        /**
         * Returns the file name at the end of teamImageUrl, so "img/team/logo.png" gives
         * "logo.png". It returns empty when the URL is null.
         */
        public String getImageName() {
            String id = "";
            if (teamImageUrl != null) {
                String[] parts = teamImageUrl.split("/");
                id = parts[parts.length - 1];
            }
            return id;
        }

        /**
         * Wraps the team's vote total as an int.
         */
        public class VotesData implements Serializable {
            public int count;
        }
    }
    /**
     * The away side, with the same fields and helpers as HomeTeamClass.
     */
    public class AwayTeamClass implements Serializable {
        public String teamName;
        public String href;
        public boolean myVote;
        private User.CountryObject country;
        public int points;
        public int teamSize;
        public VideoClass video;
        public String voteHref;
        public VotesData votes;

        public MemberClass members;

        public String teamImageUrl;

        private Rounds rounds;

        public Rounds getRounds() {
            return rounds;
        }

        public User.CountryObject getCountry() {
            return country;
        }

        /**
         * Same slash split as the home team's getImageName.
         */
        public String getImageName() {
            String id = "";
            if (teamImageUrl != null) {
                String[] parts = teamImageUrl.split("/");
                id = parts[parts.length - 1];
            }
            return id;
        }

        public class VotesData implements Serializable {
            public int count;
        }
    }
    /**
     * The member count is a string, while Rounds.count is an int; items lists each member's
     * username and link.
     */
    public class MemberClass implements Serializable {
        public String count;
        public ArrayList<ItemsClass> items;

    }
    public class ItemsClass implements Serializable {
        public String username;
        public String href;

        /**
         * Returns the member id as the last segment of href, or empty when href is null.
         */
        public String getHrefId() {
            String id = "";
            if (href != null) {
                String[] parts = href.split("/");
                id = parts[parts.length - 1];
            }
            return id;
        }

    }

    /**
     * Rounds of the challenge; each RoundItem pairs a round number with the videos submitted in
     * that round.
     */
    public class Rounds implements Serializable {
        public int count;
        public ArrayList<RoundItem> items;
    }

    public class RoundItem implements Serializable {
        public int roundNumber;
        public Videos videos;
    }

    public class Videos implements Serializable {

        public ArrayList<VideoItem> items;

    }

    /**
     * One submission in a round: a comment, the submitted string, the video and an approval flag.
     */
    public class VideoItem implements Serializable {
        public String comment;
        public String submitted;
        public VideoClass submittedVideo;
        public boolean approved;


    }
}
