/*
 * Drives a three-step player sign-up form inside the sign-up pager activity, switching between
 * three layouts of one fragment according to the static whichLayIsVisible and the sign-up button's
 * text. Step one checks names and password locally, then asks the server whether the username is
 * free. Step two collects birthday, gender and country, then asks the server whether parental
 * consent is needed. Step three takes an email or phone number and posts the registration, after
 * which the new credentials are used to sign in. Every server call goes through
 * RestApi.checkInternet and BackgroundWorker, with results handled in onComplete or onError. The
 * RegisterUserModel built across the steps is shared with the host activity through its player and
 * parent fields.
 */
package solderel.topya.Modules.signup;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.AgeCheck;
import solderel.topya.Model.AgeCheckView;
import solderel.topya.Model.GeneralData;
import solderel.topya.Model.InviteCodeModel;
import solderel.topya.Model.RegisterUserModel;
import solderel.topya.Model.Token;
import solderel.topya.Model.TopyaModel;
import solderel.topya.Model.UserExistModel;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.signin.FakeSignInActivity;
import solderel.topya.Modules.signin.SignInActivity;
import solderel.topya.Modules.signin.SplashScreen;
import solderel.topya.R;
import solderel.topya.api.Constants;
import solderel.topya.api.RestApi;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BuildConfigType;
import solderel.topya.utils.BuildType;
import solderel.topya.utils.CustomCountryAutoCompleteAdapter;
import solderel.topya.utils.Gender;
import solderel.topya.utils.MyGlobalFunctions;

/**
 * Expects its host to be a SignUpScreenViewPagerActivity: the casts to it reach the keyboard
 * helper, page switching, title view, screen stack, invite data and shared player models.
 * buttonBack and whichLayIsVisible are static, so every instance of this fragment shares them.
 */
public class SignUpScreenViewPagerPlayerTwo extends Fragment {
    @BindView(R.id.container)
    public RelativeLayout rContainer;
    @BindView(R.id.textViewBirthday)
    public TextView userBirthday;
    @BindView(R.id.textViewAutoCompleteGender)
    public AutoCompleteTextView userGender;

    @BindView(R.id.textViewCountry)
    public AutoCompleteTextView countryCode;
    @BindView(R.id.textViewFirstName)
    public EditText userFirstName;
    @BindView(R.id.textViewLastName)
    public EditText userLastName;
    @BindView(R.id.textViewEmail)
    public EditText userEMail;
    @BindView(R.id.textViewUsername)
    public EditText userName;
    @BindView(R.id.textViewPassword)
    public EditText userPassword;
    @BindView(R.id.textViewConfirmPassword)
    public EditText userConfirmPassword;
    @BindView(R.id.textViewTextSMS)
    public EditText userTextSMS;
    /**
     * Which layout is showing: 1 is account details, 2 is birthday, gender and country, and 3 is
     * email or phone. Both button handlers and checkIfUserCanContinue read it, and
     * bringSecondPartOfScreenOnTop writes it.
     */
    public static int whichLayIsVisible;
    /**
     * Set to a fresh Calendar each time the birthday picker opens, then filled on date selection.
     * It stays null when the birthday came only from invite prefill, and that skips the born-today
     * check at submit.
     */
    Calendar pickedDate;
    /**
     * Filled in step by step, handed to the activity as player (and as parent when a country is
     * set), and finally posted by registerPlayer.
     */
    RegisterUserModel player = new RegisterUserModel();
    @BindView(R.id.layoutFirst)
    public LinearLayout layoutFirst;
    @BindView(R.id.layoutSecond)
    public LinearLayout layoutSecond;
    @BindView(R.id.layoutThird)
    public LinearLayout layoutThird;
    /**
     * Assigned by findViewById in onCreateView rather than bound; onDestroyView nulls it so the
     * static field stops pointing at the destroyed view.
     */
    public static Button buttonBack;
    @BindView(R.id.buttonSignUp)
    public Button buttonSignUp;

    /**
     * Captured once when the view is created. It is the fallback start date for the picker and the
     * "today" used by the born-today check.
     */
    Calendar currentDate;
    /**
     * Kept in a field so the date-set callback can dismiss the same dialog it belongs to.
     */
    private DatePickerDialog dialog = null;
    private Unbinder unbinder;
    /**
     * Same pattern as formatDate, so text written to the birthday field parses back here; for
     * example, "Mar 7 2012" parses to 7 March 2012.
     */
    SimpleDateFormat dateformat3 = new SimpleDateFormat("MMM d yyyy");

    private RestApi api;
    /**
     * The country picked from the dropdown, found by name match. Its code goes into the player,
     * and onResume restores its name into the field. It stays null until a name matches.
     */
    private GeneralData generalData;
    @BindView(R.id.createTxt)
    public TextView createTxt;

