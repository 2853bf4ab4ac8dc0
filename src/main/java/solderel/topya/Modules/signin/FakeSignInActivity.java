/*
 * Signs a user in with username and password and then checks whether their account already has the
 * role passed in the intent. onCreate reads the username and role, shows either an add-role prompt
 * or the login form, and requests a client token in the background. Sign-in runs getToken, then
 * getUserDetailInfo, then callUserUpdate, which either opens SplashScreen or starts a
 * role-specific step: AddPlayerRoleActivity for Player, or a coach or sponsor profile update
 * followed by SplashScreen. The forgot-password dialog runs checkIfUsernameExist before
 * forgotPassword. Each network step goes through api.checkInternet and BackgroundWorker.run, and
 * its result is read as a Retrofit Response.
 */
package solderel.topya.Modules.signin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;

import java.util.Iterator;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.Token;
import solderel.topya.Model.UserExistModel;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.signup.AddPlayerRoleActivity;
import solderel.topya.Modules.signup.SignUpScreenViewPagerActivity;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.data.PlayerUpdateModel;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

public class FakeSignInActivity extends AppCompatActivity {
    /**
     * Static handle to the most recently created instance. onDestroy clears it only while it still
     * refers to that instance, so destroying an older instance leaves a newer instance's handle in
     * place.
     */
    public static Activity fa;
    /**
     * username and role come from the intent in onCreate, and username and password are
     * overwritten from the text fields on each sign-in tap. getToken's background call and the
     * preference writes read these fields, and role decides callUserUpdate's branch, so role must
     * be non-null before getUserDetailInfo calls role.equalsIgnoreCase.
     */
    String password = "", username = "", role = "";
    /**
     * Reassigned with a new RestApi in updateCoachProfile and checkIfUsernameExist, so later calls
     * use whichever instance was created last.
     */
    private RestApi api;
    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy.
     */
    private Unbinder unbinder;
    @BindView(R.id.txt_username)
    EditText txtUserName;
    @BindView(R.id.txt_password)
    EditText txtPassword;
    @BindView(R.id.rememberPasswordCheckBox)
    CheckBox rememberPasswordCheckBox;
    @BindView(R.id.rememberPassword)
    TextView rememberPassword;
    @BindView(R.id.signin_button)
    Button signInButton;
    @BindView(R.id.btnForgotPassword)
    TextView btnForgotPassword;
    @BindView(R.id.textWouldYouAddTheRole)
    TextView textWouldYouAddTheRole;
    @BindView(R.id.btnAddRole)
    Button btnAddRole;
    @BindView(R.id.btnCancel)
    TextView btnCancel;
    @BindView(R.id.relativeAddRole)
    RelativeLayout relativeAddRole;
    @BindView(R.id.relativeLogin)
    RelativeLayout relativeLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_login_start_screen);
        // Must follow setContentView so that every @BindView field resolves against the inflated
        // layout.
        unbinder = ButterKnife.bind(this);


        // getStringExtra returns null when the extra is absent, and that null then reaches both
        // the text field and the role prompt.
        username = getIntent().getStringExtra("extra_username");
        role = getIntent().getStringExtra("extra_role");

        txtUserName.setText(username);
        textWouldYouAddTheRole.setText("Would You Like to Add the " + role + " Role?");
        // Starts on the add-role prompt with the login form hidden; the role check at the end of
        // onCreate may switch this.
        setRelativeLoginVisible(View.GONE, View.VISIBLE);
        // The checkbox starts from the stored preference, and each tap on the label toggles it and
        // saves the new state at once.
        rememberPasswordCheckBox.setChecked(PreferencesManager.getInstance(this).shouldRememberPassword());
        rememberPassword.setOnClickListener(view -> {
            rememberPasswordCheckBox.setChecked(!rememberPasswordCheckBox.isChecked());
            PreferencesManager.getInstance(this).shouldRememberPassword(rememberPasswordCheckBox.isChecked());
        });
        fa = this;
        api = new RestApi(this);

        // Accepting the prompt swaps the two panels so the login form shows.
        btnAddRole.setOnClickListener(view -> setRelativeLoginVisible(View.VISIBLE, View.GONE));

        btnCancel.setOnClickListener(view -> finish());

        signInButton.setOnClickListener(v -> {
            username = txtUserName.getText().toString();
            password = txtPassword.getText().toString();
            // Only emptiness is checked. For example, username "abc" with an empty password shows
            // the toast and sends no request.
            if (username.length() > 0 && password.length() > 0) {
                getToken();
            } else {
                Toast.makeText(this, "Username or Password is incorrect.", Toast.LENGTH_LONG)
                        .show();
            }
        });


        btnForgotPassword.setOnClickListener(v -> show_dialog());

        // Requested every time the screen is created, whether or not the user signs in.
        clientToken();

        // Go straight to the login form if the user already has the requested role
        UserExistModel userExistModel = (UserExistModel) getIntent().getSerializableExtra("extra_userExistModel");
        // The role name comparison ignores case, so a role of "player" matches "Player". The loop
        // stops at the first match.
        if (userExistModel != null && userExistModel.getRoles() != null) {
            for (int i = 0; i < userExistModel.getRoles().size(); i++) {
                if (userExistModel.getRoles().get(i).roleName.equalsIgnoreCase(role)) {
                    setRelativeLoginVisible(View.VISIBLE, View.GONE);
                    break;
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Only clears the static handle when it still points to this instance.
        if (fa == this) {
            fa = null;
        }
    }

    /**
     * The first argument sets the login form's visibility and the second sets the add-role
     * prompt's, each as a View visibility constant.
     */
    private void setRelativeLoginVisible(int loginVisibility, int addRoleVisibility) {
        relativeLogin.setVisibility(loginVisibility);
        relativeAddRole.setVisibility(addRoleVisibility);
    }

    /**
     * Builds the forgot-password dialog. Reset runs the username check and passes the dialog
     * along, so that forgotPassword can dismiss it once the request completes.
     */
    private void show_dialog() {
        final Dialog dialogReset = new Dialog(this);
        dialogReset.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogReset.setContentView(R.layout.forgot_password_dialog);

        final EditText txtEmailOrUserName = dialogReset.findViewById(R.id.txtEmailOrUserName);
        Button btnReset = dialogReset.findViewById(R.id.btn_Reset);
        btnReset.setOnClickListener(v -> {
            String txtEmailOrUserNameString = txtEmailOrUserName.getText().toString();
            // Only an empty field is rejected; input made only of spaces still goes to the server.
            if (txtEmailOrUserNameString.isEmpty()) {
                Toast.makeText(FakeSignInActivity.this, "You must enter username", Toast.LENGTH_SHORT).show();
            } else {
                checkIfUsernameExist(FakeSignInActivity.this, txtEmailOrUserNameString, dialogReset);
            }
        });
        Button btnCancel = dialogReset.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(v -> dialogReset.dismiss());
        // The dialog's attributes are copied here and applied after show(), with the width widened
        // to MATCH_PARENT so the dialog spans the screen width.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogReset.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        dialogReset.show();
        dialogReset.getWindow().setAttributes(lp);
    }

    /**
     * Starts SignUpScreenViewPagerActivity without any extras.
     */
    public void create_account(View view) {
        Intent i = new Intent(this, SignUpScreenViewPagerActivity.class);

        startActivity(i);
    }

    public void clientToken() {
        // Runs with an empty progress message. Failures are only printed, and any exception in
        // onComplete is swallowed, so the screen continues without a stored client token.
        BackgroundWorker.run(this, "", new BackgroundWorker.TaskHandler() {

            @Override
            public void onError(Exception ex) {
                ex.printStackTrace();

            }

            @Override
            public void onComplete(Object result) {
                try {
                    Response<Token> responseBody = (Response<Token>) result;

                    Token token = responseBody.body();
                    // The token is stored only for status 200 or 204 with a non-null body.
                    if ((responseBody.code() == 200 ||
                            responseBody.code() == 204) && token != null) {
                        PreferencesManager.getInstance(FakeSignInActivity.this)
                                .addToken(token);
                    }
                } catch (Exception ex) {
                }

            }

            @Override
            public Object backgroundTask() throws Exception {
                return api.clientToken().execute();
            }

        });

    }

    public void getToken() {
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(FakeSignInActivity.this, "Loading...", new BackgroundWorker.TaskHandler() {

                    @Override
                    public void onError(Exception ex) {
                        ex.printStackTrace();
                        MyGlobalFunctions.showAlertDialogWithTwoButton(FakeSignInActivity.this, getString(R.string.hostname_could_not_be_found));
                    }

                    @Override
                    public void onComplete(Object result) {
                        try {
                            Response<Token> responseBody = (Response<Token>) result;
                            // Round-trips the body through Gson to build a new Token. A null body
                            // serialises to "null", which fromJson turns back into null, leading
                            // to the "Error Username or Password" branch below.
                            Token token = new Gson().fromJson(
                                    new Gson().toJson(responseBody.body()),
                                    Token.class);

                            // Reads the same result object a second time, viewed as a string map,
                            // to look for splash image keys.
                            Response<Map<String, String>> loginResponse = (Response<Map<String, String>>) result;
                            String img = "";
                            int height = 0;

                            // The screen size is in pixels; only the width is used to choose the
                            // splash image.
                            Display display = FakeSignInActivity.this.getWindowManager().getDefaultDisplay();
                            Point size = new Point();
                            display.getSize(size);
                            int width = size.x;
                            height = size.y;
                            JSONObject jsonObject;
                            try {
                                // Falls back to an empty object, so no key matches, img stays "",
                                // and that empty value is stored below.
                                jsonObject = new JSONObject(loginResponse.body());
                            } catch (Exception e) {
                                jsonObject = new JSONObject();
                            }
                            // Pick the smallest splash image that is at least as wide as the screen
                            Iterator<String> itr = jsonObject.keys();
                            int minValue = Integer.MAX_VALUE;
                            while (itr.hasNext()) {
                                String key = itr.next();
                                if (key.contains("splashImage")) {
                                    // Keeps the smallest width that is still at least the screen
                                    // width. With width 1080 and keys whose getWeightFromString
                                    // values are 720, 1440 and 1080, the 720 entry is skipped,
                                    // 1440 is taken, and then 1080 replaces it. On ties the first
                                    // key seen stays.
                                    if (width <= MyGlobalFunctions.getWeightFromString(key) && minValue > MyGlobalFunctions.getWeightFromString(key)) {
                                        img = jsonObject.get(key).toString();
                                        minValue = MyGlobalFunctions.getWeightFromString(key);
                                    }

                                }
                            }
                            // Runs before the status check, so even a failed login overwrites the
                            // stored splash image for this username.
                            PreferencesManager.getInstance(FakeSignInActivity.this).setSplashImage(img, username);
                            Log.d("splash444", img);

                            if (responseBody.code() == 200 || responseBody.code() == 204) {
                                if (token != null) {
                                    // Credentials and the token are saved only after a successful
                                    // response, and then the user details are fetched.
                                    PreferencesManager.getInstance(FakeSignInActivity.this).setUsername(username);
                                    PreferencesManager.getInstance(FakeSignInActivity.this).setUserPassword(password);
                                    PreferencesManager.getInstance(FakeSignInActivity.this).addToken(token);
                                    getUserDetailInfo();
                                } else {
                                    Toast.makeText(FakeSignInActivity.this, "Error Username or Password", Toast.LENGTH_LONG).show();
                                }
                            } else if (responseBody.code() == 400) {
                                {
                                    // A 400 response shows the server's error_description when
                                    // present, otherwise the generic error message.
                                    JSONObject errorJson = new JSONObject(responseBody.errorBody().string());
                                    if (errorJson.has("error_description")) {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(FakeSignInActivity.this, errorJson.getString("error_description"));
                                    } else {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(FakeSignInActivity.this, getString(R.string.error_message));
                                    }
                                }
                            } else {
                                MyGlobalFunctions.showAlertDialogWithTwoButton(FakeSignInActivity.this, getString(R.string.error_message));
                            }
                        } catch (Exception ex) {
                            // Any exception while reading the response, including a missing error
                            // body, ends in the generic error dialog.
                            MyGlobalFunctions.showAlertDialogWithTwoButton(FakeSignInActivity.this, getString(R.string.error_message));
                            ex.printStackTrace();
                        }

                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // Uses the username and password captured when Sign In was tapped.
                        return api.getToken(username, password).execute();
                    }
                });

            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Does not call setIntent, so getIntent keeps returning the intent that created the
        // activity and the extras are not re-read.
        super.onNewIntent(intent);
    }

    /**
     * Sends the reset request for a name that checkIfUsernameExist has found, and dismisses the
     * dialog when the response comes back.
     */
    public void forgotPassword(String emailOrUserNameString, Dialog dialogReset) {
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(FakeSignInActivity.this, "Sending..", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception ex) {
                        ex.printStackTrace();
                        MyGlobalFunctions.showAlertDialogWithTwoButton(FakeSignInActivity.this, "Cant get Access..");


                    }

                    @Override
                    public void onComplete(Object result) {
                        Response<ResponseBody> responseBody = (Response<ResponseBody>) result;
                        try {
                            // On success a dialog appears only if the body has
                            // confirmationMessage; otherwise nothing is shown.
                            if (responseBody.code() == 200 || responseBody.code() == 204) {
                                JSONObject jsonObject = new JSONObject(responseBody.body().string());
                                if (jsonObject.has("confirmationMessage")) {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(FakeSignInActivity.this, "Reset Password", jsonObject.getString("confirmationMessage"));
                                }


                            } else if (responseBody.code() == 400 ||
                                    responseBody.code() == 404) {
                                JSONObject jsonObject = new JSONObject(responseBody.errorBody().string());
                                if (jsonObject.has("message")) {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(FakeSignInActivity.this, jsonObject.getString("message"));
                                } else {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(FakeSignInActivity.this, getString(R.string.error_message));
                                }

                            } else {
                                MyGlobalFunctions.showAlertDialogWithTwoButton(FakeSignInActivity.this, getString(R.string.error_message));
                            }
                        } catch (Exception e) {

                        }
                        // Runs after every completed response, even when parsing throws, but not
                        // from onError, where the dialog stays open.
                        dialogReset.dismiss();


                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.forgotPassword(emailOrUserNameString).execute();
                    }
                });

            }
        });
    }

    /**
     * Fetches the signed-in user's details, stores them, and decides whether the requested role
     * must still be added.
     */
    public void getUserDetailInfo() {
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(FakeSignInActivity.this, "Loading...", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception ex) {
                        ex.printStackTrace();
                        MyGlobalFunctions.showAlertDialogWithTwoButton(FakeSignInActivity.this, getString(R.string.error_message));
                    }

                    @Override
                    public void onComplete(Object result) {
                        Response<User> responseBody = (Response<User>)
                                result;

                        User user = responseBody.body();

                        // Stores the body before the null check, so a null body is also passed to
                        // addUser.
                        PreferencesManager.getInstance(FakeSignInActivity.this).addUser(responseBody.body());
                        if (user != null) {
                            // A user with a null or empty role list gets the generic error and no
                            // further step.
                            if (user != null && user.getRoles() != null && user.getRoles().size() > 0) {
                                // Stays true unless the account already has the role. With role
                                // "Coach" and roles Player and Coach, it becomes false and the
                                // user goes straight to SplashScreen.
                                boolean isAddRole = true;
                                for (int i = 0; i < user.getRoles().size(); i++) {
                                    if (role.equalsIgnoreCase(user.getRoles().get(i).getRoleName())) {
                                        isAddRole = false;
                                        break;
                                    }
                                }
                                callUserUpdate(user, isAddRole);
                            } else {
                                MyGlobalFunctions.showAlertDialogWithTwoButton(FakeSignInActivity.this, getString(R.string.error_message));
                            }
                        } else {
                            MyGlobalFunctions.showAlertDialogWithTwoButton(FakeSignInActivity.this, getString(R.string.error_message));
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
     * When shouldUpdate is false the user already has the role and only SplashScreen is opened,
     * with this activity left running. Player starts AddPlayerRoleActivity, Coach runs the coach
     * update, and any other role runs updateParentProfile.
     */
    private void callUserUpdate(User user, boolean shouldUpdate) {
        if (shouldUpdate) {
            if (role.equalsIgnoreCase("Player")) {
                // Started with request code 1001; the sign-in and sign-up screens are then closed
                // through their static handles.
                startActivityForResult(new Intent(FakeSignInActivity.this, AddPlayerRoleActivity.class), 1001);
                try {
                    if (SignInActivity.fa != null) {
                        SignInActivity.fa.finish();
                    }
                    if (SignUpScreenViewPagerActivity.fa != null) {
                        SignUpScreenViewPagerActivity.fa.finish();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (role.equalsIgnoreCase("Coach")) {
                updateCoachProfile(user);
            } else {
                updateParentProfile(user);
            }
        } else {
            startActivity(new Intent(FakeSignInActivity.this, SplashScreen.class));
        }
    }

    /**
     * Copies the user's identity fields into an update model and posts it to the coach endpoint.
     * Any completed response then opens SplashScreen and closes this and the other sign-in
     * screens.
     */
    public void updateCoachProfile(User user) {
        PlayerUpdateModel updateModel = new PlayerUpdateModel();
        updateModel.userId = user.getUserId();
        updateModel.FirstName = user.getFirstName();

        try {
            // A missing country makes this throw, and the code is then sent as an empty string.
            updateModel.CountryCode = user.getCountry().code;
        } catch (Exception e) {
            updateModel.CountryCode = "";
        }

        updateModel.EmailAddress = user.getEmailAddress();
        updateModel.LastName = user.getLastName();
        updateModel.Username = user.getUsername();
        updateModel.userId = user.getUserId();
        // VirtualCoachHref is set only when both the player detail and its virtual coach exist;
        // otherwise it keeps the model's default.
        if (user.getPlayerDetail() != null && user.getPlayerDetail().getVirtualCoach() != null) {
            updateModel.VirtualCoachHref = user.getPlayerDetail().getVirtualCoach().href;
        }
        api = new RestApi(this);
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(FakeSignInActivity.this, "Loading...", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception ex) {
                        try {
                            ex.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(FakeSignInActivity.this, "" + ex.getMessage());


                        } catch (Exception e) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        try {

                            // The response code is not inspected: any completed call moves on to
                            // SplashScreen.
                            Response<ResponseBody> responseBody = (Response<ResponseBody>) result;
                            Intent intent = new Intent(FakeSignInActivity.this, SplashScreen.class);
                            FakeSignInActivity.this.startActivity(intent);
                            try {
                                if (SignInActivity.fa != null) {
                                    SignInActivity.fa.finish();
                                }
                                if (SignUpScreenViewPagerActivity.fa != null) {
                                    SignUpScreenViewPagerActivity.fa.finish();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Closes this screen after the other sign-in screens, so the user
                            // lands on SplashScreen.
                            FakeSignInActivity.this.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getUpdateCoachMethod(updateModel).execute();
                    }
                });
            }
        });

    }

    /**
     * Works like updateCoachProfile but without VirtualCoachHref, posts to the sponsor endpoint,
     * and reuses the existing RestApi.
     */
    public void updateParentProfile(User user) {

        PlayerUpdateModel updateModel = new PlayerUpdateModel();
        updateModel.userId = user.getUserId();
        updateModel.FirstName = user.getFirstName();
        try {
            updateModel.CountryCode = user.getCountry().code;
        } catch (Exception e) {
            updateModel.CountryCode = "";
        }
        updateModel.EmailAddress = user.getEmailAddress();
        updateModel.LastName = user.getLastName();
        updateModel.Username = user.getUsername();
        updateModel.userId = user.getUserId();

        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(FakeSignInActivity.this, "Loading..", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception ex) {
                        try {
                            ex.printStackTrace();

                            // Shows the exception message, which reads "null" when the exception
                            // has none.
                            MyGlobalFunctions.showAlertDialogWithTwoButton(FakeSignInActivity.this, "" + ex.getMessage());

                        } catch (Exception e) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        try {
                            Response<ResponseBody> responseBody = (Response<ResponseBody>) result;
                            Intent intent = new Intent(FakeSignInActivity.this, SplashScreen.class);

                            FakeSignInActivity.this.startActivity(intent);

                            try {
                                if (SignInActivity.fa != null) {
                                    SignInActivity.fa.finish();
                                }
                                if (SignUpScreenViewPagerActivity.fa != null) {
                                    SignUpScreenViewPagerActivity.fa.finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            FakeSignInActivity.this.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getUpdateSponsorMethod(updateModel).execute();
                    }
                });
            }
        });


    }

    /**
     * Creates a RestApi from the given context and asks whether the entered name is taken before
     * any reset email is requested.
     */
    public void checkIfUsernameExist(Context context, String txtEmailOrUserNameString, Dialog dialogReset) {

        api = new RestApi(context);
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(context, "Loading...", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception ex) {
                        try {
                            ex.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(FakeSignInActivity.this, getString(R.string.error_message));
                        } catch (Exception e) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        try {
                            Response<UserExistModel> responseBody = (Response<UserExistModel>) result;
                            // An available username means no account exists, so no reset is sent.
                            // The message says "Email" or "Username" depending on whether the
                            // input passes isValidEmail. A null body throws and falls to the
                            // generic error.
                            if (responseBody.body().isUsernameAvailable()) {
                                if (MyGlobalFunctions.isValidEmail(txtEmailOrUserNameString)) {
                                    MyGlobalFunctions.showAlertDialogWithOneButton(FakeSignInActivity.this, "Reset Password", "Email does not exist.", null);
                                } else {
                                    MyGlobalFunctions.showAlertDialogWithOneButton(FakeSignInActivity.this, "Reset Password", "Username does not exist.", null);
                                }
                            } else {
                                // The name belongs to an account, so the reset request is sent.
                                forgotPassword(txtEmailOrUserNameString, dialogReset);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(FakeSignInActivity.this, getString(R.string.error_message));
                        }

                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.checkIfUsernameExist(txtEmailOrUserNameString).execute();
                    }
                });
            }
        }, false);

    }
}
