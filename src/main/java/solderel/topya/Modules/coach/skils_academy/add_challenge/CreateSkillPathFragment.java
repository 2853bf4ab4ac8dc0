/*
 * Lets a coach create a skill path from a required name, an optional description and an optional
 * video, then post it to the API on a background worker. The video's URI arrives in two steps: a
 * picker or camera listener stores it in `uriGlobal`, then `onActivityResult` for request code 1
 * settles `selectedVideoUri`, which `createNewSkillsPath` reads. On HTTP 201 the new path item
 * either goes with the video to `VideoUploadsService` or is handed to `EditPathFragment` when
 * there is no video. The `prepareOverlay` and `permissionRequest` flags link the video launch to
 * `onStop` and `onResume`, which start and stop the camera overlay service. Upload status strings
 * come back through `onVideoStatusChange`.
 */
package solderel.topya.Modules.coach.skils_academy.add_challenge;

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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.net.HttpURLConnection;

import org.json.JSONObject;

import retrofit2.Response;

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
import solderel.topya.service.VideoUploadsService;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.ImageDownloader;
import solderel.topya.utils.KeyBoard;
import solderel.topya.utils.MyGlobalFunctions;

public class CreateSkillPathFragment  extends Fragment implements VideoStatusListener {

    /**
     * Holds the instance most recently built by `newInstance`; `getInstance` returns it, and it is
     * null until `newInstance` has run once.
     */
    private static CreateSkillPathFragment fragment;
    private RestApi api;

    private User userMain;
    private Uri selectedVideoUri;
    private String selectedVideoPath = null;
    private Unbinder unbinder;
    private boolean prepareOverlay = false;
    private boolean permissionRequest = false;

    @BindView(R.id.button_save)
    public Button buttonSave;

    @BindView(R.id.take_upload_video_button)
    public TextView take_upload_video_button;

    @BindView(R.id.txtPathName)
    public EditText textViewPathName;

    @BindView(R.id.mainRelativeLayout)
    public ScrollView relativeLayout;

    @BindView(R.id.toolbar_actionbar)
    public ToolbarModule mToolbar;

    @BindView(R.id.txtPathDescription)
    public EditText txtPathDescription;

    @BindView(R.id.info_dialog)
    public ImageView infoDialog;

    private Intent skillIntent;
    PathSkillsItem pathItem;

