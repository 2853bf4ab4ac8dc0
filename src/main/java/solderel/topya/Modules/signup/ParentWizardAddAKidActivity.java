/*
 * Walks a signed-in parent through adding one kid, using four panels (start, profile form, "send
 * an invite?" question, invite options) that are switched by changing container visibility.
 * Tapping the form's main button can first open an organization search (request 1000); its result
 * feeds populateModelAndRegisterPlayer, which validates the fields into the shared kidCreate model
 * and asks the server whether the username is free before showing the question panel. From there
 * the skip, email, SMS and share buttons all end in addAKid, which posts kidCreate for the stored
 * parent and closes the screen with RESULT_OK on success. A separate path invites an existing
 * account by username through a second organization search (request 1001) and inviteVieaUserName.
 * Every network call goes through RestApi.checkInternet and BackgroundWorker, and its response is
 * handled in the worker's onComplete or onError.
 */
package solderel.topya.Modules.signup;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.Filter.FilterObject;
import solderel.topya.Model.GeneralData;
import solderel.topya.Model.InviteCodeModel;
import solderel.topya.Model.TopyaModel;
import solderel.topya.Model.UserExistModel;
import solderel.topya.Model.UserListModel;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.parent.my_kids.MyKidsFragment;
import solderel.topya.Modules.player.organization.SearchOrganization;
import solderel.topya.R;
import solderel.topya.api.Constants;
import solderel.topya.api.RestApi;
import solderel.topya.data.PlayerUpdateModel;
import solderel.topya.data.RolesObject;
import solderel.topya.data.UserSimpleData;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.CustomCountryAutoCompleteAdapter;
import solderel.topya.utils.Gender;
import solderel.topya.utils.KeyBoard;
import solderel.topya.utils.MyGlobalFunctions;

/**
 * The int extras "kidNumber" and "howManyKids" feed only the titles. The caller learns the outcome
 * from the result code: RESULT_OK after a successful add or invite, and RESULT_CANCELED from the
 * cancel button.
 */
public class ParentWizardAddAKidActivity extends Activity {

    /**
     * Released in onDestroy, so the bound view fields must not be touched after that.
     */
    private Unbinder unbinder;
    /**
     * Country picked in the country drop-down, found by matching the field's text to a country
     * name. It stays null until an item is picked, and in that case kidCreate.CountryCode is never
     * set.
     */
    private GeneralData generalData;


    /**
     * Enabled only while txtUsername has text. It opens the organization search for inviting an
     * existing account by username.
     */
    @BindView(R.id.buttonSendInvite)
    public Button buttonSendInvite;

    /**
     * Enabled only while textInviteEmail holds text that passes the email check after trimming.
     */
    @BindView(R.id.buttonSendMail)
    public Button buttonSendMail;

    /**
     * Enabled whenever textInviteSms has any text, with no format check.
     */
    @BindView(R.id.buttonSendSMS)
    public Button buttonSendSMS;

    /**
     * Share posts the kid and then shows a success dialog instead of closing at once.
     */
    @BindView(R.id.buttonShare)
    public Button buttonShare;

    /**
     * Main button of the profile form. isBtnEnabled sets its enabled state, and buttonAddKid sets
     * its label per kid number.
     */
    @BindView(R.id.button2)
    public Button addBtn;

    /**
     * Set only by a request-100 result.
     */
    private FilterObject selectedTeam;

    @BindView(R.id.buttonCancel)
    public Button buttonCancel;

    @BindView(R.id.buttonAddKid)
    public Button buttonAddKid;

    /**
     * Posts the kid with whatever kidCreate holds, adding no email or phone.
     */
    @BindView(R.id.buttonSkip)
    public Button buttonSkip;

    /**
     * Answers yes to the invite question and shows the invite options panel.
     */
    @BindView(R.id.buttonYes)
    public Button buttonYes;

    /**
     * Goes back to the start panel.
     */
    @BindView(R.id.buttonFinish)
    public Button buttonFinish;

    @BindView(R.id.kidNumberTitle)
    public TextView titleKidNumber;


    /**
     * The four wizard panels. Every handler that switches panels leaves exactly one of them
     * visible.
     */
    @BindView(R.id.containerPreFirst)
    public RelativeLayout preFirstLayout;

    @BindView(R.id.containerFirst)
    public RelativeLayout firstLayout;

    @BindView(R.id.containerSecond)
    public RelativeLayout secondLayout;

    @BindView(R.id.containerThird)
    public RelativeLayout thirdLayout;

    @BindView(R.id.inviteTxt)
    public TextView inviteTxt;

