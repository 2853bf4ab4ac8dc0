/*
 * Lets a user look up an invite code on the server and redeem it, then lists the organizations and
 * teams of the signed-in user or, in the parent's kid tab, the current kid. Entering or searching
 * a code calls getInfoFromCode, which stores the returned InviteCodeModel in the inviteCodeModel
 * field and switches which of the save and organization-search buttons is enabled. The save button
 * reads that field and either redeems the code through saveInvitation or opens a team picker
 * first. Picker and organization-search results come back through onActivityResult under request
 * code 1000 and are redeemed one code at a time. A successful redemption reloads user data through
 * getOrganizations, which rebuilds the text with populateTeamsAndOrgs.
 */
package solderel.topya.Modules.player.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

import org.json.JSONObject;

import solderel.topya.Model.Filter.FilterItem;
import solderel.topya.Model.InvitationTypes;
import solderel.topya.Model.InviteCodeModel;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.parent.my_kids.MyKidsInfoFragment;
import solderel.topya.Modules.parent.my_kids.adapter.ParentMyKidsInfoTabPagerAdapter;
import solderel.topya.Modules.player.organization.SearchOrganization;
import solderel.topya.Modules.signup.SelectTeamActivity;
import solderel.topya.R;
import solderel.topya.api.Constants;
import solderel.topya.api.RestApi;
import solderel.topya.data.RolesObject;
import solderel.topya.listeners.OnGetOrganizationsComplete;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.KeyBoard;
import solderel.topya.utils.MyGlobalFunctions;

public class ProfileSettingsFragment3 extends Fragment {
    @BindView(R.id.txtcode)
    public EditText txtCode;
    @BindView(R.id.codeDescription)
    public TextView txtCodeDescription;
    @BindView(R.id.buttonSearch)
    public ImageView buttonSearch;
    @BindView(R.id.buttonSave)
    public Button buttonSave;
    @BindView(R.id.buttonSearchOrg)
    public Button buttonSearchOrg;
    @BindView(R.id.codeMessage)
    public TextView txtCodeMessage;
    @BindView(R.id.teams_text_view)
    public TextView profileTeamsList;
    @BindView(R.id.txt_empty_teams)
    public TextView txt_empty_teams;
    @BindView(R.id.teamsProgress)
    public ProgressBar teamsProgress;
    boolean dialogShown = false;
    private RestApi api;
    /**
     * Holds the last successful lookup result; getInfoFromCode replaces it and the save button
     * reads its first role.
     */
    private InviteCodeModel inviteCodeModel = new InviteCodeModel();
    private Unbinder unbinder;
    private User mainUser;

    /**
     * True only when created for the parent's kid invite-code tab; it makes saveInvitation and
     * getOrganizations target the current kid instead of the signed-in user.
     */
    private boolean isParentKid;
    private static final String ARG_POSITION = "position";
    private int position;

    /**
     * Puts the tab position in the arguments bundle so onCreate can read it back, including when
     * Android recreates the fragment.
     */
    public static ProfileSettingsFragment3 newInstance(int position) {
        ProfileSettingsFragment3 f = new ProfileSettingsFragment3();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);

        f.setArguments(b);

