/*
 * Runs a two-step invite wizard inside one activity for the team passed in "EXTRA_INFO".
 * prepareForInitialScreen and prepareForSecond switch which views are visible, and the
 * isInitialScreen flag records which step is shown. onBackPressed uses that flag to step back from
 * the second screen to the first rather than closing. A background settings request fills
 * numberValue with the incoming SMS number, which the how-to-join button passes on. The
 * add-by-phone and add-from-contacts screens both return result code 20000 with a "teamsize"
 * count, and this activity adds those counts up into its own result for its caller.
 */
package solderel.topya.Modules.coach.my_teams.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Response;

import solderel.topya.Model.FreeStyleMyTeamItems;
import solderel.topya.Model.SettingsViewModel;
import solderel.topya.Modules.coach.signup.CoachHowToJoinActivity;
import solderel.topya.Modules.coach.signup.CoachShareActivity;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

public class CoachMyTeamsWizardInvitePlayerActivity extends FragmentActivity {

    @BindView(R.id.textViewHeader)
    public TextView textViewHeader;

    @BindView(R.id.textViewFooter)
    public TextView textViewFooter;
    @BindView(R.id.footerStaticText)
    public TextView footerStaticText;

    @BindView(R.id.imageViewProfile)
    public ImageView profileImage;

    @BindView(R.id.buttonSkip)
    public Button buttonSkip;

    @BindView(R.id.buttonMiddleInviteViaEmail)
    public Button buttonInviteViaEmail;

    @BindView(R.id.linearUnderImage)
    public LinearLayout layoutBellowImage;

    @BindView(R.id.orange_label)
    public TextView orange_label;

    @BindView(R.id.backArrow)
    public ImageView backButton;

    @BindView(R.id.buttonUseTeamCode)
    public Button buttonUseTeamCode;

    @BindView(R.id.cancel_button)
    public Button cancel_button;

    @BindView(R.id.buttonShowPlayersHowToJoin)
    public Button buttonShowPlayersHowToJoin;

    @BindView(R.id.buttonChooseFromContacts)
    public Button buttonChooseFromContacts;

    @BindView(R.id.buttonEnterPhoneNumbers)
    public Button buttonEnterPhoneNumbers;

    public FreeStyleMyTeamItems freeStyleMyTeamItems;
    private RestApi api;

    /**
     * True while the first step is shown; onBackPressed reads it to decide whether back closes the
     * activity or returns to the first step.
     */
    boolean isInitialScreen = true;
    boolean shouldShowFooterStaticText = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coach_add_players_wizard_main_screen);
        ButterKnife.bind(this);

        // Starts the running invite count at zero for this activity instance.
        totalInvitesSent = 0;

        try{
            freeStyleMyTeamItems =(FreeStyleMyTeamItems) getIntent().getSerializableExtra("EXTRA_INFO");
        }catch (Exception ex){

        }
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        textViewHeader.setText("Invite Players");

        // Defaults to true when the caller does not send the flag, so the static footer text is
        // shown unless it is turned off.
        shouldShowFooterStaticText = getIntent().getBooleanExtra("shouldShowFooterStaticText", true);

        // prepareForInitialScreen at the end of onCreate sets this to VISIBLE, so it is hidden
        // only until that call.
        cancel_button.setVisibility(View.INVISIBLE);
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        api = new RestApi(this);


        // The settings request is passed to checkInternet as a Runnable. Inside it,
        // BackgroundWorker runs backgroundTask and then calls onComplete with the response, or
        // onError with the exception.
        api.checkInternet(new Runnable() {
            @Override
            public void run() {


                BackgroundWorker.run(CoachMyTeamsWizardInvitePlayerActivity.this, "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception error) {
                        try{
                            error.printStackTrace();
                            // The dialog call is wrapped so that a failure while showing it is
                            // only logged and does not replace the original error.
                            MyGlobalFunctions.showAlertDialogWithTwoButton(CoachMyTeamsWizardInvitePlayerActivity.this,""+error.getMessage());
                        }catch (Exception ex){
                            error.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        Response<SettingsViewModel> response = (Response<SettingsViewModel>) result;
                        // A null response or body returns early and leaves numberValue unchanged.
                        if(response == null || response.body() == null){
                            return;
                        }

                        // Pick the number that incoming invitation SMS are sent to
                        for(int i = 0; i<response.body().getItems().size(); i++){
                            // Every item is checked and nothing stops the loop, so if several
                            // items are named "IncomingSmsNumber", the last one's value is kept.
                            if(response.body().getItems().get(i).getName().equals("IncomingSmsNumber")){
                                numberValue = response.body().getItems().get(i).getValue();
                            }
                        }

                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // Retrofit's execute() is synchronous, which is why it runs here in the
                        // background task and not on the caller's thread.
                        return api.getCurrentSettings().execute();
                    }
                });
            }
        });


        buttonShowPlayersHowToJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes numberValue as it stands at click time, so if the settings reply has not
                // yet arrived, the how-to-join screen gets the field's initial value.
                startActivity
