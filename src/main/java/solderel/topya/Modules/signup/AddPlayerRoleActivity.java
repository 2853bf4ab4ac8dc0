/*
 * Collects a birthday, gender and country from a signed-in user to add a Player role to their
 * profile, then saves the result through the REST API. onCreate wires up the form: a gender
 * drop-down, a date picker that writes a "MMM d yyyy" string into the birthday field, and a
 * country auto-complete filled from the cached country list, which is fetched first if the cache
 * is empty. A text watcher re-checks all three fields after every change and enables the submit
 * button only when none is empty. On submit, the form is copied into a PlayerUpdateModel and sent
 * by updatePlayer. On success, getUserDetail reloads the user, stores the Player role and opens
 * either the main screen or the player welcome wizard.
 */
package solderel.topya.Modules.signup;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.Filter.FilterItem;
import solderel.topya.Model.GeneralData;
import solderel.topya.Model.TopyaModel;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.player.MainActivity;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.data.PlayerUpdateModel;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.CustomCountryAutoCompleteAdapter;
import solderel.topya.utils.Gender;
import solderel.topya.utils.MyGlobalFunctions;

public class AddPlayerRoleActivity extends AppCompatActivity {

    @BindView(R.id.textViewAutoCompleteGender)
    public AutoCompleteTextView userGender;
    @BindView(R.id.textViewBirthday)
    public TextView userBirthday; @BindView(R.id.textViewCountry)
    public AutoCompleteTextView countryCode; @BindView(R.id.buttonSignUp)
    public Button buttonSignUp;
    @BindView(R.id.layoutSecond)
    public LinearLayout layoutSecond; @BindView(R.id.textGreetsUserName)
    public TextView textGreetsUserName;
    /**
     * Set on submit to refer to the same object as player, once a country has been resolved.
     */
    public PlayerUpdateModel parent; @BindView(R.id.profile_image)
    public ImageView profileImage;
    /**
     * mainTitle has no binding annotation; onCreate looks it up inside the toolbar after binding.
     */
    public TextView mainTitle; @BindView(R.id.buttonBack)
    public Button buttonBack;
    @BindView(R.id.toolbar_actionbar)
    Toolbar mToolbar;
    private RestApi api;
    /**
     * The country that matches the text in countryCode. The item-click listeners set it, and
     * submit checks it again, so its code becomes player.CountryCode.
     */
    private GeneralData generalData;
    /**
     * Loaded from preferences in onCreate. Its fields are copied into player on submit, and its
     * settings decide which screen getUserDetail opens.
     */
    private User u;
    /**
     * Read from the launching intent and forwarded to whichever screen opens next; getStringExtra
     * gives null when the extra is absent.
     */
    private String branchInviteCode = "";
    /**
     * Replaced by the intent's serializable extra, which may be null. It is copied onto player
     * only when it is non-null and non-empty.
     */
    private ArrayList<FilterItem> organizations = new ArrayList<>();
    /**
     * One instance is reused across submits; each submit overwrites its birthday, gender and
     * country fields.
     */
    PlayerUpdateModel player = new PlayerUpdateModel();
    private Unbinder unbinder;
    /**
     * A new dialog is built on every tap on the birthday field; the date-set listener reads this
     * field to hide the current dialog.
     */
    private DatePickerDialog dialog = null;
    /**
     * Uses the same pattern and default locale as formatDate, so text the picker writes, such as
     * "Mar 5 2001", parses back here.
     */
    SimpleDateFormat dateFormat3 = new SimpleDateFormat("MMM d yyyy");

