/*
 * Shows one challenge that the user may join, then runs the join flow. onCreateView reads the
 * passed challenge and calls getChallenge to reload it. An open challenge fills the screen through
 * initMain, followed by getTeamDetail for team challenges or getChallengeUserDetail for one-player
 * challenges; any other status goes straight to ChallengeInfoFragment. The join button leads
 * through getMyTeam and setSelectedTeam to joinChallenge, which calls getChallenge again with join
 * set to hand off to the info screen. The steps share the static currentChallenge and
 * selectedTeam, and each network call runs as a BackgroundWorker task inside api.checkInternet.
 */
package solderel.topya.Modules.player.freestyle.challenge;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.ChallengeClass;
import solderel.topya.Model.FreeStyleMyTeamItems;
import solderel.topya.Model.FreeStyleMyTeamModel;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.player.InviteSponsorActivity;
import solderel.topya.Modules.player.freestyle.FreeStyleFragmentOne;
import solderel.topya.Modules.player.freestyle.FriendlyStatus;
import solderel.topya.Modules.player.freestyle.team.ChallengeSelectTeamFragment;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.data.ThumbnailsClass;
import solderel.topya.data.VideoMediaClass;
import solderel.topya.data.VideoType;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.BuildConfigType;
import solderel.topya.utils.BuildType;
import solderel.topya.utils.MyGlobalFunctions;

public class ChallengeJoinFragment extends Fragment {
    /**
     * Static, so it is visible outside this instance. It is first set from the EXTRA_CHALLENGE
     * argument, then replaced by the server copy in getChallenge. initMain, the click handlers,
     * joinChallenge and getTeamDetail all read it.
     */
    public static ChallengeClass currentChallenge;
    /**
     * The team used by joinChallenge's request. initMain overwrites it from the SELECTED_TEAM
     * argument, which may be absent and leave it null. getMyTeam sets it through setSelectedTeam
     * just before calling joinChallenge.
     */
    public static FreeStyleMyTeamItems selectedTeam;
    /**
     * Copied from the WHERE_FROM argument in initMain; it stays empty until that runs.
     */
    public String fromWhere = "";
    @BindView(R.id.txtChallengeName)
    public TextView challengeName;
    @BindView(R.id.txtDescription)
    public TextView challengeDesc;
    @BindView(R.id.button_join)
    public Button joinChallengeBtn;

    private Unbinder unbinder;
    private View rootView;
    private RestApi api;

    /**
     * The instance most recently built by newInstance; getInstance returns it, and it is null if
     * newInstance was never called.
     */
    private static ChallengeJoinFragment fragment;

