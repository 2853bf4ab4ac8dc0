/*
 * Backs a ListView of challenges held in a ChallengeModel. Each row is drawn in one of three
 * styles, chosen by comparing its position with the section start indices in mHeaderPositions, and
 * while loading is on the last position is drawn as a loading footer instead. getView inflates a
 * fresh row on every call, works out the viewer's side (Home or Away) from the stored user role,
 * fills in status text, a per-position countdown and a thumbnail, and opens a detail fragment on
 * tap. showLoading and showMessage share the loading flag, message type, href and retry listener;
 * turning loading on schedules a check five seconds later that raises the pre-timeout message if
 * no message was set in the meantime. Callers replace the data with addItemsToAdapter and the
 * section boundaries with setmHeaderPositions.
 */
package solderel.topya.Modules.player.freestyle.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import solderel.topya.Model.ChallengeClass;
import solderel.topya.Model.ChallengeModel;
import solderel.topya.Model.FriendlyTurn;
import solderel.topya.Modules.parent.my_kids.MyKidsInfoFragment;
import solderel.topya.Modules.player.freestyle.FriendlyOutcome;
import solderel.topya.Modules.player.freestyle.FriendlyStatus;
import solderel.topya.Modules.player.freestyle.challenge.ChallengeInfoFragment;
import solderel.topya.R;
import solderel.topya.components.footerAdapter.TimeoutMessageType;
import solderel.topya.listeners.VideoStatusListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.BuildConfigType;
import solderel.topya.utils.BuildType;
import solderel.topya.utils.DatePickerUtil;
import solderel.topya.utils.FirebaseAnalyticsUtil;
import solderel.topya.utils.MyGlobalFunctions;

/**
 * Rows are never recycled: getView ignores convertView and inflates a new layout on each call, so
 * per-row state lives in the new views and in the timers map.
 */
public class FreeStyleAdapterThree extends BaseAdapter {
    /**
     * The no-argument Handler binds to the looper of the thread that builds the adapter, and the
     * delayed timeout check runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Holds one countdown per list position. getView cancels and replaces the entry for a position
     * each time that row is bound in the active section, so this map never holds two timers for
     * one position.
     */
    private SparseArray<CountDownTimer> timers = new SparseArray<CountDownTimer>();
    private View.OnClickListener onClickListener;
    /**
     * Changed only through showLoading. While true, the row at the last position is drawn as the
     * footer.
     */
    private boolean showLoading = false;
    /**
     * Decides which footer text and buttons appear. Every showLoading call resets it to NONE, and
     * runnable raises it to PRE_TIMEOUT.
     */
    private TimeoutMessageType messageType = TimeoutMessageType.NONE;
    /**
     * Posted by showLoading with a 5000 ms delay and removed again on every showLoading call, so
     * at most one check is pending at a time.
     */
    protected Runnable runnable;
    private LayoutInflater mInflater;
    /**
     * Public and replaced wholesale by addItemsToAdapter. getView and the click handler read items
     * from it by position.
     */
    public ChallengeModel challengesArray = new ChallengeModel();
    /**
     * Section start indices; only entries 1 and 2 are read. For example, with {0,3,7}, positions 0
     * to 2 form the active section, 3 to 6 the pending section and 7 onward the outcome section.
     */
    private Integer[] mHeaderPositions;
    private Activity context;
    /**
     * The last href given to showMessage. runnable passes it back, so the pre-timeout analytics
     * event carries the same href as the previous message call.
     */
    private String href;

    /**
     * The activity is used for inflating, colors, preferences and analytics. For row taps it is
     * also cast to AppCompatActivity to reach the fragment manager.
     */
    public FreeStyleAdapterThree(Activity context, ChallengeModel challengesArray, Integer[] mHeaderPositions) {
        mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.challengesArray = challengesArray;
        this.mHeaderPositions = mHeaderPositions;
        this.context = context;
        // Promotes the footer to PRE_TIMEOUT only if loading is still on and no other message was
        // set during the delay. It redraws the list in either case.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (getMessageType() == TimeoutMessageType.NONE && showLoading) {
                    showMessage(TimeoutMessageType.PRE_TIMEOUT, href, onClickListener);
                }
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Does not call notifyDataSetChanged, so the new boundaries apply only on the next redraw.
     */
    public void setmHeaderPositions(Integer[] mHeaderPositions) {
        this.mHeaderPositions = mHeaderPositions;
    }

