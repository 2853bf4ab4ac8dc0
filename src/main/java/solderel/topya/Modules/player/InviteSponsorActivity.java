/*
 * Walks a player through inviting a sponsor across three panels that whichScreen swaps: a yes/no
 * question, a username form, and an email/SMS form. onCreate binds the views, loads the stored
 * user, wires each button and shows panel 1. It then calls getSponsorInfo, which fetches the first
 * listed sponsor's profile to prefill the email and phone fields. Each send button builds a fresh
 * SponsorInvite carrying one contact value and hands it to invite, which posts it for the stored
 * user and closes the activity on success. currentScreen records the visible panel so
 * onBackPressed and buttonSkip can step between panels.
 */
package solderel.topya.Modules.player;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.SponsorInvite;
import solderel.topya.Model.user.User;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

public class InviteSponsorActivity extends AppCompatActivity {

    @BindView(R.id.textViewEmail)
    public EditText sponsorEmail;

    /**
     * Holds the phone number even though it is bound to the textViewUsername id; buttonSendSMS
     * reads it and its watcher enables that button.
     */
    @BindView(R.id.textViewUsername)
    public EditText sponsorPhone;

    @BindView(R.id.textParentUsername)
    public EditText sponsorUsername;

    /**
     * Panel 1, the yes/no question, shown only by whichScreen(1).
     */
    @BindView(R.id.doesParentHaveUsername)
    public LinearLayout doesParentHaveUsername;

    /**
     * Panel 2, the username form, shown only by whichScreen(2).
     */
    @BindView(R.id.parentHasUsername)
    public LinearLayout parentHasUsername;

    /**
     * Panel 3, the email/SMS form, shown only by whichScreen(3).
     */
    @BindView(R.id.layoutUp)
    public LinearLayout inviteYourParent;

    @BindView(R.id.layoutTop)
    public LinearLayout title;

    /**
     * Labelled "No" on panel 1 and "Cancel" on panels 2 and 3; its click handler branches on that
     * label, not on currentScreen.
     */
    @BindView(R.id.buttonSkip)
    public Button buttonSkip;

    @BindView(R.id.container)
    public RelativeLayout container;

    @BindView(R.id.buttonSendMail)
    public Button buttonSendMail;

    @BindView(R.id.buttonSendSMS)
    public Button buttonSendSMS;

    @BindView(R.id.yesBtn)
    public Button yesBtn;

    @BindView(R.id.inviteParentBtn)
    public Button inviteParentBtn;

    /**
     * Panel now visible, 1 to 3; only whichScreen writes it, and onBackPressed reads it.
     */
    private int currentScreen = 1;

    private RestApi api;
    private User userMain;
    /**
     * Filled by getSponsorInfo from the response body; stays null when the body is empty.
     */
    private User userSponsor;
    /**
     * Replaced by a new object on every send click, so a previous attempt's contact value never
     * carries over.
     */
    private SponsorInvite sponsor;

