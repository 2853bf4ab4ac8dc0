/*
 * Shows the stored user's profile: name, age, country, club, stat counts, badge, virtual coach,
 * and the organizations and teams. When the view is created it binds the views, makes the avatar
 * open a photo picker and makes pull-to-refresh call getUserDetail. It also passes a runnable to
 * getUserDetailRunnable; that runnable resumes ProfileSettingsFragment2, loads organizations and
 * then fills the teams list. onCreateActivityInflate copies the user kept in PreferencesManager
 * into the labels and images; it runs on every resume and after each successful refresh. A static
 * field keeps the latest instance from newInstance, so ProfileSettingsFragment can ask for a
 * repaint through getInstance.
 */
package solderel.topya.Modules.player.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.heapanalytics.android.internal.HeapInternal;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.Filter.FilterItem;
import solderel.topya.Model.user.User;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.listeners.OnGetOrganizationsComplete;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

public class ProfileSettingsFragment1 extends Fragment {

    // the fragment initialization parameter
    private static final String ARG_POSITION = "position";

    @BindView(R.id.profile_image)
    public ImageView imageProfile;

    @BindView(R.id.imageCoach)
    public ImageView imageCoach;

    @BindView(R.id.badge_image)
    public ImageView imageBadge;

    @BindView(R.id.countryFlag)
    public ImageView imageountryFlag;

    @BindView(R.id.textViewInfoName)
    public TextView profileName;

    @BindView(R.id.textViewInfoCountry)
    public TextView profileCountry;

    @BindView(R.id.textViewInfoAge)
    public TextView profileAge;

    @BindView(R.id.textViewInfoClub)
    public TextView profileClub;

    @BindView(R.id.fans_txt_view)
    public TextView profileFansNum;

    @BindView(R.id.fanOf_txt_view)
    public TextView profileFanOfNum;

    @BindView(R.id.goals_txt_view)
    public TextView profileGoalsNum;

    @BindView(R.id.caps_txt_view)
    public TextView profileCapsNum;

    @BindView(R.id.skills_txt_view)
    public TextView profileSkillsNum;

    @BindView(R.id.teams_text_view)
    public TextView profileTeamsList;

    @BindView(R.id.wins_txt_view)
    public TextView profileWinsCount;

    @BindView(R.id.draws_txt_view)
    public TextView profileDrawsCount;

    @BindView(R.id.loses_txt_view)
    public TextView profileLossesCount;

    @BindView(R.id.inProgress_txt_view)
    public TextView profileInProgressCount;

    @BindView(R.id.coach_name_txt_view)
    public TextView virtualCoachName;

