/*
 * Runs a post-signup welcome wizard for a player with one main action button whose label is the
 * wizard's step state: "Add a Profile Image", then "Choose your Virtual Coach", then "Let's Go!".
 * whichActionItemToShow and whichActionItemToShowGoingBack move between steps by reading and
 * rewriting that label, and the button's click handler branches on it the same way. A chosen photo
 * comes back through onActivityResult and is uploaded as JPEG bytes. A saved coach goes out as a
 * player update. Either success sets a flag on mainUser's settings and posts them with
 * setUserWizardSetting, which then calls getUserDetail to re-fetch the user, store it and redraw
 * the current step.
 */
package solderel.topya.Modules.signup;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import solderel.topya.Model.CoachModel;
import solderel.topya.Model.SettingsModel;
import solderel.topya.Model.UserListModel;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.player.profile.ProfileCoachAdapter;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.data.PlayerUpdateModel;
import solderel.topya.data.UserSimpleData;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BuildConfigType;
import solderel.topya.utils.BuildType;
import solderel.topya.utils.ImageDownloader;
import solderel.topya.utils.MyGlobalFunctions;
import solderel.topya.views.CircleImageView;

/**
 * Wizard screen; the shared fields mainUser and api are reassigned by the network helpers below,
 * so later callbacks see whatever those helpers stored last.
 */
public class SignUpScreenPlayerWelcomeWizard extends Activity {
    @BindView(R.id.buttonSkip)
    public Button buttonSkip;
    @BindView(R.id.chooseCoachAvatar)
    public ImageView chooseCoachAvatar;
    @BindView(R.id.textViewChooseCoach)
    public TextView textViewChooseCoach;
    @BindView(R.id.buttonDoNotShow)
    public Button buttonDoNotShow;
    @BindView(R.id.addImageAvatar)
    public ImageView addImageAvatar;
    @BindView(R.id.textViewAddImage)
    public TextView textViewAddImage;

    @BindView(R.id.backArrow)
    public ImageView backButton;
    @BindView(R.id.profile_image)
    public CircleImageView profileImage;
    @BindView(R.id.mainTitle)
    public TextView mainTitle;
    @BindView(R.id.addImageBtn)
    public Button addImageBtn;