        return f;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Relies on the arguments set by newInstance; only a position equal to
        // PARENT_INVITE_CODE_KID selects the kid variant.
        position = getArguments().getInt(ARG_POSITION);
        if (position == ParentMyKidsInfoTabPagerAdapter.PARENT_INVITE_CODE_KID)
            isParentKid = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_settings_invite_code_layout, container, false);

        // Binding must happen before any listener setup below touches the view fields; the
        // returned unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Only the first role of the looked-up code is used, and only a Player role
                    // with at least one invitation code does anything; other roles leave the click
                    // without effect.
                    if (inviteCodeModel.getForRoles().size() > 0) {
                        RolesObject roleObject = inviteCodeModel.getForRoles().get(0);
                        if (roleObject.roleName.equalsIgnoreCase("Player")) {
                            if (roleObject.registration != null && !roleObject.registration.getInvitationCodes().isEmpty()) {
                                // When the role offers extra items to choose from, the team picker
                                // gets the organization href and first invitation code and answers
                                // in onActivityResult; otherwise that first code is redeemed at
                                // once.
                                if (roleObject.additionalSelection != null && roleObject.additionalSelection.forInfo.items.size() > 0) {
                                    Intent intent = new Intent(getActivity(), SelectTeamActivity.class)
                                            .putExtra("ORG_HREF", inviteCodeModel.getHref())
                                            .putExtra("INVITE_CODE", roleObject.registration.getInvitationCodes().get(0));
                                    startActivityForResult(intent, 1000);
                                } else
                                    saveInvitation(roleObject.registration.getInvitationCodes().get(0));
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception while reading the role data ends in the generic error dialog
                    // instead of a crash.
                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                }
            }
        });

        buttonSearchOrg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares request code 1000 with the team picker, so onActivityResult tells the two
                // apart by the extras in the returned intent.
                startActivityForResult(new Intent(getActivity(), SearchOrganization.class), 1000);
            }
        });

        // Save stays disabled and gray until a lookup returns a code that is not a Sponsor
        // invitation.
        buttonSave.setEnabled(false);
        buttonSave.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.selected_gray));

        txtCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Looks up the code on a hardware Enter key-down or the IME search action, only
                // when the field is not empty; returning false leaves the event to the default
                // editor handling.
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN || actionId == EditorInfo.IME_ACTION_SEARCH) && !txtCode.getText().toString().isEmpty())
                    getInfoFromCode(txtCode.getText().toString());
                return false;
            }
        });

        buttonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!txtCode.getText().toString().isEmpty()) {
                    getInfoFromCode(txtCode.getText().toString());
                    KeyBoard.hide(getActivity());
                } else {
                    Toast.makeText(getActivity(), "Please enter a unique invite code.", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // The regular tab renders from the stored user right away, while the kid tab must first
        // fetch the kid's organizations.
        if (!isParentKid) {
            populateTeamsAndOrgs(null);
        } else {
            getOrganizations();
        }

        // A pending code kept on the ProfileSettingsFragment instance is looked up and shown once,
        // then cleared so a recreated view does not repeat it; any exception here is swallowed.
        try {
            String code = ProfileSettingsFragment.getInstance().codeFromBranchIO;
            if (code != null && !code.equalsIgnoreCase("")) {
                getInfoFromCode(code);
                txtCode.setText(code);
                ProfileSettingsFragment.getInstance().codeFromBranchIO = null;
            }
        } catch (Exception e) {

        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Hands the request to api.checkInternet as a Runnable, which runs it through BackgroundWorker
     * with a loading message; backgroundTask performs the call and onComplete receives its
     * Retrofit response.
     */
    public void getInfoFromCode(final String code) {
        api = new RestApi(getActivity());

        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "Loading...", new BackgroundWorker.TaskHandler() {

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Can't get Access..");
                    }

                    @Override
                    public void onComplete(Object result) {
                        // The cast matches the object returned by backgroundTask below.
                        retrofit2.Response<InviteCodeModel> response = (retrofit2.Response<InviteCodeModel>) result;
                        try {
                            int responseCode = response.code();

                            // Status 200, 201 or 204 counts as success; any other status shows the
                            // error body's message when it has one.
                            if (responseCode == 200 || responseCode == 201 || responseCode == 204) {

                                inviteCodeModel = response.body();

                                // Sponsor codes are not redeemed here: the message is shown, the
                                // search icon hidden, save disabled and organization search
                                // enabled; every other type enables save and disables organization
                                // search.
                                if (inviteCodeModel.getInvitationType() != null && inviteCodeModel.getInvitationType() == InvitationTypes.Sponsor) {
                                    txtCodeMessage.setVisibility(View.VISIBLE);
                                    buttonSearch.setVisibility(View.GONE);
                                    txtCodeDescription.setText("");

                                    buttonSave.setEnabled(false);
                                    buttonSave.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.selected_gray));

                                    buttonSearchOrg.setEnabled(true);
                                    buttonSearchOrg.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.blue_btn_selector));

                                } else {
                                    txtCodeMessage.setVisibility(View.GONE);
                                    buttonSearch.setVisibility(View.VISIBLE);
                                    txtCodeDescription.setText(inviteCodeModel.getDescription());

                                    buttonSave.setEnabled(true);
                                    buttonSave.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.blue_btn_selector));

                                    buttonSearchOrg.setEnabled(false);
                                    buttonSearchOrg.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.selected_gray));
                                }

                            } else {
                                // A body that is not JSON throws and falls into the catch, giving
                                // the generic error.
                                JSONObject errorJson = new JSONObject(response.errorBody().string());

                                if (errorJson.has("message"))
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), errorJson.getString("message"));
                                else
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                            }
                        } catch (Exception e) {
                            // Skips the dialog when the fragment is no longer attached to an
                            // activity.
                            if (getActivity() != null)
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // execute() is Retrofit's synchronous call, which is why it runs inside
                        // the background task.
                        return api.getInfoFromCode(code).execute();
                    }
                });
            }
        });
    }

    /**
     * Redeems one code for the current kid or for "Me", shows the server message on success, then
     * reloads organizations; each call makes its own request and dialog.
     */
    public void saveInvitation(final String code) {
        api = new RestApi(getActivity());
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "Loading...", new BackgroundWorker.TaskHandler() {

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Can't get Access..");
                    }

                    @Override
                    public void onComplete(Object result) {
                        retrofit2.Response<InviteCodeModel> response = (retrofit2.Response<InviteCodeModel>) result;
                        try {
                            // This local shadows the field, so a redemption never replaces the
                            // last lookup result that the save button reads.
                            final InviteCodeModel inviteCodeModel = response.body();
                            // The input and buttons are reset before the status is checked, so
                            // even after a failed redemption a new lookup is needed before save is
                            // enabled again.
                            txtCode.setText("");
                            txtCodeDescription.setText("");

                            buttonSave.setEnabled(false);
                            buttonSave.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.selected_gray));

                            buttonSearchOrg.setEnabled(true);
                            buttonSearchOrg.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.blue_btn_selector));

                            int responseCode = response.code();
                            if (responseCode == 200 || responseCode == 201 || responseCode == 204) {
                                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                                alert.setTitle(Constants.APP_VARIANT_NAME);
                                alert.setMessage(inviteCodeModel.getMessage());
                                alert.setNeutralButton("OK", null);
                                alert.show();
                                // Clears the old list and shows the progress bar until
                                // populateTeamsAndOrgs hides it with the refreshed data.
                                profileTeamsList.setText("");
                                teamsProgress.setVisibility(View.VISIBLE);
                                getOrganizations();
                            } else {
                                JSONObject errorJson = new JSONObject(response.errorBody().string());
                                if (errorJson.has("message"))
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), errorJson.getString("message"));
                                else
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                            }

                        } catch (Exception e) {
                            if (getActivity() != null)
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // In the kid variant the user id comes from currentKid on the
                        // MyKidsInfoFragment instance; otherwise the literal "Me" is sent.
                        return api.saveInvitation(isParentKid ? MyKidsInfoFragment.getInstance().currentKid.getUserId() : "Me", code).execute();
                    }
                });
            }
        });
    }

    /**
     * Refreshes user detail first, then asks the live ProfileSettingsFragment2 instance to reload
     * through onResume and fetches organizations for the current kid or, outside the kid variant,
     * for null.
     */
    public void getOrganizations() {
        MyGlobalFunctions.getUserDetailRunnable(getActivity(), new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && ProfileSettingsFragment2.getInstance() != null)
                    ProfileSettingsFragment2.getInstance().onResume();

                MyGlobalFunctions.getOrganizations(getActivity(), null, isParentKid && MyKidsInfoFragment.getInstance() != null ? MyKidsInfoFragment.getInstance().currentKid : null, new OnGetOrganizationsComplete() {
                    @Override
                    public void onGetOrganizations(User currentUser) {
                        // populateTeamsAndOrgs writes to bound views, so the callback does nothing
                        // once the fragment is detached or its view destroyed.
                        if (getActivity() != null && getView() != null)
                            populateTeamsAndOrgs(currentUser);
                    }
                });
            }
        });
    }

    /**
     * Builds a single text block with an "Organizations:" section and a "Teams:" section, each
     * only when its list has items, and toggles the empty-state label.
     */
    public void populateTeamsAndOrgs(User currentUser) {
        teamsProgress.setVisibility(View.GONE);

        if (currentUser != null) {
            this.mainUser = currentUser;
        } else {
            // A null user falls back to the user stored in PreferencesManager, which is how the
            // regular tab first renders.
            this.mainUser = PreferencesManager.getInstance(getActivity()).getUser();
        }

        try {
            String organizationsAndTeams = "";

            if (this.mainUser.getPlayerDetail().getOrganizations().getItems().size() > 0) {
                organizationsAndTeams += ("Organizations:\n");

                for (int i = 0; i < this.mainUser.getPlayerDetail().getOrganizations().getItems().size(); i++) {
                    FilterItem filterItem = this.mainUser.getPlayerDetail().getOrganizations().getItems().get(i);

                    // Each organization item adds its nested organization name, or else its own
                    // name; a name is skipped when it already appears as a substring of the text
                    // built so far.
                    if (filterItem.getOrganization() != null && filterItem.getOrganization().getName() != null && !organizationsAndTeams.contains(filterItem.getOrganization().getName())) {
                        organizationsAndTeams += (filterItem.getOrganization().getName() + "\n");
                    } else if (filterItem.getName() != null && !organizationsAndTeams.contains(filterItem.getName())) {
                        organizationsAndTeams += (filterItem.getName() + "\n");
                    }
                }
            }

            if (this.mainUser.getPlayerDetail().getTeams().getItems().size() > 0) {
                // Teams follow after a blank line, one name per line, with no duplicate check.
                organizationsAndTeams += ("\nTeams:\n");
                for (int i = 0; i < this.mainUser.getPlayerDetail().getTeams().getItems().size(); i++) {
                    organizationsAndTeams += (this.mainUser.getPlayerDetail().getTeams().getItems().get(i).getName() + "\n");
                }
            }

            profileTeamsList.setText(organizationsAndTeams);

            // Text that is blank after trimming means neither list had items, so the empty-state
            // label is shown.
            if (organizationsAndTeams.trim().equalsIgnoreCase(""))
                txt_empty_teams.setVisibility(View.VISIBLE);
            else
                txt_empty_teams.setVisibility(View.GONE);

        } catch (Exception e) {
            // Any exception, such as a user without player detail, clears the text and shows the
            // empty-state label.
            e.printStackTrace();
            profileTeamsList.setText("");
            txt_empty_teams.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles both the team picker and organization search; a cancelled result or another
        // request code is ignored.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            ArrayList<InviteCodeModel> currentRelationships = data != null ? (ArrayList<InviteCodeModel>) data.getSerializableExtra("SELECTED_TEAMS") : null;
            if (currentRelationships != null) {
                for (InviteCodeModel item : currentRelationships) {
                    // An item without roles is redeemed by its own invitation code; otherwise the
                    // first code of the first Player role that has codes is redeemed and the role
                    // loop stops.
                    if (item.getForRoles() == null && item.getInvitationCode() != null) {
                        saveInvitation(item.getInvitationCode());
                        continue;
                    }

                    for (int i = 0; i < item.getForRoles().size(); ++i) {
                        RolesObject roleObject = item.getForRoles().get(i);
                        if (roleObject.roleName.equalsIgnoreCase("Player")) {
                            if (roleObject.registration != null && !roleObject.registration.getInvitationCodes().isEmpty()) {
                                saveInvitation(roleObject.registration.getInvitationCodes().get(0));
                                break;
                            }
                        }
                    }
                }
            } else {
                // Without a SELECTED_TEAMS list, organization search returns a single code under
                // ORG_INVITE_CODE.
                if (data != null && data.hasExtra("ORG_INVITE_CODE")) {
                    saveInvitation(data.getStringExtra("ORG_INVITE_CODE"));
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references when the view is destroyed; a second unbind on the same
        // binding throws.
        unbinder.unbind();
    }

}
