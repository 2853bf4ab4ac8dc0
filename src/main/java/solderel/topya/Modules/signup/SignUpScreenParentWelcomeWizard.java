/*
 * Runs the parent onboarding wizard after sign-up, where the parent adds kids as players, adds a
 * profile image and then finishes. The text of addImageBtn holds the wizard's state: its click
 * handler picks the step by comparing the lowercased label, and whichActionItemToShow and
 * whichActionItemToShowGoingBack move between steps by rewriting that label and the summary rows.
 * Kid screens are launched one after another through onActivityResult with request code 300, and
 * camera or gallery results (100, 200) become an upload. Each upload ends in a getUserDetail
 * refresh, which either advances the wizard or, on the last step, turns the wizard off.
 */
package solderel.topya.Modules.signup;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

import retrofit2.Response;

import solderel.topya.Model.SettingsModel;
import solderel.topya.Model.UserListModel;
import solderel.topya.Model.user.User;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.data.UserSimpleData;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.ImageDownloader;
import solderel.topya.utils.MyGlobalFunctions;

public class SignUpScreenParentWelcomeWizard extends Activity {

    private Unbinder unbinder;
    @BindView(R.id.profile_image)
    public ImageView profileImage;
    @BindView(R.id.textViewAddImage)
    public TextView textViewAddImage;
    @BindView(R.id.textViewChooseCoach)
    public TextView textViewChooseCoach;
    @BindView(R.id.addImageAvatar)
    public ImageView addImageAvatar;
    @BindView(R.id.chooseCoachAvatar)
    public ImageView chooseCoachAvatar;
    @BindView(R.id.addImageBtn)
    public Button addImageBtn;
    @BindView(R.id.mainTitle)
    public TextView mainTitle;
    @BindView(R.id.buttonSkip)
    public Button buttonSkip;
    @BindView(R.id.buttonDoNotShow)
    public Button buttonDoNotShow;
    @BindView(R.id.backArrow)
    public ImageView backButton;
    @BindView(R.id.skillsAvatar)
    public ImageView skillsAvatar;
    @BindView(R.id.skillsText)
    public TextView skillsText;
    @BindView(R.id.freestyleAvatar)
    public ImageView freestyleAvatar;
    @BindView(R.id.freestyleText)
    public TextView freestyleText;


    private RestApi api;
    private User mainUser;
    private int maxImageHeight = 100;

    /**
     * True when the stored user's sponsor detail lists at least one player; set in onCreate and
     * recomputed after every user refresh, and a missing user or sponsor detail counts as no kids.
     */
    private boolean userHasKids = false;
    /**
     * Counts cancel signals since the last "Add Your Kids" click: one per cancelled kid screen and
     * one per refresh that finds no players. When it is exactly 2, getUserDetail does not advance
     * the wizard.
     */
    private int canceledKids = 0;

