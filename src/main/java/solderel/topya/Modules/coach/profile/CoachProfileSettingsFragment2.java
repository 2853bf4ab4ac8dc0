/*
 * Looks up an invite code on the server and stores the returned InviteCodeModel in a field, then
 * Save redeems a code taken from that stored model. Each network action runs the same chain:
 * RestApi.checkInternet gates a BackgroundWorker task whose backgroundTask makes a blocking
 * Retrofit call, and the returned Response is cast back in onComplete. Save stays disabled until a
 * lookup answers 200 or 201. A successful save then reloads the user into PreferencesManager
 * through the api instance the save just created.
 */
package solderel.topya.Modules.coach.profile;

import android.os.Bundle;
import android.util.Log;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import solderel.topya.Model.InviteCodeModel;
import solderel.topya.Model.user.User;
import solderel.topya.R;
import solderel.topya.api.Constants;
import solderel.topya.api.RestApi;
import solderel.topya.data.RolesObject;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

/**
 * Invite code tab: the search button or keyboard action looks a code up, and Save redeems the
 * first Coach-role invitation code from that lookup, then refreshes the stored user.
 */
public class CoachProfileSettingsFragment2 extends Fragment {

    /**
     * Kept from ButterKnife.bind so onDestroyView can release the bound views.
     */
    private Unbinder unbinder;


    /**
     * Replaced by each successful lookup, and Save's role scan reads it; a save never resets it.
     */
    private InviteCodeModel inviteCodeModel = new InviteCodeModel();


    /**
     * Key under which newInstance stores the tab position in the arguments bundle.
     */
    private static final String ARG_POSITION = "position";
    /**
     * Reassigned by every lookup and save; getUserDetail reuses whatever instance was last set
     * here.
     */
    private RestApi api;

    @BindView(R.id.txtcode)
    public EditText txtCode;

    @BindView(R.id.codeDescription)
    public TextView txtCodeDescription;

    @BindView(R.id.buttonSave)
    public Button buttonSave;

    @BindView(R.id.layTeamsAndOrgs)
    public LinearLayout layTeamsAndOrgs;

    @BindView(R.id.buttonSearch)
    public ImageView buttonSearch;

    /**
     * The pager adapter calls this with position 1 for the invite code tab.
     */
    public static CoachProfileSettingsFragment2 newInstance(int position) {
        CoachProfileSettingsFragment2 f = new CoachProfileSettingsFragment2();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.profile_settings_invite_code_layout, container, false);
        // Must run before any bound field is used below, or those fields are still null.
        unbinder = ButterKnife.bind(this, rootView);

