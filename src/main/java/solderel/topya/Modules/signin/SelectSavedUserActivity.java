/*
 * Lists the accounts saved in preferences and lets the user switch to one, sign in as someone
 * else, or create an account. onResume rebuilds the adapter from the saved list and jumps straight
 * to an account named by a 'switchUser' extra. It also starts a background client-token request.
 * switchUser decides the next screen from what the chosen account has stored, and finishes this
 * screen whenever that account's username is non-null.
 */
package solderel.topya.Modules.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.heapanalytics.android.internal.HeapInternal;

import retrofit2.Response;

import solderel.topya.Model.Token;
import solderel.topya.Model.UserListModel;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.data.UserSimpleData;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;

public class SelectSavedUserActivity extends AppCompatActivity {

  String password = "";
  String username = "";
  Token token = new Token();
  /**
   * Set only from the 'switchUser' extra. When it matches a saved key, onResume switches to that
   * account without showing the list.
   */
  String switchUser = null;

  @BindView(R.id.btnCreateAnAccount)
  TextView btnCreateAnAccount;

  @BindView(R.id.logInWithDifferentUser)
  TextView logInWithDifferentUser;

  @BindView(R.id.my_recycler_view)
  RecyclerView mRecyclerView;

  @BindView(R.id.toolbar_actionbar)
  Toolbar mToolbar;

  private Unbinder unbinder;
  private RestApi api;
  private SelectSavedUserAdapter mAdapter;
  private UserListModel userListModel;
  public static Activity fa;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.select_saved_user_screen);

    unbinder = ButterKnife.bind(this);

    HeapInternal.suppress_android_widget_TextView_setText((TextView) mToolbar.findViewById(R.id.mainTitle),"Select a User");


    RelativeLayout relativeNotificationView = mToolbar.findViewById(R.id.relativeNotificationView);
    relativeNotificationView.setVisibility(View.INVISIBLE);

    if (getIntent().hasExtra("switchUser")) {
      switchUser = getIntent().getStringExtra("switchUser");
    }

    ImageView backButton =  mToolbar.findViewById(R.id.backArrow);
    backButton.setVisibility(View.INVISIBLE);
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
        finish();
      }
    });

    logInWithDifferentUser.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
        // Opens sign-in with the create-account view hidden and leaves this screen on the back
        // stack.
        startActivity(new Intent(
            SelectSavedUserActivity.this,
            SignInActivity.class
        ).putExtra(
            "hideCreateAccountView",
            true
        ));
      }
    });

    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setNestedScrollingEnabled(true);

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(layoutManager);
  }

  @Override
  protected void onResume() {
    super.onResume();

    // A new adapter and a fresh read of the saved users happen on every resume, so the list
    // reflects changes made while another screen was in front.
    mAdapter = new SelectSavedUserAdapter(this);
    mRecyclerView.setAdapter(mAdapter);

    userListModel = PreferencesManager.getInstance(this).getSavedUsers();
    // With no saved list or map, the adapter stays empty and no switch happens.
    if (userListModel == null || userListModel.getUsers() == null ) {
    } else {
      // For example, a 'switchUser' value of X with key X saved switches at once, while a name
      // that is not saved falls back to showing the list.
      if (switchUser != null && userListModel.getUsers().containsKey(switchUser)) {
        switchUser(userListModel.getUsers().get(switchUser));
      } else {
        mAdapter.setItems(userListModel);
      }
    }

    mAdapter.SetOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        // The clicked position is looked up in the adapter's users list.
        switchUser(mAdapter.users.get(position));
      }
    });

    btnCreateAnAccount.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
        // Forwards this screen's 'CODE_FROM_BRANCH_IO' extra, which is null when the extra is
        // absent.
        startActivity(new Intent(
            SelectSavedUserActivity.this,
            SignInActivity.class
        ).putExtra(
            "create_account",
            true
        ).putExtra(
            "CODE_FROM_BRANCH_IO",
            getIntent().getStringExtra("CODE_FROM_BRANCH_IO")
        ));
      }
    });

    // Runs on each resume, so the token request repeats every time the screen returns.
    clientToken();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unbinder.unbind();
  }

  /**
   * A non-empty username with a stored token becomes the current user and opens the splash screen
   * with 'skipChckingUserListModel' set. Any other non-null username opens MustAddPasswordActivity
   * when mustChangePassword is set, or sign-in with the name as the 'username' extra otherwise. A
   * null username does nothing and leaves this screen open.
   */
  public void switchUser(UserSimpleData savedUser) {
    username = savedUser.username;
    password = savedUser.password;
    token = savedUser.token;

    if (username != null && username.length() > 0 && token != null) {
      // Username and token are written to preferences before the splash screen is started.
      PreferencesManager.getInstance(SelectSavedUserActivity.this).setUsername(username);
      PreferencesManager.getInstance(SelectSavedUserActivity.this).addToken(token);
      startActivity(new Intent(SelectSavedUserActivity.this, SplashScreen.class).putExtra("skipChckingUserListModel", true));
      finish();
    } else {
      if (username != null) {
        if (savedUser.mustChangePassword) {
          startActivity(new Intent(SelectSavedUserActivity.this, MustAddPasswordActivity.class).putExtra("selectedUser", savedUser));
        } else {
          startActivity(new Intent(SelectSavedUserActivity.this, SignInActivity.class).putExtra("username", username));
        }
        finish();
      }
    }
  }

  /**
   * Creates the api client on each call and fetches a client token under an empty progress
   * message. Errors are only printed, and a failure while reading the result is ignored.
   */
  public void clientToken() {
    api = new RestApi(this);

    BackgroundWorker.run(this, "", new BackgroundWorker.TaskHandler() {
      @Override
      public void onError(Exception e) {
        e.printStackTrace();
      }

      @Override
      public void onComplete(Object data) {
        try {
          Response result = (Response) data;
          Token token = (Token) result.body();
          // The token is stored only on 200 or 204 with a non-null body, and only while this
          // screen stays: once a saved account was switched to, its token is kept.
          if ((result.code() == 200 || result.code() == 204) && token != null && !isFinishing()) {
            PreferencesManager.getInstance(SelectSavedUserActivity.this).addToken(token);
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
}