    /**
     * Zero-based index of the last kid screen to open, taken straight from the dialog position, so
     * picking "3" stores 2.
     */
    public static int howManyKids;
    /**
     * Index of the kid screen now open, sent as "kidNumber"; onActivityResult counts it up from 0
     * until it equals howManyKids.
     */
    public static int whichKidCreating;
    /**
     * Reset to 0 when a new batch of kids starts; whichActionItemToShow shows it as the invited
     * count and subtracts it from the kids created.
     */
    public static int invitedKids;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_player_4_screen);
        unbinder = ButterKnife.bind(this);

        mainUser = PreferencesManager.getInstance(this).getUser();
        userHasKids = mainUser != null && mainUser.getSponsorDetail() != null && mainUser.getSponsorDetail().getPlayers() != null && mainUser.getSponsorDetail().getPlayers().getCount() > 0;

        api = new RestApi(this);
        // The first step has nothing to go back to; the skip button makes the arrow visible.
        backButton.setVisibility(View.INVISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichActionItemToShowGoingBack();
            }
        });

        addImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is lowercased before comparing, so these literals must match the texts
                // set with setText elsewhere in this class; any other label, in practice "Let's
                // Go!", finishes the wizard.
                if (addImageBtn.getText().toString().toLowerCase().equals("add your kids")) {
                    canceledKids = 0;
                    AlertDialog.Builder builder = new AlertDialog.Builder(SignUpScreenParentWelcomeWizard.this);
                    builder.setTitle(Html.fromHtml("<b>How many kids would you like to add?</b><br>You can always add more later!"));

                    final CharSequence[] items = {"1", "2", "3", "4", "5"};

                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            // The dialog position becomes howManyKids, so "1" stores 0 and "5"
                            // stores 4; kid screens then open for kidNumber 0 up to that value, as
                            // many screens as the number picked.
                            howManyKids = item;
                            whichKidCreating = 0;
                            invitedKids = 0;
                            dialog.dismiss();

                            Intent intent = new Intent(SignUpScreenParentWelcomeWizard.this, ParentWizardAddAKidActivity.class).putExtra("kidNumber", whichKidCreating);
                            intent.putExtra("howManyKids", howManyKids);
                            // Request code 300 brings both a finished and a cancelled kid screen
                            // back to onActivityResult.
                            startActivityForResult(intent, 300);
                        }
                    });

                    builder.show();
                } else if (addImageBtn.getText().toString().toLowerCase().equals("add a profile image")) {
                    selectImage();
                } else {
                    // Finishing: howManyKids is cleared and getUserDetail(true) saves the wizard
                    // as no longer shown.
                    howManyKids = 0;
                    getUserDetail(true);
                }
            }
        });
        // The first step's label must read "Add Your Kids" so the click handler opens the kids
        // dialog and whichActionItemToShow takes its first branch.
        addImageBtn.setText("Add Your Kids");
        textViewAddImage.setText("Add your Kids as Players");
        textViewChooseCoach.setText("Add a Profile Image");

        skillsText.setText("Keep them motivated with new Skills");
        freestyleText.setText("Watch their progress in the Activity Feed");

        addImageAvatar.setImageResource(R.drawable.players_blue_avatar);
        chooseCoachAvatar.setImageResource(R.drawable.signup_image);

        skillsAvatar.setImageResource(R.drawable.coach_dashboard_cart_blue);
        freestyleAvatar.setImageResource(R.drawable.coach_dashboard_runner_blue);

        mainTitle.setText("Welcome, " + PreferencesManager.getInstance(this).getName() + "!");

        buttonSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backButton.setVisibility(View.VISIBLE);
                whichActionItemToShow();
            }
        });

        buttonDoNotShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the wizard from any step, the same way "Let's Go!" does, without going
                // through the remaining steps.
                getUserDetail(true);
            }
        });

        // A parent who already has players moves straight past the kids step.
        if (userHasKids)
            whichActionItemToShow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets every bound view to null; the refresh callback checks profileImage for
        // null for this reason.
        unbinder.unbind();
    }

    public void getUserDetail(boolean isLastStep) {
        // The request is wrapped in a Runnable and handed to api.checkInternet instead of being
        // run directly.
        Runnable run = () -> {
            // The progress text is "Loading" only on the last step; intermediate refreshes pass an
            // empty message.
            BackgroundWorker.run(this, isLastStep ? "Loading" : "", new BackgroundWorker.TaskHandler() {
                @Override
                public void onError(Exception exception) {
                    exception.printStackTrace();
                    MyGlobalFunctions.showAlertDialogWithTwoButton(SignUpScreenParentWelcomeWizard.this, SignUpScreenParentWelcomeWizard.this.getString(R.string.error_message));
                    Log.d("comp", "err");
                }

                @Override
                public void onComplete(Object object) {
                    Response<User> response = (Response<User>) object;
                    // The fresh user is stored first and then read back, so mainUser is the copy
                    // PreferencesManager now holds.
                    PreferencesManager.getInstance(SignUpScreenParentWelcomeWizard.this).addUser(response.body());
                    mainUser = PreferencesManager.getInstance(SignUpScreenParentWelcomeWizard.this).getUser();

                    UserListModel savedUsersListModel = PreferencesManager.getInstance(SignUpScreenParentWelcomeWizard.this).getSavedUsers();

                    // If the saved-accounts list has an entry under this username, its avatarURL
                    // is replaced by the refreshed one before the list is saved again.
                    if (savedUsersListModel != null && savedUsersListModel.getUsers() != null && savedUsersListModel.getUsers().containsKey(mainUser.getUsername())) {
                        UserSimpleData savedUser = savedUsersListModel.getUsers().get(mainUser.getUsername());
                        savedUser.avatarURL = mainUser.getAvatarURL();

                        savedUsersListModel.getUsers().put(mainUser.getUsername(), savedUser);
                    }

                    PreferencesManager.getInstance(SignUpScreenParentWelcomeWizard.this).addSavedUsers(savedUsersListModel);

                    userHasKids = mainUser != null && mainUser.getSponsorDetail() != null && mainUser.getSponsorDetail().getPlayers() != null && mainUser.getSponsorDetail().getPlayers().getCount() > 0;

                    if (!userHasKids)
                        canceledKids++; //if kids has added, this means that they haven't canceled multiple kids wizard

                    // Last step: the user's settings get the parent wizard flag turned off and are
                    // passed to callWizardSetting.
                    if (isLastStep) {
                        SettingsModel settingsModel = mainUser.getSettings();
                        settingsModel.setUser_showParentWizard(false);

                        MyGlobalFunctions.callWizardSetting(SignUpScreenParentWelcomeWizard.this, true, settingsModel, true);
                    } else {
                        // profileImage is null once onDestroy has unbound the views, so a refresh
                        // that arrives after the screen is gone changes no views. With
                        // canceledKids at 2 (a cancelled kid screen and no players on the server)
                        // the step stays as it is.
                        if (canceledKids != 2 && profileImage != null)
                            whichActionItemToShow();
                        // Loads the refreshed avatar, fitted and centered, with a transparent
                        // placeholder while it loads.
                        if (profileImage != null)
                            Picasso.get().load(mainUser.getAvatarURL()).placeholder(android.R.color.transparent).fit().centerInside().into(profileImage);
                    }
                }

                @Override
                public Object backgroundTask() throws Exception {
                    // Synchronous Retrofit call inside BackgroundWorker's background task; its
                    // Response reaches onComplete as an Object.
                    return api.getUserDetail().execute();

                }
            });
        };

        api.checkInternet(run);
    }

    private void selectImage() {
        // Offers camera or gallery; 200 and 100 are the request codes that onActivityResult
        // handles for the gallery and camera results.
        MyGlobalFunctions.takeOrSelectPhotoDialog(this, 200, 100);
    }

    public void uploadImage(final RequestBody file) {
        // Each upload creates a new RestApi and replaces the field.
        api = new RestApi(this);
        Runnable run = () -> {
            BackgroundWorker.run(this, "Uploading..", new BackgroundWorker.TaskHandler() {
                @Override
                public void onError(Exception exception) {
                    // Any exception while reporting the error is swallowed, so this callback does
                    // not throw.
                    try {
                        exception.printStackTrace();
                        MyGlobalFunctions.showAlertDialogWithTwoButton(SignUpScreenParentWelcomeWizard.this, SignUpScreenParentWelcomeWizard.this.getString(R.string.error_message));
                        Log.d("comp", "err");
                    } catch (Exception ignore) {
                    }
                }

                @Override
                public void onComplete(Object object) {
                    try {
                        Response<?> uploadResponse = (Response<?>) object;
                        // A non-successful upload shows the error and leaves the profile image
                        // flag unchanged.
                        if (!uploadResponse.isSuccessful()) {
                            MyGlobalFunctions.showAlertDialogWithTwoButton(SignUpScreenParentWelcomeWizard.this, SignUpScreenParentWelcomeWizard.this.getString(R.string.error_message));
                            return;
                        }
                        // Only after a successful upload does the local settings object get
                        // hasProfileImage set; setUserWizardSetting sends it, and its completion
                        // refreshes the user and advances the step.
                        SettingsModel settingsModel = mainUser.getSettings();
                        settingsModel.setUser_hasProfileImage(true);

                        setUserWizardSetting(SignUpScreenParentWelcomeWizard.this, settingsModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public Object backgroundTask() throws Exception {
                    // Uploads under mainUser's id, so a user must be loaded before an image is
                    // picked.
                    return api.uploadFile(mainUser.getUserId(), file).execute();
                }
            });
        };

        api.checkInternet(run);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 123:
                // Code 123 needs two grants, both granted, before the camera starts with request
                // code 100; any denial shows a toast.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    MyGlobalFunctions.startCamera(this, 100, null);
                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            case 124:
                // Code 124 needs one grant before the gallery opens with request code 200.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    MyGlobalFunctions.startGallery(this, 200);
                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults); // call super for remaining permissions
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled kid screen (300) counts here; a cancelled camera or gallery does nothing. A
        // cancel while no kid has been saved ends with canceledKids at 2, because getUserDetail
        // adds one more. That stops the wizard from advancing.
        if (resultCode == Activity.RESULT_CANCELED && requestCode == 300) { //RESULT_CANCELED VALUE = 0
            canceledKids++;
            // The Thread is only used as a Runnable: runOnUiThread calls its run method on the UI
            // thread, and no new thread is started.
            runOnUiThread(new Thread(() -> getUserDetail(false)));
        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 300:
                    // Picking "2" gives howManyKids 1: the first OK (whichKidCreating 0) opens
                    // kidNumber 1, the second OK finds 1 equal to 1 and falls through to the
                    // refresh.
                    if (whichKidCreating != howManyKids) {
                        whichKidCreating++;
                        Intent intent = new Intent(this, ParentWizardAddAKidActivity.class).putExtra("kidNumber", whichKidCreating);
                        intent.putExtra("howManyKids", howManyKids);
                        startActivityForResult(intent, 300);
                        // Returning here keeps the refresh from running until the last kid screen
                        // has finished.
                        return;
                    }


                    runOnUiThread(new Thread(() -> getUserDetail(false)));

                    break;
                case 100:
                    // Camera result: the bitmap comes from the "data" extra of the returned
                    // intent.
                    Bitmap photo = (Bitmap) data.getExtras().get("data");

                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    photo.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

                    File sdDir = null;
                    // The temporary file goes to the app's external files dir when storage is
                    // mounted and that dir exists, otherwise to internal files; its name is the
                    // current time in milliseconds.
                    boolean isSDPresent = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
                    if (isSDPresent) {
                        sdDir = getExternalFilesDir(null);
                        if (sdDir == null)
                            sdDir = this.getFilesDir();
                    } else
                        sdDir = this.getFilesDir();

                    File destination = new File(sdDir, System.currentTimeMillis() + ".jpg");

                    FileOutputStream fo = null;
                    try {
                        // Write failures are only printed, and the code still goes on to the
                        // rotation with that path.
                        destination.createNewFile();
                        fo = new FileOutputStream(destination);
                        fo.write(bytes.toByteArray());
                        fo.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (fo != null) {
                            try {
                                fo.close();
                            } catch (IOException ignore) {
                            }
                        }
                    }

                    // rotateImageIfRequired takes a file path, which is why the JPEG is written to
                    // disk first; the file is deleted once the result is shown.
                    Bitmap rotatedBitmap = ImageDownloader.rotateImageIfRequired(photo, destination.getAbsolutePath());
                    profileImage.setImageBitmap(rotatedBitmap);
                    destination.delete();

                    // The upload is re-encoded at quality 100 from the rotated bitmap, so the
                    // server gets the image profileImage shows.
                    bytes = new ByteArrayOutputStream();
                    rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                    byte[] array = bytes.toByteArray();
                    RequestBody file = RequestBody.create(MediaType.parse("image/jpeg"), array);

                    uploadImage(file);
                    break;
                case (200):
                    Bitmap bitmap;
                    // Gallery result: the picked Uri is decoded by getImage, shown, encoded as
                    // JPEG at quality 100 and uploaded; an IOException shows a toast and uploads
                    // nothing.
                    Uri targetUri = data.getData();

                    try {
                        bitmap = MyGlobalFunctions.getImage(targetUri, this);
                        profileImage.setImageBitmap(bitmap);
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

                        byte[] array2 = out.toByteArray();
                        RequestBody photoFile = RequestBody.create(MediaType.parse("image/jpeg"), array2);
                        uploadImage(photoFile);

                    } catch (IOException e) {
                        Toast.makeText(SignUpScreenParentWelcomeWizard.this, "Something went wrong", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    private void whichActionItemToShowGoingBack() {
        // Going back from "Let's Go!" shows the profile image step unless the profile image flag
        // or the custom avatar is set, as going forward tests. Otherwise it returns to the first
        // step.
        if (addImageBtn.getText().toString().toLowerCase().equals("let's go!")) {

            if (!mainUser.getSettings().isUser_hasProfileImage() && !mainUser.isCustomAvatarUrl()) {
                mainTitle.setText("Add a Profile Image");
                addImageBtn.setText("Add a Profile Image");
            } else {
                mainTitle.setText("Welcome, " + PreferencesManager.getInstance(this).getName() + "!");
                addImageBtn.setText("Add Your Kids");
                backButton.setVisibility(View.INVISIBLE);
            }
        } else {
            mainTitle.setText("Welcome, " + PreferencesManager.getInstance(this).getName() + "!");
            addImageBtn.setText("Add Your Kids");
            backButton.setVisibility(View.INVISIBLE);
        }
        // Moving forward to "Let's Go!" hides skip and do-not-show; going back always brings both
        // back.
        buttonSkip.setVisibility(View.VISIBLE);
        buttonDoNotShow.setVisibility(View.VISIBLE);
    }

    /**
     * Advances one step from the current label. From "Add Your Kids", the kids row shows a count
     * and check mark when kids exist or were invited, then the profile image step follows unless
     * the profile image flag or a custom avatar is set, in which case it goes straight to "Let's
     * Go!". From any other label it ends on "Let's Go!", marking the image row only when an image
     * is set. It reads mainUser's settings, so a user must be loaded.
     */
    private void whichActionItemToShow() {
        if (addImageBtn.getText().toString().toLowerCase().equals("add your kids")) {

            if (userHasKids || invitedKids > 0) {
                // With no players on the server the count comes from the local counters:
                // whichKidCreating 2 and invitedKids 1 give 2 - 1 + 1 = 2 added; otherwise it is
                // the server's player count.
                int count = !userHasKids ? whichKidCreating - invitedKids + 1 : mainUser.getSponsorDetail().getPlayers().getCount();

                textViewAddImage.setText(Html.fromHtml("Kids Added: <font color='#946711'>[" + count + "] </font> Invited: <font color='#946711'>[" + invitedKids + "] </font> "));
                addImageAvatar.setImageResource(R.drawable.selected_coach);
                backButton.setVisibility(View.INVISIBLE);
            }

            if (!mainUser.getSettings().isUser_hasProfileImage() && !mainUser.isCustomAvatarUrl()) {
                mainTitle.setText("Add a Profile Image");
                addImageBtn.setText("Add a Profile Image");
            } else {
                textViewChooseCoach.setText(Html.fromHtml("Profile Image: <font color='#946711'>Added</font>"));
                chooseCoachAvatar.setImageResource(R.drawable.selected_coach);
                // The final step has no title; the summary rows and "Let's Go!" carry the screen.
                mainTitle.setText("");

                addImageBtn.setText("Let's Go!");
                buttonSkip.setVisibility(View.INVISIBLE);
                buttonDoNotShow.setVisibility(View.INVISIBLE);
            }
        } else {
            if (mainUser.getSettings().isUser_hasProfileImage() || mainUser.isCustomAvatarUrl()) {
                textViewChooseCoach.setText(Html.fromHtml("Profile Image: <font color='#946711'>Added</font>"));
                chooseCoachAvatar.setImageResource(R.drawable.selected_coach);
                if (userHasKids || invitedKids > 0)
                    backButton.setVisibility(View.INVISIBLE);
            }

            mainTitle.setText("");

            addImageBtn.setText("Let's Go!");
            buttonSkip.setVisibility(View.INVISIBLE);
            buttonDoNotShow.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sends the settings for the stored user id through addSettingsForWizard, replacing the api
     * field with a RestApi for the given activity; on completion getUserDetail(false) refreshes
     * the user and advances the step, and on error a fixed alert is shown.
     */
    public void setUserWizardSetting(final Activity context, SettingsModel settingsModel) {
        api = new RestApi(context);
        Runnable run = () -> {
            BackgroundWorker.run(context, "Loading...", new BackgroundWorker.TaskHandler() {
                @Override
                public void onError(Exception exception) {
                    exception.printStackTrace();
                    MyGlobalFunctions.showAlertDialogWithTwoButton(context, "Cant get Access..");
                    Log.d("comp", "err");
                }

                @Override
                public void onComplete(Object object) {
                    Response<User> response = (Response<User>) object;
                    getUserDetail(false);
                }

                @Override
                public Object backgroundTask() throws Exception {
                    return api.addSettingsForWizard(PreferencesManager.getInstance(context).getUserId(), settingsModel).execute();
                }
            });
        };

        api.checkInternet(run);
    }

}
