/*
 * Lets a signed-in parent edit profile fields and replace the avatar, then sends the changes to
 * the server and refreshes the locally stored user. onCreateView loads the stored user, fills the
 * fields and attaches watchers that enable the save button when a field differs from that user.
 * The save handler checks the fields in a fixed order and sends a PlayerUpdateModel. Picked images
 * come back through onActivityResult, are re-encoded as JPEG and sent by uploadImage. Both the
 * update and the upload end in getUserDetail, which uses the api field that whichever of them ran
 * has already set.
 */
package solderel.topya.Modules.parent.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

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
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

import solderel.topya.Model.GeneralData;
import solderel.topya.Model.UserListModel;
import solderel.topya.Model.user.User;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.data.PlayerUpdateModel;
import solderel.topya.data.UserSimpleData;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.ImageDownloader;
import solderel.topya.utils.KeyBoard;
import solderel.topya.utils.MyGlobalFunctions;

/**
 * Also serves as the click listener of the choose-image button; its onClick ignores which view was
 * clicked and always opens the photo dialog.
 */
public class ParentProfileSettingsFragment1 extends Fragment implements View.OnClickListener {
    @BindView(R.id.email_address)
    public EditText userEMail;
    @BindView(R.id.first_name)
    public EditText userFirstName;
    @BindView(R.id.last_name)
    public EditText userLastName;
    @BindView(R.id.user_name)
    public EditText userName;
    @BindView(R.id.txt_password)
    public EditText userPassword;
    @BindView(R.id.txt_password_conf)
    public EditText userPasswordConf;

    @BindView(R.id.phone)
    public EditText phone;

    @BindView(R.id.buttonChooseProfileImage)
    public Button chooseProfileImageBtn;

    @BindView(R.id.profile_image)
    public ImageView imageProfile;

    /**
     * Screen size in pixels, captured once in onCreateView from the default display metrics.
     */
    int heightPixels;
    int widthPixels;

    // for api
    private RestApi api;
    /**
     * Holds the fragment most recently made by newInstance; getInstance returns it, or null if
     * newInstance has not been called yet.
     */
    public static ParentProfileSettingsFragment1 instance;
    /**
     * Read only inside a try block in the save handler; if it is null, the exception is caught and
     * CountryCode becomes an empty string.
     */
    public static GeneralData generalData;

    private Unbinder unbinder;
    @BindView(R.id.buttonSave)
    public Button buttonSave;

    // User is used for update.
    public User mainUser;

    User userMain;

    /**
     * Written only in the update's success callback, so a failed or rejected update leaves it
     * unchanged.
     */
    private String oldPassword = "";

    // Request codes for the photo picker dialog.
    private static final int CAMERA_PIC_REQUEST = 100;
    private static final int RESULT_LOAD_IMAGE = 200;

    /**
     * The fragment argument holding the position.
     */
    private static final String ARG_POSITION = "position";

    /**
     * Returns a new instance of this fragment for the given position.
     */
    public static ParentProfileSettingsFragment1 newInstance(int position) {
        // The static instance is overwritten on every call, so getInstance returns only the last
        // fragment created this way. The position is stored as an argument, but nothing in this
        // class reads ARG_POSITION back.
        instance = new ParentProfileSettingsFragment1();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        instance.setArguments(args);
        return instance;
    }

