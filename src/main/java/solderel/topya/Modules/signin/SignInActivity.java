/*
 * Runs the username and password sign-in screen. onCreate binds the views, requests a client token
 * in the background and stores it through PreferencesManager. It then reads intent extras that can
 * show a message, prefill a username, hide the create-account option or go straight to sign-up.
 * The sign-in button starts disabled and is toggled by LoginPresenter, which receives both field
 * values on every edit; a tap hands the credentials to MyGlobalFunctions.getToken. Back navigation
 * reopens SelectSavedUserActivity when saved users exist, and the forgot-password dialog sends the
 * entered name and shows the server's reply.
 */
package solderel.topya.Modules.signin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.Token;
import solderel.topya.Model.UserListModel;
import solderel.topya.Modules.signup.SignUpScreenViewPagerActivity;
import solderel.topya.R;
import solderel.topya.api.Constants;
import solderel.topya.api.RestApi;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

/**
 * enableLoginButton and disableLoginButton are the LoginContract.View overrides that toggle the
 * sign-in button.
 */
public class SignInActivity extends AppCompatActivity implements LoginContract.View {
    /**
     * Holds the most recently created instance. It is set during onCreate and cleared when that
     * instance is destroyed.
     */
    public static Activity fa;
    @BindView(R.id.txtVersion)
    TextView txtVersion;
    @BindView(R.id.btnCreateAnAccount)
    TextView btnCreateAnAccount;
    @BindView(R.id.txtOR)
    TextView txtOR;
    @BindView(R.id.txt_password)
    EditText txtPassword;
    @BindView(R.id.btnWebPrivacy)
    TextView btnWebPrivacy;
    /**
     * password and username hold the values read when sign-in was tapped; onCreate also replaces
     * username with the intent extra, which can be null.
     */
    String password = "";
   @BindView(R.id.signin_button)  public Button signInButton;
    String username = "";
    @BindView(R.id.backArrow)
    ImageView backButton;
    @BindView(R.id.txt_username)
    EditText txtUserName;
    @BindView(R.id.rememberPassword)
    TextView rememberPassword;
    @BindView(R.id.rememberPasswordCheckBox)
    CheckBox rememberPasswordCheckBox;
    @BindView(R.id.btnForgotPassword)
    TextView btnForgotPassword;
    LoginPresenter loginPresenter;
    public Unbinder unbinder;
    private RestApi api;

