/*
 * Lets a coach add other coaches to the team passed in the intent under "MyTeam". onCreate binds
 * the views, loads the stored user and the team, and takes teamHref from the first coach's primary
 * organization. It then creates api and the adapter and calls getCoaches, which fetches candidate
 * coaches, pre-selects those already on the team and refreshes the list. The button builds a
 * payload with the current user followed by each selected coach and passes it to addMember.
 * addMember posts the payload and finishes with RESULT_OK on 200 or 204. Both requests run through
 * api.checkInternet and BackgroundWorker.run, and failures are shown in an alert dialog.
 */
package solderel.topya.Modules.coach.my_teams.info;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.CoachesToInviteModel;
import solderel.topya.Model.FreeStyleMyTeamItems;
import solderel.topya.Model.user.User;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.data.UserMemberUpdate;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

public class AddAnotherCoachMembersActivity extends FragmentActivity {

    @BindView(R.id.toolbar_actionbar)
    public ToolbarModule mToolbar;
    @BindView(R.id.create_a_team)
    public Button buttonCreateTeam;
    @BindView(R.id.mainTitle)
    public TextView mainTitle;
    private User userMain;

    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;
    private InviteCoachMembersAdapter mAdapter;

    /**
     * Sent as the second argument of coachesToInviteModelCall. It keeps this initial value when
     * onCreate cannot derive an organization href.
     */
    String teamHref = "";
    boolean hasCreate = false;

