/*
 * Lets a signed-in user pick one more role, player, parent or coach, to add to their account.
 * onCreate reads the stored user and hides buttons for roles already held, or for the parent role
 * when a minor has player details. It also starts loading the user's organizations page by page
 * into a shared list. The three role buttons act as one choice, and the add button then either
 * opens AddPlayerRoleActivity with the organizations or sends a coach or sponsor update built from
 * the user plus those organizations. A successful update refetches the user, stores it with the
 * new role, and routes to that role's home screen or wizard. Back and cancel return to
 * SwitchOrAddNewRoleActivity.
 */
package solderel.topya.Modules.signup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.heapanalytics.android.internal.HeapInternal;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.Filter.FilterItem;
import solderel.topya.Model.Filter.FilterObject;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.coach.CoachMainActivity;
import solderel.topya.Modules.coach.signup.CoachViewPagerSignUpActivity;
import solderel.topya.Modules.parent.ParentMainActivity;
import solderel.topya.Modules.player.MainActivity;
import solderel.topya.Modules.signin.SignInActivity;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.data.PlayerUpdateModel;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;
import solderel.topya.views.CheckableImageView;

public class AddNewRoleActivity extends AppCompatActivity implements View.OnClickListener {
  private Unbinder unbinder;
  private RestApi api;
  /**
   * Snapshot taken in onCreate and never replaced. getUserDetail stores a fresh user but still
   * checks wizard settings on this older copy.
   */
  private User u;
  
  /**
   * Set to the latest instance in onCreate; cleared in onDestroy if it still points to that instance.
   */
  public static Activity activity;
  
  /**
   * Read from the intent only to be handed back to SwitchOrAddNewRoleActivity when leaving via
   * back or cancel.
   */
  private boolean fromDrawer;
  /**
   * Starts as the user's first stored role and is overwritten with the newly added role before
   * that role is saved as current.
   */
  private String roleName;
  /**
   * onCreate replaces this default with the intent extra, which is null when the extra is absent.
   */
  private String branchInviteCode = "";
  
  /**
   * Filled by the page callbacks. Its content when addRole runs depends on how many pages have
   * arrived by then.
   */
  private ArrayList<FilterItem> organizations = new ArrayList<>();
  
  @BindView(R.id.txtcancel)
  public TextView txtCancel;
  
  @BindView(R.id.toolbar_actionbar)
  public Toolbar mToolbar;
  /**
   * Not bound by Butter Knife; onCreate looks it up inside the bound toolbar.
   */
  public TextView mainTitle;
  
  @BindView(R.id.role_account_hint)
  public TextView roleAccountHint;
  
  @BindView(R.id.buttonParent)
  public CheckableImageView buttonParent;
  
  @BindView(R.id.buttonCoach)
  public CheckableImageView buttonCoach;
  
  @BindView(R.id.buttonPlayer)
  public CheckableImageView buttonPlayer;
  
  @BindView(R.id.buttonAddNewRole)
  public Button buttonAddNewRole;
  
