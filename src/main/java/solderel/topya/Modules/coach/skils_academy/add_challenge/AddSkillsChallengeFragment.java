/*
 * Builds the screen where a coach creates a new skill in a path or edits an existing one, with a
 * name, a description and an optional instructional video. onCreateView reads the path, the skill
 * to edit, its status and its list position from the fragment arguments, fills the form and wires
 * the buttons. Save and Save-and-submit go through updateSkillInfo or createNewSkill, which call
 * the REST API on a BackgroundWorker after an internet check. A chosen video reaches
 * selectedVideoUri through selectVideo and onActivityResult and is handed to VideoUploadsService;
 * isSubmit then decides whether an "OK" upload status leads to an approval request. The
 * prepareOverlay and permissionRequest flags tie the camera overlay service to onStop and
 * onResume.
 */
package solderel.topya.Modules.coach.skils_academy.add_challenge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.Skills.Player.PlayerSkillModel;
import solderel.topya.Model.Skills.SkillClass;
import solderel.topya.Model.Skills.SkillStatus;
import solderel.topya.Model.Skills.SkillUpdate;
import solderel.topya.Model.path.PathSkillsItem;
import solderel.topya.Model.user.User;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.data.ThumbnailsClass;
import solderel.topya.data.VideoMediaClass;
import solderel.topya.data.VideoType;
import solderel.topya.listeners.ImageDoneDownloadingListener;
import solderel.topya.listeners.VideoStatusListener;
import solderel.topya.listeners.VideoURIListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.service.VideoUploadsService;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.ImageDownloader;
import solderel.topya.utils.KeyBoard;
import solderel.topya.utils.MyGlobalFunctions;

/**
 * The fragment passes itself as the first argument of every saveAndCompress call, and as a
 * VideoStatusListener it acts on an "OK" status in onVideoStatusChange.
 */
public class AddSkillsChallengeFragment extends Fragment implements VideoStatusListener{

