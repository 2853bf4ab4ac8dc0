/*
 * Screen where a user sets a new password, either for a saved account sent here to choose one or
 * for a reset carried as a 'resetKey' intent extra. onCreate binds the views, wires the listeners
 * and picks the mode from the intent. The button checks the two fields and then calls
 * updateUserPassword, which posts the key and password in the background. On success it records
 * the user and requests a login token. On failure it shows the server's message, with support and
 * sign-in choices, or a generic error; back returns to the saved-user list when one exists.
 */
package solderel.topya.Modules.signin;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.Token;
import solderel.topya.Model.UserListModel;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.signup.SignUpScreenViewPagerActivity;
import solderel.topya.R;
import solderel.topya.api.Constants;
import solderel.topya.api.RestApi;
import solderel.topya.data.UserSimpleData;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

import zendesk.support.guide.HelpCenterActivity;

public class MustAddPasswordActivity extends AppCompatActivity {
  String password = "";
  String passwordConfirm = "";
  /**
   * Replaced in onCreate by the 'selectedUser' extra, or by a fresh instance when that extra is
   * missing, so later code never dereferences null here.
   */
  UserSimpleData selectedUser = new UserSimpleData();
  /**
   * True when the intent carries 'resetKey'. It changes the labels, hides the remember-password
   * controls and makes the success path take the username from the response body.
   */
  boolean requestReset = false;
  @BindView(R.id.signin_button)
  Button signInButton;
  @BindView(R.id.txtVersion)
  TextView txtVersion;
  @BindView(R.id.rememberPassword)
  TextView rememberPassword;
  @BindView(R.id.choosePassText)
  TextView choosePassText;
  @BindView(R.id.txtOR)
  TextView txtOR;
  @BindView(R.id.rememberPasswordCheckBox)
  CheckBox rememberPasswordCheckBox;
  @BindView(R.id.txt_password_confirm)
  EditText txtConfirmPassword;
  @BindView(R.id.txt_password)
  EditText txtPassword;
  @BindView(R.id.backArrow)
  ImageView backButton;
  private Unbinder unbinder;
  private RestApi api;
  /**
   * Holds the most recently created instance; onDestroy clears it only while it still points to
   * that instance.
   */
  public static Activity fa;