    @Override
    public int getCount() {
        // Any exception while reading the items, such as a null model or list, counts as an empty
        // list.
        try {
            return challengesArray.getItems().size();
        } catch (Exception ex) {

            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of the challenge; rows and the click handler read challengesArray
        // directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids move when items are replaced or reordered.
        return position;
    }

    public ChallengeModel getChallengesArray() {
        return challengesArray;
    }

    /**
     * Caches looked-up child views in a SparseArray stored as the row's tag, keyed by view id, so
     * repeated lookups of one id skip findViewById.
     */
    public static class ViewHolder {
        @SuppressWarnings("unchecked")
        public static <T extends View> T get(View view, int id) {
            // The row's tag must be unset or this SparseArray. Any other object in the tag makes
            // this cast throw.
            SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<View>();
                view.setTag(viewHolder);
            }
            View childView = viewHolder.get(id);
            if (childView == null) {
                childView = view.findViewById(id);
                viewHolder.put(id, childView);
            }
            return (T) childView;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = null;
        ChallengeClass challenge = null;

        // Compares against the last position, so while loading, the item at that position is drawn
        // as the footer instead of as a challenge.
        if (isShowLoading() && (position == (getCount() - 1))) {
            rowView = mInflater.inflate(R.layout.recycler_view_footer, parent, false);

            RelativeLayout layLoadMore = (RelativeLayout) rowView.findViewById(R.id.layLoadMore);

            Button btnTryAgain = (Button) rowView.findViewById(R.id.btnTryAgain);

            TextView txtTimeout = (TextView) rowView.findViewById(R.id.txtTimeout);

            ProgressBar progressBarBottom = (ProgressBar) rowView.findViewById(R.id.progressBarBottom);

            // Both start hidden, and the message type below decides whether they are shown.
            btnTryAgain.setVisibility(View.GONE);

            txtTimeout.setVisibility(View.GONE);

            // This branch runs only while loading is on, so the load-more layout and its progress
            // bar are made visible.
            if (isShowLoading()) {
                if (layLoadMore.getVisibility() == View.GONE) {
                    layLoadMore.setVisibility(View.VISIBLE);
                }
                if (progressBarBottom.getVisibility() == View.GONE) {
                    progressBarBottom.setVisibility(View.VISIBLE);
                }
            } else {
                layLoadMore.setVisibility(View.GONE);
            }

            // PRE_TIMEOUT shows a waiting text without a retry button, TIMEOUT shows an apology
            // text plus the retry button, and NONE hides both.
            if (messageType == TimeoutMessageType.PRE_TIMEOUT) {
                txtTimeout.setText("It is taking longer than usual to load results, give us a moment while we keep trying.");
                txtTimeout.setVisibility(View.VISIBLE);
                btnTryAgain.setVisibility(View.GONE);
            } else if (messageType == TimeoutMessageType.TIMEOUT) {
                txtTimeout.setText("We're sorry, we seem to be having trouble getting the information you're looking for.");
                txtTimeout.setVisibility(View.VISIBLE);
                btnTryAgain.setVisibility(View.VISIBLE);
            } else {
                txtTimeout.setVisibility(View.GONE);
                btnTryAgain.setVisibility(View.GONE);

            }
            // Uses the listener last stored by showMessage. If none was ever given it is null, and
            // the button does nothing.
            btnTryAgain.setOnClickListener(this.onClickListener);


        } else {
            rowView = mInflater.inflate(R.layout.freestyle_row3, parent, false);

            final LinearLayout mainLeftLayout = (LinearLayout) rowView.findViewById(R.id.mainLeftLayout);

            ImageView textleftImage = (ImageView) rowView.findViewById(R.id.imageLeftLayout);

            TextView textViewleft1 = (TextView) rowView.findViewById(R.id.textViewleft1);


            TextView textViewleft2 = (TextView) rowView.findViewById(R.id.textViewleft2);


            TextView textViewleft3 = (TextView) rowView.findViewById(R.id.textViewleft3);

            ProgressBar progressBar = (ProgressBar) rowView.findViewById(R.id.progressBar);

            final LinearLayout videoUploadingStatusLayout = (LinearLayout) rowView.findViewById(R.id.videoUploadingStatus);

            ProgressBar progressBar1 = (ProgressBar) rowView.findViewById(R.id.progressBar1);

            TextView textPercentage = (TextView) rowView.findViewById(R.id.textPercentage);

            LinearLayout layoutContainer = (LinearLayout) rowView.findViewById(R.id.layout_container);

            TextView in_their_court_txt = (TextView) rowView.findViewById(R.id.in_their_court_txt);

            ImageView imgProfile = (ImageView) rowView.findViewById(R.id.image_profile);
            ImageView play_icon = (ImageView) rowView.findViewById(R.id.play_icon);

            TextView txtInfoVs = (TextView) rowView.findViewById(R.id.info_text_vs);

            // This is the only child looked up through the ViewHolder cache; every other child
            // uses findViewById directly.
            TextView chalengeTitle = ViewHolder.get(rowView, R.id.chalengeTitle);


            // If the lookup fails, challenge stays null, and later steps that touch it drop into
            // their own catch blocks.
            try {
                challenge = challengesArray.getItems().get(position);
                chalengeTitle.setText(challenge.getName());
            } catch (Exception ignored) {
                chalengeTitle.setText("");
            }
            try {

                // InProgress gets a spaced label and other statuses show their enum name. The
                // active section below overwrites this text, and the other two sections hide it.
                in_their_court_txt.setText(challenge.getStatus() == FriendlyStatus.InProgress ? "In Progress" : challenge.getStatus().toString());

            } catch (Exception ex) {
                in_their_court_txt.setText("");
            }
            // The challenge is read again by position when the row is tapped, so the tap sends
            // whatever item sits at that position at that moment.
            layoutContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("EXTRA_CHALLENGE", challengesArray.getItems().get(position));
                        String userRole = PreferencesManager.getInstance(context).getUserRole();
                        // For the Sponsor role, the name of the current kid from
                        // MyKidsInfoFragment is added to the bundle.
                        if (userRole.equals("Sponsor")) {
                            bundle.putString("EXTRA_CURRENT_KID_NAME", MyKidsInfoFragment.getInstance().currentKid.getUsername());
                        }
                        // The cast requires an AppCompatActivity. Any failure in this handler is
                        // only printed, and the tap then does nothing.
                        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
                        BaseFragmentUtil.replaceFragment(R.id.container, fm, ChallengeInfoFragment.newInstance(bundle));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Builds a label from the home team size, e.g. a size of 3 gives "3V3". It falls back
            // to the away team size, then to " V ", and stays blank when the build check is true.
            if (!BuildConfigType.checkBuildConfig(BuildType.wsfc)) {
                try {
                    txtInfoVs.setText(challenge.getHomeTeam().teamSize + "V" + challenge.getHomeTeam().teamSize);
                } catch (Exception ex) {
                    try {
                        txtInfoVs.setText(challenge.getAwayTeam().teamSize + "V" + challenge.getAwayTeam().teamSize);
                    } catch (Exception exx) {
                        txtInfoVs.setText(" V ");
                    }
                }
            } else {
                txtInfoVs.setText("");
            }

            // For Sponsor, teamID is "Home" when the home team name equals the current kid's
            // username and "Away" otherwise. Other roles take it from getPlayerOnTeam. Later
            // checks compare it ignoring case.
            String teamID = "";
            String userRole = PreferencesManager.getInstance(this.context).getUserRole();
            if (userRole.equals("Sponsor")) {
                if (challenge.getHomeTeam().teamName.equals(MyKidsInfoFragment.getInstance().currentKid.getUsername())) {
                    teamID = "Home";
                } else {
                    teamID = "Away";
                }

            } else {
                teamID = challenge.getPlayerOnTeam();
            }


            // With fewer than three header entries none of the section styling runs, and the row
            // keeps its inflated layout defaults.
            if (mHeaderPositions.length > 2) {
                if (position >= mHeaderPositions[2]) {

                    // The draw styling is applied first as the default for this section; the
                    // outcome checks below overwrite parts of it.
                    mainLeftLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.orange_light));

                    textleftImage.setImageResource(R.drawable.icon_scale_orange);

                    textViewleft1.setTextColor(ContextCompat.getColor(context, R.color.orange_dark));

                    in_their_court_txt.setVisibility(View.INVISIBLE);
                    in_their_court_txt.setTextColor(ContextCompat.getColor(context, R.color.orange_dark));

                    textViewleft1.setText("This challenge \n was a draw!");


                    textViewleft2.setVisibility(View.INVISIBLE);


                    textViewleft3.setVisibility(View.GONE);


                    try {

                        // True when the viewer's side won, for example a teamID of "away" with
                        // AwayTeamWon, since case is ignored.
                        if ((teamID.equalsIgnoreCase("Home") && challenge.getOutcome() == FriendlyOutcome.HomeTeamWon) || (teamID.equalsIgnoreCase("Away") && challenge.getOutcome() == FriendlyOutcome.AwayTeamWon)) {
                            mainLeftLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.orange_dark));

                            textleftImage.setImageResource(R.drawable.icon_trophy_orange);

                            textViewleft1.setTextColor(ContextCompat.getColor(context, R.color.white));
                            // A team size of 1 is treated as a single player. Non-sponsors see
                            // "You won", while sponsors see the winning side's name chosen by
                            // teamID.
                            if (challenge.getHomeTeam().teamSize == 1) {
                                if (!userRole.equals("Sponsor")) {
                                    textViewleft1.setText("You won this \n Challenge!");

                                } else {
                                    if (teamID.equalsIgnoreCase("Away")) {
                                        textViewleft1.setText(challenge.getAwayTeam().teamName + " won this \n Challenge!");
                                    } else {
                                        textViewleft1.setText(challenge.getHomeTeam().teamName + " won this \n Challenge!");
                                    }

                                }
                            } else {
                                if (teamID.equalsIgnoreCase("Home")) {
                                    textViewleft1.setText("You team " + challenge.getHomeTeam().teamName + " won this \n Challenge!");
                                } else {
                                    textViewleft1.setText("You team " + challenge.getAwayTeam().teamName + " won this \n Challenge!");
                                }
                            }
                        } else if (challenge.getOutcome() != FriendlyOutcome.Draw) {
                            textleftImage.setImageResource(R.drawable.runner_orange);

                            in_their_court_txt.setVisibility(View.INVISIBLE);

                            textleftImage.setImageResource(R.drawable.icon_runner_orange);

                            if (teamID.equalsIgnoreCase("Home") && challenge.getOutcome() == FriendlyOutcome.AwayTeamWon) {

                                textViewleft1.setText(challenge.getAwayTeam().teamName + " won this\nChallenge");
                            } else {
                                textViewleft1.setText(challenge.getHomeTeam().teamName + " won this\nChallenge");
                            }

                        }
                    } catch (Exception ex) {

                    }

                } else if (position >= mHeaderPositions[1]) {

                    // Defaults for the pending section. Each status below may override the text,
                    // icon and colors.
                    mainLeftLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_light));

                    textleftImage.setImageResource(R.drawable.icon_member_blue);

                    textViewleft1.setTextColor(ContextCompat.getColor(context, R.color.primaryColor));
                    textViewleft2.setTextColor(ContextCompat.getColor(context, R.color.primaryColor));
                    textViewleft3.setTextColor(ContextCompat.getColor(context, R.color.primaryColor));

                    in_their_court_txt.setVisibility(View.INVISIBLE);
                    in_their_court_txt.setTextColor(ContextCompat.getColor(context, R.color.primaryColor));
                    textViewleft1.setText("Pending\nWaiting for \n Challenger");


                    textViewleft2.setVisibility(View.INVISIBLE);

                    textViewleft3.setVisibility(View.GONE);


                    try {

                        // Statuses not matched below keep the default "Waiting for Challenger"
                        // text.
                        if (challenge.getStatus() == FriendlyStatus.ReadyToBeJudged) {
                            textViewleft1.setText("Pending\nWaiting to be Judged");
                            textleftImage.setImageResource(R.drawable.icon_pending_judged);

                        } else if (challenge.getStatus() == FriendlyStatus.OpenForVoting) {
                            textViewleft1.setText("Pending\nWaiting for the Community to Vote");
                            textleftImage.setImageResource(R.drawable.pending_comunity);


                        } else if (challenge.getStatus() == FriendlyStatus.PendingRefereeApproval) {
                            textViewleft1.setText("Pending\nWaiting for Approval");
                            mainLeftLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.primaryColor));

                            textleftImage.setImageResource(R.drawable.icon_satelete);

                            textViewleft1.setTextColor(ContextCompat.getColor(context, R.color.blue_light));
                        } else if (challenge.getStatus() == FriendlyStatus.Unknown) {

                            textViewleft1.setText("Pending\n Not Submitted");

                            mainLeftLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.darker_gray));

                            textleftImage.setImageResource(R.drawable.pending_challenge);

                            textViewleft1.setTextColor(ContextCompat.getColor(context, R.color.white));
                            // For an Unknown status with an href, this shows the upload progress
                            // view and listens for video status. Any status callback then hides
                            // the upload view.
                            if (challenge != null && challenge.getHref() != null) {
                                MyGlobalFunctions.setUploadingViewElements(progressBar1, videoUploadingStatusLayout, textPercentage);
                                MyGlobalFunctions.startStatusListenerForPlayerFreeStyle(context, challenge.getHref(), new VideoStatusListener() {
                                    @Override
                                    public void onVideoStatusChange(String status, Activity activity) {
                                        try {
                                            videoUploadingStatusLayout.setVisibility(View.GONE);
                                        } catch (Exception ignored) {
                                        }

                                    }
                                }, true);
                            }

                        } else if (challenge.getStatus() == FriendlyStatus.RefereeDenied) {
                            textViewleft1.setText("Declined\n by Judge");

                            textViewleft1.setTextColor(ContextCompat.getColor(this.context, R.color.white));

                            mainLeftLayout.setBackgroundColor(ContextCompat.getColor(this.context, R.color.red_dark));

                            textleftImage.setImageResource(R.drawable.pending_delete);

                        }
                    } catch (Exception ex) {
                    }
                } else {
                    // Defaults for the active section. The label is set to "In Your Court" first
                    // and changed below when it is not the viewer's turn.
                    mainLeftLayout.setBackgroundColor(ContextCompat.getColor(this.context, R.color.green_light));
                    textleftImage.setImageResource(R.drawable.icon_runner_green);
                    textViewleft1.setTextColor(ContextCompat.getColor(this.context, R.color.green_dark));
                    textViewleft2.setTextColor(ContextCompat.getColor(this.context, R.color.green_dark));
                    textViewleft3.setTextColor(ContextCompat.getColor(this.context, R.color.green_dark));
                    in_their_court_txt.setVisibility(View.VISIBLE);
                    in_their_court_txt.setTextColor(ContextCompat.getColor(this.context, R.color.green_dark));


                    try {
                        // The exact text set here is compared again when choosing the thumbnail,
                        // so changing it also changes which team's image is shown.
                        in_their_court_txt.setText("In Your Court");
                        // It is the viewer's turn when their side matches the turn: Away with
                        // AwayTeam, or Home with HomeTeam. Any other pair falls through to "In
                        // Their Court".
                        if (teamID.equalsIgnoreCase("Away") && challenge.getTurn() == FriendlyTurn.AwayTeam) {
                            mainLeftLayout.setBackgroundColor(ContextCompat.getColor(this.context, R.color.green_dark));
                            textleftImage.setImageResource(R.drawable.icon_clock_green);

                            textViewleft1.setTextColor(ContextCompat.getColor(this.context, R.color.white));

                            textViewleft2.setTextColor(ContextCompat.getColor(this.context, R.color.white));

                            textViewleft3.setTextColor(ContextCompat.getColor(this.context, R.color.white));

                            in_their_court_txt.setVisibility(View.VISIBLE);


                            in_their_court_txt.setTextColor(ContextCompat.getColor(this.context, R.color.green_dark));

                            // When a publish date exists, the row shows the start date formatted
                            // as "MMM d yyyy", and both countdown lines are hidden.
                            if (challenge.getPublishOn() != null) {
                                textViewleft1.setText("Your challenge starts\non " + DatePickerUtil.formatContestDate(challenge.getPublishOn(), new SimpleDateFormat("MMM d yyyy")));
                                textViewleft2.setVisibility(View.INVISIBLE);
                                textViewleft3.setVisibility(View.INVISIBLE);

                            } else {

                                // Otherwise the three lines read "You have", the countdown, and
                                // "left to top" plus the home team's name; sponsors see the away
                                // team's name in place of "You".
                                if (!userRole.equals("Sponsor")) {
                                    textViewleft1.setText("You have");
                                } else {
                                    textViewleft1.setText(challenge.getAwayTeam().teamName + " has");
                                }

                                textViewleft2.setVisibility(View.VISIBLE);

                                textViewleft3.setVisibility(View.VISIBLE);

                                textViewleft3.setText("left to top\n" + challenge.getHomeTeam().teamName);
                            }

                        } else if (teamID.equalsIgnoreCase("Home") && challenge.getTurn() == FriendlyTurn.HomeTeam) {
                            mainLeftLayout.setBackgroundColor(ContextCompat.getColor(this.context, R.color.green_dark));
                            textleftImage.setImageResource(R.drawable.icon_clock_green);
                            textViewleft1.setTextColor(ContextCompat.getColor(this.context, R.color.white));
                            textViewleft2.setTextColor(ContextCompat.getColor(this.context, R.color.white));
                            textViewleft3.setTextColor(ContextCompat.getColor(this.context, R.color.white));


                            if (!userRole.equals("Sponsor")) {
                                textViewleft1.setText("You have");
                            } else {
                                textViewleft1.setText(challenge.getHomeTeam().teamName + " has");
                            }

                            textViewleft2.setVisibility(View.VISIBLE);

                            textViewleft3.setVisibility(View.VISIBLE);

                            textViewleft3.setText("left to top\n" + challenge.getAwayTeam().teamName);


                        } else {
                            // When it is not the viewer's turn, the opponent's name comes first.
                            // The last line names "you", or for sponsors the viewer's side by
                            // name.
                            in_their_court_txt.setText("In Their Court");

                            if (teamID.equalsIgnoreCase("Away")) {

                                textViewleft1.setText(challenge.getHomeTeam().teamName + " has");


                                textViewleft2.setVisibility(View.VISIBLE);

                                textViewleft3.setVisibility(View.VISIBLE);

                                if (!userRole.equals("Sponsor"))
                                    textViewleft3.setText("left to top you");
                                else
                                    textViewleft3.setText("left to top " + challenge.getAwayTeam().teamName);
                            } else {
                                textViewleft1.setText(challenge.getAwayTeam().teamName + " has");


                                textViewleft2.setVisibility(View.VISIBLE);

                                textViewleft3.setVisibility(View.VISIBLE);

                                if (!userRole.equals("Sponsor"))
                                    textViewleft3.setText("left to top you");
                                else
                                    textViewleft3.setText("left to top " + challenge.getHomeTeam().teamName);
                            }
                        }
                    } catch (Exception e) {

                        // On failure the texts are blanked, but the lines stay visible so the
                        // countdown below can still show.
                        textViewleft1.setText("");
                        textViewleft2.setVisibility(View.VISIBLE);
                        textViewleft3.setVisibility(View.VISIBLE);
                        textViewleft3.setText("");
                    }

                    try {

                        // Cancels any timer left from an earlier binding of this position before
                        // starting a new one, so two timers cannot write to the row at once.
                        CountDownTimer oldTimer = timers.get(position);
                        if (oldTimer != null) {
                            oldTimer.cancel();
                            timers.remove(position);
                        }
                        if (challenge.getDeadline() != null) {
                            CountDownTimer timer = null;

                            // Reads the deadline again from the list by position, which is the
                            // same item as challenge.
                            String deadlineStr = challengesArray.getItems().get(position).getDeadline();
                            // The parser expects two fraction digits and uses the English locale.
                            // Parsing and the remaining-time math are done inside
                            // calculateTimeLeftInMils.
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SS", Locale.ENGLISH);
                            final long milisecondsLeft = MyGlobalFunctions.calculateTimeLeftInMils(deadlineStr, formatter);


                            // Counts down from that remainder, ticking every 1000 ms into the
                            // middle line.
                            timer = new CountDownTimer(milisecondsLeft, 1000) {
                                public void onTick(long millisUntilFinished) {
                                    // Calendar fields are read in UTC, so the local offset does
                                    // not shift minutes or seconds. For 3,723,000 ms the hours are
                                    // 1 and UTC time is 01:02:03, giving "1:2:3" with no zero
                                    // padding.
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTimeInMillis(millisUntilFinished);
                                    calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
                                    // Hours come from TimeUnit rather than from the calendar, so
                                    // they can exceed 23: 90,000,000 ms gives "25:0:0".
                                    long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);

                                    String time = (int) hours + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND);
                                    textViewleft2.setText(time);
                                }

                                public void onFinish() {
                                    textViewleft2.setText("0:0:0");
                                }
                            };
                            timer.start();
                            // Stored so the next binding of this position can cancel it.
                            timers.put(position, timer);
                        } else {
                            // When there is no deadline or any step fails, the countdown line
                            // shows "0:0:0".
                            textViewleft2.setText("0:0:0");
                        }
                    } catch (Exception ex) {
                        textViewleft2.setText("0:0:0");
                    }

                }

            }


            try {
                // imagename keeps the part of the last thumbnail's mediaUrl after the final slash,
                // e.g. "a/b/c.jpg" gives "c.jpg". The team choice follows the same rules as
                // imageUrl below.
                String imagename = "";

                // In the outcome section the winner's thumbnail is used; any other outcome uses
                // the viewer's own side.
                if (position >= mHeaderPositions[2]) {

                    if (challenge.getOutcome() == FriendlyOutcome.HomeTeamWon) {
                        imagename = challenge.getHomeTeam().video.thumbnails.get(challenge.getHomeTeam().video.thumbnails.size() - 1).mediaUrl;
                        String[] firstArray = imagename.split("/");
                        imagename = firstArray[firstArray.length - 1];
                    } else if (challenge.getOutcome() == FriendlyOutcome.AwayTeamWon) {

                        imagename = challenge.getAwayTeam().video.thumbnails.get(challenge.getAwayTeam().video.thumbnails.size() - 1).mediaUrl;
                        String[] firstArray = imagename.split("/");
                        imagename = firstArray[firstArray.length - 1];
                    } else {
                        if (teamID.equalsIgnoreCase("Home")) {
                            imagename = challenge.getHomeTeam().video.thumbnails.get(challenge.getHomeTeam().video.thumbnails.size() - 1).mediaUrl;
                            String[] firstArray = imagename.split("/");
                            imagename = firstArray[firstArray.length - 1];
                        } else {
                            imagename = challenge.getAwayTeam().video.thumbnails.get(challenge.getAwayTeam().video.thumbnails.size() - 1).mediaUrl;
                            String[] firstArray = imagename.split("/");
                            imagename = firstArray[firstArray.length - 1];
                        }
                    }
                } else {

                    // The pending section always uses the home team. In the active section, "In
                    // Your Court" picks the opponent's thumbnail, and otherwise the viewer's own
                    // side is used.
                    if (position >= mHeaderPositions[1]) {
                        imagename = challenge.getHomeTeam().video.thumbnails.get(challenge.getHomeTeam().video.thumbnails.size() - 1).mediaUrl;
                        String[] firstArray = imagename.split("/");
                        imagename = firstArray[firstArray.length - 1];
                    } else {
                        if (in_their_court_txt.getText().toString().equals("In Your Court")) {
                            if (teamID.equalsIgnoreCase("Home")) {
                                imagename = challenge.getAwayTeam().video.thumbnails.get(challenge.getAwayTeam().video.thumbnails.size() - 1).mediaUrl;
                                String[] firstArray = imagename.split("/");
                                imagename = firstArray[firstArray.length - 1];
                            } else {
                                imagename = challenge.getHomeTeam().video.thumbnails.get(challenge.getHomeTeam().video.thumbnails.size() - 1).mediaUrl;
                                String[] firstArray = imagename.split("/");
                                imagename = firstArray[firstArray.length - 1];


                            }
                        } else {
                            if (teamID.equalsIgnoreCase("Home")) {
                                imagename = challenge.getHomeTeam().video.thumbnails.get(challenge.getHomeTeam().video.thumbnails.size() - 1).mediaUrl;
                                String[] firstArray = imagename.split("/");
                                imagename = firstArray[firstArray.length - 1];
                            } else {
                                imagename = challenge.getAwayTeam().video.thumbnails.get(challenge.getAwayTeam().video.thumbnails.size() - 1).mediaUrl;
                                String[] firstArray = imagename.split("/");
                                imagename = firstArray[firstArray.length - 1];
                            }
                        }


                    }

                }
            } catch (Exception ex) {
                Log.e("Exception ", ex.toString());
            }

            // Cleared before the new image is requested.
            imgProfile.setImageBitmap(null);

            String imageUrl = "";

            // Repeats the same team choice as above but keeps the full URL and shows the progress
            // bar once a URL is found. Any failure, such as an empty thumbnail list or fewer than
            // three header entries, hides the progress bar instead.
            try {
                if (position >= mHeaderPositions[2]) {
                    if (challenge.getOutcome() == FriendlyOutcome.HomeTeamWon) {
                        imageUrl = challenge.getHomeTeam().video.thumbnails.get(challenge.getHomeTeam().video.thumbnails.size() - 1).mediaUrl;

                        progressBar.setVisibility(View.VISIBLE);
                    } else if (challenge.getOutcome() == FriendlyOutcome.AwayTeamWon) {

                        imageUrl = challenge.getAwayTeam().video.thumbnails.get(challenge.getAwayTeam().video.thumbnails.size() - 1).mediaUrl;
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        if (teamID.equalsIgnoreCase("Home")) {
                            imageUrl = challenge.getHomeTeam().video.thumbnails.get(challenge.getHomeTeam().video.thumbnails.size() - 1).mediaUrl;
                            progressBar.setVisibility(View.VISIBLE);
                        } else {
                            imageUrl = challenge.getAwayTeam().video.thumbnails.get(challenge.getAwayTeam().video.thumbnails.size() - 1).mediaUrl;
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (position >= mHeaderPositions[1]) {
                        imageUrl = challenge.getHomeTeam().video.thumbnails.get(challenge.getHomeTeam().video.thumbnails.size() - 1).mediaUrl;
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        if (in_their_court_txt.getText().toString().equals("In Your Court")) {
                            if (teamID.equalsIgnoreCase("Home")) {
                                imageUrl = challenge.getAwayTeam().video.thumbnails.get(challenge.getAwayTeam().video.thumbnails.size() - 1).mediaUrl;
                            } else {
                                imageUrl = challenge.getHomeTeam().video.thumbnails.get(challenge.getHomeTeam().video.thumbnails.size() - 1).mediaUrl;
                            }
                            progressBar.setVisibility(View.VISIBLE);
                        } else {
                            if (teamID.equalsIgnoreCase("Home")) {
                                imageUrl = challenge.getHomeTeam().video.thumbnails.get(challenge.getHomeTeam().video.thumbnails.size() - 1).mediaUrl;
                            } else {
                                imageUrl = challenge.getAwayTeam().video.thumbnails.get(challenge.getAwayTeam().video.thumbnails.size() - 1).mediaUrl;
                            }
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (Exception e) {
                progressBar.setVisibility(View.GONE);
            }

            // Reflects only the home team's video. If a step throws, the icon keeps its inflated
            // visibility.
            try {
                if (challenge.getHomeTeam().video.videoMedia != null && !challenge.getHomeTeam().video.videoMedia.isEmpty()) {
                    play_icon.setVisibility(View.VISIBLE);
                } else {
                    play_icon.setVisibility(View.INVISIBLE);
                }
            } catch (Exception ex) {
            }
            try {
                // Picasso loads asynchronously with a transparent placeholder, and fit with
                // centerInside scales the image to the view's bounds. Errors thrown at request
                // time clear the image.
                Picasso.get().load(imageUrl).placeholder(android.R.color.transparent).fit().centerInside().into(imgProfile);

            } catch (Exception e) {
                imgProfile.setImageBitmap(null);
            }


        }
        return rowView;

    }

    /**
     * Stores the flag, redraws, and resets the message to NONE while keeping the stored href and
     * listener. It then replaces any pending timeout check: turning loading on schedules a new
     * check after 5000 ms, and turning it off only cancels the old one.
     */
    public void showLoading(boolean showLoading) {
        this.showLoading = showLoading;
        notifyDataSetChanged();
        showMessage(TimeoutMessageType.NONE, href, onClickListener);
        handler.removeCallbacks(runnable);
        if (showLoading) {
            handler.postDelayed(runnable, 5000L);
        }
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public TimeoutMessageType getMessageType() {
        return messageType;
    }

    /**
     * All three values are stored even for NONE. Only a message other than NONE triggers a redraw
     * and, when the context is non-null, an analytics timeout event carrying the href and type.
     */
    public void showMessage(final TimeoutMessageType messageType, String href, View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        this.messageType = messageType;
        this.href = href;
        if (messageType != TimeoutMessageType.NONE) {
            notifyDataSetChanged();
        }
        if (context != null) {
            if (messageType != TimeoutMessageType.NONE) {
                FirebaseAnalyticsUtil.sendTimeoutEvent(context, href, this.messageType);
            }
        }

    }

    /**
     * Replaces the model rather than appending to it. A null argument keeps the current model, but
     * the list is still redrawn.
     */
    public void addItemsToAdapter(ChallengeModel challengesArray) {
        if (challengesArray != null) {
            this.challengesArray = challengesArray;
        }
        notifyDataSetChanged();
    }
}