    /**
     * Each call replaces the static reference, so `getInstance` only ever sees the latest
     * fragment.
     */
    public static CreateSkillPathFragment newInstance(Bundle args) {
        fragment = new CreateSkillPathFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static CreateSkillPathFragment getInstance(){
        return fragment;
    }

    /**
     * Unbinding through the ButterKnife unbinder sets every bound view field back to null, so no
     * view field may be used after this point.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View fragmentView = inflater.inflate(R.layout.coach_skills_add_new_challenge, container, false);
        // Binding must come before any `@BindView` field below is touched, or those fields are
        // still null.
        unbinder =   ButterKnife.bind(this,fragmentView);

        // The stored user feeds the toolbar and supplies the href sent with the create request,
        // and `onResume` reloads it.
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
        mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.SIMPLE);
        BaseFragmentUtil.updateBottomNavigation(getActivity(), this, R.id.navigation_skills);
        mToolbar.setTitle("ADD SKILL PATH");

        // Touching the scroll view hides the keyboard. Returning false leaves the touch unconsumed
        // so scrolling still works, and any failure while hiding is swallowed.
        relativeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    KeyBoard.hide(getActivity());
                }catch (Exception e){

                }
                return false;
            }
        });
        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty name is rejected; a whitespace-only name passes, and the
                // description may be empty.
                if(!textViewPathName.getText().toString().isEmpty()){
                    createNewSkillsPath(textViewPathName.getText().toString(),txtPathDescription.getText().toString());
                }else{
                    Toast.makeText(getActivity(),"Missing Path Name",Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Only the save button's look changes with the name field (gray when empty, blue
        // otherwise); the button stays clickable and the check in `onClick` does the real
        // guarding.
        textViewPathName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().isEmpty()) {
                    // `Context.getDrawable(int)` needs API 21, so older devices fall back to
                    // `setBackgroundResource` with the same drawable.
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                        buttonSave.setBackground(getActivity().getDrawable(R.drawable.gray_boarder_button));
                    }else{
                        buttonSave.setBackgroundResource(R.drawable.gray_boarder_button);
                    }
                    buttonSave.setTextColor( ContextCompat.getColor(getActivity(),R.color.darker_gray));
                } else {
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                        buttonSave.setBackground(getActivity().getDrawable(R.drawable.blue_btn_selector));
                    }else{
                        buttonSave.setBackgroundResource(R.drawable.blue_btn_selector);
                    }
                    buttonSave.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
                }
            }
        });

        // The listener stores a non-null URI in `uriGlobal` and keeps the previous one on null. It
        // always arms `prepareOverlay`, so the next `onStop`, when the picker or camera takes the
        // screen, starts the overlay service.
        take_upload_video_button.setOnClickListener(v -> {
            MyGlobalFunctions.takeOrSelectVideoDialog(this,getActivity(),1,1, new VideoURIListener() {

                @Override
                public void getVideoURI(@Nullable Uri uri) {
                    if(uri!=null){
                        uriGlobal = uri ;
                    }

                     prepareOverlay = true;
                }
            });
        });

        infoDialog.setOnClickListener(v -> show_dialog());

        return fragmentView;
    }

    /**
     * Last non-null video URI reported by a listener; `onActivityResult` uses it when the returned
     * Intent carries no data.
     */
    Uri uriGlobal ;

    /**
     * For request 123, both of the first two results must be granted. The camera then starts with
     * request code 1, and `permissionRequest` is set so the next `onResume` does not stop the
     * overlay service. A refusal toasts and pops the back stack, leaving this screen.
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 123:
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    MyGlobalFunctions.startCamera(CreateSkillPathFragment.this,getActivity(),1, new VideoURIListener() {
                        @Override
                        public void getVideoURI(@Nullable Uri uri) {
                            if(uri!=null){
                                uriGlobal = uri ;
                            }
                            prepareOverlay = true;
                            permissionRequest = true;

                        }
                    });

                } else {
                    Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Only request code 1 is handled. A cancelled or failed result clears `selectedVideoUri`, so
     * cancelling a second pick drops a video chosen earlier.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // Start from the listener URI, since a camera capture may return no Intent. When
                // an Intent carries data, its getData() wins.
                selectedVideoUri = uriGlobal ;
                if (data != null && data.getData() != null) {
                    selectedVideoUri = data.getData();
                }
                Toast.makeText(getActivity(), "Video is selected", Toast.LENGTH_LONG).show();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                selectedVideoUri = null;
            } else {
                selectedVideoUri = null;
            }
            // Reapplies the same gray/blue rule as the name field's watcher, so the button matches
            // the current name after returning from the video screen.
            if (textViewPathName.getText().toString().isEmpty()) {
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                    buttonSave.setBackground(getActivity().getDrawable(R.drawable.gray_boarder_button));
                }else {
                    buttonSave.setBackgroundResource(R.drawable.gray_boarder_button);
                }
                buttonSave.setTextColor( ContextCompat.getColor(getActivity(),R.color.darker_gray));
            } else {
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                    buttonSave.setBackground(getActivity().getDrawable(R.drawable.blue_btn_selector));
                }else {
                    buttonSave.setBackgroundResource(R.drawable.blue_btn_selector);
                }
                buttonSave.setTextColor( ContextCompat.getColor(getActivity(),R.color.white));
            }
        }

    }


    /**
     * Runs the create request inside `checkInternet`'s runnable. `backgroundTask` makes the
     * request and hands its result to `onComplete`, while a thrown exception goes to `onError`
     * instead.
     */
    private void createNewSkillsPath(String name, String descriptionText){
        api = new RestApi(getActivity());
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "Creating new Path..", new BackgroundWorker.TaskHandler() {
                    @Override
                    public Object backgroundTask() throws Exception {
                        // `execute()` is Retrofit's synchronous call, which is why it runs inside
                        // the worker's background task.
                        return api.createNewSkillsPath(name,descriptionText,false,userMain.getHref()).execute();
                    }
                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            // The alert shows the exception message after a fixed prefix; if
                            // showing it fails (for example after detaching), the error is only
                            // printed.
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Error creating new skills path.."+ e.getMessage());
                        } catch (Exception ee) {
                            e.printStackTrace();
                        }                }

                    @Override
                    public void onComplete(Object result) {
                        try {
                            // The result is the `Response` returned by `backgroundTask` above, so
                            // this cast holds for that task.
                            Response<PathSkillsItem> rs = (Response<PathSkillsItem>) result;
                            // Only 201 counts as success; a 200 or any other code besides 400
                            // falls through to the generic error alert.
                            if (rs.code() == HttpURLConnection.HTTP_CREATED) {
                                pathItem = rs.body();
                                // With a video, the created item travels in an Intent extra under
                                // `EXTRA_SKILL`, and the upload target is the item's href plus
                                // `/OverviewVideo` (an href ending in `/paths/7` gives
                                // `/paths/7/OverviewVideo`). No screen change happens in this
                                // branch.
                                if (selectedVideoUri != null) {
                                    Intent data = new Intent();
                                    data.putExtra("EXTRA_SKILL", pathItem);
                                    VideoUploadsService.saveAndCompress(CreateSkillPathFragment.this, pathItem.getHref() + "/OverviewVideo", getActivity(), selectedVideoUri, data,name,null);
                                } else {
                                    // Without a video, the new item is passed under the same
                                    // `EXTRA_SKILL` key in a Bundle and the container is swapped
                                    // to `EditPathFragment`.
                                    Bundle data = new Bundle();
                                    try {
                                        data.putSerializable("EXTRA_SKILL", pathItem);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                    BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, EditPathFragment.newInstance(data), false);
                                }

                            } else if (rs.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                                // A 400 body is read as JSON. Its "message" is shown when present,
                                // otherwise the generic error. A body that fails to parse lands in
                                // the catch below and shows the generic error.
                                JSONObject object = new JSONObject(rs.errorBody().string());
                                if (object.has("message")) {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), object.getString("message"));
                                } else {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                }
                            } else {
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                            } catch (Exception ee) {
                                ee.printStackTrace();
                            }
                        }
                    }
                });
            }
        });


    }

    /**
     * Shows an untitled info dialog whose image starts blank. `getImageFromVimeoVideo` reports a
     * status string to `statusListener`, which passes it to `ImageDownloader`; the downloaded
     * bitmap then fills the image, and tapping it plays the video with the same id.
     */
    private void show_dialog(){
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.coach_skills_academy_dialog);
        dialog.show();

        ImageView imgVideo = dialog.findViewById(R.id.video);

        imgVideo.setImageBitmap(null);

        ImageDoneDownloadingListener imageDoneDownloadingListener = new ImageDoneDownloadingListener() {
            @Override
            public void onImageDownloaded(int item_id, boolean forPlayer, Bitmap bitmap, String videoId) {
                imgVideo.setImageBitmap(bitmap);
            }
        };

        VideoStatusListener statusListener = new VideoStatusListener() {
            @Override
            public void onVideoStatusChange(String status, Activity activity) {
                new ImageDownloader(getActivity(), imageDoneDownloadingListener, "149680111", 200, true).execute(status);
            }
        };
        MyGlobalFunctions.getImageFromVimeoVideo(getActivity(), "149680111", statusListener);

        imgVideo.setOnClickListener(v -> {
            MyGlobalFunctions.playVimeoVideo(getActivity(),"149680111");
        });

    }

    /**
     * Ignores callbacks once detached, and toasts every status except `OK` and `error` (compared
     * case-insensitively).
     */
    @Override
    public void onVideoStatusChange(String status, Activity activity) {
        if(getActivity()!= null) {
            if (!status.equalsIgnoreCase ("OK" ) && !status.equalsIgnoreCase ("error" )) {
                Toast.makeText(getActivity() , "" + status , Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Unless a permission grant has just launched the camera, the overlay service is stopped and
     * `prepareOverlay` cleared, so coming back to this screen leaves no overlay running.
     */
    @Override
    public void onResume() {
        super.onResume();
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
        if(!permissionRequest) {
            MyGlobalFunctions.stopCameraOverlayService(getActivity());
            prepareOverlay = false;
        }

    }

    /**
     * When a video launch has armed `prepareOverlay`, the overlay service starts once and both
     * flags reset before `super.onStop()`, so a later stop without a new launch does nothing.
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
