/*
 * Shows one head-to-head challenge: both sides' names, flags, points and video thumbnails, plus a
 * left status panel whose colour, icon and text follow the challenge's grouping, status, turn and
 * outcome. onCreateView reads the challenge from the fragment arguments, may start an upload of a
 * freshly created challenge's video, and calls refreshScreen. refreshScreen fetches the challenge
 * again by its href and passes the parsed result to initilizeOnCreate, which fills the views and,
 * unless the user already joined, calls initChallengeStatus to paint the status panel. Upload
 * progress reaches the screen through onVideoStatusChange and a broadcast receiver, and both
 * trigger further refreshes; the flags fromCreateChallenge and uploadingFinished decide whether
 * the upload panel replaces the status panel. Views are bound in onCreateView and unbound in
 * onDestroyView, and every view update here relies on running between those two calls.
 */
package solderel.topya.Modules.player.freestyle.challenge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

import solderel.topya.Model.ChallengeClass;
import solderel.topya.Model.ChallengeCreateModel;
import solderel.topya.Model.FriendlyTurn;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.player.InviteSponsorActivity;
import solderel.topya.Modules.player.freestyle.FreeStyleFragmentAllRounds;
import solderel.topya.Modules.player.freestyle.FriendlyOutcome;
import solderel.topya.Modules.player.freestyle.FriendlyStatus;
import solderel.topya.Modules.player.freestyle.HeadToHeadFragment;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.data.ThumbnailsClass;
import solderel.topya.data.VideoMediaClass;
import solderel.topya.data.VideoType;
import solderel.topya.listeners.VideoStatusListener;
import solderel.topya.listeners.VideoURIListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.service.VideoUploadsService;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.BuildConfigType;
import solderel.topya.utils.BuildType;
import solderel.topya.utils.DatePickerUtil;
import solderel.topya.utils.MyGlobalFunctions;

/**
 * Implements VideoStatusListener because it passes itself to VideoUploadsService.saveAndCompress,
 * both at creation and after a video is picked, and upload and compression progress then arrives
 * in onVideoStatusChange.
 */
public class ChallengeInfoFragment extends Fragment implements VideoStatusListener {

    @BindView(R.id.left_trophy)
    public ImageView leftTrophy;
    @BindView(R.id.right_trophy)
    public ImageView rightTrophy;
    @BindView(R.id.img_left_button)//imgLeftButton
    public ImageView imgLeftButton;
    @BindView(R.id.imageLeftLayout)
    public ImageView imageLeftLayout;
    @BindView(R.id.textViewleft1)
    public TextView textViewLeft1;
    @BindView(R.id.textViewleft2)
    public TextView textViewLeft2;
    @BindView(R.id.textViewleft3)
    public TextView textViewLeft3;
    @BindView(R.id.button_create_upload_new_video)
    public TextView btnTakeOrUploadVideo;
    @BindView(R.id.btn_all_rounds)
    public TextView btnAllRounds;
    @BindView(R.id.something_went_wrong)
    public TextView smthWentWrong;
    @BindView(R.id.button_send_to_judges)
    public Button btnIAmReadyToSendToJudges;
    @BindView(R.id.vsImage)
    public ImageView vsImage;
    @BindView(R.id.vsImageText)
    public TextView vsImageText;
    //----------body---------------------
    @BindView(R.id.profile_image_left)
    public ImageView homeTeamImage;
    @BindView(R.id.img_flag_home_team)
    public ImageView flagHome;
    @BindView(R.id.profile_image_right)
    public ImageView awayTeamImage;
    @BindView(R.id.img_flag_away_team)
    public ImageView flagAway;
    @BindView(R.id.home_team_name)
    public TextView homeTeam;
    @BindView(R.id.country_home_team)
    public TextView countryHome;
    @BindView(R.id.away_team_name)
    public TextView awayTeam;
    @BindView(R.id.country_away_team)
    public TextView countryAway;
    @BindView(R.id.home_points)
    public TextView homePoints;
    @BindView(R.id.linear_points)
    public LinearLayout linearPoints;
    /**
     * The two-video layout is shown by default; initChallengeStatus hides it and shows
     * containerTwo when the challenge is pending referee approval.
     */
    @BindView(R.id.two_videos_container)
    public LinearLayout containerOne;
    /**
     * Single-video approval layout, filled with one thumbnail, name and description only in the
     * PendingRefereeApproval case.
     */
    @BindView(R.id.aproval_layout_container)
    public LinearLayout containerTwo;
    @BindView(R.id.mainLeftLayout)
    public LinearLayout mainLeftLayout;
    @BindView(R.id.away_points)
    public TextView awayPoints;
    @BindView(R.id.subTitleTxt)
    public TextView challengeName;
    @BindView(R.id.layRoot)
    public LinearLayout layRoot;
    @BindView(R.id.imageTumbnail)
    public ImageView videoThumbnail;
    /**
     * Re-read from preferences in onCreateView, in onResume and again right before deciding
     * whether the user may post a video, so that decision uses the stored user from after
     * getUserDetailRunnable.
     */
    private User userMain;
    /**
     * Never null after onCreateView: a missing arguments bundle is replaced by an empty one, so
     * the containsKey checks simply fail. It is the same object as getArguments(), so removing a
     * key here also removes it from the fragment's arguments.
     */
    private Bundle args;
    private RestApi api;
    /**
     * Compared with "Sponsor" throughout: a sponsor gets third-person texts naming a team, never
     * sees the upload or send buttons, and fetches from a different endpoint.
     */
    private String role;
    /**
     * Created once in onCreateView and reused each time the user is found unable to post videos,
     * so it has to exist before the upload button can be tapped.
     */
    private AlertDialog alertDialog;

    /**
     * Each call overwrites the static field, so getInstance returns the instance made by the most
     * recent newInstance call, not necessarily the one currently attached.
     */
    public static ChallengeInfoFragment newInstance(Bundle b) {
        fragment = new ChallengeInfoFragment();
        fragment.setArguments(b);
        return fragment;
    }

    public static ChallengeInfoFragment getInstance() {
        return fragment;
    }

    /**
     * Shared by every instance; onVideoStatusChange uses it to refresh through the fragment
     * manager when the listener's own instance has no activity.
     */
    private static  ChallengeInfoFragment fragment;