  /**
   * Only requires both fields to be non-empty. The length and match rules are checked when the
   * button is tapped.
   */
  public void checkIfUserCanContinue() {
    boolean continueLogin = txtConfirmPassword.getText().toString().length() > 0
        && txtPassword.getText().toString().length() > 0;
    signInButton.setEnabled(continueLogin);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.must_add_passwod_layout);
    unbinder = ButterKnife.bind(this);
    HeapInternal.suppress_android_widget_TextView_setText(txtVersion, "v2.21.1 (12817)");

    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
        onBackPressed();
      }
    });

    rememberPassword.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
        // Tapping the label toggles the box and stores the new state as the remember-password
        // preference.
        rememberPasswordCheckBox.setChecked(!rememberPasswordCheckBox.isChecked());
        PreferencesManager.getInstance(MustAddPasswordActivity.this).shouldRememberPassword(rememberPasswordCheckBox.isChecked());
      }
    });

    fa = this;
    api = new RestApi(this);

    signInButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
        passwordConfirm = txtConfirmPassword.getText().toString();
        password = txtPassword.getText().toString();

        // Bounds are inclusive: 6 and 12 characters pass, while 5 or 13 characters show the toast
        // and stop before any request.
        if (password.length() < 6 || password.length() > 12) {
          Toast.makeText(MustAddPasswordActivity.this, "Password must be between 6 and 12 characters.", Toast.LENGTH_SHORT).show();
          return;
        }

        // Checked only after the length rule, so a short, mismatched pair reports the length error
        // first.
        if (!passwordConfirm.equals(password)) {
          Toast.makeText(MustAddPasswordActivity.this, "Passwords do not match.", Toast.LENGTH_SHORT).show();
          return;
        }

        updateUserPassword();
      }
    });

    rememberPasswordCheckBox.setChecked(PreferencesManager.getInstance(this).shouldRememberPassword());
    TextWatcher fieldValidatorTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Posting defers the enable check to a later message on the main thread instead of running
        // it inside the text-change callback.
        Handler handler = new Handler();
        handler.post(new Runnable() {
          @Override
          public void run() {
            checkIfUserCanContinue();
          }
        });
      }
    };
    HeapInternal.instrument_android_widget_TextView_addTextChangedListener(txtConfirmPassword, fieldValidatorTextWatcher);
    HeapInternal.instrument_android_widget_TextView_addTextChangedListener(txtPassword, fieldValidatorTextWatcher);
    // Runs once up front so the button starts disabled while both fields are empty.
    checkIfUserCanContinue();

    selectedUser = (UserSimpleData) getIntent().getSerializableExtra("selectedUser");
    requestReset = getIntent().hasExtra("resetKey");

    if (selectedUser == null) selectedUser = new UserSimpleData();

    if (requestReset) {
      // The reset key goes into the same field that backgroundTask sends, so both modes use one
      // request.
      selectedUser.completeRegistrationKey = getIntent().getStringExtra("resetKey");
      txtOR.setVisibility(View.GONE);
      rememberPasswordCheckBox.setVisibility(View.GONE);
      rememberPassword.setVisibility(View.GONE);

      HeapInternal.suppress_android_widget_TextView_setText(choosePassText, "Reset Your Password");
      HeapInternal.suppress_android_widget_TextView_setText(signInButton, "Change Password");
    } else {
      HeapInternal.suppress_android_widget_TextView_setText(choosePassText, selectedUser.username + ", choose your password");
    }

    choosePassText.setFocusableInTouchMode(false);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unbinder.unbind();
    // The check keeps a newer instance's reference intact when an older one is destroyed after it.
    if (fa == this) {
      fa = null;
    }
  }

  /**
   * The request is wrapped in a runnable handed to api.checkInternet. BackgroundWorker then runs
   * backgroundTask under a 'Loading...' message and passes the returned Response to onComplete, or
   * a thrown exception to onError.
   */
  public void updateUserPassword() {
    api.checkInternet(new Runnable() {
      @Override
      public void run() {
        BackgroundWorker.run(MustAddPasswordActivity.this, "Loading...", new BackgroundWorker.TaskHandler() {
          @Override
          public void onError(Exception e) {
            try {
              e.printStackTrace();
              MyGlobalFunctions.showAlertDialogWithTwoButton(MustAddPasswordActivity.this, getString(R.string.error_message));
            } catch (Exception ex) {
              e.printStackTrace();
            }
          }

          @Override
          public void onComplete(Object data) {
            try {
              Response result = (Response) data;
              // Both 200 and 204 count as success.
              if (result.code() == 200 || result.code() == 204) {
                UserListModel currentUserListModel = PreferencesManager.getInstance(MustAddPasswordActivity.this).getSavedUsers();
                // A missing list or map is replaced by an empty map, so the put below never hits
                // null.
                if (currentUserListModel == null || currentUserListModel.getUsers() == null) {
                  currentUserListModel = new UserListModel();
                  currentUserListModel.setUsers(new HashMap<String, UserSimpleData>());
                }

                // A reset request only knows the key, so the username comes from the response
                if (requestReset) {
                  User loginResponse = new Gson().fromJson(new Gson().toJson(result.body()), User.class);
                  if (loginResponse != null) selectedUser.username = loginResponse.getUsername();
                }

                // Keyed by username, so an entry already saved under this name is replaced by a
                // new one with a null token and the current time.
                currentUserListModel
                    .getUsers()
                    .put(selectedUser.username, new UserSimpleData(null, selectedUser.username, (Token) null, System.currentTimeMillis()));

                // Requests a login token for the username and the password just set.
                MyGlobalFunctions.getToken(MustAddPasswordActivity.this, selectedUser.username, password, false);
              } else {
                // A non-success body is expected to be JSON. A parse failure lands in the catch
                // below, which shows the generic error.
                JSONObject errorJson = new JSONObject(result.errorBody().string());
                if (errorJson.has("message")) {
                  AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MustAddPasswordActivity.this);
                  alertDialogBuilder.setTitle(Constants.APP_VARIANT_NAME);
                  // The server text 'Cannot reset password.', in any letter case, is shown as
                  // 'Password Reset Expired'; any other message is shown as sent.
                  alertDialogBuilder.setMessage(errorJson.getString("message").equalsIgnoreCase("Cannot reset password.") ? "Password Reset Expired" : errorJson.getString("message"));
                  alertDialogBuilder.setPositiveButton("Contact Support", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      HeapInternal.capture_android_content_DialogInterface_OnClickListener_onClick(dialog, which);
                      // Opens the help center and leaves this screen in place.
                      HelpCenterActivity.builder().show(MustAddPasswordActivity.this);
                    }
                  });
                  alertDialogBuilder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      HeapInternal.capture_android_content_DialogInterface_OnClickListener_onClick(dialog, which);
                      // Opens sign-in with the username as the 'username' extra, then closes this
                      // screen.
                      startActivity(new Intent(MustAddPasswordActivity.this, SignInActivity.class).putExtra("username", selectedUser.username));
                      finish();
                    }
                  });
                  // Not cancelable, so the dialog closes only through one of its two buttons.
                  alertDialogBuilder.setCancelable(false);
                  alertDialogBuilder.show();
                } else {
                  // A JSON error body without a 'message' key gets the generic error dialog.
                  MyGlobalFunctions.showAlertDialogWithTwoButton(MustAddPasswordActivity.this, getString(R.string.error_message));
                }
              }
            } catch (Exception e) {
              e.printStackTrace();
              MyGlobalFunctions.showAlertDialogWithTwoButton(MustAddPasswordActivity.this, getString(R.string.error_message));
            }
          }

          @Override
          public Object backgroundTask() throws Exception {
            // Sends the reset or registration key with the new password and waits for the
            // Response, which onComplete receives.
            return api.resetPassword(selectedUser.completeRegistrationKey, password).execute();
          }
        });
      }
    });
  }

  /**
   * Its public (View) signature lets a layout click attribute call it by the name
   * 'create_account'.
   */
  public void create_account(View view) {
    HeapInternal.capture_android_view_View_xml_onClick(this, view, "create_account");
    startActivity(new Intent(this, SignUpScreenViewPagerActivity.class));
  }

  @Override
  public void onBackPressed() {
    UserListModel usersList = PreferencesManager.getInstance(this).getSavedUsers();
    // The saved-user list opens only when at least one account is stored, and this screen finishes
    // either way.
    if ( usersList != null && usersList.getUsers() != null && usersList.getUsers().size() > 0 ) {
      startActivity(new Intent(MustAddPasswordActivity.this, SelectSavedUserActivity.class));
    }
    finish();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
  }

}