    @BindView(R.id.remaining_challenges)
    public TextView profileRemainingChallengesCount;

    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.teamsProgress)
    public ProgressBar teamsProgress;

    @BindView(R.id.txt_empty_teams)
    public TextView txt_empty_teams;

    /**
     * Set by newInstance and returned by getInstance; nothing here clears it when the view is
     * destroyed.
     */
    public static ProfileSettingsFragment1 f;

    private Unbinder unbinder;
    public User mainUser;
    private RestApi api;


    /**
     * The position is stored in the arguments under "position"; this class never reads it back.
     */
    public static ProfileSettingsFragment1 newInstance(int position) {
        f = new ProfileSettingsFragment1();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        f.setArguments(args);
        return f;
    }

    public static ProfileSettingsFragment1 getInstance() {
        return f;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.profile_settings1, container, false);

        unbinder = ButterKnife.bind(this,rootView);

        imageProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click to the Heap analytics library before the dialog opens.
                HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
                // Passing the parent fragment sends permission and activity results to it; the
                // parent's permission handler uses the same codes, 200 for the gallery and 100 for
                // the camera.
                MyGlobalFunctions.takeOrSelectPhotoDialog(getParentFragment(), getActivity(), 200,
                        100);
            }
        });

        api = new RestApi(getActivity());

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Each outcome of getUserDetail's result handler stops the refresh
                        // spinner.
                        getUserDetail();
                    }
                }
        );

        MyGlobalFunctions.getUserDetailRunnable(getActivity(), new Runnable() {
            @Override
            public void run() {
                // getActivity is null once the fragment is detached, so the second tab is resumed
                // only while this fragment is still attached.
                if(getActivity() != null && ProfileSettingsFragment2.getInstance() != null) {
                    ProfileSettingsFragment2.getInstance().onResume();
                }

                MyGlobalFunctions.getOrganizations(getActivity(), null, null, new OnGetOrganizationsComplete() {
                    @Override
                    public void onGetOrganizations(User getOrganizationsUser) {

                        // Unbinding sets teamsProgress to null, so this check keeps a callback
                        // that arrives after the view is destroyed from crashing.
                        if(teamsProgress != null) {
                            teamsProgress.setVisibility(View.GONE);
                        }

                        populateTeamsAndOrgs();
                    }
                });
            }
        });

        return rootView;
    }


    /**
     * Reads the user from PreferencesManager on each call, not from the mainUser field. Each group
     * of labels sits in its own try, so a missing part leaves the other labels filled. A null user
     * throws at the username line, which is outside any try.
     */
    public void onCreateActivityInflate() {
        mainUser = PreferencesManager.getInstance(getActivity()).getUser();

        HeapInternal.suppress_android_widget_TextView_setText(profileName,mainUser.getUsername());
        if (mainUser.getPlayerDetail() != null) {
            // One try covers all these stat labels; a null anywhere in a chain stops the rest of
            // the block and leaves the later labels with their old text.
            try {

                HeapInternal.suppress_android_widget_TextView_setText(profileAge,""+ mainUser.getAge());
                // The goals label shows the sum of all-time skill points and all-population
                // challenge points, e.g. 30 and 45 show as 75.
                HeapInternal.suppress_android_widget_TextView_setText(profileGoalsNum,"" + (mainUser.getPlayerDetail().getStatsByPeriod().stats.allTime.skills.points +
                        mainUser.getPlayerDetail().getStatsByPeriod().stats.allTime.challengeStatsByPopulation.stats.all.points));
                // Caps shows the all-time count of international challenges.
                HeapInternal.suppress_android_widget_TextView_setText(profileCapsNum,"" + mainUser.getPlayerDetail().getStatsByPeriod().stats.allTime.challengeStatsByPopulation.stats.international.count);
                HeapInternal.suppress_android_widget_TextView_setText(profileSkillsNum,"" + mainUser.getPlayerDetail().getStatsByPeriod().stats.allTime.skills.count);

                // Only the first badge is shown; a null or empty list hides the badge image.
                if (mainUser.getBadges().getItems()!=null && !mainUser.getBadges().getItems().isEmpty()) {
                    imageBadge.setVisibility(View.VISIBLE);
                    Picasso.get().load(mainUser.getBadges().getItems().get(0).getImageUrl()).placeholder(android.R.color.transparent).fit().centerInside().into(imageBadge);
                }else{
                    imageBadge.setVisibility(View.GONE);
                }
                HeapInternal.suppress_android_widget_TextView_setText(profileFansNum,""+mainUser.getPlayerDetail().getFans().count);
                HeapInternal.suppress_android_widget_TextView_setText(profileWinsCount,""+ mainUser.getPlayerDetail().getStatsByPeriod().stats.allTime.challengeStatsByPopulation.stats.all.win);
                HeapInternal.suppress_android_widget_TextView_setText(profileDrawsCount,""+ mainUser.getPlayerDetail().getStatsByPeriod().stats.allTime.challengeStatsByPopulation.stats.all.draw);
                HeapInternal.suppress_android_widget_TextView_setText(profileLossesCount,""+ mainUser.getPlayerDetail().getStatsByPeriod().stats.allTime.challengeStatsByPopulation.stats.all.loss);
                HeapInternal.suppress_android_widget_TextView_setText(profileInProgressCount,""+ mainUser.getPlayerDetail().getStatsByPeriod().stats.allTime.challengeStatsByPopulation.stats.all.inProgress);


            }catch (Exception e){
                e.printStackTrace();
            }

        }
        try {
            // Shows the country code; a missing country blanks the label.
            HeapInternal.suppress_android_widget_TextView_setText(profileCountry, mainUser.getCountry().code);
        }catch (Exception e) {
            HeapInternal.suppress_android_widget_TextView_setText(profileCountry,"");
        }

        try {
            // A null remaining count is shown as unlimited; 3, for example, shows as "Number
            // Remaining: 3".
            if (mainUser.getPlayerDetail() != null && mainUser.getPlayerDetail().getChallengesRemaining() != null) {
                HeapInternal.suppress_android_widget_TextView_setText(profileRemainingChallengesCount, "Number Remaining: " + mainUser.getPlayerDetail().getChallengesRemaining());
            } else {
                HeapInternal.suppress_android_widget_TextView_setText(profileRemainingChallengesCount, "Number Remaining: Unlimited");
            }

        }catch (Exception e) {
            HeapInternal.suppress_android_widget_TextView_setText(profileRemainingChallengesCount,"Number Remaining: Unlimited");
        }

        try {
            HeapInternal.suppress_android_widget_TextView_setText(profileClub,""+mainUser.getPrimaryOrganization().getName());
        }catch (Exception e) {
            HeapInternal.suppress_android_widget_TextView_setText(profileClub,"");
        }

        try {
            HeapInternal.suppress_android_widget_TextView_setText(profileFanOfNum,""+mainUser.getFanOf().getCount());
        }catch (Exception e) {
            HeapInternal.suppress_android_widget_TextView_setText(profileFanOfNum,"");
        }

        try {
            // A missing coach or coach name shows "MISSING COACH".
            HeapInternal.suppress_android_widget_TextView_setText(virtualCoachName,mainUser.getPlayerDetail().getVirtualCoach().name);
            }catch (Exception e){
            HeapInternal.suppress_android_widget_TextView_setText(virtualCoachName, "MISSING COACH");
        }
        try {
            Picasso.get().load(mainUser.getCountry().flagUrl).placeholder(android.R.color.transparent).fit().centerInside().into(imageountryFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This avatar load is outside any try, so it runs even when the flag load failed.
        Picasso.get().load(mainUser.getAvatarURL()).placeholder(android.R.color.transparent).fit().centerInside().into(imageProfile);
        try {
            Picasso.get().load(mainUser.getPlayerDetail().getVirtualCoach().avatarURL).placeholder(android.R.color.transparent).fit().centerInside().into(imageCoach);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * After the connectivity check, the blocking execute() call runs in BackgroundWorker's
     * backgroundTask, and its Response is handled in onComplete.
     */
    public void getUserDetail() {

        api.checkInternet(new Runnable() {
            @Override
            public void run() {

                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {

                    @Override
                    public void onError(Exception ex) {
                        ex.printStackTrace();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onComplete(Object result) {
                        try {
                            Response<User> response = (Response<User>) result;
                            // Only status 200 counts as success. The new user is saved to
                            // preferences, so later reads of the stored user see it, and then the
                            // labels are redrawn.
                            if (response.code() == 200) {
                                mainUser = response.body();
                                PreferencesManager.getInstance(getActivity()).addUser(mainUser);
                                mSwipeRefreshLayout.setRefreshing(false);
                                onCreateActivityInflate();
                            } else {
                                mSwipeRefreshLayout.setRefreshing(false);
                                // For any other status, the error body is parsed as JSON and its
                                // "message" is shown, or the generic error text if there is none.
                                // A body that is not JSON throws into the catch below.
                                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                if (jsonObject.has("message")) {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(),
                                            jsonObject.getString("message"));
                                } else {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(),
                                            getString(R.string.error_message));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The view or the activity may be gone by the time the response
                            // arrives, so both are checked before use.
                            if (mSwipeRefreshLayout != null) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                            if (getActivity() != null) {
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(),
                                        getString(R.string.error_message));
                            }
                        }

                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getUserDetail().execute();
                    }
                });

            }
        });
    }

    /**
     * Builds one text block, e.g. organizations A and B and team T give
     * "Organizations:\nA\nB\n\nTeams:\nT\n". Returns early once the views are unbound.
     */
    private void populateTeamsAndOrgs() {
        if (profileTeamsList == null) {
            return;
        }
        mainUser = PreferencesManager.getInstance(getActivity()).getUser();
        try {
            String teamsText = "";
            if (mainUser.getPlayerDetail().getOrganizations().getItems().size() > 0) {
                teamsText += "Organizations:\n";
                for (int i = 0; i < mainUser.getPlayerDetail().getOrganizations().getItems().size(); i++) {
                    FilterItem teamModel = mainUser.getPlayerDetail().getOrganizations().getItems().get(i);
                    // Uses the organization's name first and the item's own name otherwise. A name
                    // is skipped if it already appears anywhere in the text, the header included,
                    // because the check is a substring match.
                    if (teamModel.getOrganization() != null && teamModel.getOrganization().getName() != null && !(teamsText.contains(teamModel.getOrganization().getName()))){
                        teamsText += teamModel.getOrganization().getName()+"\n";
                    } else if (teamModel.getName() != null && !teamsText.contains(teamModel.getName())) {
                        teamsText += teamModel.getName()+"\n";
                    }
                }
            }
            // Team names are added without any duplicate check.
            if (mainUser.getPlayerDetail().getTeams().getItems().size() > 0) {
                teamsText += "\nTeams:\n";
                for (int j = 0; j < mainUser.getPlayerDetail().getTeams().getItems().size(); j++) {
                    teamsText += mainUser.getPlayerDetail().getTeams().getItems().get(j).getName()+"\n";
                }
            }
            HeapInternal.suppress_android_widget_TextView_setText(profileTeamsList,teamsText);
            // Text that is empty after trimming shows the empty-teams message. An exception, such
            // as a null organizations list, also clears the text and shows that message.
            if (teamsText.trim().equalsIgnoreCase("")) {
                txt_empty_teams.setVisibility(View.VISIBLE);
            } else {
                txt_empty_teams.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            HeapInternal.suppress_android_widget_TextView_setText(profileTeamsList,"");
            txt_empty_teams.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repaints from the stored user each time the fragment becomes visible.
        onCreateActivityInflate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets every bound view to null; the late callbacks above check for null before
        // using a view.
        unbinder.unbind();
    }

}
