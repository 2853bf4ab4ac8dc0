/*
 * Shows a role picker for the user stored in PreferencesManager and sends them to the screen for
 * the role they tap. onCreate binds the views, hides every role row, wires the row listeners and
 * then calls initiate, which shows one row per role the user holds and decides whether the "add
 * new role" link is visible. onRoleChosen saves the chosen role and starts either that role's home
 * screen or its welcome wizard. The "fromDrawer" extra changes the title and the back behaviour.
 * The invite code extra is passed on to the add-role, player and coach screens.
 */
package solderel.topya.Modules.signup;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import solderel.topya.Model.user.User;
import solderel.topya.Modules.coach.CoachMainActivity;
import solderel.topya.Modules.coach.signup.CoachViewPagerSignUpActivity;
import solderel.topya.Modules.parent.ParentMainActivity;
import solderel.topya.Modules.player.MainActivity;
import solderel.topya.Modules.signin.SelectSavedUserActivity;
import solderel.topya.Modules.signin.SignInActivity;
import solderel.topya.R;
import solderel.topya.managers.PreferencesManager;

public class SwitchOrAddNewRoleActivity extends AppCompatActivity {

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolbar;

    @BindView(R.id.rolePlayer)
    public LinearLayout rolePlayer;

    @BindView(R.id.roleCoach)
    public LinearLayout roleCoach;

    @BindView(R.id.roleParent)
    public LinearLayout roleParent;

    @BindView(R.id.roleAdmin)
    public LinearLayout roleAdmin;

    @BindView(R.id.mainTitle)
    public TextView mainTitle;

    @BindView(R.id.role_account_hint)
    public TextView selectRoleHint;

    @BindView(R.id.txtAddNewRole)
    public TextView txtAddNewRole;

    @BindView(R.id.image_profile)
    public ImageView profileImage;

    /**
     * Reused by every navigation path; it holds whichever Intent was built last before
     * startActivity.
     */
    private Intent intent;
    private Unbinder unbinder;
    /**
     * Loaded once in onCreate and may be null, in which case initiate sends the user to sign-in.
     */
    private User u;
    /**
     * Seeded by initiate with the user's first role, then replaced by whichever role onRoleChosen
     * receives.
     */
    private String roleName;
    /**
     * The "" default is overwritten in onCreate by getStringExtra, which gives null when the
     * launching Intent has no such extra.
     */
    private String branchInviteCode = "";

    /**
     * Only Player, Coach and Sponsor set a flag in initiate; ClubAdmin has none, so holding it
     * never helps hide the add-role link.
     */
    boolean coachRoleEnabled = false;
    boolean playerRoleEnabled = false;
    boolean parentRoleEnabled = false;

