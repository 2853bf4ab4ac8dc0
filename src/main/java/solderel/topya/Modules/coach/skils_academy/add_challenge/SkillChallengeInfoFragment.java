/*
 * Shows one coach skill challenge by fetching the skill from the backend, filling in its name,
 * description, path title and video thumbnail, and setting a coloured status banner and two action
 * buttons to match the skill's review status. onCreateView registers a receiver for video upload
 * broadcasts and calls initialiseScreen. That method runs again when the receiver fires, every 10
 * seconds while the skill has no instructional video, and after a successful approval request. The
 * fetched skill is kept in currentPathSkillItem, which the button handlers, the edit dialogs and
 * statusLayoutUpdate all share. statusLayoutUpdate also writes the button labels that the click
 * handlers compare against to choose between editing, publishing and saving. selectVideo sets
 * prepareOverlay so that onStop starts a camera overlay service, and onResume stops it again.
 */
package solderel.topya.Modules.coach.skils_academy.add_challenge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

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
import solderel.topya.listeners.VideoURIListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.service.VideoUploadsService;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;
import solderel.topya.views.PerfectThumbnailView;

/**
 * ButterKnife injects the views below in onCreateView, and unbinder.unbind() in onDestroy releases
 * them.
 */
public class SkillChallengeInfoFragment extends Fragment {

    /**
     * Holds the last instance built by newInstance and is what getInstance returns.
     * initialiseScreen does nothing while this is null, so a fragment created without newInstance
     * loads nothing unless another instance was created earlier.
     */
    private static SkillChallengeInfoFragment fragment;
    @BindView(R.id.mToolbar)
    public ToolbarModule mToolbar;

    @BindView(R.id.progress_layout)
    public LinearLayout skillStatusLayout;

    @BindView(R.id.progress_icon)
    public ImageView skillStatusIcon;

    @BindView(R.id.progress_txt)
    public TextView skillStatusTxt;

    @BindView(R.id.progress_txt_tip)
    public TextView skillStatusTexTip;

    @BindView(R.id.reupload_btn)
    public TextView reuploadSkillVideoBtn;

    @BindView(R.id.button_cancel)
    public Button cancelBtn;

    @BindView(R.id.button_save)
    public Button saveBtn;

    @BindView(R.id.txt_btns_layout)
    public LinearLayout txtButtonsLayout;

    @BindView(R.id.btn_container)
    public LinearLayout btnContainer;

    @BindView(R.id.button_save_submit)
    public Button submitBtn;

    @BindView(R.id.edit_this)
    public TextView pleaseEditThis;

    @BindView(R.id.txtName)
    public TextView pathTitle;

    @BindView(R.id.textPoints)
    public TextView textPoints;

    @BindView(R.id.skill_challenge_name)
    public TextView skillChallengeDesc;

    @BindView(R.id.badgeName)
    public TextView badgeName;

    @BindView(R.id.video_thumbnail)
    public ImageView videoThumbnail;

    @BindView(R.id.play_overlay)
    public ImageView playIcon;

    /**
     * Passed together with progressBarUploading to the status listener that initialiseScreen
     * starts for the skill's instructional video.
     */
    @BindView(R.id.videoUploadingStatus)
    public PerfectThumbnailView videoUploadingStatus;

    @BindView(R.id.edit_path_title)
    public TextView editSkillTitleBtn;

    @BindView(R.id.edit_desc_btn)
    public TextView editSkillDescBtn;

    @BindView(R.id.progressBar1)
    public ProgressBar progressBarUploading;

    private User userMain;

    /**
     * Starts as an empty SkillClass so the first pass of initialiseScreen can read a name and
     * description before any fetch. Each completed fetch replaces it, and every button handler and
     * edit dialog reads it at click time.
     */
    private SkillClass currentPathSkillItem = new SkillClass();
    public HashMap<String, Bitmap> bmpImages = new HashMap<String, Bitmap>();
    /**
     * Request codes passed to the take-or-select video dialog; onActivityResult only logs them.
     */
    private static final int CAMERA_REQUEST = 100;
    private static final int GALLERY_REQUEST = 200;
    /**
     * Holds the last video Uri reported by the picker listener in selectVideo.
     */
    private Uri uriGlobal;

