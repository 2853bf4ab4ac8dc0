/*
 * Shows one kid's profile, permissions and account status to a parent, and lets the parent edit
 * and save them, switch the account between active and inactive, or ask for a password reset.
 * onCreateView binds the views, reads the kid from the "EXTRA_KID" argument, fills the country
 * dropdown from stored preferences and calls loadData, which copies the kid into the views,
 * installs the listeners and leaves the form read-only. The edit button works as a two-state
 * toggle keyed on its label: an "Edit" press unlocks the fields, and a "Save" press validates
 * them, copies them into a PlayerUpdateModel and into the kid object, and sends the update through
 * RestApi. The textEdited flag is shared by the text watchers, the date picker and the switch
 * listener, and decides whether Save stays enabled.
 */
package solderel.topya.Modules.parent.my_kids;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.GeneralData;
import solderel.topya.Model.TopyaModel;
import solderel.topya.Model.user.User;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.data.PlayerUpdateModel;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.CustomCountryAutoCompleteAdapter;
import solderel.topya.utils.Gender;
import solderel.topya.utils.KeyBoard;
import solderel.topya.utils.MyGlobalFunctions;

/**
 * Fragment behind the kid settings screen; every field marked with BindView is filled by
 * ButterKnife in onCreateView and released through unbinder in onDestroyView, so the views are
 * usable only between those two calls.
 */
public class MyKidsSettingsFragment extends Fragment {
    /**
     * The logged-in parent, read from PreferencesManager; it sets up the toolbar and its id is the
     * first path argument of the update request.
     */
    private User userMain;
    /**
     * The kid being shown, taken from the "EXTRA_KID" argument. Save writes each validated form
     * value into this object before the request is sent, and loadData reads it back to refill the
     * views.
     */
    private User kidDetails;
    /**
     * Handle returned by ButterKnife.bind, used to release the bound views when the view is
     * destroyed.
     */
    private Unbinder unbinder;
    /**
     * Holds the instance most recently built by newInstance, which getInstance hands out.
     */
    private static MyKidsSettingsFragment fragment;
    @BindView(R.id.profile_picture)
    public ImageView profileImage;

    @BindView(R.id.fullname)
    public TextView kidFullName;

    @BindView(R.id.username)
    public TextView kidUsername;

    @BindView(R.id.kid_username)
    public EditText kidUserName;

    @BindView(R.id.kid_firstname)
    public EditText kidFirstName;

    @BindView(R.id.kid_lastname)
    public EditText kidLastName;

    @BindView(R.id.kid_email)
    public EditText kidEmail;

    @BindView(R.id.kid_phone)
    public EditText kidPhone;

    @BindView(R.id.kid_password)
    public EditText kidPassword;

    @BindView(R.id.kid_confm_password)
    public EditText kidConfirmPassword;

    @BindView(R.id.kid_birthday)
    public TextView kidBirthday;

    @BindView(R.id.kid_gender)
    public AutoCompleteTextView kidGender;

    @BindView(R.id.txt_country)
    public AutoCompleteTextView country;


    @BindView(R.id.switchAddFriends)
    public Switch switchAddFriends;
    @BindView(R.id.switchPostVideos)
    public Switch switchPostVideos;
    @BindView(R.id.switchPurchSkills)
    public Switch switchPurchSkills;
    @BindView(R.id.switchStreamVideo)
    public Switch switchStreamVideo;


    private TextView numberOfNotifications;

    public HashMap<String, Bitmap> bmpImages = new HashMap<String, Bitmap>();

    @BindView(R.id.buttonEdit)
    public Button editButton;


    @BindView(R.id.buttonForgotpass)
    public Button forgotPassButton;

    @BindView(R.id.buttonDeactivate)
    public Button deactivateButton;
    /**
     * The fragment arguments, or an empty Bundle when none were set, so later reads never run on a
     * null bundle.
     */
    private Bundle args;
    /**
     * Rebuilt on every birthday click and kept in a field so the date-set callback can reach it to
     * hide it.
     */
    private DatePickerDialog dialog = null;
    @BindView(R.id.mToolbar)
    public ToolbarModule mToolbar;
    /**
     * Same pattern formatDate writes, so the shown birthday text can be parsed back to preset the
     * picker.
     */
    SimpleDateFormat dateformat3 = new SimpleDateFormat("MMM d, yyyy");
    /**
     * Backs the country dropdown and is searched by name when an entry is picked; getCountries
     * replaces it once the list is downloaded.
     */
    private ArrayList<GeneralData> countries = new ArrayList<>();
    private TopyaModel topyaModel;
    private RestApi api;
    /**
     * Set by any watched text change or a picked birthday and cleared when Edit is pressed; while
     * it is true the switch listener always enables Save.
     */
    private boolean textEdited;

