/*
 * Lets a coach edit their own profile (names, username, password, email) and change the profile
 * picture. onCreateView fills the form from the user stored in PreferencesManager, and text
 * watchers switch the Save button on when a field differs from that stored user. Save validates
 * the form step by step, sends a PlayerUpdateModel through RestApi on a BackgroundWorker, and on
 * success calls getUserDetail. Images picked or captured come back through onActivityResult as
 * JPEG bytes and go to uploadImage, whose completion also calls getUserDetail, which writes the
 * fresh user back to preferences.
 */
package solderel.topya.Modules.coach.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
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
import solderel.topya.listeners.ImageDoneDownloadingListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.ImageDownloader;
import solderel.topya.utils.KeyBoard;
import solderel.topya.utils.MyGlobalFunctions;

public class CoachProfileSettingsFragment1 extends Fragment implements View.OnClickListener {

    /**
     * Returns the fragment most recently built by newInstance; it stays null until newInstance has
     * run once.
     */
    public static CoachProfileSettingsFragment1 getInstance() {
        return instance;
    }

    public static CoachProfileSettingsFragment1 instance;

    private static final String ARG_POSITION = "position";




    /**
     * Builds a new fragment, stores it in the static instance field and puts the position in its
     * arguments under the "position" key.
     */
    public static CoachProfileSettingsFragment1 newInstance(int position) {

        instance = new CoachProfileSettingsFragment1();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        instance.setArguments(args);
        return instance;
    }

    private Unbinder unbinder;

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

    @BindView(R.id.email_address)
    public EditText userEMail;

    @BindView(R.id.buttonSave)
    public Button buttonSave;

    @BindView(R.id.buttonChooseProfileImage)
    public Button chooseProfileImageBtn;

    @BindView(R.id.profile_image)
    public ImageView imageProfile;

    @BindView(R.id.phone)
    public EditText phone;

    private RestApi api;

    /**
     * Static and only read here: the save handler takes its country code and falls back to the
     * coach's own country when reading it throws.
     */
    public static GeneralData generalData;

    User userMain;
    int heightPixels, widthPixels;

    /**
     * Password last sent with a save; starts empty, so the first non-placeholder password entered
     * is always sent.
     */
    private String oldPassword = "";