    /**
     * Copied into finalSkillStatus on each initialiseScreen call and sent as EXTRA_SKILL_STATUS
     * when the Save button reads Edit.
     */
    String skillStatus = "";
    private Bundle args;
    private Unbinder unbinder;
    private View rootView;
    private RestApi api;
    private boolean submitApprove;
    /**
     * Skill href used for the fetch when no EXTRA_SKILL is given. If neither EXTRA_SKILL nor
     * EXTRA_HREF is present, it keeps its previous value, which starts as an empty string.
     */
    private String pathHref = "";
    /**
     * Upload-status receiver, registered in onCreateView and unregistered in onDestroy.
     */
    private Receiver myReceiver;
    /**
     * Set by selectVideo so that onStop starts the camera overlay service once; onStop and
     * onResume both clear it.
     */
    private boolean prepareOverlay = false;

    /**
     * Creates the fragment with the given arguments and also stores it in the static slot that
     * getInstance reads, replacing any earlier instance.
     */
    public static SkillChallengeInfoFragment newInstance(Bundle bundle) {
        fragment = new SkillChallengeInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns the last instance made by newInstance, or null if none has been made.
     */
    public static SkillChallengeInfoFragment getInstance() {
        return fragment;
    }


    /**
     * Unregisters the receiver before unbinding the views. The try catches failures from
     * unregisterReceiver, or from a null activity, so that unbind still runs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (myReceiver != null) {
                getActivity().unregisterReceiver(myReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        unbinder.unbind();
    }

    /**
     * Starts the camera overlay service only if selectVideo has run since the last resume.
     * Clearing the flag first means a second stop does not start it again.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (prepareOverlay) {
            prepareOverlay = false;
            // opening overlay on hold...
            MyGlobalFunctions.startCameraOverlayService(getActivity());
        }
    }

    /**
     * The views must be bound before initialiseScreen runs, because it writes to them straight
     * away.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = inflater.inflate(R.layout.coach_skills_academy_add_skill_challenge, container, false);
        unbinder = butterknife.ButterKnife.bind(this, rootView);

        // for user info
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
        mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.SIMPLE);
        // Marks the skills tab as the selected one in the bottom navigation.
        BaseFragmentUtil.updateBottomNavigation(getActivity(), this, R.id.navigation_skills);

        mToolbar.setTitle("ADD SKILL");

        // Unregisters any receiver left from an earlier view of this fragment before registering a
        // new one, so the fragment has only one receiver listening for upload broadcasts.
        IntentFilter filter = new IntentFilter(VideoUploadsService.mBroadcastStringAction);
        if (myReceiver != null) {
            getActivity().unregisterReceiver(myReceiver);
        }
        myReceiver = new Receiver();
        getActivity().registerReceiver(myReceiver, filter);
        initialiseScreen("Loading..", null);

        return rootView;
    }

    /**
     * The bundle comes from newArgs if given, else the fragment arguments, else an empty bundle.
     * With an empty bundle the reads below give null skill and path, position 0 and approve false.
     */
    public void initialiseScreen(final String loadingMessage, Bundle newArgs) {

        if (newArgs != null) {
            this.args = newArgs;
        } else {
            if (getArguments() != null) {
                this.args = getArguments();
            } else {
                this.args = new Bundle();
            }
        }

        Log.d("INIT_DETAILS", "" + loadingMessage + " ok");

        // Skips all work while the fragment is detached or before any instance exists. This
        // covers, for example, a 10-second reload that fires after the fragment has left its
        // activity.
        if (getActivity() != null && getInstance() != null) {

            // Extras are read again on every call. The receiver, the poll and submitForApproval
            // all pass null, so they reuse the fragment arguments.
            final PlayerSkillModel pathSkillItem = (PlayerSkillModel) args.getSerializable("EXTRA_SKILL");
            final int position = args.getInt("EXTRA_SKILL_POSITION", 0);
            final PathSkillsItem pathItem = (PathSkillsItem) args.getSerializable("EXTRA_PATH");

            // pathHref is taken only when no skill object was passed; when a skill is given, its
            // own href drives the fetch.
            if (pathSkillItem == null && args.containsKey("EXTRA_HREF")) {
                pathHref = args.getString("EXTRA_HREF");
            }

            // Snapshot for the Edit click handler, which runs later and can only capture a final
            // local.
            final String finalSkillStatus = skillStatus;
            submitApprove = args.getBoolean("EXTRA_APPROVE");

            // Clears the old image so a refresh does not show it while the fetch runs;
            // getVideoThumbnail sets the new one.
            videoThumbnail.setImageBitmap(null);

            // These first fills use the skill from the previous fetch, or the empty SkillClass on
            // the first call, so the screen shows text before the response arrives. If pathItem is
            // null, the exception is caught and the title becomes empty.
            try {
                pathTitle.setText(pathItem.getName());
            } catch (Exception e) {
                pathTitle.setText("");
            }
            try {
                // Shows the position as given: EXTRA_SKILL_POSITION 3 gives "Skill 3", and a
                // missing extra gives "Skill 0".
                textPoints.setText("Skill " + position);
            } catch (Exception e) {
                textPoints.setText("Skill");
            }
            try {
                badgeName.setText(currentPathSkillItem.getName());
            } catch (Exception e) {
                badgeName.setText("");
            }
            try {
                skillChallengeDesc.setText(currentPathSkillItem.getDescription());
            } catch (Exception e) {
                skillChallengeDesc.setText("");
            }

            // Each initialiseScreen call replaces this listener, so only one re-upload handler is
            // attached at a time.
            reuploadSkillVideoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectVideo();
                }
            });