    ////Current Team////
    FreeStyleMyTeamItems myTeam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.freestyle_invite_team_member);
        // Must run before any bound field is touched. It fills mToolbar, buttonCreateTeam,
        // mainTitle and mRecyclerView, so the setText call below depends on it.
        ButterKnife.bind(this);
        mainTitle.setText("INVITE COACH");

        // This user becomes the first entry of every invite payload built by the button handler.
        userMain = PreferencesManager.getInstance(AddAnotherCoachMembersActivity.this).getUser();

        // The back arrow is looked up inside the toolbar view. Tapping it finishes without setting
        // a result.
        ImageView backArrow = mToolbar.findViewById(R.id.backArrow);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The team drives three things: teamHref below, the pre-selection loop in getCoaches, and
        // the target href passed to addMember.
        myTeam = (FreeStyleMyTeamItems) getIntent().getSerializableExtra("MyTeam");
        try {
            // Any missing link in this chain (no coaches, empty list, null organization) is
            // swallowed, so teamHref keeps its initial value and the coach request still
            // goes out with it.
            teamHref = myTeam.getCoaches().getItems().get(0).getPrimaryOrganization().getHref();
        } catch (Exception e) {
        }

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Starts the adapter with an empty model, so no rows show until getCoaches replaces
        // fansSearched.
        CoachesToInviteModel coaches = new CoachesToInviteModel();
        // api must exist before getCoaches and before any button click, since both use it.
        api = new RestApi(AddAnotherCoachMembersActivity.this);
        mAdapter = new InviteCoachMembersAdapter(AddAnotherCoachMembersActivity.this, coaches);
        mRecyclerView.setAdapter(mAdapter);


        if (hasCreate) {
            buttonCreateTeam.setText("Create a Team");
        } else {
            buttonCreateTeam.setText("Invite Members");
        }

        buttonCreateTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This holds both the coaches pre-selected in getCoaches and the ones picked in the list.
                HashMap<String, User> myMembersToInvite = mAdapter.myMembersToInvite;
                // The signed-in user is always added first, ahead of the selected coaches.
                ArrayList<UserMemberUpdate> members = new ArrayList<>();
                UserMemberUpdate uMU2;
                uMU2 = new UserMemberUpdate();
                uMU2.userHref = userMain.getHref();
                uMU2.firstName = userMain.getFirstName();
                uMU2.lastName = userMain.getLastName();
                members.add(uMU2);
                // An entry whose value throws while being read is skipped, and the remaining
                // coaches are still added.
                for (Map.Entry<String, User> entry : myMembersToInvite.entrySet()) {
                    try {
                    uMU2 = new UserMemberUpdate();
                    uMU2.userHref = entry.getValue().getHref();
                    uMU2.firstName = entry.getValue().getFirstName();
                    uMU2.lastName = entry.getValue().getLastName();
                    members.add(uMU2);
                    } catch (Exception e) {
                        e.getLocalizedMessage();
                    }
                }

                // The team's href id is the target; an empty selection still sends the current
                // user alone.
                addMember(myTeam.getHrefId(), members);
            }
        });


        // Called last because it needs api, mAdapter, myTeam and teamHref, which are all set
        // above.
        getCoaches();

    }

    private RestApi api;

    /**
     * Checks connectivity, then loads inviteable coaches off the main flow with a progress
     * message. It merges the result into the adapter and redraws the list.
     */
    private void getCoaches() {
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(AddAnotherCoachMembersActivity.this, "Loading Coaches...", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete(Object result) {
                        try {
                            Response<Object> response = (Response<Object>) result;
                            // Only 200 is treated as success here. Any other code is reported from
                            // the error body.
                            if (response.code() == 200) {
                                CoachesToInviteModel coaches = (CoachesToInviteModel) response.body();
                                // The adapter's data is replaced only when items are present.
                                // Otherwise the loop below throws inside the inner try, and only
                                // the pre-selection is skipped.
                                if (coaches.getItems() != null) {
                                mAdapter.fansSearched = coaches;
                                }
                                // Pre-select coaches that are already on the team
                                try {
                                    // Pre-selects coaches already on the team by matching userId
                                    // case-insensitively, keyed by userId so each coach is held
                                    // once. Any exception here (null items or ids) stops the rest
                                    // of the pre-selection, but the list is still refreshed.
                                    for (int jj = 0; jj < myTeam.getCoaches().getItems().size(); jj++) {
                                        for (int i = 0; i < coaches.getItems().size(); i++) {
                                            if (myTeam.getCoaches().getItems().get(jj).getUserId().equalsIgnoreCase(coaches.getItems().get(i).getUserId())) {
                                                mAdapter.myMembersToInvite.put(coaches.getItems().get(i).getUserId(), coaches.getItems().get(i));
                                            }
                                        }
                                    }
                                } catch (Exception e) {

                                }
                                // Runs even when pre-selection fails partway, so whatever was
                                // merged is still shown.
                                mAdapter.updateRecyclerView();
                            } else {
                                // Shows the server's "message" field when present, otherwise the
                                // generic string. A body that is not JSON falls through to the
                                // outer catch.
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                if (jObjError.has("message")) {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(AddAnotherCoachMembersActivity.this, jObjError.getString("message"));
                                } else {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(AddAnotherCoachMembersActivity.this, getString(R.string.error_message));
                                }
                            }
                        } catch (Exception e) {
                            MyGlobalFunctions.showAlertDialogWithTwoButton(AddAnotherCoachMembersActivity.this, getString(R.string.error_message));
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // Executes the call synchronously inside the background task, with the
                        // role "Coach" and the derived teamHref.
                        return api.coachesToInviteModelCall("Coach", teamHref).execute();
                    }
                });
            }
        });
    }//getCoaches

    /**
     * Posts the member list to the team. On success it closes the screen so the caller can reload;
     * on failure it stays open with a dialog.
     */
    private void addMember(String myTeamHref, ArrayList<UserMemberUpdate> members) {

        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(AddAnotherCoachMembersActivity.this, "Loading...", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        // Unlike getCoaches, a background failure here also shows the generic
                        // dialog, so the user knows the invite did not go through.
                        e.printStackTrace();
                        MyGlobalFunctions.showAlertDialogWithTwoButton(AddAnotherCoachMembersActivity.this, getString(R.string.error_message));
                    }

                    @Override
                    public void onComplete(Object result) {
                        try {
                            Response<Object> response = (Response<Object>) result;
                            Log.d("resCode() -> ", response.code() + "");
                            // 204 is accepted as well as 200, so an empty success body still
                            // counts as success.
                            if (response.code() == 200 || response.code() == 204) {
                                // Signals the starting activity that members were added, before
                                // this screen closes.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                if (jObjError.has("message")) {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(AddAnotherCoachMembersActivity.this, jObjError.getString("message"));
                                } else {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(AddAnotherCoachMembersActivity.this, getString(R.string.error_message));
                                }
                            }
                        } catch (Exception e) {
                            MyGlobalFunctions.showAlertDialogWithTwoButton(AddAnotherCoachMembersActivity.this, getString(R.string.error_message));
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // myTeamHref and members are captured from the click handler's arguments.
                        return api.addCoachToTeam(myTeamHref, members).execute();
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the stored user on each resume, so the first payload entry uses the
        // latest saved profile.
        userMain = PreferencesManager.getInstance(AddAnotherCoachMembersActivity.this).getUser();
    }
}