    @Override
    public void onBackPressed() {
        // Back steps 3 to 2, 2 to 1, and closes from 1; panel 3 is reached from panel 1 through
        // "No", yet back from it shows the username panel.
        if (currentScreen == 1) {
            finish();
        } else if (currentScreen == 2) {
            whichScreen(1);
        } else if (currentScreen == 3) {
            whichScreen(2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_player_3_screen);

        // Must run after setContentView and before any @BindView field is used; until then those
        // fields are null.
        ButterKnife.bind(this);
        api = new RestApi(this);
        // Both getSponsorInfo and invite dereference userMain without a null check.
        userMain = PreferencesManager.getInstance(this).getUser();

        container.setBackgroundResource(R.drawable.bg);
        title.setVisibility(View.VISIBLE);

        inviteParentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Length must exceed 2 and the text is not trimmed: "ab" is rejected while "abc"
                // or "  a" passes.
                if (sponsorUsername.getText().toString().length() > 2) {
                    sponsor = new SponsorInvite();
                    sponsor.setSponsorUsername(sponsorUsername.getText().toString());
                    invite(sponsor);
                } else {
                    Toast.makeText(InviteSponsorActivity.this, "Please insert valid username.", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Sets the starting panel and gives buttonSkip its "No" label before the skip listener
        // below can read it.
        whichScreen(1);

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichScreen(2);
            }
        });

        sponsorEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The enable check is posted to the looper instead of running inline, so it reads
                // the field's text after the current edit pass ends rather than using s.
                new Handler().post(new Runnable() {
                    public void run() {
                        if (sponsorEmail.getText().toString().length() > 0) {
                            buttonSendMail.setEnabled(true);
                        } else {
                            buttonSendMail.setEnabled(false);
                        }
                    }
                });
            }
        });

        buttonSendMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed both for validation and for sending, so surrounding spaces neither fail
                // the check nor reach the server.
                if (MyGlobalFunctions.isValidEmail(sponsorEmail.getText().toString().trim())) {
                    sponsor = new SponsorInvite();
                    sponsor.setSponsorEmail(sponsorEmail.getText().toString().trim());
                    invite(sponsor);
                } else {
                    Toast.makeText(InviteSponsorActivity.this, "Please insert valid Email.", Toast.LENGTH_LONG).show();
                }
            }
        });

        sponsorPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                new Handler().post(new Runnable() {
                    public void run() {
                        if (sponsorPhone.getText().toString().length() > 0) {
                            buttonSendSMS.setEnabled(true);
                        } else {
                            buttonSendSMS.setEnabled(false);
                        }
                    }
                });
            }
        });

        buttonSendSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked, on untrimmed text, so a lone space is sent as the
                // phone number.
                if (!sponsorPhone.getText().toString().isEmpty()) {
                    sponsor = new SponsorInvite();
                    sponsor.setSponsorPhone(sponsorPhone.getText().toString());
                    invite(sponsor);
                } else {
                    Toast.makeText(InviteSponsorActivity.this, "Please insert Phone number.", Toast.LENGTH_LONG).show();
                }
            }
        });

        buttonSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On panel 1 ("No") this jumps straight to the email/SMS panel; on panels 2 and 3
                // ("Cancel") it closes the activity.
                if (buttonSkip.getText().toString().equals("No"))
                    whichScreen(3);
                else
                    finish();
            }
        });

        // Runs after every listener is attached, so setText in the prefill fires the TextWatchers
        // and enables the matching send buttons.
        getSponsorInfo();
    }

    public void getSponsorInfo(){
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(InviteSponsorActivity.this, "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete(Object result) {
                        Response<User> response = (Response<User>) result;
                        userSponsor = new Gson().fromJson(new Gson().toJson(response.body()), User.class);
                        // No body (e.g. an error response) means there is nothing to prefill
                        if (userSponsor == null)
                            return;
                        // A null email or phone leaves that field as it is, so its send button
                        // keeps its current state.
                        if(userSponsor.getEmailAddress() != null)
                            sponsorEmail.setText(userSponsor.getEmailAddress());
                        if(userSponsor.getPhoneNumber() != null)
                            sponsorPhone.setText(userSponsor.getPhoneNumber());
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // Follows the first sponsor entry's href with a synchronous execute(); an
                        // empty sponsors list makes get(0) throw IndexOutOfBoundsException here.
                        return  api.getNextHref(userMain.getPlayerDetail().getSponsors().items.get(0).href).execute();
                    }
                });
            }
        });
    }

    public void invite(SponsorInvite body) {
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(InviteSponsorActivity.this, "Please Wait...", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        // Covers failures of the request itself; server replies, including error
                        // codes, arrive in onComplete instead.
                        MyGlobalFunctions.showAlertDialogWithTwoButton(InviteSponsorActivity.this, getString(R.string.error_message));
                    }

                    @Override
                    public void onComplete(Object result) {
                        Response<User> response = (Response<User>) result;
                        try {
                            // Only 200 and 204 count as success; a 201, for example, goes down the
                            // error branch.
                            if (response.code() == 200 || response.code() == 204) {
                                Toast.makeText(InviteSponsorActivity.this, "Invite sent!", Toast.LENGTH_LONG).show();
                                finish();
                            } else {
                                // The error body is read as a JSON object; for {"message":"Already
                                // invited"} the dialog shows "Already invited", otherwise the
                                // generic error text.
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                if (jObjError.has("message")) {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(InviteSponsorActivity.this, jObjError.getString("message"));
                                } else {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(InviteSponsorActivity.this, getString(R.string.error_message));
                                }
                            }
                        } catch (Exception e) {
                            // A null error body or one that is not JSON throws above and ends here
                            // with the generic error text.
                            MyGlobalFunctions.showAlertDialogWithTwoButton(InviteSponsorActivity.this, getString(R.string.error_message));
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // body carries whichever single username, email or phone the clicked
                        // handler set.
                        return api.inviteSponsor(userMain.getUserId(), body).execute();
                    }

                });


            }
        });

    }

    // Screens: 1 = does the parent have a username, 2 = enter username, 3 = invite by mail or SMS
    private void whichScreen(int screen) {
        // Every branch sets all three panels' visibility so only one is visible; a value outside 1
        // to 3 changes nothing.
        if (screen == 1) {
            doesParentHaveUsername.setVisibility(View.VISIBLE);
            currentScreen = 1;
            // This label is what buttonSkip's handler compares against to pick between jumping to
            // panel 3 and closing.
            buttonSkip.setText("No");

            parentHasUsername.setVisibility(View.GONE);
            inviteYourParent.setVisibility(View.GONE);
        } else if (screen == 2) {
            doesParentHaveUsername.setVisibility(View.GONE);
            parentHasUsername.setVisibility(View.VISIBLE);
            currentScreen = 2;
            buttonSkip.setText("Cancel");

            inviteYourParent.setVisibility(View.GONE);
        } else if (screen == 3) {
            doesParentHaveUsername.setVisibility(View.GONE);
            parentHasUsername.setVisibility(View.GONE);
            inviteYourParent.setVisibility(View.VISIBLE);
            currentScreen = 3;
            buttonSkip.setText("Cancel");
        }
    }

}