(new Intent(CoachMyTeamsWizardInvitePlayerActivity.this, CoachHowToJoinActivity.class)
                        .putExtra("teamName", freeStyleMyTeamItems.getName())
                        .putExtra("invitationCode", freeStyleMyTeamItems.getInvitationCode())
                        .putExtra("phoneNumber", numberValue));
            }
        });

        buttonSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip and the handout button both open CoachShareActivity with the team; only
                // "shareLinkScreen" differs: true here, false for the handout.
                startActivity(new Intent(CoachMyTeamsWizardInvitePlayerActivity.this, CoachShareActivity.class)
                        .putExtra("team", freeStyleMyTeamItems)
                        .putExtra("shareLinkScreen", true));

            }
        });

        //fill data send invitation data
        if(freeStyleMyTeamItems !=null){

            buttonUseTeamCode.setText("Send a Printable Handout");
            buttonUseTeamCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    startActivity(new Intent(CoachMyTeamsWizardInvitePlayerActivity.this, CoachShareActivity.class)
                        .putExtra("team", freeStyleMyTeamItems)
                            .putExtra("shareLinkScreen", false));
                }
            });

            // Does not leave the activity; it switches the same layout to the second step, where
            // the phone-number and contacts buttons are shown.
            buttonInviteViaEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prepareForSecond();
                }
            });

            buttonEnterPhoneNumbers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent=new Intent(CoachMyTeamsWizardInvitePlayerActivity.this,CoachWizardAddPlayersToTeam.class);
                    {
                        intent.putExtra("EXTRA_TEAM_ID", freeStyleMyTeamItems.getHrefId());
                        intent.putExtra("EXTRA_TEAM_NAME", freeStyleMyTeamItems.getName());
                    }
                    // Both add-player screens use request code 20000, so onActivityResult treats a
                    // result from either of them the same way.
                    startActivityForResult(intent,20000);
                }
            });

            buttonChooseFromContacts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(CoachMyTeamsWizardInvitePlayerActivity.this,CoachWizardGetContactsActivity.class);
                    intent.putExtra("EXTRA_TEAM_ID", freeStyleMyTeamItems.getHrefId());
                    startActivityForResult(intent,20000);
                }
            });
        }

        // Runs last so that its visibility settings replace the ones made earlier in onCreate,
        // which makes the first step the starting state.
        prepareForInitialScreen();
    }


    /**
     * Shows the first step. The header reads "Invite Players", and skip, handout, invite and
     * how-to-join are shown while the two add-player buttons are hidden. isInitialScreen is set to
     * true so that back closes the activity.
     */
    private void prepareForInitialScreen(){
        textViewHeader.setText("Invite Players");
        cancel_button.setVisibility(View.VISIBLE);
        buttonShowPlayersHowToJoin.setVisibility(View.VISIBLE);
        isInitialScreen = true;
        // INVISIBLE keeps the image's space in the layout on this step, while prepareForSecond
        // uses GONE to remove it.
        profileImage.setVisibility(View.INVISIBLE);
        if (shouldShowFooterStaticText) {
            footerStaticText.setVisibility(View.VISIBLE);
        } else {
            footerStaticText.setVisibility(View.GONE);
        }
        buttonSkip.setVisibility(View.VISIBLE);
        buttonUseTeamCode.setVisibility(View.VISIBLE);
        buttonInviteViaEmail.setVisibility(View.VISIBLE);
        buttonEnterPhoneNumbers.setVisibility(View.GONE);
        buttonChooseFromContacts.setVisibility(View.GONE);

        if(freeStyleMyTeamItems !=null) {
            try {
                orange_label.setText(freeStyleMyTeamItems.getInvitationCode());
            } catch (Exception ex) {
                orange_label.setText("");
            }
            try {
                // The try falls back to the generic "your team" wording if reading the name
                // throws.
                textViewFooter.setText("How would you like to invite Players to " + freeStyleMyTeamItems.getName() + "?");
            } catch (Exception ex) {
                textViewFooter.setText("How would you like to invite Players to your team?");
            }
        }
    }

    /**
     * Shows the second step. Only the phone-number and contacts buttons stay visible, and
     * isInitialScreen is set to false so that back returns to the first step instead of closing.
     */
    private void prepareForSecond(){
        textViewHeader.setText("Add Players Directly");
        cancel_button.setVisibility(View.VISIBLE);
        isInitialScreen = false;
        profileImage.setVisibility(View.GONE);
        footerStaticText.setVisibility(View.GONE);
        buttonSkip.setVisibility(View.GONE);
        buttonUseTeamCode.setVisibility(View.GONE);
        buttonInviteViaEmail.setVisibility(View.GONE);
        buttonShowPlayersHowToJoin.setVisibility(View.GONE);
        buttonEnterPhoneNumbers.setVisibility(View.VISIBLE);
        buttonChooseFromContacts.setVisibility(View.VISIBLE);

        if(freeStyleMyTeamItems !=null) {
            try {
                orange_label.setText(freeStyleMyTeamItems.getInvitationCode());
            } catch (Exception ex) {
                orange_label.setText("");
            }
            try {
                textViewFooter.setText("Add Players to " + freeStyleMyTeamItems.getName());
            } catch (Exception ex) {
                textViewFooter.setText("Add Players to your team");
            }
        }
    }

    /**
     * Filled from the settings response; it holds its initial value until a matching item arrives.
     */
    private String numberValue = "";
    /**
     * Running total of the "teamsize" counts from successful add-player results; it is sent back
     * to the caller on each success.
     */
    private int totalInvitesSent = 0;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 20000 result for request 20000 counts; a child screen closed in any other way
        // changes nothing here.
        if(requestCode==20000&&resultCode==20000){
            // A missing "teamsize" adds 0. For example, results of 3 and then 2 make the total 5,
            // and the result sent back carries 5.
            totalInvitesSent += data.getIntExtra("teamsize", 0);
            // The caller receives the same 20000 code with the cumulative total.
            setResult(20000, new Intent().putExtra("teamsize", totalInvitesSent));
            // The add-player screens are opened from the second step, so isInitialScreen is false
            // here and this returns to the first step instead of closing. The result set above
            // reaches the caller when the activity later finishes.
            onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity only from the first step; from the second step it redraws the
        // first step and stays open.
        if(isInitialScreen){
            super.onBackPressed();
        }else{
            prepareForInitialScreen();
        }
    }
}
