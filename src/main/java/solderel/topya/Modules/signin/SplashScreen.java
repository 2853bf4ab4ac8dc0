/*
 * Decides where the app goes at launch: it shows a splash image and then sends the user to
 * sign-in, the saved-user picker, a password screen, a role switcher or the home screen of their
 * role. onCreate reads the launch extras and saved preferences, then forwards deep links, applies
 * invite-link data through initBranch, or goes straight to initSplash. With a saved token it calls
 * getUserDetail; otherwise getToken logs in with the stored credentials and, on success, calls
 * getUserDetail. Failures on every path end in backToSignInActivity. The fields hold state that
 * these methods share across the network callbacks.
 */
package solderel.topya.Modules.signin;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.IntentForwardingActivity;
import solderel.topya.Model.InviteCodeBranchModel;
import solderel.topya.Model.Token;
import solderel.topya.Model.UserListModel;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.coach.CoachMainActivity;
import solderel.topya.Modules.coach.signup.CoachViewPagerSignUpActivity;
import solderel.topya.Modules.parent.ParentMainActivity;
import solderel.topya.Modules.player.MainActivity;
import solderel.topya.Modules.signup.SignUpScreenParentWelcomeWizard;
import solderel.topya.Modules.signup.SignUpScreenPlayerWelcomeWizard;
import solderel.topya.Modules.signup.SignUpScreenViewPagerActivity;
import solderel.topya.Modules.signup.SwitchOrAddNewRoleActivity;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.data.UserSimpleData;
import solderel.topya.listeners.ImageDoneDownloadingListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

public class SplashScreen extends AppCompatActivity {
    /**
     * Log tag used for every trace message in this class.
     */
    public static String LOG_BETA = "beta_release";

    @BindView(R.id.imageView2)
    ImageView brandImage;

    @BindView(R.id.imageView)
    ImageView logoImage;

    @BindView(R.id.textView3)
    TextView sponsoredByText;

    @BindView(R.id.splashImage)
    ImageView splashImage;

    private ImageDoneDownloadingListener mBrandImageListener;

    private Unbinder unbinder;
    private RestApi api;
    private Uri deepLink;
    private UserListModel userListModel;

    /**
     * Invite code taken from an invite link's data in initBranch; it stays null when there is no
     * code, and several routing checks treat null and "" the same.
     */
    private String branchInviteCode = null;

    /**
     * Set when the invite link path contains "Register"; backToSignInActivity reads it to open
     * sign-up instead of sign-in.
     */
    private boolean isRegisterEvent = false;
    /**
     * Set when the invite link path contains "Account"; while true, the routing sends the user to
     * MustAddPasswordActivity instead of logging in.
     */
    private boolean mustChangePassword = false;

    String username = "";
    String userPassword = null;
    /**
     * Cached URL of the splash image for the saved username; downloadSplash reloads it from
     * preferences each time it runs.
     */
    String splashImageUrl = "";

    /**
     * Next screen to open; shared between the branches of getUserDetail and the delayed runnable
     * that starts it.
     */
    Intent intent;
    boolean skip = false;
    private boolean skipCheckingUserListModel;

    private boolean alwaysRefreshToken;

    String roleName;

    /**
     * Filled only on the "Account" invite path with the username and completion key, and passed to
     * MustAddPasswordActivity.
     */
    UserSimpleData selectedUser = new UserSimpleData();

