/*
 * Runs a screen where a coach builds a list of players to invite to one team and sends it. On
 * start it reads the team id and name from the intent and fetches the team's existing invitations,
 * which join the list marked as already invited. The add button validates the contact field and
 * appends a new player. Done may first append the pending entry, then addMembers drops
 * already-invited players and posts the rest. The same ArrayList is shown by the adapter, counted
 * in the header and sent to the server, so a removal in one place shows in all three.
 */
package solderel.topya.Modules.coach.my_teams.info;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Response;

import solderel.topya.Model.FreeStyleMyTeamItems;
import solderel.topya.Model.TeamMemberModel;
import solderel.topya.Model.user.User;
import solderel.topya.R;
import solderel.topya.api.Constants;
import solderel.topya.api.RestApi;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

public class CoachWizardAddPlayersToTeam extends AppCompatActivity {
    /**
     * Read from the EXTRA_TEAM_ID intent extra in onCreate and used by both the invitations
     * request and the send.
     */
    String teamId = "";
    @BindView(R.id.listToScroll)
    public ListView listToScroll;
    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolbar;
    @BindView(R.id.textViewFirstName)
    public EditText textViewFirstName;
    @BindView(R.id.textViewLastName)
    public EditText textViewLastName;
    @BindView(R.id.textViewEmail)
    public EditText textViewEmail;
    @BindView(R.id.buttonSend)
    public Button btnAdd;
    @BindView(R.id.buttonCancel)
    public Button btnDone;
    @BindView(R.id.txtTop)
    public TextView txtTop;
    @BindView(R.id.textViewFooter)
    public TextView footerStaticText;
    /**
     * Shared with the adapter by reference; holds fetched invitations as well as players added on
     * this screen.
     */
    ArrayList<TeamMemberModel> listOfPlayersToShow = new ArrayList<>();
    /**
     * Set to the number of players in the last successful send and returned as the teamsize extra;
     * stays 0 if nothing was sent.
     */
    public int listOfTeamsSent = 0;
    /**
     * Application context, assigned partway through onCreate and used for toasts; the click
     * listeners only fire after onCreate returns, so it is set by then.
     */
    private Context mContext;
    private boolean isNewMemberAdded = false;
    private CoachWizardAddPlayersAdapter adapter;
    private RestApi api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coach_wizard_invite_players_layout);
        // Fills the @BindView fields; every use of those fields below depends on this having run.
        ButterKnife.bind(this);
        TextView title = (TextView) mToolbar.findViewById(R.id.mainTitle);
        RelativeLayout relativeNotificationView = (RelativeLayout) mToolbar.findViewById(R.id
                .relativeNotificationView);
        title.setText("Add Players Directly");
        relativeNotificationView.setVisibility(View.INVISIBLE);
        ImageView backArrow = (ImageView) mToolbar.findViewById(R.id.backArrow);
        backArrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        backArrow.setVisibility(View.VISIBLE);


        teamId = getIntent().getStringExtra("EXTRA_TEAM_ID");
        // Used only for the footer text.
        String teamName = getIntent().getStringExtra("EXTRA_TEAM_NAME");

        btnAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This rejects an empty field or text that is neither a valid email nor a valid
                // phone, and shows a toast. The name fields are not checked here, but the button
                // is only enabled when they are non-empty.
                if (textViewEmail.getText().toString().isEmpty() ||
                        !(MyGlobalFunctions.
                                isValidEmail(textViewEmail.getText().toString()) ||
                                MyGlobalFunctions.
                                        isValidPhone(textViewEmail.getText().toString()))) {
                    Toast.makeText(mContext, "Please insert valid Email or Phone Number",
                            Toast.LENGTH_SHORT).show();
                } else {
                    TeamMemberModel playerTeamModel = new TeamMemberModel();
                    playerTeamModel.setFirstName(textViewFirstName.getText().toString());
                    playerTeamModel.setLastName(textViewLastName.getText().toString());
                    // The single contact field may hold either an email or a phone number.
                    playerTeamModel.addPhoneOrEmail(textViewEmail.getText().toString());
                    listOfPlayersToShow.add(playerTeamModel);
                    // Passing the same list again just refreshes the rows.
                    adapter.setItems(listOfPlayersToShow);
                    // The counter includes already-invited rows, for example 3 fetched plus 1
                    // added shows [4].
                    txtTop.setText(Html.fromHtml("Players Invited: " +
                            "<font color='#946711'>[" + listOfPlayersToShow.size() + "]" +
                            "</font>"));
                    // Clearing the fields fires the text watcher, which disables add again; the
                    // explicit check below reaches the same state.
                    textViewFirstName.setText("");
                    textViewLastName.setText("");
                    textViewEmail.setText("");
                    isNewMemberAdded = true;
                    checkIfSendButtonEnabled();
                }
            }
        });

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With either name empty, the pending form is ignored and the list is sent as it
                // stands. Only a fully named entry is validated and added before sending.
                if (textViewLastName.getText().toString().isEmpty() ||
                        textViewFirstName.getText().toString().isEmpty()) {
                    addMembers(teamId, listOfPlayersToShow, true);
                } else if (textViewEmail.getText().toString().isEmpty() ||
                        !(MyGlobalFunctions.
                                isValidEmail(textViewEmail.getText().toString()) ||
                                MyGlobalFunctions.
                                        isValidPhone(textViewEmail.getText().toString()))) {
                    Toast.makeText(mContext, "Please insert valid Email or Phone Number",
                            Toast.LENGTH_SHORT).show();
                } else {
                    TeamMemberModel playerTeamModel = new TeamMemberModel();
                    playerTeamModel.setFirstName(textViewFirstName.getText().toString());
                    playerTeamModel.setLastName(textViewLastName.getText().toString());
                    playerTeamModel.addPhoneOrEmail(textViewEmail.getText().toString());
                    listOfPlayersToShow.add(playerTeamModel);
                    // Both calls to addMembers pass true for finish, so either dialog's OK closes
                    // the screen.
                    addMembers(teamId, listOfPlayersToShow, true);
                }

            }
        });
        mContext = getApplicationContext();
        // Re-evaluates the add button after any edit in the three fields.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkIfSendButtonEnabled();
            }
        };
        textViewFirstName.addTextChangedListener(watcher);
        textViewLastName.addTextChangedListener(watcher);
        textViewEmail.addTextChangedListener(watcher);
        try {
            footerStaticText.setText("Add Players to " + teamName);
        } catch (Exception e) {
            footerStaticText.setText("Add Players to your team");
        }
        // Starts disabled because all three fields start empty.
        btnAdd.setEnabled(false);


        // After a swipe delete the adapter has already removed the player from
        // listOfPlayersToShow, so this only redraws the counter.
        adapter = new CoachWizardAddPlayersAdapter(this, new Runnable() {
            @Override
            public void run() {
                txtTop.setText(Html.fromHtml("Players Invited: " +
                        "<font color='#946711'>[" + listOfPlayersToShow.size() + "]" +
                        "</font>"));
            }
        });
        listToScroll.setAdapter(adapter);
        adapter.setItems(listOfPlayersToShow);
        txtTop.setText(Html.fromHtml("Players Invited: " +
                "<font color='#946711'>[" + listOfPlayersToShow.size() + "]" +
                "</font>"));
        // api must exist before the fetch below, which uses it.
        api = new RestApi(this);
        getInvitationsSent();

    }

    /**
     * Enables add only when all three fields are non-empty; the email or phone format is checked
     * later, on click.
     */
    private void checkIfSendButtonEnabled() {
        if (textViewFirstName.getText().toString().isEmpty()
                || textViewLastName.getText().toString().isEmpty()
                || textViewEmail.getText().toString().isEmpty()) {
            btnAdd.setEnabled(false);
        } else {
            btnAdd.setEnabled(true);
        }
    }

    private void addMembers(final String teamId, final ArrayList<TeamMemberModel>
            teamMemberModels, final boolean finish) {

        // Players that were already invited are not sent again
        for (int i = 0; i < teamMemberModels.size(); i++) {
            TeamMemberModel teamMemberModel = teamMemberModels.get(i);
            if (teamMemberModel.isAlreadyInvited()) {
                // Both callers pass listOfPlayersToShow, so this shrinks the displayed list too.
                // i-- keeps the index on the element that shifted down. With [A invited, B], A is
                // removed at 0, i becomes -1 then 0, and B is still checked.
                teamMemberModels.remove(teamMemberModel);
                i--;
            }
        }
        // With nothing new to send, the screen closes without calling setResult.
        if (teamMemberModels.isEmpty()) {
            finish();
            return;
        }

        // The send runs inside the callback given to api.checkInternet, and BackgroundWorker runs
        // it with a progress message.
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(CoachWizardAddPlayersToTeam.this, "Sending Invite...", new BackgroundWorker.TaskHandler() {
                    @Override
                    public Object backgroundTask() throws Exception {
                        // execute() makes the Retrofit call synchronously, which is why it sits in
                        // the background task; its Response is handed to onComplete.
                        return CoachWizardAddPlayersToTeam.this.api.addMembertoTeam(teamId, teamMemberModels).execute();
                    }
                    @Override
                    public void onError(final Exception e) {
                        // Reached for thrown exceptions and, through onComplete, for non-success
                        // HTTP status codes.
                        e.printStackTrace();
                        try {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(CoachWizardAddPlayersToTeam.this);
                            builder1.setTitle(Constants.APP_VARIANT_NAME);
                            builder1.setMessage("Invitation Not Sent.");
                            builder1.setNeutralButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            if (finish) {

                                                // Result code 20000 carries teamsize, which after a
                                                // failure holds the count from an earlier successful
                                                // send, or 0.
                                                CoachWizardAddPlayersToTeam.this.setResult(20000,
                                                        new Intent().putExtra("teamsize", CoachWizardAddPlayersToTeam.this.listOfTeamsSent));
                                                CoachWizardAddPlayersToTeam.this.finish();
                                            } else {
                                                textViewFirstName.setText("");
                                                textViewLastName.setText("");
                                                textViewEmail.setText("");
                                                checkIfSendButtonEnabled();
                                            }

                                        }
                                    });
                            // Not cancelable, so the only way out is OK and its handler.
                            builder1.setCancelable(false);
                            builder1.show();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                    }
                    @Override
                    public void onComplete(Object data) {
                        // A non-2xx response is treated as an error, for example status 500
                        // becomes an Exception with the message HTTP 500.
                        if (!((Response) data).isSuccessful()) {
                            onError(new Exception("HTTP " + ((Response) data).code()));
                            return;
                        }
                        try {
                            // Counts only the newly sent players, because already-invited ones
                            // were removed before the request.
                            CoachWizardAddPlayersToTeam.this.listOfTeamsSent = teamMemberModels.size();

                            AlertDialog.Builder builder1 = new AlertDialog.Builder(CoachWizardAddPlayersToTeam.this);
                            builder1.setTitle(Constants.APP_VARIANT_NAME);
                            builder1.setMessage("Invitation Sent.");
                            builder1.setNeutralButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            if (finish) {
                                                CoachWizardAddPlayersToTeam.this.setResult(20000,
                                                        new Intent().putExtra("teamsize", CoachWizardAddPlayersToTeam.this.listOfTeamsSent));
                                                CoachWizardAddPlayersToTeam.this.finish();
                                            } else {
                                                // Redraws the list, which no longer contains the
                                                // already-invited players, and clears the form.
                                                adapter.setItems(listOfPlayersToShow);
                                                txtTop.setText(Html.fromHtml("Players Invited: " +
                                                        "<font color='#946711'>[" + listOfPlayersToShow.size() + "]" +
                                                        "</font>"));
                                                textViewFirstName.setText("");
                                                textViewLastName.setText("");
                                                textViewEmail.setText("");
                                                checkIfSendButtonEnabled();
                                            }

                                        }
                                    });
                            builder1.setCancelable(false);
                            builder1.show();
                        } catch (Exception exc) {
                        }
                    }
                });

            }
        });
    }

    /**
     * Loads the team's existing invitations and appends them to listOfPlayersToShow marked as
     * already invited, so they are shown and counted but never sent again.
     */
    public void getInvitationsSent() {
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(CoachWizardAddPlayersToTeam.this, "Loading...", new BackgroundWorker.TaskHandler() {
                    @Override
                    public Object backgroundTask() throws Exception {
                        // Requests Constants.TEAM followed by the team id; the raw Response is
                        // passed on to onComplete.
                        return CoachWizardAddPlayersToTeam.this.api.getNextHref(Constants.TEAM + CoachWizardAddPlayersToTeam.this.teamId).execute();
                    }

                    @Override
                    public void onError(Exception exception) {
                        try {
                            exception.printStackTrace();
                            // Shows the exception message in the app's alert dialog.
                            MyGlobalFunctions.showAlertDialogWithTwoButton(CoachWizardAddPlayersToTeam.this, "" + exception.getMessage());
                        } catch (Exception e) {
                            exception.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object data) {
                        try {
                            Response response = (Response) data;
                            // The body is serialized back to JSON and parsed as
                            // FreeStyleMyTeamItems, converting whatever object Retrofit produced
                            // into that model.
                            FreeStyleMyTeamItems items = new Gson().fromJson(new Gson().toJson(response.body()), FreeStyleMyTeamItems.class);

                            // If any level is missing, the list, counter and button are left
                            // untouched.
                            if (items != null && items.getInvitations() != null && items.getInvitations().getItems() != null) {
                                ArrayList<User> users = items.getInvitations().getItems();
                                for (int i = 0; i < users.size(); i++) {
                                    TeamMemberModel model = new TeamMemberModel();
                                    model.setFirstName(users.get(i).getFirstName());
                                    model.setLastName(users.get(i).getLastName());
                                    // This flag is what makes addMembers skip the player when
                                    // sending.
                                    model.setAlreadyInvited(true);
                                    // The email is preferred; if both email and phone are null or
                                    // empty, the model gets no contact.
                                    if (users.get(i).getEmailAddress() != null && !users.get(i).getEmailAddress().equalsIgnoreCase("")) {
                                        model.addPhoneOrEmail(users.get(i).getEmailAddress());
                                    } else if (users.get(i).getPhoneNumber() != null && !users.get(i).getPhoneNumber().equalsIgnoreCase("")) {
                                        model.addPhoneOrEmail(users.get(i).getPhoneNumber());
                                    }
                                    // Fetched players are appended after any players the coach
                                    // already added.
                                    listOfPlayersToShow.add(model);
                                }
                                adapter.setItems(listOfPlayersToShow);
                                txtTop.setText(Html.fromHtml("Players Invited: " +
                                        "<font color='#946711'>[" + listOfPlayersToShow.size() + "]" +
                                        "</font>"));
                                checkIfSendButtonEnabled();
                            }
                        } catch (Exception exc) {
                            // Parse or cast failures are only logged.
                            exc.printStackTrace();
                        }
                    }
                });
            }

        });
    }
}