    public static ParentProfileSettingsFragment1 getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.parent_profile_settings, container, false);
        // Binding must come before any @BindView field is used, because every field access below
        // depends on it.
        unbinder = ButterKnife.bind(this, rootView);
        userMain = PreferencesManager.getInstance(getActivity()).getUser();

        // Hides the soft keyboard when the form opens.
        KeyBoard.hide(getActivity());

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        heightPixels = displayMetrics.heightPixels;
        widthPixels = displayMetrics.widthPixels;

        chooseProfileImageBtn.setOnClickListener(this);
        // Save starts disabled, and only the text watchers attached below enable it, once a field
        // differs from the stored user.
        buttonSave.setEnabled(false);
        // Get main user from shared preferences.
        mainUser = PreferencesManager.getInstance(getActivity()).getUser();
        // The text is set before the watchers are attached further down, so filling the fields
        // does not trigger them and the button stays disabled.
        userFirstName.setText(mainUser.getFirstName());
        userLastName.setText(mainUser.getLastName());
        userName.setText(mainUser.getUsername());
        userEMail.setText(mainUser.getEmailAddress());
        // A null phone number becomes an empty field. The phone watcher then compares against
        // null, so any later edit, even one that leaves the field empty, counts as a change.
        phone.setText((mainUser.getPhoneNumber() != null) ? mainUser.getPhoneNumber() : "");

        // Pressing delete while the field shows the six-dot placeholder clears it completely, so
        // the user starts from empty instead of editing the dots. Returning false lets the key
        // event continue to normal handling.
        userPassword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (userPassword.getText().toString().equals("......")) {
                        userPassword.setText("");
                    }
                }
                return false;
            }
        });
        // Applies the same placeholder clearing to the confirmation field.
        userPasswordConf.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (userPasswordConf.getText().toString().equals("......")) {
                        userPasswordConf.setText("");
                    }
                }
                return false;
            }
        });

        // Each watcher compares only its own field with mainUser, so the button follows the field
        // edited most recently. Example: change the first name from "Ann" to "Anna" and the button
        // is enabled; then retype the stored last name and it is disabled, even though the first
        // name still differs. The confirmation field has no watcher, so typing there alone never
        // changes the button.
        userFirstName.addTextChangedListener(new GenericTextWatcher(userFirstName));
        userLastName.addTextChangedListener(new GenericTextWatcher(userLastName));
        userName.addTextChangedListener(new GenericTextWatcher(userName));
        userPassword.addTextChangedListener(new GenericTextWatcher(userPassword));
        userEMail.addTextChangedListener(new GenericTextWatcher(userEMail));
        phone.addTextChangedListener(new GenericTextWatcher(phone));

        // Clears any earlier image before Picasso loads the stored avatar URL. The transparent
        // placeholder shows until the load finishes, and fit with centerInside scales the image to
        // the view bounds.
        imageProfile.setImageBitmap(null);
        Picasso.get().load(mainUser.getAvatarURL()).placeholder(android.R.color.transparent).fit().centerInside().into(imageProfile);

        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // morphObject runs first so that fields the form does not edit keep the stored
                // user's values; the lines below then overwrite the edited ones.
                final PlayerUpdateModel model = new PlayerUpdateModel();
                model.morphObject(mainUser);

                // The checks run in order and stop at the first failure with a toast. First and
                // last name need at least two characters and the username at least one. The
                // password must be 6 to 12 characters and equal to the confirmation, and the email
                // is checked last.
                if (userFirstName.getText().length() < 2) {
                    Toast.makeText(getActivity(), "First name is missing", Toast.LENGTH_SHORT).show();
                } else {
                    model.FirstName = userFirstName.getText().toString();
                    if (userLastName.getText().length() < 2) {
                        Toast.makeText(getActivity(), "Last name is missing", Toast.LENGTH_SHORT).show();
                    } else {
                        model.LastName = userLastName.getText().toString();
                        if (userName.getText().length() == 0) {
                            Toast.makeText(getActivity(), "Username is missing", Toast.LENGTH_SHORT).show();
                        } else {
                            model.Username = userName.getText().toString();

                            // The six-dot placeholder has length 6, so it passes this range check.
                            // It must still match the confirmation, and the next checks keep it
                            // out of NewPassword. Example: "......" in both fields passes and
                            // leaves NewPassword unset, while "secret1" with confirmation
                            // "secret2" stops at the mismatch toast.
                            if (userPassword.getText().length() >= 6 && userPassword.getText().length() <= 12) {
                                if (!userPasswordConf.getText().toString().equals(userPassword.getText().toString())) {
                                    Toast.makeText(getActivity(), "Passwords do not match.", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (!userPassword.getText().toString().equals("......")) {
                                        // oldPassword remembers the last password the server
                                        // accepted from this fragment instance, so saving the same
                                        // value again leaves NewPassword unset.
                                        if (!oldPassword.equals(userPassword.getText().toString())) {
                                            model.NewPassword = userPassword.getText().toString();
                                        }
                                    }

                                    // An empty email passes this check, but the send below
                                    // requires a valid trimmed email, so an empty field ends at
                                    // the second email toast instead.
                                    if (!userEMail.getText().toString().isEmpty() && !MyGlobalFunctions.isValidEmail(userEMail.getText().toString())) {
                                        Toast.makeText(getActivity(), "Email address is invalid.", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // Country code of the user
                                        try {
                                            // No assignment to generalData appears in this class.
                                            // A null reference here throws, and the catch gives an
                                            // empty country code.
                                            model.CountryCode = ParentProfileSettingsFragment1.generalData.code;
                                        } catch (Exception e) {
                                            model.CountryCode = "";
                                        }

                                        // The email is trimmed before sending, while the phone is
                                        // sent as typed; empty fields become null rather than
                                        // empty strings.
                                        if (userEMail.getText().toString().length() > 0) {
                                            model.EmailAddress = userEMail.getText().toString().trim();
                                        } else {
                                            model.EmailAddress = null;
                                        }

                                        if (phone.getText().toString().length() > 0) {
                                            model.PhoneNumber = phone.getText().toString();
                                        } else {
                                            model.PhoneNumber = null;
                                        }

                                        // Every update carries an empty subscription list,
                                        // replacing whatever value morphObject left in this field.
                                        model.MessageSubscriptions = new ArrayList<>();

                                        // A new RestApi is created for each save. getUserDetail
                                        // later reuses this field, so it must be set before that
                                        // call.
                                        api = new RestApi(getActivity());

                                        if (MyGlobalFunctions.isValidEmail(userEMail.getText().toString().trim())) {
                                            // checkInternet is given the work as a runnable.
                                            // BackgroundWorker then runs backgroundTask, which
                                            // makes the update call synchronously through
                                            // Retrofit's execute. The outcome goes to onComplete,
                                            // or the exception goes to onError.
                                            api.checkInternet(new Runnable() {
                                                @Override
                                                public void run() {
                                                    BackgroundWorker.run(getActivity(), "Loading..", new BackgroundWorker.TaskHandler() {
                                                        @Override
                                                        public void onError(final Exception e) {
                                                            // Shows the exception message in a dialog; if
                                                            // showing the dialog throws, only the stack trace is
                                                            // printed.
                                                            try {
                                                                e.printStackTrace();
                                                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "" + e.getMessage());
                                                            } catch (Exception ex) {
                                                                e.printStackTrace();
                                                            }
                                                        }

                                                        @Override
                                                        public void onComplete(Object result) {
                                                            Response response = (Response) result;
                                                            // Both 200 and 204 count as success and trigger a
                                                            // fresh fetch of the user details. Any other code
                                                            // shows an error.
                                                            if (response.code() == 200 || response.code() == 204) {
                                                                // NewPassword stays null when the password was
                                                                // unchanged or was the placeholder, so oldPassword
                                                                // changes only after a new password has been
                                                                // accepted.
                                                                if (model.NewPassword != null) {
                                                                    oldPassword = model.NewPassword;
                                                                }
                                                                // Passing false means the avatar was not changed, so
                                                                // only the stored user is refreshed.
                                                                getUserDetail(false);
                                                            } else {
                                                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Something went wrong..");
                                                            }
                                                        }

                                                        @Override
                                                        public Object backgroundTask() throws Exception {
                                                            return api.getUpdateSponsorMethod(model).execute();
                                                        }
                                                    });
                                                }
                                            });

                                        }else{
                                            Toast.makeText(getActivity(), "The Email field is not a valid email address", Toast.LENGTH_SHORT).show();
                                        }

                                        // Runs right after the request is handed off or after the
                                        // invalid-email toast, without waiting for any result. In
                                        // both cases the button turns grey and disabled until a
                                        // field is edited again.
                                        buttonSave.setBackground(getResources().getDrawable(R.drawable.selected_gray));
                                        buttonSave.setEnabled(false);
                                    }
                                }
                            } else {
                                Toast.makeText(getActivity(), "Password must be between 6 and 12 characters.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Any click on a view that uses this listener opens the picker; only the choose-image
        // button registers it.
        selectImage();
    }

    /**
     * Fetches the current user and stores it in preferences; when uploadedImage is true it also
     * reloads the avatar and updates the saved user list. It reads the api field, so the caller
     * must have set it first, as the save handler and uploadImage both do. mainUser is not
     * reassigned here, so the watchers keep comparing against the values loaded in onCreateView.
     */
    public void getUserDetail(final boolean uploadedImage) {
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "Loading...", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Something went wrong User Detail..");
                    }

                    @Override
                    public void onComplete(Object result) {
                        // Any exception while handling the response, such as a failed cast, is
                        // swallowed. Status codes other than 200, 400 and 403 lead to no action at
                        // all.
                        try {
                            Response response = (Response) result;
                            if (response.code() == 200) {
                                PreferencesManager.getInstance(getActivity()).addUser((User) response.body());

                                if (uploadedImage) {
                                    User user = (User) response.body();
                                    Picasso.get().load(user.getAvatarURL()).placeholder(android.R.color.transparent).fit().centerInside().into(imageProfile);
                                    // Update user image in saved users.
                                    UserListModel savedUsers = PreferencesManager.getInstance(getActivity()).getSavedUsers();

                                    // Set avatar url of use who had updated avatar.
                                    if (savedUsers != null && savedUsers.getUsers() != null && savedUsers.getUsers().containsKey(user.getUsername())) {
                                        UserSimpleData userSimpleData = savedUsers.getUsers().get(user.getUsername());
                                        userSimpleData.avatarURL = user.getAvatarURL();
                                        savedUsers.getUsers().put(user.getUsername(), userSimpleData);
                                    }

                                    // Save the updated user.
                                    PreferencesManager.getInstance(getActivity()).addSavedUsers(savedUsers);
                                }
                            } else if (response.code() == 400 || response.code() == 403) {
                                // On 400 or 403, log in again with the username and password
                                // currently typed in the fields (the saved password while the
                                // placeholder is shown), then fetch the details again.
                                MyGlobalFunctions.reLogin(getActivity(), userName.getText().toString(), userPassword.getText().toString().equals("......") ? PreferencesManager.getInstance(getActivity()).getUserPassword() : userPassword.getText().toString(), new Runnable() {
                                    @Override
                                    public void run() {
                                        getUserDetail(false);
                                    }
                                });
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getUserDetail().execute();
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks return a result other than RESULT_OK and are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAMERA_PIC_REQUEST) {
                // The camera returns the picture as a Bitmap under the "data" extra of the result
                // intent.
                Bitmap cameraBitmap = (Bitmap) data.getExtras().get("data");

                // CONVERT bitmap to byte array.
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // The picture is written to a temporary JPEG at quality 90 so that
                // rotateImageIfRequired can read its orientation from a file path.
                cameraBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

                // TO re rotate the images. (ORIENTATION)
                // file path from where it should read.
                File filesDir;
                // External app storage is used when it is mounted. getExternalFilesDir can return
                // null, and then internal storage is used instead.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                   filesDir = getActivity().getExternalFilesDir(null);
                   if(null == filesDir){
                       filesDir = getActivity().getFilesDir();
                   }
                } else {
                   filesDir = getActivity().getFilesDir();
               }


                // Create a temporary file where we write data of bitmap.
                File image = new File(filesDir, System.currentTimeMillis() + ".jpg");
                try {
                    // Write failures only print a stack trace; the rotation step still runs with
                    // the path, whatever the file holds.
                    image.createNewFile();
                    try (FileOutputStream fo = new FileOutputStream(image)) {
                        fo.write(bytes.toByteArray());
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Bitmap bitmap = ImageDownloader.rotateImageIfRequired(cameraBitmap, image.getAbsolutePath());

                // The temporary file is removed once the rotated bitmap is obtained, so nothing
                // stays on disk.
                image.delete();

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // The camera and gallery branches both re-encode at quality 100 and send the bytes
                // as an image/jpeg body.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byte[] byteArray = stream.toByteArray();

                RequestBody imageBody = RequestBody.create(MediaType.parse("image/jpeg"), byteArray);

                uploadImage(imageBody);
            } else if (requestCode == RESULT_LOAD_IMAGE) {
                Uri selectedImage = data.getData();
                try {
                    // getImage can throw IOException; that shows the generic error dialog and
                    // skips the upload.
                    Bitmap bitmap = MyGlobalFunctions.getImage(selectedImage, getActivity());

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    byte[] byteArray = stream.toByteArray();

                    RequestBody imageBody = RequestBody.create(MediaType.parse("image/jpeg"), byteArray);
                    uploadImage(imageBody);
                } catch (IOException e) {
                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), this.getString(R.string.error_message));
                    e.printStackTrace();
                }
            }
        }
    }

    // UPLOAD Image
    public void uploadImage(final RequestBody file) {
        // Sets a fresh RestApi, and getUserDetail, called from the success path, then uses this
        // same instance.
        api = new RestApi(getActivity());

        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "Uploading..", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Something went wrong FreeStyle..");
                        } catch (Exception ex) {

                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        try {
                            Response response = (Response) result;
                            // The user details are fetched and the avatar refreshed when the
                            // upload succeeded.
                            if (response.isSuccessful()) {
                                // Passing true tells getUserDetail to reload the avatar and update
                                // the saved user list.
                                getUserDetail(true);
                            } else {
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Something went wrong FreeStyle..");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // Uploads under mainUser's id, which comes from the user loaded from
                        // preferences in onCreateView.
                        return api.uploadFile(mainUser.getUserId(), file).execute();
                    }
                });
            }
        });
    }

    /**
     * Enables the save button when its field's text differs from the matching mainUser value, and
     * disables it when the two are equal. The password field is compared with the six-dot
     * placeholder instead.
     */
    private class GenericTextWatcher implements TextWatcher {
        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The view is an EditText here because every watcher is built from one of the form's
            // EditText fields.
            String text = ((EditText) view).getText().toString();
            switch (view.getId()) {
                case R.id.email_address:
                    if (!text.equals(mainUser.getEmailAddress())) {
                        buttonSave.setBackground(getResources().getDrawable(R.drawable.blue_btn_selector));
                        buttonSave.setEnabled(true);
                    } else {
                        buttonSave.setBackground(getResources().getDrawable(R.drawable.selected_gray));
                        buttonSave.setEnabled(false);
                    }
                    break;
                case R.id.first_name:
                    if (!text.equals(mainUser.getFirstName())) {
                        buttonSave.setBackground(getResources().getDrawable(R.drawable.blue_btn_selector));
                        buttonSave.setEnabled(true);
                    } else {
                        buttonSave.setBackground(getResources().getDrawable(R.drawable.selected_gray));
                        buttonSave.setEnabled(false);
                    }
                    break;
                case R.id.last_name:
                    if (!text.equals(mainUser.getLastName())) {
                        buttonSave.setBackground(getResources().getDrawable(R.drawable.blue_btn_selector));
                        buttonSave.setEnabled(true);
                    } else {
                        buttonSave.setBackground(getResources().getDrawable(R.drawable.selected_gray));
                        buttonSave.setEnabled(false);
                    }
                    break;
                case R.id.phone:
                    if (!text.equals(mainUser.getPhoneNumber())) {
                        buttonSave.setBackground(getResources().getDrawable(R.drawable.blue_btn_selector));
                        buttonSave.setEnabled(true);
                    } else {
                        buttonSave.setBackground(getResources().getDrawable(R.drawable.selected_gray));
                        buttonSave.setEnabled(false);
                    }
                    break;
                case R.id.txt_password:
                    // Any text except the placeholder enables save, including an empty field left
                    // after the delete key cleared it.
                    if (!text.equals("......")) {
                        buttonSave.setBackground(getResources().getDrawable(R.drawable.blue_btn_selector));
                        buttonSave.setEnabled(true);
                    } else {
                        buttonSave.setBackground(getResources().getDrawable(R.drawable.selected_gray));
                        buttonSave.setEnabled(false);
                    }
                    break;
                case R.id.user_name:
                    if (!text.equals(mainUser.getUsername())) {
                        buttonSave.setBackground(getResources().getDrawable(R.drawable.blue_btn_selector));
                        buttonSave.setEnabled(true);
                    } else {
                        buttonSave.setBackground(getResources().getDrawable(R.drawable.selected_gray));
                        buttonSave.setEnabled(false);
                    }
                    break;
            }
        }
    }

    private void selectImage() {
        // Passes both request codes so that onActivityResult can tell a gallery pick from a camera
        // shot.
        MyGlobalFunctions.takeOrSelectPhotoDialog(getActivity(), RESULT_LOAD_IMAGE, CAMERA_PIC_REQUEST);
    }
}
