/*
 * Runs the first page of the coach sign-up wizard. It greets the signed-in coach and offers either
 * to add a profile image or, when the user already has one, to create a first team. A captured or
 * chosen photo is turned into JPEG bytes in onActivityResult and sent by uploadImage. On success,
 * getUserDetails reloads the user, stores it in preferences and closes the wizard through
 * disableWizard. The static mainUser is loaded in onCreateView, read by every later step and
 * replaced after the reload; the static buttons let the static backPress read the page's state.
 */
package solderel.topya.Modules.coach.signup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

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
import solderel.topya.Modules.coach.my_teams.CoachMyTeamsAddNewTeam;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.data.UserSimpleData;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.ImageDownloader;
import solderel.topya.utils.MyGlobalFunctions;

public class CoachSignUpFragmentOne extends Fragment {

    @BindView(R.id.iconGreenPublish)
    public ImageView iconGreenPublish;
    @BindView(R.id.textViewFooter)
    public TextView textViewFooter;
    @BindView(R.id.textViewHeader)
    public TextView textViewHeader;
    @BindView(R.id.imageViewProfile)
    public ImageView profileImage;
    @BindView(R.id.linearLayoutUsername)
    public LinearLayout linearLayoutUsername;
    @BindView(R.id.linearLayoutPlayers)
    public LinearLayout linearLayoutPlayers;
    @BindView(R.id.linearLayoutTeams)
    public LinearLayout linearLayoutTeams;
    @BindView(R.id.textViewUsername)
    public TextView textViewUsername;
    @BindView(R.id.textViewPlayers)
    public TextView textViewPlayers;
    @BindView(R.id.textViewTeams)
    public TextView textViewTeams;
    @BindView(R.id.usernameAvatar)
    public ImageView usernameAvatar;
    @BindView(R.id.teamAvatar)
    public ImageView teamAvatar;
    @BindView(R.id.playersAvatar)
    public ImageView playersAvatar;
    /**
     * Static so backPress, which has no instance, can read Next's label; each onCreateView
     * reassigns them, so they refer to the views of the most recently created page.
     */
    private static Button buttonSkip;
    private static Button buttonNext;
    private static Button dontShowAgain;
    Context context;
    private Unbinder unbinder;
    /**
     * Set from preferences in onCreateView and replaced in getUserDetails; uploadImage reads its
     * id and the team-result branch its settings, so both need it non-null by then.
     */
    public static User mainUser;
    private RestApi api;