    /**
     * Drives the Save button from a single field: each instance knows the view it was added to and
     * compares that view's text with the matching value of mainUser.
     */
    private class GenericTextWatcher implements TextWatcher {

        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Only the field just edited decides the button state; for example, changing the first
         * name enables Save, and typing the last name back to its stored value then disables it
         * again even though the first name still differs.
         */
        public void afterTextChanged(Editable s) {

            String text = ((EditText) view).getText().toString();
            switch (view.getId()) {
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

                case R.id.user_name:
                    if (!text.equals(mainUser.getUsername())) {
                        buttonSave.setBackground(getResources().getDrawable(R.drawable.blue_btn_selector));
                        buttonSave.setEnabled(true);
                    } else {
                        buttonSave.setBackground(getResources().getDrawable(R.drawable.selected_gray));
                        buttonSave.setEnabled(false);
                    }
                    break;

                case R.id.email_address:
                    if (!text.equals(mainUser.getEmailAddress())) {
                        buttonSave.setBackground(getResources().getDrawable(R.drawable.blue_btn_selector));
                        buttonSave.setEnabled(true);
                    } else {
                        buttonSave.setBackground(getResources().getDrawable(R.drawable.selected_gray));
                        buttonSave.setEnabled(false);
                    }
                    break;

                // The password has no stored value to compare with, so any text other than the
                // six-dot placeholder counts as a change.
                case R.id.txt_password:
                    if (!text.equals("......")) {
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

    private ImageDoneDownloadingListener mPrivateImageProfileListener;
    /**
     * Loaded from preferences in onCreateView; it is the baseline for the text watchers and gives
     * the user id sent with each update and upload.
     */
    public User mainUser;
    private int maxImageHeight = 100;

    public CoachProfileSettingsFragment1() {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the shared settings layout, binds views, fills the form from the stored user and
     * wires the listeners; the Save handler does all validation and the network call.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.parent_profile_settings, container, false);
        // Binding has to happen before any annotated view field is touched; the returned Unbinder
        // is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        userMain = PreferencesManager.getInstance(getActivity()).getUser();


        KeyBoard.hide(getActivity());

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        heightPixels = metrics.heightPixels;
        widthPixels = metrics.widthPixels;


        chooseProfileImageBtn.setOnClickListener(this);
        // The layout's phone field has no use on this screen, so it is hidden.
        phone.setVisibility(View.GONE);

        userFirstName.setHint("First Name");
        userLastName.setHint("Last Name");
        userName.setHint("Username");
        userPassword.setHint("Password");
        userPasswordConf.setHint("Confirm Password");
        userEMail.setHint("Email Address");

        // Save starts disabled and is only enabled by a text watcher seeing a difference.
        buttonSave.setEnabled(false);

        // mainUser must be set before the watchers are added, because afterTextChanged
        // dereferences it.
        mainUser = PreferencesManager.getInstance(getActivity()).getUser();
        userFirstName.setText(mainUser.getFirstName());
        userLastName.setText(mainUser.getLastName());
        userName.setText(mainUser.getUsername());
        userEMail.setText(mainUser.getEmailAddress());

        // A delete key on the six-dot placeholder clears the whole field instead of removing one
        // dot; returning false lets the normal delete handling run as well.
        userPassword.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (userPassword.getText().toString().equals("......"))
                        userPassword.setText("");
                }
                return false;
            }
        });