            // Watches the skill's instructional video resource, whose path is the skill href plus
            // /InstructionalVideo, and reports into the progress bar and status view. It starts
            // only when a skill object with an href was passed, and it starts again on every
            // initialiseScreen call.
            if (pathSkillItem != null) {
                try {
                    if (pathSkillItem.getHref() != null) {
                        MyGlobalFunctions.startStatusListener(getActivity(), pathSkillItem.getHref() + "/InstructionalVideo", progressBarUploading, videoUploadingStatus);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // request
            api = new RestApi(getActivity());
            // The fetch runs in backgroundTask, and onComplete receives the Retrofit Response it
            // returns; onError shows the exception message in a dialog.
            api.checkInternet(new Runnable() {
                @Override
                public void run() {
                    BackgroundWorker.run(getActivity(), loadingMessage, new BackgroundWorker.TaskHandler() {
                        @Override
                        public void onError(Exception e) {
                            try {
                                e.printStackTrace();
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "" + e.getMessage());
                            } catch (Exception ee) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onComplete(Object result) {
                            try {
                                Response response = (Response) result;
                                // Serialising the body with Gson and parsing it back turns
                                // whatever object Retrofit produced into a SkillClass. An
                                // unsuccessful Retrofit response has a null body, which makes
                                // currentPathSkillItem null. The steps below then throw and end in
                                // the outer catch, after the title has been set.
                                currentPathSkillItem = new Gson().fromJson(new Gson().toJson(response.body()), SkillClass.class);
                                // set screen text data
                                try {
                                    pathTitle.setText(pathItem.getName());
                                } catch (Exception e) {
                                    pathTitle.setText("");
                                }
                                try {
                                    textPoints.setText("Skill " + position);
                                } catch (Exception e) {
                                    textPoints.setText("Skill");
                                }
                                try {
                                    badgeName.setText(currentPathSkillItem.getName());
                                } catch (Exception e) {
                                    badgeName.setText("");
                                }
                                try {
                                    skillChallengeDesc.setText(currentPathSkillItem.getDescription());
                                } catch (Exception e) {
                                    skillChallengeDesc.setText("");
                                }

                                // Loads the thumbnail when a video exists; otherwise it schedules
                                // a reload in 10 seconds. Every reload repeats this check, so the
                                // screen keeps polling until the server returns an instructional
                                // video.
                                if (currentPathSkillItem.getInstructionalVideo() != null) {
                                    getVideoThumbnail();
                                } else {
                                    refreshAgainIfVideoIsProcesing("");
                                }

                                // statusLayoutUpdate calls getResources, so it runs only while the
                                // fragment is still attached after the fetch.
                                if (currentPathSkillItem != null && getActivity() != null) {
                                    statusLayoutUpdate(currentPathSkillItem);
                                }

                                // Shows the play icon only when at least one media entry exists. A
                                // null instructional video throws here and leaves the icon as it
                                // was.
                                try {
                                    if (currentPathSkillItem.getInstructionalVideo().videoMedia == null
                                            || currentPathSkillItem.getInstructionalVideo().videoMedia.isEmpty()) {
                                        playIcon.setVisibility(View.INVISIBLE);
                                    } else {
                                        playIcon.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception e) {
                                }

                                // Reads currentPathSkillItem when clicked. An empty media list
                                // throws on get(0), so the click does nothing.
                                videoThumbnail.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            // prefer the HLS stream, otherwise the first available media
                                            ArrayList<VideoMediaClass> video = currentPathSkillItem.getInstructionalVideo().videoMedia;
                                            String urlToPlay = video.get(0).mediaUrl;
                                            // The break makes the first HLS entry win: media [mp4,
                                            // hls, hls] plays index 1, and [mp4] plays index 0.
                                            for (int i = 0; i < video.size(); i++) {
                                                if (video.get(i).type == VideoType.hls) {
                                                    urlToPlay = video.get(i).mediaUrl;
                                                    break;
                                                }
                                            }

                                            MyGlobalFunctions.playExoVideo(getActivity(), urlToPlay);

                                        } catch (Exception e) {
                                        }
                                    }
                                });

                                // The edit dialogs only change the TextViews; the backend receives
                                // the new name and description only through the save branch of the
                                // Save button.
                                editSkillTitleBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        editPathTitle(pathTitle);
                                    }
                                });

                                editSkillDescBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        editPathDesc(skillChallengeDesc);
                                    }
                                });

                                // The action depends on the label statusLayoutUpdate gave this
                                // button. "Edit" appears in the PendingApproval, EditsRequested
                                // and fallback states, and "Publish" in Approved; any other label
                                // goes to the save branch.
                                saveBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (saveBtn.getText().toString().equals("Edit")) {

                                            // This local Bundle shadows the args field. It carries
                                            // the fetched skill, the path, the position and the
                                            // status snapshot to AddSkillsChallengeFragment, which
                                            // replaces this fragment in R.id.container.
                                            Bundle args = new Bundle();
                                            args.putString("EXTRA_SKILL_STATUS", finalSkillStatus);
                                            args.putSerializable("EXTRA_EDIT_SKILL", currentPathSkillItem);
                                            args.putSerializable("EXTRA_PATH", pathItem);
                                            args.putInt("EXTRA_SKILL_POSITION", position);

                                            FragmentManager fm = (getActivity()).getSupportFragmentManager();
                                            BaseFragmentUtil.replaceFragment(R.id.container, fm, AddSkillsChallengeFragment.newInstance(args));
                                        } else if (saveBtn.getText().toString().equals("Publish")) {
                                            // publishing

                                            api = new RestApi(getActivity());
                                            // Publishes the fetched skill by its own href, running
                                            // the request in the background so that onComplete
                                            // gets the Response.
                                            api.checkInternet(new Runnable() {
                                                @Override
                                                public void run() {
                                                    BackgroundWorker.run(getActivity(), "Publishing..", new BackgroundWorker.TaskHandler() {
                                                        @Override
                                                        public void onError(Exception e) {
                                                            try {
                                                                e.printStackTrace();
                                                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Something went wrong.. " + e.getMessage());
                                                            } catch (Exception ee) {
                                                                e.printStackTrace();
                                                            }
                                                        }

                                                        @Override
                                                        public void onComplete(Object result) {
                                                            try {
                                                                Response response = (Response) result;
                                                                // Only 200 and 204 count as success; any other code,
                                                                // including 201, takes the error branch.
                                                                if (response.code() == 200 || response.code() == 204) {
                                                                    // Save done....
                                                                    // go back...
                                                                    final Handler handler = new Handler();
                                                                    // After 1.5 seconds the host activity gets RESULT_OK
                                                                    // and this fragment is popped. The getActivity check
                                                                    // skips both if the fragment has already left its
                                                                    // activity.
                                                                    handler.postDelayed(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            if (getActivity() != null) {
                                                                                getActivity().setResult(Activity.RESULT_OK);
                                                                                getActivity().getSupportFragmentManager().popBackStackImmediate();
                                                                            }

                                                                        }
                                                                    }, 1500);
                                                                } else {
                                                                    // Parses the error body as JSON and shows its
                                                                    // message field. A body that is not JSON throws
                                                                    // JSONException, and the catch shows the generic
                                                                    // error string.
                                                                    JSONObject jObjError = new JSONObject(response.errorBody().string());
                                                                    if (jObjError.has("message")) {
                                                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jObjError.getString("message"));
                                                                    } else {
                                                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                                                    }
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                                            }
                                                        }

                                                        @Override
                                                        public Object backgroundTask() throws Exception {
                                                            return api.publishSkill(currentPathSkillItem.getHref()).execute();
                                                        }
                                                    });
                                                }
                                            });


                                        } else {
                                            // save it to backend...

                                            final SkillUpdate newSkillInfo = new SkillUpdate();
                                            // Takes the name and description from the TextViews on
                                            // screen, which hold any text entered through the edit
                                            // dialogs.
                                            newSkillInfo.setName(pathTitle.getText().toString());
                                            newSkillInfo.setDescription(skillChallengeDesc.getText().toString());
                                            api = new RestApi(getActivity());
                                            api.checkInternet(new Runnable() {
                                                @Override
                                                public void run() {
                                                    BackgroundWorker.run(getActivity(), "Loading..", new BackgroundWorker.TaskHandler() {
                                                        @Override
                                                        public void onError(Exception e) {
                                                            try {
                                                                e.printStackTrace();
                                                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "" + e.getMessage());
                                                            } catch (Exception ee) {
                                                                e.printStackTrace();
                                                            }
                                                        }

                                                        @Override
                                                        public void onComplete(Object result) {
                                                            // Any completed response, whatever its code, copies
                                                            // the sent name and description into the local
                                                            // skill, so later edit dialogs open with them.
                                                            try {
                                                                // Saved updated info to skill
                                                                currentPathSkillItem.setName(newSkillInfo.getName());
                                                                currentPathSkillItem.setDescription(newSkillInfo.getDescription());
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }

                                                        @Override
                                                        public Object backgroundTask() throws Exception {
                                                            return api.updateSkillInfo(pathSkillItem.getHref(), newSkillInfo).execute();
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    }
                                });


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public Object backgroundTask() throws Exception {
                            // Addresses the skill by the passed skill's href, or otherwise by
                            // pathHref.
                            return api.getNextHref(pathSkillItem != null ? pathSkillItem.getHref() : pathHref).execute();
                        }
                    });
                }
            }, false);

            // Attached before the fetch completes, so an early tap uses the previous or empty
            // skill. The label reads Edit only in the Approved state; there the tap opens the
            // editor with the same extras as the Save path except EXTRA_SKILL_STATUS, and
            // otherwise it pops this fragment.
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cancelBtn.getText().toString().equals("Edit")) {

                        Bundle args = new Bundle();
                        args.putSerializable("EXTRA_EDIT_SKILL", currentPathSkillItem);
                        args.putSerializable("EXTRA_PATH", pathItem);
                        args.putInt("EXTRA_SKILL_POSITION", position);

                        FragmentManager fm = (getActivity()).getSupportFragmentManager();
                        BaseFragmentUtil.replaceFragment(R.id.container, fm, AddSkillsChallengeFragment.newInstance(args));
                    } else {
                        getActivity().getSupportFragmentManager().popBackStackImmediate();
                    }
                }
            });


        }
    }


    /**
     * Sends the approval request for the given href in the background and does nothing while
     * detached. A 200, 201 or 204 reloads the screen so the banner and buttons show the new
     * status; any other code shows the server's JSON message or the generic error.
     */
    public void submitForApproval(String href) {
        if (getActivity() != null) {
            api = new RestApi(getActivity());
            api.checkInternet(new Runnable() {
                @Override
                public void run() {
                    BackgroundWorker.run(getActivity(), "Loading..", new BackgroundWorker.TaskHandler() {
                        @Override
                        public void onError(Exception e) {
                            try {
                                e.printStackTrace();
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message) + " " + e.getMessage());
                            } catch (Exception ee) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onComplete(Object result) {

                            try {
                                Response response = (Response) result;


                                if (response.code() == 200 || response.code() == 201 || response.code() == 204) {
                                    initialiseScreen("", null);
                                } else {
                                    // A non-JSON error body throws, and the catch below shows the
                                    // generic message.
                                    JSONObject jObjError = new JSONObject(response.errorBody().string());
                                    if (jObjError.has("message")) {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jObjError.getString("message"));
                                    } else {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                    }
                                }

                            } catch (Exception e) {
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                            }

                        }

                        @Override
                        public Object backgroundTask() throws Exception {
                            return api.sentSkillApproval(href).execute();

                        }
                    });
                }
            });
        }
    }


    /**
     * Opens a dialog prefilled with the fetched skill's name. Save writes the input only into the
     * given TextView, and Cancel just dismisses the dialog.
     */
    private void editPathTitle(final TextView pathTitle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Change skill name");
        final EditText input = new EditText(getActivity());
        input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        builder.setView(input);
        input.setText(currentPathSkillItem.getName());
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pathTitle.setText(input.getText().toString());
            }
        });
        builder.show();
    }


    /**
     * Works like editPathTitle, but for the description: Save only changes the TextView, and the
     * save branch of the Save button is what sends it.
     */
    private void editPathDesc(final TextView skillChallengeDesc) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Change description");
        final EditText input = new EditText(getActivity());
        input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        builder.setView(input);
        input.setText(currentPathSkillItem.getDescription());
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                skillChallengeDesc.setText(input.getText().toString());
            }
        });
        builder.show();
    }


    /**
     * Opens the take-or-select video dialog with the gallery and camera request codes and keeps
     * the returned Uri. Setting prepareOverlay right after means the next onStop, when another
     * screen covers this one, starts the overlay service.
     */
    private void selectVideo() {
        MyGlobalFunctions.takeOrSelectVideoDialog(this, getActivity(), GALLERY_REQUEST, CAMERA_REQUEST, new VideoURIListener() {
            @Override
            public void getVideoURI(Uri uri) {
                uriGlobal = uri;
            }
        });
        prepareOverlay = true;
    }

    /**
     * Loads one thumbnail of the instructional video with Picasso. It starts from the first entry
     * and replaces it with each entry whose aspect ratio equals MyGlobalFunctions.IMAGE_SIZE,
     * ignoring case, so the last match wins; for example, ratios [other, match, match] pick index
     * 2. An empty list or a missing video throws, gets logged, and leaves the view cleared.
     */
    public void getVideoThumbnail() {
        videoThumbnail.setImageBitmap(null);

        try {

            ArrayList<ThumbnailsClass> thumbs = currentPathSkillItem.getInstructionalVideo().thumbnails;
            String imgUrl = thumbs.get(0).mediaUrl;
            for (int i = 0; i < thumbs.size(); i++) {
                if (thumbs.get(i).aspectRatio.equalsIgnoreCase(MyGlobalFunctions.IMAGE_SIZE)) {
                    imgUrl = thumbs.get(i).mediaUrl;
                }
            }
            // fit() makes Picasso wait until the view is measured and resize the image to it; the
            // transparent placeholder keeps the view blank while it waits.
            Picasso.get().load(imgUrl).placeholder(android.R.color.transparent).fit().centerInside().into(videoThumbnail);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }


    /**
     * Maps the skill's status to the banner colour, icon, texts and button labels, and those
     * labels decide what the Save and Cancel handlers do. Ready hides the button row and edit
     * hints but leaves the banner texts as they were; a null or unlisted status falls through to
     * "Saved - Incomplete".
     */
    private void statusLayoutUpdate(SkillClass currentPathSkillItem) {

        SkillStatus status = currentPathSkillItem.getStatus();
        if (status != null && status == SkillStatus.Ready) {
            skillStatusLayout.setBackgroundColor(getResources().getColor(R.color.green_dark));
            skillStatusIcon.setImageResource(R.drawable.small_pending_published_green);
            txtButtonsLayout.setVisibility(View.GONE);
            editSkillTitleBtn.setVisibility(View.GONE);
            btnContainer.setVisibility(View.GONE);
            pleaseEditThis.setVisibility(View.GONE);
        } else if (status != null && status == SkillStatus.PendingApproval) {
            skillStatusLayout.setBackgroundColor(getResources().getColor(R.color.orange_dark));
            skillStatusIcon.setImageResource(R.drawable.small_pending_pending_orange);
            skillStatusTxt.setText("Pending approval.");
            skillStatusTexTip.setText("Approvals can take up to 24 hours.");
            txtButtonsLayout.setVisibility(View.GONE);
            editSkillTitleBtn.setVisibility(View.GONE);
            btnContainer.setVisibility(View.VISIBLE);
            pleaseEditThis.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setText("Cancel");
            saveBtn.setVisibility(View.VISIBLE);
            saveBtn.setText("Edit");
            btnContainer.setVisibility(View.VISIBLE);
            submitBtn.setVisibility(View.GONE);
        } else if (status != null && status == SkillStatus.Approved) {
            skillStatusLayout.setBackgroundColor(getResources().getColor(R.color.turquoise_light));
            skillStatusIcon.setImageResource(R.drawable.small_pending_approval);
            skillStatusTxt.setText("Approved - Ready to Publish");
            skillStatusTexTip.setText("Your skill is now ready to publish to players.");
            txtButtonsLayout.setVisibility(View.GONE);
            editSkillTitleBtn.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setText("Edit");
            saveBtn.setVisibility(View.VISIBLE);
            saveBtn.setText("Publish");
            btnContainer.setVisibility(View.VISIBLE);
            submitBtn.setVisibility(View.GONE);
            // In Approved the review message is written, but the view is INVISIBLE, so it keeps
            // its space without showing.
            pleaseEditThis.setVisibility(View.INVISIBLE);
            pleaseEditThis.setText("\u2022 " + currentPathSkillItem.getReviewMessage());
            pleaseEditThis.setTextColor(getResources().getColor(R.color.turquoise_light));
        } else if (status != null && status == SkillStatus.EditsRequested) {
            skillStatusLayout.setBackgroundColor(getResources().getColor(R.color.red_dark));
            skillStatusIcon.setImageResource(R.drawable.small_pending_delete);
            skillStatusTxt.setText("Edits requested.");
            skillStatusTexTip.setText("The system admin has the following edits:");
            txtButtonsLayout.setVisibility(View.GONE);
            editSkillTitleBtn.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setText("Cancel");
            saveBtn.setVisibility(View.VISIBLE);
            saveBtn.setText("Edit");
            btnContainer.setVisibility(View.VISIBLE);
            submitBtn.setVisibility(View.GONE);
            // Only EditsRequested shows the review message, with a bullet in front; a null message
            // would appear as the text "null".
            pleaseEditThis.setVisibility(View.VISIBLE);
            pleaseEditThis.setText("\u2022 " + currentPathSkillItem.getReviewMessage());
            pleaseEditThis.setTextColor(getResources().getColor(R.color.red_dark));
        } else {
            skillStatusLayout.setBackgroundColor(getResources().getColor(R.color.blue_light));
            skillStatusIcon.setImageResource(R.drawable.small_pending_blue);
            skillStatusTxt.setText("Saved - Incomplete.");
            skillStatusTexTip.setText("Finish your skill and submit for approval.");
            txtButtonsLayout.setVisibility(View.GONE);
            editSkillTitleBtn.setVisibility(View.GONE);
            btnContainer.setVisibility(View.VISIBLE);
            submitBtn.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setText("Cancel");
            saveBtn.setVisibility(View.VISIBLE);
            saveBtn.setText("Edit");
            pleaseEditThis.setVisibility(View.GONE);
        }

    }

    /**
     * Schedules one initialiseScreen call after 10 seconds when the argument is empty or contains
     * video-processing. The call in initialiseScreen passes an empty string, so it always
     * schedules. The no-argument Handler posts to the calling thread's Looper.
     */
    private void refreshAgainIfVideoIsProcesing(String videoProcessing) {
        try {
            if (videoProcessing.equals("") || videoProcessing.contains("video-processing")) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // reload the screen after 10s
                        initialiseScreen("", null);
                    }
                }, 10000L);
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Only logs the request and result codes; no result is handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("onActivityRes", "Skill challenge info fragment  " + requestCode + " " + resultCode);
    }


    /**
     * Stops the camera overlay service each time the fragment becomes visible and clears
     * prepareOverlay. A later stop therefore starts the overlay only if selectVideo runs again.
     */
    @Override
    public void onResume() {
        super.onResume();
        MyGlobalFunctions.stopCameraOverlayService(getActivity());
        prepareOverlay = false;
    }

    /**
     * Reloads the screen on an upload broadcast, at most once every 1.5 seconds. The first
     * broadcast clears canCallRefreshActivity and a delayed task sets it back, so broadcasts in
     * between are dropped; for example, broadcasts at 0 s, 0.5 s and 2 s cause reloads at 0 s and
     * 2 s.
     */
    private class Receiver extends BroadcastReceiver {
        private boolean canCallRefreshActivity = true;

        @Override
        public void onReceive(final Context context, Intent intent) {
            if (canCallRefreshActivity) {
                Log.d("status listeners", "onReceive");
                canCallRefreshActivity = false;
                initialiseScreen("Loading..", null);
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        canCallRefreshActivity = true;
                    }
                }, 1500);
            }
        }
    }

}