    /**
     * Points at the most recently created instance of this page, assigned in onCreateView.
     */
    public static CoachSignUpFragmentOne thisFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.coach_signup_main_screen, container, false);
        // Fills the @BindView fields from rootView; the returned Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        thisFragment = this;
        context = getActivity();

        // Looked up by hand because these fields are static, and ButterKnife does not bind static
        // fields.
        buttonSkip = rootView.findViewById(R.id.buttonSkip);
        buttonNext = rootView.findViewById(R.id.buttonNext);
        dontShowAgain = rootView.findViewById(R.id.dontShowAgain);
        // May be null when no user is stored; the greeting then keeps its nameless default and the
        // page stays in add-image mode.
        mainUser = PreferencesManager.getInstance(getActivity()).getUser();
        String msg = "Welcome, Coach ";
        profileImage.setImageDrawable(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.signup_image));
        // Sets up the add-image state: Next opens the photo picker, and the teams and players rows
        // are hidden. The block below overrides parts of this when an image already exists.
        buttonNext.setVisibility(View.VISIBLE);
        buttonNext.setText("Add a Profile Image");
        buttonSkip.setText("Skip for Now");
        iconGreenPublish.setVisibility(View.INVISIBLE);
        linearLayoutTeams.setVisibility(View.GONE);
        linearLayoutPlayers.setVisibility(View.GONE);
        // Skip and don't-show-again close the wizard the same way; passing false leaves the
        // hasProfileImage flag as it was.
        buttonSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableWizard(mainUser,false);
            }
        });
        dontShowAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableWizard(mainUser,false);
            }
        });
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });
        // The if guards the whole try, so without a first name neither the named greeting nor the
        // image check below runs.
        if (mainUser != null && mainUser.getFirstName() != null)
            try {
                msg = "Welcome, Coach " + mainUser.getFirstName() + "!";
                // A stored profile image or a custom avatar URL means step one is done, so the
                // page switches to the create-team step. Any exception in this block is printed,
                // and the views stay as far as they had been set.
                if (mainUser.getSettings().isUser_hasProfileImage()||mainUser.isCustomAvatarUrl()) {
                    // Shows user_blue_avatar while loading and signup_image if the load fails,
                    // scaled to fit inside the view.
                    Picasso.get()
                            .load(mainUser.getAvatarURL())
                            .error(R.drawable.signup_image)
                            .placeholder(R.drawable.user_blue_avatar)
                            .fit()
                            .centerInside()
                            .into(profileImage);
                    // Replaces both the label and the click listener of Next, so it now opens the
                    // team form instead of the picker; backPress also keys on this label.
                    buttonNext.setText("Create a Team");
                    ((CoachViewPagerSignUpActivity) getActivity()).setTextHeader("Create a Team");
                    buttonNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), CoachMyTeamsAddNewTeam.class);
                            intent.putExtra("signup_coach", true);
                            // The created team comes back under 1000; onActivityResult hands it
                            // to the next page.
                            startActivityForResult(intent,1000);
                        }
                    });
                    ((CoachViewPagerSignUpActivity)getActivity()).backButton.setVisibility(View.INVISIBLE);
                    textViewUsername.setText(Html.fromHtml("Profile Image: <font color='#946711'>Added</font>"));
                    usernameAvatar.setImageResource(R.drawable.selected_coach);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        // The cast is inside a try, so a host of another type only skips the header update instead
        // of failing onCreateView.
        try {
            ((CoachViewPagerSignUpActivity) getActivity()).setTextHeader(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The text is set, but the view is squeezed to one pixel and hidden, so the greeting is
        // visible only through the activity header.
        textViewHeader.setText(msg);
        textViewHeader.setHeight(1);
        textViewHeader.setVisibility(View.INVISIBLE);

        return rootView;
    }

    /**
     * Turns the coach wizard off in the user's settings and passes them to callWizardSetting. When
     * skipRequest is true it also marks the profile image as present, as getUserDetails does after
     * an upload.
     */
    private void disableWizard(User user, boolean skipRequest) {

        SettingsModel settingsModel = user.getSettings();
        settingsModel.setUser_showCoachWizard(false);
        if (skipRequest)
            settingsModel.setUser_hasProfileImage(true);
        MyGlobalFunctions.callWizardSetting(getActivity(),true,settingsModel,true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks do nothing. 100 and 200 are the codes handed to
        // takeOrSelectPhotoDialog in selectImage; per the comment below, 100 is the camera. 1000
        // is the team form.
        if (resultCode == Activity.RESULT_OK) {

            //If new image is capturing from camera
            if (requestCode == 100) {

                // Reads the bitmap the result carries under the "data" extra.
                Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Quality 90 is used only for the temporary file; the bytes that are uploaded are
                // re-encoded at 100 after rotation.
                imageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

                // write the image to a temporary file so its orientation can be checked
                File file = null, root = null;
                // Uses the app's external files directory when storage is mounted, and falls back
                // to internal files when it is not mounted or the directory is null.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    root = getActivity().getExternalFilesDir(null);
                    if (root == null) root = getActivity().getFilesDir();
                } else {
                    root = getActivity().getFilesDir();
                }
                // Named by the current time in milliseconds, so repeated captures get distinct
                // names in the same directory.
                file = new File(root, System.currentTimeMillis() + ".jpg");
                // Write failures are only printed; rotation then reads whatever is at the path.
                try {
                    file.createNewFile();
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        fos.write(bytes.toByteArray());
                    } finally {
                        fos.close();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The file exists only so rotateImageIfRequired can read it by path, and it is
                // deleted straight after.
                Bitmap rotatedBitmap = ImageDownloader.rotateImageIfRequired(imageBitmap, file.getAbsolutePath());
                file.delete();

                //convert rotated Bitmap to a byte array
                ByteArrayOutputStream imageStream = new ByteArrayOutputStream();
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, imageStream);
                byte[] imageInByte = imageStream.toByteArray();

                // The media type matches the JPEG encoding above; uploadImage sends these bytes
                // for mainUser.
                RequestBody reqFile = RequestBody.create(MediaType.parse("image/jpeg"), imageInByte);
                uploadImage(reqFile);

            } else if (requestCode == 200) {

                // Gallery branch: getImage decodes the picked Uri, and no rotation step is
                // applied. An IOException shows the error dialog and uploads nothing.
                Uri imagePath = data.getData();
                try {

                    Bitmap image = MyGlobalFunctions.getImage(imagePath,getActivity());
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    image.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    RequestBody reqFile = RequestBody.create(MediaType.parse("image/jpeg"), byteArray);
                    uploadImage(reqFile);

                } catch (IOException e) {
                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                    e.printStackTrace();
                }
            } else if (requestCode == 1000) {
                // the first team is created, which completes the wizard: page 1 shows the team and
                // leads to inviting players
                mainUser.getSettings().setUser_showCoachWizard(false);
                MyGlobalFunctions.callWizardSetting(getActivity(), true, mainUser.getSettings(), false);
                // Forwards the same result to the page that CoachSignUpFragmentTwo.getInstance
                // returns, then moves the pager to index 1.
                CoachSignUpFragmentTwo.getInstance().onActivityResult(requestCode, resultCode, data);
                ((CoachViewPagerSignUpActivity) getActivity()).setCurrentPage(1);
            }
        }
    }

    /**
     * Called after a successful upload. It checks connectivity, fetches the current user on a
     * BackgroundWorker under a "Loading..." message, stores the user, updates the saved-users
     * avatar and closes the wizard with skipRequest true.
     */
    public void getUserDetails() {
        api = new RestApi(getActivity());

        api.checkInternet(new Runnable() {
            @Override
            public void run() {

                BackgroundWorker.run(getActivity(), "Loading...", new BackgroundWorker.TaskHandler() {

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Something went wrong User Detail..");
                        Log.d("comp", "err");
                    }

                    @Override
                    public void onComplete(Object object) {
                        // Unchecked cast of whatever backgroundTask returned.
                        Response<User> response = (Response<User>) object;

                        // Stored first and then read back, so mainUser becomes the copy held by
                        // PreferencesManager.
                        PreferencesManager.getInstance(getActivity()).addUser(response.body());
                        mainUser = PreferencesManager.getInstance(getActivity()).getUser();

                        // Set Avatar in save users in Preferences...
                        UserListModel savedUserList = PreferencesManager.getInstance(getActivity()).getSavedUsers();
                        // Only an existing saved entry for this username gets the new avatar URL;
                        // otherwise the list is written back unchanged, including when it is null.
                        if (savedUserList != null && savedUserList.getUsers() != null &&
                                savedUserList.getUsers().containsKey(mainUser.getUsername())) {

                            UserSimpleData usd = savedUserList.getUsers().get(mainUser.getUsername());
                            usd.avatarURL = mainUser.getAvatarURL();
                            savedUserList.getUsers().put(mainUser.getUsername(), usd);
                        }
                        PreferencesManager.getInstance(getActivity()).addSavedUsers(savedUserList);

                        // Complete wizard
                        mainUser.getSettings().setUser_hasProfileImage(true);
                        // Passing true also sets hasProfileImage on the settings that
                        // disableWizard fetches itself.
                        disableWizard(mainUser,true);
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getUserDetail().execute();
                    }
                });
            }
        });
    }

    /**
     * Runs only once checkInternet lets the task through. It uploads for mainUser's id, so
     * mainUser must be set. A successful response goes on to getUserDetails; any other shows the
     * error dialog.
     */
    public void uploadImage(RequestBody reqFile) {
        // A fresh RestApi is built for each upload, and the field is overwritten.
        api = new RestApi(getActivity());

        api.checkInternet(new Runnable() {
            @Override
            public void run() {

                BackgroundWorker.run(getActivity(), "Uploading..", new BackgroundWorker.TaskHandler() {

                    @Override
                    public void onError(Exception e) {
                        // Exceptions raised while printing or showing the dialog are swallowed.
                        try {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Something went wrong Image Upload..");
                            Log.d("comp", "err");
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onComplete(Object object) {
                        try {
                            Response<Void> response = (Response<Void>) object;
                            if (response.isSuccessful())
                                getUserDetails();
                            else
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Something went wrong Image Upload..");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // Retrofit's execute is the blocking call; its Response is handed whole to
                        // onComplete.
                        return api.uploadFile(mainUser.getUserId(), reqFile).execute();
                    }
                });
            }
        });
    }

    /**
     * 200 and 100 are the request codes that onActivityResult handles as the gallery and camera
     * branches.
     */
    private void selectImage() {
        MyGlobalFunctions.takeOrSelectPhotoDialog(getActivity(), 200, 100);
    }

    /**
     * Finishes the activity only while Next still reads "Add a Profile Image" (compared ignoring
     * case); once it reads "Create a Team", this does nothing.
     */
    public static void backPress(Activity activity, TextView textView) {
        if (buttonNext.getText().toString().equalsIgnoreCase("Add a Profile Image"))
            activity.finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the @BindView fields; the static buttons, mainUser and thisFragment are not
        // cleared.
        unbinder.unbind();
    }
}