    @BindView(R.id.imageUser)
    public ImageView circleImageProfile;
    @BindView(R.id.play_icon)
    public ImageView playIcon;
    @BindView(R.id.imageVideo)
    public ImageView imageVideo;
    @BindView(R.id.imageMyTeam)
    public ImageView imageTeam;
    @BindView(R.id.flag)
    public ImageView imageCountryFlag;
    @BindView(R.id.txtUserName)
    public TextView userName;
    @BindView(R.id.textViewInfoAge)
    public TextView userAge;
    @BindView(R.id.textViewInfoCountry)
    public TextView userCountry;
    @BindView(R.id.textViewInfoClub)
    public TextView userClub;
    @BindView(R.id.countPoints)
    public TextView userPoints;
    @BindView(R.id.countGoals)
    public TextView userGoals;
    @BindView(R.id.countBadges)
    public TextView userBadges;
    @BindView(R.id.layoutForMoreThanOneChallenger)
    public LinearLayout layoutForMoreThanOneChallenger;
    @BindView(R.id.layoutForOnlyOneVsOne)
    public LinearLayout layoutForOneVsOneChallengers;
    @BindView(R.id.mToolbar)
    public ToolbarModule mToolbar;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.layContent)
    public LinearLayout layContent;

    @BindView(R.id.txtWins)
    public TextView txtWins;
    @BindView(R.id.txtLosses)
    public TextView txtLosses;
    @BindView(R.id.txtDraws)
    public TextView txtDraws;


    // for more then 1vs1
    @BindView(R.id.txtTeamName)
    public TextView txtTeamName;
    @BindView(R.id.txtTeamSize)
    public TextView txtTeamSize;
    @BindView(R.id.txtteamSize2)
    public TextView txtTeamSize2;

    /**
     * The arguments bundle, or an empty bundle when none were set, so later getSerializable and
     * getString calls have a bundle to read from.
     */
    private Bundle args;


    /**
     * userMain is the signed-in user from PreferencesManager, and the join button decides from its
     * player detail. userChallenge holds the single challenger's profile once
     * getChallengeUserDetail has loaded it.
     */
    private User userMain,userChallenge;


    @Override
    public void onResume() {
        super.onResume();
        // Reloads the stored user on each resume, so the join button checks the permission flags
        // as they are now, not as they were when the view was built.
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
    }

    /**
     * Stores the new instance in the static field before returning it, which makes it reachable
     * through getInstance.
     */
    public static ChallengeJoinFragment newInstance(Bundle args) {
        fragment = new ChallengeJoinFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * May return an older instance than the one on screen, or null, because only newInstance
     * assigns the field.
     */
    public static ChallengeJoinFragment getInstance() {
        return fragment;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView, so the bound view fields no
        // longer point at this layout.
        unbinder.unbind();
    }

    /**
     * Builds the layout, toolbar and bottom navigation, then starts the first challenge load.
     * Content is filled only when getChallenge calls initMain, which also shows layContent and
     * hides progressBar.
     */
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.freestyle_fragment1_challenge_info, container, false);
        // Must run before any bound view field is used; mToolbar is used two lines later.
        unbinder = ButterKnife.bind(this, rootView);

        userMain = PreferencesManager.getInstance(getActivity()).getUser();
        mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.SIMPLE);

        BaseFragmentUtil.updateBottomNavigation(getActivity(), this, R.id.navigation_h2h);


        api = new RestApi(getActivity());
        args = getArguments() != null ? getArguments() : new Bundle();
        // Callers must supply EXTRA_CHALLENGE, because its href id is read below without a null
        // check.
        currentChallenge = (ChallengeClass) this.args.getSerializable("EXTRA_CHALLENGE");
        // The title is set inside a try, so a challenge without a usable name leaves the toolbar's
        // default title.
        try {
            mToolbar.setTitle(currentChallenge.getName());
        } catch (Exception e) {
        }
        // Passing false marks a first load, so getChallenge either fills this screen or moves to
        // the info screen; it does not treat the result as a completed join.
        getChallenge(currentChallenge.getHrefId(), false);
        return rootView;
    }


    /**
     * Fills the static parts of the screen from currentChallenge. It is called only from
     * getChallenge after a 200 response whose status is ReadyForChallenger, and the challenger or
     * team details are loaded afterwards by the caller.
     */
    private void initMain() {
        layContent.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        selectedTeam = (FreeStyleMyTeamItems) args.getSerializable("SELECTED_TEAM");
        fromWhere = args.getString("WHERE_FROM");

        // Clears the images first, so a failed load below leaves them blank instead of showing an
        // earlier bitmap.
        circleImageProfile.setImageBitmap(null);
        imageCountryFlag.setImageBitmap(null);
        imageVideo.setImageBitmap(null);
        imageTeam.setImageBitmap(null);

        try {
            challengeName.setText(currentChallenge.getName());
        } catch (Exception e) {
        }
        challengeName.setAllCaps(true);
        try {
            challengeDesc.setText(currentChallenge.getDescription());
        } catch (Exception e) {
        }
        // Placeholder counts; getChallengeUserDetail replaces them when a single challenger's
        // profile arrives.
        userGoals.setText("0");
        userPoints.setText("0");
        userBadges.setText("0");

        // Picks the preview image: it starts from the first thumbnail and switches to the first
        // one marked 1:1. For thumbnails [16:9 a, 1:1 b, 1:1 c], b is loaded. An empty list throws
        // on get(0), and the outer catch clears the image.
        try {
            ArrayList<ThumbnailsClass> thumbnails = currentChallenge.getHomeTeam().video.thumbnails;
            String mediaUrl = thumbnails.get(0).mediaUrl;
            for (int i = 0; i < thumbnails.size(); i++) {
                ThumbnailsClass media = thumbnails.get(i);
                // A thumbnail with a null aspectRatio throws here; the outer catch then clears the
                // image, even though a first URL was already found.
                if (media.aspectRatio.equalsIgnoreCase("1:1")) {
                    mediaUrl = media.mediaUrl;
                    break;
                }
            }
            // The Picasso call has its own try, so a loading failure clears only this image.
            try {
                Picasso.get()
                        .load(mediaUrl)
                        .placeholder(android.R.color.transparent)
                        .fit()
                        .centerInside()
                        .into(imageVideo);
            } catch (Exception e) {
                imageVideo.setImageBitmap(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            imageVideo.setImageBitmap(null);
        }

        // The play icon is shown only when the home team's video has a non-null, non-empty media
        // list. A missing home team or video throws, and the catch hides the icon.
        try {
            if (currentChallenge.getHomeTeam().video.videoMedia != null && !currentChallenge.getHomeTeam().video.videoMedia.isEmpty()) {
                playIcon.setVisibility(View.VISIBLE);
            } else {
                playIcon.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            playIcon.setVisibility(View.INVISIBLE);
        }

        // A tap plays the first HLS entry, or the first media entry if none is HLS. An empty media
        // list throws on get(0), and the silent catch makes the tap do nothing.
        imageVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (currentChallenge.getHomeTeam().video != null) {
                        ArrayList<VideoMediaClass> videoMediaArrayList = currentChallenge.getHomeTeam().video.videoMedia;
                        String mediaUrl = videoMediaArrayList.get(0).mediaUrl;
                        for (int i = 0; i < videoMediaArrayList.size(); i++) {
                            VideoMediaClass media = videoMediaArrayList.get(i);
                            if (media.type == VideoType.hls) {
                                mediaUrl = media.mediaUrl;
                                break;
                            }
                        }
                        MyGlobalFunctions.playExoVideo(getActivity(), mediaUrl);
                    }
                } catch (Exception e) {
                }
            }
        });
        // Branches in order. With player detail that allows posting, or with no player detail at
        // all, it fetches the user's teams. With player detail whose sponsor is inactive, it opens
        // InviteSponsorActivity. Otherwise, when posting is off but the sponsor is active, it only
        // shows the toast. For example, canPostVideos false and sponsorActive false opens the
        // invite screen.
        joinChallengeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (userMain.getPlayerDetail() != null && userMain.getPlayerDetail().isCanPostVideos()) {
                    Log.d("JOIN",currentChallenge.getHomeTeam().teamSize+"..");
                    // The home team's size is passed on, so only the user's teams of that size are
                    // fetched.
                    getMyTeam(currentChallenge.getHomeTeam().teamSize);
                } else if(userMain.getPlayerDetail() == null){
                    getMyTeam(currentChallenge.getHomeTeam().teamSize);
                }else if (userMain.getPlayerDetail() != null && !userMain.getPlayerDetail().isSponsorActive()) {
                    Intent i = new Intent(getActivity(), InviteSponsorActivity.class);
                    startActivity(i);
                } else {
                    Toast.makeText(getActivity(), "Your parent has turned off permission for you to Upload Videos.", Toast.LENGTH_LONG).show();
                }
            }
        });


        // Defaults to the one-versus-one layout. If teamSize cannot be read, the catch keeps this
        // default.
        layoutForMoreThanOneChallenger.setVisibility(View.GONE);
        layoutForOneVsOneChallengers.setVisibility(View.VISIBLE);
        try {
            if (currentChallenge.getHomeTeam().teamSize == 1) {
                layoutForMoreThanOneChallenger.setVisibility(View.GONE);
                layoutForOneVsOneChallengers.setVisibility(View.VISIBLE);
            } else {
                layoutForMoreThanOneChallenger.setVisibility(View.VISIBLE);
                layoutForOneVsOneChallengers.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only builds other than wsfc fill the size label here, for example teamSize 3 gives "3 vs
        // 3". getTeamDetail writes the same label later in every build.
        if (!BuildConfigType.checkBuildConfig(BuildType.wsfc)) {
            try {
                txtTeamSize.setText(currentChallenge.getHomeTeam().teamSize + " vs " + currentChallenge.getHomeTeam().teamSize);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the user's teams for the given size and decides how to join. A 400 shows the server
     * message. A 200 joins at once when size is 1 or exactly one team came back, opens
     * ChallengeSelectTeamFragment when several came back, and shows an error dialog when none did.
     */
    private void getMyTeam(final int size) {

        api.checkInternet(new Runnable() {
            @Override
            public void run() {

                BackgroundWorker.run(getActivity(), "Loading...", new BackgroundWorker.TaskHandler() {

                    @Override
                    public void onError(Exception e) {

                        try {
                            e.printStackTrace();
                            // Any failure while showing this alert is swallowed by the inner
                            // catch.
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Something went wrong FreeStyle..");
                            Log.d("comp", "err");
                        } catch (Exception e1) {
                        }

                    }

                    @Override
                    public void onComplete(Object object) {

                        try {
                            Response response = (Response) object;
                            if (response.code() == 400) {
                                // A 400 error body is parsed as JSON; its "message" field is shown
                                // when present, and the generic error string otherwise.
                                JSONObject obj = new JSONObject(response.errorBody().string());
                                if (obj.has("message")) {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), obj.getString("message"));
                                } else {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                }
                            } else if (response.code() == 200) {
                                FreeStyleMyTeamModel freeStyleMyTeamModel = (FreeStyleMyTeamModel) response.body();
                                ArrayList<FreeStyleMyTeamItems> selectTeamModelArrayList = freeStyleMyTeamModel.getItems();
                                // The size check comes before the list-length check. A one-player
                                // challenge therefore always takes the first team, and an empty
                                // list throws on get(0) into the catch below, so no dialog
                                // appears.
                                if (size == 1) {
                                    setSelectedTeam(selectTeamModelArrayList.get(0));
                                    joinChallenge();
                                } else if (selectTeamModelArrayList.size() == 1) {
                                    setSelectedTeam(selectTeamModelArrayList.get(0));
                                    joinChallenge();
                                } else if (selectTeamModelArrayList.size() > 1) {
                                    // The selection screen gets the origin tag and the required
                                    // size. This branch replaces the current screen and does not
                                    // call joinChallenge itself.
                                    Bundle args = new Bundle();
                                    args.putString("WHERE_FROM", "joinChallenge");
                                    args.putInt("size",size);
                                    FragmentManager manager = getActivity().getSupportFragmentManager();
                                    BaseFragmentUtil.replaceFragment(R.id.container, manager, ChallengeSelectTeamFragment.newInstance(args), false);
                                }
                                else
                                {
                                    // Reached only when the response has no teams and size is not
                                    // 1.
                                    final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                    alertDialog.setTitle("Error");
                                    alertDialog.setMessage("You don't have a team with the required number of players");
                                    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();

                                                }
                                            });
                                    alertDialog.show();
                                }
                            } else {
                                // Any status other than 400 or 200 gets the generic error string.
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                            }


                        } catch (Exception e) {

                            e.printStackTrace();
                        }

                    }

                    @Override
                    public Object backgroundTask() throws Exception {

                        // Runs the Retrofit call synchronously inside the background task;
                        // onComplete treats its argument as the returned Response.
                        return api.getFreeStyleMyTeamObject(size).execute();
                    }
                });

            }
        });
    }

    /**
     * Sends the join request for currentChallenge with selectedTeam's href, so selectedTeam must
     * be set first, as getMyTeam does. A 200 or 204 reloads the challenge with join set to true. A
     * 400 with a message shows a dialog whose OK button opens the info screen marked already
     * joined.
     */
    private void joinChallenge() {

        api.checkInternet(new Runnable() {
            @Override
            public void run() {

                BackgroundWorker.run(getActivity(), "Sending..", new BackgroundWorker.TaskHandler() {

                    @Override
                    public void onError(Exception e) {

                        e.printStackTrace();
                        // Shows the exception's localized message directly; unlike the other
                        // onError handlers, this call has no try around it.
                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), e.getLocalizedMessage());
                        Log.d("comp", "err");

                    }

                    @Override
                    public void onComplete(Object object) {

                        try {
                            Response response = (Response) object;
                            if (response.code() == 400)
                            {
                                JSONObject obj = new JSONObject(response.errorBody().string());
                                if (obj.has("message")){
                                    final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                    alertDialog.setTitle("Error");
                                    alertDialog.setMessage(obj.getString("message"));
                                    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    // The dialog can be dismissed after the fragment has
                                                    // detached or the challenge has been cleared. This
                                                    // check skips navigation in those cases.
                                                    if (currentChallenge != null && getActivity() != null) {
                                                        Bundle args = new Bundle();
                                                        args.putBoolean("ALREADY_JOINED", true);
                                                        args.putSerializable("EXTRA_CHALLENGE", currentChallenge);
                                                        FragmentManager manager = getActivity().getSupportFragmentManager();
                                                        BaseFragmentUtil.replaceFragment(R.id.container, manager, ChallengeInfoFragment.newInstance(args), false);

                                                    }

                                                }
                                            });
                                    alertDialog.show();
                                }  else {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                }
                            } else if (response.code() == 200 || response.code() == 204) {
                                // A successful join is followed by a fresh load of the challenge.
                                // getChallenge with join true then shows the toast and moves to
                                // the info screen.
                                getChallenge(currentChallenge.getHrefId(), true);
                            } else {
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                            }
                        } catch (Exception e) {
                            // The generic error appears only while the fragment is still attached
                            // to an activity.
                            if (getActivity() != null)
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                        }

                    }

                    @Override
                    public Object backgroundTask() throws Exception {

                        return api.joinChallenge(currentChallenge.getHrefId(), selectedTeam.getHref()).execute();
                    }
                });

            }
        });
    }

    /**
     * Loads one challenge by href id and decides where the screen goes. With join false, an open
     * challenge fills this screen and any other status opens the info screen marked already
     * joined. With join true, it confirms the join, opens the info screen and refreshes the
     * freestyle list.
     */
    public void getChallenge(final String hrefId, final boolean join) {
        api.checkInternet(new Runnable() {
            @Override
            public void run() {

                // The worker gets an empty label on the first load and "Loading Challenge.." after
                // a join.
                BackgroundWorker.run(getActivity(), join?"Loading Challenge..":"", new BackgroundWorker.TaskHandler() {

                    @Override
                    public void onError(Exception e) {

                        try {
                            e.printStackTrace();
                            // Prefixing an empty string turns a null exception message into the
                            // text "null" instead of passing null.
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "" + e.getMessage());
                            Log.d("comp", "err");
                        } catch (Exception e1) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onComplete(Object object) {

                        try {
                            Response response = (Response) object;
                            if (response.code() == 400) {
                                JSONObject obj = new JSONObject(response.errorBody().string());
                                if (obj.has("message")) {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), obj.getString("message"));
                                } else {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                }
                            } else if (response.code() == 200) {
                                Gson gson = new Gson();
                                // The body is written to JSON and read back as ChallengeClass.
                                // This converts whatever object getNextHref returns into the
                                // challenge model and replaces the static challenge with the
                                // server's version.
                                String jsonChallenge = gson.toJson(response.body());
                                currentChallenge = gson.fromJson(jsonChallenge, ChallengeClass.class);
                                if (!join) {

                                    // A challenge that is not ReadyForChallenger cannot be joined
                                    // here, so the info screen is shown with ALREADY_JOINED true.
                                    if (currentChallenge != null && currentChallenge.getStatus() != FriendlyStatus.ReadyForChallenger) {
                                        Bundle args = new Bundle();
                                        args.putBoolean("ALREADY_JOINED", true);
                                        args.putSerializable("EXTRA_CHALLENGE", currentChallenge);
                                        FragmentManager manager = getActivity().getSupportFragmentManager();
                                        BaseFragmentUtil.replaceFragment(R.id.container, manager, ChallengeInfoFragment.newInstance(args), false);
                                    } else {
                                        initMain();
                                        // Team challenges load the home team's record. One-player
                                        // challenges load the first home-team member's profile.
                                        if (currentChallenge.getHomeTeam().teamSize > 1) {
                                            getTeamDetail(currentChallenge.getHomeTeam().href);
                                        } else {
                                            getChallengeUserDetail(currentChallenge.getHomeTeam().members.items.get(0).getHrefId());
                                        }
                                    }
                                }
                                else
                                {
                                    Toast.makeText(getActivity(),"Joined", Toast.LENGTH_SHORT).show();
                                    Bundle args = new Bundle();
                                    args.putSerializable("EXTRA_CHALLENGE", currentChallenge);
                                    FragmentManager manager = getActivity().getSupportFragmentManager();
                                    // After a join, the info screen is opened without the
                                    // ALREADY_JOINED flag.
                                    BaseFragmentUtil.replaceFragment(R.id.container, manager, ChallengeInfoFragment.newInstance(args), false);
                                    // Refreshes the list on the freestyle screen through its
                                    // static accessor, so the joined challenge shows its new state
                                    // there.
                                    FreeStyleFragmentOne.getInstance().refreshRecyclerView();

                                }
                            } else {
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public Object backgroundTask() throws Exception {

                        // The path depends on the stored role. For hrefId "abc", a "Sponsor" user
                        // requests "v2/Challenges/abc" and every other role requests
                        // "v2/Users/Me/Player/Challenges/abc".
                        if (!PreferencesManager.getInstance(getActivity()).getUserRole().equals("Sponsor")) {
                            return api.getNextHref("v2/Users/Me/Player/Challenges/" + hrefId).execute();
                        } else {
                            return api.getNextHref("v2/Challenges/" + hrefId).execute();
                        }
                    }
                });

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        // Only forwards to the superclass; this fragment does no result handling of its own.
        super.onActivityResult(requestCode, resultCode, returnedIntent);
    }

    /**
     * Static setter for the shared team. getMyTeam calls it just before joinChallenge, which reads
     * the value in its background task.
     */
    public static void setSelectedTeam(FreeStyleMyTeamItems team) {
        selectedTeam = team;
    }

    /**
     * Fetches the home team by href and fills its win, loss and draw counts, name, size labels and
     * image. The response code is not checked; the body is converted to FreeStyleMyTeamItems
     * through a Gson round trip.
     */
    public void getTeamDetail(final String teamHref) {
        api.checkInternet(new Runnable() {
            @Override
            public void run() {

                BackgroundWorker.run(getActivity(), "Loading...", new BackgroundWorker.TaskHandler() {

                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Something went wrong getting User Detail..");
                            Log.d("comp", "err");
                        } catch (Exception e1) {
                        }
                    }

                    @Override
                    public void onComplete(Object object) {
                        try {
                            Response response = (Response) object;
                            Gson gson = new Gson();
                            String jsonTeam = gson.toJson(response.body());
                            FreeStyleMyTeamItems teamItems = gson.fromJson(jsonTeam, FreeStyleMyTeamItems.class);
                            try {
                                // Each field has its own try, so a missing count shows "0" without
                                // stopping the other fields from filling.
                                txtWins.setText("" + teamItems.getWins().getCount());
                            } catch (Exception e) {
                                txtWins.setText("0");
                            }
                            try {
                                txtLosses.setText("" + teamItems.getLosses().getCount());
                            } catch (Exception e) {
                                txtLosses.setText("0");
                            }
                            try {
                                txtDraws.setText("" + teamItems.getDraws().getCount());
                            } catch (Exception e) {
                                txtDraws.setText("0");
                            }

                            try {
                                txtTeamName.setText("" + teamItems.getTeamName());
                            } catch (Exception e) {
                                // A missing team name falls back to the text "0".
                                txtTeamName.setText("0");
                            }

                            try {
                                // Writes the size label in every build type. For teamSize 2, this
                                // label reads "2 vs 2" and txtTeamSize2 reads "2".
                                txtTeamSize.setText(currentChallenge.getHomeTeam().teamSize + " vs " + currentChallenge.getHomeTeam().teamSize);
                            } catch (Exception e) {
                                txtTeamSize.setText("0");
                            }

                            try {
                                txtTeamSize2.setText("" + currentChallenge.getHomeTeam().teamSize);
                            } catch (Exception e) {
                                txtTeamSize2.setText("");
                            }

                            try {
                                Picasso.get()
                                        .load(teamItems.getTeamImageUrl())
                                        .placeholder(android.R.color.transparent)
                                        .fit()
                                        .centerInside()
                                        .into(imageTeam);
                            } catch (Exception e) {
                                imageTeam.setImageBitmap(null);
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getNextHref(teamHref).execute();
                    }
                });

            }
        });

    }

    /**
     * Loads the single challenger's profile by href id and fills the one-versus-one panel. The
     * body is cast straight to User, and each field falls back to an empty string or "0" when its
     * value cannot be read.
     */
    public void getChallengeUserDetail(final String hrefId) {
        api.checkInternet(new Runnable() {
            @Override
            public void run() {

                BackgroundWorker.run(getActivity(), "Loading..", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Something went wrong getting User Detail..");
                            Log.d("comp", "err");
                        } catch (Exception e1) {
                        }
                    }

                    @Override
                    public void onComplete(Object object) {
                        try {
                            Response response = (Response) object;
                            userChallenge = (User) response.body();
                            // Reads the username straight from the body. A null body throws here,
                            // and the outer catch leaves every field as it was.
                            Log.d("user real", "" + ((User) response.body()).getUsername());
                            try {
                                userName.setText(userChallenge.getUsername());
                            } catch (Exception e) {
                                userName.setText("");
                            }

                            try {
                                userAge.setText("" + userChallenge.getAge());
                            } catch (Exception e) {
                                userAge.setText("");
                            }

                            try {
                                // Shows the country code, not a country name.
                                userCountry.setText(userChallenge.getCountry().code);
                            } catch (Exception e) {
                                userCountry.setText("");
                            }
                            try {
                                userClub.setText(userChallenge.getPrimaryOrganization().getName());
                            } catch (Exception e) {
                                userClub.setText("");
                            }
                            try {
                                // The badges field shows the count of all-time skills.
                                userBadges.setText(String.valueOf("" + userChallenge.getPlayerDetail().getStatsByPeriod().stats.allTime.skills.count));
                            } catch (Exception e) {
                                userBadges.setText("0");
                            }

                            try {
                                // The goals field shows all-time skill points plus all-population
                                // challenge points, for example 120 + 30 shows "150". If either
                                // path is missing, the catch shows "0".
                                userGoals.setText("" + (userChallenge.getPlayerDetail().getStatsByPeriod().stats.allTime.skills.points + userChallenge.getPlayerDetail().getStatsByPeriod().stats.allTime.challengeStatsByPopulation.stats.all.points));
                            } catch (Exception e) {
                                userGoals.setText("0");
                            }
                            try {
                                // The points field shows the count of international challenges
                                // from the all-time stats.
                                userPoints.setText("" + String.valueOf(userChallenge.getPlayerDetail().getStatsByPeriod().stats.allTime.challengeStatsByPopulation.stats.international.count));
                            } catch (Exception e) {
                                userPoints.setText("0");
                            }
                            try {
                                // Avatar and flag load in separate tries, so a failed avatar does
                                // not block the flag.
                                Picasso.get()
                                        .load(userChallenge.getAvatarURL())
                                        .placeholder(android.R.color.transparent)
                                        .fit()
                                        .centerInside()
                                        .into(circleImageProfile);
                            } catch (Exception e) {
                                circleImageProfile.setImageBitmap(null);
                            }
                            try {
                                Picasso.get()
                                        .load(userChallenge.getCountry().flagUrl)
                                        .placeholder(android.R.color.transparent)
                                        .fit()
                                        .centerInside()
                                        .into(imageCountryFlag);
                            } catch (Exception e) {
                                imageCountryFlag.setImageBitmap(null);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getUserInfo(hrefId).execute();
                    }
                });

            }
        });

    }

}
