/*
 * Lets a coach name a quick challenge, attach a video and pass both on to
 * SubmitQuickChallengeFragment. Save needs a non-empty name and a video URI, which is set in
 * onActivityResult. If a path item arrived in the arguments, createNewSkill adds a skill to that
 * path; otherwise createQuickChallenge creates a new path. Both success paths end in save, which
 * swaps in the next fragment. The network calls run inside api.checkInternet and
 * BackgroundWorker.run, and results come back through the TaskHandler callbacks. The video
 * callbacks, onResume and onStop share the prepareOverlay and permissionRequest flags to decide
 * when the camera overlay service is started or stopped.
 */
package solderel.topya.Modules.coach.skils_academy.quick_challenge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.Skills.SkillClass;
import solderel.topya.Model.path.PathSkillsItem;
import solderel.topya.Model.user.User;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.listeners.ImageDoneDownloadingListener;
import solderel.topya.listeners.VideoStatusListener;
import solderel.topya.listeners.VideoURIListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.ImageDownloader;
import solderel.topya.utils.KeyBoard;
import solderel.topya.utils.MyGlobalFunctions;

/**
 * Implements VideoStatusListener so that status strings reported for video operations can be shown
 * as toasts through onVideoStatusChange.
 */
public class CreateQuickChallenge extends Fragment implements VideoStatusListener {

    @BindView(R.id.take_upload_video_button)
    public TextView take_upload_video_button;

    @BindView(R.id.mainRelativeLayout)
    public ScrollView relativeLayout;

    @BindView(R.id.txt_coach_name)
    public TextView txtCoachName;

    @BindView(R.id.toolbar_actionbar)
    public ToolbarModule mToolbar;

    @BindView(R.id.button_save)
    public Button buttonSave;

    @BindView(R.id.txtPathName)
    public EditText textViewPathName;

    @BindView(R.id.txtPathDescription)
    public EditText txtPathDescription;

    @BindView(R.id.info_dialog)
    public ImageView infoDialog;

    /**
     * Holds the instance most recently built by newInstance; getInstance returns it, or null
     * before any newInstance call.
     */
    private static CreateQuickChallenge fragment;

    /**
     * A bundle that has the EXTRA_CREATE_SKILL key and a PathSkillsItem under EXTRA_PATH makes
     * onCreateView load pathItem, which switches save to the add-skill flow.
     */
    public static CreateQuickChallenge newInstance(Bundle bundle){
        CreateQuickChallenge f = new CreateQuickChallenge();
        f.setArguments(bundle);
        fragment = f;

        return fragment;
    }

    public static CreateQuickChallenge getInstance(){
        return fragment;
    }

    /**
     * Last non-null URI reported by a getVideoURI callback; onActivityResult falls back to it when
     * the result intent carries no data.
     */
    Uri uriGlobal;
    /**
     * Video chosen for the challenge; only onActivityResult sets it, it is reset to null on any
     * result other than OK, and the save button refuses to proceed while it is null.
     */
    private Uri selectedVideoUri;
    /**
     * prepareOverlay is set once a video callback fires and tells onStop to start the camera
     * overlay service; permissionRequest is set only on the permission-granted camera path and
     * stops onResume from stopping that service.
     */
    private boolean prepareOverlay = false, permissionRequest = false;
    /**
     * Path the challenge belongs to: taken from the arguments in the add-skill flow, or from the
     * 201 response body after createQuickChallenge.
     */
    PathSkillsItem pathItem;
    private Intent skillIntent;
    /**
     * Refreshed in onCreateView and onResume; its first name fills the header and its href is sent
     * when a path is created.
     */
    private User userMain;
    /**
     * Rebuilt at the start of each create call before the connectivity check.
     */
    private RestApi api;
    private Bundle args;

    private Unbinder unbinder;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields; the binding throws IllegalStateException if unbind runs a
        // second time.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final View view = inflater.inflate(R.layout.coach_skills_quick_challenge, container, false);