    /**
     * Set to true once the username check succeeds and layout 2 opens.
     */
    private boolean allPrimaryInfoEntered = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.signup_player_2_screen, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        currentDate = Calendar.getInstance();
        // Gender comes only from the dropdown. Making the field unfocusable keeps a tap from
        // opening the keyboard, and the click listener shows the list instead.
        userGender.setFocusable(false);
        userGender.setFocusableInTouchMode(false);
        // Touching empty space in the container hides the keyboard. Returning false lets the touch
        // continue to other handlers, and any exception from the cast or the helper is ignored.
        rContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                try {
                    ((SignUpScreenViewPagerActivity) getActivity()).hideSoftKeyboard(getActivity());
                } catch (Exception e) {
                }
                return false;
            }
        });
        // Only Boy and Girl are offered; Unknown appears only as the fallback at submit.
        Gender[] genders = {Gender.Boy, Gender.Girl};
        ArrayAdapter<Gender> adapter = new ArrayAdapter<Gender>(getActivity(), android.R.layout.simple_list_item_1, genders);
        userGender.setAdapter(adapter);
        userGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userGender.showDropDown();
            }
        });
        // Picking a gender at once opens the country list, continuing the birthday, then gender,
        // then country sequence.
        userGender.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                countryCode.showDropDown();
            }

        });

        userBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on today's date. The two constructor attempts differ only in
                // where "today" comes from: a fresh Calendar in the try, currentDate in the catch.
                Calendar mcurrentDate = Calendar.getInstance();
                pickedDate = Calendar.getInstance();
                mcurrentDate.setTimeInMillis(System.currentTimeMillis());
                try {
                    dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                        // Stores the chosen date and writes it as "MMM d yyyy" text, then opens
                        // the gender list as the next step. For example, year 2012, month index 2
                        // and day 7 give "Mar 7 2012", because Calendar months start at 0.
                        public void onDateSet(DatePicker view, int selectedyear, int selectedmonth, int selectedday) {
                            view.updateDate(selectedyear, selectedmonth, selectedday);
                            pickedDate.set(selectedyear, selectedmonth, selectedday);
                            Date date1 = pickedDate.getTime();
                            userBirthday.setText(formatDate(date1.getTime()));
                            dialog.dismiss();
                            userGender.showDropDown();
                        }
                    }, mcurrentDate.get(Calendar.YEAR), mcurrentDate.get(Calendar.MONTH), mcurrentDate.get(Calendar.DAY_OF_MONTH));


                } catch (Exception e) {
                    dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker view, int selectedyear, int selectedmonth, int selectedday) {
                            view.updateDate(selectedyear, selectedmonth, selectedday);
                            pickedDate.set(selectedyear, selectedmonth, selectedday);
                            Date date1 = pickedDate.getTime();
                            userBirthday.setText(formatDate(date1.getTime()));
                            dialog.dismiss();
                            userGender.showDropDown();
                        }
                    }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH));


                }
                // Caps the picker at the current moment so a future birthday cannot be chosen.
                dialog.getDatePicker().setMaxDate(new Date().getTime());
                // Reopens on the birthday already in the field. When the field is empty or does
                // not parse with dateformat3, the catch starts from currentDate instead.
                try {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(dateformat3.parse(userBirthday.getText().toString()));
                    dialog.getDatePicker().init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);

                } catch (Exception e) {
                    dialog.getDatePicker().init(currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH), null);
                }
                dialog.show();



            }
        });

        // Countries are fetched from the server only when the cache is missing, has null items, or
        // has an empty list; otherwise only the cached list set up further down is used.
        api = new RestApi(getActivity());
        if (!PreferencesManager.getInstance(getActivity()).hasCountries() || (PreferencesManager.getInstance(getActivity()).hasCountries() && PreferencesManager.getInstance(getActivity()).getCountries().getItems() == null) || (PreferencesManager.getInstance(getActivity()).hasCountries() && (PreferencesManager.getInstance(getActivity()).getCountries().getItems().size() == 0))) {
            api.checkInternet(new Runnable() {
                @Override
                public void run() {

                    BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {

                        @Override
                        public void onError(Exception e) {
                            try {
                                e.printStackTrace();
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));

                            } catch (Exception ex) {

                            }
                        }

                        @Override
                        public void onComplete(Object data) {

                            try {

                                // Caches the response body, then reads it back from preferences so
                                // the adapter uses the stored copy. If reading the items throws,
                                // an empty list is used.
                                Response<TopyaModel> response = (Response<TopyaModel>) data;
                                PreferencesManager.getInstance(getActivity()).addCountries(response.body());
                                TopyaModel model = PreferencesManager.getInstance(getActivity()).getCountries();
                                ArrayList<GeneralData> countries;
                                try {
                                    countries = model.getItems();

                                } catch (Exception ex) {
                                    countries = new ArrayList<>();
                                }
                                // Rebinds the adapter and both listeners to the freshly fetched
                                // list, replacing the ones set from the cache below.
                                countryCode.setVisibility(View.VISIBLE);
                                CustomCountryAutoCompleteAdapter customCountryAutoCompleteAdapter = new CustomCountryAutoCompleteAdapter(getActivity(), android.R.layout.simple_list_item_1, countries);
                                countryCode.setAdapter(customCountryAutoCompleteAdapter);
                                // Any touch on the field shows the whole list. Returning false
                                // keeps the normal text handling.
                                countryCode.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent motionEvent) {
                                        countryCode.showDropDown();
                                        countryCode.requestFocus();
                                        return false;
                                    }
                                });
                                final ArrayList<GeneralData> finalCountries = countries;
                                countryCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                        // Finds the selected country by comparing display names
                                        // case-insensitively with the field text. The first match
                                        // wins, and generalData keeps its previous value when
                                        // nothing matches.
                                        for (int z = 0; z < finalCountries.size(); z++) {
                                            if (finalCountries.get(z).name.equalsIgnoreCase(countryCode.getText().toString())) {
                                                generalData = finalCountries.get(z);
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
                            // Runs inside BackgroundWorker. execute() makes the Retrofit call
                            // synchronously and returns the Response, which is passed to
                            // onComplete as data.
                            return api.getCountries().execute();
                        }
                    });
                }

            });
        }
        // Builds the dropdown from whatever is cached right now; if reading the cache throws, the
        // empty list stays. When the fetch above completes, its onComplete rebinds the adapter.
        ArrayList<GeneralData> countries = new ArrayList<>();
        try {
            countries = PreferencesManager.getInstance(getActivity()).getCountries().getItems();
        } catch (Exception e) {

        }
        countryCode.setVisibility(View.VISIBLE);
        CustomCountryAutoCompleteAdapter customCountryAutoCompleteAdapter = new CustomCountryAutoCompleteAdapter(getActivity(), android.R.layout.simple_list_item_1, countries);
        countryCode.setAdapter(customCountryAutoCompleteAdapter);
        countryCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                countryCode.showDropDown();
                countryCode.requestFocus();
                return false;
            }
        });
        // A final copy so the anonymous listener can capture it.
        final ArrayList<GeneralData> finalCountries = countries;
        countryCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Same name lookup as the handler for the fetched list, then the keyboard is
                // hidden once a country is chosen.
                for (int z = 0; z < finalCountries.size(); z++) {
                    if (finalCountries.get(z).name.equalsIgnoreCase(countryCode.getText().toString())) {
                        generalData = finalCountries.get(z);
                        break;
                    }
                }
                try {
                    ((SignUpScreenViewPagerActivity) getActivity()).hideSoftKeyboard(getActivity());
                } catch (Exception e) {

                }
            }
        });
        buttonBack = (Button) rootView.findViewById(R.id.buttonBack);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On layout 1 (button reads "Create Your Profile"), back leaves this fragment: it
                // pops the activity's screen stack and shows the page now on top. For example, a
                // stack of [0, 2] becomes [0] and page 0 is shown. Otherwise it steps back one
                // layout: 2 goes to 1, and any other value goes to 2.
                if (SignUpScreenViewPagerPlayerTwo.this.buttonSignUp.getText().toString().equals("Create Your Profile")) {


                    ((SignUpScreenViewPagerActivity) getActivity()).adoptionScreensStack.remove(((SignUpScreenViewPagerActivity) getActivity()).adoptionScreensStack.size() - 1);
                    ((SignUpScreenViewPagerActivity) getActivity()).setCurrentPage(((SignUpScreenViewPagerActivity) getActivity()).adoptionScreensStack.get(((SignUpScreenViewPagerActivity) getActivity()).adoptionScreensStack.size() - 1));

                } else {
                    if (whichLayIsVisible == 2) {
                        bringSecondPartOfScreenOnTop(1);
                    } else {
                        bringSecondPartOfScreenOnTop(2);
                    }

                }

            }

        });
        // One watcher is attached to all ten inputs and recomputes whether the submit button is
        // enabled.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Posts the check to this thread's message loop instead of running it inside the
                // callback, so it runs after the current edit has finished.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        checkIfUserCanContinue();

                    }
                });

            }
        };

        userFirstName.addTextChangedListener(textWatcher);
        userLastName.addTextChangedListener(textWatcher);
        userName.addTextChangedListener(textWatcher);
        userPassword.addTextChangedListener(textWatcher);
        userConfirmPassword.addTextChangedListener(textWatcher);
        userBirthday.addTextChangedListener(textWatcher);
        userGender.addTextChangedListener(textWatcher);
        countryCode.addTextChangedListener(textWatcher);
        userEMail.addTextChangedListener(textWatcher);
        userTextSMS.addTextChangedListener(textWatcher);

        // Routes each tap by button text and layout. "Create Your Profile" handles step one;
        // "Complete Your Profile" on layout 2 handles step two; every other state is treated as
        // step three, where the text is still "Complete Your Profile" and whichLayIsVisible is 3.
        buttonSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ((SignUpScreenViewPagerActivity) getActivity()).hideSoftKeyboard(getActivity());
                } catch (Exception e) {

                }

                if (SignUpScreenViewPagerPlayerTwo.this.buttonSignUp.getText().toString().equals("Create Your Profile")) {
                    // Stricter than the enable rule in checkIfUserCanContinue: the password needs
                    // at least 6 characters and must equal the confirmation. Each failure shows a
                    // toast and stops.
                    if (userFirstName.getText().length() < 2) {

                        Toast.makeText(getActivity(), "First name is missing", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (userLastName.getText().length() < 2) {

                        Toast.makeText(getActivity(), "Last name is missing", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (userName.getText().length() == 0) {

                        Toast.makeText(getActivity(), "Username is missing", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (userPassword.getText().length() < 6) {

                        Toast.makeText(getActivity(), "Password must be a minimum of 6 characters", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!userConfirmPassword.getText().toString().equals(userPassword.getText().toString())) {
                        Toast.makeText(getActivity(), "Passwords do not match", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Only a successful server username check moves on to layout 2. The return
                    // keeps the step-two and step-three branches from running on this tap.
                    checkIfUsernameExist(getActivity(), userName.getText().toString());
                    return;
                }
                if (SignUpScreenViewPagerPlayerTwo.this.buttonSignUp.getText().toString().equals("Complete Your Profile") && whichLayIsVisible == 2) { // is 2nd part of profile visible ?
                    // The birthday text is required. If it does not parse with dateformat3, the
                    // player gets the current date instead.
                    if (userBirthday.getText().toString().isEmpty()) {
                        Toast.makeText(getActivity(), "Select a valid birthday", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        try {
                            player.setDateOfBirth(dateformat3.parse(userBirthday.getText().toString()));
                        } catch (ParseException e) {
                            player.setDateOfBirth(new Date());
                        }
                    }

                    // Copies the step-one fields again from the inputs, so the player matches what
                    // is on screen now.
                    player.setFirstName(userFirstName.getText().toString());
                    player.setLastName(userLastName.getText().toString());
                    player.setUsername(userName.getText().toString());
                    player.setPassword(userPassword.getText().toString());
                    // Gender.valueOf needs the text to equal a constant name exactly; any other
                    // text falls back to Gender.Unknown.
                    try {
                        player.setGender(Gender.valueOf(userGender.getText().toString()));

                    } catch (Exception ex) {
                        player.setGender(Gender.Unknown);
                    }
                    // When no country was matched, generalData is null. The exception then skips
                    // both the country code and the activity's parent assignment, but player is
                    // still shared just after.
                    try {
                        player.setCountryCode(generalData.code);
                        ((SignUpScreenViewPagerActivity) getActivity()).parent = player;
                    } catch (Exception e) {

                    }
                    ((SignUpScreenViewPagerActivity) getActivity()).player = player;
                    // Rejects a birthday equal to today (year, month and day compared against
                    // currentDate) by showing a dialog and stopping. The check is skipped when
                    // pickedDate is null, that is, when the picker was never used on this view.
                    if (pickedDate != null && currentDate.get(Calendar.YEAR) == pickedDate.get(Calendar.YEAR) && currentDate.get(Calendar.MONTH) == pickedDate.get(Calendar.MONTH) && currentDate.get(Calendar.DAY_OF_MONTH) == pickedDate.get(Calendar.DAY_OF_MONTH)) {
                        MyGlobalFunctions.showAlertDialogWithOneButtonClose(getActivity(), "Error", "Are you sure you were born today?", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        return;
                    } else {
                        // Sends the birth date and country code to the consent check, which then
                        // chooses between layout 3 and the next pager page.
                        AgeCheck ageCheck = new AgeCheck();
                        ageCheck.setDateOfBirth(player.getDateOfBirth());
                        ageCheck.setCountryCode(player.getCountryCode());
                        checkPlayersAge(ageCheck);
                    }
                } else {
                    // Step three. With a valid email, the phone is optional: a valid phone is
                    // added, an empty field is allowed, and anything else is rejected. For
                    // example, a valid email with an SMS value of "abc" shows the phone toast and
                    // does not register.
                    if (!userEMail.getText().toString().isEmpty() && MyGlobalFunctions.isValidEmail(userEMail.getText().toString().trim())) {
                        player.setEmail(userEMail.getText().toString().trim());
                        // Clears any phone number left from an earlier attempt before deciding
                        // whether to set one.
                        player.setPhoneNumber(null);
                        if (MyGlobalFunctions.isValidPhone(userTextSMS.getText().toString().trim())) {
                            player.setPhoneNumber(userTextSMS.getText().toString().trim());
                            registerPlayer(player);
                        } else if (userTextSMS.getText().toString().trim().isEmpty()) {
                            registerPlayer(player);
                        } else {
                            Toast.makeText(getActivity(), "The Text field is not a valid Phone Number", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Without a usable email, the wsfc build type always asks for an email.
                        // Other builds accept a valid phone alone and send email as null.
                        if (BuildConfigType.checkBuildConfig(BuildType.wsfc)) {
                            Toast.makeText(getActivity(), "Please add email address.", Toast.LENGTH_SHORT).show();
                        }else if(MyGlobalFunctions.isValidPhone(userTextSMS.getText().toString().trim())) {
                            player.setEmail(null);
                            player.setPhoneNumber(userTextSMS.getText().toString().trim());
                            registerPlayer(player);
                        } else {
                            Toast.makeText(getActivity(), "The Text field is not a valid Phone Number", Toast.LENGTH_SHORT).show();

                        }

                    }

                }
            }
        });

        // The static value may still hold 2 or 3 from an earlier instance, so start on layout 1
        // and set the button state for the current field contents.
        whichLayIsVisible = 1;
        checkIfUserCanContinue();
        return rootView;
    }

    /**
     * Formats millis as "MMM d yyyy" in the default locale and time zone, the same pattern that
     * dateformat3 parses. For example, 7 March 2012 becomes "Mar 7 2012" in an English locale.
     */
    private String formatDate(long millis) {
        DateFormat df = new SimpleDateFormat("MMM d yyyy");
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(millis);
        String formatedDate = df.format(cal1.getTime());
        return formatedDate;
    }

    /**
     * Prefills from the activity's invite data each time the fragment resumes. A single
     * inviteCodeModel with roles takes precedence over the inviteCodesModel list. Any exception,
     * including a failed host cast, is swallowed, so missing data just leaves the fields as they
     * are.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            InviteCodeModel inviteCodeModel = ((SignUpScreenViewPagerActivity) getActivity()).inviteCodeModel;
            if (inviteCodeModel != null && ((SignUpScreenViewPagerActivity) getActivity()).inviteCodeModel.getForRoles() != null) {
                User user;
                try {
                    inviteCodeModel = ((SignUpScreenViewPagerActivity) getActivity()).inviteCodeModel;
                    user = new User();
                    // Uses the registration of the first role named "Player", compared
                    // case-insensitively. If there is no such role, user stays the empty User
                    // created above.
                    for (int u = 0; u < inviteCodeModel.getForRoles().size(); u++) {
                        if (inviteCodeModel.getForRoles().get(u).roleName.equalsIgnoreCase("Player")) {
                            user = inviteCodeModel.getForRoles().get(u).registration;
                            break;
                        }
                    }

                    // Each value is copied only when present, and each sits in its own try so one
                    // failure does not skip the rest.
                    try {
                        if (user.getFirstName() != null) userFirstName.setText(user.getFirstName());
                    } catch (Exception ex) {

                    }
                    try {
                        if (user.getLastName() != null) userLastName.setText(user.getLastName());
                    } catch (Exception ex) {

                    }
                    try {
                        if (user.getUsername() != null) userName.setText(user.getUsername());
                    } catch (Exception ex) {

                    }
                    try {
                        player.setInvitationCodes(user.getInvitationCodes());
                    } catch (Exception ex) {

                    }
                    try {
                        String datee = "";
                        // 1999-01-01 is treated as an unset birthday
                        if (!user.getDateOfBirth().equals("1999-01-01T00:00:00")) {
                            datee = user.getDateOfBirth();
                        }
                        // Server dates look like "2010-04-02T00:00:00" and are shown in the field
                        // as "Apr 2 2010". When datee stayed empty, parse throws ParseException
                        // and the birthday field is left unchanged.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd" + "'T'" + "HH:mm:ss");
                        Date date = new Date();
                        try {
                            date = sdf.parse(datee);

                            userBirthday.setText(formatDate(date.getTime()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception ee) {

                        }
                    }

                } catch (Exception e) {

                }

            } else if (((SignUpScreenViewPagerActivity) getActivity()).inviteCodesModel != null) {
                User user;
                try {
                    user = new User();
                    user.setInvitationCodes(new ArrayList<>());
                    // Gathers invitation codes from every model: the bare code when a model has no
                    // roles, otherwise all codes from the registration of its first "Player" role.
                    // Unlike the single-invite branch, the name, username and birthday below are
                    // read from this newly built User, not from a registration.
                    for (InviteCodeModel code : ((SignUpScreenViewPagerActivity) getActivity()).inviteCodesModel) {
                        if (code.getForRoles() == null && code.getInvitationCode() != null) {
                            user.getInvitationCodes().add(code.getInvitationCode());
                        } else {
                            for (int u = 0; u < code.getForRoles().size(); u++) {
                                if (code.getForRoles().get(u).roleName.equalsIgnoreCase("Player")) {
                                    user.getInvitationCodes().addAll(code.getForRoles().get(u).registration.getInvitationCodes());
                                    break;
                                }
                            }

                        }
                    }
                    try {
                        if (user.getFirstName() != null) userFirstName.setText(user.getFirstName());
                    } catch (Exception ex) {

                    }
                    try {
                        if (user.getLastName() != null) userLastName.setText(user.getLastName());
                    } catch (Exception ex) {

                    }
                    try {
                        if (user.getUsername() != null) userName.setText(user.getUsername());
                    } catch (Exception ex) {

                    }
                    try {
                        player.setInvitationCodes(user.getInvitationCodes());
                    } catch (Exception ex) {

                    }
                    try {
                        String datee = "";
                        // 1999-01-01 is treated as an unset birthday
                        if (!user.getDateOfBirth().equals("1999-01-01T00:00:00")) {
                            datee = user.getDateOfBirth();
                        }
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd" + "'T'" + "HH:mm:ss");
                        Date date = new Date();
                        try {
                            date = sdf.parse(datee);
                            userBirthday.setText(formatDate(date.getTime()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception ee) {

                        }
                    }

                } catch (Exception e) {

                }
            }
            // Restores the chosen country's name after a resume. When generalData is null this
            // throws, and the outer catch ignores it.
            countryCode.setText(generalData.name);
        } catch (Exception e) {

        }

    }

    /**
     * Posts the finished player on a background worker with a progress message. On 200, 201 or 204
     * it replaces the stored session with the new credentials and signs in through
     * MyGlobalFunctions.getToken. A 400 shows a dialog that also signs in when tapped. Any other
     * code, or an exception in handling, shows a retry dialog that returns the activity to page 2
     * and this fragment to layout 1.
     */
    public void registerPlayer(final RegisterUserModel registerUserModel) {
        api = new RestApi(getActivity());
        api.checkInternet(new Runnable() {
            @Override
            public void run() {

                BackgroundWorker.run(getActivity(), "Registering Player...", new BackgroundWorker.TaskHandler() {

                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithOneButton(getActivity(), "Oops, something happened", "Your registration wasn't successful. Let's try this again.", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    ((SignUpScreenViewPagerActivity) getActivity()).setCurrentPage(2);
                                    bringSecondPartOfScreenOnTop(1);

                                }
                            });
                        } catch (Exception ex) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object data) {
                        try {
                            Response<Object> response = (Response<Object>) data;
                            if ((response.code() == HttpURLConnection.HTTP_OK)
                                    || (response.code() == HttpURLConnection.HTTP_CREATED)
                                    || (response.code() == HttpURLConnection.HTTP_NO_CONTENT)) {
                                // Removes the stored user, token and invite code, then saves the
                                // new username and password before requesting a token, so no data
                                // from an earlier session sits beside the new account.
                                PreferencesManager.getInstance(getActivity()).removeUser();
                                PreferencesManager.getInstance(getActivity()).removeToken();
                                PreferencesManager.getInstance(getActivity()).setUsername(registerUserModel.getUsername());
                                PreferencesManager.getInstance(getActivity()).setUserPassword(registerUserModel.getPassword());
                                PreferencesManager.getInstance(getActivity()).removeUserInviteCode();
                                MyGlobalFunctions.getToken(getActivity(), registerUserModel.getUsername(), registerUserModel.getPassword(), true);

                            } else {
                                // Handled apart from other failures: the dialog says registration
                                // succeeded, and tapping it requests a token with the same
                                // credentials.
                                if (response.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                                    MyGlobalFunctions.showAlertDialogWithOneButton(getActivity(), "Your registration was successful.", "Login again and we'll get you going.", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            MyGlobalFunctions.getToken(getActivity(), registerUserModel.getUsername(), registerUserModel.getPassword(), true);
                                        }
                                    });
                                    return;
                                }
                                MyGlobalFunctions.showAlertDialogWithOneButton(getActivity(), "Oops, something happened", "Your registration wasn't successful. Let's try this again.", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        ((SignUpScreenViewPagerActivity) getActivity()).setCurrentPage(2);
                                        bringSecondPartOfScreenOnTop(1);

                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithOneButton(getActivity(), "Oops, something happened", "Your registration wasn't successful. Let's try this again.", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    ((SignUpScreenViewPagerActivity) getActivity()).setCurrentPage(2);
                                    bringSecondPartOfScreenOnTop(1);

                                }
                            });
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // The same synchronous Retrofit pattern as the other background tasks; the
                        // raw Response goes to onComplete.
                        return api.registerPlayer(registerUserModel).execute();
                    }
                });
            }
        });
    }

    /**
     * Releases the ButterKnife bindings and the static button reference. Bound fields must not be
     * touched after this.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        buttonBack = null;
    }

    /**
     * Shows one of the three layouts: 2 and 3 select those, and every other value shows layout 1.
     * It sets whichLayIsVisible before calling checkIfUserCanContinue, because that method depends
     * on it. Choosing 3 keeps the current button text and title and hides back.
     */
    public void bringSecondPartOfScreenOnTop(int whichOne) {
        if (whichOne == 2) {
            // This text is what the back and submit handlers compare against, so it must match
            // their string literals exactly.
            buttonSignUp.setText("Complete Your Profile");
            layoutFirst.setVisibility(View.GONE);
            createTxt.setVisibility(View.GONE);
            layoutSecond.setVisibility(View.VISIBLE);
            layoutThird.setVisibility(View.GONE);
            ((SignUpScreenViewPagerActivity) getActivity()).mainTitle.setText("Complete Your Profile");
            whichLayIsVisible = 2;


            checkIfUserCanContinue();
        } else if (whichOne == 3) {

            layoutFirst.setVisibility(View.GONE);
            createTxt.setVisibility(View.GONE);
            layoutSecond.setVisibility(View.GONE);
            layoutThird.setVisibility(View.VISIBLE);

            whichLayIsVisible = 3;


            buttonBack.setVisibility(View.INVISIBLE);
            checkIfUserCanContinue();

        } else {
            buttonSignUp.setText("Create Your Profile");
            layoutFirst.setVisibility(View.VISIBLE);
            createTxt.setVisibility(View.VISIBLE);
            layoutSecond.setVisibility(View.GONE);
            layoutThird.setVisibility(View.GONE);
            ((SignUpScreenViewPagerActivity) getActivity()).mainTitle.setText("Create Your Profile");
            whichLayIsVisible = 1;
            checkIfUserCanContinue();
        }
    }

    /**
     * Enables submit only when the visible layout has its required inputs. Layout 3 needs email or
     * SMS. Layout 2 needs birthday, gender and country. Layout 1 needs first and last names of at
     * least 2 characters plus non-empty username, password and confirmation. For example, "Al",
     * "Li", "al" with passwords "x" and "y" enables the button; the mismatch and short password
     * are caught on submit.
     */
    public void checkIfUserCanContinue() {
        boolean canUserContinue = false;
        if (whichLayIsVisible == 3) {
            if (!userEMail.getText().toString().isEmpty() || !userTextSMS.getText().toString().isEmpty()) {
                canUserContinue = true;
            }
        } else if (whichLayIsVisible == 2) {
            if (!userBirthday.getText().toString().isEmpty() && !userGender.getText().toString().isEmpty() && !countryCode.getText().toString().isEmpty()) {
                canUserContinue = true;
            }
            // On layout 2 while the button still reads "Create Your Profile", a complete step-one
            // form also enables the button.
            if (buttonSignUp.getText().toString().equalsIgnoreCase("Create Your Profile")) {
                if (userFirstName.getText().length() > 1 && userLastName.getText().length() > 1 && userName.getText().length() > 0 && userPassword.getText().length() > 0 && userConfirmPassword.getText().length() > 0) {
                    canUserContinue = true;
                }
            }
        } else {
            if (userFirstName.getText().length() > 1 && userLastName.getText().length() > 1 && userName.getText().length() > 0 && userPassword.getText().length() > 0 && userConfirmPassword.getText().length() > 0) {
                canUserContinue = true;
            }
        }

        buttonSignUp.setEnabled(canUserContinue);
    }

    /**
     * Asks the server whether username is free. The given context is used for the API and the
     * progress UI, while the error dialog uses getActivity().
     */
    public void checkIfUsernameExist(final Context context, final String username) {
        api = new RestApi(context);
        api.checkInternet(new Runnable() {
            @Override
            public void run() {

                BackgroundWorker.run(context, "Loading...", new BackgroundWorker.TaskHandler() {

                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            Log.d("comp", "err");
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));

                        } catch (Exception exception) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object data) {
                        try {
                            Response<UserExistModel> response = (Response<UserExistModel>) data;
                            UserExistModel u = response.body();
                            // The name is free, so step-one values are copied into player and
                            // layout 2 opens. The birthday field is normally empty here, so the
                            // parse fails and the current date is stored until step two replaces
                            // it. Email is trimmed or set to null when empty.
                            if (u.isUsernameAvailable()) {
                                try {
                                    player.setDateOfBirth(dateformat3.parse(userBirthday.getText().toString()));
                                } catch (ParseException e) {
                                    player.setDateOfBirth(new Date());
                                }

                                player.setFirstName(userFirstName.getText().toString());
                                player.setLastName(userLastName.getText().toString());
                                if (!userEMail.getText().toString().isEmpty()) {
                                    player.setEmail(userEMail.getText().toString().trim());
                                } else {
                                    player.setEmail(null);
                                }
                                player.setUsername(userName.getText().toString());
                                player.setPassword(userPassword.getText().toString());
                                try {
                                    player.setCountryCode(generalData.code);
                                    ((SignUpScreenViewPagerActivity) getActivity()).parent = player;
                                } catch (Exception e) {

                                }
                                ((SignUpScreenViewPagerActivity) getActivity()).player = player;
                                Date apiDate1 = new Date(System.currentTimeMillis());
                                Calendar playersCalendar1 = Calendar.getInstance();
                                playersCalendar1.setTime(apiDate1);
                                int playersYear = playersCalendar1.get(Calendar.YEAR);
                                playersCalendar1.setTime(player.getDateOfBirth());
                                int playerBirth = playersCalendar1.get(Calendar.YEAR);
                                allPrimaryInfoEntered = true;
                                bringSecondPartOfScreenOnTop(2);
                            } else {
                                // The name is taken, so the user is offered the chance to sign in
                                // as that account instead.
                                showDialogIfUserNameExist(username, u);
                            }
                        } catch (Exception e) {
                            // Any exception here, such as a null body failing at
                            // isUsernameAvailable, shows its message in a dialog titled with the
                            // app variant name.
                            MyGlobalFunctions.showAlertDialogWithOneButton(context, Constants.APP_VARIANT_NAME, e.getMessage(), null);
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
     * Shows a full-width dialog with no title, asking whether the existing account belongs to the
     * user. Yes opens FakeSignInActivity with the username, the server's UserExistModel and role
     * "Player" as extras; No only closes. The cancel button is hidden, so only Yes and No can be
     * tapped.
     */
    public void showDialogIfUserNameExist(String username, UserExistModel userExistModel)

    {
        final Dialog dialoguserExist = new Dialog(getActivity());
        dialoguserExist.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // requestWindowFeature comes before setContentView because Android requires window
        // features to be requested before content is added.
        dialoguserExist.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialoguserExist.setContentView(R.layout.dialog_username_exist);


        TextView titleTv = (TextView) dialoguserExist
                .findViewById(R.id.dialog_title);
        // The username typed in step one is put into the question so the user can see which
        // account is meant.
        titleTv.setText("Username " + username + " already exists. Is this you?");


        Button yesBtn = (Button) dialoguserExist.findViewById(R.id.btnYes);
        Button noBtn = (Button) dialoguserExist.findViewById(R.id.btnNo);
        Button cancelBtn = (Button) dialoguserExist.findViewById(R.id.btnCancel);
        cancelBtn.setVisibility(View.GONE);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FakeSignInActivity.class);
                intent.putExtra("extra_username", "" + username);
                intent.putExtra("extra_userExistModel", userExistModel);
                intent.putExtra("extra_role", "Player");
                startActivity(intent);
                dialoguserExist.dismiss();
                Log.e("dialog", "cancel");
            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialoguserExist.dismiss();
                Log.e("dialog", "cancel");
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialoguserExist.dismiss();
                Log.e("dialog", "cancel");
            }
        });
        // Copies the current window attributes, sets the width to MATCH_PARENT, and applies them
        // after show().
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialoguserExist.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialoguserExist.show();
        dialoguserExist.getWindow().setAttributes(lp);
        dialoguserExist.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Log.e("dialog", "onDismiss");
            }
        });

    }

    /**
     * Fetches a token for the credentials, reusing the api field rather than creating a RestApi,
     * so api must already be set. The body is turned into a Token by serialising it to JSON with
     * Gson and parsing that back. On error it shows a dialog and finishes the host activity.
     */
    public void getToken(final String username, final String password) {
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "Loading...", new BackgroundWorker.TaskHandler() {

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.hostname_could_not_be_found));
                        Log.d("comp", "err");
                        getActivity().finish();
                    }

                    @Override
                    public void onComplete(Object data) {

                        Response<Object> response = (Response<Object>) data;
                        Gson gson = new Gson();
                        String json = gson.toJson(response.body());
                        Token token = gson.fromJson(json, Token.class);
                        // With a non-null token, the credentials and token are stored before
                        // getUserDetail runs. A null token shows a toast and stays on this screen.
                        if (token != null) {
                            PreferencesManager.getInstance(getActivity()).setUsername(username);
                            PreferencesManager.getInstance(getActivity()).setUserPassword(password);
                            Log.d("comp", "token received");
                            PreferencesManager.getInstance(getActivity()).addToken(token);
                            getUserDetail();
                        } else {
                            Toast.makeText(getActivity(), "Error Username or Password", Toast.LENGTH_LONG).show();

                        }

                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getToken(username, password).execute();
                    }
                });
            }
        });
    }

    /**
     * Loads the current user's details, caches them, starts SplashScreen, and finishes both the
     * static SignInActivity instance (when set) and the host activity. Like getToken, it reuses
     * the existing api field. On error it shows a dialog and finishes the host.
     */
    public void getUserDetail() {
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "Getting User Details", new BackgroundWorker.TaskHandler() {

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                        Log.d("comp", "err");
                        getActivity().finish();
                    }

                    @Override
                    public void onComplete(Object data) {
                        Response<User> response = (Response<User>) data;
                        PreferencesManager.getInstance(getActivity()).addUser(response.body());
                        Intent intent = new Intent(getActivity(), SplashScreen.class);
                        startActivity(intent);
                        if (SignInActivity.fa != null) {
                            SignInActivity.fa.finish();
                        }
                        getActivity().finish();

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
     * Posts birth date and country to the digital-consent endpoint. On 200, 201 or 204, a parent
     * section marked not required keeps the player here on layout 3 for contact details. A null
     * body, a missing parent section or a required parent sends the activity to page 3 instead.
     */
    private void checkPlayersAge(AgeCheck ageCheck) {
        api = new RestApi(getActivity());
        api.checkInternet(new Runnable() {
            @Override
            public void run() {

                BackgroundWorker.run(getActivity(), "Loading...", new BackgroundWorker.TaskHandler() {

                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));

                        } catch (Exception ex) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object data) {
                        try {
                            Response<AgeCheckView> response = (Response<AgeCheckView>) data;
                            if ((response.code() == HttpURLConnection.HTTP_OK)
                                    || (response.code() == HttpURLConnection.HTTP_CREATED)
                                    || (response.code() == HttpURLConnection.HTTP_NO_CONTENT)) {
                                AgeCheckView ageCheckView = response.body();
                                if (ageCheckView != null && ageCheckView.getParent() != null && !ageCheckView.getParent().isRequired()) {
                                    bringSecondPartOfScreenOnTop(3);
                                } else {
                                    ((SignUpScreenViewPagerActivity) getActivity()).setCurrentPage(3);
                                }
                            } else {
                                // On other status codes, shows the server's "message" from the
                                // JSON error body when present, otherwise the generic error. A
                                // body that is not JSON throws into the catch, which also shows
                                // the generic error.
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                if (jObjError.has("message")) {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jObjError.getString("message"));
                                } else {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // Runs synchronously inside BackgroundWorker; the resulting Response is
                        // passed to onComplete.
                        return api.checkAgeOfDigitalConsent(ageCheck).execute();
                    }
                });
            }
        }, false);
    }
}