        userPasswordConf.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (userPasswordConf.getText().toString().equals("......"))
                        userPasswordConf.setText("");
                }
                return false;            }
        });

        // Watchers are added after the fields are filled, so the setText calls above do not enable
        // Save. The confirmation field has no watcher, so editing only it never enables the
        // button.
        userFirstName.addTextChangedListener(new GenericTextWatcher(userFirstName));
        userLastName.addTextChangedListener(new GenericTextWatcher(userLastName));
        userName.addTextChangedListener(new GenericTextWatcher(userName));
        userPassword.addTextChangedListener(new GenericTextWatcher(userPassword));
        userEMail.addTextChangedListener(new GenericTextWatcher(userEMail));

        // Any exception from the image load is swallowed so a bad avatar URL cannot stop the view
        // from being built.
        try {
            Picasso.get().load(mainUser.getAvatarURL()).placeholder(android.R.color.transparent).fit().centerInside().into(imageProfile);
        } catch (Exception e) {
        }

        buttonSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Fields are copied into the model only as each check passes; the first failing
                // check shows a toast and nothing is sent.
                final PlayerUpdateModel model = new PlayerUpdateModel();

                model.userId = mainUser.getUserId();

                // Names need at least two characters, so "A" is rejected while "Al" passes; the
                // username only needs to be non-empty.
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

                            // The six-dot placeholder has length 6, so an untouched password with
                            // a matching confirmation passes this check and the block below then
                            // leaves NewPassword unset.
                            if (userPassword.getText().length() < 6 || userPassword.getText().length() > 12) {
                                Toast.makeText(getActivity(), "Password must be between 6 and 12 characters.", Toast.LENGTH_SHORT).show();
                            } else {
                                if (!userPasswordConf.getText().toString().equals(userPassword.getText().toString())) {
                                    Toast.makeText(getActivity(), "Passwords do not match.", Toast.LENGTH_SHORT).show();
                                } else {

                                    if (!userPassword.getText().toString().equals("......")) {
                                        // check that there is new password and not just token string

                                        if (!oldPassword.equals(userPassword.getText().toString())) {
                                            // only send the password when it changed since the last save
                                            oldPassword = userPassword.getText().toString();
                                            model.NewPassword = oldPassword;
                                        }
                                    }

                                    // An empty email is allowed; only non-empty text is checked
                                    // with isValidEmail.
                                    if (!userEMail.getText().toString().isEmpty() && !MyGlobalFunctions.isValidEmail(userEMail.getText().toString())) {
                                        Toast.makeText(getActivity(), "Email address is invalid.", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // generalData is static and may never have been set (this
                                        // screen has no country picker): the coach's own country is
                                        // sent then, or an empty code without one.
                                        try {
                                            model.CountryCode = generalData.code;
                                        } catch (Exception e) {
                                            model.CountryCode = mainUser.getCountry() != null ? mainUser.getCountry().code : "";
                                        }
                                        // An empty email field is sent as null rather than as an
                                        // empty string.
                                        if (userEMail.getText().toString().length() > 0) {
                                            model.EmailAddress = userEMail.getText().toString();
                                        } else {
                                            model.EmailAddress = null;
                                        }

                                        // Always sent as an empty list; this screen offers no
                                        // subscription choices.
                                        model.MessageSubscriptions = new ArrayList<>();

                                        // Creates the RestApi that getUserDetail also uses, so
                                        // getUserDetail relies on this or uploadImage having run
                                        // first.
                                        api = new RestApi(getActivity());
                                        api.checkInternet(new Runnable() {
                                            @Override
                                            public void run() {
                                                BackgroundWorker.run(getActivity(), "Loading..", new BackgroundWorker.TaskHandler() {
                                                    @Override
                                                    public Object backgroundTask() throws Exception {

                                                        return api.getUpdateCoachMethod(model).execute();
                                                    }

                                                    @Override
                                                    public void onComplete(Object res) {
                                                        Response<User> response = (Response<User>) res;

                                                        // Only 200 and 204 count as success and trigger a
                                                        // refresh; other codes are dropped without any
                                                        // message.
                                                        if (response.code() == 200 || response.code() == 204) {
                                                            getUserDetail(false);
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(Exception e) {
                                                        try {
                                                            e.printStackTrace();

                                                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "" + e.getMessage());
                                                        } catch (Exception e1) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });

                                            }
                                        });


                                        // Runs as soon as the request has been queued, before any
                                        // response, so Save is disabled whether or not the update
                                        // works.
                                        buttonSave.setBackground(getResources().getDrawable(R.drawable.selected_gray));
                                        buttonSave.setEnabled(false);

                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view references so they are not used after the view is gone.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        selectImage();
    }

    /**
     * Fetches the current user and stores it in preferences. With uploadedImage true it also
     * reloads the avatar and updates the saved-users entry keyed by username. On 400 or 403 it
     * logs in again and retries once with uploadedImage false, so the avatar steps are skipped on
     * the retry.
     */
    public void getUserDetail(boolean uploadedImage) {
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "Loading...", new BackgroundWorker.TaskHandler() {
                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getUserDetail().execute();
                    }

                    @Override
                    public void onComplete(Object res) {
                        Response<User> response = (Response<User>) res;
                        if (response.code() == 200) {
                            // Replaces the stored user, so later screens and the next onCreateView
                            // see the updated values.
                            PreferencesManager.getInstance(getActivity()).addUser(response.body());
                            if (uploadedImage) {
                                User user = response.body();
                                Picasso.get().load(user.getAvatarURL()).placeholder(android.R.color.transparent).fit().centerInside().into(imageProfile);

                                // The saved-users entry is changed only if its map contains the
                                // current username; the map is written back either way.
                                UserListModel savedUsers = PreferencesManager.getInstance(getActivity()).getSavedUsers();
                                if (savedUsers != null && savedUsers.getUsers() != null &&
                                        savedUsers.getUsers().containsKey(user.getUsername())) {
                                    UserSimpleData savedUser = savedUsers.getUsers().get(user.getUsername());
                                    savedUser.avatarURL = user.getAvatarURL();
                                    savedUsers.getUsers().put(user.getUsername(), savedUser);
                                }
                                PreferencesManager.getInstance(getActivity()).addSavedUsers(savedUsers);
                            }
                        } else if (response.code() == 400 || response.code() == 403) {
                            // When the password field still shows the placeholder, the password
                            // kept in preferences is used for the new login; otherwise the typed
                            // text is.
                            MyGlobalFunctions.reLogin(getActivity(), userName.getText().toString(), userPassword.getText().toString().equals("......") ? PreferencesManager.getInstance(getActivity()).getUserPassword() : userPassword.getText().toString(), new Runnable() {
                                @Override
                                public void run() {
                                    getUserDetail(false);
                                }
                            });
                        }

                    }

                    @Override
                    public void onError(Exception ex) {
                        ex.printStackTrace();
                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Something went wrong User Detail..");
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("onActivityRes", "Settings Fragment 1");

        // Request code 100 gets a bitmap from the "data" extra and 200 gets a content URI; these
        // match the two codes passed in selectImage. Cancelled results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            File imageFile;
            if (requestCode == 100) {
                // The bitmap is written to a temporary JPEG at quality 90 so rotateImageIfRequired
                // can read the file's orientation from its path.
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 90, stream);

                File file = null;
                // Uses the app's external files directory when storage is mounted and that
                // directory exists, and otherwise the internal files directory.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

                    file = getActivity().getExternalFilesDir(null);

                    if (file == null) {
                        file = new File(getActivity().getFilesDir(), "");
                    }
                } else {
                    file = new File(getActivity().getFilesDir(), "");
                }

                // Create a name for the saved image
                imageFile = new File(file, System.currentTimeMillis() + ".jpg");
                FileOutputStream output = null;

                try {
                    imageFile.createNewFile();
                    output = new FileOutputStream(imageFile);

                    // Write the bytes in file
                    output.write(stream.toByteArray());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (null != output) {
                        try {
                            output.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The temporary file is only needed for the rotation step and is deleted straight
                // after it.
                photo = ImageDownloader.rotateImageIfRequired(photo, imageFile.getAbsolutePath());
                imageFile.delete();

                ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 100, stream2);
                byte[] bytes = stream2.toByteArray();

                // The rotated bitmap is compressed again at quality 100 and uploaded as an
                // image/jpeg body.
                uploadImage(RequestBody.create(MediaType.parse("image/jpeg"), bytes));
            } else if (requestCode == 200) {
                // A gallery image skips the rotation step; an IOException while reading or
                // compressing shows the generic error dialog and nothing is uploaded.
                Uri uri = data.getData();
                Bitmap bitmap = null;
                try {

                    bitmap = MyGlobalFunctions.getImage(uri, getActivity());
                    ByteArrayOutputStream bytes;

                    bytes = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    byte[] bytes2 = bytes.toByteArray();
                    uploadImage(RequestBody.create(MediaType.parse("image/jpeg"), bytes2));

                } catch (IOException e) {
                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the JPEG body for the current user's id, then refreshes the user so the new avatar URL
     * is shown and saved.
     */
    public void uploadImage(final RequestBody file) {
        api = new RestApi(getActivity());
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "Uploading..", new BackgroundWorker.TaskHandler() {
                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.uploadFile(mainUser.getUserId(), file).execute();
                    }

                    @Override
                    public void onComplete(Object res) {
                        try {
                            // getUserDetail(true) runs whatever the upload response code was; only
                            // an exception thrown by the call itself goes to onError.
                            getUserDetail(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Something went wrong FreeStyle..");
                        } catch (Exception ex) {
                        }

                    }
                });
            }
        });
    }

    /**
     * Opens the shared take-or-select dialog with 200 and 100, the request codes that
     * onActivityResult handles.
     */
    public void selectImage() {
        MyGlobalFunctions.takeOrSelectPhotoDialog(getActivity(), 200, 100);
    }
}