    /**
     * Runs after each successful fetch, not only once, because getCurrentChallengeByHref calls it
     * with the new currentChallenge. Each call re-sets every click listener, and
     * setOnClickListener replaces the previous one, so listeners never stack up. The root layout,
     * hidden in onCreateView, first becomes visible here. The all-rounds button appears only when
     * the home team has a rounds object whose count is above zero.
     */
    void initilizeOnCreate() {
        if (layRoot.getVisibility() == View.GONE) {
            layRoot.setVisibility(View.VISIBLE);
        }
        if (currentChallenge.getHomeTeam() != null && currentChallenge.getHomeTeam().getRounds() != null && currentChallenge.getHomeTeam().getRounds().count > 0) {
            btnAllRounds.setVisibility(View.VISIBLE);
        } else {
            btnAllRounds.setVisibility(View.GONE);
        }
        btnAllRounds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle b = new Bundle();
                b.putSerializable("EXTRA_CHALLENGE", currentChallenge);
                // Hands the current challenge to the all-rounds screen as a Serializable under
                // EXTRA_CHALLENGE and replaces this fragment inside R.id.container.
                BaseFragmentUtil.replaceFragment(R.id.container, ((AppCompatActivity) activity).getSupportFragmentManager(), FreeStyleFragmentAllRounds.newInstance(b));
            }
        });

        // When the arguments carried ALREADY_JOINED, the upload button is turned into a "join
        // another head to head" action, and its click handler below opens HeadToHeadFragment
        // instead of picking a video.
        if (isAlreadayJoined) {
            btnTakeOrUploadFrame.setVisibility(View.VISIBLE);
            imgLeftButton.setVisibility(View.GONE);
            btnTakeOrUploadVideo.setText(getString(R.string.join_another_head_to_head));
        }
        // Recreated on every redraw so the send-to-judges handler below uses a client built with
        // the current activity.
        api = new RestApi(activity);
        // Any failure reading the name, such as a null currentChallenge, leaves an empty title
        // instead of stopping the redraw.
        try{
            mToolbar.setTitle(currentChallenge.getName());
        }catch (Exception ex){
            mToolbar.setTitle("");
        }
        // With a non-empty VS image URL the image is loaded and the text label hidden; a null or
        // empty URL shows the plain text label instead.
        if (currentChallenge.getVsImageUrl()!=null && !currentChallenge.getVsImageUrl().isEmpty()){
            Picasso.get().load(currentChallenge.getVsImageUrl()).placeholder(android.R.color.transparent).fit().centerInside().into(vsImage);
            vsImageText.setVisibility(View.GONE); //image is here so hide vs, else show VS
        } else {
            vsImageText.setVisibility(View.VISIBLE);
        }

        try {
            challengeName.setText(currentChallenge.getName());
        } catch (Exception ignored) {

            challengeName.setText("");
        }
        // If either team is missing, the NullPointerException is caught and the whole points row
        // is hidden, so a one-sided score is never left on screen.
        try {
            homePoints.setText("" + currentChallenge.getHomeTeam().points);
            awayPoints.setText("" + currentChallenge.getAwayTeam().points);

        } catch (Exception e) {
            pointsLay.setVisibility(View.GONE);
        }
        btnIAmReadyToSendToJudges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Runs only once checkInternet calls back. The server call then runs inside
                // BackgroundWorker with a progress message; onError shows the exception message in
                // a dialog, and onComplete decides from the HTTP status.
                api.checkInternet(new Runnable() {
                    @Override
                    public void run() {
                        BackgroundWorker.run(activity, "Sending to Judges..", new BackgroundWorker.TaskHandler() {
                            @Override
                            public void onError(Exception ex) {
                                try {
                                    ex.printStackTrace();
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(activity, ex.getMessage() + "");
                                    Log.d("comp", "err");
                                } catch (Exception e) {
                                    ex.printStackTrace();
                                }
                            }

                            // A successful response closes this screen. An error status is shown
                            // and the screen stays open.
                            @Override
                            public void onComplete(Object response) {
                                if (response instanceof Response && !((Response<?>) response).isSuccessful()) {
                                    MyGlobalFunctions.showResponseError(activity, (Response<?>) response, "message");
                                    return;
                                }
                                ((AppCompatActivity) activity).getSupportFragmentManager().popBackStackImmediate();
                            }

                            @Override
                            public Object backgroundTask() throws Exception {

                                // Executes the request synchronously on the worker thread and
                                // returns the Retrofit Response itself, so onComplete can check
                                // isSuccessful before leaving the screen.
                                return api.doneChallenge(currentChallenge.getHrefId()).execute();
                            }
                        });
                    }
                });


            }
        });
        // Already joined means the button leads to HeadToHeadFragment. Otherwise the user details
        // are refreshed first, then three cases are checked: may post videos opens the
        // take-or-select dialog; no active sponsor opens InviteSponsorActivity; anything else,
        // including a user without player details, shows the permission error in the shared alert
        // dialog.
        btnTakeOrUploadVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAlreadayJoined) {

                    BaseFragmentUtil.replaceFragment(R.id.container, ((AppCompatActivity) activity).getSupportFragmentManager(), HeadToHeadFragment.newInstance(""), false);
                } else {
                    MyGlobalFunctions.getUserDetailRunnable(activity, new Runnable() {
                        @Override
                        public void run() {
                            userMain = PreferencesManager.getInstance(activity).getUser();
                            if (userMain.getPlayerDetail() != null && userMain.getPlayerDetail().isCanPostVideos()) {

                                // The request code 1 passed here is the one onActivityResult waits
                                // for. The callback keeps any camera output URI in uriGlobal for
                                // results that return without data, and sets prepareOverlay so
                                // onStop starts the camera overlay service while the picker or
                                // camera covers this screen.
                                MyGlobalFunctions.takeOrSelectVideoDialog(ChallengeInfoFragment.this, activity, 1, 1,new VideoURIListener() {
                                    @Override
                                    public void getVideoURI(Uri videoURI) {
                                        // A null URI keeps whatever uriGlobal already held instead
                                        // of clearing it.
                                        if (videoURI!=null){
                                            uriGlobal = videoURI;
                                        }
                                        prepareOverlay = true;
                                    }
                                });
                            } else if (userMain.getPlayerDetail() != null && !userMain.getPlayerDetail().isSponsorActive()) {
                                startActivity(new Intent(activity, InviteSponsorActivity.class));
                            } else {
                                alertDialog.setTitle("Error");
                                alertDialog.setMessage("Your parent has turned off permission for you to upload videos");
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                alertDialog.show();
                            }
                        }
                    });


                }
            }
        });
        // Each image is cleared before its new load, so a picture from an earlier redraw does not
        // stay up while the load runs or after a failure.
        homeTeamImage.setImageBitmap(null);
        try {
            Picasso.get().load(currentChallenge.getHomeTeam().teamImageUrl).placeholder(android.R.color.transparent).fit().centerInside().into(homeTeamImage);

        } catch (Exception e) {
            homeTeamImage.setImageBitmap(null);
        }
        awayTeamImage.setImageBitmap(null);
        try {
            Picasso.get().load(currentChallenge.getAwayTeam().teamImageUrl).placeholder(android.R.color.transparent).fit().centerInside().into(awayTeamImage);
        } catch (Exception e) {
            awayTeamImage.setImageBitmap(null);
        }
        try {
            homeTeam.setText(currentChallenge.getHomeTeam().teamName);
        } catch (Exception e) {
            homeTeam.setText("");
        }
        try {
            countryHome.setText(currentChallenge.getHomeTeam().getCountry().name);
            Picasso.get().load(currentChallenge.getHomeTeam().getCountry().flagUrl).placeholder(android.R.color.transparent).fit().centerInside().into(flagHome);
        } catch (Exception e) {

            flagHome.setImageBitmap(null);
        }
        homeUnderVideoCopy.setText("Creator");
        awayUnderVideoCopy.setText("Challenger");
        try {
            awayTeam.setText(currentChallenge.getAwayTeam().teamName);
        } catch (Exception e) {
            awayTeam.setText("");
        }
        try {
            countryAway.setText(currentChallenge.getAwayTeam().getCountry().name);
            Picasso.get().load(currentChallenge.getAwayTeam().getCountry().flagUrl).placeholder(android.R.color.transparent).fit().centerInside().into(flagAway);
        } catch (Exception e) {
            flagAway.setImageBitmap(null);
        }

        // The first thumbnail is the default and the first one whose aspect ratio is "1:1",
        // ignoring case, replaces it. For thumbnails [16:9 a, 1:1 b, 1:1 c] the result is b. An
        // empty list or a missing video throws on get(0) or the field access and falls into the
        // outer catch, leaving the image blank.
        homeTeamVideo.setImageBitmap(null);
        try {
            ArrayList<ThumbnailsClass> thumbnails = currentChallenge.getHomeTeam().video.thumbnails;
            String img = thumbnails.get(0).mediaUrl;
            for (int i = 0; i < thumbnails.size(); i++) {
              if( thumbnails.get(i).aspectRatio.equalsIgnoreCase("1:1")){
                  img = thumbnails.get(i).mediaUrl;
                  break;
              }
            }
            try {
                Picasso.get().load(img).placeholder(android.R.color.transparent).fit().centerInside().into(homeTeamVideo);
            } catch (Exception e) {
                homeTeamVideo.setImageBitmap(null);
            }
        } catch (Exception ignored) {
            homeTeamVideo.setImageBitmap(null);
        }
        awayTeamVideo.setImageBitmap(null);
        try {
            ArrayList<ThumbnailsClass> thumbnails = currentChallenge.getAwayTeam().video.thumbnails;
            String img = thumbnails.get(0).mediaUrl;
            for (int i = 0; i < thumbnails.size(); i++) {
                if( thumbnails.get(i).aspectRatio.equalsIgnoreCase("1:1")){
                    img = thumbnails.get(i).mediaUrl;
                    break;
                }
            }

            // Only the away video thumbnail is checked for processing in this method; an empty or
            // processing URL schedules another refresh in five seconds.
            try {
                refreshAgainIfVideoIsProcessing(img);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            try {
                Picasso.get().load(img).placeholder(android.R.color.transparent).fit().centerInside().into(awayTeamVideo);
            } catch (Exception e) {
                awayTeamVideo.setImageBitmap(null);
            }
        } catch (Exception ignored) {
            awayTeamVideo.setImageBitmap(null);

        }
        // Plays the home team's video: the first media URL is the default and the first entry of
        // type hls replaces it. A missing video or empty list is caught and the tap does nothing.
        homeTeamVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    ArrayList<VideoMediaClass> videoMedi = currentChallenge.getHomeTeam().video.videoMedia;
                    String url = videoMedi.get(0).mediaUrl;
                    for (int i = 0; i < videoMedi.size(); i++) {
                        if (videoMedi.get(i).type== VideoType.hls){
                            url = videoMedi.get(i).mediaUrl;
                            break;
                        }

                    }
                    MyGlobalFunctions.playExoVideo(activity,url);
                }catch (Exception ignored){

                }

            }
        });
        awayTeamVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    ArrayList<VideoMediaClass> videoMedi = currentChallenge.getAwayTeam().video.videoMedia;
                    String url = videoMedi.get(0).mediaUrl;
                    for (int i = 0; i < videoMedi.size(); i++) {
                        if (videoMedi.get(i).type== VideoType.hls){
                            url = videoMedi.get(i).mediaUrl;
                            break;
                        }

                    }

                    MyGlobalFunctions.playExoVideo(activity,url);

                }catch (Exception ignored){

                }

            }
        });
       // The status panel is painted only for a challenge the user has not already joined; a
       // joined one hides the panel and the points and shows the already-joined view instead.
       if (!isAlreadayJoined) {
           initChallengeStatus();
       } else {
           mainLeftLayout.setVisibility(View.GONE);
           pointsLay.setVisibility(View.GONE);
           alreadyJoinedView.setVisibility(View.VISIBLE);
       }
    }

    /**
     * Sets data and kidOnTeam before painting, so every later branch relies on them. A sponsor's
     * side is found by comparing the home team name with the EXTRA_CURRENT_KID_NAME argument, so
     * any other name counts as away; other roles take the side from the server's playerOnTeam
     * value.
     */
    public void initChallengeStatus() {
        data = currentChallenge;
        if (role.equals("Sponsor")) {
            //check if sponsor is home team
            if (data.getHomeTeam().teamName.equals(args.getString("EXTRA_CURRENT_KID_NAME"))) {
                kidOnTeam = "Home";
            } else {
                kidOnTeam = "Away";
            }

        } else {
            kidOnTeam = data.getPlayerOnTeam();
        }
        // the player status below is only checked while the challenge is pending for a challenger
        boolean checkPlayerStatus = false;
        // Normal status painting happens only when this screen was not opened from challenge
        // creation and no upload is in progress; otherwise the upload panel is shown. Any
        // exception while painting is caught, so the panel can be left half updated.
        try {
            if (!fromCreateChallenge && uploadingFinished) { //if from create we need first load data and check if video is uploaded before displaying uploading screen
                // A pending challenge that is ready for a challenger gets the blue waiting panel
                // with buttons, points and trophies hidden.
                if (data.getGrouping().contains("Pending") && data.getStatus() == FriendlyStatus.ReadyForChallenger) {

                    mainLeftLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.blue_light)); //pending bckg
                    imageLeftLayout.setImageResource(R.drawable.icon_member_blue);
                    textViewLeft1.setTextColor(ContextCompat.getColor(activity, R.color.primaryColor));
                    btnTakeOrUploadFrame.setVisibility(View.GONE);
                    btnIAmReadyToSendToJudges.setVisibility(View.GONE);
                    textViewLeft1.setText("Pending\nWaiting for Challenger");
                    textViewLeft2.setVisibility(View.GONE); //text view under time left
                    textViewLeft3.setVisibility(View.INVISIBLE);
                    pointsLay.setVisibility(View.GONE);

                    leftTrophy.setVisibility(View.INVISIBLE);
                    rightTrophy.setVisibility(View.INVISIBLE);
                    homeUnderVideoCopy.setTextColor(ContextCompat.getColor(activity, R.color.primaryColor));
                    awayUnderVideoCopy.setTextColor(ContextCompat.getColor(activity, R.color.primaryColor));
                    awayUnderVideoCopy.setVisibility(View.VISIBLE);

                } else if (data.getGrouping().contains("Pending") || data.getStatus() != FriendlyStatus.InProgress && data.getStatus() != FriendlyStatus.ReadyForChallenger) {
                    // Ended challenges start with the draw text and orange colours, and trophies
                    // are placed by points: home 3 and away 1 shows only the left trophy, equal
                    // points or a missing team shows both.
                    if (data.getStatus() == FriendlyStatus.Ended) {
                        mainLeftLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.orange_light));
                        imageLeftLayout.setImageResource(R.drawable.icon_scale_orange);
                        textViewLeft1.setTextColor(ContextCompat.getColor(activity, R.color.orange_dark));
                        btnTakeOrUploadFrame.setVisibility(View.GONE);
                        leftTrophy.setImageResource(R.drawable.icon_small_trophy_orange);
                        rightTrophy.setImageResource(R.drawable.icon_small_trophy_orange);
                        try {
                            if (currentChallenge.getHomeTeam().points > currentChallenge.getAwayTeam().points) { //home won, show go and stop images
                                leftTrophy.setVisibility(View.VISIBLE);
                                rightTrophy.setVisibility(View.INVISIBLE);
                            } else if (currentChallenge.getHomeTeam().points < currentChallenge.getAwayTeam().points) { //away won
                                leftTrophy.setVisibility(View.INVISIBLE);
                                rightTrophy.setVisibility(View.VISIBLE);
                            } else {
                                leftTrophy.setVisibility(View.VISIBLE);
                                rightTrophy.setVisibility(View.VISIBLE);
                            }
                        }catch (Exception ignored){
                            leftTrophy.setVisibility(View.VISIBLE);
                            rightTrophy.setVisibility(View.VISIBLE);
                        }

                        homeUnderVideoCopy.setTextColor(ContextCompat.getColor(activity, R.color.orange_dark));
                        awayUnderVideoCopy.setTextColor(ContextCompat.getColor(activity, R.color.orange_dark));
                        textViewLeft1.setText("This challenge was a draw!");
                        textViewLeft2.setVisibility(View.GONE); //text view under time left
                        textViewLeft3.setVisibility(View.GONE);
                        // replace the draw text and images with the actual outcome
                        try {
                            // Grouped as (Home and HomeTeamWon) or (Away and AwayTeamWon), so this
                            // branch means the user's side won; a null kidOnTeam throws and is
                            // swallowed, leaving the draw text in place.
                            if (kidOnTeam.equalsIgnoreCase("Home") && data.getOutcome() == FriendlyOutcome.HomeTeamWon || kidOnTeam.equalsIgnoreCase("Away") && data.getOutcome() == FriendlyOutcome.AwayTeamWon) {
                                mainLeftLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.orange_dark));
                                imageLeftLayout.setImageResource(R.drawable.icon_trophy_orange);
                                textViewLeft1.setTextColor(ContextCompat.getColor(activity, R.color.white));
                                if (!role.equals("Sponsor")) {
                                    textViewLeft1.setText("Congratulations!\nYou won this challenge!");
                                } else if (kidOnTeam.equalsIgnoreCase("Away")) {
                                    textViewLeft1.setText("Congratulations!\n" + data.getAwayTeam().teamName + " won this challenge!");
                                } else {
                                    textViewLeft1.setText("Congratulations!\n" + data.getHomeTeam().teamName + " won this challenge!");
                                }
                            } else if (data.getOutcome() != FriendlyOutcome.Draw) {
                                imageLeftLayout.setImageResource(R.drawable.icon_runner_orange);
                                if (!role.equals("Sponsor")) {
                                    textViewLeft1.setText("You lost this challenge!");
                                } else if (kidOnTeam.equalsIgnoreCase("Away")) {
                                    textViewLeft1.setText(data.getHomeTeam().teamName + " won this challenge.");
                                } else {
                                    textViewLeft1.setText(data.getAwayTeam().teamName + " won this challenge.");
                                }
                            } else {
                                leftTrophy.setImageResource(R.drawable.small_orange_scale);
                                rightTrophy.setImageResource(R.drawable.small_orange_scale);
                            }
                        } catch (Exception ignored) {
                        }
                    } else if ((data.getGrouping().contains("Pending") && data.getStatus() == FriendlyStatus.Unknown)) {
                        if (fromCreateChallenge) {
                            makeUploadScreenVisible(null);
                        } else {
                            textViewLeft1.setText("Pending\nNot Submitted");
                            textViewLeft2.setVisibility(View.GONE); //text view under time left
                            textViewLeft3.setVisibility(View.GONE);
                            mainLeftLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.darker_gray)); //pending bckg
                            imageLeftLayout.setImageResource(R.drawable.pending_challenge);
                            textViewLeft1.setTextColor(ContextCompat.getColor(activity, R.color.white));
                            smthWentWrong.setVisibility(View.VISIBLE);
                            homeUnderVideoCopy.setVisibility(View.GONE);
                            awayUnderVideoCopy.setVisibility(View.GONE);
                            btnTakeOrUploadFrame.setVisibility(View.VISIBLE);
                            btnTakeOrUploadVideo.setText("Re-Upload Video.");
                        }
                    } else {
                        mainLeftLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.darker_gray)); //pending bckg
                        imageLeftLayout.setImageResource(R.drawable.pending_challenge);
                        textViewLeft1.setTextColor(ContextCompat.getColor(activity, R.color.white));
                        btnTakeOrUploadFrame.setVisibility(View.GONE);
                        textViewLeft1.setText("Pending\nWaiting for Challenger");
                        textViewLeft2.setVisibility(View.GONE); //text view under time left
                        textViewLeft3.setVisibility(View.GONE);
                        pointsLay.setVisibility(View.GONE);
                        homeUnderVideoCopy.setTextColor(ContextCompat.getColor(activity, R.color.primaryColor));
                        awayUnderVideoCopy.setTextColor(ContextCompat.getColor(activity, R.color.primaryColor));
                        checkPlayerStatus = true;
                    }
                } else {
                    //ready for challenger
                    mainLeftLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.green_light)); //make background green
                    imageLeftLayout.setImageResource(R.drawable.icon_runner_green);
                    textViewLeft1.setTextColor(ContextCompat.getColor(activity, R.color.green_dark));
                    textViewLeft2.setTextColor(ContextCompat.getColor(activity, R.color.green_dark));
                    textViewLeft3.setTextColor(ContextCompat.getColor(activity, R.color.green_dark));
                    pointsLay.setVisibility(View.GONE);
                    try {
                        // It is the away side's turn and the user is on that side: dark green
                        // panel, upload button shown, and a runner icon on the right.
                        if (kidOnTeam.equalsIgnoreCase("Away") && data.getTurn() == FriendlyTurn.AwayTeam) { // If the Current challenge is in progress (You have already started this challenge) IE: It is your turn and you are the away team
                            mainLeftLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.green_dark)); //make background green
                            imageLeftLayout.setImageResource(R.drawable.icon_clock_green);
                            textViewLeft1.setTextColor(ContextCompat.getColor(activity, R.color.white));
                            textViewLeft2.setTextColor(ContextCompat.getColor(activity, R.color.white));
                            textViewLeft3.setTextColor(ContextCompat.getColor(activity, R.color.white));

                            btnTakeOrUploadFrame.setVisibility(View.VISIBLE);
                            // Sending to the judges is offered only when the away video exists and
                            // the server says the challenge can be closed.
                            if (currentChallenge.getAwayTeam().video != null && currentChallenge.isCanClose()) {
                                btnIAmReadyToSendToJudges.setVisibility(View.VISIBLE); //your under video is uploded and also i see some of users, so approve
                            } else {
                                btnIAmReadyToSendToJudges.setVisibility(View.GONE);
                            }
                            leftTrophy.setImageResource(R.drawable.icon_small_runner);
                            rightTrophy.setImageResource(R.drawable.icon_small_runner);
                            leftTrophy.setVisibility(View.INVISIBLE);
                            rightTrophy.setVisibility(View.VISIBLE);
                            awayUnderVideoCopy.setVisibility(View.VISIBLE);
                            // A publish date means the challenge has not started yet, so the start
                            // date is shown in place of the countdown texts.
                            if (data.getPublishOn() != null) {
                                textViewLeft1.setText("Your challenge starts on\n" + DatePickerUtil.formatContestDate(data.getPublishOn(), new SimpleDateFormat("MMM d yyyy"))); //text view on left
                                textViewLeft2.setVisibility(View.GONE); //text view under time left
                                textViewLeft3.setVisibility(View.GONE);
                            } else {
                                if (!role.equals("Sponsor")) {
                                    textViewLeft1.setText("You have");
                                } else {
                                    textViewLeft1.setText(data.getAwayTeam().teamName + " has");
                                }
                                textViewLeft2.setVisibility(View.VISIBLE); //text view under time left
                                textViewLeft3.setVisibility(View.VISIBLE);
                                textViewLeft3.setText("left to top\n" + data.getHomeTeam().teamName);
                            }
                        } else if (kidOnTeam.equalsIgnoreCase("Home") && data.getTurn() == FriendlyTurn.HomeTeam) {

                            mainLeftLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.green_dark)); //make background green
                            imageLeftLayout.setImageResource(R.drawable.icon_clock_green);
                            textViewLeft1.setTextColor(ContextCompat.getColor(activity, R.color.white));
                            textViewLeft2.setTextColor(ContextCompat.getColor(activity, R.color.white));
                            textViewLeft3.setTextColor(ContextCompat.getColor(activity, R.color.white));

                            leftTrophy.setImageResource(R.drawable.icon_small_runner);
                            rightTrophy.setImageResource(R.drawable.icon_small_runner); //you are home so left is go , right is stop
                            leftTrophy.setVisibility(View.VISIBLE);
                            rightTrophy.setVisibility(View.INVISIBLE);
                            btnTakeOrUploadFrame.setVisibility(View.VISIBLE);
                            // Same rule as for the away side: the send button needs the home video
                            // and the server's can-close flag.
                            if (currentChallenge.getHomeTeam().video != null && currentChallenge.isCanClose()) {
                                btnIAmReadyToSendToJudges.setVisibility(View.VISIBLE); //your under video is uploded and also i see some of users, so approve
                            } else  {
                                btnIAmReadyToSendToJudges.setVisibility(View.GONE);
                            }
                            if (!role.equals("Sponsor")) {
                                textViewLeft1.setText("You have");
                            } else {
                                textViewLeft1.setText(data.getHomeTeam().teamName + " has");
                            }
                            textViewLeft2.setVisibility(View.VISIBLE); //text view under time left
                            textViewLeft3.setVisibility(View.VISIBLE);
                            textViewLeft3.setText("left to top\n" + data.getAwayTeam().teamName);
                        } else if (kidOnTeam.equalsIgnoreCase("Away")) {
                            textViewLeft1.setText(data.getHomeTeam().teamName + " has");
                            textViewLeft2.setVisibility(View.VISIBLE); //text view under time left
                            textViewLeft3.setVisibility(View.VISIBLE);
                            if (!role.equals("Sponsor")) {
                                textViewLeft3.setText("left to top you");
                            } else {
                                textViewLeft3.setText("left to top "+data.getAwayTeam().teamName);
                            }
                            btnTakeOrUploadFrame.setVisibility(View.GONE);
                            leftTrophy.setImageResource(R.drawable.icon_small_runner);
                            rightTrophy.setImageResource(R.drawable.icon_small_runner);
                            leftTrophy.setVisibility(View.VISIBLE);
                            rightTrophy.setVisibility(View.INVISIBLE);

                        } else {
                            textViewLeft1.setText(data.getAwayTeam().teamName + " has");
                            textViewLeft2.setVisibility(View.VISIBLE); //text view under time left
                            textViewLeft3.setVisibility(View.VISIBLE);
                            btnTakeOrUploadFrame.setVisibility(View.GONE);
                            if (!role.equals("Sponsor")) {
                                textViewLeft3.setText("left to top you");
                            } else {
                                textViewLeft3.setText("left to top "+data.getHomeTeam().teamName);
                            }
                            leftTrophy.setImageResource(R.drawable.icon_small_runner);
                            rightTrophy.setImageResource(R.drawable.icon_small_runner);
                            leftTrophy.setVisibility(View.INVISIBLE);
                            rightTrophy.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        textViewLeft1.setText("");
                        textViewLeft2.setVisibility(View.VISIBLE);
                        textViewLeft3.setVisibility(View.VISIBLE);
                        textViewLeft3.setText("");
                    }
                    // Any previous timer is cancelled first so only one countdown writes to
                    // textViewLeft2 across repeated refreshes. The deadline is parsed with the
                    // pattern shown and the timer ticks every 1000 ms until it reaches zero.
                    try {
                        if (data.getDeadline() != null) {
                            if (countdownTimer != null) {
                                countdownTimer.cancel();
                            }
                            CountDownTimer timeTextCounter;
                            timeTextCounter = new CountDownTimer(MyGlobalFunctions.calculateTimeLeftInMils(data.getDeadline(), new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SS", Locale.ENGLISH)), 1000) {
                                @Override
                                public void onTick(long millsLeft) {
                                    // A tick that arrives after the fragment lost its activity
                                    // reference does nothing.
                                    if (activity != null) {
                                        Calendar date = Calendar.getInstance();
                                        date.setTimeInMillis(millsLeft);
                                        date.setTimeZone(TimeZone.getTimeZone("UTC"));
                                        // hours holds the whole hours left, so the hour part is
                                        // not capped at 24. Minutes and seconds come from
                                        // treating the remaining time as an instant in UTC. For
                                        // example, 93,784,000 ms left (26 h 3 min 4 s) shows as
                                        // "26:3:4", with no zero padding.
                                        long hours = TimeUnit.MILLISECONDS.toHours(millsLeft);
                                        if (textViewLeft2 != null) {
                                            textViewLeft2.setText((int) hours + ":" + date.get(Calendar.MINUTE) + ":" + date.get(Calendar.SECOND));
                                        }
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    if (textViewLeft2 != null) {
                                        textViewLeft2.setText("0:0:0");
                                    }
                                }
                            }.start();
                            countdownTimer = timeTextCounter;
                        } else {
                            // With no deadline, or when parsing hits a null, the counter simply
                            // reads 0:0:0.
                            textViewLeft2.setText("0:0:0");
                        }
                    } catch (NullPointerException ignored) {
                        textViewLeft2.setText("0:0:0");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            } else {
                // While an upload is running, or when opened from creation, the upload panel
                // replaces the status panel.
                makeUploadScreenVisible(null);
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }
        //get player status
        if (checkPlayerStatus) {
            try {
                if (data.getStatus() == FriendlyStatus.ReadyToBeJudged) {

                    textViewLeft1.setText("Pending\nWaiting to be Judged");
                    mainLeftLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.blue_light)); //pending bckg
                    imageLeftLayout.setImageResource(R.drawable.icon_pending_judged);
                    textViewLeft1.setTextColor(ContextCompat.getColor(activity, R.color.primaryColor));
                    btnTakeOrUploadFrame.setVisibility(View.GONE);
                    homeUnderVideoCopy.setTextColor(ContextCompat.getColor(activity, R.color.primaryColor));
                    awayUnderVideoCopy.setTextColor(ContextCompat.getColor(activity, R.color.primaryColor));
                } else if (data.getStatus() == FriendlyStatus.PendingRefereeApproval) {
                    textViewLeft1.setText("This challenge is currently\nbeing reviewed for approval");
                    mainLeftLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.primaryColor));
                    imageLeftLayout.setImageResource(R.drawable.icon_satelete);
                    textViewLeft1.setTextColor(ContextCompat.getColor(activity, R.color.blue_light));
                    containerOne.setVisibility(View.GONE);
                    containerTwo.setVisibility(View.VISIBLE);
                    textViewLeft2.setVisibility(View.GONE);
                    textViewLeft3.setVisibility(View.GONE);
                    try{
                        videoThumbnail.setImageBitmap(null);

                        if (data.getPlayerOnTeam() != null) {
                            if (data.getPlayerOnTeam().equalsIgnoreCase("Away")) {
                                ArrayList<ThumbnailsClass> thumbnails = currentChallenge.getAwayTeam().video.thumbnails;
                                String img = thumbnails.get(0).mediaUrl;
                                for (int i = 0; i < thumbnails.size(); i++) {
                                    if (thumbnails.get(i).aspectRatio.equalsIgnoreCase("1:1")) {
                                        img = thumbnails.get(i).mediaUrl;
                                        break;
                                    }
                                }
                                try {
                                    refreshAgainIfVideoIsProcessing(img);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                                try {
                                    Picasso.get().load(img).placeholder(android.R.color.transparent).fit().centerInside().into(videoThumbnail);
                                } catch (Exception e) {
                                    videoThumbnail.setImageBitmap(null);
                                }

                            } else {
                                ArrayList<ThumbnailsClass> thumbnails = currentChallenge.getHomeTeam().video.thumbnails;
                                String img2 = thumbnails.get(0).mediaUrl;
                                for (int i = 0; i < thumbnails.size(); i++) {
                                    if (thumbnails.get(i).aspectRatio.equalsIgnoreCase("1:1")) {
                                        img2 = thumbnails.get(i).mediaUrl;
                                        break;
                                    }
                                }
                                try {
                                    refreshAgainIfVideoIsProcessing(img2);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                                try {
                                    Picasso.get().load(img2).placeholder(android.R.color.transparent).fit().centerInside().into(videoThumbnail);
                                } catch (Exception e) {
                                    videoThumbnail.setImageBitmap(null);
                                }

                            }


                        } else {
                            ArrayList<ThumbnailsClass> thumbnails = currentChallenge.getHomeTeam().video.thumbnails;
                            String img3 = thumbnails.get(0).mediaUrl;
                            for (int i = 0; i < thumbnails.size(); i++) {
                                if (thumbnails.get(i).aspectRatio.equalsIgnoreCase("1:1")) {
                                    img3 = thumbnails.get(i).mediaUrl;
                                    break;
                                }
                            }
                            try {
                                refreshAgainIfVideoIsProcessing(img3);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            try {
                                Picasso.get().load(img3).placeholder(android.R.color.transparent).fit().centerInside().into(videoThumbnail);
                            } catch (Exception e) {
                                videoThumbnail.setImageBitmap(null);
                            }
                        }

                    } catch (Exception e) {
                        videoThumbnail.setImageBitmap(null);

                    }

                    // Picks the same side as the thumbnail above and plays its hls entry if one
                    // exists, otherwise the first media URL.
                    videoThumbnail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                          //  open fullscreen video
                            try{
                                ArrayList<VideoMediaClass> videoMedi;
                                if (data.getPlayerOnTeam() != null) {
                                    if (data.getPlayerOnTeam().equalsIgnoreCase("Away")) {
                                        videoMedi = currentChallenge.getAwayTeam().video.videoMedia;
                                    } else {
                                        videoMedi = currentChallenge.getHomeTeam().video.videoMedia;

                                    }

                                } else {
                                    videoMedi = currentChallenge.getHomeTeam().video.videoMedia;
                                }
                                String url = videoMedi.get(0).mediaUrl;
                                for (int i = 0; i < videoMedi.size(); i++) {
                                    if (videoMedi.get(i).type== VideoType.hls){
                                        url = videoMedi.get(i).mediaUrl;
                                        break;
                                    }

                                }

                                MyGlobalFunctions.playExoVideo(activity,url);
                            }catch (Exception ignored){

                            }
                        }
                    });
                    try {
                        // Empty for the wsfc build type; otherwise built from the home team's
                        // teamSize on both sides, so a teamSize of 3 gives "3 vs 3".
                        vsText.setText(!BuildConfigType.checkBuildConfig(BuildType.wsfc) ? currentChallenge.getHomeTeam().teamSize+" vs "+currentChallenge.getHomeTeam().teamSize:"");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        challengeName2.setText(currentChallenge.getName());
                    } catch (Exception e) {
                    }
                    try {

                        challengeDesc.setText(currentChallenge.getDescription());
                    } catch (Exception e) {
                    }
                    btnTakeOrUploadFrame.setVisibility(View.GONE);
                    btnIAmReadyToSendToJudges.setVisibility(View.GONE);
                } else {
                    // Statuses other than these three keep the panel from the
                    // waiting-for-challenger branch.
                    if (data.getStatus() == FriendlyStatus.OpenForVoting) {
                        textViewLeft1.setText("Pending\nWaiting for the Community to Vote");
                        mainLeftLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.blue_light)); //pending bckg
                        imageLeftLayout.setImageResource(R.drawable.pending_comunity);
                        textViewLeft1.setTextColor(ContextCompat.getColor(activity, R.color.primaryColor));
                        btnTakeOrUploadFrame.setVisibility(View.GONE);
                        homeUnderVideoCopy.setTextColor(ContextCompat.getColor(activity, R.color.primaryColor));
                        awayUnderVideoCopy.setTextColor(ContextCompat.getColor(activity, R.color.primaryColor));
                    } else if (data.getStatus() == FriendlyStatus.Unknown) {
                        textViewLeft1.setText("Pending\nNot Submitted");
                        mainLeftLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.darker_gray)); //pending bckg
                        imageLeftLayout.setImageResource(R.drawable.pending_challenge);
                        textViewLeft1.setTextColor(ContextCompat.getColor(activity, R.color.white));
                        smthWentWrong.setVisibility(View.VISIBLE);
                        homeUnderVideoCopy.setVisibility(View.GONE);
                        awayUnderVideoCopy.setVisibility(View.GONE);
                        btnTakeOrUploadFrame.setVisibility(View.VISIBLE);
                        btnTakeOrUploadVideo.setText("Re-Upload Video.");
                    } else if (data.getStatus() == FriendlyStatus.RefereeDenied) {
                        textViewLeft1.setText("Declined by Judge");
                        textViewLeft1.setTextColor(ContextCompat.getColor(activity, R.color.white));
                        mainLeftLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.red_dark));//red color
                        imageLeftLayout.setImageResource(R.drawable.pending_delete);
                        btnTakeOrUploadFrame.setVisibility(View.VISIBLE);
                        btnTakeOrUploadVideo.setText("Re-Upload Video.");
                    }
                }
            } catch (Exception e) {
            }
        }
        // hide if sponsor
        if (role.equals("Sponsor")) {
            btnTakeOrUploadFrame.setVisibility(View.GONE);
            btnIAmReadyToSendToJudges.setVisibility(View.GONE);
        }

    }

    @BindView(R.id.home_team_video)
    public ImageView homeTeamVideo;

    /**
     * An empty URL or one containing "video-processing" means the server has no final thumbnail
     * yet, so refreshScreen is posted five seconds later on the current thread's looper. Every
     * redraw that still sees such a URL posts again, which gives a poll about every five seconds
     * until the thumbnail changes. A null URL throws, is caught, and schedules nothing.
     */
    public void refreshAgainIfVideoIsProcessing(String img) {

        try {
            if (img.equals("") || img.contains("video-processing")) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshScreen();
                    }
                }, 5000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fires when the camera or picker opened from this screen covers it; the overlay service
     * starts only if a video choice was just launched, and both flags are cleared so it starts
     * once per launch.
     */
    @Override
    public void onStop() {
        if (prepareOverlay) {
            prepareOverlay = false;
            permissionRequest = false;
            MyGlobalFunctions.startCameraOverlayService(activity);
        }
        super.onStop();
    }

    /**
     * Stops the overlay service on return unless the camera was started from a permission result,
     * in which case permissionRequest keeps it running until onStop clears the flag.
     */
    @Override
    public void onResume() {
        super.onResume();
        userMain = PreferencesManager.getInstance(activity).getUser();
        if (!permissionRequest) {
            MyGlobalFunctions.stopCameraOverlayService(activity);
            prepareOverlay = false;
        }
    }

    /**
     * Adds nothing to the saved state; the challenge is read again from the fragment arguments and
     * fetched again when the view is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * makeUploadScreenVisible chooses between this progress set and the second one below, based on
     * whether the upload being tracked belongs to a just-created challenge.
     */
    @BindView(R.id.progressBar1)
    public ProgressBar progressBarUploading;

    @BindView(R.id.textPercentage)
    public TextView textPercentage;

    @BindView(R.id.progressBar12)
    public ProgressBar progressBarUploading2;

    @BindView(R.id.textPercentage2)
    public TextView textPercentage2;

    @BindView(R.id.away_team_video)
    public ImageView awayTeamVideo;
    @BindView(R.id.videoUploadingStatus)
    public LinearLayout videoUploadingStatus;
    @BindView(R.id.videoUploadingStatus2)
    public LinearLayout videoUploadingStatus2;
    /**
     * Labelled "Creator" and "Challenger" on every redraw; the status branches only change their
     * colour and visibility.
     */
    @BindView(R.id.under_video_copy)
    public TextView homeUnderVideoCopy;
    @BindView(R.id.under_video_right_copy)
    public TextView awayUnderVideoCopy;
    @BindView(R.id.mSwipeRefresh)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.alreadyJoinedView)
    public LinearLayout alreadyJoinedView;
    @BindView(R.id.mToolbar)
    public ToolbarModule mToolbar;
    @BindView(R.id.btn_frame)
    public RelativeLayout btnTakeOrUploadFrame;
    @BindView(R.id.pointsLay)
    public LinearLayout pointsLay;
    /**
     * Set only when the arguments carry EXTRA_CHALLENGE_CREATE; it supplies the local video URI
     * and the home team upload token for the first upload.
     */
    private ChallengeCreateModel newChallenge;
    /**
     * Replaced by each successful fetch; click handlers read this field when tapped, so they
     * always use the latest fetched challenge.
     */
    private ChallengeClass currentChallenge;
    @BindView(R.id.info_text)
    public TextView vsText;
    @BindView(R.id.txtDescription2)
    public TextView challengeDesc;
    @BindView(R.id.txtDescription)
    public TextView challengeName2;

    /**
     * The challenge that initChallengeStatus last painted; makeUploadScreenVisible and
     * onVideoStatusChange compare incoming hrefs against its href.
     */
    private ChallengeClass data;
    /**
     * "Home" or "Away" for sponsors, otherwise whatever the server returned for playerOnTeam,
     * compared ignoring case.
     */
    private String kidOnTeam;


    /**
     * A null currentChallenge throws on getHrefId, which is caught, so no fetch is started.
     */
    public void refreshScreen() {
        try {
            getCurrentChallengeByHref(currentChallenge.getHrefId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works only after onCreateView created bgWorker. Any fetch already running on it is aborted
     * before the new one starts, so an older response does not overwrite a newer one. Players
     * fetch from their own challenge path and sponsors from the general one.
     */
    public void getCurrentChallengeByHref(String href) {
        //get data from server again
        if (bgWorker != null) {
            bgWorker.abort();
            api = new RestApi(activity);
            api.checkInternet(new Runnable() {
                @Override
                public void run() {
                    bgWorker.run(new BackgroundWorker.TaskHandler() {
                        @Override
                        public void onError(Exception ex) {
                            try {
                                swipeRefreshLayout.setRefreshing(false);
                                ex.printStackTrace();

                                Log.d("comp", "err");
                            } catch (Exception e) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onComplete(Object response) {
                            try {
                                Response<?> r = (Response<?>) response;
                                // Converting the body to JSON and back turns whatever type
                                // Retrofit returned into a ChallengeClass; the following
                                // initilizeOnCreate then redraws the whole screen from it.
                                currentChallenge = new Gson().fromJson(new Gson().toJson(r.body()), ChallengeClass.class);
                                initilizeOnCreate();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Stops the refresh spinner on success and on a failed parse, as long
                            // as the view is still bound.
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.setRefreshing(false);
                            }

                        }

                        @Override
                        public Object backgroundTask() throws Exception {
                            // A request that throws yields null; onComplete then fails on
                            // r.body(), catches it, and keeps the previous challenge on screen.
                            try {
                                Response<?> r;
                                if (!role.equals("Sponsor")) {
                                    r = api.getNextHref("v2/Users/Me/Player/Challenges/" + href).execute();
                                } else {
                                    r = api.getNextHref("v2/Challenges/" + href).execute();
                                }
                                return r;
                            } catch (Exception e) {
                                return null;
                            }
                        }
                    });
                }
            }, false, "");
        }
    }


    /**
     * True by default; the broadcast receiver and COMPRESS_DONE set it false, which makes
     * initChallengeStatus show the upload panel, and an OK status sets it true again.
     */
    public boolean uploadingFinished = true;
/**
 * With a non-null href the panel changes only if that href starts with the current challenge's
 * player href or with data's href; for example ".../HomeVideo" passes when it extends the player
 * challenge href. A null href always shows the panel.
 */
public void makeUploadScreenVisible(String challengeHref){
    if (challengeHref!=null){
        if (currentChallenge==null || currentChallenge.getPlayerChallengeHref()==null || !challengeHref.startsWith(currentChallenge.getPlayerChallengeHref()) ) {
            if (data == null || data.getHref()==null || !challengeHref.startsWith(data.getHref())) {
                return;
            }
        }
    }

                try {
                    // The first progress set is used only while a just-created challenge with a
                    // known href is still uploading; every other case uses the second set.
                    if (data == null || data.getHref()==null || uploadingFinished || !fromCreateChallenge ) { //challenge that we are uplaoding
                        MyGlobalFunctions.setUploadingViewElements(progressBarUploading2, videoUploadingStatus2, textPercentage2);
                    } else {
                        MyGlobalFunctions.setUploadingViewElements(progressBarUploading, videoUploadingStatus, textPercentage);
                    }
                    mainLeftLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.blue_light)); //pending bckg
                    imageLeftLayout.setImageResource(R.drawable.icon_upload_blue);
                    textViewLeft1.setTextColor(ContextCompat.getColor(activity, R.color.primaryColor));
                    btnTakeOrUploadFrame.setVisibility(View.GONE);
                    btnIAmReadyToSendToJudges.setVisibility(View.GONE);
                    textViewLeft1.setText("Video Uploading");
                    textViewLeft2.setVisibility(View.GONE); //text view under time left
                    textViewLeft3.setVisibility(View.GONE);
                    pointsLay.setVisibility(View.GONE);
                    smthWentWrong.setVisibility(View.GONE);
                    homeUnderVideoCopy.setTextColor(ContextCompat.getColor(activity, R.color.primaryColor));
                    awayUnderVideoCopy.setTextColor(ContextCompat.getColor(activity, R.color.primaryColor));
                    awayUnderVideoCopy.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

    private Uri uriGlobal;

    /**
     * Handles only request code 1 with RESULT_OK. The upload goes to the player challenge href
     * plus "/AwayVideo" when it is the away team's turn, otherwise "/HomeVideo", with this
     * fragment as the status listener and no upload token.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1) {
            if (resultCode == AppCompatActivity.RESULT_OK) {
                Uri selectedVideoUri = uriGlobal;
                // The returned data URI takes precedence. uriGlobal covers a result that comes
                // back with no intent or no data URI, as a camera capture can.
                if (intent != null && intent.getData() != null) {
                    selectedVideoUri = intent.getData();
                }
                String name = "";
                try {
                    name = currentChallenge.getName();
                } catch (Exception ignored) {
                }

                String urlPart = "";
                if (currentChallenge.getTurn() == FriendlyTurn.AwayTeam) {
                    urlPart = "/AwayVideo";
                } else {
                    urlPart = "/HomeVideo";
                }
                VideoUploadsService.saveAndCompress(this, currentChallenge.getPlayerChallengeHref() + urlPart, activity, selectedVideoUri, new Intent(), name,null);
            }
        }
    }
   /**
    * Refreshes at most once per 1.5 s: a broadcast clears the flag, refreshes, and a delayed post
    * sets it back. For example, three broadcasts within one second cause one refresh.
    */
   private class Receiver extends BroadcastReceiver {
        boolean canCallRefreshActivity = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (canCallRefreshActivity) {
                canCallRefreshActivity = false;

                Log.d("onrecive", "FreeStyleChallengeActivity");

                // Marks an upload as running so the refresh that follows paints the upload panel.
                uploadingFinished = false;
                refreshScreen();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        canCallRefreshActivity = true;
                    }
                }, 1500);

            }
        }
    }

   private Receiver myReceiver;
    /**
     * Binding must happen before any view is touched and activity must be set before the
     * preferences and API calls that use it. The root layout stays hidden until the first fetch
     * completes, and role, the API client and the alert dialog are all set before refreshScreen
     * starts that fetch.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.freestyle_fragment3_challenge_info, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        activity = getActivity();
        userMain = PreferencesManager.getInstance(activity).getUser();
        bgWorker = new BackgroundWorker(getContext(), "");
        mToolbar.setupToolbar((AppCompatActivity) activity, userMain, ToolbarMode.SIMPLE);
        BaseFragmentUtil.updateBottomNavigation(activity,this,R.id.navigation_h2h);

        layRoot.setVisibility(View.GONE);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once and stopped again in the fetch callback.
                swipeRefreshLayout.setRefreshing(false);
                refreshScreen();
            }
        });


        if (getArguments() != null) {
            args = getArguments();
        } else {
            args = new Bundle();
        }
        // Only the presence of the key matters, not its value.
        isAlreadayJoined = args.containsKey("ALREADY_JOINED");
        if (args.containsKey("EXTRA_CHALLENGE_CREATE")) {
            newChallenge = (ChallengeCreateModel) args.getSerializable("EXTRA_CHALLENGE_CREATE");
            currentChallenge = newChallenge.getChallenge();
        } else {
            currentChallenge = (ChallengeClass) args.getSerializable("EXTRA_CHALLENGE");
        }

        api = new RestApi(activity);
        role = PreferencesManager.getInstance(activity).getUserRole();
        alertDialog = new AlertDialog.Builder(activity).create();

        // Starts uploading the created challenge's video to its href with the home team upload
        // token, then removes the key from the arguments bundle so a recreated view does not
        // upload the same video again.
        if (args.containsKey("EXTRA_CREATE_CHALLENGE")) {
            fromCreateChallenge = args.getBoolean("EXTRA_CREATE_CHALLENGE", false);

            VideoUploadsService.saveAndCompress(this,currentChallenge.getHref(),activity, Uri.parse(newChallenge.getUri()),new Intent(), currentChallenge.getName(),newChallenge.getHomeTeamUploadToken());
            args.remove("EXTRA_CREATE_CHALLENGE");
        }
        // Shows the spinner until the first fetch completes and initilizeOnCreate reveals the
        // layout.
        swipeRefreshLayout.setRefreshing(true);
        refreshScreen();
        myReceiver = new Receiver();
        try {
            // Registered on the activity, so it has to be unregistered in onDestroyView, before
            // the bound views it refreshes go away.
            IntentFilter intentFilter = new IntentFilter("com.example.Broadcast");
            activity.registerReceiver(myReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Unregisters the receiver and cancels the countdown before unbinding, so neither a broadcast
     * nor a timer tick writes to views after they are released.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (myReceiver != null) {
                activity.unregisterReceiver(myReceiver);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        unbinder.unbind();
    }

    private boolean isAlreadayJoined = false;
    private BackgroundWorker bgWorker;
    private boolean prepareOverlay = false;
    private boolean permissionRequest = false;
    private boolean fromCreateChallenge = false;
    private Activity activity;
    private View rootView;

    private Unbinder unbinder;
    private CountDownTimer countdownTimer;

    /**
     * The activity parameter hides the field of the same name. OK ends the upload and either
     * refreshes through the fragment manager, when this instance has lost its activity but the
     * latest instance is visible, or refreshes directly; it then clears the shared upload views.
     * Statuses other than the four handled here only trigger a refresh.
     */
    @Override
    public void onVideoStatusChange(String status, Activity activity) {
        Log.d("VIDSTATUS", status);
        if (status.equalsIgnoreCase("OK")) {
            fromCreateChallenge = false;
            uploadingFinished = true;
            if (getActivity() == null && getInstance() != null && getInstance().isVisible()) {
                BaseFragmentUtil.refreshFragment(((AppCompatActivity) activity).getSupportFragmentManager(), fragment);
            }
            else{
                refreshScreen();
            }
            MyGlobalFunctions.setUploadingViewElements(null, null, null);
        } else if (status.equalsIgnoreCase("uploading")) {
            refreshScreen();
            // While an upload is running, a status listener is started on the created challenge's
            // href, or otherwise on the current challenge's team video path chosen by whose turn
            // it is. The listener callbacks given here are empty.
            if (data != null && data.getHref()!=null  && !uploadingFinished && fromCreateChallenge ) { //challenge that we are uplaoding
                MyGlobalFunctions.startStatusListenerForPlayerFreeStyle(activity, data.getHref(), new VideoStatusListener() {
                    @Override
                    public void onVideoStatusChange(String status, Activity activity) {
                    }
                }, true);
            } else {
                if (currentChallenge != null && currentChallenge.getPlayerChallengeHref()!=null  && !uploadingFinished ) { //challenge that we are uplaoding
                    String urlPart = "";
                    if (currentChallenge.getTurn() == FriendlyTurn.AwayTeam) {
                        urlPart = "/AwayVideo";
                    } else {
                        urlPart = "/HomeVideo";
                    }
                    MyGlobalFunctions.startStatusListenerForPlayerFreeStyle(activity, currentChallenge.getPlayerChallengeHref() + urlPart, new VideoStatusListener() {
                        @Override
                        public void onVideoStatusChange(String status, Activity activity) {
                        }
                    }, true);
                }
            }
        } else if (status.equalsIgnoreCase("COMPRESS_DONE")) {
            // After compression the upload panel appears at once; the refresh that follows keeps
            // it, because initChallengeStatus takes the upload path while uploadingFinished is
            // false.
            uploadingFinished = false;
            makeUploadScreenVisible(null);
            refreshScreen();
        } else {
            refreshScreen();
            // Only the literal status "error" opens a dialog; other unknown statuses only refresh.
            if (status.equalsIgnoreCase("error")) {
                MyGlobalFunctions.showAlertDialogWithTwoButton(activity, status);
            }
        }
    }

    /**
     * Request 123 needs at least two results with the first two granted: [GRANTED, DENIED] shows
     * the toast. On success the camera starts with request code 1, so its result reaches
     * onActivityResult, and permissionRequest keeps onResume from stopping the overlay.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 123: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted, go next
                    MyGlobalFunctions.startCamera(this, activity, 1,new VideoURIListener() {
                        @Override
                        public void getVideoURI(Uri videoURI) {
                            if (videoURI!=null){
                                uriGlobal = videoURI;
                            }
                            prepareOverlay = true;
                            permissionRequest = true;

                        }
                    });
                } else {
                    // permission denied
                    Toast.makeText(activity, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                // Returning here keeps a handled 123 result from also reaching the superclass in
                // the default case.
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