    /**
     * User-info part of the deep link URI; compared with the saved username to detect a link meant
     * for another account.
     */
    private String user = "";
    private boolean abort = false;
    /**
     * Becomes true only after Picasso reports success, so a failed load can be retried on the next
     * downloadSplash call.
     */
    private boolean splashDownloaded = false;
    /**
     * Holds the delayed start of the home screen; onDestroy clears its queue so the start does not
     * run after the activity is gone.
     */
    private final Handler delayHandler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView below, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.topya_splash_screen);
        // Binding must follow setContentView so the annotated views can be found in the inflated
        // layout.
        unbinder = ButterKnife.bind(this);
        // The extra key is spelled "skipChckingUserListModel"; the forwarding intent below and
        // backToSignInActivity use the same spelling.
        skipCheckingUserListModel = getIntent().getBooleanExtra("skipChckingUserListModel", false);
        // Defaults to true, so a plain launch fetches user details through the refreshing
        // endpoint.
        alwaysRefreshToken = getIntent().getBooleanExtra("alwaysRefreshToken", true);
        skip  = getIntent().getBooleanExtra("skip", false);
        if (getIntent().hasExtra("uri"))
            deepLink = Uri.parse(getIntent().getStringExtra("uri"));
        if (deepLink != null)
            Log.d(LOG_BETA, deepLink.toString());
        // Preference reads are guarded so that a failure leaves username as "" and userPassword as
        // null.
        try {
            username = PreferencesManager.getInstance(this).getUsername();
            userPassword = PreferencesManager.getInstance(this).getUserPassword();
            splashImageUrl = PreferencesManager.getInstance(this).getSplashImage(username);
        }catch (Exception e) {
            e.printStackTrace();
        }
        api = new RestApi(this);

        userListModel = PreferencesManager.getInstance(this).getSavedUsers();

        if(deepLink != null)
            user = deepLink.getUserInfo();
        abort = getIntent().getBooleanExtra("abort", false);

        if(deepLink != null) {
            // A deep link naming a different account than the saved username sends the user to
            // sign in. backToSignInActivity starts a screen and may finish, but onCreate still
            // continues into the branch below.
            if (user != null && !user.equalsIgnoreCase("null") && !username.equals(deepLink.getUserInfo())) {
                backToSignInActivity();
                abort = true;
            }
        }

        // The forwarding flag defaults to true, so any launch carrying a "uri" is passed to
        // IntentForwardingActivity. Note that the forwarded intent carries the value of skip under
        // the "IntentForwarding" key.
        if (getIntent().getBooleanExtra("IntentForwarding", true) && deepLink != null) {
            Log.d(LOG_BETA, "forward");
            startActivity(
                    new Intent(this, IntentForwardingActivity.class)
                            .putExtra("alwaysRefreshToken", alwaysRefreshToken)
                            .putExtra("abort", abort)
                            .putExtra("skipChckingUserListModel", skipCheckingUserListModel)
                            .putExtra("IntentForwarding", skip)
                            .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            );
            finish();
        } else if (getIntent().hasExtra("branchLink")) {
            initBranch((InviteCodeBranchModel) getIntent().getSerializableExtra("branchLink"));
        } else {
            initSplash();
        }
        // These run on every path, including after finish(), so the splash image can still load
        // while the activity is closing.
        brandImage.setVisibility(View.GONE);
        sponsoredByText.setVisibility(View.INVISIBLE);
        downloadSplash();
    }

    @Override
    public void onNewIntent(Intent intent){
        // Replacing the intent makes later getIntent() reads, such as the one in
        // backToSignInActivity, see the newest extras.
        setIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Stores the invite code, adjusts the current login to match the saved accounts and sets the
     * Register or Account flags from the link path. It always ends by calling initSplash, even if
     * parsing threw.
     */
    private void initBranch(InviteCodeBranchModel branchData) {
        try {
            if (branchData != null) {
                String inviteCode = branchData.getInviteCode();
                // Only a non-empty code is saved, so branchInviteCode stays null otherwise.
                if (inviteCode != null && !inviteCode.equalsIgnoreCase("")) {
                    PreferencesManager.getInstance(this).putUserInviteCode(inviteCode);
                    branchInviteCode = inviteCode;
                }
                if(branchData.getDeeplink_path() != null && !branchData.getDeeplink_path().isEmpty()) {
                    // With more than one saved account, the current token and user are removed so
                    // the user must choose; with exactly one, that account's token and username
                    // become current.
                    if(userListModel != null && userListModel.getUsers() != null && userListModel.getUsers().size() > 1) {
                        PreferencesManager.getInstance(this).removeToken();
                        PreferencesManager.getInstance(this).removeUser();
                    }
                    else if(userListModel != null && userListModel.getUsers() != null && userListModel.getUsers().size() == 1) {
                        // The single entry is taken from the map's values because its key is not
                        // known here.
                        UserSimpleData user = (UserSimpleData) userListModel.getUsers().values().toArray()[0];
                        // The account is restored only if it has a non-empty username and a token;
                        // otherwise the current login is left as it was.
                        if(user.username != null && user.username.length() > 0 && user.token != null){
                            PreferencesManager.getInstance(this).addToken(user.token);
                            PreferencesManager.getInstance(this).setUsername(user.username);
                        }
                    }
                    if (branchData.getDeeplink_path().contains("Register")) {
                        isRegisterEvent = true;
                    } else if (branchData.getDeeplink_path().contains("Account")) {
                        mustChangePassword = true;
                        try {
                            // Takes the path segment right after "Account/", e.g.
                            // "x/Account/abc/done" gives "abc". A path with nothing after
                            // "Account/" throws, and the empty catch leaves username unset.
                            selectedUser.username = branchData.getDeeplink_path().split("Account/")[1].split("/")[0];
                            selectedUser.completeRegistrationKey = branchData.getLinkId();
                        }catch (Exception e) {

                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        initSplash();
    }

    /**
     * Chooses the first network step. A saved token leads to a user-detail fetch. Without one, the
     * code tries a credential login or opens the sign-in or saved-user screens.
     */
    private void initSplash() {
        if (PreferencesManager.getInstance(this).getToken() != null) {
            // When an invite code is present, mustChangePassword is ignored and the details are
            // fetched directly.
            if (branchInviteCode != null && !branchInviteCode.equalsIgnoreCase("")) {
                getUserDetail(alwaysRefreshToken);
            }else {
                if (mustChangePassword) {
                    startActivity(new Intent(this, MustAddPasswordActivity.class).putExtra("selectedUser", selectedUser));
                    finish();
                }else {
                    getUserDetail(alwaysRefreshToken);
                }
            }
        } else {
            try {
               // && binds tighter than ||, so this reads "both credentials non-empty, or no invite
               // code". Example: empty username with code "X1" gives false and opens a chooser
               // screen carrying the code. A null userPassword makes isEmpty throw, and the catch
               // below then calls getToken or opens the password screen.
               if (!username.isEmpty() && !userPassword.isEmpty() || branchInviteCode == null || branchInviteCode.equalsIgnoreCase("")) {
                    if(mustChangePassword) {
                        startActivity(new Intent(this, MustAddPasswordActivity.class).putExtra("selectedUser", selectedUser));
                        finish();
                    }else {
                        Log.d(LOG_BETA, "getToken branch");
                        getToken();
                    }
                } else {
                   // The saved-user picker is used only when accounts exist and the launch did not
                   // ask to skip that check.
                   if(!skipCheckingUserListModel && userListModel != null && userListModel.getUsers() != null && userListModel.getUsers().size() > 0) {
                       startActivity(new Intent(this, SelectSavedUserActivity.class).putExtra("CODE_FROM_BRANCH_IO", branchInviteCode));
                   }
                   else {
                       startActivity(new Intent(this, SignInActivity.class).putExtra("CODE_FROM_BRANCH_IO", branchInviteCode));
                   }
                    finish();
                }
            } catch (Exception e) {
                Log.d(LOG_BETA, "branch exception");
                e.printStackTrace();
                // user data in not saved
                if (mustChangePassword) {
                    startActivity(new Intent(this, MustAddPasswordActivity.class).putExtra("selectedUser", selectedUser));
                    finish();
                }else {
                    getToken();
                }
            }
        }
    }

    /**
     * Sends the user to the most fitting entry screen and usually finishes. Without a deep-link
     * user, the order is: invite code, then password change, then saved accounts. With a deep-link
     * user, it opens that account's switch in the saved-user picker, or sign-in with the name
     * filled in.
     */
    public void backToSignInActivity() {
        Log.d(LOG_BETA, "back to signin" + user);
        // Re-read from the current intent, which onNewIntent may have replaced since onCreate.
        skipCheckingUserListModel = getIntent().getBooleanExtra("skipChckingUserListModel", false);
        if (user == null || user.isEmpty() || user.equalsIgnoreCase("null")) {
            if (branchInviteCode != null && !branchInviteCode.equalsIgnoreCase("")) {
                // The sign-up screen opens only for a Register link when the saved-account list
                // exists and is empty. Both invite branches start a screen without calling finish.
                if (isRegisterEvent && userListModel != null && userListModel.getUsers() != null && userListModel.getUsers().size() == 0) {
                    startActivity(new Intent(this, SignUpScreenViewPagerActivity.class)
                            .putExtra("ROLE_FROM_BRANCH_IO", 1)
                            .putExtra("CODE_FROM_BRANCH_IO", branchInviteCode));
                } else {
                    startActivity(new Intent(this, SignInActivity.class).putExtra("CODE_FROM_BRANCH_IO", branchInviteCode));
                }
            } else if(mustChangePassword) {
                startActivity(new Intent(this, MustAddPasswordActivity.class).putExtra("selectedUser", selectedUser));
                finish();
            }else {
                if (!skipCheckingUserListModel && userListModel != null && userListModel.getUsers() != null && userListModel.getUsers().size() > 0) {
                    intent = new Intent(this, SelectSavedUserActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // The stored username is prefilled only when the saved-user check was skipped
                    // and a name exists.
                    if(skipCheckingUserListModel && !username.isEmpty())
                        intent = new Intent(this, SignInActivity.class).putExtra("username", username);
                    else
                        intent = new Intent(this, SignInActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        } else {
            if(userListModel != null && userListModel.getUsers() != null && userListModel.getUsers().size() > 0) {
                intent = new Intent(this, SelectSavedUserActivity.class);
                // A known account is opened in the picker with "switchUser". An unknown one
                // switches to sign-in with the deep-link name prefilled.
                if(userListModel.getUsers().containsKey(user))
                    intent.putExtra("switchUser", user);
                else
                    intent = new Intent(this, SignInActivity.class).putExtra("username", user);
                startActivity(intent);
                finish();
            }
            else {
                startActivity(new Intent(this, SignInActivity.class));
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The activity ends whenever it loses the foreground. onDestroy then drops any pending
        // delayed start.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message, including the 3-second
        // navigation runnable.
        delayHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Fetches the current user, saves them to the saved-account list, drops roles that fail
     * isValidUserRole, and routes by role. When refresh is true, it uses the splash-specific
     * endpoint. Any error or missing user returns to sign-in.
     */
    public void getUserDetail(boolean refresh) {
        Log.d(LOG_BETA, "getChallengeUserDetail" + refresh);
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(SplashScreen.this, "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public Object backgroundTask() throws Exception {
                        // execute() runs the call synchronously, which is why it sits inside the
                        // background task.
                        if(refresh)
                            return api.getUserDetailFromSplash().execute();
                        else
                            return api.getUserDetail().execute();
                    }

                    @Override
                    public void onError(Exception exception) {
                        exception.printStackTrace();
                        backToSignInActivity();
                    }

                    @Override
                    public void onComplete(Object object) {
                        // A second call after login lets the image load from the URL that getToken
                        // may have just stored.
                        downloadSplash();
                        Response<User> response = (Response) object;
                        // The body is saved first and then read back through getUser, so the
                        // checks below use the stored copy.
                        PreferencesManager.getInstance(SplashScreen.this).addUser(response.body());
                        String branchInviteCode = PreferencesManager.getInstance(SplashScreen.this).getUserInviteCode();
                        User user = PreferencesManager.getInstance(SplashScreen.this).getUser();
                        UserListModel userList = PreferencesManager.getInstance(SplashScreen.this).getSavedUsers();
                        // A missing list is replaced by an empty one, so the put below always has
                        // a map to write into.
                        if(userList == null || userList.getUsers() == null) {
                            userList = new UserListModel();
                            userList.setUsers(new HashMap<>());
                        }
                        if(user != null) {
                            // Entries are keyed by username, so a repeat login replaces the old
                            // entry. The token is stored only when remember-password is on;
                            // otherwise the entry keeps a null token.
                            if(PreferencesManager.getInstance(SplashScreen.this).shouldRememberPassword()) {
                                userList.getUsers().put(user.getUsername(), new UserSimpleData(user.getAvatarURL(),
                                        user.getUsername(), PreferencesManager.getInstance(SplashScreen.this).getToken(), System.currentTimeMillis()));
                            }else {
                                userList.getUsers().put(user.getUsername(), new UserSimpleData(user.getAvatarURL(),
                                        user.getUsername(), (Token) null, System.currentTimeMillis()));
                            }
                            PreferencesManager.getInstance(SplashScreen.this).addSavedUsers(userList);
                        }
                        if (user != null && user.getRoles() != null && user.getRoles().size() > 0) {
                            // Filtering runs only with two or more roles, so a lone role is kept
                            // even if it is not valid.
                            if (user.getRoles().size() > 1) {
                                for (int index = 0; index < user.getRoles().size(); index++) {
                                    if (!MyGlobalFunctions.isValidUserRole(user.getRoles().get(index).getRoleName())) {
                                        user.getRoles().remove(index);
                                        // the next role moved into this slot
                                        index--;
                                    }
                                }
                            }
                            // Every role may be removed by the filter, and this case is sent back
                            // to sign-in.
                            if (user.getRoles().isEmpty()) {
                                backToSignInActivity();
                                return;
                            }
                            // After filtering, the first remaining role decides the route when it
                            // is the only one.
                            roleName = user.getRoles().get(0).getRoleName();
                            // With several valid roles, the role switcher opens at once, without
                            // the 3-second delay.
                            if (user.getRoles().size() > 1) {
                                intent = new Intent(SplashScreen.this, SwitchOrAddNewRoleActivity.class).putExtra("CODE_FROM_BRANCH_IO", branchInviteCode);
                                intent.putExtra("fromDrawer", false);
                                startActivity(intent);
                                finish();
                            } else {
                                PreferencesManager.getInstance(SplashScreen.this).setUserRole(roleName);
                                if (roleName.equalsIgnoreCase("Player")) {
                                    // The home screen is used only when settings exist and the
                                    // wizard flag is off. Null settings lead to the wizard.
                                    if(user.getSettings() != null && !user.getSettings().isUser_showPlayerWizard()) {
                                        intent = new Intent(SplashScreen.this, MainActivity.class).putExtra("CODE_FROM_BRANCH_IO", branchInviteCode);
                                    }
                                    else {
                                        intent = new Intent(SplashScreen.this, SignUpScreenPlayerWelcomeWizard.class).putExtra("CODE_FROM_BRANCH_IO", branchInviteCode);
                                    }
                                } else if (roleName.equalsIgnoreCase("Sponsor")) {
                                    if(user.getSettings() != null && !user.getSettings().isUser_showParentWizard()) {
                                        intent = new Intent(SplashScreen.this, ParentMainActivity.class)
                                                .putExtra("CODE_FROM_BRANCH_IO", branchInviteCode);
                                    }
                                    else {
                                        // Unlike the other branches, this wizard intent does not
                                        // carry the invite code.
                                        intent = new Intent(SplashScreen.this, SignUpScreenParentWelcomeWizard.class);
                                    }
                                } else if (roleName.equalsIgnoreCase("ClubAdmin")) {
                                        intent = new Intent(SplashScreen.this, CoachMainActivity.class)
                                                .putExtra("CODE_FROM_BRANCH_IO", branchInviteCode);

                                } else if (roleName.equalsIgnoreCase("Coach")) {
                                    if(user.getSettings() != null && !user.getSettings().isUser_showCoachWizard()) {
                                        intent = new Intent(SplashScreen.this, CoachMainActivity.class)
                                                .putExtra("CODE_FROM_BRANCH_IO", branchInviteCode);
                                    }
                                    else {
                                        intent = new Intent(SplashScreen.this, CoachViewPagerSignUpActivity.class);
                                    }
                                }
                                else {
                                    intent = new Intent(SplashScreen.this, SignInActivity.class);
                                }
                                // The chosen screen starts after 3000 ms, and only then is the
                                // stored invite code removed. If the activity pauses first,
                                // onPause finishes it and onDestroy cancels this runnable.
                                delayHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d("DEEEP splash start", "...");
                                        startActivity(intent);
                                        PreferencesManager.getInstance(SplashScreen.this).removeUserInviteCode();
                                        finish();
                                    }
                                }, 3000);

                            }
                        } else {
                            backToSignInActivity();
                        }
                    }
                });
            }
        });
    }


    /**
     * Logs in with the stored username and password. On success, it saves the token and the
     * best-fitting splash image URL, then calls getUserDetail(false). On failure, it clears the
     * token and routes to the entry screens.
     */
    public void getToken() {
        Log.d(LOG_BETA, "getToken");
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(SplashScreen.this, "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getToken(username, userPassword).execute();
                    }

                    @Override
                    public void onError(Exception exception) {
                        exception.printStackTrace();
                        Toast.makeText(SplashScreen.this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                        // The token is cleared on any network error, so the next launch will not
                        // try the old one.
                        PreferencesManager.getInstance(SplashScreen.this).removeToken();
                        try {
                            if (!username.isEmpty() && !userPassword.isEmpty() || branchInviteCode == null || branchInviteCode.equalsIgnoreCase("")) {
                                backToSignInActivity();
                            } else {
                                if(!skipCheckingUserListModel && userListModel != null && userListModel.getUsers() != null && userListModel.getUsers().size() > 0) {
                                    startActivity(new Intent(SplashScreen.this, SelectSavedUserActivity.class));
                                }
                                else {
                                    startActivity(new Intent(SplashScreen.this, SignInActivity.class));
                                }
                                finish();
                            }
                        }catch (Exception e) {
                            backToSignInActivity();
                        }
                    }

                    @Override
                    public void onComplete(Object object) {
                        try {
                            Response response = (Response) object;
                            // Serializing the body back to JSON and parsing it as Token converts
                            // the untyped body into the model.
                            Token token = new Gson().fromJson(new Gson().toJson(response.body()), Token.class);
                            try {
                                // The same response is read again as a string map to find the
                                // splash image URLs among its keys.
                                Response<Map<String, String>> response1 = (Response) object;
                                Display display = getWindowManager().getDefaultDisplay();
                                Point size = new Point();
                                display.getSize(size);
                                int width = size.x;
                                int height = size.y;
                                String resultImagePath = "";

                                // diff holds the smallest weight accepted so far, not a
                                // difference. It starts at Integer.MAX_VALUE so the first fitting
                                // key always wins.
                                int diff = Integer.MAX_VALUE;
                                JSONObject jsonObject;
                                try {
                                    // A body that cannot become a JSONObject is treated as empty,
                                    // which leaves resultImagePath as "".
                                    jsonObject = new JSONObject(response1.body());
                                }catch (Exception e) {
                                    jsonObject = new JSONObject();
                                }
                                Iterator imageKeys = jsonObject.keys();
                                while (imageKeys.hasNext()) {
                                    String key = imageKeys.next().toString();
                                    if (key.contains("splashImage")) {
                                        // Picks the smallest weight that is at least the screen
                                        // width. Example: width 1080 and keys with weights 720,
                                        // 1080 and 1440: 720 is below the width, 1080 is taken and
                                        // diff becomes 1080, and 1440 is not below 1080, so it is
                                        // skipped.
                                        if (width <= MyGlobalFunctions.getWeightFromString(key) && diff > MyGlobalFunctions.getWeightFromString(key)) {
                                            resultImagePath = jsonObject.get(key).toString();
                                            diff = MyGlobalFunctions.getWeightFromString(key);
                                        }
                                    }
                                }
                                // The URL is saved under the current username, even when no key
                                // matched and the value is "".
                                PreferencesManager.getInstance(SplashScreen.this).setSplashImage(resultImagePath, PreferencesManager.getInstance(SplashScreen.this).getUsername());
                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Both 200 and 204 count as success, but a token is still required
                            // before going on.
                            if (response.code() == HttpURLConnection.HTTP_OK || response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
                                if (token != null) {
                                    // The token is saved before getUserDetail, which sends the
                                    // request that needs it.
                                    downloadSplash();
                                    PreferencesManager.getInstance(SplashScreen.this).addToken(token);
                                    getUserDetail(false);
                                } else {
                                    try {
                                        if (!username.isEmpty() && !userPassword.isEmpty() || branchInviteCode == null || branchInviteCode.equalsIgnoreCase("")) {
                                            backToSignInActivity();
                                        } else {
                                            if(!skipCheckingUserListModel && userListModel != null && userListModel.getUsers() != null && userListModel.getUsers().size() > 0) {
                                                startActivity(new Intent(SplashScreen.this, SelectSavedUserActivity.class));
                                            }
                                            else {
                                                startActivity(new Intent(SplashScreen.this, SignInActivity.class));
                                            }
                                            finish();
                                        }
                                    }catch (Exception e) {
                                        backToSignInActivity();
                                    }
                                }
                            } else if (response.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                                // The server's error_description is shown when either credential
                                // was sent. The routing below still runs whether or not the dialog
                                // appears.
                                if (!username.isEmpty() || !userPassword.isEmpty()) {
                                    JSONObject jObjError = new JSONObject(response.errorBody().string());
                                    if (jObjError.has("error_description")) {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(SplashScreen.this, jObjError.getString("error_description"));
                                    } else {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(SplashScreen.this, getString(R.string.error_message));
                                    }
                                }
                                try {
                                    if (!username.isEmpty() && !userPassword.isEmpty() || branchInviteCode == null || branchInviteCode.equalsIgnoreCase("")) {
                                        backToSignInActivity();
                                    } else {
                                        if(!skipCheckingUserListModel && userListModel != null && userListModel.getUsers() != null && userListModel.getUsers().size() > 0) {
                                            startActivity(new Intent(SplashScreen.this, SelectSavedUserActivity.class));
                                        }
                                        else {
                                            startActivity(new Intent(SplashScreen.this, SignInActivity.class));
                                        }
                                        finish();
                                    }
                                }catch (Exception e) {
                                    backToSignInActivity();
                                }
                            } else {
                                // Any other status shows a generic error and returns to sign-in.
                                MyGlobalFunctions.showAlertDialogWithTwoButton(SplashScreen.this, getString(R.string.error_message));
                                backToSignInActivity();
                            }
                        } catch (Exception e) {
                            MyGlobalFunctions.showAlertDialogWithTwoButton(SplashScreen.this, getString(R.string.error_message));
                            backToSignInActivity();
                        }
                    }
                });
            }
        });
    }


    /**
     * Loads the splash image for the saved username into splashImage with Picasso, showing a
     * placeholder while it loads. It does nothing once a load has succeeded or when no URL is
     * stored.
     */
    private void downloadSplash() {
        splashImageUrl = PreferencesManager.getInstance(this).getSplashImage(username);
        if(!splashDownloaded && !splashImageUrl.isEmpty()) {
            try {
                Picasso.get().load(splashImageUrl).placeholder(R.drawable.bg).fit().centerInside().into(splashImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        // The logo is hidden only after the remote image has loaded, so it stays
                        // visible on failure.
                        logoImage.setVisibility(View.GONE);
                        splashDownloaded = true;
                    }
                    @Override
                    public void onError(Exception e) {
                        // On a failed load, the bundled splash drawable is shown and
                        // splashDownloaded stays false.
                        splashImage.setImageResource(R.drawable.splash_screen);
                    }
                });
            } catch (Exception e) {
                splashImage.setImageResource(R.drawable.splash_screen);
            }
        }
    }


}