    @BindView(R.id.wantToInviteTxt)
    public TextView wantToInviteTxt;

    @BindView(R.id.textViewFirstName)
    public EditText playerFirstName;

    @BindView(R.id.textViewLastName)
    public EditText playerLastName;

    @BindView(R.id.textViewEmail)
    public EditText playerEMail;

    @BindView(R.id.textInviteEmail)
    public EditText textInviteEmail;

    @BindView(R.id.textInviteSms)
    public EditText textInviteSms;

    @BindView(R.id.textViewUsername)
    public EditText playerUsername;

    /**
     * Written only by the date picker as text such as "January 1 1999".
     * populateModelAndRegisterPlayer parses it back into DateOfBirth.
     */
    @BindView(R.id.textViewBirthday)
    public TextView playerBirthday;

    /**
     * Filled only from the gender drop-down, because the field is made non-focusable in onCreate.
     */
    @BindView(R.id.textViewGender)
    public AutoCompleteTextView playerGender;

    /**
     * Filled from the organization search result. When it is non-empty it becomes
     * kidCreate.InvitationCode.
     */
    @BindView(R.id.textViewInviteCode)
    public EditText playerInviteCode;

    @BindView(R.id.mainTitle)
    public TextView mainTitle;

    /**
     * Username of an existing account to invite. It is separate from playerUsername, which is the
     * new kid's username.
     */
    @BindView(R.id.txtUsername)
    public EditText txtUsername;

    /**
     * Parent read from preferences at the end of onCreate. inviteVieaUserName takes the user id
     * from here.
     */
    private User userMain;

    /**
     * One model built up across the panels: the form fills names, username, birthday, gender,
     * country and codes, and the email or SMS buttons add Email or PhoneNumber before it is
     * posted.
     */
    PlayerUpdateModel kidCreate = new PlayerUpdateModel();
    /**
     * Team picks from the request-1000 result. While it is null, kidCreate.InvitationCodes is not
     * rebuilt.
     */
    ArrayList<InviteCodeModel> inviteCodesModel;

    @BindView(R.id.textViewCountry)
    public AutoCompleteTextView countryCode;