    /**
     * Creates the fragment with the given arguments, which are expected to hold the kid as a
     * Serializable User under "EXTRA_KID", and records it for getInstance.
     */
    public static MyKidsSettingsFragment newInstance(Bundle bundle) {
        fragment = new MyKidsSettingsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns the instance from the latest newInstance call, or null if none has been made in this
     * process.
     */
    public static MyKidsSettingsFragment getInstance() {
        return fragment;
    }

    /**
     * Releases the ButterKnife bindings; onCreateView must have run first, since it is what sets
     * unbinder.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.parent_my_kids_setings_layout, container, false);

        // Binding must come before anything touches a BindView field, including the toolbar set up
        // next.
        unbinder = ButterKnife.bind(this, view);
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
        mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.SIMPLE);
        BaseFragmentUtil.updateBottomNavigation(getActivity(), this, R.id.navigation_kids);

        // With no arguments an empty bundle is used, so getSerializable below returns null instead
        // of throwing.
        args = getArguments() != null ? getArguments() : new Bundle();
        api = new RestApi(getActivity());
        kidDetails = (User) args.getSerializable("EXTRA_KID");
        // A missing kid makes getUsername throw, and the title then falls back to a fixed label.
        try {
            mToolbar.setTitle(kidDetails.getUsername());
        } catch (Exception ex) {
            mToolbar.setTitle("SETTINGS");
        }


        // loadData reads the kid's rights and player detail outside any try block, so it needs a
        // kid carrying both.
        loadData();


        // If no countries are stored, or reading them throws, the exception is ignored and
        // countries keeps the empty list from its initializer.
        try {
            topyaModel = PreferencesManager.getInstance(getActivity()).getCountries();
            countries = topyaModel.getItems();
        } catch (Exception ignored) {

        }

        // The adapter is built from the current list; when nothing was stored, getCountries
        // downloads the list and installs a new adapter.
        CustomCountryAutoCompleteAdapter cadapter = new CustomCountryAutoCompleteAdapter(getActivity(), android.R.layout.simple_list_item_1, countries);
        country.setAdapter(cadapter);
        // A touch opens the full dropdown at once; returning false lets the field still handle the
        // touch normally.
        country.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                country.showDropDown();
                country.requestFocus();
                return false;
            }
        });

        // Keep the kid's country in sync with the entry picked from the dropdown
        country.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Matches the picked entry by the text now in the field rather than by position: the
            // first country whose name equals it, ignoring case, becomes the kid's country, and if
            // none matches the kid's country is left unchanged.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
                for (int x = 0; x < countries.size(); x++) {
                    if (countries.get(x).name.equalsIgnoreCase(country.getText().toString())) {
                        kidDetails.setCountry(countries.get(x));
                        break;
                    }
                }

                // Closes the keyboard after a pick; a failure here is ignored so it cannot undo
                // the selection.
                try {
                    MyGlobalFunctions.hideSoftKeyboard(getActivity());
                } catch (Exception ex) {
                }
            }
        });


        // Downloads countries only when none are stored yet; otherwise it returns at once.
        getCountries();
        return view;
    }

    /**
     * Copies kidDetails into the views, installs the listeners and locks the form read-only. It
     * runs from onCreateView and again after each successful save, so the views reflect whatever
     * the kid object holds at that moment.
     */
    private void loadData() {
        try {
            // Picasso loads the avatar asynchronously with a transparent placeholder, scaled to
            // fit inside the view; if the load call throws, the image is cleared instead.
            Picasso.get().load(kidDetails.getAvatarURL()).placeholder(android.R.color.transparent).fit().centerInside().into(profileImage);
        } catch (Exception e) {
            profileImage.setImageBitmap(null);
        }

        // On the first run these switches are set before their listener is attached below, so
        // filling them does not change the edit button.
        switchAddFriends.setChecked(kidDetails.getRights().isCanAddFans());
        switchPostVideos.setChecked(kidDetails.getRights().isCanPostVideos());
        switchPurchSkills.setChecked(kidDetails.getRights().isCanPurchaseSkills());
        // Streaming shows as on only for StreamStatus.Allowed; every other status shows as off.
        switchStreamVideo.setChecked(kidDetails.getPlayerDetail().getAllowStreaming() == StreamStatus.Allowed);
        country.setText(kidDetails.getCountry() != null ? kidDetails.getCountry().name : "");


        // One listener shared by all four switches, so flipping any of them compares the whole set
        // against the stored values.
        CompoundButton.OnCheckedChangeListener checkboxListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Save stays disabled while no field text was edited and every switch matches the
                // kid's stored rights and streaming state, and is enabled as soon as one differs.
                // Streaming counts as on only for StreamStatus.Allowed.
                if (!textEdited && kidDetails.getRights().isCanAddFans() == switchAddFriends.isChecked()
                        && kidDetails.getRights().isCanAddFans() == switchAddFriends.isChecked()
                        && kidDetails.getRights().isCanPostVideos() == switchPostVideos.isChecked()
                        && kidDetails.getRights().isCanPostVideos() == switchPostVideos.isChecked()
                        && kidDetails.getRights().isCanPurchaseSkills() == switchPurchSkills.isChecked()
                        && (kidDetails.getPlayerDetail().getAllowStreaming() == StreamStatus.Allowed) == switchStreamVideo.isChecked()
                        && kidDetails.getRights().isCanPurchaseSkills() == switchPurchSkills.isChecked()
                ) {
                    // The gray background marks the disabled state; the blue selector below marks
                    // the enabled one.
                    editButton.setBackground(getResources().getDrawable(R.drawable.selected_gray));
                    editButton.setEnabled(false);

                } else {
                    editButton.setBackground(getResources().getDrawable(R.drawable.blue_btn_selector));
                    editButton.setEnabled(true);
                }
            }
        };
        switchAddFriends.setOnCheckedChangeListener(checkboxListener);
        switchPostVideos.setOnCheckedChangeListener(checkboxListener);
        switchPurchSkills.setOnCheckedChangeListener(checkboxListener);
        switchStreamVideo.setOnCheckedChangeListener(checkboxListener);