  @BindView(R.id.profile_image)
  public ImageView profileImage;
  
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.add_new_role);
    // Binding must follow setContentView because the binder searches the window's views; every
    // bound field is null before this line.
    unbinder = ButterKnife.bind(this);
    
    mainTitle = mToolbar.findViewById(R.id.mainTitle);
    RelativeLayout btnNotification = mToolbar.findViewById(R.id.relativeNotificationView);
    HeapInternal.suppress_android_widget_TextView_setText(mainTitle, "Add a New Role");
    mainTitle.setAllCaps(false);
    
    // Published through the static field so other code can reach the current instance; onDestroy
    // clears it.
    activity = this;
    branchInviteCode = getIntent().getStringExtra("CODE_FROM_BRANCH_IO");
    
    fromDrawer = getIntent().getBooleanExtra("fromDrawer", false);
    u = PreferencesManager.getInstance(this).getUser();
    
    btnNotification.setVisibility(View.INVISIBLE);
    mToolbar.findViewById(R.id.backArrow).setVisibility(View.INVISIBLE);
    // Hide the buttons for roles the user already has
    if (u != null) {
      // Each held role hides one button: Player hides player, Sponsor hides parent, and Coach or
      // ClubAdmin hides coach. For example, roles [Player, ClubAdmin] leave only the parent button
      // visible.
      if (u.getRoles() != null && u.getRoles().size() > 0) {
        roleName = u.getRoles().get(0).getRoleName();
        for (int ii = 0; ii < u.getRoles().size(); ii++) {
          if (u.getRoles().get(ii).getRoleName().equals("Player")) {
            buttonPlayer.setVisibility(View.GONE);
          } else if (u.getRoles().get(ii).getRoleName().equals("Sponsor")) {
            buttonParent.setVisibility(View.GONE);
          } else if (u.getRoles().get(ii).getRoleName().equals("Coach") || u.getRoles().get(ii).getRoleName().equals("ClubAdmin")) {
            buttonCoach.setVisibility(View.GONE);
          }
        }
      }
    }
    
    // Minors can't become parents
    if (u != null) {
      // The age limit applies only when player details exist, so a user aged 16 with player
      // details loses the parent button, while one without them keeps it.
      if (u.getPlayerDetail() != null) {
        if (u.getAge() < 18) {
          buttonParent.setVisibility(View.GONE);
        }
      }
    }
    
    HeapInternal.suppress_android_widget_TextView_setText(roleAccountHint, "Which role would you like to add?");
    
    api = new RestApi(this);
    
    // Cancel goes through onBackPressed so it takes the same route back to
    // SwitchOrAddNewRoleActivity as the system back key.
    txtCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
        onBackPressed();
      }
    });
    
    buttonAddNewRole.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
        addRole();
      }
    });
    
    // All three role buttons share this activity's onClick, which keeps at most one of them
    // checked.
    buttonPlayer.setOnClickListener(this);
    buttonCoach.setOnClickListener(this);
    buttonParent.setOnClickListener(this);
    
    // Everything starts unchecked. If addRole runs with nothing checked, it falls to its last
    // branch and updates the parent profile.
    buttonPlayer.setChecked(false);
    buttonParent.setChecked(false);
    buttonCoach.setChecked(false);
    
    // Any exception while building the avatar request is logged, and the image stays as the layout
    // left it.
    try {
      Picasso.get().load(u.getAvatarURL()).fit().centerInside().into(profileImage);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    // A null link requests the first page of organizations; later pages chain from its callback.
    getAllUserOrganizations(this, null);
  }
  
  @Override
  public void onBackPressed() {
    // The default handling finishes this screen before the switch screen is started with the
    // invite code and drawer flag.
    super.onBackPressed();
    
    Intent intent = new Intent(AddNewRoleActivity.this, SwitchOrAddNewRoleActivity.class);
    intent.putExtra("CODE_FROM_BRANCH_IO", branchInviteCode);
    intent.putExtra("fromDrawer", fromDrawer);
    startActivity(intent);
    finish();
  }
  
  @Override
  protected void onDestroy() {
    // Clears the static reference only if it still points here, so destroying an older instance
    // does not wipe a newer one.
    if (activity == this) {
      activity = null;
    }
    super.onDestroy();
  }
  
  private void addRole() {
    // Checked in order player, coach, then parent, so the player role wins if more than one button
    // were checked.
    if (buttonPlayer.isChecked()) {
      Intent intent = new Intent(AddNewRoleActivity.this, AddPlayerRoleActivity.class);
      intent.putExtra("organizations", organizations);
      // Passes the organizations gathered so far under "organizations", with request code 1001.
      startActivityForResult(intent, 1001);
    } else if (buttonCoach.isChecked()) {
      updateCoachProfile();
    } else {
      updateParentProfile();
    }
  }
  
  public void updateCoachProfile() {
    
    final PlayerUpdateModel model = new PlayerUpdateModel();
    model.morphObject(u);
    // Organizations from the list override the model only when at least one was loaded; otherwise
    // whatever morphObject copied from the user is sent.
    if (!organizations.isEmpty())
      model.Organizations = organizations;
    
    api = new RestApi(AddNewRoleActivity.this);
    // The request runs inside checkInternet and then BackgroundWorker: backgroundTask executes the
    // call and its result or exception reaches onComplete or onError.
    api.checkInternet(new Runnable() {
      @Override
      public void run() {
        BackgroundWorker.run(AddNewRoleActivity.this, "Loading...", new BackgroundWorker.TaskHandler() {
          @Override
          public void onError(Exception ex) {
            try {
              ex.printStackTrace();
              MyGlobalFunctions.showAlertDialogWithTwoButton(AddNewRoleActivity.this, ex.getMessage() + "");
            } catch (Exception ex2) {
              ex.printStackTrace();
            }
          }
          
          @Override
          public void onComplete(Object object) {
            try {
              Response<Boolean> response = (Response<Boolean>) object;
              // Status 200, 201 and 204 all count as success and lead to refetching the user with
              // "Coach" as the new role.
              if (response.code() == 200 || response.code() == 201 || response.code() == 204) {
                getUserDetail("Coach");
              } else {
                // The error body is parsed as JSON to show its "message". A body that is not JSON
                // throws into the catch below, which only logs, so no dialog appears.
                JSONObject errorObject = new JSONObject(response.errorBody().string());
                if (errorObject.has("message")) {
                  MyGlobalFunctions.showAlertDialogWithTwoButton(AddNewRoleActivity.this, errorObject.getString("message"));
                } else {
                  MyGlobalFunctions.showAlertDialogWithTwoButton(AddNewRoleActivity.this, getString(R.string.error_message));
                }
              }
            } catch (Exception ex) {
              ex.printStackTrace();
            }
          }
          
          @Override
          public Object backgroundTask() throws Exception {
            return api.getUpdateCoachMethod(model).execute();
          }
        });
      }
    });
  }
  
  /**
   * Mirrors updateCoachProfile, but sends the sponsor update and uses the client created in
   * onCreate. The parent button maps to the "Sponsor" role name.
   */
  public void updateParentProfile() {
    
    final PlayerUpdateModel model = new PlayerUpdateModel();
    model.morphObject(u);
    if (!organizations.isEmpty())
      model.Organizations = organizations;
    
    api.checkInternet(new Runnable() {
      @Override
      public void run() {
        BackgroundWorker.run(AddNewRoleActivity.this, "Loading..", new BackgroundWorker.TaskHandler() {
          @Override
          public void onError(Exception ex) {
            try {
              ex.printStackTrace();
              MyGlobalFunctions.showAlertDialogWithTwoButton(AddNewRoleActivity.this, ex.getMessage() + "");
            } catch (Exception ex2) {
              ex.printStackTrace();
            }
          }
          
          @Override
          public void onComplete(Object object) {
            try {
              Response<Boolean> response = (Response<Boolean>) object;
              if (response.code() == 200 || response.code() == 201 || response.code() == 204) {
                getUserDetail("Sponsor");
              } else {
                JSONObject errorObject = new JSONObject(response.errorBody().string());
                if (errorObject.has("message")) {
                  MyGlobalFunctions.showAlertDialogWithTwoButton(AddNewRoleActivity.this, errorObject.getString("message"));
                } else {
                  MyGlobalFunctions.showAlertDialogWithTwoButton(AddNewRoleActivity.this, getString(R.string.error_message));
                }
              }
            } catch (Exception ex) {
              ex.printStackTrace();
            }
          }
          
          @Override
          public Object backgroundTask() throws Exception {
            return api.getUpdateSponsorMethod(model).execute();
          }
        });
      }
    });
  }
  
  /**
   * Fetches the user again after a role was added; unlike the update calls, only status 200 counts
   * as success. This screen calls it with "Coach" or "Sponsor", and other names route through the
   * same branches.
   */
  public void getUserDetail(final String _roleName) {
    api.checkInternet(new Runnable() {
      @Override
      public void run() {
        BackgroundWorker.run(AddNewRoleActivity.this, "Loading...", new BackgroundWorker.TaskHandler() {
          @Override
          public void onError(Exception ex) {
            ex.printStackTrace();
            MyGlobalFunctions.showAlertDialogWithTwoButton(AddNewRoleActivity.this, ex.getMessage() + "");
          }
          
          @Override
          public void onComplete(Object object) {
            try {
              Response<User> response = (Response<User>) object;
              if (response.code() == 200) {
                // The fresh user and the chosen role are saved before navigation, so the next
                // screen reads the new role from preferences.
                PreferencesManager.getInstance(AddNewRoleActivity.this).addUser(response.body());
                roleName = _roleName;
                PreferencesManager.getInstance(AddNewRoleActivity.this).setUserRole(roleName);
                Intent intent = null;
                if (roleName.equalsIgnoreCase("Player")) {
                  // A wizard is skipped only when settings exist and the flag for that role is
                  // false. For "Coach" with settings null, CoachViewPagerSignUpActivity opens;
                  // with showCoachWizard false, CoachMainActivity opens with the invite code.
                  if (u.getSettings() != null && !u.getSettings().isUser_showPlayerWizard())
                    intent = new Intent(AddNewRoleActivity.this, MainActivity.class).putExtra("CODE_FROM_BRANCH_IO", branchInviteCode);
                  else
                    intent = new Intent(AddNewRoleActivity.this, SignUpScreenPlayerWelcomeWizard.class).putExtra("CODE_FROM_BRANCH_IO", branchInviteCode);
                } else if (roleName.equalsIgnoreCase("Sponsor")) {
                  if (u.getSettings() != null && !u.getSettings().isUser_showParentWizard())
                    intent = new Intent(AddNewRoleActivity.this, ParentMainActivity.class);
                  else
                    intent = new Intent(AddNewRoleActivity.this, SignUpScreenParentWelcomeWizard.class);
                } else if (roleName.equalsIgnoreCase("ClubAdmin")) {
                  intent = new Intent(AddNewRoleActivity.this, CoachMainActivity.class).putExtra("CODE_FROM_BRANCH_IO", branchInviteCode);
                } else if (roleName.equalsIgnoreCase("Coach")) {
                  if (u.getSettings() != null && !u.getSettings().isUser_showCoachWizard())
                    intent = new Intent(AddNewRoleActivity.this, CoachMainActivity.class).putExtra("CODE_FROM_BRANCH_IO", branchInviteCode);
                  else
                    intent = new Intent(AddNewRoleActivity.this, CoachViewPagerSignUpActivity.class);
                } else {
                  // A role name matching none of the cases sends the user to sign in.
                  intent = new Intent(AddNewRoleActivity.this, SignInActivity.class);
                }
                startActivity(intent);
                // Finishing removes this screen so back from the destination does not return to
                // role selection.
                finish();
              } else {
                JSONObject errorObject = new JSONObject(response.errorBody().string());
                if (errorObject.has("message")) {
                  MyGlobalFunctions.showAlertDialogWithTwoButton(AddNewRoleActivity.this, errorObject.getString("message"));
                } else {
                  MyGlobalFunctions.showAlertDialogWithTwoButton(AddNewRoleActivity.this, getString(R.string.error_message));
                }
              }
            } catch (Exception ex) {
              // Unlike the update handlers, any failure here, including an unparsable error body,
              // also shows the generic error dialog.
              ex.printStackTrace();
              MyGlobalFunctions.showAlertDialogWithTwoButton(AddNewRoleActivity.this, getString(R.string.error_message));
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
  
  // Collects the user's organizations, following paging links until exhausted
  public void getAllUserOrganizations(final Context context, final String nextHref) {
    // Each page gets its own client and background run, and the next page is requested from the
    // previous page's callback, so pages load one after another. An error is only logged, and
    // loading stops at that page.
    RestApi api = new RestApi(context);
    api.checkInternet(new Runnable() {
      @Override
      public void run() {
        BackgroundWorker.run(context, "Loading...", new BackgroundWorker.TaskHandler() {
          @Override
          public void onError(Exception ex) {
            ex.printStackTrace();
          }
          
          @Override
          public void onComplete(Object object) {
            try {
              Response<Object> response = (Response<Object>) object;
              Gson gson = new Gson();
              String currentJson = gson.toJson(response.body());
              FilterObject filterObject = gson.fromJson(currentJson, FilterObject.class);
              if (filterObject != null) {
                if (filterObject.getItems() != null) {
                  for (int ii = 0; ii < filterObject.getItems().size(); ii++) {
                    FilterItem filterItem = filterObject.getItems().get(ii);
                    if (filterItem.getOrganization() != null) {
                      // Copies the nested organization's href, name and type onto the item itself;
                      // items without an organization are left out of the list.
                      filterItem.setHref(filterItem.getOrganization().getHref());
                      filterItem.setName(filterItem.getOrganization().getName());
                      filterItem.setType(filterItem.getOrganization().getType());
                      organizations.add(filterItem);
                    }
                  }
                  // Another page is requested only when this page had items and a next link. For
                  // three pages that makes three requests: one by user id, then two by link.
                  if (filterObject.getPage() != null && filterObject.getPage().nextHref != null)
                    getAllUserOrganizations(context, filterObject.getPage().nextHref);
                }
              }
            } catch (Exception ex) {
              ex.printStackTrace();
            }
          }
          
          @Override
          public Object backgroundTask() throws Exception {
            // The first page is fetched by the user's id; later pages follow the link returned by
            // the server.
            if (nextHref == null)
              return api.getUserOrganizations(u.getUserId()).execute();
            else return api.getNextHref(nextHref).execute();
          }
        });
      }
    });
  }
  
  public void onClick(View v) {
    HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
    
    // Clearing all three first makes the buttons act as a single choice. The clicked one is then
    // checked and the add button enabled, so tapping the selected role again keeps it selected.
    buttonPlayer.setChecked(false);
    buttonParent.setChecked(false);
    buttonCoach.setChecked(false);
    
    CheckableImageView button = (CheckableImageView) v;
    if (!button.isChecked()) {
      button.setChecked(true);
      buttonAddNewRole.setEnabled(true);
    }
  }
}