    private View rootView;
    @BindView(R.id.button_save_submit)
    public Button buttonSubmit;
    @BindView(R.id.info_dialog)
    public ImageView infoDialog;
    @BindView(R.id.mToolbar)
    public ToolbarModule mToolbar;
    @BindView(R.id.cancel_button)
    public Button buttonCancel;
    private File cacheFile;
    @BindView(R.id.reupload_video)
    public TextView reUploadBtn;
    @BindView(R.id.button_save)
    public Button buttonSave;
    @BindView(R.id.take_upload_video_cont)
    public FrameLayout uploadVideoBtn;
    @BindView(R.id.txt_action_title)
    public TextView action;
    @BindView(R.id.video_container)
    public RelativeLayout videoCont;
    @BindView(R.id.video_thumbnail)
    public ImageView videoThumbnail;
    @BindView(R.id.skill_name)
    public EditText skillName;
    @BindView(R.id.container)
    public LinearLayout lContainer;
    @BindView(R.id.skill_desc)
    public EditText skillDesc;
    @BindView(R.id.path_title)
    public TextView pathTitle;
    @BindView(R.id.take_upload_video_button)
    public TextView take_upload_video_button;
    /**
     * Path the skill belongs to, read from EXTRA_PATH. createNewSkill posts to its href id, and it
     * is copied into every upload Intent so the receiving side knows the path.
     */
    public PathSkillsItem pathSkillsItem;
    /**
     * A non-null value switches the screen to edit mode: the form is prefilled, and Save and
     * Submit update this skill instead of creating one.
     */
    public SkillClass skillToEdit;
    private String selectedVideoPath = null;
    /**
     * selectedVideoUri is the video that gets uploaded and is set only in onActivityResult;
     * uriGlobal holds the last non-null URI reported by the chooser or camera listener and is only
     * the fallback when the result Intent has no data.
     */
    private Uri selectedVideoUri, uriGlobal;
    /**
     * isSubmit marks a save that should end in an approval request; isApprovalRequestRunning is
     * only ever set to true, which blocks repeated approval requests; prepareOverlay and
     * permissionRequest carry the camera overlay state between the video listeners, onStop and
     * onResume.
     */
    private boolean isSubmit = false, isNewVideoSelected = false, isApprovalRequestRunning = false, prepareOverlay = false, permissionRequest = false;
    private User userMain;
    private Unbinder unbinder;
    /**
     * Skill whose href is used for uploads and approval: the same object as skillToEdit in edit
     * mode, or the server's reply body after createNewSkill succeeds.
     */
    SkillClass skillItem;
    private Bundle args;
    /**
     * Last instance built by newInstance, so getInstance returns null until newInstance has been
     * called once and afterwards always the most recent fragment.
     */
    private static AddSkillsChallengeFragment fragment;
    private RestApi api;
    /**
     * List position from EXTRA_SKILL_POSITION, 0 when absent, forwarded unchanged in the upload
     * Intents.
     */
    private int position;
    /**
     * Each call replaces the static instance before returning it.
     */
    public static AddSkillsChallengeFragment newInstance(Bundle args) {
        fragment = new AddSkillsChallengeFragment();
        fragment.setArguments(args);
        return fragment;
    }
    public static AddSkillsChallengeFragment getInstance() {
        return fragment;
    }
    /**
     * Releases the ButterKnife bindings made in onCreateView; the bound view fields must not be
     * used after this.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        unbinder.unbind();

    }

    /**
     * When a video listener has set prepareOverlay, the overlay service starts as the fragment
     * leaves the screen. Both flags are cleared here, so one pick starts the service once.
     */
    @Override
    public void onStop() {
        super.onStop();
        if(prepareOverlay) {
            prepareOverlay = false;
            permissionRequest=false;
            MyGlobalFunctions.startCameraOverlayService(getActivity());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.coach_skills_add_new_skills_challenge, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The stored user is needed only to set up the toolbar.
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
        mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.SIMPLE);
        BaseFragmentUtil.updateBottomNavigation(getActivity(), this, R.id.navigation_skills);
        mToolbar.setTitle("ADD SKILL");
        // Falling back to an empty Bundle lets the reads below run without null checks; with no
        // arguments the path, the skill and the status are null and the position is 0.
        args=getArguments()!=null ? getArguments() : new Bundle();
        skillDesc.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Only the key-down of Enter is consumed: the keyboard hides and returning true
                // keeps the newline out of the description. Every other key returns false and
                // types normally.
                if((event.getAction() == KeyEvent.ACTION_DOWN)
                        &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)
                        )
                {
                    try {
                        InputMethodManager imm = (InputMethodManager) getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(skillDesc.getWindowToken(), 0);
                    }catch (Exception e){

                    }
                    return true;
                }
                return false;
            }
        });
        this.pathSkillsItem=(PathSkillsItem) args.getSerializable("EXTRA_PATH");
        this.skillToEdit=(SkillClass) args.getSerializable("EXTRA_EDIT_SKILL");
        String status = args.getString("EXTRA_SKILL_STATUS");
        position=args.getInt("EXTRA_SKILL_POSITION",0);
        
        // A missing path or path name leaves the title empty instead of showing a stale value.
        if(pathSkillsItem!=null && pathSkillsItem.getName()!=null) pathTitle.setText(pathSkillsItem.getName());
        else  pathTitle.setText("");

        infoDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_dialog();
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the screen without saving anything.
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        });
        // selectedVideoUri is null on first creation, so Submit starts disabled. The else branch
        // applies only when the view is rebuilt on an instance that already holds a selected
        // video.
        if (selectedVideoUri == null) {

            buttonSubmit.setEnabled(false);
            buttonSubmit.setBackground(getResources().getDrawable(R.drawable.selected_gray));

        } else {

            buttonSubmit.setEnabled(true);
            buttonSubmit.setBackground(getResources().getDrawable(R.drawable.blue_btn_selector));
            buttonSave.setEnabled(true);
            buttonSave.setBackground(getResources().getDrawable(R.drawable.blue_btn_selector));
        }

        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callSaveAndSubmitFunction();
            }
        });

        // Any touch on the form container hides the keyboard; returning false lets the touch carry
        // on to normal handling.
        lContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                try {
                    KeyBoard.hide(getActivity());
                }catch (Exception e){

                }
                return false;
            }
        });

        // Save starts disabled and turns on only once the name or description changes or a video
        // comes back.
        buttonSave.setEnabled(false);
        buttonSave.setBackground(getResources().getDrawable(R.drawable.selected_gray));

        // The match is case-sensitive, so only the exact status "Approved" hides Save and leaves
        // Submit as the only action.
        if(status!=null && status.equals("Approved")){
            buttonSave.setVisibility(View.GONE);
        }else {
            buttonSave.setVisibility(View.VISIBLE);
        }

        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callButtonSaveFunction();
            }
        });
        if (skillToEdit != null) {

            try {
                // The prefill happens before the text watchers are attached below, so filling the
                // form does not enable Save.
                skillName.setText(skillToEdit.getName());
            } catch (Exception e) {
                skillName.setText("");
            }
            // Uploads and approval read the href from skillItem, so edit mode points it at the
            // edited skill.
            skillItem=skillToEdit;

            mToolbar.setTitle("EDIT SKILL");
            action.setText("Edit skill");
            uploadVideoBtn.setVisibility(View.GONE);

            try {
                skillDesc.setText(skillToEdit.getDescription());
            } catch (Exception e) {
                skillDesc.setText("");
            }
            reUploadBtn.setVisibility(View.VISIBLE);
            reUploadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectVideo();
                }
            });
            videoCont.setVisibility(View.VISIBLE);

            // Throws when the skill has no instructional video yet
            try {
                // Getting past these lines means the skill has a first thumbnail with a URL, which
                // counts as having a video: Submit is enabled and only the re-upload link is
                // offered.
                String url = skillToEdit.getInstructionalVideo().thumbnails.get(0).mediaUrl;
                String name[] = url.split("/");
                String thumbName = name[name.length - 1];
                buttonSubmit.setEnabled(true);
                buttonSubmit.setBackground(getResources().getDrawable(R.drawable.blue_btn_selector));
                reUploadBtn.setVisibility(View.VISIBLE);
                take_upload_video_button.setVisibility(View.GONE);
                uploadVideoBtn.setVisibility(View.GONE);

            } catch (Exception e) {
                buttonSubmit.setEnabled(false);
                buttonSubmit.setBackground(getResources().getDrawable(R.drawable.selected_gray));
                reUploadBtn.setVisibility(View.GONE);
                take_upload_video_button.setVisibility(View.VISIBLE);
                uploadVideoBtn.setVisibility(View.VISIBLE);

            }

            // Cleared first so no earlier image stays visible if the thumbnail lookup below
            // throws.
            videoThumbnail.setImageBitmap(null);
            try {
                ArrayList<ThumbnailsClass> thumbnails = skillToEdit.getInstructionalVideo().thumbnails;
                String mediaThumb = thumbnails.get(0).mediaUrl;
                // Starts from the first thumbnail and keeps overwriting on each 16:9 match, so the
                // last 16:9 entry wins; for [4:3 a, 16:9 b, 16:9 c] the URL of c is loaded. An
                // exception here skips both the image and the click handler.
                for (int i = 0; i < thumbnails.size(); i++) {
                    if (thumbnails.get(i).aspectRatio.equalsIgnoreCase("16:9")) {
                        mediaThumb = thumbnails.get(i).mediaUrl;
                    }
                }
                // fit() with centerInside scales the image to the view's bounds without cropping
                // it.
                Picasso.get().load(mediaThumb).placeholder(android.R.color.transparent).fit().centerInside().into(videoThumbnail);
                videoThumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try {
                            ArrayList<VideoMediaClass> videoMediaClasses = skillToEdit.getInstructionalVideo().videoMedia;
                            String linkToPlay = videoMediaClasses.get(0).mediaUrl;
                            // Unlike the thumbnail loop, this stops at the first HLS entry; for
                            // [mp4 a, hls b, hls c] b plays, and with no HLS entry the first media
                            // URL plays.
                            for (int i = 0; i < videoMediaClasses.size(); i++) {
                                if (videoMediaClasses.get(i).type == VideoType.hls) {
                                    linkToPlay = videoMediaClasses.get(i).mediaUrl;
                                    break;
                                }
                            }
                            MyGlobalFunctions.playExoVideo(getActivity(), linkToPlay);

                        } catch (Exception e) {
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Any text change enables Save, even one that restores the original text; the description
        // watcher below does the same.
        skillName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                buttonSave.setEnabled(true);
                buttonSave.setBackground(getResources().getDrawable(R.drawable.blue_btn_selector));
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        skillDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                buttonSave.setEnabled(true);
                buttonSave.setBackground(getResources().getDrawable(R.drawable.blue_btn_selector));
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        take_upload_video_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectVideo only opens the chooser, so selectedVideoUri checked below still
                // holds the previous pick.
                selectVideo();

                // && binds tighter than ||, so this reads (editing a skill pending approval) ||
                // selectedVideoUri == null. When true, Submit is disabled; selectVideo() only opens the
                // chooser, and onActivityResult sets the button state again once a video comes
                // back.
                boolean disableSubmit=skillToEdit != null && skillToEdit.getStatus() == SkillStatus.PendingApproval || selectedVideoUri == null;

                if(disableSubmit){
                    buttonSubmit.setEnabled(false);
                    buttonSubmit.setBackground(getResources().getDrawable(R.drawable.selected_gray));
                }else{
                    buttonSubmit.setEnabled(true);
                    buttonSubmit.setBackground(getResources().getDrawable(R.drawable.blue_btn_selector));
                }

            }
        });

        // Runs after the thumbnail check, so a skill pending approval keeps Submit disabled even
        // when it already has a video.
        if(skillToEdit != null && skillToEdit.getStatus() == SkillStatus.PendingApproval){
            buttonSubmit.setEnabled(false);
            buttonSubmit.setBackground(getResources().getDrawable(R.drawable.selected_gray));
        }



        return rootView;
    }

    /**
     * For a new skill, isSubmit is set before createNewSkill so that the "OK" status of a later
     * upload leads to an approval request in onVideoStatusChange.
     */
    private void callSaveAndSubmitFunction() {
        if (skillToEdit != null) {
            // The edited name and description are stored first, as plain Save stores them; the
            // upload or the approval request follows once they are saved.
            updateSkillInfo(new Runnable() {
                @Override
                public void run() {
                    // A video picked on this screen is uploaded to the skill's InstructionalVideo
                    // sub-resource; without one the stored skill goes straight to approval.
                    if (isNewVideoSelected) {
                        Intent intent = new Intent();
                        intent.putExtra("EXTRA_HREF", skillToEdit.getHref());

                        // In edit mode skillItem is skillToEdit, so the model carries the edited
                        // skill's href and status.
                        PlayerSkillModel playerSkillModel=new PlayerSkillModel();
                        playerSkillModel.setHref(skillItem.getHref());
                        playerSkillModel.setStatus(skillItem.getStatus());

                        intent.putExtra("EXTRA_SKILL", playerSkillModel);
                        intent.putExtra("EXTRA_PATH", pathSkillsItem);
                        intent.putExtra("EXTRA_SKILL_POSITION", position);
                        VideoUploadsService.saveAndCompress(AddSkillsChallengeFragment.this, skillToEdit.getHref() + "/InstructionalVideo", getActivity(), selectedVideoUri, intent, skillName.getText().toString(), null);
                        // Set after handing off the upload, and read when the "OK" status arrives
                        // in onVideoStatusChange.
                        isSubmit = true;

                    } else {
                        submitForApproval(skillToEdit);
                    }
                }
            });
        } else {

            isSubmit = true;
            createNewSkill(skillName.getText().toString(), skillDesc.getText().toString());
        }
    }

    private void callButtonSaveFunction() {

        // A plain save never asks for approval, so a finished upload only refreshes the info
        // screen.
        isSubmit = false;
        if (skillToEdit != null) {
            updateSkillInfo(new Runnable() {
                @Override
                public void run() {
                    // selectedVideoUri is set in onActivityResult together with
                    // isNewVideoSelected, so a video picked on this screen is uploaded here as
                    // well.
                    if (selectedVideoUri != null) {
                        Intent intent = new Intent();
                        intent.putExtra("EXTRA_HREF", skillItem.getHref());

                        PlayerSkillModel model=new PlayerSkillModel();
                        model.setHref(skillItem.getHref());
                        // This path takes the status from the path item, while the submit path
                        // takes it from the skill.
                        model.setStatus(pathSkillsItem.getStatus());

                        intent.putExtra("EXTRA_SKILL", model);
                        intent.putExtra("EXTRA_PATH",pathSkillsItem);
                        intent.putExtra("EXTRA_SKILL_POSITION",position);
                        VideoUploadsService.saveAndCompress(AddSkillsChallengeFragment.this, skillItem.getHref() + "/InstructionalVideo", getActivity(), selectedVideoUri, intent, skillName.getText().toString(), null);
                        // The screen is left right after the upload is handed to
                        // VideoUploadsService, without waiting for its result.
                        getActivity().getSupportFragmentManager().popBackStackImmediate();
                    } else {
                        getActivity().getSupportFragmentManager().popBackStackImmediate();
                    }
                }
            });
        } else {
            // The same call as Submit but with isSubmit false; a video picked for the new skill is
            // still uploaded, with EXTRA_APPROVE set in createNewSkill.
            createNewSkill(skillName.getText().toString(), skillDesc.getText().toString());
        }
    }

    /** Stores the edited name and description of skillToEdit, then runs saved. */
    private void updateSkillInfo(final Runnable saved) {
        // The update is built from the form as it is when the button is pressed; later edits are
        // not included.
        SkillUpdate skillUpdate = new SkillUpdate();
        skillUpdate.setName(skillName.getText().toString());

        skillUpdate.setDescription(skillDesc.getText().toString());

        // A new RestApi is created for every call and replaces the field, which the background
        // task reads.
        api = new RestApi(getActivity());
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "Loading..", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            // The exception text goes straight into the alert; a failure while
                            // showing it is only logged.
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "" + e.getMessage());

                        } catch (Exception e1) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        try {
                            Response res = (Response) result;
                            // Both 200 and 204 count as success and only then does the caller's
                            // follow-up run. A 400 shows the body's "message" when present; any
                            // other code, or a body that fails to parse, shows the generic error
                            // text or is only logged.
                            if (res.code() == 200 || res.code() == 204) {
                                saved.run();
                            } else {
                                if(res.code() == 400) {
                                    JSONObject jsonObject = new JSONObject(res.errorBody().string());
                                    if(jsonObject.has("message"))MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jsonObject.getString("message"));
                                    else MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                }else MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // execute() blocks until the server answers, which is why the call sits in
                        // backgroundTask rather than on the calling thread.
                        Response response = api.updateSkillInfo(skillToEdit.getHref(), skillUpdate).execute();
                        return response;
                    }
                });
            }
        });
    }
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Log.d("onActivityRes", "Add skill challenge fragment " + " " + requestCode + " " + resultCode);

        // 1 is the request code passed to takeOrSelectVideoDialog and startCamera, so results of
        // both the chooser and the camera arrive here.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                 // Falls back to the URI reported through the take-or-select listener when the
                 // result Intent is null or carries no data URI; otherwise the Intent's data replaces it.
                 selectedVideoUri = uriGlobal;
                if (data != null && data.getData() != null) {
                    selectedVideoUri = data.getData();
                }

                // Tells Submit in edit mode to upload this video before asking for approval.
                isNewVideoSelected = true;

                Toast.makeText(getActivity(), "Video is selected", Toast.LENGTH_LONG).show();

                // A skill pending approval keeps Submit disabled even with a new video; Save still
                // turns on so the video can be stored.
                if(skillToEdit != null && skillToEdit.getStatus() == SkillStatus.PendingApproval ){
                    buttonSubmit.setEnabled(false);
                    buttonSubmit.setBackground(getResources().getDrawable(R.drawable.selected_gray));
                } else{
                    buttonSubmit.setEnabled(true);
                    buttonSubmit.setBackground(getResources().getDrawable(R.drawable.blue_btn_selector));
                }


                buttonSave.setEnabled(true);
                buttonSave.setBackground(getResources().getDrawable(R.drawable.blue_btn_selector));

            } else if (resultCode != Activity.RESULT_CANCELED) {
                // Only a result other than OK or CANCELED drops the selection. Cancelling keeps
                // the earlier pick, so choosing video A, reopening the chooser and cancelling
                // still leaves A selected.
                selectedVideoUri = null;
                buttonSubmit.setEnabled(false);
                buttonSubmit.setBackground(getResources().getDrawable(R.drawable.selected_gray));

            }
        }

    }

    private void show_dialog() {
        // The dialog is shown before its views are looked up; setContentView has already inflated
        // them, so findViewById finds the image view.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.coach_skills_academy_dialog);
        dialog.show();
        final ImageView imgVideo = (ImageView) dialog.findViewById(R.id.video);
        imgVideo.setImageBitmap(null);
        ImageDoneDownloadingListener imageDoneDownloadingListener = new ImageDoneDownloadingListener() {
            @Override
            public void onImageDownloaded(int id, boolean succeed, Bitmap bitmap, String imageUrl) {
                imgVideo.setImageBitmap(bitmap);

            }
        };
        // The listener receives a string in res, which goes to ImageDownloader, and the downloaded
        // bitmap is placed in the dialog through the download listener above.
        VideoStatusListener addVideo = new VideoStatusListener() {
            @Override
            public void onVideoStatusChange(String res, Activity activity) {

                new ImageDownloader(getActivity(), imageDoneDownloadingListener, "149680111", 200, true).execute(res);
            }
        };
        MyGlobalFunctions.getImageFromVimeoVideo(getActivity(), "149680111", addVideo);
        // Tapping the image plays the video with the same constant id used to fetch the thumbnail,
        // so picture and playback match.
        imgVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyGlobalFunctions.playVimeoVideo(getActivity(), "149680111");

            }
        });
    }

    /**
     * Inside this method skillName and skillDesc are the String parameters, not the EditText
     * fields of the same names.
     */
    private void createNewSkill(String skillName, String skillDesc) {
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

                        } catch (Exception ee) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        try {
                            Response<SkillClass> res = (Response<SkillClass>) result;
                            // Only 201 and 204 count as success here. The reply body becomes
                            // skillItem, so the upload href and a later approval refer to the
                            // newly created skill.
                            if (res.code() == 201 || res.code() == 204) {
                                skillItem = res.body();
                                if (selectedVideoUri != null) {
                                    Intent intent = new Intent();
                                    intent.putExtra("EXTRA_HREF", skillItem.getHref());

                                    PlayerSkillModel model=new PlayerSkillModel();
                                    model.setHref(skillItem.getHref());
                                    model.setStatus(pathSkillsItem.getStatus());

                                    intent.putExtra("EXTRA_SKILL", model);
                                    intent.putExtra("EXTRA_PATH", pathSkillsItem);
                                    intent.putExtra("EXTRA_SKILL_POSITION", position);
                                    // Set on every upload started from creation, whether it came
                                    // from Save or from Submit.
                                    intent.putExtra("EXTRA_APPROVE", true);
                                    VideoUploadsService.saveAndCompress(AddSkillsChallengeFragment.this, skillItem.getHref() + "/InstructionalVideo", getActivity(), selectedVideoUri, intent, skillName, null);

                                } else {
                                    // With no video the new skill is created and the screen is
                                    // left.
                                    getActivity().getSupportFragmentManager().popBackStackImmediate();

                                }
                            } else {
                                // Error handling matches updateSkillInfo: the message from a 400
                                // body when present, otherwise the generic error text.
                                if(res.code() == 400) {
                                    JSONObject jsonObject = new JSONObject(res.errorBody().string());
                                    if(jsonObject.has("message"))MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jsonObject.getString("message"));
                                    else MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                }else MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        Response response = api.createNewSkillInPath(pathSkillsItem.getHrefId(), skillName, skillDesc, 0).execute();
                        return response;
                    }
                });
            }
        });

    }

    @Override
    public void onVideoStatusChange(final String res, final Activity activity) {
        // Only an "OK" status, compared case-insensitively, changes anything; every other status
        // is only logged.
        Log.d("STAT_VIDEO_ADD", res + " isSubmit " + isSubmit);
        // Upload finished: submit for approval or refresh the info screen
        if (res.equalsIgnoreCase("OK")) {
            // The approval goes through SkillChallengeInfoFragment, and only while that screen
            // exists and is visible; otherwise the finished upload sends no approval request from
            // here.
            if (isSubmit && SkillChallengeInfoFragment.getInstance() != null && SkillChallengeInfoFragment.getInstance().isVisible()) {
                // A Handler built with no arguments uses the current thread's Looper, so the
                // request starts after the current message finishes.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isApprovalRequestRunning) {
                            // Set before the request is sent so further "OK" statuses do not send
                            // it again; it is never reset, which also stops submitForApproval on
                            // this fragment from doing anything afterwards.
                            isApprovalRequestRunning = true;
                            SkillChallengeInfoFragment.getInstance().submitForApproval(skillItem.getHref());
                        }
                    }
                });

            } else if (SkillChallengeInfoFragment.getInstance() != null && SkillChallengeInfoFragment.getInstance().isVisible()) {

                // A plain save only reloads the visible info screen so it shows the new data.
                SkillChallengeInfoFragment.getInstance().initialiseScreen("", null);
            }
        }
    }

    private void selectVideo() {
        // Uses the request code 1 that onActivityResult checks. A null URI from the listener keeps
        // the earlier uriGlobal, and prepareOverlay is set so that onStop starts the overlay
        // service.
        MyGlobalFunctions.takeOrSelectVideoDialog(this, getActivity(), 1, 1, new VideoURIListener() {
            @Override
            public void getVideoURI(Uri uriVideo) {
                if(uriVideo!=null) uriGlobal=uriVideo;
                Log.d("GLOBAL_URI",uriGlobal+"..");
                prepareOverlay=true;
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        // Only request code 123 is handled here; other codes go to the superclass.
        if (requestCode == 123) {
            // Both of the first two results must be granted; a shorter array or any denial shows a
            // message and leaves the screen.
            if (grantResults.length > 1 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)&&(grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                MyGlobalFunctions.startCamera(this, getActivity(), 1, new VideoURIListener() {
                    @Override
                    public void getVideoURI(Uri uriVideo) {
                        if(uriVideo!=null) uriGlobal=uriVideo;
                        prepareOverlay=true;
                        // Marks that the camera was started from the permission result, so
                        // onResume does not stop the overlay service until onStop clears the flag.
                        permissionRequest=true;
                    }
                });
            } else {
                Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        }else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    /**
     * Sends the approval request for the given skill and leaves the screen on 200, 201 or 204.
     * Nothing is sent once isApprovalRequestRunning is true.
     */
    public void submitForApproval(final SkillClass skill) {
        api = new RestApi(getContext());
        if(!isApprovalRequestRunning) {
            api.checkInternet(new Runnable() {
                @Override
                public void run() {
                    BackgroundWorker.run(getActivity(), "Loading..", new BackgroundWorker.TaskHandler() {
                        @Override
                        public void onError(Exception e) {
                            try {
                                e.printStackTrace();
                                // Errors are shown only when isSubmit is false; during a submit
                                // they are only logged.
                                if(!isSubmit) MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message) + " " + e.getMessage());
                            } catch (Exception e1) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onComplete(Object result) {
                            try {
                                Response res = (Response) result;
                                if (res.code() == 200 || res.code() == 201 || res.code() == 204) {
                                    // Any success code closes the screen; failures leave it open
                                    // so the coach can try again.
                                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                                } else {
                                    if(!isSubmit) {
                                        JSONObject jsonObject = new JSONObject(res.errorBody().string());
                                        if(jsonObject.has("message"))MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jsonObject.getString("message"));
                                        else MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                    }
                                }
                            } catch (Exception e) {
                                // A body that fails to parse falls back to the generic error text,
                                // again only when isSubmit is false.
                                if(!isSubmit) MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                            }
                        }

                        @Override
                        public Object backgroundTask() throws Exception {
                            Response res = api.sentSkillApproval(skill.getHref()).execute();
                            return res;
                        }
                    });
                }
            });
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen stops the overlay service and clears prepareOverlay unless the
        // camera was started from the permission result.
        if(!permissionRequest) {
            MyGlobalFunctions.stopCameraOverlayService(getActivity());
            prepareOverlay = false;
        }
    }

}