        layTeamsAndOrgs.setVisibility(View.GONE);


        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception in the scan, such as a Coach check on a role whose roleName is
                // null, is swallowed, so the click silently does nothing.
                try {
                    // Only the first Coach role with a non-empty code list is used, and only its
                    // first code; the return stops after one save. If no role matches, the click
                    // does nothing.
                    for (int i = 0; i < inviteCodeModel.getForRoles().size(); i++) {
                        RolesObject ro = inviteCodeModel.getForRoles().get(i);
                        if (ro.roleName.equalsIgnoreCase("Coach")) {
                            // The null check guards getInvitationCodes; for roles [Player with
                            // ["X"], Coach with ["ABC","DEF"]] the loop skips Player and saves
                            // "ABC".
                            if (ro.registration != null && !ro.registration.getInvitationCodes().isEmpty()) {
                                saveInvitation(ro.registration.getInvitationCodes().get(0));
                                return;
                            }
                        }
                    }
                } catch (Exception ee) {

                }
            }
        });

        // Enabled only by a lookup that answers 200 or 201, and disabled again by a failed lookup
        // or by any save response.
        buttonSave.setEnabled(false);

        txtCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter (event is non-null) or the keyboard's search action triggers
                // the lookup; unlike the search button, nothing here rejects an empty code.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_SEARCH)) {
                    getInfoFromCode(txtCode.getText().toString());
                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });

        buttonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!txtCode.getText().toString().isEmpty()) {
                    getInfoFromCode(txtCode.getText().toString());
                } else {
                    Toast.makeText(getActivity(), "Please enter a unique invite code.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Consumes a code handed over through the CoachProfileSettings singleton: the lookup
        // starts, the field shows the code, and the slot is nulled so a recreated view does not
        // look it up again; failures are swallowed.
        try {
            String code = CoachProfileSettings.getInstance().codeFromBranchIO;
            if (code != null && !code.equalsIgnoreCase("")) {
                getInfoFromCode(code);
                txtCode.setText(code);
                CoachProfileSettings.getInstance().codeFromBranchIO = null;
            }
        } catch (Exception e) {

        }

        return rootView;

    }

    /**
     * Fetches the model for a code; success fills the description and enables Save, while failure
     * disables Save and shows the server's message when there is one.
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
                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Cant get Access..");
                    }

                    @Override
                    public void onComplete(Object object) {
                        Response<InviteCodeModel> response = (Response<InviteCodeModel>) object;
                        try {


                            // Only 200 and 201 count as success; every other status falls through
                            // to the error branch.
                            if (response.code() == 200 || response.code() == 201) {
                                inviteCodeModel = response.body();

                                txtCodeDescription.setText(inviteCodeModel.getDescription());
                                buttonSave.setEnabled(true);
                            } else {
                                // Disabling here stops a stale model from an earlier lookup from
                                // being saved after a failed one.
                                buttonSave.setEnabled(false);

                                // If the error body is not a JSON object, the JSONException lands
                                // in the catch below and the generic error message is shown.
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                if (jObjError.has("message"))
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jObjError.getString("message"));
                                else
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));

                            }

                        } catch (Exception ex) {
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // Retrofit's execute returns a Response for any HTTP status and throws
                        // only on transport failure, so non-2xx codes reach onComplete.
                        Call<InviteCodeModel> call = api.getInfoFromCode(code);
                        Response<InviteCodeModel> response = call.execute();
                        return response;
                    }

                });
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view through the ViewBinding; a second unbind throws
        // IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Redeems one invitation code: clears the form, reports the outcome, and on success refreshes
     * the stored user.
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
                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Cant get Access..");
                    }

                    @Override
                    public void onComplete(Object object) {
                        Response<InviteCodeModel> response = (Response<InviteCodeModel>) object;
                        try {

                            // This local shadows the field, so the lookup result kept in the field
                            // is left untouched.
                            InviteCodeModel inviteCodeModel = response.body();

                            // The form is cleared and Save disabled whatever the status, so
                            // another lookup is needed before saving again.
                            txtCode.setText("");
                            txtCodeDescription.setText("");
                            buttonSave.setEnabled(false);
                            Log.d("Code ", response.code() + " ");

                            // A 204 counts as success too; it carries no body, so the dialog shows
                            // only the title when the model is null.
                            if (response.code() == 200 || response.code() == 201 || response.code() == 204) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle(Constants.APP_VARIANT_NAME);
                                if (inviteCodeModel != null)
                                    builder.setMessage(inviteCodeModel.getMessage());
                                builder.setNeutralButton("OK", null);
                                builder.show();

                                // Runs only after a successful save, and depends on api having
                                // just been set by this method.
                                getUserDetail();

                            } else {

                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                if (jObjError.has("message"))
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jObjError.getString("message"));
                                else
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));

                            }

                        } catch (Exception ex) {
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // Sends the code together with the literal "Me".
                        Call<InviteCodeModel> call = api.saveInvitation("Me", code);
                        Response<InviteCodeModel> response = call.execute();
                        return response;
                    }

                });
            }
        });
    }

    /**
     * Creates no RestApi of its own, so it must follow a call that set api; errors are only
     * printed and no message is passed to BackgroundWorker.
     */
    public void getUserDetail() {
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {


                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete(Object object) {
                        Response<User> response = (Response<User>) object;

                        PreferencesManager preferencesManager = PreferencesManager.getInstance(getActivity());
                        // Stores whatever body came back, without checking the status code.
                        preferencesManager.addUser(response.body());

                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        Call<User> call = api.getUserDetail();
                        Response<User> response = call.execute();
                        return response;
                    }

                });
            }
        });
    }
}
