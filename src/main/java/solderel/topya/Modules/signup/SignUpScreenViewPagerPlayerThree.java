/*
 * Drives the third sign-up page, where a player names a sponsor by username, email or phone and is
 * then registered. onCreateView binds the views, wires the listeners and starts on sub-screen 1.
 * whichScreen switches between three panels and sets the skip button's label, and the skip handler
 * reads that label back to decide where to go next. Each send path writes the entered value onto
 * the player model held by SignUpScreenViewPagerActivity and passes it to registerPlayer.
 * registerPlayer checks connectivity, posts the model in the background and, on success, stores
 * the credentials and requests a token. The panel views sit in static fields, so whichScreen may
 * only be called while the fragment's view exists.
 */
package solderel.topya.Modules.signup;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.RegisterUserModel;
import solderel.topya.Model.Token;
import solderel.topya.Modules.signin.SignInActivity;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

public class SignUpScreenViewPagerPlayerThree extends Fragment{

    /**
     * Mirrors the sub-screen last chosen by whichScreen (1, 2 or 3). It is static, so it is shared
     * by every instance and outlives the fragment's view.
     */
    public static int currentScreen = 1;
    /**
     * Static so the static whichScreen can reach them. They are assigned in onCreateView and set
     * back to null in onDestroyView, so they are null whenever no view exists.
     */
    private static LinearLayout inviteYourParent, parentHasUsername;
    private static LinearLayout doesParentHaveUsername;
    private static Button buttonSkip;

    /**
     * Created in registerPlayer and reused by getToken, so getToken expects registerPlayer to have
     * run on this instance first.
     */
    private RestApi api;
    /**
     * Kept so onDestroyView can clear every field that ButterKnife filled.
     */
    private Unbinder unbinder;