    @BindView(R.id.lay_freestyle)
    public LinearLayout layFreestyle;
    @BindView(R.id.lay_skills)
    public LinearLayout laySkills;
    /**
     * Read from preferences in onCreate and replaced only in getUserDetail; its settings object is
     * changed in place before being posted.
     */
    private User mainUser;
    /**
     * Replaced by each network method; the coach dialog's Save handler uses whichever instance the
     * field holds when it is clicked.
     */
    private RestApi api;
    private Unbinder unbinder;
    /**
     * Adapter of the open coach dialog; replaced by the placeholder and again when the fetched
     * coach list arrives, and read by the arrow and scroll listeners.
     */
    private ProfileCoachAdapter mAdapter;
    /**
     * Coach position the current adapter started with; Save stays disabled while a user who
     * already has a coach keeps that same position selected.
     */
    private int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_player_4_screen);
        unbinder = ButterKnife.bind(this);

        // The flag checks in this method and in the step helpers call getSettings on this object.
        mainUser=PreferencesManager.getInstance(this).getUser();

        // Hidden on the first step because there is no earlier step; Skip reveals it.
        backButton.setVisibility(View.INVISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichActionItemToShowGoingBack();
            }
        });

        // whichActionItemToShowGoingBack rebuilds this title with the same format when returning
        // to the first step.
        mainTitle.setText("Welcome, "+PreferencesManager.getInstance(this).getName()+"!");

        // For this build type the skill and freestyle sections are removed from the layout
        // entirely.
        if (BuildConfigType.checkBuildConfig(BuildType.wsfc)) {
            laySkills.setVisibility(View.GONE);
            layFreestyle.setVisibility(View.GONE);
        }


        addImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is lower-cased so it matches the mixed-case texts the step helpers
                // set. Any other label, in practice "Let's Go!", finishes the wizard by clearing
                // the show-wizard flag and handing the settings to callWizardSetting. Renaming a
                // label means changing these comparisons too.
                if (addImageBtn.getText().toString().toLowerCase().equals("add a profile image")) {
                    selectImage();
                } else if (addImageBtn.getText().toString().toLowerCase().equals("choose your virtual coach")) {
                    showChooseVirtualCoachDialog();
                } else {
                    SettingsModel settings = mainUser.getSettings();
                    settings.setUser_showPlayerWizard(false);
                    MyGlobalFunctions.callWizardSetting(SignUpScreenPlayerWelcomeWizard.this,true,settings,true);
                }
            }
        });

        buttonSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping reveals Back so the user can return to the step just left.
                backButton.setVisibility(View.VISIBLE);
                whichActionItemToShow();
            }
        });

        buttonDoNotShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the finish branch of the main button: it turns the wizard off from any
                // step.
                SettingsModel settings = mainUser.getSettings();
                settings.setUser_showPlayerWizard(false);
                MyGlobalFunctions.callWizardSetting(SignUpScreenPlayerWelcomeWizard.this,true,settings,true);
            }
        });


        // A user who already has an image, by flag or custom avatar URL, sees it loaded and is
        // moved past the image step at once. The label is still "Add a Profile Image" here, so
        // whichActionItemToShow takes its first branch.
        if(mainUser.getSettings().isUser_hasProfileImage() || mainUser.isCustomAvatarUrl() ){
            Picasso.get()
                    .load(mainUser.getAvatarURL())
                    .placeholder(android.R.color.transparent)
                    .fit().centerInside()
                    .into(profileImage);

            whichActionItemToShow();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound views, which is why the late network callback in getUserDetail
        // null-checks them.
        unbinder.unbind();
    }

    /**
     * Re-fetches the user on a background task after the connectivity check. It stores the result,
     * copies the new avatar URL into this username's saved-user entry, reloads the avatar and
     * redraws the step. It is reached after setUserWizardSetting completes.
     */
    public void getUserDetail() {
        api = new RestApi(this);
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(SignUpScreenPlayerWelcomeWizard.this, "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        MyGlobalFunctions.showAlertDialogWithTwoButton(SignUpScreenPlayerWelcomeWizard.this, getString(R.string.error_message));
                        Log.d("comp", "err");
                    }

                    @Override
                    public void onComplete(Object result) {
                        // backgroundTask returns the executed Response<User>; its body is stored
                        // without a status check.
                        Response<User> userRes = (Response<User>) result;
                        PreferencesManager.getInstance(SignUpScreenPlayerWelcomeWizard.this).addUser(userRes.body());
                        // Read back from preferences so mainUser matches what was just stored.
                        mainUser = PreferencesManager.getInstance(SignUpScreenPlayerWelcomeWizard.this).getUser();

                        UserListModel savedUserListModel = PreferencesManager.getInstance(SignUpScreenPlayerWelcomeWizard.this).getSavedUsers();
                        // Only an entry that already exists for this username is updated; no new
                        // entry is added.
                        if (mainUser != null && savedUserListModel != null && savedUserListModel.getUsers() != null && savedUserListModel.getUsers().containsKey(mainUser.getUsername())) {
                            UserSimpleData simpleData = savedUserListModel.getUsers().get(mainUser.getUsername());
                            simpleData.avatarURL = mainUser.getAvatarURL();
                            savedUserListModel.getUsers().put(mainUser.getUsername(), simpleData);
                        }
                        // Written back whether or not an entry changed above.
                        PreferencesManager.getInstance(SignUpScreenPlayerWelcomeWizard.this).addSavedUsers(savedUserListModel);

                        if(mainUser!=null && mainUser.getAvatarURL()!=null && profileImage!=null){
                            Picasso.get()
                                    .load(mainUser.getAvatarURL())
                                    .placeholder(android.R.color.transparent)
                                    .fit().centerInside()
                                    .into(profileImage);
                        }

                        // After onDestroy the bound views are null, so the step is not redrawn.
                        if(addImageBtn!=null){
                            whichActionItemToShow();
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        Call<User> userCall = api.getUserDetail();
                        return userCall.execute();
                    }
                });
            }
        });
    }

    /**
     * Opens the take-or-pick dialog with request codes 200 and 100, which onActivityResult handles
     * as the gallery and camera results.
     */
    private void selectImage() {
        MyGlobalFunctions.takeOrSelectPhotoDialog(this, 200, 100);
    }

    /**
     * Posts the image bytes for mainUser's id. On a successful response it sets hasProfileImage
     * and posts the settings, which chains into getUserDetail and the next step. On failure it
     * shows an error and leaves the settings untouched.
     */
    public void uploadImage(final RequestBody file) {
        api = new RestApi(this);
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(SignUpScreenPlayerWelcomeWizard.this, "Uploading..", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(SignUpScreenPlayerWelcomeWizard.this, getString(R.string.error_message));
                            Log.d("comp", "err");
                        } catch (Exception e1) {

                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        try {
                            Response<?> uploadRes = (Response<?>) result;
                            if (!uploadRes.isSuccessful()) {
                                MyGlobalFunctions.showAlertDialogWithTwoButton(SignUpScreenPlayerWelcomeWizard.this, getString(R.string.error_message));
                                return;
                            }
                            SettingsModel settings = mainUser.getSettings();
                            // Changes mainUser's own settings object, so the flag is set locally
                            // even before the post finishes.
                            settings.setUser_hasProfileImage(true);
                            setUserWizardSetting(SignUpScreenPlayerWelcomeWizard.this,settings);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.uploadFile(mainUser.getUserId(), file).execute();
                    }
                });
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 123 restarts the camera with request code 100 and code 124 opens the gallery with
        // 200. Any other code goes to the default handling.
        switch (requestCode) {
            case 123:
                // Both results must be granted, and length > 1 is checked first so a one-element
                // result counts as denied rather than being read out of range.
                if ((grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    MyGlobalFunctions.startCamera(SignUpScreenPlayerWelcomeWizard.this, 100, null);
                } else {
                    //permission denied
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            case 124:
                if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    MyGlobalFunctions.startGallery(SignUpScreenPlayerWelcomeWizard.this, 200);
                } else {
                    //permission denied
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so nothing is shown or uploaded.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                // The camera result carries its bitmap in the "data" extra.
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // The photo is written to a temporary JPEG so rotateImageIfRequired has a file
                // path to read.
                photo.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
                File destination = null;
                // check if external storage is available
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    destination = getExternalFilesDir(null);
                    if (destination == null) {
                        destination = getFilesDir();
                    }
                } else {
                    destination = getFilesDir();
                }
                // The millisecond timestamp gives each capture its own file name.
                File file = new File(destination, System.currentTimeMillis() + ".jpg");
                try {
                    file.createNewFile();
                    try (FileOutputStream fo = new FileOutputStream(file)) {
                        fo.write(bytes.toByteArray());
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                photo = ImageDownloader.rotateImageIfRequired(photo, file.getAbsolutePath());
                profileImage.setImageBitmap(photo);
                // The temporary file is removed once the rotated bitmap is in memory; only that
                // bitmap is re-encoded at quality 100 and uploaded.
                file.delete();
                ByteArrayOutputStream bao = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 100, bao);
                byte[] ba = bao.toByteArray();
                uploadImage(RequestBody.create(MediaType.parse("image/jpeg"), ba));

            } else if (requestCode == 200) {
                // The gallery result gives a content Uri that getImage decodes; an IOException
                // shows an error and nothing is uploaded.
                Uri imageUri = data.getData();
                try {
                    Bitmap bitmap = MyGlobalFunctions.getImage(imageUri, this);
                    profileImage.setImageBitmap(bitmap);
                    ByteArrayOutputStream bao = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bao);
                    byte[] ba = bao.toByteArray();
                    uploadImage(RequestBody.create(MediaType.parse("image/jpeg"), ba));
                } catch (IOException e) {
                    MyGlobalFunctions.showAlertDialogWithTwoButton(this, getString(R.string.error_message));
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * From the final "Let's Go!" step, a user without a coach goes back to the coach step; every
     * other case returns to the first step and hides Back. For example, skipping image and coach
     * reaches "Let's Go!", Back shows the coach step, and Back again shows the welcome step. Skip
     * and Do not show reappear in both cases.
     */
    private void whichActionItemToShowGoingBack() {
        if (addImageBtn.getText().toString().toLowerCase().equals("let's go!") && !mainUser.getSettings().isUser_hasVirtualCoach()) {
            mainTitle.setText("Choose Your Virtual Coach");
            addImageBtn.setText("Choose your Virtual Coach");
        } else {
            mainTitle.setText("Welcome, "+PreferencesManager.getInstance(this).getName()+"!");
            addImageBtn.setText("Add a Profile Image");
            backButton.setVisibility(View.INVISIBLE);
        }
        buttonSkip.setVisibility(View.VISIBLE);
        buttonDoNotShow.setVisibility(View.VISIBLE);
    }

    /**
     * Advances one step from the current label. From the image step it marks the image as added
     * when present, then jumps to "Let's Go!" if a coach is already set, or otherwise to the coach
     * step. From any other label it marks the chosen coach and moves to the final step. A new user
     * with neither goes image, coach, then "Let's Go!" by pressing Skip twice.
     */
    private void whichActionItemToShow() {
        if (addImageBtn.getText().toString().toLowerCase().equals("add a profile image")) {
            if (mainUser.getSettings().isUser_hasProfileImage() || mainUser.isCustomAvatarUrl()) {
                textViewAddImage.setText(Html.fromHtml("Profile Image: <font color='#946711'>Added</font>"));
                addImageAvatar.setImageResource(R.drawable.selected_coach);
                // With the image already present Back is hidden, because the image step would have
                // nothing left to do.
                backButton.setVisibility(View.INVISIBLE);
            }
            if ( mainUser.getSettings().isUser_hasVirtualCoach()) {
                // Once the coach flag is set, the name is read through the player detail's virtual
                // coach, which must then be non-null.
                textViewChooseCoach.setText(Html.fromHtml("Virtual Coach: <font color='#946711'>" + mainUser.getPlayerDetail().getVirtualCoach().name + "</font>"));
                chooseCoachAvatar.setImageResource(R.drawable.selected_coach);
                mainTitle.setText("");
                addImageBtn.setText("Let's Go!");
                // The final step offers only the main button, so Skip and Do not show are hidden.
                buttonSkip.setVisibility(View.INVISIBLE);
                buttonDoNotShow.setVisibility(View.INVISIBLE);
            } else {
                mainTitle.setText("Choose Your Virtual Coach");
                addImageBtn.setText("Choose your Virtual Coach");
            }
        } else {
            if ( mainUser.getSettings().isUser_hasVirtualCoach()) {
                textViewChooseCoach.setText(Html.fromHtml("Virtual Coach: <font color='#946711'>" + mainUser.getPlayerDetail().getVirtualCoach().name + "</font>"));
                chooseCoachAvatar.setImageResource(R.drawable.selected_coach);

                // With both image and coach already present, Back is hidden on the final step.
                if (mainUser.getSettings().isUser_hasProfileImage() || mainUser.isCustomAvatarUrl()) {
                    backButton.setVisibility(View.INVISIBLE);
                }
            }

            // These run whether or not a coach was chosen, so skipping the coach step still
            // reaches "Let's Go!".
            mainTitle.setText("");
            addImageBtn.setText("Let's Go!");
            buttonSkip.setVisibility(View.INVISIBLE);
            buttonDoNotShow.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Shows a full-screen dialog with a horizontal coach list. An adapter over an empty CoachModel
     * is installed in this method, and the coach list fetched from the server installs its own
     * adapter when it arrives. Both adapters use the same click rule for enabling Save. Save sends
     * the selected coach's href as a player update and closes the dialog.
     */
    private void showChooseVirtualCoachDialog(){
        Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.player_wizard_choose_vcoach_dialog);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface currentD) {
                currentD.dismiss();
            }
        });

        // Declared final because the adapter callbacks, arrow clicks and Save handler all read it.
        final RecyclerView mRecyclerView =(RecyclerView) dialog.findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

        ImageView leftArrowVirtualCoach =(ImageView) dialog.findViewById(R.id.left_arrow);
        ImageView rightArrowVirtualCoach =(ImageView) dialog.findViewById(R.id.right_arrow);
        Button buttonSave = (Button) dialog.findViewById(R.id.buttonSave);

        // Save starts enabled only for a user with no coach yet, since an existing coach starts
        // out selected.
        if(!mainUser.getSettings().isUser_hasVirtualCoach()) {
            buttonSave.setEnabled(true);
        }else{
            buttonSave.setEnabled(false);
        }


        // Empty model for the placeholder adapter installed below.
        CoachModel coachModel=new CoachModel();
        api=new RestApi(this);
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(SignUpScreenPlayerWelcomeWizard.this, "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(SignUpScreenPlayerWelcomeWizard.this, "" + e.getMessage());
                            Log.d("comp", "err");
                        } catch (Exception e1) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        try {
                            Response<CoachModel> res = (Response<CoachModel>) result;

                            // The fetched list gets its own adapter, and currentPosition is reset
                            // to that adapter's starting position.
                            mAdapter=new ProfileCoachAdapter(SignUpScreenPlayerWelcomeWizard.this,res.body());
                            currentPosition=mAdapter.coachPosition;
                            mRecyclerView.setAdapter(mAdapter);

                            //OnItemClick Listener
                            mAdapter.SetOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    ((ProfileCoachAdapter)mRecyclerView.getAdapter()).coachPosition=position;
                                    ((ProfileCoachAdapter)mRecyclerView.getAdapter()).updateRecyclerView();

                                    // Example: for a user who has a coach and an adapter that
                                    // started at position 2, tapping 3 enables Save and tapping 2
                                    // again disables it. A user without a coach always gets Save
                                    // enabled.
                                    if(mainUser.getSettings().isUser_hasVirtualCoach() && currentPosition==((ProfileCoachAdapter)mRecyclerView.getAdapter()).coachPosition) {
                                        buttonSave.setEnabled(false);
                                    }else{
                                        buttonSave.setEnabled(true);
                                    }
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Returning here skips the scroll below when the adapter could not be
                            // built.
                            return;
                        }

                        try {
                            // Brings the starting coach into view; a failure here is ignored.
                            mRecyclerView.scrollToPosition(mAdapter.coachPosition);
                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        Call<CoachModel> coachCall = api.getplayerCoachModel();
                        return coachCall.execute();
                    }
                });
            }
        });

        // Placeholder adapter so the list and its click rule exist before the fetched coaches
        // arrive.
        mAdapter=new ProfileCoachAdapter(this,coachModel);
        currentPosition=mAdapter.coachPosition;
        mRecyclerView.setAdapter(mAdapter);

        //OnItemClick Listener
        mAdapter.SetOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ((ProfileCoachAdapter)mRecyclerView.getAdapter()).coachPosition=position;
                ((ProfileCoachAdapter)mRecyclerView.getAdapter()).updateRecyclerView();

                if(mainUser.getSettings().isUser_hasVirtualCoach() && currentPosition==((ProfileCoachAdapter)mRecyclerView.getAdapter()).coachPosition) {
                    buttonSave.setEnabled(false);
                }else{
                    buttonSave.setEnabled(true);
                }
            }
        });


        leftArrowVirtualCoach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrows scroll one item past the visible edges, using positions the scroll
                // listener keeps on the adapter.
                mRecyclerView.smoothScrollToPosition(mAdapter.firstVisibleItem - 1);
            }
        });

        rightArrowVirtualCoach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.smoothScrollToPosition(mAdapter.lastVisibleItem + 1);
            }
        });

        //scroll Listener
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keeps the adapter's visible-range fields current for the arrows and decides
                // whether they show.
                mAdapter.totalItemCount=linearLayoutManager.getItemCount();
                mAdapter.lastVisibleItem=linearLayoutManager.findLastVisibleItemPosition();
                mAdapter.firstVisibleItem=linearLayoutManager.findFirstVisibleItemPosition();

                // Example: with 5 items and a threshold of 1, a last visible position of 3 gives 4
                // <= 4, so the right arrow hides.
                if (mAdapter.totalItemCount - 1 <= mAdapter.lastVisibleItem + mAdapter.visibleThreshold) {
                    rightArrowVirtualCoach.setVisibility(View.INVISIBLE);
                } else {
                    rightArrowVirtualCoach.setVisibility(View.VISIBLE);
                }

                // The left arrow hides only while the first item is at position 0.
                if (mAdapter.firstVisibleItem ==0){
                    leftArrowVirtualCoach.setVisibility(View.INVISIBLE);
                }else{
                    leftArrowVirtualCoach.setVisibility(View.VISIBLE);
                }
            }
        });

        //ButtonSave Click
        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The update model is filled from mainUser; a failure there is only logged and the
                // request is still built.
                PlayerUpdateModel playerUpdateModel=new PlayerUpdateModel();
                try {
                    playerUpdateModel.morphObject(mainUser);
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    // Takes the href of the coach at the adapter's selected position; any failure
                    // shows a toast and aborts before any request is sent.
                    playerUpdateModel.VirtualCoachHref=((ProfileCoachAdapter)mRecyclerView.getAdapter()).coachModel.getItems().get(((ProfileCoachAdapter)mRecyclerView.getAdapter()).coachPosition).href;
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(SignUpScreenPlayerWelcomeWizard.this, getString(R.string.error_message), Toast.LENGTH_SHORT).show();
                    return;
                }

                api.checkInternet(new Runnable() {
                    @Override
                    public void run() {
                        BackgroundWorker.run(SignUpScreenPlayerWelcomeWizard.this, "Loading...", new BackgroundWorker.TaskHandler() {
                            @Override
                            public void onError(Exception e) {
                                try {
                                    e.printStackTrace();
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(SignUpScreenPlayerWelcomeWizard.this, "" + e.getMessage());
                                    Log.d("comp", "err");
                                } catch (Exception e1) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onComplete(Object result) {
                                try {
                                    Response<ResponseBody> responseBodyResponse = (Response<ResponseBody>) result;
                                    // Status 200 or 204 counts as saved: the coach flag is set and
                                    // the settings posted, which re-fetches the user. Other
                                    // statuses parse the error body as JSON and show its "message"
                                    // if it has one.
                                    if (responseBodyResponse.code() == 204 || responseBodyResponse.code() == 200) {
                                        SettingsModel settings = mainUser.getSettings();
                                        settings.setUser_hasVirtualCoach(true);
                                        setUserWizardSetting(SignUpScreenPlayerWelcomeWizard.this,settings);
                                    } else {
                                        JSONObject jsonObject = new JSONObject(responseBodyResponse.errorBody().string());
                                        if (jsonObject.has("message")) {
                                            Toast.makeText(SignUpScreenPlayerWelcomeWizard.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(SignUpScreenPlayerWelcomeWizard.this, getString(R.string.error_message), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public Object backgroundTask() throws Exception {
                                return api.getUpdatePlayerMethod(playerUpdateModel).execute();
                            }
                        });
                    }
                });
                // The dialog closes as soon as the request is started, without waiting for the
                // result.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Posts the settings for the user id stored in preferences, not mainUser's id. When the call
     * completes it calls getUserDetail to refresh the user and redraw the step.
     */
    public void setUserWizardSetting(Activity con, SettingsModel obj){
        api = new RestApi(con);
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(con, "Loading...", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();

                        MyGlobalFunctions.showAlertDialogWithTwoButton(con, "Cant get Access..");
                    }

                    @Override
                    public void onComplete(Object result) {
                        // The response status is not checked; any completed call leads to the
                        // re-fetch.
                        Response modelResponse = (Response) result;

                        getUserDetail();
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        String userId= PreferencesManager.getInstance(con).getUserId();
                        return api.addSettingsForWizard(userId,obj).execute();
                    }
                });
            }
        });
    }

}