        //binding butterknife
        unbinder = ButterKnife.bind(this, view);

        // getting user main from preferences
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
        // Bound fields are only usable after the ButterKnife.bind call above, so the toolbar setup
        // must follow it.
        mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.SIMPLE);
        BaseFragmentUtil.updateBottomNavigation(getActivity(), this, R.id.navigation_skills);
        mToolbar.setTitle("QUICK CHALLENGE");

        // Reads userMain directly, so a user must already be stored in preferences when the view
        // is created.
        txtCoachName.setText("Coach "+userMain.getFirstName()+"'s Quick Challenges");

        // Falls back to an empty bundle so that the containsKey check below works when the
        // fragment has no arguments.
        args = getArguments() != null? getArguments() : new Bundle();

        // pathItem is read from EXTRA_PATH only when the EXTRA_CREATE_SKILL key is present;
        // otherwise it stays null and save takes the create-path flow.
        if(args.containsKey("EXTRA_CREATE_SKILL"))
            pathItem = (PathSkillsItem) args.getSerializable("EXTRA_PATH");

        // hide the keyboard on touch
        relativeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                try{
                    // Any exception thrown while hiding the keyboard is swallowed, so a touch
                    // never fails here.
                    KeyBoard.hide(getActivity());
                }catch(Exception ex) {

                }
                // Returning false leaves the touch unconsumed, so the ScrollView still scrolls and
                // its children still receive the event.
                return false;
            }
        });

        buttonSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Both checks are needed because the button colour tracks only the name: a blue
                // button can still lack a video, and that case ends in the toast.
                if (!textViewPathName.getText().toString().isEmpty() && selectedVideoUri !=null) {
                    // A non-null pathItem means the fragment was opened for an existing path, so
                    // only a skill is added to it.
                    if(pathItem!=null){
                        createNewSkill(textViewPathName.getText().toString(), txtPathDescription.getText().toString());
                    }else{
                        createQuickChallenge(textViewPathName.getText().toString(), txtPathDescription.getText().toString());
                    }
                } else {
                    Toast.makeText(getActivity(),"Missing Challenge Name or Video",Toast.LENGTH_SHORT).show();
                }
            }
        });

        textViewPathName.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
                // The button is grey when the name is empty and blue otherwise; setBackground with
                // getDrawable needs API 21, so older versions use setBackgroundResource.
                if (arg0.toString().isEmpty()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        buttonSave.setBackground(getActivity().getDrawable(R.drawable.gray_boarder_button));
                    }else{
                        buttonSave.setBackgroundResource(R.drawable.gray_boarder_button);
                    }
                    buttonSave.setTextColor(ContextCompat.getColor(getActivity(), R.color.darker_gray));
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        buttonSave.setBackground(getActivity().getDrawable(R.drawable.blue_btn_selector));
                    }else{
                        buttonSave.setBackgroundResource(R.drawable.blue_btn_selector);
                    }
                    buttonSave.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        take_upload_video_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback only records the URI and sets prepareOverlay; selectedVideoUri
                // itself is set later, in onActivityResult.
                MyGlobalFunctions.takeOrSelectVideoDialog(CreateQuickChallenge.this, getActivity(), 1, 1, new VideoURIListener(){
                    @Override
                    public void getVideoURI(Uri uri) {
                        if(uri !=null)
                            uriGlobal = uri;

                        prepareOverlay = true;
                    }
                });
            }
        });

        infoDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_dialog();
            }
        });

        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only code 123 is handled here; every other request code goes to the default branch.
            case 123: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // Reached only when grantResults has at least two entries and the first two
                    // are granted, so a one-entry array counts as denied. The camera then opens
                    // with request code 1, which onActivityResult handles.
                    MyGlobalFunctions.startCamera(this, getActivity(), 1, new VideoURIListener() {
                        @Override
                        public void getVideoURI(Uri uri) {
                            if(uri !=null)
                                uriGlobal = uri;

                            prepareOverlay = true;
                            permissionRequest = true;
                        }
                    });
                } else {
                    Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
                    // On denial the fragment is popped from the back stack right away, leaving
                    // this screen.
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                }
                return;
            }

            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 is the value passed to startCamera above; any other code leaves selectedVideoUri
        // and the button untouched.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // When no intent comes back, the URI reported earlier through getVideoURI is used.
                // A returned intent wins only when it carries data.
                selectedVideoUri = uriGlobal;

                if (data != null && data.getData() != null) {
                    selectedVideoUri = data.getData();
                }

                Toast.makeText(getActivity(), "Video is selected", Toast.LENGTH_LONG).show();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Cancelling the picker drops any earlier selection, so a second cancelled attempt
                // also blocks save.
                selectedVideoUri = null;
            } else {
                selectedVideoUri = null;
            }

            // Applies the same styling rule as the TextWatcher, so the button matches the name
            // field again after returning from the picker.
            if (textViewPathName.getText().toString().isEmpty()) {
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                    buttonSave.setBackground(getActivity().getDrawable(R.drawable.gray_boarder_button));
                } else {
                    buttonSave.setBackgroundResource(R.drawable.gray_boarder_button);
                }
                buttonSave.setTextColor(ContextCompat.getColor(getActivity(), R.color.darker_gray));
            } else {
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                    buttonSave.setBackground(getActivity().getDrawable(R.drawable.blue_btn_selector));
                }else{
                    buttonSave.setBackgroundResource(R.drawable.blue_btn_selector);
                }
                buttonSave.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            }
        }
    }

    /**
     * After the connectivity check, calls createNewSkillsPath with the name, the description, true
     * and the user's href. A 201 stores the returned path and continues to save; a 400 shows the
     * server's message field when present; any other code shows the generic error string.
     */
    private void createQuickChallenge(final String name, final String descriptionText) {
        api = new RestApi(getActivity());
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "Please wait..", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            // Shows an alert with the exception message appended; any failure
                            // while showing it is only printed.
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Error creating Quick Challenge.." + e.getMessage());
                        } catch (Exception e1) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        try {
                            Response<PathSkillsItem> response = (Response) result;
                            if (response.code()==201){
                                pathItem = response.body();
                                if(selectedVideoUri != null){
                                    // An empty href makes save leave out EXTRA_CREATE_SKILL, so
                                    // the next screen gets only the video and the new path.
                                    save("");
                                }else {
                                    Bundle bundle = new Bundle();
                                    try{
                                        bundle.putSerializable("EXTRA_PATH", pathItem);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    FragmentManager manager = getActivity().getSupportFragmentManager();
                                    BaseFragmentUtil.replaceFragment(R.id.container, manager, SubmitQuickChallengeFragment.newInstance(bundle), false);
                                }
                            }else if (response.code() == 400) {
                                // The error body is read as a string and parsed as JSON; a parse
                                // failure lands in the outer catch and is only printed, so no
                                // alert appears.
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                if (jObjError.has("message"))
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jObjError.getString("message"));
                                else
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(),getString(R.string.error_message));
                            } else{
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(),getString(R.string.error_message));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.createNewSkillsPath(name, descriptionText, true, userMain.getHref()).execute();
                    }
                });
            }
        });
    }

    /**
     * Adds a skill named name to the path given by pathItem.getHrefId(), with a fixed last
     * argument of 1. A 201 or 204 passes the new skill's href to save. pathItem must be non-null,
     * which the save button's branch ensures.
     */
    private void createNewSkill(final String name, final String desc) {
        api = new RestApi(getActivity());
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "Creating new skill..", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();

                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Error creating new skill.." + e.getMessage());

                        } catch (Exception e1) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        try {
                            Response<SkillClass> response = (Response) result;
                            if (response.code() == 201 || response.code() == 204) {
                                SkillClass sc = response.body();
                                // Passing the skill href makes save add EXTRA_CREATE_SKILL
                                // alongside the video and the path.
                                save(sc.getHref());
                            } else if (response.code() == 400) {
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                if (jObjError.has("message"))
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jObjError.getString("message"));
                                else
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                            } else {
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.createNewSkillInPath(pathItem.getHrefId(), name, desc, 1).execute();
                    }
                });
            }
        });
    }

    /**
     * Example: save("") from createQuickChallenge bundles VIDEO_URI and EXTRA_PATH only, while
     * save(href) from createNewSkill also adds EXTRA_CREATE_SKILL set to href. A failure while
     * filling the bundle is printed, and the fragment still replaces the container.
     */
    private void save(String href) {
        Bundle bundle = new Bundle();
        try{
            bundle.putParcelable("VIDEO_URI", selectedVideoUri);
            bundle.putSerializable("EXTRA_PATH", pathItem);
            if(href!=null && !href.isEmpty())
                bundle.putString("EXTRA_CREATE_SKILL", href);
        }catch (Exception e){
            e.printStackTrace();
        }
        FragmentManager manager = getActivity().getSupportFragmentManager();
        BaseFragmentUtil.replaceFragment(R.id.container, manager, SubmitQuickChallengeFragment.newInstance(bundle), false);
    }

    /**
     * Shows an untitled info dialog, then asks getImageFromVimeoVideo for a thumbnail URL for the
     * fixed video id. The listener downloads the image with ImageDownloader and puts the bitmap
     * into the dialog's image view, and tapping the image plays the same video.
     */
    private void show_dialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.coach_skills_academy_dialog);
        dialog.show();

        // The lookup runs after setContentView, which is what makes the video view available in
        // the dialog.
        final ImageView imgVideo = (ImageView) dialog.findViewById(R.id.video);
        imgVideo.setImageBitmap(null);

        ImageDoneDownloadingListener imageDoneListener = new ImageDoneDownloadingListener() {
            @Override
            public void onImageDownloaded(int requestCode, boolean status, Bitmap bitmap, String imageState) {
                imgVideo.setImageBitmap(bitmap);
            }
        };

        VideoStatusListener videoStatusListener = new VideoStatusListener() {
            @Override
            public void onVideoStatusChange(String imgUrl, Activity activity) {
                new ImageDownloader(getActivity(), imageDoneListener, "149680111", 200, true).execute(imgUrl);
            }
        };

        MyGlobalFunctions.getImageFromVimeoVideo(getActivity(), "149680111", videoStatusListener);

        imgVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyGlobalFunctions.playVimeoVideo(getActivity(), "149680111");
            }
        });
    }

    /**
     * Does nothing once the fragment is detached; OK and error, in any letter case, stay silent,
     * and every other status is toasted as it is.
     */
    @Override
    public void onVideoStatusChange(String status, Activity activity) {
        if(getActivity()!=null) {
            if (!status.equalsIgnoreCase("OK") && !status.equalsIgnoreCase("error")) {
                Toast.makeText(getActivity(), "" + status, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reloads the user so that later create calls use the stored user.
     */
    @Override
    public void onResume() {
        super.onResume();
        // getting user main from preferences
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
        // Unless the permission path set permissionRequest, the overlay service is stopped and
        // prepareOverlay is cleared, so a stop after a plain resume does not restart the overlay.
        if(!permissionRequest) {
            MyGlobalFunctions.stopCameraOverlayService(getActivity());
            prepareOverlay = false;
        }
    }

    /**
     * Starts the overlay service once for each time prepareOverlay is set, clearing both flags
     * first so that the next onResume stops it again.
     */
    @Override
    public void onStop() {
        if(prepareOverlay){
            prepareOverlay = false;
            permissionRequest = false;
            MyGlobalFunctions.startCameraOverlayService(getActivity());
        }
        super.onStop();
    }
}