    @BindView(R.id.textViewEmail)
    public EditText sponsorEmail;
    @BindView(R.id.textViewUsername)
    public EditText sponsorPhone;
    @BindView(R.id.textParentUsername)
    public EditText sponsorUsername;
    @BindView(R.id.buttonSendMail)
    public Button buttonSendMail;
    @BindView(R.id.buttonSendSMS)
    public Button buttonSendSMS;
    @BindView(R.id.layoutTop)
    public LinearLayout title;
    @BindView(R.id.yesBtn)
    public Button yesBtn;
    @BindView(R.id.inviteParentBtn)
    public Button inviteParentBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.signup_player_3_screen, container, false);
        // Fills the @BindView fields from rootView. It must run before any of those fields is
        // touched below.
        unbinder = ButterKnife.bind(this, rootView);
        // These four views are looked up by hand because ButterKnife cannot bind static fields.
        buttonSkip = rootView.findViewById(R.id.buttonSkip);
        doesParentHaveUsername = (LinearLayout) rootView.findViewById(R.id.doesParentHaveUsername);
        parentHasUsername = (LinearLayout) rootView.findViewById(R.id.parentHasUsername);
        inviteYourParent = (LinearLayout) rootView.findViewById(R.id.layoutUp);

        // INVISIBLE hides the header but keeps its space in the layout.
        title.setVisibility(View.INVISIBLE);

        inviteParentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A username needs at least three characters: "ab" gets the toast, while "abc" is
                // sent.
                if(sponsorUsername.getText().toString().length() > 2){
                    // Casts the host and changes its shared player model, so this fragment must be
                    // hosted by SignUpScreenViewPagerActivity.
                    RegisterUserModel player = ((SignUpScreenViewPagerActivity)getActivity()).player;
                    player.setSponsorUsername(sponsorUsername.getText().toString());
                    registerPlayer(player);

                } else {
                    Toast.makeText(getActivity(), "Please insert valid username.", Toast.LENGTH_LONG).show();
                }

            }
        });

        // Starts on the panel held in doesParentHaveUsername, with the skip button labelled "No".
        whichScreen(1);

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichScreen(2);
            }
        });

        sponsorEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Posting to a Handler on the calling thread's looper defers the check to a later
                // pass of the UI thread's message loop.
                final Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        // Keeps the send button disabled for an empty or invalid address. The
                        // click handler below checks validity again before sending.
                        if (sponsorEmail.getText().toString().isEmpty()
                                || !MyGlobalFunctions.isValidEmail(sponsorEmail.getText().toString().trim())) {
                            buttonSendMail.setEnabled(false);
                        } else {
                            buttonSendMail.setEnabled(true);
                        }

                    }
                });
            }
        });

        buttonSendMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validates the trimmed address again. A null player is skipped without any
                // message to the user.
                if (MyGlobalFunctions.isValidEmail(sponsorEmail.getText().toString().trim())) {
                    if(((SignUpScreenViewPagerActivity)getActivity()).player != null) {
                        RegisterUserModel player = ((SignUpScreenViewPagerActivity) getActivity()).player;
                        player.setSponsorEmail(sponsorEmail.getText().toString().trim());
                        registerPlayer(player);
                    }
                } else {
                    Toast.makeText(getActivity(),"Please insert valid Email.", Toast.LENGTH_LONG).show();
                }
            }
        });

        sponsorPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                final Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        // Any non-empty text enables SMS sending; the number gets no other check.
                        if (sponsorPhone.getText().toString().length() > 0) {
                            buttonSendSMS.setEnabled(true);
                        } else {
                            buttonSendSMS.setEnabled(false);
                        }

                    }
                });
            }
        });

        buttonSendSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((SignUpScreenViewPagerActivity)getActivity()).player != null) {
                    RegisterUserModel player = ((SignUpScreenViewPagerActivity) getActivity()).player;
                    // The phone number is sent as typed, without the trim the email path applies.
                    player.setSponsorPhone(sponsorPhone.getText().toString());
                    registerPlayer(player);
                }
            }
        });

        buttonSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label set by whichScreen encodes the state. "No" appears only on sub-screen
                // 1 and leads to the invite panel (3), while "Cancel" on 2 or 3 returns to 1.
                if(buttonSkip.getText().toString().equals("No")){
                    whichScreen(3);
                } else {
                    whichScreen(1);
                }
            }
        });

        return rootView;
    }

    /**
     * Each call replaces api with a new RestApi. The blocking execute() runs inside
     * BackgroundWorker's background task, and onError or onComplete then report the outcome.
     * player is captured by the inner classes and never reassigned.
     */
    public void registerPlayer(RegisterUserModel player) {
        api = new RestApi(getActivity());

        api.checkInternet(new Runnable() {
            @Override
            public void run() {

                BackgroundWorker.run(getActivity(), "Registering Player...", new BackgroundWorker.TaskHandler() {

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.registerPlayer(player).execute();
                    }

                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), e.getMessage() + "");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        try {
                            Response response = (Response) result;
                            // Only 200, 201 and 204 count as success. Any other code, such as 400,
                            // goes to the error branch.
                            if (response.code() == 200 || response.code() == 201 || response.code() == 204) {
                                // Credentials are saved before the old token and invite code are
                                // removed. The same username and password are then handed to
                                // MyGlobalFunctions.getToken to log in.
                                PreferencesManager.getInstance(getActivity()).setUsername(player.getUsername());
                                PreferencesManager.getInstance(getActivity()).setUserPassword(player.getPassword());
                                //get user token
                                PreferencesManager.getInstance(getActivity()).removeToken();
                                PreferencesManager.getInstance(getActivity()).removeUserInviteCode();
                                MyGlobalFunctions.getToken(getActivity(), player.getUsername(), player.getPassword(), true);

                            } else {
                                // Parses the error body as JSON and shows its message field if
                                // there is one. A body that is not JSON throws and reaches the
                                // generic error in the catch below.
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                if(jObjError.has("message")) {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(),jObjError.getString("message"));
                                } else {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                        }
                    }

                });
            }
        });
    }

    /**
     * Requests a token for the given credentials. When the body maps to a Token, it calls
     * MyGlobalFunctions.getToken, then calls finish on SignInActivity.fa and on the host activity.
     */
    public void getToken(final String userName, final String password) {
        api.checkInternet(new Runnable() {
            @Override
            public void run() {

                BackgroundWorker.run(getActivity(), "Loading...", new BackgroundWorker.TaskHandler() {

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getToken(userName, password).execute();
                    }

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.hostname_could_not_be_found));
                    }

                    @Override
                    public void onComplete(Object result) {
                        Response response = (Response) result;
                        // Round-trips the body through Gson to turn whatever body() returns into a
                        // Token. A null body serialises to "null" and yields a null token, which
                        // leads to the toast branch.
                        Token token = new Gson().fromJson(new Gson().toJson(response.body()), Token.class);
                        if (token != null) {
                            //get user token
                            MyGlobalFunctions.getToken(getActivity(), userName, password, true);
                            SignInActivity.fa.finish();
                            getActivity().finish();
                        } else {
                            Toast.makeText(getActivity(), "Error Username or Password", Toast.LENGTH_LONG).show();
                        }
                    }

                });
            }
        });
    }

    /**
     * Shows exactly one of the three panels, records the choice in currentScreen and sets the skip
     * label that its click handler reads back. Values other than 1, 2 or 3 change nothing.
     */
    public static void whichScreen(int current){
        if(current == 1) {
            doesParentHaveUsername.setVisibility(View.VISIBLE);
            currentScreen = 1;
            buttonSkip.setText("No");
            parentHasUsername.setVisibility(View.GONE);
            inviteYourParent.setVisibility(View.GONE);
        } else if (current == 2) {
            doesParentHaveUsername.setVisibility(View.GONE);
            parentHasUsername.setVisibility(View.VISIBLE);
            currentScreen = 2;
            buttonSkip.setText("Cancel");
            inviteYourParent.setVisibility(View.GONE);
        } else if (current == 3) {
            doesParentHaveUsername.setVisibility(View.GONE);
            parentHasUsername.setVisibility(View.GONE);
            inviteYourParent.setVisibility(View.VISIBLE);
            currentScreen = 3;
            buttonSkip.setText("Cancel");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields. The static fields below are nulled by hand because ButterKnife
        // does not track them.
        unbinder.unbind();
        inviteYourParent = null;
        parentHasUsername = null;
        doesParentHaveUsername = null;
        buttonSkip = null;
    }
}
