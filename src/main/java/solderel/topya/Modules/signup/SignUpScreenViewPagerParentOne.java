/*
 * Runs a two-stage parent sign-up form inside a Fragment. Stage one collects first and last name,
 * username and password, and the Next button asks the server whether the username is free. Stage
 * two shows only email and an optional phone number, and its Next posts the registration. A
 * successful post stores the credentials and fetches a token, then the user details, then opens
 * SplashScreen. The views and the stage flag live in static fields, so the static methods work
 * only between onCreateView and onDestroyView. A country picker fills from cached preferences or
 * from a server fetch.
 */
package solderel.topya.Modules.signup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Response;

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
import solderel.topya.api.RestApi;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

public class SignUpScreenViewPagerParentOne extends Fragment {

    /**
     * Static so the static methods below can read them. onCreateView assigns them and
     * onDestroyView sets them back to null.
     */
    private static EditText userName, userPassword, userConfirmPassword, userFirstName, userLastName, userTextSMS, userEMail;
    /**
     * Filled with the country list, and a chosen entry is written to the host activity's
     * generalData. This instance field is not cleared in onDestroyView.
     */
    public AutoCompleteTextView countryCode;
    private static Button buttonNext;
    static TextView topPageText;
    /**
     * Row containers for the fields. hideAllPrimaryInfo toggles them to switch between the two
     * stages.
     */
    private static LinearLayout viewUserName, viewUserPassword, viewUserConfirmPassword, viewUserFirstName, viewUserLastName, viewTextSMS, viewUserEMail, viewCountryCode;
    /**
     * Builds up the registration data in three steps: invite codes from the prefill, names,
     * username and password once the username is confirmed available, then email and phone on the
     * final click.
     */
    RegisterUserModel userParent = new RegisterUserModel();
    /**
     * Created in onCreateView and replaced in registerParent and checkIfUsernameExist. getToken
     * and getUserDetail use whichever instance is current.
     */
    private RestApi api;
    /**
     * Written only by hideAllPrimaryInfo.
     */
    public static int whichLayIsVisible; //1 for first part of registration, 2 for second part
    /**
     * Stage flag: false on the names and password stage, true on the email stage. It selects the
     * rules used by checkIfUserCanContinue, the Next click, changeTopPageText and onBackPressed.
     */
    private static boolean allPrimaryInfoEntered;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.signup_parent_1_screen, container, false);
        // The static flag outlives any single fragment instance, so each new view resets it to
        // begin at stage one.
        allPrimaryInfoEntered = false;
        userFirstName = (EditText) rootView.findViewById(R.id.textViewFirstName);
        userLastName = (EditText) rootView.findViewById(R.id.textViewLastName);
        userEMail = (EditText) rootView.findViewById(R.id.textViewEmail);
        userName = (EditText) rootView.findViewById(R.id.textViewUsername);
        userPassword = (EditText) rootView.findViewById(R.id.textViewPassword);
        userConfirmPassword = (EditText) rootView.findViewById(R.id.textViewConfirmPassword);
        countryCode = (AutoCompleteTextView) rootView.findViewById(R.id.textViewCountry);
        topPageText = (TextView) rootView.findViewById(R.id.topPageText);
        userTextSMS = (EditText) rootView.findViewById(R.id.textViewTextSMS);


        viewUserFirstName = (LinearLayout) rootView.findViewById(R.id.viewFirstName);
        viewUserLastName = (LinearLayout) rootView.findViewById(R.id.viewLastName);
        viewUserEMail = (LinearLayout) rootView.findViewById(R.id.viewEmail);
        viewTextSMS = (LinearLayout) rootView.findViewById(R.id.viewTextSMS);

        viewUserName = (LinearLayout) rootView.findViewById(R.id.viewUsername);
        viewUserPassword = (LinearLayout) rootView.findViewById(R.id.viewPassword);
        viewUserConfirmPassword = (LinearLayout) rootView.findViewById(R.id.viewConfirmPassword);
        viewCountryCode = (LinearLayout) rootView.findViewById(R.id.viewCountry);

        buttonNext = (Button) rootView.findViewById(R.id.buttonNext);

        // One watcher is shared by seven fields. After every edit it posts a re-check of the Next
        // button to the current thread's message queue, so the check runs after the edit callback
        // returns rather than inside it.
        TextWatcher textWatch = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        checkIfUserCanContinue();
                    }
                });

            }
        };


        // countryCode gets no watcher, so picking a country never changes whether Next is enabled.
        userFirstName.addTextChangedListener(textWatch);
        userLastName.addTextChangedListener(textWatch);
        userEMail.addTextChangedListener(textWatch);
        userName.addTextChangedListener(textWatch);
        userPassword.addTextChangedListener(textWatch);
        userConfirmPassword.addTextChangedListener(textWatch);
        userTextSMS.addTextChangedListener(textWatch);
        // First evaluation, with empty fields. The invite prefill further down sets text, which
        // fires the watcher and re-runs this check.
        checkIfUserCanContinue();
        // allPrimaryInfoEntered was just reset, so this always shows the stage-one header and
        // makes the activity's bottom layout visible.
        changeTopPageText();

        RelativeLayout containerLayout = (RelativeLayout) rootView.findViewById(R.id.container);
        // Touching the background hides the keyboard. The exception is swallowed because
        // hideSoftKeyboard fails when no view has focus. Returning false leaves the touch
        // unconsumed.
        containerLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                try {
                    hideSoftKeyboard(getActivity());
                } catch (Exception e) {
                }
                return false;
            }
        });

        api = new RestApi(getActivity());

        // Fetches countries from the server when preferences hold none, or hold a null or empty
        // list. The cache-based setup after this block runs in every case, so during a fetch the
        // adapter first shows the cached or empty list and is rebuilt when the fetch completes.
        if (!PreferencesManager.getInstance(getActivity()).hasCountries() || PreferencesManager.getInstance(getActivity()).getCountries().getItems() == null || PreferencesManager.getInstance(getActivity()).getCountries().getItems().size() == 0) {
            api.checkInternet(new Runnable() {
                @Override
                public void run() {
                    // backgroundTask performs the request, and its result goes to onComplete or
                    // its exception to onError. The empty string is the progress text passed for
                    // this fetch.
                    BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {

                        @Override
                        public void onError(Exception e) {
                            try {
                                e.printStackTrace();
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                Log.d("comp", "err");
                            } catch (Exception e1) {
                            }
                        }

                        @Override
                        public void onComplete(Object object) {
                            try {
                                // The body is stored in preferences and read back, so the adapter
                                // uses whatever PreferencesManager returns rather than the raw
                                // response.
                                Response<TopyaModel> response = (Response<TopyaModel>) object;
                                PreferencesManager.getInstance(getActivity()).addCountries(response.body());
                                TopyaModel countriesTopya = PreferencesManager.getInstance(getActivity()).getCountries();
                                ArrayList<GeneralData> countries;
                                // Falls back to an empty list when the stored model is null, for
                                // example after a null response body.
                                try {
                                    countries = countriesTopya.getItems();

                                } catch (Exception e) {
                                    countries = new ArrayList<GeneralData>();
                                }

                                countryCode.setVisibility(View.VISIBLE);
                                // ArrayAdapter shows each GeneralData by its toString in a plain
                                // one-line row.
                                ArrayAdapter<GeneralData> adapter1 = new ArrayAdapter<GeneralData>(getActivity(), android.R.layout.simple_list_item_1, countries);
                                countryCode.setAdapter(adapter1);
                                final ArrayList<GeneralData> countriesHouse = countries;
                                // Opens the full dropdown on touch, before any typing. Returning
                                // false still lets the field handle the touch normally.
                                countryCode.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        countryCode.showDropDown();
                                        countryCode.requestFocus();
                                        return false;
                                    }
                                });

                                countryCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Finds the selected country by comparing each name,
                                        // ignoring case, with the text the selection put in the
                                        // field. The first match is stored on the activity. With
                                        // no match, generalData keeps its previous value.
                                        for (int i = 0; i < countriesHouse.size(); i++) {
                                            if (countriesHouse.get(i).name.equalsIgnoreCase(countryCode.getText().toString())) {
                                                ((SignUpScreenViewPagerActivity) getActivity())
                                                        .generalData = countriesHouse.get(i);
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
                            return api.getCountries().execute();
                        }
                    });
                }
            });
        }
        // Builds the picker from the cache right away. When reading the cache throws, the list is
        // empty and the dropdown has no entries.
        ArrayList<GeneralData> countries;
        try {
            countries = PreferencesManager.getInstance(getActivity()).getCountries().getItems();
        } catch (Exception e) {
            countries = new ArrayList<GeneralData>();
        }

        countryCode.setVisibility(View.VISIBLE);
        // Same adapter, touch and selection wiring as in the fetch callback, this time for the
        // cached list.
        ArrayAdapter<GeneralData> adapter1 = new ArrayAdapter<GeneralData>(getActivity(), android.R.layout.simple_list_item_1, countries);
        countryCode.setAdapter(adapter1);
        final ArrayList<GeneralData> countriesHouse = countries;
        countryCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                countryCode.showDropDown();
                countryCode.requestFocus();
                return false;
            }
        });

        countryCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < countriesHouse.size(); i++) {
                    if (countriesHouse.get(i).name.equalsIgnoreCase(countryCode.getText().toString())) {
                        ((SignUpScreenViewPagerActivity) getActivity())
                                .generalData = countriesHouse.get(i);
                        break;
                    }
                }

            }
        });

        // The Next click works in two modes chosen by allPrimaryInfoEntered. Its checks are
        // stricter than the button-enabling rules in checkIfUserCanContinue.
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allPrimaryInfoEntered) {
                    // An empty email on the second stage does nothing, with no toast. The button
                    // is normally disabled in that state anyway.
                    if (userEMail.getText().toString().length() > 0) {
                        if (MyGlobalFunctions.isValidEmail(userEMail.getText().toString().trim())) {
                            userParent.setEmail(userEMail.getText().toString().trim());

                            // The phone number is optional. A valid number is stored and sent,
                            // blank or whitespace-only input registers without one, and anything
                            // else shows a toast and does not submit.
                            if (MyGlobalFunctions.isValidPhone(userTextSMS.getText().toString().trim())) {
                                userParent.setPhoneNumber(userTextSMS.getText().toString().trim());
                                registerParent(userParent);
                            } else {
                                if (userTextSMS.getText().toString().trim().isEmpty()) {
                                    registerParent(userParent);
                                } else {
                                    Toast.makeText(getActivity(), "The Text field is not a valid Phone Number", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(getActivity(), "The Email field is not a valid email address", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // The first failing check shows its toast and stops. For example, a first name
                    // of "A" has length 1 and is reported as missing. A password of "abc12" has
                    // length 5 and gets the six-character message.
                    if (!(userFirstName.getText().length() > 1)) {
                        Toast.makeText(getActivity(), "First name is missing", Toast.LENGTH_SHORT).show();
                    } else if (!(userLastName.getText().length() > 1)) {
                        Toast.makeText(getActivity(), "Last name is missing", Toast.LENGTH_SHORT).show();
                    } else if (!(userName.getText().length() > 0)) {
                        Toast.makeText(getActivity(), "Username is missing", Toast.LENGTH_SHORT).show();
                    } else if (userPassword.getText().toString().isEmpty()) {
                        Toast.makeText(getActivity(), "Password is missing", Toast.LENGTH_SHORT).show();
                    } else if (!(userPassword.getText().length() > 5)) {
                        Toast.makeText(getActivity(), "Password must be a minimum of 6 characters", Toast.LENGTH_SHORT).show();
                    } else if (!userConfirmPassword.getText().toString().equals(userPassword.getText().toString())) {
                        Toast.makeText(getActivity(), "Passwords do not match", Toast.LENGTH_SHORT).show();
                    } else {
                        // Passing every local check only asks the server about the username. The
                        // stage switch happens in that call's callback, not here.
                        checkIfUsernameExist(getActivity(), userName.getText().toString());
                    }
                }
            }
        });

        // prefill the form from the sponsor registration of an invite code
        if (((SignUpScreenViewPagerActivity) getActivity()).inviteCodeModel != null) {
            try {
                User user = new User();
                InviteCodeModel inviteCodeModel = ((SignUpScreenViewPagerActivity) getActivity()).inviteCodeModel;
                // Two prefill sources. An invite code with no role list gives a fresh User
                // carrying just that code. Otherwise the first role named "Sponsor" (any case)
                // supplies its registration. With no Sponsor role, user stays an empty User.
                if (inviteCodeModel.getForRoles() == null && inviteCodeModel.getInvitationCode() != null) {
                    user.setInvitationCodes(new ArrayList<>(java.util.Collections.singletonList(inviteCodeModel.getInvitationCode())));
                } else {
                    for (int i = 0; i < inviteCodeModel.getForRoles().size(); i++) {
                        if (inviteCodeModel.getForRoles().get(i).roleName.equalsIgnoreCase("Sponsor")) {
                            user = inviteCodeModel.getForRoles().get(i).registration;
                            break;
                        }
                    }
                }
                // Each field is set in its own try, so a null user or failing getter skips that
                // field without stopping the others.
                try {
                    userFirstName.setText(user.getFirstName());
                } catch (Exception e) {
                }
                try {
                    userLastName.setText(user.getLastName());
                } catch (Exception e) {
                }
                try {
                    userEMail.setText(user.getEmailAddress());
                } catch (Exception e) {
                }
                try {
                    userName.setText(user.getUsername());
                } catch (Exception e) {
                }
                // Carries the invite codes into the registration model. If user is null this
                // throws, the outer catch swallows it, and the codes stay unset.
                userParent.setInvitationCodes(user.getInvitationCodes());
            } catch (Exception e) {
            }
        }
        // Always opens on the stage-one layout, which also sets whichLayIsVisible to 1.
        hideAllPrimaryInfo(false);
        return rootView;
    }


    /**
     * Enables Next by stage. On stage two it needs a non-empty email that is valid after trimming.
     * On stage one it needs first and last names of at least two characters, a username, and
     * non-empty password and confirmation. Length and match of the passwords are left to the click
     * handler. It must run only while the view exists, because it reads the static fields that
     * onDestroyView sets to null.
     */
    public static void checkIfUserCanContinue() {
        boolean tempCanContinue;
        if (allPrimaryInfoEntered) {
            tempCanContinue = !userEMail.getText().toString().isEmpty();
            tempCanContinue = tempCanContinue && (MyGlobalFunctions.isValidEmail(userEMail.getText().toString().trim()));
        } else {
            tempCanContinue = userFirstName.getText().length() > 1;
            tempCanContinue = tempCanContinue && userLastName.getText().length() > 1;
            tempCanContinue = tempCanContinue && userName.getText().length() > 0;
            tempCanContinue = tempCanContinue && !userPassword.getText().toString().isEmpty();
            tempCanContinue = tempCanContinue && userPassword.getText().length() > 0;
            tempCanContinue = tempCanContinue && userConfirmPassword.getText().length() > 0;
        }
        buttonNext.setEnabled(tempCanContinue);
    }

    /**
     * Sets the header for the current stage and shows the host activity's static bottomLayout only
     * on stage one. Failures, such as that layout being null, are printed and ignored.
     */
    public static void changeTopPageText() {
        if (allPrimaryInfoEntered) {
            topPageText.setText("How would you like to be notified about your kid's progress?");
            try {
                SignUpScreenViewPagerActivity.bottomLayout.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            topPageText.setText("Create Your Parent Profile");
            try {
                SignUpScreenViewPagerActivity.bottomLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * true shows stage two: only the email and phone rows, with the button labelled for completing
     * the profile. false restores the name, username and password rows. The country row is set
     * GONE in both branches.
     */
    private static void hideAllPrimaryInfo(boolean hide) {
        if (hide) {
            viewUserFirstName.setVisibility(View.GONE);
            viewUserLastName.setVisibility(View.GONE);
            viewUserEMail.setVisibility(View.VISIBLE);
            viewTextSMS.setVisibility(View.VISIBLE);

            viewUserName.setVisibility(View.GONE);
            viewUserPassword.setVisibility(View.GONE);
            viewUserConfirmPassword.setVisibility(View.GONE);
            viewCountryCode.setVisibility(View.GONE);
            buttonNext.setText("Complete Your Profile");
            whichLayIsVisible = 2;
        } else {
            viewUserFirstName.setVisibility(View.VISIBLE);
            viewUserLastName.setVisibility(View.VISIBLE);
            viewUserEMail.setVisibility(View.GONE);
            viewTextSMS.setVisibility(View.GONE);

            viewUserName.setVisibility(View.VISIBLE);
            viewUserPassword.setVisibility(View.VISIBLE);
            viewUserConfirmPassword.setVisibility(View.VISIBLE);
            viewCountryCode.setVisibility(View.GONE);
            buttonNext.setText("Create Your Parent Profile");
            whichLayIsVisible = 1;
        }
    }


    /**
     * Uses the focused view's window token. getCurrentFocus returns null when nothing has focus,
     * which makes this throw, so callers wrap it in try.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                activity.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Puts the activity's chosen country back into the picker when the page resumes. When
     * generalData is null the exception is swallowed and the field is left as it was.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            countryCode.setText(((SignUpScreenViewPagerActivity) getActivity()).generalData.name);
        } catch (Exception e) {
        }
    }


    public void registerParent(final RegisterUserModel parentRegisterCreate) {

        // Stores the model on the host activity's parent field before posting. A failed cast is
        // only printed, and the request still goes out.
        try {
            ((SignUpScreenViewPagerActivity) getActivity()).parent = parentRegisterCreate;
        } catch (Exception e) {
            e.printStackTrace();
        }

        api = new RestApi(getActivity());
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "Registering Parent...", new BackgroundWorker.TaskHandler() {

                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "" + e.getMessage());

                        } catch (Exception ex) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onComplete(Object object) {
                        try {
                            final Response<Void> response = (Response<Void>) object;
                            // Only 200, 201 and 204 count as success. Any other status falls
                            // through to the error-body handling below.
                            if (response.code() == 200 || response.code() == 201 || response.code() == 204) {
                                // Saves the new credentials and clears any cached user, token and
                                // invite code. getToken then signs in with the same username and
                                // password. The toast appears as soon as that sign-in starts, not
                                // when it finishes.
                                PreferencesManager.getInstance(getActivity()).setUsername(parentRegisterCreate.getUsername());
                                PreferencesManager.getInstance(getActivity()).setUserPassword(parentRegisterCreate.getPassword());

                                PreferencesManager.getInstance(getActivity()).removeUser();
                                PreferencesManager.getInstance(getActivity()).removeToken();
                                PreferencesManager.getInstance(getActivity()).removeUserInviteCode();

                                getToken(parentRegisterCreate.getUsername(), parentRegisterCreate.getPassword());
                                Toast.makeText(getActivity(), "Parent successfully created!", Toast.LENGTH_SHORT).show();
                            } else {
                                try {
                                    // Reads the error body as JSON and shows its "message" field
                                    // if there is one. A missing field, a non-JSON body or a null
                                    // error body all show the generic error string.
                                    JSONObject obj = new JSONObject(response.errorBody().string());
                                    if (obj.has("message")) {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), obj.getString("message"));
                                    } else {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                        }

                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.registerParent(parentRegisterCreate).execute();
                    }
                });
            }
        });
    }

    /**
     * Called from getToken once a token has been saved. Success stores the response body as the
     * user, opens SplashScreen and finishes both the sign-in activity and this one. An error shows
     * an alert and finishes this activity.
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
                        getActivity().finish();

                    }

                    @Override
                    public void onComplete(Object object) {
                        final Response<User> response = (Response<User>) object;
                        // The body is stored without checking the status code, so a non-success
                        // response saves its null body.
                        PreferencesManager.getInstance(getActivity()).addUser(response.body());
                        Intent in = new Intent(getActivity(), SplashScreen.class);
                        startActivity(in);
                        // SignInActivity.fa is a static activity reference that may be null, hence
                        // the try.
                        try {
                            SignInActivity.fa.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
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
     * Signs in with the given credentials. A token leads to getUserDetail, and a missing token
     * gives a toast and leaves the user on this screen. A request failure shows the hostname alert
     * and finishes the activity.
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
                        getActivity().finish();

                    }

                    @Override
                    public void onComplete(Object object) {
                        final Response<?> response = (Response<?>) object;
                        Gson gson = new Gson();
                        // Round-trips the body through Gson so any body type becomes a Token. A
                        // null body serialises to "null", which parses back to null and reaches
                        // the toast branch.
                        Token token = new Gson().fromJson(gson.toJson(response.body()), Token.class);
                        if (token != null) {
                            // Writes the credentials again, then the token, before fetching user
                            // details.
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
     * Uses the passed context for the API object and the worker, but getActivity for dialogs. The
     * stage switch in onComplete is the only path from stage one to stage two.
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
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                        } catch (Exception ex) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onComplete(Object object) {
                        try {
                            final Response<UserExistModel> response = (Response<UserExistModel>) object;

                            final UserExistModel tempUserExistModel = response.body();

                            // A null body throws here and ends in the catch below. That alert is
                            // shown only while the fragment is still attached.
                            if (tempUserExistModel.isUsernameAvailable()) {

                                // Copies the stage-one fields into the model only after the server
                                // confirms the name, so a taken username leaves the model without
                                // them.
                                userParent.setFirstName(userFirstName.getText().toString());
                                userParent.setLastName(userLastName.getText().toString());
                                userParent.setUsername(userName.getText().toString());
                                userParent.setPassword(userPassword.getText().toString());
                                // Switches the layout first, then sets the flag, so the following
                                // button check uses the email rule. An empty email disables Next,
                                // while an email prefilled from an invite enables it at once.
                                hideAllPrimaryInfo(true);
                                allPrimaryInfoEntered = true;
                                checkIfUserCanContinue();
                                changeTopPageText();

                            } else {
                                // A taken username leaves the form on stage one and offers sign-in
                                // under that name.
                                showDialogIfUserNameExist(username, tempUserExistModel);

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            if (isAdded()) {
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                            }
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every static view reference so the destroyed hierarchy is not kept.
        // allPrimaryInfoEntered survives, but the next onCreateView resets it.
        userName = userPassword = userConfirmPassword = userFirstName = userLastName = userTextSMS = userEMail = null;
        viewUserName = viewUserPassword = viewUserConfirmPassword = viewUserFirstName = viewUserLastName = null;
        viewTextSMS = viewUserEMail = viewCountryCode = null;
        buttonNext = null;
        topPageText = null;
    }

    /**
     * From stage two it returns to stage one with the typed values kept, refreshes the button and
     * header, and returns true. On stage one it changes nothing and returns false, leaving back
     * handling to the caller.
     */
    public static boolean onBackPressed() {
        boolean stayHere = false;
        if (allPrimaryInfoEntered) {
            allPrimaryInfoEntered = false;
            stayHere = true;
            hideAllPrimaryInfo(false);
            checkIfUserCanContinue();
            changeTopPageText();

        }
        return stayHere;
    }


    public void showDialogIfUserNameExist(final String username, final UserExistModel userExistModel) {
        final Dialog dialoguserExist = new Dialog(getActivity());
        // The transparent background lets the layout draw its own shape. The no-title feature must
        // be requested before setContentView, or Android throws.
        dialoguserExist.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialoguserExist.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialoguserExist.setContentView(R.layout.dialog_username_exist);
        TextView dialog_title = (TextView) dialoguserExist.findViewById(R.id.dialog_title);
        dialog_title.setText("Username " + username + " already exists. Is this you?");
        final Button btnYes = (Button) dialoguserExist.findViewById(R.id.btnYes);
        final Button btnNo = (Button) dialoguserExist.findViewById(R.id.btnNo);
        final Button btnCancel = (Button) dialoguserExist.findViewById(R.id.btnCancel);
        // The cancel button is hidden, so only yes and no are reachable. Its listener is still
        // wired.
        btnCancel.setVisibility(View.GONE);

        // Yes opens FakeSignInActivity with the username, the fixed role "Sponsor" and the
        // server's UserExistModel as extras, then closes the dialog. This fragment stays on stage
        // one underneath.
        btnYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //if the user try to register and the username already exists
                //Open the FakeSignIn Activity
                Intent intentSignUpSponsor = new Intent(getActivity(), FakeSignInActivity.class);
                //EXTRAS TO GO TO THE NEXT ACTIVITY
                intentSignUpSponsor.putExtra("extra_username", "" + username);
                intentSignUpSponsor.putExtra("extra_role", "Sponsor");
                intentSignUpSponsor.putExtra("extra_userExistModel", userExistModel);
                startActivity(intentSignUpSponsor);
                dialoguserExist.dismiss();
                Log.e("dialog", "cancel");
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialoguserExist.dismiss();
                Log.e("dialog", "cancel");

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialoguserExist.dismiss();
                Log.e("dialog", "cancel");

            }
        });
        // Copies the window's current attributes and widens the width to match the parent. They
        // are applied after show().
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialoguserExist.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialoguserExist.show();
        dialoguserExist.getWindow().setAttributes(lp);
    }

}