    /**
     * Enables sign-in only when both fields are non-empty. Whitespace counts, so a single space in
     * each field enables the button.
     */
    public void checkIfUserCanContinue() {
        boolean enabled = txtUserName.getText().toString().length() > 0 && txtPassword.getText().toString().length() > 0;
        signInButton.setEnabled(enabled);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_start_screen);
        // Binding has to happen before any of the annotated fields below are used.
        unbinder = ButterKnife.bind(this);
        txtVersion.setText("v2.21.1 (12817)");
        btnWebPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(Constants.PRIVACY_URL));
                startActivity(intent);
            }
        });
        loginPresenter = new LoginPresenter(this);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as onBackPressed: with at least one saved user the picker is opened
                // before this screen finishes; with none, the screen just closes.
                UserListModel userListModel = PreferencesManager.getInstance(SignInActivity.this).getSavedUsers();
                if (userListModel != null && userListModel.getUsers() != null && userListModel.getUsers().size() > 0) {
                    Intent intent = new Intent(SignInActivity.this, SelectSavedUserActivity.class);
                    SignInActivity.this.startActivity(intent);
                }
                finish();
            }
        });
        rememberPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label flips the checkbox, and the new state is saved through
                // PreferencesManager; onCreate reads it back to set the checkbox.
                rememberPasswordCheckBox.setChecked(!rememberPasswordCheckBox.isChecked());
                PreferencesManager.getInstance(SignInActivity.this).shouldRememberPassword(rememberPasswordCheckBox.isChecked());
            }
        });
        fa = this;
        api = new RestApi(this);

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                username = txtUserName.getText().toString();
                password = txtPassword.getText().toString();
                // Both fields must be non-empty. Otherwise a toast appears and no request is made.
                // The token request and what follows run inside MyGlobalFunctions.getToken, with
                // false as its last argument.
                if (username.length() > 0 && password.length() > 0) {
                    MyGlobalFunctions.getToken(SignInActivity.this, username, password, false);
                } else {
                    Toast.makeText(SignInActivity.this, "Username or Password is incorrect.", Toast.LENGTH_LONG).show();
                }
            }
        });
        btnForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_dialog();
            }
        });

        // Runs on every creation, whatever the intent extras below say.
        clientToken();
        // A non-empty message extra is shown in a dialog before the other extras are handled; an
        // empty one is ignored.
        if (getIntent().hasExtra("message") && !getIntent().getStringExtra("message").isEmpty()) {
            MyGlobalFunctions.showAlertDialogWithTwoButton(this, getIntent().getStringExtra("message"));
        }
        // Extras are checked in priority order: a non-empty username first, then create_account,
        // then hideCreateAccountView. For example, username "sam" fills the field and hides the
        // create-account option and its OR label.
        username = getIntent().getStringExtra("username");
        if (username != null && username.length() > 0) {
            btnCreateAnAccount.setVisibility(View.GONE);
            txtOR.setVisibility(View.GONE);
            txtUserName.setText(username);
            txtPassword.setFocusable(true);
        } else if (getIntent().getBooleanExtra("create_account", false)) {
            username = "";
            // create_account does not use its view argument, so a throwaway View is enough. This
            // screen then finishes and leaves sign-up in its place.
            create_account(new View(SignInActivity.this));
            finish();
        } else if (getIntent().getBooleanExtra("hideCreateAccountView", false)) {
            btnCreateAnAccount.setVisibility(View.GONE);
            txtOR.setVisibility(View.GONE);

            username = "";
        }
        rememberPasswordCheckBox.setChecked(PreferencesManager.getInstance(SignInActivity.this).shouldRememberPassword());
        TextWatcher fieldValidatorTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Passes the current values of both fields to the presenter, not just the edited
                // one.
                loginPresenter.txtInputTextChanger(txtUserName.getText().toString(), txtPassword.getText().toString());
            }
        };


        txtUserName.addTextChangedListener(fieldValidatorTextWatcher);
        txtPassword.addTextChangedListener(fieldValidatorTextWatcher);

        // The username prefill above runs before the watchers are attached, so it does not
        // re-enable the button; an edit is needed first.
        disableLoginButton();

    }

    private void show_dialog() {
        final Dialog dialogReset = new Dialog(this);

        dialogReset.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogReset.setContentView(R.layout.forgot_password_dialog);
        final EditText txtEmailOrUserName = (EditText) dialogReset.findViewById(R.id.txtEmailOrUserName);
        UserListModel userListModel = PreferencesManager.getInstance(this).getSavedUsers();
        // Exactly one saved user prefills the dialog with that user's map key. Zero or several
        // users fall back to the text in the username field, which may be empty.
        if (userListModel != null && userListModel.getUsers() != null && userListModel.getUsers().size() == 1) {

            txtEmailOrUserName.setText("" + userListModel.getUsers().keySet().toArray()[0]);
        } else {
            txtEmailOrUserName.setText(!txtUserName.getText().toString().isEmpty() ? txtUserName.getText().toString() : "");
        }

        Button sendEmail = (Button) dialogReset.findViewById(R.id.btn_Reset);
        sendEmail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String emailOrUsername = txtEmailOrUserName.getText().toString();
                // Only an empty string is rejected here; whitespace is sent to the server.
                if (emailOrUsername.isEmpty()) {
                    Toast.makeText(SignInActivity.this, "You must enter username", Toast.LENGTH_SHORT).show();
                } else
                    forgotPassword(emailOrUsername, dialogReset);
            }
        });
        Button btnCancel = (Button) dialogReset.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialogReset.dismiss();
            }
        });
        // The window's attributes are copied and widened to full width, then applied after show()
        // so the dialog spans the screen width.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogReset.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogReset.show();
        dialogReset.getWindow().setAttributes(lp);
    }

    public void create_account(View view) {
        Intent nxtActivity = new Intent(SignInActivity.this, SignUpScreenViewPagerActivity.class);
        // The CODE_FROM_BRANCH_IO extra, when present, is copied onto the sign-up intent.
        if (getIntent().hasExtra("CODE_FROM_BRANCH_IO")) {
            nxtActivity.putExtra("CODE_FROM_BRANCH_IO", getIntent().getStringExtra("CODE_FROM_BRANCH_IO"));
        }
        startActivity(nxtActivity);


    }

    public void clientToken() {
        // api.clientToken() runs synchronously inside backgroundTask, and the Response is handled
        // in onComplete.
        BackgroundWorker.run(SignInActivity.this, "", new BackgroundWorker.TaskHandler() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete(Object data) {
                try {
                    Response response = (Response) data;
                    Token token = (Token) response.body();
                    // Only a 200 or 204 with a non-null Token body is stored. Other codes, and any
                    // exception while reading the response, are dropped without notice.
                    if ((response.code() == 200 || response.code() == 204) && token != null) {
                        PreferencesManager.getInstance(SignInActivity.this).addToken(token);
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public Object backgroundTask() throws Exception {
                return api.clientToken().execute();
            }
        });
    }

    @Override
    public void onBackPressed() {
        UserListModel userListModel = PreferencesManager.getInstance(SignInActivity.this).getSavedUsers();
        if (userListModel != null && userListModel.getUsers() != null && userListModel.getUsers().size() > 0) {
            Intent intent = new Intent(this, SelectSavedUserActivity.class);
            startActivity(intent);
        }
        finish();

    }

    /**
     * New extras are not read here: getIntent keeps returning the intent from creation, and the
     * extra handling runs only in onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    public void forgotPassword(final String emailOrUsername, final Dialog dialogReset) {
        // The reset request is sent only when api.checkInternet runs this Runnable.
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(SignInActivity.this, "Sending..", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        MyGlobalFunctions.showAlertDialogWithTwoButton(SignInActivity.this, "Cant get Access..");

                    }

                    @Override
                    public void onComplete(Object data) {
                        Response response = (Response) data;
                        try {
                            // A 200 or 204 shows confirmationMessage if the body has it, and
                            // nothing otherwise. A 400 or 404 shows the server's message field or
                            // the generic error string. Any other code shows the generic error.
                            if (response.code() == 200 || response.code() == 204) {
                                ResponseBody body = (ResponseBody) response.body();
                                JSONObject jsonObject = new JSONObject(body.string());
                                if (jsonObject.has("confirmationMessage")) {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(SignInActivity.this, "Reset Password", jsonObject.getString("confirmationMessage"));
                                }
                            } else if (response.code() == 400 || response.code() == 404) {
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                if (jObjError.has("message")) {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(SignInActivity.this, jObjError.getString("message") + "");
                                } else {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(SignInActivity.this, getString(R.string.error_message));
                                }
                            } else {
                                MyGlobalFunctions.showAlertDialogWithTwoButton(SignInActivity.this, getString(R.string.error_message));
                            }
                        } catch (Exception e) {

                        }
                        // Closes the dialog after every completed response, including when parsing
                        // throws; on onError the dialog stays open.
                        dialogReset.dismiss();
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.forgotPassword(emailOrUsername).execute();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears fa only if it still points to this instance, so destroying an older screen does
        // not erase a newer screen's reference.
        if (fa == this) {
            fa = null;
        }
        super.onDestroy();
    }

    @Override
    public void enableLoginButton() {
        signInButton.setEnabled(true);
    }

    @Override
    public void disableLoginButton() {
        signInButton.setEnabled(false);
    }

}