    /**
     * True when the launcher sets the extra: the title becomes "Switch or Add a New Role" and back
     * only closes this screen.
     */
    boolean fromDrawer = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.switch_or_add_new_role);

        unbinder = ButterKnife.bind(this);
        // The notification view lives inside the toolbar, so this lookup needs ButterKnife.bind to
        // have filled mToolbar first.
        RelativeLayout notificationView = (RelativeLayout) mToolbar.findViewById(R.id.relativeNotificationView);

        fromDrawer = getIntent().getBooleanExtra("fromDrawer",false);

        if (fromDrawer) mainTitle.setText("Switch or Add a New Role");
        else mainTitle.setText("Select a Role");

        mainTitle.setAllCaps(false);
        branchInviteCode = getIntent().getStringExtra("CODE_FROM_BRANCH_IO");
        u = PreferencesManager.getInstance(this).getUser();

        // app bar will not use right icons, so hide their layout.
        notificationView.setVisibility(View.INVISIBLE);
        // Left empty when there is no user or username, so the hint shows only "Select a Role,"
        // and a line break.
        String username = "";
        if (u != null && u.getUsername() != null) {
            username = SwitchOrAddNewRoleActivity.this.u.getUsername();
        }
        selectRoleHint.setText("Select a Role, \n" + username);


        // A transparent placeholder stays until the avatar loads; fit().centerInside() scales it
        // to the image view's bounds.
        Picasso.get()
                .load(u != null ? u.getAvatarURL() : null)
                .placeholder(android.R.color.transparent)
                .fit().centerInside()
                .into(profileImage);

        ImageView backBtn = (ImageView) mToolbar.findViewById(R.id.backArrow);
        backBtn.setVisibility(View.INVISIBLE);


        // Passes on the invite code and fromDrawer, then finishes so this picker is not left under
        // the add-role screen.
        txtAddNewRole.setOnClickListener(view -> {
            intent = new Intent(SwitchOrAddNewRoleActivity.this, AddNewRoleActivity.class).putExtra("CODE_FROM_BRANCH_IO", branchInviteCode).putExtra("fromDrawer",fromDrawer);
            startActivity(intent);
            finish();
        });

        // by defaults all roles must be hide whem activity launches
        rolePlayer.setVisibility(View.GONE);
        roleParent.setVisibility(View.GONE);
        roleCoach.setVisibility(View.GONE);
        roleAdmin.setVisibility(View.GONE);

        // These strings match the names initiate compares against; the Sponsor role is shown in
        // the parent row.
        rolePlayer.setOnClickListener(view -> onRoleChosen("Player"));
        roleParent.setOnClickListener(view -> onRoleChosen("Sponsor"));
        roleCoach.setOnClickListener(view -> onRoleChosen("Coach"));
        roleAdmin.setOnClickListener(view -> onRoleChosen("ClubAdmin"));

        // Runs last, after the rows are hidden, so only the rows for roles the user holds become
        // visible.
        initiate();

    }

    /**
     * Walks the user's roles with case-insensitive matching, showing the matching row and setting
     * its flag; unknown role names are skipped. For example, roles [coach, Sponsor] show the coach
     * and parent rows, leave two of three flags true, and keep the add-role link visible. With no
     * user or an empty role list, it opens sign-in and finishes this screen.
     */
    public void initiate() {
        if (u != null && u.getRoles() != null && u.getRoles().size() > 0) {
            roleName = u.getRoles().get(0).getRoleName();
            for (int i = 0; i < u.getRoles().size(); i++) {
                if (u.getRoles().get(i).getRoleName().equalsIgnoreCase("Player")) {
                    playerRoleEnabled = true;
                    rolePlayer.setVisibility(View.VISIBLE);
                } else if (u.getRoles().get(i).getRoleName().equalsIgnoreCase("Coach")) {
                    coachRoleEnabled = true;
                    roleCoach.setVisibility(View.VISIBLE);
                } else if (u.getRoles().get(i).getRoleName().equalsIgnoreCase("Sponsor")) {
                    parentRoleEnabled = true;
                    roleParent.setVisibility(View.VISIBLE);
                } else if (u.getRoles().get(i).getRoleName().equalsIgnoreCase("ClubAdmin")) {
                    roleAdmin.setVisibility(View.VISIBLE);
                }
            }
        } else {
            intent = new Intent(this, SignInActivity.class);
            Log.e("Error roleName", "no specified roleName");
            startActivity(intent);
            finish();
        }

        // The link hides only when all three of Player, Coach and Sponsor are held, e.g. roles
        // [Player, Coach, Sponsor, ClubAdmin].
        if (coachRoleEnabled && parentRoleEnabled && playerRoleEnabled) {
            txtAddNewRole.setVisibility(View.INVISIBLE);
        } else {
            txtAddNewRole.setVisibility(View.VISIBLE);
        }

        // players under 13 can't add a new role
        if (u != null && u.getPlayerDetail() != null && u.getAge() < 13) {
            txtAddNewRole.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Saves the role through setUserRole before any navigation. Player, Sponsor and Coach go to
     * their home screen only when settings exist and that role's wizard flag is false; otherwise
     * they go to the welcome wizard. For example, a Coach with null settings lands on
     * CoachViewPagerSignUpActivity. ClubAdmin always opens CoachMainActivity.
     */
    public void onRoleChosen(String role) {
        roleName = role;
        PreferencesManager.getInstance(this).setUserRole(roleName);

        if (roleName.equalsIgnoreCase("Player")) {

            if (u.getSettings() != null && !u.getSettings().isUser_showPlayerWizard()) {
                intent = new Intent(this, MainActivity.class).putExtra("CODE_FROM_BRANCH_IO", branchInviteCode);
            } else {
                intent = new Intent(this, SignUpScreenPlayerWelcomeWizard.class).putExtra("CODE_FROM_BRANCH_IO", branchInviteCode);
            }

        } else if (roleName.equalsIgnoreCase("Sponsor")) {
            if (u.getSettings() != null && !u.getSettings().isUser_showParentWizard()) {
                intent = new Intent(this, ParentMainActivity.class);
            } else {
                intent = new Intent(this, SignUpScreenParentWelcomeWizard.class);
            }
        } else if (roleName.equalsIgnoreCase("ClubAdmin")) {
            intent = new Intent(this, CoachMainActivity.class).putExtra("CODE_FROM_BRANCH_IO", branchInviteCode);

        } else if (roleName.equalsIgnoreCase("Coach")) {
            if (u.getSettings() != null && !u.getSettings().isUser_showCoachWizard()) {
                intent = new Intent(this, CoachMainActivity.class).putExtra("CODE_FROM_BRANCH_IO", branchInviteCode);
            } else {
                intent = new Intent(this, CoachViewPagerSignUpActivity.class);
            }
        } else {
            Log.e("Error roleName", "no correct roleName");
            intent = new Intent(this, SignInActivity.class);
        }
        // Finishing removes the picker, so back from the next screen does not return here.
        startActivity(intent);
        finish();
    }

    /**
     * When not opened from the drawer, back opens the saved-user list instead; in both cases this
     * screen finishes.
     */
    @Override
    public void onBackPressed() {
        if (!fromDrawer)
        startActivity(new Intent(this, SelectSavedUserActivity.class));
        else super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unbinding clears the view fields ButterKnife set in onCreate.
        super.onDestroy();
        unbinder.unbind();
    }
}
