/*
 * Runs the screen for creating a freestyle challenge. It collects a name and description, makes
 * sure a team is chosen (loading the user's first team from the API when none was passed in), then
 * lets the user record or pick a video. When the video result reaches onActivityResult,
 * createChallenge sends the name, description and team href on a background worker. On a 200 reply
 * it replaces the screen with ChallengeInfoFragment, passing the reply with the video URI
 * attached. The static selectedTeam and fragment fields are shared across instances, and the
 * prepareOverlay and permissionRequest flags tie the video callbacks to onStop and onResume, which
 * start and stop a camera overlay service.
 */
package solderel.topya.Modules.player.freestyle.challenge;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.heapanalytics.android.internal.HeapInternal;

import java.io.File;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.ChallengeCreateModel;
import solderel.topya.Model.FreeStyleMyTeamItems;
import solderel.topya.Model.FreeStyleMyTeamModel;
import solderel.topya.Model.user.User;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.listeners.VideoStatusListener;
import solderel.topya.listeners.VideoURIListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;

public class ChallengeCreateFragment extends Fragment implements Runnable, VideoStatusListener
{
    //URI
    private Uri uri;

    /**
     * Holds the instance most recently built by newInstance, and getInstance returns it; it stays
     * null until newInstance runs.
     */
    private static ChallengeCreateFragment fragment;
    /**
     * Team the challenge is created for, set from the SELECTED_TEAM argument in onCreateView or by
     * setChallengeName after getMyTeam. Being static, a value written by one instance is seen by
     * all others, and createChallenge refuses to run while it is null.
     */
    public static FreeStyleMyTeamItems selectedTeam;
    private static int rangeCount;
    private static String rangeTemp = "";
    private RestApi api;
    private User userMain;
    private View rootView;
    private Unbinder unbinder;
    private Bundle args;
    private AlertDialog alertDialog;
    /**
     * URI handed back by the video dialog or camera callback; onActivityResult falls back to it
     * when the result Intent is null.
     */
    private Uri uriGlobal;

    private File cacheFile;

    public static String nameOfTeam = "";

    /**
     * Read from the WHERE_FROM argument; only the value "createTeamChallenge" changes the heading
     * text.
     */
    public String fromWhere = null;

    /**
     * Set once a video picker or camera has been launched, so the next onStop starts the camera
     * overlay service; onStop and onResume clear it.
     */
    private boolean prepareOverlay = false;
    /**
     * Set when the camera is started after a permission grant; while true, onResume leaves the
     * overlay service running. onStop resets it.
     */
    private boolean permissionRequest = false;

    @BindView(R.id.mToolbar)
    public ToolbarModule mToolbar;

    @BindView(R.id.challengeName)
    public EditText txtchallengeName;

    @BindView(R.id.challengeDescription)
    public EditText txtchallengeDescription;

    @BindView(R.id.container)
    public RelativeLayout mContainer;

    @BindView(R.id.type_of_challenge_title)
    public TextView challengeType;

    @BindView(R.id.cancel_btn)
    public Button cancelBtn;

    @BindView(R.id.upload_video_button)
    public TextView btnCreate;

    /**
     * Also stores the new instance in the static fragment field, replacing any earlier one.
     */
    public static ChallengeCreateFragment newInstance(Bundle args) {
        fragment = new ChallengeCreateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static ChallengeCreateFragment getInstance() {
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView and nulls the view fields; the binding class
        // throws if this runs twice.
        this.unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the user each time the screen shows, so the create button's video-permission
        // check reads the stored values.
        userMain=PreferencesManager.getInstance(getActivity()).getUser();

        // Unless the camera was opened through the permission path, coming back to this screen
        // stops the overlay service and clears prepareOverlay.
        if(!permissionRequest) {
            MyGlobalFunctions.stopCameraOverlayService(getActivity());
            prepareOverlay=false;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.rootView = inflater.inflate(R.layout.freestyle_create_challenge, container, false);
        // Fills the @BindView fields, which the code below uses, so this must run first; the
        // Unbinder is kept for onDestroyView.
        this.unbinder = ButterKnife.bind(this, this.rootView);

        userMain=PreferencesManager.getInstance(getActivity()).getUser();

        mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.SIMPLE);
        mToolbar.setTitle("CREATE A NEW CHALLENGE");

        BaseFragmentUtil.updateBottomNavigation(getActivity(), this, R.id.navigation_h2h);


        // Missing arguments become an empty Bundle so the lookups below return null instead of
        // throwing.
        this.args = getArguments() != null ? getArguments() : new Bundle();

        // Null when the caller passed no team; getMyTeam below then fetches one.
        selectedTeam = (FreeStyleMyTeamItems)args.getSerializable("SELECTED_TEAM");

        fromWhere = args.getString("WHERE_FROM");

        // Touching the container hides the keyboard, and returning false lets the touch go on to
        // other handlers. The catch absorbs the NullPointerException hideSoftKeyboard throws when
        // no view has focus.
        mContainer.setOnTouchListener(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                try{
                    hideSoftKeyboard(getActivity());
                }catch (Exception e){

                }
                return false;
            }
        });

