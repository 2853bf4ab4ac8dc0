/*
 * Lets a parent enter or receive an invite code, look it up on the server, and save an invitation
 * for each user chosen in the player list. onCreateView binds the views and starts getPlayers,
 * which fills InviteCodesKidsAdapter. getInfoFromCode keeps the looked-up InviteCodeModel and adds
 * "Me" to the chosen users. setOnSaveInviteCodeListener then either opens SelectTeamActivity,
 * whose result returns under request 1000, or calls saveInvitation directly. The adapter's
 * usersChosen map is shared state: the lookup, the save and the team result all read or change it.
 */
package solderel.topya.Modules.parent.profile;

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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.InviteCodeModel;
import solderel.topya.Model.UserSponsorModel;
import solderel.topya.Modules.signup.SelectTeamActivity;
import solderel.topya.R;
import solderel.topya.api.Constants;
import solderel.topya.api.RestApi;
import solderel.topya.data.RolesObject;
import solderel.topya.listeners.OnSaveInviteCodeListener;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.KeyBoard;
import solderel.topya.utils.MyGlobalFunctions;

public class ParentProfileSettingsFragment2 extends Fragment implements OnSaveInviteCodeListener {
    private static final String ARG_POSITION = "position";
    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.layTeamsAndOrgs)
    public LinearLayout layTeamsAndOrgs;
    @BindView(R.id.txtcode)
    public EditText txtCode;
    @BindView(R.id.codeDescription)
    public TextView txtCodeDescription;
    @BindView(R.id.buttonSave)
    public Button buttonSave;
    @BindView(R.id.buttonSearch)
    public ImageView buttonSearch;
    private Unbinder unbinder;
    private InviteCodesKidsAdapter mAdapter;
    private RestApi api;
    /**
     * Invite code taken from the arguments. It pre-fills the text field, is looked up once after
     * the first successful player load, and is then set to null.
     */
    private String codeFromBranchIO;
    /**
     * Holds the last successfully looked-up code. It starts as an empty model so that
     * setOnSaveInviteCodeListener always has an object to read; any exception there becomes a
     * generic error dialog.
     */
    private InviteCodeModel inviteCodeModel = new InviteCodeModel();

    /**
     * Stores the code under "inviteCode", the key onCreate reads back. A null code is stored as
     * well, and onCreate then reads null into codeFromBranchIO.
     */
    public static ParentProfileSettingsFragment2 newInstance(int position, String inviteCode) {
        ParentProfileSettingsFragment2 f = new ParentProfileSettingsFragment2();
        Bundle b = new Bundle();
        b.putString("inviteCode", inviteCode);
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are absent when the fragment was built without newInstance; the empty bundle
        // then leaves codeFromBranchIO null.
        Bundle savedState = getArguments() != null ? getArguments() : new Bundle();

        if (savedState.containsKey("inviteCode")) {
            codeFromBranchIO = savedState.getString("inviteCode");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.profile_settings_invite_code_layout, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // The team and save controls start hidden, and nothing in this class makes them visible
        // again.
        layTeamsAndOrgs.setVisibility(View.GONE);
        buttonSave.setVisibility(View.GONE);
        api = new RestApi(getActivity());


        txtCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Fires on a hardware Enter key or on the keyboard's search action. Unlike the
                // search button, this path sends the text even when it is empty. Returning false
                // lets the system go on with its own handling of the action.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) ||
                        (actionId == EditorInfo.IME_ACTION_SEARCH)) {
                    getInfoFromCode(txtCode.getText().toString());
                    KeyBoard.hide(getActivity());
                }
                return false;
            }
        });

        buttonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!txtCode.getText().toString().isEmpty()) {
                    getInfoFromCode(txtCode.getText().toString());
                    KeyBoard.hide(getActivity());
                } else {
                    Toast.makeText(getActivity(), "Please enter a unique invite code.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.setHasFixedSize(true);

        // A code from the arguments is only displayed here; the lookup waits until getPlayers has
        // finished.
        if (codeFromBranchIO != null && !codeFromBranchIO.equalsIgnoreCase("")) {
            txtCode.setText(codeFromBranchIO);
        }


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Because the list is cleared first, it stays empty until the new response
                // arrives, and stays empty if the request fails.
                if (mAdapter != null)
                    mAdapter.clearItems();

                getPlayers();
            }
        });

        mAdapter = new InviteCodesKidsAdapter(getActivity(), ParentProfileSettingsFragment2.this);
        mRecyclerView.setAdapter(mAdapter);
        getPlayers();

        return rootView;
    }

    /**
     * Loads the current user's sponsor details off the main thread and shows their players in the
     * list. The refresh spinner is switched on here and switched off on every outcome, including a
     * failure inside onComplete such as a missing body.
     */
    private void getPlayers() {
        if (mSwipeRefreshLayout != null) {
            if (!mSwipeRefreshLayout.isRefreshing())
                mSwipeRefreshLayout.setRefreshing(true);
        }

        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "",
                        new BackgroundWorker.TaskHandler() {
                            @Override
                            public void onError(Exception ex) {
                                try {
                                    ex.printStackTrace();
                                    // Appending "" turns a null exception message into the text
                                    // "null" instead of passing null to the dialog.
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), ex.getMessage() + "");
                                    mSwipeRefreshLayout.setRefreshing(false);
                                } catch (Exception e) {
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void onComplete(Object result) {
                                try {
                                    Response<UserSponsorModel> response = (Response<UserSponsorModel>) result;
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    mAdapter.setItems(response.body().getPlayers().getItems());

                                    // A code passed in from a link is looked up once, after the players are loaded
                                    if (codeFromBranchIO != null && !codeFromBranchIO.equalsIgnoreCase("")) {
                                        getInfoFromCode(codeFromBranchIO);
                                        // Clearing the code stops later pull-to-refresh loads from
                                        // looking it up again.
                                        codeFromBranchIO = null;
                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }

                            }

                            @Override
                            public Object backgroundTask() throws Exception {
                                // execute() runs the Retrofit call synchronously, which is why it
                                // sits in the background task.
                                return api.getUserSponsorDetail()
                                        .execute();
                            }
                        });
            }
        });
    }

    /**
     * Looks up an invite code on the server. On 200 or 201 it keeps the returned model for
     * setOnSaveInviteCodeListener, shows its description and adds "Me" to the adapter's chosen
     * users. On any other status it clears the description and shows the "message" field of the
     * JSON error body, or a generic error if that field is absent.
     */
    public void getInfoFromCode(final String code) {
        // A new client replaces the field on each call, so this public method does not depend on
        // onCreateView having set api.
        api = new RestApi(getActivity());
        api.checkInternet(new Runnable() {
            @Override
            public void run() {

                BackgroundWorker.run(getActivity(), "Loading...",
                        new BackgroundWorker.TaskHandler() {
                            @Override
                            public void onError(Exception ex) {
                                ex.printStackTrace();
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Cant get Access..");

                                txtCodeDescription.setText("");
                            }

                            @Override
                            public void onComplete(Object result) {
                                Response<InviteCodeModel> response = (Response<InviteCodeModel>) result;
                                try {
                                    if (response.code() == 200 || response.code() == 201) {

                                        inviteCodeModel = response.body();
                                        txtCodeDescription.setText(inviteCodeModel.getDescription());

                                        // Putting the same key again leaves a single "Me" entry,
                                        // so repeated lookups add no duplicates.
                                        mAdapter.usersChosen.put("Me", "Me");
                                        mAdapter.thereIsTeamChosen = true;
                                        mAdapter.refreshAdapter();

                                    } else {
                                        txtCodeDescription.setText("");
                                        // An error body that is not JSON throws here and is only
                                        // printed by the catch below, so no dialog appears.
                                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                                        if (jObjError.has("message")) {
                                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jObjError.getString("message"));
                                        } else {
                                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public Object backgroundTask() throws Exception {
                                return api.getInfoFromCode(code)
                                        .execute();
                            }
                        });
            }
        });
    }

    /**
     * Sends one save request per chosen user for the given code. Every caller shown here passes
     * the adapter's usersChosen map, so the removal below also changes the adapter's state. The
     * requests run independently: each completion resets the code field and the team flag, and
     * each success shows its own dialog and reloads the players.
     */
    public void saveInvitation(final HashMap<String, String> users, final String code) {
        api = new RestApi(getActivity());
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                // A null or empty map sends nothing and gives the user no feedback.
                if (users != null && !users.isEmpty()) {
                    // "Me" is only saved when no other user is chosen
                    if (users.size() > 1)
                        users.remove("Me");

                    // The loop sends the map's values. For example, a map holding "Me" and one
                    // other entry has size 2, so it loses "Me" and one request goes out for the
                    // other user. A map holding only "Me" sends one request with user "Me".
                    for (final String user : users.values()) {
                        BackgroundWorker.run(getActivity(), "Loading...",
                                new BackgroundWorker.TaskHandler() {
                                    @Override
                                    public void onError(Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    @Override
                                    public void onComplete(Object result) {
                                        Response<InviteCodeModel> response = (Response<InviteCodeModel>) result;
                                        try {
                                            InviteCodeModel member = response.body();

                                            // The field and description are cleared whatever the
                                            // status code, so after a failed save the code must be
                                            // entered again.
                                            txtCode.setText("");
                                            txtCodeDescription.setText("");

                                            mAdapter.thereIsTeamChosen = false;
                                            mAdapter.refreshAdapter();

                                            // A 204 reply has no body, so member is null and the
                                            // fallback text is shown.
                                            if (response.code() == 200 || response.code() == 201
                                                    || response.code() == 204) {

                                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                                builder.setTitle(Constants.APP_VARIANT_NAME);
                                                builder.setMessage(member != null ? member.getMessage() : "Invitation saved.");
                                                builder.setNeutralButton("OK", null);
                                                builder.show();
                                                // Each success reloads the list, so saving for three
                                                // users triggers three dialogs and three reloads.
                                                getPlayers();

                                            } else {
                                                JSONObject jObjError = new JSONObject(response.errorBody().string());

                                                if (jObjError.has("message")) {
                                                    // Errors for the "Me" entry stay hidden; errors for
                                                    // other users are shown.
                                                    if (user == null || !user.equals("Me"))
                                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jObjError.getString("message"));
                                                }

                                            }
                                        } catch (Exception e) {
                                        }
                                    }

                                    @Override
                                    public Object backgroundTask() throws Exception {
                                        return api.saveInvitation(user, code)
                                                .execute();
                                    }
                                });
                    }

                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1000 is the one that setOnSaveInviteCodeListener starts when it opens the team
        // picker.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {

            ArrayList<InviteCodeModel> selectedTeams = data != null
                    ? (ArrayList<InviteCodeModel>) data.getSerializableExtra("SELECTED_TEAMS") : null;

            if (selectedTeams != null) {
                // For each selected team, the first Player role with at least one invitation code
                // is saved with its first code. The break ends the role scan there, so each team
                // causes at most one saveInvitation call.
                for (InviteCodeModel inviteCodeModel : selectedTeams) {
                    for (int i = 0; i < inviteCodeModel.getForRoles().size(); i++) {
                        RolesObject roleObject = inviteCodeModel.getForRoles().get(i);

                        if (roleObject.roleName.equalsIgnoreCase("Player")) {
                            if (roleObject.registration != null
                                    && !roleObject.registration.getInvitationCodes().isEmpty()) {
                                saveInvitation(mAdapter.usersChosen, roleObject.registration.getInvitationCodes().get(0));
                                break;
                            }
                        }
                    }
                }
            } else {
                // Without a team list, a result carrying ORG_INVITE_CODE saves that code instead.
                // A result with neither extra does nothing.
                if (data != null)
                    if (data.hasExtra("ORG_INVITE_CODE")) {
                        saveInvitation(mAdapter.usersChosen, data.getStringExtra("ORG_INVITE_CODE"));
                    }
            }

        }
    }

    /**
     * Only the first role of the last looked-up code decides the path. A Player role with
     * additional selection items, combined with more than one chosen user (for instance "Me" plus
     * one other), opens SelectTeamActivity under request 1000. Any other case saves directly with
     * the role's first invitation code, if it has one. Any exception thrown while reading the
     * model shows the generic error dialog.
     */
    @Override
    public void setOnSaveInviteCodeListener(String code) {
        try {
            if (inviteCodeModel.getForRoles().size() > 0) {
                RolesObject roleObject = inviteCodeModel.getForRoles().get(0);

                if (roleObject.roleName.equalsIgnoreCase("Player")
                        && roleObject.additionalSelection != null
                        && roleObject.additionalSelection.forInfo.items.size() > 0
                        && mAdapter.usersChosen.size() > 1) {
                    // The picker receives the model's href under ORG_HREF and the role's first
                    // invitation code; the saves happen later, in onActivityResult.
                    startActivityForResult(new Intent(getActivity(), SelectTeamActivity.class)
                            .putExtra("ORG_HREF", inviteCodeModel.getHref())
                            .putExtra("INVITE_CODE", roleObject.registration.getInvitationCodes().get(0)), 1000);
                } else {
                    if (roleObject.registration != null && !roleObject.registration.getInvitationCodes().isEmpty()) {
                        saveInvitation(mAdapter.usersChosen, roleObject.registration.getInvitationCodes().get(0));
                    }
                }
            }
        } catch (Exception ex) {
            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
        }
    }
}