    /**
     * Hides the keyboard using the window token of the focused view. getCurrentFocus returns null
     * when nothing has focus, and the call then throws; the only caller here catches that.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                activity.getCurrentFocus().getWindowToken(), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_player_role_layout);
        // Binding must follow setContentView, because ButterKnife finds the views in the window
        // content that the layout has just created.
        unbinder = ButterKnife.bind(this);
        mainTitle = mToolbar.findViewById(R.id.mainTitle);
        RelativeLayout notifImage = mToolbar.findViewById(R.id.relativeNotificationView);

        mainTitle.setText("Complete Your Player Profile");
        mainTitle.setAllCaps(false);
        branchInviteCode = getIntent().getStringExtra("CODE_FROM_BRANCH_IO");
        organizations = (ArrayList<FilterItem>) getIntent().getSerializableExtra("organizations");

        u = PreferencesManager.getInstance(this).getUser();
        String role = PreferencesManager.getInstance(this).getUserRole();
        notifImage.setVisibility(View.INVISIBLE);
        ImageView arrow = (ImageView)mToolbar.findViewById(R.id.backArrow);
        arrow.setVisibility(View.INVISIBLE);


        // Any exception while starting the avatar load is caught and logged, so the screen still
        // opens without an image.
        try {
            // set profile image
            Picasso.get()
                    .load(u.getAvatarURL())
                    .fit()
                    .centerInside()
                    .into(this.profileImage);

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Users whose stored role is Sponsor get an extra emphasized note that this is their own
        // profile.
        if (role.equals("Sponsor")) {
            this.textGreetsUserName.setText(Html.fromHtml("These fields are required to add a Player role to your profile. " + "<em>This is not your kid's profile.</em> "));
        } else {
            this.textGreetsUserName.setText(Html.fromHtml("These fields are required to add a Player role to your profile. "));
        }


        // Typing is blocked, so the field can only hold a value chosen from the drop-down that a
        // tap opens.
        this.userGender.setFocusable(false);
        this.userGender.setFocusableInTouchMode(false);

        // Only Boy and Girl are offered. On submit, Gender.valueOf turns the field text back into
        // a constant and falls back to Gender.Unknown.
        Gender[] elements = new Gender[] {Gender.Boy, Gender.Girl};
        ArrayAdapter<Gender> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, elements);
        this.userGender.setAdapter(adapter);
        this.userGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userGender.showDropDown();
            }
        });


        this.userBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // init current date
                final Calendar calendarCurrent = Calendar.getInstance();
                final Calendar pickedDate = Calendar.getInstance();

                calendarCurrent.setTimeInMillis(System.currentTimeMillis());

                // The first dialog starts at today's date. If building it throws, the fallback
                // starts at 1 January 1999 (Calendar months are 0-based, so 0 is January).
                try {
                    AddPlayerRoleActivity.this.dialog = new DatePickerDialog(
                            AddPlayerRoleActivity.this,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                    view.updateDate(year, monthOfYear, dayOfMonth);

                                    // pickedDate keeps the current time of day, but only the date
                                    // reaches the field through formatDate.
                                    pickedDate.set(year, monthOfYear, dayOfMonth);

                                    Date date = pickedDate.getTime();

                                    userBirthday.setText(formatDate(date.getTime()));

                                    // The dialog is only hidden here; the next tap replaces the
                                    // field with a new dialog.
                                    AddPlayerRoleActivity.this.dialog.hide();
                                }
                            },
                            calendarCurrent.get(Calendar.YEAR),
                            calendarCurrent.get(Calendar.MONTH),
                            calendarCurrent.get(Calendar.DAY_OF_MONTH));
                } catch (Exception e) {
                    AddPlayerRoleActivity.this.dialog = new DatePickerDialog(
                            AddPlayerRoleActivity.this,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                    view.updateDate(year, monthOfYear, dayOfMonth);
                                    pickedDate.set(year, monthOfYear, dayOfMonth);
                                    Date date = pickedDate.getTime();

                                    userBirthday.setText(formatDate(date.getTime()));

                                    AddPlayerRoleActivity.this.dialog.hide();
                                }
                            },
                            1999,
                            0,
                            1);
                }
                // Future dates cannot be picked as a birthday.
                AddPlayerRoleActivity.this.dialog.getDatePicker().setMaxDate(new Date().getTime());

                // If the field already holds a date, the picker opens on it: "Mar 5 2001" gives
                // init(2001, 2, 5). Empty or unparsable text throws, and the catch opens the
                // picker at 1 January 1999.
                try {

                    Calendar c = Calendar.getInstance();
                    c.setTime(AddPlayerRoleActivity.this.dateFormat3.parse(AddPlayerRoleActivity.this.userBirthday.getText().toString()));

                    AddPlayerRoleActivity.this.dialog.getDatePicker().init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);

                } catch (Exception e) {

                    AddPlayerRoleActivity.this.dialog.getDatePicker().init(1999, 0, 1, null);
                }
                AddPlayerRoleActivity.this.dialog.show();
            }
        });


        this.api = new RestApi(this);
        // Countries are fetched only when the cache is missing, has a null item list or has an
        // empty one.
        if (!PreferencesManager.getInstance(this).hasCountries() ||
                PreferencesManager.getInstance(this).getCountries().getItems() == null ||
                PreferencesManager.getInstance(this).getCountries().getItems().size() == 0
                ) {

            this.api.checkInternet(new Runnable() {
                @Override
                public void run() {
                    // backgroundTask runs the countries call, and its Response is passed to
                    // onComplete; any exception goes to onError, which shows the generic error
                    // dialog.
                    BackgroundWorker.run(AddPlayerRoleActivity.this, "", new BackgroundWorker.TaskHandler() {
                        @Override
                        public void onError(Exception e) {
                            try {
                                e.printStackTrace();
                                MyGlobalFunctions.showAlertDialogWithTwoButton(AddPlayerRoleActivity.this, getString(R.string.error_message));


                            } catch (Exception exc5) {
                            }
                        }

                        @Override
                        public void onComplete(Object resTopyaModel) {
                            try {
                                final Response<TopyaModel> response = (Response<TopyaModel>) resTopyaModel;
                                // The response is stored in the cache and read back, so the
                                // adapter and the submit check use the same cached list. A null
                                // model makes getItems throw, and the adapter then gets an empty
                                // list.
                                PreferencesManager.getInstance(AddPlayerRoleActivity.this).addCountries(response.body());
                                TopyaModel tModel = PreferencesManager.getInstance(AddPlayerRoleActivity.this).getCountries();
                                ArrayList<GeneralData> countries;
                                try {
                                    countries = tModel.getItems();
                                } catch (Exception ex) {
                                    countries = new ArrayList<>();
                                }

                                    AddPlayerRoleActivity.this.countryCode.setVisibility(View.VISIBLE);

                                    CustomCountryAutoCompleteAdapter customCountryAutoCompleteAdapter = new CustomCountryAutoCompleteAdapter(AddPlayerRoleActivity.this, android.R.layout.simple_list_item_1, countries);
                                    AddPlayerRoleActivity.this.countryCode.setAdapter(customCountryAutoCompleteAdapter);


                                    // Returning false lets normal touch handling go on after the
                                    // drop-down opens, so the field still takes focus and text.
                                    AddPlayerRoleActivity.this.countryCode.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            countryCode.showDropDown();
                                            countryCode.requestFocus();
                                            return false;
                                        }
                                    });

                                    final ArrayList<GeneralData> finalCountries1 = countries;
                                    AddPlayerRoleActivity.this.countryCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            // The chosen country is found by name against the text
                                            // the selection put in the field; the first
                                            // case-insensitive match wins.
                                            for (int i = 0; i < finalCountries1.size(); i++) {
                                                if (finalCountries1.get(i).name.equalsIgnoreCase(AddPlayerRoleActivity.this.countryCode.getText().toString())) {
                                                    AddPlayerRoleActivity.this.generalData = finalCountries1.get(i);
                                                    break;
                                                }
                                            }
                                        }
                                    });
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public Object backgroundTask() throws Exception {
                            return AddPlayerRoleActivity.this.api.getCountries().execute();
                        }
                    });
                }
            });
        }

        // This runs straight away, even while a fetch is under way, so it may bind an empty list.
        // A later fetch's onComplete then replaces this adapter and these listeners.
        ArrayList<GeneralData> finalCountries;
        try {
            finalCountries = PreferencesManager.getInstance(AddPlayerRoleActivity.this).getCountries().getItems();
        } catch (Exception ex) {
            finalCountries = new ArrayList<>();
        }

        AddPlayerRoleActivity.this.countryCode.setVisibility(View.VISIBLE);
        CustomCountryAutoCompleteAdapter customCountryAutoCompleteAdapter = new CustomCountryAutoCompleteAdapter(this, android.R.layout.simple_list_item_1, finalCountries);
        AddPlayerRoleActivity.this.countryCode.setAdapter(customCountryAutoCompleteAdapter);

        AddPlayerRoleActivity.this.countryCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                countryCode.showDropDown();
                countryCode.requestFocus();
                return false;
            }
        });

        final ArrayList<GeneralData> finalCountries1 = finalCountries;
        AddPlayerRoleActivity.this.countryCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                for (int i = 0; i < finalCountries1.size(); i++) {
                    if (finalCountries1.get(i).name.equalsIgnoreCase(AddPlayerRoleActivity.this.countryCode.getText().toString())) {
                        AddPlayerRoleActivity.this.generalData = finalCountries1.get(i);
                        break;
                    }
                }
                // Wrapped in try because hideSoftKeyboard throws when no view has focus.
                try {
                    AddPlayerRoleActivity.hideSoftKeyboard(AddPlayerRoleActivity.this);
                } catch (Exception exc) {
                }
            }
        });


        this.buttonSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the birthday is checked here. checkIfUserCanContinue keeps the button
                // disabled until all three fields are non-empty.
                if (userBirthday.getText().toString().isEmpty()) {
                    Toast.makeText(AddPlayerRoleActivity.this, "Select a valid birthday", Toast.LENGTH_SHORT).show();
                } else {
                    // The user's data is copied in first, so the form values set below override
                    // it.
                    AddPlayerRoleActivity.this.player.morphObject(AddPlayerRoleActivity.this.u);
                    if (AddPlayerRoleActivity.this.organizations != null && !AddPlayerRoleActivity.this.organizations.isEmpty()) {

                        AddPlayerRoleActivity.this.player.Organizations = AddPlayerRoleActivity.this.organizations;
                    }
                    try {
                        // Unparsable birthday text falls back to the current date.
                        AddPlayerRoleActivity.this.player.DateOfBirth = AddPlayerRoleActivity.this.dateFormat3.parse(AddPlayerRoleActivity.this.userBirthday.getText().toString());
                    } catch (ParseException e) {
                        AddPlayerRoleActivity.this.player.DateOfBirth = new Date();
                    }

                    try {
                        // Empty or unknown gender text makes valueOf throw, which stores
                        // Gender.Unknown.
                        AddPlayerRoleActivity.this.player.Gender = Gender.valueOf(AddPlayerRoleActivity.this.userGender.getText().toString());
                    } catch (Exception exc2) {
                        AddPlayerRoleActivity.this.player.Gender = Gender.Unknown;
                    }

                    // The field must show a country of the list, picked or typed in full; otherwise
                    // the user is asked to pick one.
                    String typedCountry = AddPlayerRoleActivity.this.countryCode.getText().toString();
                    // The earlier pick is kept only if its name still equals the field text.
                    // Otherwise the cached list is scanned, and the last case-insensitive match is
                    // kept. For example, picking "Spain" and then editing the field to "Spai"
                    // finds nothing and shows the toast.
                    if (AddPlayerRoleActivity.this.generalData == null || !AddPlayerRoleActivity.this.generalData.name.equalsIgnoreCase(typedCountry)) {
                        AddPlayerRoleActivity.this.generalData = null;
                        try {
                            for (GeneralData country : PreferencesManager.getInstance(AddPlayerRoleActivity.this).getCountries().getItems())
                                if (country.name.equalsIgnoreCase(typedCountry)) AddPlayerRoleActivity.this.generalData = country;
                        } catch (Exception ignored) {
                        }
                    }
                    if (AddPlayerRoleActivity.this.generalData == null) {
                        Toast.makeText(AddPlayerRoleActivity.this, "Select a valid country", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        AddPlayerRoleActivity.this.player.CountryCode = AddPlayerRoleActivity.this.generalData.code;
                        AddPlayerRoleActivity.this.parent = AddPlayerRoleActivity.this.player;
                    } catch (Exception e) {
                    }

                    Date currentDate = new Date(System.currentTimeMillis());

                    // Get Calendar instance
                    Calendar now = Calendar.getInstance();
                    now.setTime(currentDate);

                    // Get current year
                    int currentYear = now.get(Calendar.YEAR);

                    // Get the given date
                    now.setTime(AddPlayerRoleActivity.this.player.DateOfBirth);

                    // Get given year
                    int givenYear = now.get(Calendar.YEAR);

                    // The request is sent only after a country has been resolved; a missing
                    // country returns earlier without sending.
                    AddPlayerRoleActivity.this.updatePlayer(AddPlayerRoleActivity.this.player);
                }
            }
        });


        // Closes the screen without saving anything.
        this.buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddPlayerRoleActivity.this.finish();
            }
        });


        final TextWatcher mTextEditorWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Posting through a Handler runs the check after the current text change has been
            // fully handled, on the thread that created the Handler.
            public void afterTextChanged(Editable s) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        AddPlayerRoleActivity.this.checkIfUserCanContinue();
                    }
                });
            }
        };
        this.userBirthday.addTextChangedListener(mTextEditorWatcher);
        this.userGender.addTextChangedListener(mTextEditorWatcher);
        this.countryCode.addTextChangedListener(mTextEditorWatcher);


        // Shows the form section and sets the button label. The first check disables the button
        // while the fields are still empty.
        bringSecondPartOfScreenOnTop();

    }

    /**
     * Sends the player update. A 200 or 204 response chains into getUserDetail; any other code
     * shows the "message" field of the JSON error body, or the generic error if that field is
     * absent.
     */
    private void updatePlayer(final PlayerUpdateModel child) {
        this.api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(AddPlayerRoleActivity.this, "Loading...", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(AddPlayerRoleActivity.this, getString(R.string.error_message));

                        } catch (Exception exc6) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object resResponseBody) {
                        try {
                            final Response<ResponseBody> response = (Response<ResponseBody>) resResponseBody;
                            if (response.code() == 200 || response.code() == 204) {
                                getUserDetail();

                            } else {
                                // A non-JSON error body makes the parser throw; the catch below
                                // only logs it, so no dialog appears.
                                JSONObject json = new JSONObject(response.errorBody().string());
                                if (json.has("message")) {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(AddPlayerRoleActivity.this, json.getString("message"));
                                } else {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(AddPlayerRoleActivity.this, getString(R.string.error_message));
                                }
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return AddPlayerRoleActivity.this.api.getUpdatePlayerMethod(child).execute();
                    }
                });
            }
        });
    }

    /**
     * Fetches the user, stores it in preferences and marks the stored role as Player before
     * leaving this screen.
     */
    public void getUserDetail() {
        this.api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(AddPlayerRoleActivity.this, "Loading...", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        MyGlobalFunctions.showAlertDialogWithTwoButton(AddPlayerRoleActivity.this, getString(R.string.error_message));

                    }

                    @Override
                    public void onComplete(Object resuser) {
                        final Response<User> response = (Response<User>) resuser;

                        PreferencesManager.getInstance(AddPlayerRoleActivity.this).addUser(response.body());
                          PreferencesManager.getInstance(AddPlayerRoleActivity.this).setUserRole("Player");

                        // skip the player welcome wizard when the user's settings turn it off
                        Intent activityToStart;
                        // The decision reads u, the user loaded in onCreate, not the one just
                        // fetched. The wizard is skipped only when settings are present and the
                        // wizard flag is false; null settings lead to the wizard.
                        if (AddPlayerRoleActivity.this.u.getSettings() != null && !AddPlayerRoleActivity.this.u.getSettings().isUser_showPlayerWizard()) {
                            activityToStart = new Intent(AddPlayerRoleActivity.this, MainActivity.class).putExtra("CODE_FROM_BRANCH_IO", AddPlayerRoleActivity.this.branchInviteCode);
                        } else {
                            activityToStart = new Intent(AddPlayerRoleActivity.this, SignUpScreenPlayerWelcomeWizard.class).putExtra("CODE_FROM_BRANCH_IO", AddPlayerRoleActivity.this.branchInviteCode);
                        }

                        AddPlayerRoleActivity.this.startActivity(activityToStart);
                        // Finishing removes this screen, so going back from the next screen does
                        // not return to this form.
                        AddPlayerRoleActivity.this.finish();


                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return AddPlayerRoleActivity.this.api.getUserDetail().execute();
                    }
                });
            }
        });
    }


    /**
     * Formats epoch milliseconds with the same pattern as dateFormat3. For example, 5 March 2001
     * becomes "Mar 5 2001" in an English locale, and submit can parse that text back.
     */
    private String formatDate(long date) {
        DateFormat df = new SimpleDateFormat("MMM d yyyy");

        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date);

        return df.format(c.getTime());
    }

    public void bringSecondPartOfScreenOnTop() {
        this.buttonSignUp.setText("Complete Your Player Profile");
        this.layoutSecond.setVisibility(View.VISIBLE);
        checkIfUserCanContinue();
    }




    /**
     * Enables submit only when the birthday, gender and country fields are all non-empty. Whether
     * the country matches a list entry is checked only on submit.
     */
    public void checkIfUserCanContinue() {
        AddPlayerRoleActivity.this.buttonSignUp.setEnabled(!this.userBirthday.getText().toString().isEmpty() && !this.userGender.getText().toString().isEmpty() && !this.countryCode.getText().toString().isEmpty());
    }
}