        // A key-down Enter on the description closes the keyboard and is consumed by returning
        // true; other keys are left to the view.
        txtchallengeDescription.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    try {
                        InputMethodManager imm = (InputMethodManager) getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(txtchallengeDescription.getWindowToken(), 0);
                    }catch (Exception e){

                    }
                    return true;
                }
                return false;
            }
        });

        api = new RestApi(getActivity());

        // The fetch is asynchronous; until it finishes, selectedTeam stays null and
        // createChallenge would show the error dialog.
        if (selectedTeam == null) {
            getMyTeam();
        }

        // One dialog, created per view, is reused for the no-permission message.
        alertDialog = new AlertDialog.Builder(getActivity()).create();

        // Comparing after the null check means a missing WHERE_FROM leaves the layout's heading
        // unchanged.
        if(fromWhere != null && fromWhere.equals("createTeamChallenge"))
            HeapInternal.suppress_android_widget_TextView_setText(challengeType, "Create a Team Challenge");

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        });

        btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both fields need at least 3 characters; e.g. "ab" has length 2, meets the <= 2
                // test and shows the toast. The isEmpty checks are already covered by the length
                // test.
                if (txtchallengeName.getText().toString().isEmpty() || txtchallengeName.getText().toString().length() <= 2 || txtchallengeDescription.getText().toString().isEmpty() || txtchallengeDescription.getText().toString().length() <= 2) {
                    Toast.makeText(getActivity(), "Challenge name and Description must have more than 2 letters", Toast.LENGTH_SHORT).show();
                } else {

                    // A user with no player detail counts as lacking video permission, which also
                    // keeps the next line from dereferencing null.
                    Boolean videoPermission = (userMain.getPlayerDetail() != null);
                    if(videoPermission && userMain.getPlayerDetail().isCanPostVideos()){

                        // Request code 1 is what onActivityResult matches; this callback only
                        // records the URI, and the challenge is sent once the activity result
                        // arrives.
                        MyGlobalFunctions.takeOrSelectVideoDialog(ChallengeCreateFragment.this, getActivity(), 1, 1, new VideoURIListener() {
                            @Override
                            public void getVideoURI(Uri uri) {

                                if(uri != null)
                                    uriGlobal = uri;


                                // Marks that an external video screen is about to cover this one,
                                // so onStop starts the overlay service.
                                prepareOverlay=true;

                            }
                        });

                    }else{
                        alertDialog.setTitle("Error");
                        alertDialog.setMessage("Your parent has turned off permission for you to upload videos");
                        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        alertDialog.show();
                    }
                }
            }
        });

        return this.rootView;
    }

    @Override
    public void onStop() {
        // Runs when the picker or camera covers this screen; both flags are cleared first so one
        // launch starts the service once.
        if(prepareOverlay) {
            prepareOverlay=false;
            permissionRequest=false;
            MyGlobalFunctions.startCameraOverlayService(getActivity());
        }
        super.onStop();


    }

    /**
     * Throws NullPointerException when nothing in the activity has focus, since getCurrentFocus()
     * then returns null; both callers here wrap it in try/catch.
     */
    public static void hideSoftKeyboard(Activity activity) {

        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);

        inputMethodManager.hideSoftInputFromWindow(
                activity.getCurrentFocus().getWindowToken(), 0);

    }

    /**
     * Fetches page 1 of the user's teams and keeps the first item. An empty list throws inside
     * onComplete; that is caught, printed and reported to the user, and selectedTeam stays null.
     */
    public void getMyTeam(){
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception error) {

                        try {

                            error.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Something went wrong FreeStyle..");
                            Log.d("comp", "err");
                        }
                        catch (Exception e){

                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        try {
                            Response<FreeStyleMyTeamModel> response = (Response<FreeStyleMyTeamModel>) result;
                            // A 400 reply carries a JSON body whose "message" is shown when
                            // present; codes other than 400 and 200 are dropped without a message.
                            if (response.code() == 400) {
                                JSONObject error = new JSONObject(response.errorBody().string());

                                if (error.has("message")) {
                                    String message = error.getString("message");
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(),message );
                                } else {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(),getString(R.string.error_message) );
                                }
                            } else if (response.code() == 200) {
                                    setChallengeName(response.body().getItems().get(0));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // isAdded guards getString and getActivity, which would fail on a
                            // detached fragment.
                            if (isAdded())
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(),getString(R.string.error_message) );
                        }

                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // Runs on the worker thread and blocks on the request for page 1.
                        return api.getFreeStyleMyTeamObject(1).execute();
                    }
                });
            }
        }, false);
    }
    /**
     * Static, so it sets the team shared by every instance.
     */
    public static void setChallengeName(FreeStyleMyTeamItems team) {
        selectedTeam = team;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK goes on, so a cancelled picker creates nothing; a
        // null Intent means the URI remembered from the callback is used.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if(data==null)
                uri=uriGlobal;
            else
                uri = data.getData();
            createChallenge();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 123:
                // Both of the first two permissions must be granted; e.g. a one-element result
                // array fails length > 1 and shows "Permission Denied".
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED&&grantResults[1]==PackageManager.PERMISSION_GRANTED) {
                    MyGlobalFunctions.startCamera(this,getActivity(),1, new VideoURIListener() {
                        @Override
                        public void getVideoURI(Uri uri) {
                            if(uri != null)
                                uriGlobal = uri;
                            prepareOverlay=true;
                            // permissionRequest keeps onResume from stopping the overlay service
                            // until onStop clears it.
                            permissionRequest=true;
                        }
                    });
                } else {
                    Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void run() {

    }

    public void createChallenge()
    {
        // Without a team there is no href to send, so the request is never made.
        if (selectedTeam == null) {
            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(),getString(R.string.error_message) );
            return;
        }
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "Please wait...", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception error) {

                        try {

                            error.printStackTrace();

                            Log.d("comp", "err");

                            // A network failure closes this screen; the null check covers a
                            // fragment that is already detached.
                            if (getActivity() != null)
                                getActivity().getSupportFragmentManager().popBackStackImmediate();

                        }
                        catch (Exception e){

                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        try {

                            Response<ChallengeCreateModel> response = (Response<ChallengeCreateModel>) result;
                            if (response.code() == 200) {


                                ChallengeCreateModel challengeCreateModel = response.body();
                                // Attaches the video URI set in onActivityResult before this call,
                                // so ChallengeInfoFragment receives it with the reply.
                                challengeCreateModel.setUri(uri.toString());

                                Bundle bundle = new Bundle();
                                bundle.putBoolean("EXTRA_CREATE_CHALLENGE", true);
                                bundle.putSerializable("EXTRA_CHALLENGE_CREATE", challengeCreateModel);

                                BaseFragmentUtil.replaceFragment(R.id.container, getActivity().getSupportFragmentManager(), ChallengeInfoFragment.newInstance(bundle), false);

                            } else if (response.code() == 400) {
                                // Same 400 handling as getMyTeam; any other non-200 code shows the
                                // generic error.
                                JSONObject error = new JSONObject(response.errorBody().string());
                                if (error.has("message")) {
                                    String message = error.getString("message");
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(),message );
                                } else {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(),getString(R.string.error_message) );
                                }
                            } else {
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(),getString(R.string.error_message) );
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(),getString(R.string.error_message) );
                        }

                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // Reads both text fields when the background task runs, and the href from
                        // the shared selectedTeam.
                        return api.playerFreestyleCreate(txtchallengeName.getText().toString(), txtchallengeDescription.getText().toString(), selectedTeam.getHref()).execute();
                    }
                });
            }
        }, false);
    }

    @Override
    public void onVideoStatusChange(String jobID, Activity activity) {

    }

}