    /**
     * Kept in a field so onDateSet can hide it. A new dialog is built on each tap of the birthday
     * field.
     */
    private DatePickerDialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_parent_2_screen);

        unbinder = ButterKnife.bind(this);

        // Passing true makes addAKid show the "Player Added" dialog before leaving.
        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAKid(kidCreate, true);
            }
        });

        Intent intent = getIntent();
        // Both values default to 0. For example, kidNumber 0 and howManyKids 2 give the title "Add
        // Kid 1 of 3", and with no extras the title is "Add Kid 1 of 1".
        int kidNumber = intent.getIntExtra("kidNumber", 0);
        int kidNumberOfKids = intent.getIntExtra("howManyKids", 0);


        buttonSendInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request 1001 sends the result to the invite-by-username branch of
                // onActivityResult.
                startActivityForResult(new Intent(ParentWizardAddAKidActivity.this, SearchOrganization.class)
                        .putExtra("KIDS_NAME", txtUsername.getText().toString()), 1001);
            }
        });
        // Starts disabled because txtUsername is empty. The watcher below turns it on once text is
        // typed.
        buttonSendInvite.setEnabled(false);


        txtUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!txtUsername.getText().toString().isEmpty()) {
                    buttonSendInvite.setEnabled(true);
                }else {
                    buttonSendInvite.setEnabled(false);
                }
            }
        });

        // Enter in the username field moves on to the birthday picker. The listener returns false,
        // so the key event still reaches the normal handling.
        playerUsername.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&

                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    playerFirstName.clearFocus();
                    playerLastName.clearFocus();
                    playerUsername.clearFocus();
                    countryCode.clearFocus();
                    txtUsername.clearFocus();
                    playerBirthday.requestFocus();
                    // performClick runs the birthday click listener, so the date picker opens
                    // straight away.
                    playerBirthday.performClick();
                    try {
                        hideSoftKeyboard(ParentWizardAddAKidActivity.this);
                    } catch (Exception e) {

                    }
                }
                return false;
            }
        });

        // Both numbers are shown 1-based, with the same arithmetic as the example above.
        mainTitle.setText("Add Kid " + (Integer.valueOf(kidNumber) + 1) + " of " + (Integer.valueOf(kidNumberOfKids) + 1));

        textInviteEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button needs both non-empty text and a valid trimmed address.
                if(!textInviteEmail.getText().toString().isEmpty() && MyGlobalFunctions.isValidEmail(textInviteEmail.getText().toString().trim())){
                    buttonSendMail.setEnabled(true);
                }else{
                    buttonSendMail.setEnabled(false);
                }
            }
        });

        textInviteSms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!textInviteSms.getText().toString().isEmpty()){
                    buttonSendSMS.setEnabled(true);
                }else {
                    buttonSendSMS.setEnabled(false);
                }
            }
        });

        buttonSendMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in kidCreate, so it stays on the model for any later post. The value is
                // trimmed to match what the watcher validated.
                kidCreate.Email = textInviteEmail.getText().toString().trim();
                addAKid(kidCreate, false);
            }
        });

        buttonSendSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number is stored as typed, without trimming.
                kidCreate.PhoneNumber = textInviteSms.getText().toString();
                addAKid(kidCreate, false);

            }
        });

        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondLayout.setVisibility(View.GONE);
                thirdLayout.setVisibility(View.VISIBLE);
                mainTitle.setText("Invite Your Kid");
                // The invite heading uses the first name from the profile form.
                inviteTxt.setText("Invite " + playerFirstName.getText().toString());
            }
        });

        buttonAddKid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preFirstLayout.setVisibility(View.GONE);
                firstLayout.setVisibility(View.VISIBLE);
                secondLayout.setVisibility(View.GONE);
                thirdLayout.setVisibility(View.GONE);
                // The kid number is shown 1-based; for example, kidNumber 0 gives "Kid #1 Player
                // Profile".
                titleKidNumber.setText("Kid #" + (Integer.valueOf(kidNumber) + 1) + " Player Profile");
                addBtn.setText("Complete Kid #" + (Integer.valueOf(kidNumber) + 1) + " Player Profile");
            }
        });

        buttonSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAKid(kidCreate, false);
            }
        });

        // Any exception while building or showing the picker is only printed, and the field stays
        // unchanged.
        playerBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    final Calendar pickedDate = Calendar.getInstance();
                    // The picker opens at 1 January 1999, since Calendar months start at 0.
                    final int mYear = 1999;
                    final int mMonth = 0;
                    final int mDay = 1;
                    dialog = new DatePickerDialog(ParentWizardAddAKidActivity.this,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int month, int day) {
                                    view.updateDate(year, month, day);
                                    // pickedDate keeps the current time of day; only year,
                                    // month and day change.
                                    pickedDate.set(year, month, day);
                                    Date d = pickedDate.getTime();
                                    long epoch = d.getTime();
                                    // Written with formatDate, whose pattern
                                    // populateModelAndRegisterPlayer later parses back.
                                    playerBirthday.setText(formatDate(epoch));
                                    playerFirstName.clearFocus();
                                    playerLastName.clearFocus();
                                    playerUsername.clearFocus();
                                    countryCode.clearFocus();
                                    playerBirthday.clearFocus();
                                    // After a date is picked, focus moves to gender and its
                                    // drop-down opens through its click listener.
                                    playerGender.requestFocus();
                                    playerGender.performClick();
                                    try {
                                        hideSoftKeyboard(ParentWizardAddAKidActivity.this);
                                    } catch (Exception e) {

                                    }
                                    dialog.hide();
                                }
                            }, mYear, mMonth, mDay);

                    // Dates after the current moment cannot be picked.
                    dialog.getDatePicker().setMaxDate(new Date().getTime());
                    dialog.getDatePicker().init(1999, 0, 1, null);
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Without focus the keyboard never opens for gender, and its text can come only from the
        // drop-down.
        playerGender.setFocusable(false);
        playerGender.setFocusableInTouchMode(false);

        // Only these two choices are offered. The string of the chosen one is later passed to
        // Gender.valueOf.
        final Gender[] genders = {Gender.Boy, Gender.Girl};

        final ArrayAdapter<Gender> genderAdapter = new ArrayAdapter<Gender>(this, android.R.layout.simple_list_item_1, genders);

        playerGender.setAdapter(genderAdapter);
        playerGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerGender.showDropDown();
            }

        });

        playerGender.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                playerFirstName.clearFocus();
                playerLastName.clearFocus();
                playerUsername.clearFocus();
                playerGender.clearFocus();
                // After gender, focus jumps to country and its drop-down opens, continuing the
                // guided order: name, username, birthday, gender, country.
                countryCode.requestFocus();
                countryCode.showDropDown();
                countryCode.performClick();
                try {
                    hideSoftKeyboard(ParentWizardAddAKidActivity.this);
                } catch (Exception e) {

                }
            }
        });
        // Replaces the model from the field initializer. Every listener reads the field when it
        // runs, so this object is the one that gets filled and posted.
        kidCreate = new PlayerUpdateModel();
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a primary organization, the organization search opens first under request
                // 1000, and onActivityResult then runs the registration. Without one, the form is
                // validated straight away. The keyboard is hidden in both cases.
                if (PreferencesManager.getInstance(ParentWizardAddAKidActivity.this).getUser().getPrimaryOrganization() != null) {
                    startActivityForResult(new Intent(ParentWizardAddAKidActivity.this, SearchOrganization.class)
                            .putExtra("KIDS_NAME", playerFirstName.getText().toString()), 1000);
                } else {
                    populateModelAndRegisterPlayer(false);
                }
                hideSoftKeyboard(ParentWizardAddAKidActivity.this);
            }
        });

        firstLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    hideSoftKeyboard(ParentWizardAddAKidActivity.this);
                } catch (Exception e) {

                }
                // Returning false lets the touch continue to the touched views.
                return false;
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the only place that reports RESULT_CANCELED.
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });

        buttonFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preFirstLayout.setVisibility(View.VISIBLE);
                firstLayout.setVisibility(View.GONE);
                secondLayout.setVisibility(View.GONE);
                thirdLayout.setVisibility(View.GONE);
                titleKidNumber.setText("Add a Kid");
            }
        });

        // inviteVieaUserName uses this instance because it does not build its own.
        api = new RestApi(ParentWizardAddAKidActivity.this);

        // Countries are fetched only when preferences hold no list or an empty one. The code after
        // this block builds the adapter from the stored data anyway, so the drop-down can start
        // empty and is replaced when the fetch finishes.
        if (!PreferencesManager.getInstance(this).hasCountries() || PreferencesManager.getInstance(this).getCountries().getItems() == null || PreferencesManager.getInstance(this).getCountries().getItems().size() == 0) {
            api.checkInternet(new Runnable() {
                @Override
                public void run() {
                    BackgroundWorker.run(ParentWizardAddAKidActivity.this, "Loading Countries..", new BackgroundWorker.TaskHandler() {
                        @Override
                        public void onError(Exception e) {
                            try {
                                e.printStackTrace();
                                MyGlobalFunctions.showAlertDialogWithTwoButton(ParentWizardAddAKidActivity.this, getString(R.string.error_message));
                            } catch (Exception ex) {

                            }
                        }

                        @Override
                        public void onComplete(Object result) {
                            try {
                                Response<TopyaModel> response = ((Response<TopyaModel>) result);
                                // The response is stored and then read back from preferences, so
                                // the adapter uses the list as preferences return it. If that read
                                // fails, an empty list is used instead.
                                PreferencesManager.getInstance(ParentWizardAddAKidActivity.this).addCountries(response.body());
                                TopyaModel listModel = PreferencesManager.getInstance(ParentWizardAddAKidActivity.this).getCountries();
                                ArrayList<GeneralData> list;
                                try {
                                    list = listModel.getItems();
                                } catch (Exception ex) {
                                    list = new ArrayList<>();
                                }
                                countryCode.setVisibility(View.VISIBLE);
                                CustomCountryAutoCompleteAdapter autoCompleteAdapter = new CustomCountryAutoCompleteAdapter(ParentWizardAddAKidActivity.this, android.R.layout.simple_list_item_1, list);
                                countryCode.setAdapter(autoCompleteAdapter);
                                countryCode.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        countryCode.showDropDown();
                                        countryCode.requestFocus();
                                        return false;
                                    }
                                });
                                final ArrayList<GeneralData> itemList = list;
                                countryCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // The pick is resolved by name, not by position, with a
                                        // case-insensitive match. The first match wins, and no
                                        // match leaves generalData as it was.
                                        for (int i = 0; i < itemList.size(); i++) {
                                            if (itemList.get(i).name.equalsIgnoreCase(countryCode.getText().toString())) {
                                                generalData = itemList.get(i);
                                                break;
                                            }
                                        }
                                    }
                                });
                            } catch (Exception ex) {

                            }
                        }

                        @Override
                        public Object backgroundTask() throws Exception {
                            // Runs inside BackgroundWorker. Its return value is the Response cast
                            // in onComplete.
                            return api.getCountries().execute();
                        }
                    });
                }
            });
        }
        ArrayList<GeneralData> list;
        try {
            // Any failure reading the stored list, such as no list being stored, falls back to an
            // empty list.
            list = PreferencesManager.getInstance(ParentWizardAddAKidActivity.this).getCountries().getItems();
        } catch (Exception ex) {
            list = new ArrayList<>();
        }
        countryCode.setVisibility(View.VISIBLE);
        CustomCountryAutoCompleteAdapter autoCompleteAdapter = new CustomCountryAutoCompleteAdapter(ParentWizardAddAKidActivity.this, android.R.layout.simple_list_item_1, list);
        countryCode.setAdapter(autoCompleteAdapter);
        countryCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                countryCode.showDropDown();
                countryCode.requestFocus();
                return false;
            }
        });
        final ArrayList<GeneralData> finalCountries = list;
        countryCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same name lookup as in the fetched path. This listener also hides the keyboard
                // after a pick.
                for (int i = 0; i < finalCountries.size(); i++) {
                    if (finalCountries.get(i).name.equalsIgnoreCase(countryCode.getText().toString())) {
                        generalData = finalCountries.get(i);
                        break;
                    }
                }
                try {
                    hideSoftKeyboard(ParentWizardAddAKidActivity.this);
                } catch (Exception e) {

                }
            }
        });

        // A single watcher serves all six required fields.
        TextWatcher listener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Posting to a Handler defers the check until the current text change has
                // finished.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        isBtnEnabled();
                    }
                });
            }
        };

        playerFirstName.addTextChangedListener(listener);
        playerLastName.addTextChangedListener(listener);
        playerUsername.addTextChangedListener(listener);
        playerBirthday.addTextChangedListener(listener);
        playerGender.addTextChangedListener(listener);
        countryCode.addTextChangedListener(listener);

        // Read last in onCreate. Nothing before this line uses userMain.
        userMain = PreferencesManager.getInstance(this).getUser();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bindings after the superclass has torn down.
        unbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        // From the profile form, back returns to the start panel. From any other panel it leaves
        // the activity, keeping RESULT_OK if that was already set.
        if (firstLayout.getVisibility() == View.VISIBLE) {
            preFirstLayout.setVisibility(View.VISIBLE);
            firstLayout.setVisibility(View.GONE);
            secondLayout.setVisibility(View.GONE);
            thirdLayout.setVisibility(View.GONE);
            titleKidNumber.setText("Add a Kid");

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Static, so any Activity can be passed in.
     */
    public static void hideSoftKeyboard(Activity activity) {
        KeyBoard.hide(activity);
    }

    private RestApi api;

    /**
     * Checks the fields in order and stops at the first failure with a toast. Names need at least
     * 2 characters, username 1, country 3, birthday any text and gender 3; for example, "Al"
     * passes and "J" shows "First name is missing". On success it fills kidCreate and passes the
     * username to checkIfUsernameExist, and nothing is posted here.
     */
    private void populateModelAndRegisterPlayer(boolean showDialog) {

        if (playerFirstName.getText().length() > 1) {
            if (playerLastName.getText().length() > 1) {
                if (playerUsername.getText().length() > 0) {
                    if (countryCode.getText().length() > 2) {
                        if (!playerBirthday.getText().toString().isEmpty()) {
                            if (playerGender.getText().length() > 2) {
                                kidCreate.FirstName = playerFirstName.getText().toString();
                                kidCreate.LastName = playerLastName.getText().toString();
                                // Empty optional fields become null rather than an empty string,
                                // and each pass overwrites values left from an earlier one.
                                if (!playerEMail.getText().toString().isEmpty()) {
                                    kidCreate.Email = playerEMail.getText().toString();
                                } else {
                                    kidCreate.Email = null;
                                }
                                kidCreate.Username = playerUsername.getText().toString();
                                if (!playerInviteCode.getText().toString().isEmpty()) {
                                    kidCreate.InvitationCode = playerInviteCode.getText().toString();
                                } else {
                                    kidCreate.InvitationCode = null;
                                }

                                // The list is rebuilt from scratch on each pass. An item with no
                                // roles adds its own code. Any other item adds the registration
                                // codes of its first role named "Player" (case-insensitive), and
                                // adds nothing if it has no such role.
                                if (inviteCodesModel != null) {
                                    kidCreate.InvitationCodes = new ArrayList<>();
                                    for (InviteCodeModel item : inviteCodesModel) {
                                        if (item.getForRoles() == null && item.getInvitationCode() != null) {
                                            kidCreate.InvitationCodes.add(item.getInvitationCode());
                                        } else {
                                            for (int i = 0; i < item.getForRoles().size(); i++) {
                                                if (item.getForRoles().get(i).roleName.equalsIgnoreCase("Player")) {
                                                    kidCreate.InvitationCodes.addAll(item.getForRoles().get(i).registration.getInvitationCodes());
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }

                                // The parse pattern reads the month as text, so the full month
                                // name written by formatDate is accepted. If parsing fails,
                                // DateOfBirth falls back to exactly one year before now.
                                SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d yyyy");
                                try {
                                    kidCreate.DateOfBirth = dateFormat.parse(playerBirthday.getText().toString());
                                } catch (ParseException e) {
                                    Calendar calendar = Calendar.getInstance();
                                    Date now = new Date();
                                    calendar.setTime(now);
                                    calendar.add(Calendar.YEAR, -1);
                                    kidCreate.DateOfBirth = calendar.getTime();
                                }
                                try {
                                    // valueOf needs text that exactly matches a constant name.
                                    // Otherwise the stack trace is printed and Gender keeps its
                                    // previous value.
                                    kidCreate.Gender = Gender.valueOf(playerGender.getText().toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // With no country picked, generalData is null and the
                                    // exception is swallowed, leaving CountryCode as it was.
                                    kidCreate.CountryCode = generalData.code;
                                } catch (Exception e) {

                                }
                                // Only this call moves the flow forward: the invite question
                                // appears only after the server reports the username as free.
                                checkIfUsernameExist(kidCreate.Username);
                            } else {
                                Toast.makeText(ParentWizardAddAKidActivity.this, "Gender is missing", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ParentWizardAddAKidActivity.this, "Select a valid birthday", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ParentWizardAddAKidActivity.this, "Country is missing", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ParentWizardAddAKidActivity.this, "Username is missing", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(ParentWizardAddAKidActivity.this, "Last name is missing", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(ParentWizardAddAKidActivity.this, "First name is missing", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Formats the time with the default locale and time zone. For example, a time on 1 January
     * 1999 gives "January 1 1999".
     */
    private String formatDate(long epoch) {
        DateFormat formatter = new SimpleDateFormat("MMMM d yyyy");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(epoch);
        return formatter.format(calendar.getTime());
    }

    /**
     * Sends the kid for the stored parent user. A 400 response shows the server's "message" when
     * there is one. 201 or 204 counts as success: the username, when the reply has a body, is saved for login on this device,
     * RESULT_OK is set, and the activity closes (after a dialog when showDialog is true). Any
     * other status or exception shows the generic error.
     */
    public void addAKid(final PlayerUpdateModel player, final boolean showDialog) {
        // Replaces the shared api field with a new instance before the request is made.
        api = new RestApi(ParentWizardAddAKidActivity.this);
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(ParentWizardAddAKidActivity.this, "Adding a player...", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(ParentWizardAddAKidActivity.this, e.getMessage() + "");
                            Log.d("comp", "err");
                        } catch (Exception ex) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        try {
                            Response<UserSimpleData> playerResponse = ((Response<UserSimpleData>) result);
                            // The kid list is marked for refresh on every completed response,
                            // including error codes.
                            MyKidsFragment.getInstance().shouldRefresh = true;
                            if (playerResponse.code() == 400) {
                                // The error body is parsed as JSON. Text that is not JSON throws
                                // and ends in the catch, which shows the generic error.
                                JSONObject object = new JSONObject(playerResponse.errorBody().string());
                                if (object.has("message")) {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(ParentWizardAddAKidActivity.this, object.getString("message"));
                                } else {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(ParentWizardAddAKidActivity.this, getString(R.string.error_message));
                                }
                            } else if (playerResponse.code() == 201 || playerResponse.code() == 204) {
                                UserSimpleData createdPlayer = playerResponse.body();
                                Toast.makeText(ParentWizardAddAKidActivity.this, "Player successfully added! ", Toast.LENGTH_LONG).show();
                                if (createdPlayer != null) {
                                UserListModel usersList = PreferencesManager.getInstance(ParentWizardAddAKidActivity.this).getSavedUsers();
                                if(usersList == null || usersList.getUsers() == null) {
                                    usersList = new UserListModel();
                                    usersList.setUsers(new HashMap<String, UserSimpleData>());
                                }
                                // The saved users are keyed by username, so adding the same
                                // username again replaces its entry. Each entry keeps the
                                // username, the completeRegistrationKey and the current time.
                                usersList.getUsers().put(createdPlayer.username, new UserSimpleData(null, createdPlayer.username, createdPlayer.completeRegistrationKey, System.currentTimeMillis()));
                                PreferencesManager.getInstance(ParentWizardAddAKidActivity.this).addSavedUsers(usersList);
                                }
                                // RESULT_OK is set before the dialog, so the result still holds if
                                // the activity is left through onBackPressed.
                                setResult(RESULT_OK);
                                if (showDialog) {
                                    MyGlobalFunctions.showAlertDialogWithOneButton(ParentWizardAddAKidActivity.this, "Player Added", "Player was successfully added and will be able to login from this device.", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The profile form is hidden by this point, so
                                            // onBackPressed leaves the activity.
                                            onBackPressed();
                                        }
                                    });
                                } else {
                                    finish();
                                }
                            } else {
                                MyGlobalFunctions.showAlertDialogWithTwoButton(ParentWizardAddAKidActivity.this, getString(R.string.error_message));
                            }
                        } catch (Exception e) {
                            MyGlobalFunctions.showAlertDialogWithTwoButton(ParentWizardAddAKidActivity.this, getString(R.string.error_message));
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // Uses the user stored in preferences when the request runs, not userMain.
                        return api.parentAddPlayer(PreferencesManager.getInstance(ParentWizardAddAKidActivity.this).getUser().getUserId(), player).execute();
                    }
                });
            }
        });
    }

    /**
     * A lighter check than populateModelAndRegisterPlayer: any non-empty text counts. For example,
     * first name "A" enables the button, but the later check rejects it.
     */
    public void isBtnEnabled() {
        if (playerFirstName.getText().toString().isEmpty()
                || playerLastName.getText().toString().isEmpty()
                || playerUsername.getText().toString().isEmpty()
                || playerBirthday.getText().toString().isEmpty()
                || playerGender.getText().toString().isEmpty()
                || countryCode.getText().toString().isEmpty()) {
            addBtn.setEnabled(false);
        } else {
            addBtn.setEnabled(true);
        }
    }

    /**
     * Posts kidInfo as an invitation from userMain, using the api instance set in onCreate.
     */
    public void inviteVieaUserName(final PlayerUpdateModel kidInfo) {
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(ParentWizardAddAKidActivity.this, "Please Wait...", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        MyGlobalFunctions.showAlertDialogWithTwoButton(ParentWizardAddAKidActivity.this, getString(R.string.error_message));
                    }

                    @Override
                    public void onComplete(Object result) {
                        Response<UserSimpleData> response = ((Response<UserSimpleData>) result);
                        try {
                            // 200 or 204 counts as success. Any other code is read as a JSON error
                            // body.
                            if (response.code() == 200 || response.code() == 204) {
                                MyGlobalFunctions.showAlertDialogWithOneButton(ParentWizardAddAKidActivity.this, Constants.APP_VARIANT_NAME, "Invitation sent!", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The wizard's invite counter goes up only when the dialog
                                        // is dismissed, just before the activity closes with
                                        // RESULT_OK.
                                        SignUpScreenParentWelcomeWizard.invitedKids++;
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                            } else {
                                JSONObject object = new JSONObject(response.errorBody().string());
                                if (object.has("message")) {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(ParentWizardAddAKidActivity.this, object.getString("message"));
                                } else {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(ParentWizardAddAKidActivity.this, getString(R.string.error_message));
                                }
                            }
                        } catch (Exception e) {
                            MyGlobalFunctions.showAlertDialogWithTwoButton(ParentWizardAddAKidActivity.this, getString(R.string.error_message));
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // The request needs userMain to be set, which onCreate does before any
                        // button can be tapped.
                        return api.invitePlayer(userMain.getUserId(), kidInfo).execute();
                    }
                });
            }
        });
    }

    /**
     * A taken username shows a dialog and keeps the profile form open. A free one switches to the
     * invite question. Errors and exceptions show the generic error, and the screen stays as it was.
     */
    public void checkIfUsernameExist(final String username) {
        api = new RestApi(ParentWizardAddAKidActivity.this);
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(ParentWizardAddAKidActivity.this, "Loading...", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            Log.d("comp", "err");
                            MyGlobalFunctions.showAlertDialogWithTwoButton(ParentWizardAddAKidActivity.this, getString(R.string.error_message));
                        } catch (Exception ex) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        try {
                            Response<UserExistModel> response = ((Response<UserExistModel>) result);
                            UserExistModel userExistModel = response.body();
                            // A null body throws here and ends in the catch with the generic
                            // error.
                            if (!userExistModel.isUsernameAvailable()) {
                                MyGlobalFunctions.showAlertDialogWithOneButton(ParentWizardAddAKidActivity.this, "Change Username", "Username already exists.", null);
                            } else {
                                // A free username replaces the profile form with the invite
                                // question, which names the kid by first name.
                                firstLayout.setVisibility(View.GONE);
                                mainTitle.setText("Invite Your Kid");
                                secondLayout.setVisibility(View.VISIBLE);
                                wantToInviteTxt.setText("Do you want to send " + playerFirstName.getText().toString() + " an invite?");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(ParentWizardAddAKidActivity.this, getString(R.string.error_message));
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.checkIfUsernameExist(username).execute();
                    }
                });
            }
        }, false);
    }

    /**
     * Looks up an invitation code. On 200 or 201, the first "Player" role whose
     * additionalSelection has items opens SelectTeamActivity under request 1000, so its result
     * goes through the same registration path. If no role matches, nothing is shown. The extras
     * come from the given user's primary organization, not from the code.
     */
    public void getInfoFromCode(final String code, final User user) {
        api = new RestApi(ParentWizardAddAKidActivity.this);
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(ParentWizardAddAKidActivity.this, "Loading...", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        MyGlobalFunctions.showAlertDialogWithTwoButton(ParentWizardAddAKidActivity.this, "Cant get Access..");
                    }

                    @Override
                    public void onComplete(Object result) {
                        Response<InviteCodeModel> response = ((Response<InviteCodeModel>) result);
                        try {
                            if (response.code() == 200 || response.code() == 201) {
                                final ArrayList<RolesObject> infoModel = response.body().getForRoles();
                                for (int i = 0; i < infoModel.size(); i++) {
                                    if (infoModel.get(i).roleName.equalsIgnoreCase("Player")
                                            && infoModel.get(i).additionalSelection != null
                                            && infoModel.get(i).additionalSelection.forInfo.items.size() > 0) {
                                        startActivityForResult(new Intent(ParentWizardAddAKidActivity.this, SelectTeamActivity.class)
                                                .putExtra("ORG_LOGO_URL", user.getPrimaryOrganization().getBrandedLogoUrl())
                                                .putExtra("KIDS_NAME", playerFirstName.getText().toString())
                                                .putExtra("INVITE_CODE", user.getPrimaryOrganization().getInvitationCode()), 1000);
                                        break;
                                    }
                                }
                            } else {
                                // Any other status reads the server's "message" from the error
                                // body, falling back to the generic error.
                                JSONObject object = new JSONObject(response.errorBody().string());
                                if (object.has("message")) {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(ParentWizardAddAKidActivity.this, object.getString("message"));
                                } else {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(ParentWizardAddAKidActivity.this, getString(R.string.error_message));
                                }
                            }
                        } catch (Exception e) {
                            MyGlobalFunctions.showAlertDialogWithTwoButton(ParentWizardAddAKidActivity.this, getString(R.string.error_message));
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getInfoFromCode(code).execute();
                    }
                });
            }
        });
    }

    // Request codes: 100 team pick, 1000 organization search for the new kid, 1001 invite by username
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // A request-100 result must carry a non-null Intent with a serializable "team" extra.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            selectedTeam = ((FilterObject) data.getExtras().getSerializable("team"));
        } else if (requestCode == 1000) {
            // Only RESULT_OK brings team picks and the organization code. The code is written to
            // both the field and the model.
            if (resultCode == RESULT_OK) {
                inviteCodesModel = (ArrayList<InviteCodeModel>) data.getSerializableExtra("SELECTED_TEAMS");
                playerInviteCode.setText(data.getStringExtra("ORG_INVITE_CODE"));
                kidCreate.InvitationCode = data.getStringExtra("ORG_INVITE_CODE");
            }
            // Any result code other than 2 continues to registration, including RESULT_CANCELED
            // (0), which registers with the current form values only.
            if (resultCode != 2) {
                populateModelAndRegisterPlayer(false);
            }
        } else if (requestCode == 1001) {
            // A fresh model is built for each invite. Only Username and onAccept.InvitationCodes
            // are filled.
            PlayerUpdateModel clanReg = new PlayerUpdateModel();
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<InviteCodeModel> playerTeam = (ArrayList<InviteCodeModel>) data.getSerializableExtra("SELECTED_TEAMS");
                // Uses the same role rules as populateModelAndRegisterPlayer. Without a team list,
                // it falls back to the "ORG_INVITE_CODE" extra.
                if (playerTeam != null) {
                    for (InviteCodeModel item : playerTeam) {
                        if (item.getForRoles() == null && item.getInvitationCode() != null) {
                            clanReg.onAccept.InvitationCodes.add(item.getInvitationCode());
                        } else {
                            for (int i = 0; i < item.getForRoles().size(); i++) {
                                if (item.getForRoles().get(i).roleName.equalsIgnoreCase("Player")) {
                                    clanReg.onAccept.InvitationCodes.addAll(item.getForRoles().get(i).registration.getInvitationCodes());
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    clanReg.onAccept.InvitationCodes.add(data.getStringExtra("ORG_INVITE_CODE"));
                }
            }
            // The invite is sent whatever the result code is. When the result is not RESULT_OK, it
            // carries no codes.
            clanReg.Username = txtUsername.getText().toString();
            inviteVieaUserName(clanReg);
        }
    }
}