        try {
            // Concatenating a null name yields the text "null", which replace removes; for example
            // first "Ana" and last null gives "Ana null" and then "Ana ".
            kidFullName.setText((kidDetails.getFirstName() + " " + kidDetails.getLastName()).replace("null", ""));
        } catch (Exception ex) {
            kidFullName.setText("");
        }
        try {
            kidUserName.setText(kidDetails.getUsername());
        } catch (Exception ex) {
            kidUserName.setText("");
        }
        try {
            // A null first name throws on replace and the field is emptied instead.
            kidFirstName.setText(kidDetails.getFirstName().replace("null", ""));
        } catch (Exception ex) {
            kidFirstName.setText("");
        }
        try {
            kidLastName.setText(kidDetails.getLastName().replace("null", ""));
        } catch (Exception ex) {
            kidLastName.setText("");
        }
        try {
            // On failure the field is left as it was, empty on the first load.
            kidEmail.setText(kidDetails.getEmailAddress().replace("null", ""));
        } catch (Exception ex) {
        }
        // Phone shows empty for a null number.
        kidPhone.setText(kidDetails.getPhoneNumber() != null ? kidDetails.getPhoneNumber() : "");

        // Enter on the email field moves focus to the birthday and opens its picker through
        // performClick; returning false still lets the key reach the field.
        kidEmail.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    kidPassword.clearFocus();
                    kidBirthday.requestFocus();
                    kidBirthday.performClick();
                    try {
                        KeyBoard.hide(getActivity());
                    } catch (Exception ex) {
                    }
                }
                return false;
            }
        });
        // Masked placeholder in both password fields; Save treats this exact text as an unchanged
        // password, and its six characters pass the 6 to 12 length check.
        kidPassword.setText("******");
        kidConfirmPassword.setText("******");
        // Server birthday format; for example "2010-01-05T00:00:00" is shown as "Jan 5, 2010". A
        // null or unparsable value leaves the field empty.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            kidBirthday.setText(formatDate(df.parse(kidDetails.getDateOfBirth()).getTime()));
        } catch (Exception e) {
            kidBirthday.setText("");
        }
        kidBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pickedDate keeps the current time of day. Only its date fields are
                // replaced, and only the date is shown.
                final Calendar pickedDate = Calendar.getInstance();
                final Calendar myCal = Calendar.getInstance();
                myCal.setTimeInMillis(System.currentTimeMillis());
                // The dialog starts at 1 January 1999 (month 0 is January); init below moves it to
                // the shown birthday when that parses.
                dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int selectedyear,
                                          int selectedmonth, int selectedday) {
                        // The picker is set to the chosen date so reopening it shows the same day.
                        view.updateDate(selectedyear, selectedmonth, selectedday);
                        // Calendar.DATE is the same field as DAY_OF_MONTH, so these three sets
                        // replace year, month and day.
                        pickedDate.set((Calendar.YEAR), selectedyear);
                        pickedDate.set((Calendar.MONTH), selectedmonth);
                        pickedDate.set((Calendar.DATE), selectedday);
                        Date chosenDate = pickedDate.getTime();
                        kidBirthday.setText(formatDate(chosenDate.getTime()));
                        kidPassword.clearFocus();
                        // Focus moves on to the gender field and its dropdown opens, chaining the
                        // form order email, birthday, gender.
                        kidGender.requestFocus();
                        kidGender.performClick();
                        try {
                            KeyBoard.hide(getActivity());
                        } catch (Exception ex) {
                        }
                        // A new birthday counts as an edit, so later switch flips keep Save
                        // enabled.
                        textEdited = true;
                        // Enables Save only while in save mode; in edit mode the button stays as
                        // it was.
                        if (editButton.getText().equals("Save") && !editButton.isEnabled()) {
                            editButton.setEnabled(true);
                        }
                        dialog.hide();
                    }

                }, 1999, 0, 1);
                // Dates after the current moment cannot be picked.
                dialog.getDatePicker().setMaxDate(new Date().getTime());
                try {
                    Calendar cal = Calendar.getInstance();
                    // Reopens the picker at the shown birthday: "Jan 5, 2010" gives init(2010, 0,
                    // 5). Empty or unparsable text falls back to 1 January 1999.
                    cal.setTime(dateformat3.parse(kidBirthday.getText().toString()));
                    // Passing null registers no listener for scrolling through dates; only the
                    // dialog's set callback acts.
                    dialog.getDatePicker().init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
                } catch (Exception ex) {
                    dialog.getDatePicker().init(1999, 0, 1, null);
                }

                dialog.show();


            }
        });

        // The two genders offered in the dropdown; their toString text is what Save later turns
        // back into a Gender.
        Gender[] genders = {Gender.Boy, Gender.Girl};
        ArrayAdapter<Gender> adapter = new ArrayAdapter<Gender>(getActivity(), android.R.layout.simple_list_item_1, genders);
        try {
            // The index is the kid's gender ordinal minus one into this two-item array, so only
            // ordinals 1 and 2 map to a name; a null gender or any other ordinal throws and shows
            // "Unknown".
            kidGender.setText(genders[kidDetails.getGender().ordinal() - 1].toString());
        } catch (Exception ex) {
            kidGender.setText("Unknown");
        }
        kidGender.setAdapter(adapter);
        // Gender is picked only from the dropdown, which a click opens.
        kidGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kidGender.showDropDown();
            }
        });


        // Locks the form: text fields cannot take focus by touch, and birthday, gender, country
        // and the switches are disabled until Edit is pressed.
        kidUserName.setFocusableInTouchMode(false);
        kidFirstName.setFocusableInTouchMode(false);
        kidLastName.setFocusableInTouchMode(false);
        kidEmail.setFocusableInTouchMode(false);
        kidPhone.setFocusableInTouchMode(false);
        kidPassword.setFocusableInTouchMode(false);
        kidConfirmPassword.setFocusableInTouchMode(false);
        kidBirthday.setFocusableInTouchMode(false);
        kidBirthday.setFocusable(false);
        kidGender.setFocusableInTouchMode(false);
        kidGender.setFocusable(false);
        kidBirthday.setEnabled(false);
        kidGender.setEnabled(false);
        switchAddFriends.setEnabled(false);
        switchPostVideos.setEnabled(false);
        switchPurchSkills.setEnabled(false);
        switchStreamVideo.setEnabled(false);
        country.setFocusableInTouchMode(false);
        country.setEnabled(false);
        // Watchers are added after the texts above are filled, so the first load does not mark the
        // form as edited.
        kidUserName.addTextChangedListener(new GenericTextWatcher(kidUserName));
        kidFirstName.addTextChangedListener(new GenericTextWatcher(kidFirstName));
        kidLastName.addTextChangedListener(new GenericTextWatcher(kidLastName));
        kidEmail.addTextChangedListener(new GenericTextWatcher(kidEmail));
        kidPhone.addTextChangedListener(new GenericTextWatcher(kidPhone));
        kidGender.addTextChangedListener(new GenericTextWatcher(kidGender));
        kidPassword.addTextChangedListener(new GenericTextWatcher(kidPassword));
        kidConfirmPassword.addTextChangedListener(new GenericTextWatcher(kidConfirmPassword));
        country.addTextChangedListener(new GenericTextWatcher(country));

        // The label picks the action: "Save" validates and sends the form, and any other label
        // switches the form into edit mode.
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure with a toast, but values
                // already checked have by then been copied into kidDetails.
                if (editButton.getText().equals("Save")) {
                    PlayerUpdateModel playerUpdateModel = new PlayerUpdateModel();
                    // At least two characters are required; for example "A" is rejected and "Al"
                    // is accepted.
                    if (kidFirstName.getText().length() < 2) {
                        Toast.makeText(getActivity(), "The request is invalid. First name is missing.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    playerUpdateModel.FirstName = kidFirstName.getText().toString();
                    kidDetails.setFirstName(playerUpdateModel.FirstName);


                    // Same two-character minimum as the first name.
                    if (kidLastName.getText().length() < 2) {
                        Toast.makeText(getActivity(), "The request is invalid. Last name is missing.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    playerUpdateModel.LastName = kidLastName.getText().toString();
                    kidDetails.setLastName(playerUpdateModel.LastName);

                    // Any non-empty username is accepted.
                    if (kidUserName.getText().length() == 0) {
                        Toast.makeText(getActivity(), "The request is invalid. The Username field is required.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    playerUpdateModel.Username = kidUserName.getText().toString();
                    kidDetails.setUsername(playerUpdateModel.Username);

                    // Length must be 6 to 12 inclusive: five characters fail, twelve pass,
                    // thirteen fail.
                    if (kidPassword.getText().length() < 6 || kidPassword.getText().length() > 12) {
                        Toast.makeText(getActivity(), "The request is invalid. The Password must be between 6 and 12 characters.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The confirmation must match exactly, case included.
                    if (!kidConfirmPassword.getText().toString().equals(kidPassword.getText().toString())) {
                        Toast.makeText(getActivity(), "The request is invalid. Passwords do not match.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The masked placeholder means the password was left unchanged
                    playerUpdateModel.Password = kidPassword.getText().toString().equalsIgnoreCase("******") ? null : kidPassword.getText().toString();

                    // An empty email is allowed; a non-empty one is checked after trimming
                    // surrounding spaces.
                    if (!kidEmail.getText().toString().isEmpty() && !MyGlobalFunctions.isValidEmail(kidEmail.getText().toString().trim())) {

                        Toast.makeText(getActivity(), "Email address is invalid.", Toast.LENGTH_SHORT).show();
                        return;

                    }
                    // With no country set, the exception is ignored and CountryCode keeps the
                    // model's default.
                    try {
                        playerUpdateModel.CountryCode = kidDetails.getCountry().code;
                    } catch (Exception ex) {
                    }
                    // An empty email or phone is sent as null rather than as empty text.
                    if (kidEmail.getText().toString().length() > 0)
                        playerUpdateModel.Email = kidEmail.getText().toString().trim();
                    else
                        playerUpdateModel.Email = null;

                    if (kidPhone.getText().toString().length() > 0)
                        playerUpdateModel.PhoneNumber = kidPhone.getText().toString();
                    else
                        playerUpdateModel.PhoneNumber = null;

                    kidDetails.setEmailAddress(playerUpdateModel.Email);
                    kidDetails.setPhoneNumber(playerUpdateModel.PhoneNumber);


                    // Same pattern as formatDate, so a birthday written by the picker or by
                    // loadData parses back here.
                    SimpleDateFormat dateformat = new SimpleDateFormat("MMM d, yyyy");
                    try {
                        // The field is parsed with the pattern formatDate writes, e.g. "Jan 5,
                        // 2010". A blank or unparsable field sends no birthday, so the stored one stays.
                        playerUpdateModel.DateOfBirth = dateformat.parse(kidBirthday.getText().toString());
                        // The kid keeps the server format, so loadData can parse and show the new
                        // birthday after a successful save.
                        kidDetails.setDateOfBirth(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(playerUpdateModel.DateOfBirth));
                    } catch (ParseException e) {
                        playerUpdateModel.DateOfBirth = null;
                    }

                    // valueOf needs the exact name of a Gender constant; text naming none, such as
                    // a differently cased name, throws, is logged, and leaves Gender at the
                    // model's default.
                    try {
                        playerUpdateModel.Gender = Gender.valueOf(kidGender.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Whatever Gender holds after the step above, set or not, is copied into the
                    // kid.
                    kidDetails.setGender(playerUpdateModel.Gender);

                    // Every save marks the account active in the request.
                    playerUpdateModel.Active = true;

                    playerUpdateModel.CanAddFans = switchAddFriends.isChecked();
                    playerUpdateModel.CanPostVideos = switchPostVideos.isChecked();
                    playerUpdateModel.CanPurchaseSkills = switchPurchSkills.isChecked();
                    playerUpdateModel.allowStreaming = switchStreamVideo.isChecked();

                    kidDetails.getRights().setCanAddFans(playerUpdateModel.CanAddFans);
                    kidDetails.getRights().setCanPostVideos(playerUpdateModel.CanPostVideos);
                    kidDetails.getRights().setCanPurchaseSkills(playerUpdateModel.CanPurchaseSkills);


                    // Streaming off is stored as AdminRestricted, so a save leaves the kid with
                    // either Allowed or AdminRestricted.
                    kidDetails.getPlayerDetail().setAllowStreaming(playerUpdateModel.allowStreaming ? StreamStatus.Allowed : StreamStatus.AdminRestricted);

                    // Existing organizations are sent along with the update when the kid has any.
                    if (kidDetails.getPlayerDetail().getOrganizations() != null) {
                        playerUpdateModel.Organizations = kidDetails.getPlayerDetail().getOrganizations().getItems();
                    }

                    api = new RestApi(getActivity());
                    // The update is made only inside the runnable handed to checkInternet;
                    // backgroundTask performs the request and onComplete receives its Response.
                    api.checkInternet(new Runnable() {
                        @Override
                        public void run() {
                            BackgroundWorker.run(getActivity(), "Loading..", new BackgroundWorker.TaskHandler() {

                                @Override
                                public void onError(Exception ex) {

                                    try {
                                        ex.printStackTrace();
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "" + ex.getMessage());
                                    } catch (Exception ex1) {
                                        ex.printStackTrace();
                                    }
                                }

                                @Override
                                public void onComplete(Object result) {
                                    try {

                                        Response<User> response = (Response<User>) result;

                                        // A 400 reply carries a JSON body; its "message" is shown
                                        // when present, otherwise a generic error text.
                                        if (response.code() == 400) {

                                            JSONObject errorJObj = new JSONObject(response.errorBody().string());

                                            if (errorJObj.has("message")) {
                                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), errorJObj.getString("message"));
                                            } else
                                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));

                                        } else if (response.code() == 200 || response.code() == 201 || response.code() == 204) {

                                            // On 200, 201 or 204 the form is locked again as
                                            // loadData leaves it, the text is grayed, the label
                                            // returns to "Edit" and loadData refills the views
                                            // from the updated kid.
                                            kidUserName.setFocusableInTouchMode(false);
                                            kidFirstName.setFocusableInTouchMode(false);
                                            kidLastName.setFocusableInTouchMode(false);
                                            kidEmail.setFocusableInTouchMode(false);
                                            kidPhone.setFocusableInTouchMode(false);
                                            kidPassword.setFocusableInTouchMode(false);
                                            kidConfirmPassword.setFocusableInTouchMode(false);
                                            kidBirthday.setFocusableInTouchMode(false);
                                            kidBirthday.setFocusable(false);
                                            kidGender.setFocusableInTouchMode(false);
                                            kidGender.setFocusable(false);
                                            kidBirthday.setEnabled(false);
                                            kidGender.setEnabled(false);
                                            switchAddFriends.setEnabled(false);
                                            switchPostVideos.setEnabled(false);
                                            switchPurchSkills.setEnabled(false);
                                            switchStreamVideo.setEnabled(false);
                                            country.setEnabled(false);
                                            kidUserName.setTextColor(getResources().getColor(R.color.darker_gray));
                                            kidFirstName.setTextColor(getResources().getColor(R.color.darker_gray));
                                            kidLastName.setTextColor(getResources().getColor(R.color.darker_gray));
                                            kidEmail.setTextColor(getResources().getColor(R.color.darker_gray));
                                            kidPhone.setTextColor(getResources().getColor(R.color.darker_gray));
                                            kidPassword.setTextColor(getResources().getColor(R.color.darker_gray));
                                            kidConfirmPassword.setTextColor(getResources().getColor(R.color.darker_gray));
                                            kidBirthday.setTextColor(getResources().getColor(R.color.darker_gray));
                                            kidGender.setTextColor(getResources().getColor(R.color.darker_gray));
                                            country.setTextColor(getResources().getColor(R.color.darker_gray));
                                            editButton.setText("Edit");
                                            editButton.requestFocus();
                                            loadData();

                                        } else
                                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                    } catch (Exception ex) {
                                        // A failure while reading the reply, such as a body that
                                        // is not JSON, also shows the generic error text.
                                        ex.printStackTrace();
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                    }
                                }

                                @Override
                                public Object backgroundTask() throws Exception {
                                    // The parent's id and the kid's id are path arguments, with
                                    // the collected model as the body; execute runs the call
                                    // synchronously inside the background task.
                                    return api.getUpdateKidMethod(userMain.getUserId(), kidDetails.getUserId(), playerUpdateModel).execute();
                                }
                            });
                        }
                    });

                } else {
                    // Entering edit mode: Save starts disabled and textEdited is cleared, so Save
                    // is enabled only once something changes.
                    editButton.setText("Save");
                    editButton.setEnabled(false);
                    textEdited = false;
                    kidFirstName.setFocusableInTouchMode(true);
                    kidFirstName.requestFocus();
                    // Forces the soft keyboard open for the first name, which has just taken
                    // focus.
                    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    // Each text field gets its cursor placed after its current text.
                    kidFirstName.setSelection(kidFirstName.getText().length());
                    kidUserName.setFocusableInTouchMode(true);
                    kidUserName.setSelection(kidUserName.getText().length());
                    kidLastName.setFocusableInTouchMode(true);
                    kidLastName.setSelection(kidLastName.getText().length());
                    kidEmail.setFocusableInTouchMode(true);
                    kidEmail.setSelection(kidEmail.getText().length());
                    kidPhone.setFocusableInTouchMode(true);
                    kidPhone.setSelection(kidPhone.getText().length());
                    kidPassword.setFocusableInTouchMode(true);
                    kidPassword.setSelection(kidPassword.getText().length());
                    kidConfirmPassword.setFocusableInTouchMode(true);
                    kidConfirmPassword.setSelection(kidConfirmPassword.getText().length());
                    // Birthday, gender and country are enabled so clicks open the date picker and
                    // the dropdowns.
                    kidBirthday.setFocusableInTouchMode(true);
                    country.setFocusableInTouchMode(true);
                    country.setSelection(country.getText().length());
                    kidBirthday.setEnabled(true);
                    kidGender.setEnabled(true);
                    country.setEnabled(true);
                    switchAddFriends.setEnabled(true);
                    switchPostVideos.setEnabled(true);
                    switchPurchSkills.setEnabled(true);
                    switchStreamVideo.setEnabled(true);
                    // Black text marks the fields as editable; a successful save turns them gray
                    // again.
                    kidUserName.setTextColor(getResources().getColor(R.color.black));
                    kidFirstName.setTextColor(getResources().getColor(R.color.black));
                    kidLastName.setTextColor(getResources().getColor(R.color.black));
                    kidEmail.setTextColor(getResources().getColor(R.color.black));
                    kidPhone.setTextColor(getResources().getColor(R.color.black));
                    kidPassword.setTextColor(getResources().getColor(R.color.black));
                    kidConfirmPassword.setTextColor(getResources().getColor(R.color.black));
                    kidBirthday.setTextColor(getResources().getColor(R.color.black));
                    kidGender.setTextColor(getResources().getColor(R.color.black));
                    country.setTextColor(getResources().getColor(R.color.black));
                }

            }
        });

        // Starts a password reset for the kid's current username.
        forgotPassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgotPassword(kidDetails.getUsername());
            }
        });
        // Only the exact status "Active" shows the deactivate label; any other status offers
        // activation.
        if (kidDetails.getUserStatus().equals("Active")) {
            deactivateButton.setText("Deactivate Account");
        } else {
            deactivateButton.setText("Activate Account");
        }


        deactivateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The request runs only inside the runnable passed to checkInternet, with the
                // "Sending.." text passed to the worker.
                api = new RestApi(getActivity());
                api.checkInternet(new Runnable() {
                    @Override
                    public void run() {
                        BackgroundWorker.run(getActivity(), "Sending..", new BackgroundWorker.TaskHandler() {

                            @Override
                            public void onError(Exception ex) {

                                ex.printStackTrace();
                                // Any failure in the request shows a fixed alert.
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Cant get Access..");
                            }

                            @Override
                            public void onComplete(Object result) {

                                // A non-successful reply changes nothing: the label and the stored
                                // status stay as they were.
                                Response<ResponseBody> response = (Response<ResponseBody>) result;
                                try {
                                    // A saved change swaps the label and the stored status.
                                    if (!response.isSuccessful()) return;
                                    // The label is flipped from its own current text, and the
                                    // kid's stored status is set to match it.
                                    if (deactivateButton.getText().toString().equals("Activate Account")) {
                                        deactivateButton.setText("Deactivate Account");
                                        kidDetails.setUserStatus("Active");
                                    } else {
                                        deactivateButton.setText("Activate Account");
                                        kidDetails.setUserStatus("Inactive");
                                    }
                                } catch (Exception ex) {

                                }
                            }

                            @Override
                            public Object backgroundTask() throws Exception {
                                // Requests the opposite of the kid's current status: "Active"
                                // becomes "Inactive", and anything else becomes "Active".
                                if (kidDetails.getUserStatus().equals("Active")) {
                                    return api.playerStatusChange(kidDetails.getUserId(), "Inactive").execute();
                                } else {
                                    return api.playerStatusChange(kidDetails.getUserId(), "Active").execute();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Turns epoch milliseconds into "MMM d, yyyy" text in the default locale and time zone, for
     * example "Jan 5, 2010". The parse steps use the same pattern and locale, so the text
     * round-trips.
     */
    private String formatDate(long date) {
        SimpleDateFormat df = new SimpleDateFormat("MMM d, yyyy");
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        return df.format(cal.getTime());
    }

    /**
     * Asks the server to reset the given user's password, using the RestApi created in
     * onCreateView. Success shows the info dialog, a 400 shows its JSON "message" or a generic
     * error, and any other status shows nothing.
     */
    public void forgotPassword(final String user) {
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "Sending..", new BackgroundWorker.TaskHandler() {

                    @Override
                    public void onError(Exception ex) {

                        ex.printStackTrace();
                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Cant get Access..");
                    }

                    @Override
                    public void onComplete(Object result) {

                        Response<ResponseBody> response = (Response<ResponseBody>) result;
                        try {

                            // Success statuses are 200, 201 or 204.
                            if (response.code() == 200 || response.code() == 201 || response.code() == 204) {
                                show_dialog_alert();
                            } else if (response.code() == 400) {
                                JSONObject jsonObjError = new JSONObject(response.errorBody().string());

                                if (jsonObjError.has("message")) {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jsonObjError.getString("message"));
                                } else {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_occurred));
                                }
                            }

                        } catch (Exception ex) {
                            // A failure while reading the reply is only logged; no dialog is
                            // shown.
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.forgotPassword(user).execute();
                    }
                });
            }
        });
    }

    /**
     * Reuses the forgot-password dialog layout as a plain notice: the input and bottom bar are
     * hidden, the info text and OK button shown, and OK only dismisses the dialog.
     */
    private void show_dialog_alert() {
        final Dialog dialogReset = new Dialog(getActivity());
        dialogReset.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogReset.setContentView(R.layout.forgot_password_dialog);
        TextView dialog_title = (TextView) dialogReset.findViewById(R.id.dialog_title);
        dialog_title.setText("Reset Password");

        EditText emailOrUsername = (EditText) dialogReset.findViewById(R.id.txtEmailOrUserName);
        emailOrUsername.setVisibility(View.GONE);

        final String message = "You will receive an e-mail to help you reset your password.";
        TextView info = (TextView) dialogReset.findViewById(R.id.txt_info);
        info.setVisibility(View.VISIBLE);
        info.setText(message);

        LinearLayout bottomLayout = (LinearLayout) dialogReset.findViewById(R.id.bottomView);
        bottomLayout.setVisibility(View.GONE);


        // The width is applied after show, copying the window's other attributes so only the width
        // changes to full screen width.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogReset.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogReset.show();
        dialogReset.getWindow().setAttributes(lp);
        Button btnOk = (Button) dialogReset.findViewById(R.id.btnOk);
        btnOk.setVisibility(View.VISIBLE);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogReset.dismiss();
            }
        });
    }


    /**
     * Downloads countries only when none are stored; the reply is saved to preferences, read back,
     * and installed as a new dropdown adapter.
     */
    private void getCountries() {
        if (PreferencesManager.getInstance(getActivity()).hasCountries()) {
            return;
        }

        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                // The empty text is the message passed to the worker for this request.
                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {

                    @Override
                    public void onError(Exception ex) {

                        try {
                            ex.printStackTrace();
                            // A failed download shows the generic error; a failure showing it is
                            // ignored.
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                        } catch (Exception ex1) {
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        try {

                            Response<TopyaModel> countriesResponse = (Response<TopyaModel>) result;
                            // The list is stored before it is read back, so it comes through the
                            // same preferences path onCreateView uses.
                            PreferencesManager.getInstance(getActivity()).addCountries(countriesResponse.body());
                            TopyaModel countriesModel = PreferencesManager.getInstance(getActivity()).getCountries();
                            // countries stays an empty list if the stored model gives no items.
                            countries = new ArrayList<>();

                            try {

                                countries = countriesModel.getItems();
                            } catch (Exception ex) {

                            }

                            // A new adapter and touch listener replace the earlier ones; the item
                            // click listener set in onCreateView stays, and it reads the countries
                            // field, which now holds this list.
                            CustomCountryAutoCompleteAdapter cadapter = new CustomCountryAutoCompleteAdapter(getActivity(), android.R.layout.simple_list_item_1, countries);
                            country.setAdapter(cadapter);
                            country.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    country.showDropDown();
                                    country.requestFocus();
                                    return false;
                                }
                            });
                        } catch (Exception ex) {

                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {

                        // execute runs the download synchronously inside the background task and
                        // returns its Response.
                        return api.getCountries().execute();
                    }
                });
            }
        });

    }


    /**
     * Text watcher added to every text field: any change, whether typed or set in code after the
     * watcher is attached, marks the form edited and enables Save.
     */
    private class GenericTextWatcher implements TextWatcher {

        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Acts after each change; the before and on-change callbacks below do nothing.
            textEdited = true;
            editButton.setBackground(getResources().getDrawable(R.drawable.blue_btn_selector));
            editButton.setEnabled(true);
        }


        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
    }
}
