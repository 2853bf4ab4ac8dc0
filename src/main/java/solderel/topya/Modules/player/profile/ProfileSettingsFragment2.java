/*
 * Shows and edits the signed-in player's profile: name, username, password, email, phone, gender,
 * country, club, avatar and a horizontal list of virtual coaches. onCreateView builds the views
 * and starts the coach and country loads, and onResume fills the fields from the User cached by
 * PreferencesManager through populateData. Field listeners switch the Save button between a blue
 * enabled state and a gray disabled one by comparing the current value with the stored user. Save
 * validates the fields, sends a PlayerUpdateModel, and on success getUserDetail reloads the user
 * into preferences and asks ProfileSettingsFragment to refresh. The chosen country is kept in
 * ProfileSettingsFragment.getInstance().generalData, which both fragments share. Images picked or
 * taken come back through onActivityResult, are JPEG-encoded and uploaded, and are then followed
 * by a reload with the avatar flag set.
 */
package solderel.topya.Modules.player.profile;

import android.annotation.SuppressLint;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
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
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.CoachModel;
import solderel.topya.Model.GeneralData;
import solderel.topya.Model.TopyaModel;
import solderel.topya.Model.UserListModel;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.player.InviteSponsorActivity;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.data.PlayerUpdateModel;
import solderel.topya.data.UserSimpleData;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.CustomCountryAutoCompleteAdapter;
import solderel.topya.utils.Gender;
import solderel.topya.utils.HintAdapter;
import solderel.topya.utils.ImageDownloader;
import solderel.topya.utils.KeyBoard;
import solderel.topya.utils.MyGlobalFunctions;

/**
 * Implements View.OnClickListener only for the choose-image button; each other control gets its
 * own anonymous listener.
 */
public class ProfileSettingsFragment2 extends Fragment implements View.OnClickListener {


    /**
     * Bundle key under which newInstance stores the position and onCreate reads it back.
     */
    private static final String ARG_POSITION = "position";
    /**
     * Set by each newInstance call, so getInstance returns the most recently created instance, and
     * null before the first call.
     */
    public static ProfileSettingsFragment2 f;
    /**
     * Sized to half the screen height and the full screen width in onCreateView.
     */
    @BindView(R.id.recycler_container)
    public RelativeLayout mRecyclerViewContainer;
    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.inviteYourParent)
    public Button inviteYourParentBtn;
    @BindView(R.id.first_name)
    public EditText userFirstName;
    @BindView(R.id.last_name)
    public EditText userLastName;
    @BindView(R.id.user_name)
    public EditText userName;
    /**
     * Compared with the literal "......" by the key listener, the text watcher and Save; that
     * exact text counts as "no new password".
     */
    @BindView(R.id.txt_password)
    public EditText userPassword;
    /**
     * Must equal the password field exactly for Save to proceed; it has no text watcher, so
     * editing it alone never enables Save.
     */
    @BindView(R.id.txt_password_conf)
    public EditText userPasswordConf;
    @BindView(R.id.email_address)
    public EditText userEMail;
    @BindView(R.id.phone)
    public EditText userPhone;
    @BindView(R.id.txt_gender)
    public Spinner userGender;
    @BindView(R.id.buttonSave)
    public Button buttonSave;
    /**
     * Country picker; a selection from its drop-down writes the shared generalData in
     * ProfileSettingsFragment.
     */
    @BindView(R.id.txt_country)
    public AutoCompleteTextView teamCountry;
    /**
     * Made editable only when the player's first organization has type "InformalClub".
     */
    @BindView(R.id.txt_club_edit_text)
    public EditText userClubEditable;
    @BindView(R.id.buttonChooseProfileImage)
    public Button chooseProfileImageBtn;
    @BindView(R.id.profile_image)
    public ImageView imageProfile;
    /**
     * Shown or hidden by the scroll listener depending on whether more coaches lie to the right.
     */
    @BindView(R.id.right_arrow)
    public ImageView rightArrowVirtualCoach;
    /**
     * Hidden whenever the first coach is the first visible item.
     */
    @BindView(R.id.left_arrow)
    public ImageView leftArrowVirtualCoach;
    /**
     * Loaded from preferences in populateData and reloaded after a successful getUserDetail; the
     * text watchers and Save compare against it, and uploadImage takes the user id from it.
     */
    public User mainUser;
    /**
     * Screen size in pixels, captured once in onCreateView.
     */
    int heightPixels, widthPixels;
    /**
     * Replaced twice per load: first by an adapter over an empty CoachModel, then by one over the
     * fetched coaches. The scroll listener and Save read its coachPosition and item counts.
     */
    private ProfileCoachAdapter mAdapter;
    private RestApi api;
    private Unbinder unbinder;
    private int position;
    /**
     * The adapter's coachPosition when it was built; choosing any other coach enables Save, and
     * choosing this one again disables it.
     */
    private int currentPosition;
    /**
     * The last password put into NewPassword; it is reset to "" when a save fails so the same text
     * is sent again on the next attempt.
     */
    private String oldPassword = "";
    /**
     * Lets the first spinner selection callback through without moving focus, since a Spinner
     * reports its initial selection once the listener is set and laid out.
     */
    private boolean firstTimeForeground = true;

    /**
     * Builds the fragment with its position in the arguments and records it in the static f before
     * returning it.
     */
    public static ProfileSettingsFragment2 newInstance(int position) {
        f = new ProfileSettingsFragment2();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        f.setArguments(args);
        return f;
    }

    public static ProfileSettingsFragment2 getInstance() {
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null for an instance not made by newInstance, so this line then throws a
        // NullPointerException.
        position = getArguments().getInt(ARG_POSITION);
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer,
                             Bundle aSavedState) {
        // Inflated with attachToRoot false; the fragment returns the root and the container adds
        // it.
        ViewGroup root = (ViewGroup) aInflater.inflate(R.layout.profile_settings2, aContainer, false);
        // Must run before any @BindView field is touched; the Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, root);
        api = new RestApi(getActivity());

        // Example: on a 1080×1920 display the coach container becomes 960 pixels high and 1080
        // wide.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        heightPixels = metrics.heightPixels;
        widthPixels = metrics.widthPixels;
        mRecyclerViewContainer.getLayoutParams().height = heightPixels / 2;
        mRecyclerViewContainer.getLayoutParams().width = widthPixels;


        // The list's own size does not depend on its content, so RecyclerView can skip
        // re-measuring when items change.
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Cast back to LinearLayoutManager so the scroll listener can ask for the first and last
        // visible positions.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The adapter's counters are refreshed on each scroll. Example: with 10 coaches
                // and a visibleThreshold of 2, the right arrow hides once item 7 is last visible,
                // because 9 <= 7 + 2.
                mAdapter.totalItemCount = linearLayoutManager.getItemCount();
                mAdapter.lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                mAdapter.firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                if (mAdapter.totalItemCount - 1 <= mAdapter.lastVisibleItem + mAdapter.visibleThreshold)
                    rightArrowVirtualCoach.setVisibility(View.INVISIBLE);
                else
                    rightArrowVirtualCoach.setVisibility(View.VISIBLE);

                // Position 0 visible means nothing lies to the left, so the left arrow is hidden.
                if (mAdapter.firstVisibleItem == 0)
                    leftArrowVirtualCoach.setVisibility(View.INVISIBLE);
                else
                    leftArrowVirtualCoach.setVisibility(View.VISIBLE);
            }
        });
        // Called before any user interaction; it installs an adapter at once, so mAdapter is set
        // before the first scroll callback reads it.
        loadVirtualCoaches();
        chooseProfileImageBtn.setOnClickListener(this);
        // Request code 1000 sends the InviteSponsorActivity result to onActivityResult, which
        // refreshes ProfileSettingsFragment on RESULT_OK.
        inviteYourParentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), InviteSponsorActivity.class);
                startActivityForResult(intent, 1000);
            }
        });
        // Save starts gray and disabled; only field changes, a coach choice or a country pick turn
        // it on.
        buttonSave.setBackground(getResources().getDrawable(R.drawable.selected_gray));
        buttonSave.setEnabled(false);
        // These watchers are attached before populateData has set mainUser. The country id has no
        // case in the watcher's switch, so typing a country never changes Save; the club case
        // tolerates a null mainUser.
        teamCountry.addTextChangedListener(new GenericTextWatcher(teamCountry));
        userClubEditable.addTextChangedListener(new GenericTextWatcher(userClubEditable));
        // Positions 0, 1 and 2 are Boy, Girl and Unknown; populateData and the selection listener
        // map the stored Gender ordinal onto these positions.
        List<String> detailsList = new ArrayList<>();
        detailsList.add("Boy");
        detailsList.add("Girl");
        detailsList.add("Unknown");
        HintAdapter detailTypes = new HintAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, detailsList);
        detailTypes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        userGender.setAdapter(detailTypes);
        // Countries are fetched only when preferences hold none; a cached list is reused without
        // refreshing it.
        if (!PreferencesManager.getInstance(getActivity()).hasCountries()) {
            api.checkInternet(new Runnable() {
                @Override
                public void run() {
                    // An empty message string is passed here, unlike the "Loading..." used for
                    // save and user reload.
                    BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                        @Override
                        public void onError(Exception e) {
                            try {
                                e.printStackTrace();
                                // Any exception while showing the alert is swallowed, for example
                                // getString throwing once the fragment is detached.
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                            } catch (Exception ex) {

                            }
                        }

                        @Override
                        public void onComplete(Object aResultObject) {
                            try {
                                // The result is cast to the Response returned by backgroundTask;
                                // its body is cached and the country list rebuilt from the cache.
                                // Any exception is swallowed and leaves the earlier list in place.
                                Response<TopyaModel> countriesList = (Response<TopyaModel>) aResultObject;
                                PreferencesManager.getInstance(getActivity()).addCountries(countriesList.body());
                                showCountries();
                            } catch (Exception ex) {

                            }
                        }

                        @Override
                        public Object backgroundTask() throws Exception {
                            // Call.execute performs the request synchronously and returns the
                            // Response, or throws, which goes to onError.
                            return api.getCountries().execute();
                        }
                    });
                }
            });
        }
        // This runs before any fetch finishes, using whatever is cached. A missing cache gives an
        // empty list until the fetch completes and shows the list again.
        showCountries();
        return root;
    }

    /** The cached countries as the country field's list; a pick sets the country and enables Save. */
    private void showCountries() {
        // With no cache getCountries gives nothing usable, getItems then throws, and the fallback
        // empty list keeps the adapter valid.
        TopyaModel countries = PreferencesManager.getInstance(getActivity()).getCountries();
        ArrayList<GeneralData> countriesItems = null;
        try {
            countriesItems = countries.getItems();
        } catch (Exception ex) {
            countriesItems = new ArrayList<>();
        }
        final CustomCountryAutoCompleteAdapter adapter = new CustomCountryAutoCompleteAdapter(getActivity(), android.R.layout.simple_list_item_1, countriesItems);
        teamCountry.setAdapter(adapter);
        // Any touch opens the full drop-down without typing; returning false lets the normal touch
        // handling still place the cursor and focus.
        teamCountry.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                teamCountry.showDropDown();
                teamCountry.requestFocus();
                return false;
            }
        });
        // A final copy so the anonymous item listener can read the list that the adapter was built
        // from.
        final ArrayList<GeneralData> finalCountries = countriesItems;
        teamCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // The clicked position is ignored; the country is matched by name,
                // case-insensitively, against the field's text. The first match wins, and with no
                // match both generalData and Save stay as they were.
                for (int i = 0; i < finalCountries.size(); i++)
                    if (finalCountries.get(i).name.equalsIgnoreCase(teamCountry.getText().toString())) {
                        if (!buttonSave.isEnabled()) {
                            buttonSave.setBackground(getResources().getDrawable(R.drawable.blue_btn_selector));
                            buttonSave.setEnabled(true);
                        }
                        ProfileSettingsFragment.getInstance().generalData = finalCountries.get(i);
                        break;
                    }
                // After a pick, focus moves to the club field and the soft keyboard is hidden; a
                // failure to hide it is ignored.
                userEMail.clearFocus();
                userPassword.clearFocus();
                userPasswordConf.clearFocus();
                userGender.clearFocus();
                userClubEditable.requestFocus();
                try {
                    MyGlobalFunctions.hideSoftKeyboard(getActivity());
                } catch (Exception ex) {

                }
            }

        });
    }


    /**
     * Starts the coach fetch and then installs an adapter over an empty CoachModel without waiting
     * for it. When the fetch completes, onComplete replaces that adapter, resets currentPosition
     * and scrolls to the selected coach.
     */
    private void loadVirtualCoaches() {
        final CoachModel coachModel = new CoachModel();
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            // Concatenating with "" turns a null message into the text "null"
                            // rather than passing null to the dialog.
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), e.getMessage() + "");
                        } catch (Exception ex) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getplayerCoachModel().execute();
                    }

                    @Override
                    public void onComplete(Object aResultObject) {
                        try {
                            Response<CoachModel> response = (Response<CoachModel>) aResultObject;
                            // The fetched body goes to a new adapter, and its coachPosition
                            // becomes the baseline that later choices are compared with.
                            mAdapter = new ProfileCoachAdapter(getActivity(), response.body());
                            currentPosition = mAdapter.coachPosition;
                            mRecyclerView.setAdapter(mAdapter);
                            // A tap stores the tapped position in the adapter and redraws it, then
                            // sets Save by the baseline alone. Example: with baseline 2, tapping 4
                            // enables Save and tapping 2 again disables it, even if other fields
                            // were edited.
                            mAdapter.SetOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(View aView, int aPosition) {
                                    ((ProfileCoachAdapter) mRecyclerView.getAdapter()).coachPosition = aPosition;
                                    ((ProfileCoachAdapter) mRecyclerView.getAdapter()).updateRecyclerView();

                                    if (currentPosition != ((ProfileCoachAdapter) mRecyclerView.getAdapter()).coachPosition) {
                                        buttonSave.setBackground(getResources().getDrawable(R.drawable.blue_btn_selector));
                                        buttonSave.setEnabled(true);
                                    } else {
                                        buttonSave.setBackground(getResources().getDrawable(R.drawable.selected_gray));
                                        buttonSave.setEnabled(false);
                                    }
                                }
                            });
                        } catch (Exception ex) {
                            // If the adapter cannot be built from the response, the return skips
                            // the scroll and the empty placeholder adapter stays.
                            ex.printStackTrace();
                            return;
                        }
                        try {
                            // Brings the selected coach into view; a failure here is ignored.
                            mRecyclerView.scrollToPosition(mAdapter.coachPosition);
                        } catch (Exception ex) {

                        }

                    }
                });
            }
        });
        // Placeholder adapter over an empty model; it is replaced when the fetch above completes.
        mAdapter = new ProfileCoachAdapter(getActivity(), coachModel);
        currentPosition = mAdapter.coachPosition;
        mRecyclerView.setAdapter(mAdapter);
        // Same selection rule as the listener on the fetched adapter, so taps behave the same
        // before and after the data arrives.
        mAdapter.SetOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View aView, int aPosition) {
                ((ProfileCoachAdapter) mRecyclerView.getAdapter()).coachPosition = aPosition;
                ((ProfileCoachAdapter) mRecyclerView.getAdapter()).updateRecyclerView();

                if (currentPosition != ((ProfileCoachAdapter) mRecyclerView.getAdapter()).coachPosition) {
                    buttonSave.setBackground(getResources().getDrawable(R.drawable.blue_btn_selector));
                    buttonSave.setEnabled(true);
                } else {
                    buttonSave.setBackground(getResources().getDrawable(R.drawable.selected_gray));
                    buttonSave.setEnabled(false);
                }
            }
        });
    }

    /**
     * Runs on every onResume. It fills the fields from the cached user, attaches the field
     * listeners and wires Save; onResume swallows any exception, so a failure stops the remaining
     * setup for that call.
     */
    private void populateData() {


        // If no user is cached, the next line throws and onResume catches it, leaving the fields
        // empty.
        mainUser = PreferencesManager.getInstance(getActivity()).getUser();
        userFirstName.setText(mainUser.getFirstName());
        userLastName.setText(mainUser.getLastName());
        userName.setText(mainUser.getUsername());
        // Pressing delete while the field holds exactly "......" clears it entirely, so a new
        // password is typed from empty. Returning false lets the key still reach the field.
        userPassword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View aView, int aKeyCode, KeyEvent aEvent) {
                if (aKeyCode == KeyEvent.KEYCODE_DEL) {

                    if (userPassword.getText().toString().equals("......")) {
                        userPassword.setText("");
                    }
                }
                return false;
            }
        });
        userPasswordConf.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View aView, int aKeyCode, KeyEvent aEvent) {
                if (aKeyCode == KeyEvent.KEYCODE_DEL) {

                    if (userPasswordConf.getText().toString().equals("......")) {
                        userPasswordConf.setText("");
                    }
                }
                return false;
            }
        });
        // Any exception reading the email leaves the field empty.
        try {
            userEMail.setText(mainUser.getEmailAddress());
        } catch (Exception ex) {
            userEMail.setText("");
        }
        // A null phone number is shown as an empty field.
        userPhone.setText(mainUser.getPhoneNumber() != null ? mainUser.getPhoneNumber() : "");
        // Watchers are attached after the initial setText calls, so filling the fields does not
        // itself enable Save.
        userFirstName.addTextChangedListener(new GenericTextWatcher(userFirstName));
        userLastName.addTextChangedListener(new GenericTextWatcher(userLastName));
        userName.addTextChangedListener(new GenericTextWatcher(userName));
        userPassword.addTextChangedListener(new GenericTextWatcher(userPassword));
        userEMail.addTextChangedListener(new GenericTextWatcher(userEMail));
        userPhone.addTextChangedListener(new GenericTextWatcher(userPhone));
        // On the press of Enter in the email field, focus moves to the gender spinner, which
        // opens, and the keyboard hides. Returning true consumes Enter; other keys and the release
        // pass through.
        userEMail.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View aView, int aKeyCode, KeyEvent aEvent) {
                if (aEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (aKeyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            userEMail.clearFocus();
                            userPassword.clearFocus();
                            userPasswordConf.clearFocus();
                            teamCountry.requestFocus();
                            userGender.requestFocus();
                            userGender.performClick();
                            try {
                                KeyBoard.hide(getActivity());
                            } catch (Exception ex) {

                            }
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
        // Stored ordinal 0 maps to position 2 (Unknown); any other ordinal n maps to n − 1, so 1
        // selects Boy and 2 selects Girl. A null gender leaves the spinner at its default.
        if (mainUser.getGender() != null)
            if (mainUser.getGender().ordinal() == 0) {
                userGender.setSelection(2);
            } else
                userGender.setSelection(mainUser.getGender().ordinal() - 1);
        userGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i,
                                       long l) {
                // This uses the same position mapping, so Save is enabled only when the selection
                // differs from the stored gender. A null gender never
                // enables Save from here.
                if (mainUser.getGender() != null && userGender.getSelectedItemPosition() != (mainUser.getGender().ordinal() == 0 ? 2 : mainUser.getGender().ordinal() - 1)) {
                    buttonSave.setBackground(getResources().getDrawable(R.drawable.blue_btn_selector));
                    buttonSave.setEnabled(true);
                }
                // Once the first callback has been let through, each later selection moves focus
                // to the country field and opens it, then hides the keyboard.
                if (!firstTimeForeground) {
                    userGender.clearFocus();
                    teamCountry.requestFocus();
                    teamCountry.performClick();
                    try {
                        MyGlobalFunctions.hideSoftKeyboard(getActivity());
                    } catch (Exception ex) {

                    }
                } else {
                    firstTimeForeground = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                if (!firstTimeForeground) {
                    userGender.clearFocus();
                    teamCountry.requestFocus();
                    teamCountry.performClick();
                    try {
                        MyGlobalFunctions.hideSoftKeyboard(getActivity());
                    } catch (Exception ex) {

                    }
                } else {
                    firstTimeForeground = false;
                }
            }
        });

        // With no primary organization the club field keeps whatever text it already had.
        if (mainUser.getPrimaryOrganization() != null)
            userClubEditable.setText(mainUser.getPrimaryOrganization().getName());

        // Any exception, such as a missing player detail or an empty organization list, leaves the
        // field's enabled state unchanged.
        try {
            if (mainUser.getPlayerDetail().getOrganizations().getItems().get(0).getType().equals("InformalClub")) {
                userClubEditable.setEnabled(true);
            } else {
                userClubEditable.setEnabled(false);
            }
        } catch (Exception ex) {

        }

        // Loads the avatar URL into the image view, scaled to fit inside its bounds, with a
        // transparent placeholder while it loads.
        Picasso.get().load(mainUser.getAvatarURL())
                .placeholder(android.R.color.transparent).fit().centerInside().into(imageProfile);
        // Seeds the shared generalData with the user's country and shows its name; if the country
        // is null the exception is swallowed and the field keeps its text.
        try {
            ProfileSettingsFragment.getInstance().generalData = mainUser.getCountry();
            teamCountry.setText(ProfileSettingsFragment.getInstance().generalData.name);
        } catch (Exception ex) {

        }
        // The checks run in order, and the first failure shows a toast and sends nothing. The
        // update model starts from morphObject(mainUser), and the values set below take
        // precedence.
        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aView) {
                final PlayerUpdateModel updateModel = new PlayerUpdateModel();
                updateModel.morphObject(mainUser);
                updateModel.userId = mainUser.getUserId();
                // First and last names need at least two characters ("Al" passes, "A" fails); the
                // username only needs to be non-empty.
                if (userFirstName.getText().length() < 2) {
                    Toast.makeText(getActivity(), "First name is missing", Toast.LENGTH_SHORT).show();
                } else {
                    updateModel.FirstName = userFirstName.getText().toString();
                    if (userLastName.getText().length() < 2) {
                        Toast.makeText(getActivity(), "Last name is missing", Toast.LENGTH_SHORT).show();
                    } else {
                        updateModel.LastName = userLastName.getText().toString();
                        if (userName.getText().length() == 0) {
                            Toast.makeText(getActivity(), "Username is missing", Toast.LENGTH_SHORT).show();
                        } else {
                            updateModel.Username = userName.getText().toString();
                            // Length 6 to 12 inclusive; the six-character "......" passes, so Save
                            // works without changing the password.
                            if (userPassword.getText().length() < 6 || userPassword.getText().length() > 12) {
                                Toast.makeText(getActivity(), "Password must be between 6 and 12 characters.", Toast.LENGTH_SHORT).show();
                            } else {
                                // The confirmation must match exactly, so with the unchanged
                                // placeholder it must also read "......".
                                if (!userPasswordConf.getText().toString().equals(userPassword.getText().toString())) {
                                    Toast.makeText(getActivity(), "Passwords do not match.", Toast.LENGTH_SHORT).show();
                                } else {
                                    // An empty email is allowed; a non-empty one must pass
                                    // isValidEmail.
                                    if (!userEMail.getText().toString().isEmpty() && !MyGlobalFunctions.isValidEmail(userEMail.getText().toString())) {
                                        Toast.makeText(getActivity(), "Email address is invalid.", Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (!userPassword.getText().toString().equals("......")) {
                                            // NewPassword is sent only when the text differs from the
                                            // last one sent by this fragment instance whose save did
                                            // not fail. oldPassword
                                            // starts empty, so the first real password is always sent.
                                            if (!oldPassword.equals(userPassword.getText().toString())) {
                                                oldPassword = userPassword.getText().toString();
                                                updateModel.NewPassword = oldPassword;
                                            }
                                        }
                                        // Taken from the shared country. If generalData is null,
                                        // country is set to null and reading code throws, leaving
                                        // CountryCode as morphObject set it.
                                        try {
                                            updateModel.country = ProfileSettingsFragment.getInstance().generalData;
                                            updateModel.CountryCode = ProfileSettingsFragment.getInstance().generalData.code;
                                        } catch (Exception ex) {

                                        }

                                        // Empty phone and email are sent as null rather than as
                                        // empty strings.
                                        if (userPhone.getText().toString().length() > 0)
                                            updateModel.PhoneNumber = userPhone.getText().toString();
                                        else
                                            updateModel.PhoneNumber = null;
                                        if (userEMail.getText().toString().length() > 0)
                                            updateModel.EmailAddress = userEMail.getText().toString();
                                        else
                                            updateModel.EmailAddress = null;
                                        // Gender is chosen from the selected item's text; any text
                                        // other than "Boy" or "Girl" becomes Unknown.
                                        if (userGender.getSelectedItem().toString().equals("Boy"))
                                            updateModel.Gender = Gender.Boy;
                                        else if (userGender.getSelectedItem().toString().equals("Girl"))
                                            updateModel.Gender = Gender.Girl;
                                        else
                                            updateModel.Gender = Gender.Unknown;
                                        // These two fields are sent with fixed values: streaming
                                        // permission null and an empty subscription list.
                                        updateModel.allowStreaming = null;
                                        updateModel.MessageSubscriptions = new ArrayList<>();
                                        // Reads the href of the coach at coachPosition; with the
                                        // empty placeholder adapter or an out-of-range position
                                        // the exception leaves VirtualCoachHref as morphObject set
                                        // it.
                                        try {
                                            updateModel.VirtualCoachHref = ((ProfileCoachAdapter) mRecyclerView.getAdapter()).coachModel.getItems().get(((ProfileCoachAdapter) mRecyclerView.getAdapter()).coachPosition).href;
                                        } catch (Exception ex) {

                                        }
                                        api.checkInternet(new Runnable() {
                                            @Override
                                            public void run() {
                                                BackgroundWorker.run(getActivity(), "Loading...", new BackgroundWorker.TaskHandler() {
                                                    @Override
                                                    public void onError(Exception e) {
                                                        // Clearing oldPassword on error means the next Save
                                                        // sends the same password again instead of skipping
                                                        // it.
                                                        oldPassword = "";
                                                        try {
                                                            e.printStackTrace();
                                                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), e.getMessage() + "");
                                                        } catch (Exception ex) {
                                                            e.printStackTrace();
                                                        }

                                                    }

                                                    @Override
                                                    public Object backgroundTask() throws Exception {
                                                        return api.getUpdatePlayerMethod(updateModel).execute();
                                                    }

                                                    @Override
                                                    public void onComplete(Object aResultObject) {
                                                        try {
                                                            Response<Object> response = (Response<Object>) aResultObject;
                                                            // Only 200 and 204 count as success. Otherwise the
                                                            // error body is parsed as JSON and its "message" is
                                                            // shown if present; a body that is not JSON falls
                                                            // into the catch and shows the generic error.
                                                            if (response.code() != 200 && response.code() != 204) {
                                                                oldPassword = "";
                                                                JSONObject errObject = new JSONObject(response.errorBody().string());
                                                                if (errObject.has("message")) {
                                                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), errObject.getString("message"));
                                                                } else {
                                                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                                                }
                                                            } else {
                                                                // Success reloads the user without touching the
                                                                // avatar, which refreshes mainUser and
                                                                // ProfileSettingsFragment.
                                                                getUserDetail(false);
                                                            }

                                                        } catch (Exception ex) {
                                                            ex.printStackTrace();
                                                            try {
                                                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                                            } catch (Exception ex2) {

                                                            }
                                                        }
                                                    }
                                                });
                                            }
                                        });
                                        // Runs once checkInternet has been called, without waiting
                                        // for the request's result, so Save goes gray even if the
                                        // update later fails.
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
        teamCountry.clearFocus();
    }

    @Override
    public void onResume() {
        // Fields are refilled on each resume, so values edited in ProfileSettingsFragment or
        // returned from other screens show up.
        super.onResume();

        try {

            populateData();
            // Shows the shared country name again after populateData; a null generalData throws,
            // and the exception is ignored.
            teamCountry.setText(ProfileSettingsFragment.getInstance().generalData.name);
        } catch (Exception ex) {

        }
    }

    /**
     * Registered only on the choose-image button, so any click here opens the photo dialog.
     */
    @Override
    public void onClick(View aView) {
        selectImage();
    }

    /**
     * Fetches the user and caches it. With anUploadImage true it also reloads the avatar view and
     * updates the saved-users entry for this username. Codes 400 and 403 trigger a re-login; other
     * codes do nothing.
     */
    public void getUserDetail(final boolean anUploadImage) {
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "Loading...", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onComplete(Object aResultObject) {
                        Response<User> getUserDetailResponse = (Response<User>) aResultObject;

                        // Any code other than 200, 400 or 403 falls through with no message and no
                        // cache update.
                        if (getUserDetailResponse.code() == 200) {
                            PreferencesManager.getInstance(getActivity()).addUser(getUserDetailResponse.body());

                            if (anUploadImage) {
                                User user = getUserDetailResponse.body();
                                Picasso.get().load(user.getAvatarURL())
                                        .placeholder(android.R.color.transparent).fit().centerInside().into(imageProfile);

                                // Saved users are keyed by username; the entry's avatarURL is
                                // updated in place. addSavedUsers runs whether or not an entry was
                                // found, writing back the list as read.
                                UserListModel userListModel = PreferencesManager.getInstance(getActivity()).getSavedUsers();
                                if (userListModel != null && userListModel.getUsers() != null && userListModel.getUsers().containsKey(user.getUsername())) {
                                    UserSimpleData userSimpleData = userListModel.getUsers().get(user.getUsername());
                                    userSimpleData.avatarURL = user.getAvatarURL();
                                    userListModel.getUsers().put(user.getUsername(), userSimpleData);
                                }
                                PreferencesManager.getInstance(getActivity()).addSavedUsers(userListModel);
                            }
                            // Skipped once the fragment is detached. Otherwise mainUser is
                            // reloaded so the text watchers compare with the saved values, and
                            // ProfileSettingsFragment refreshes.
                            if (getActivity() != null) {
                                mainUser = PreferencesManager.getInstance(getActivity()).getUser();
                                ProfileSettingsFragment.getInstance().refreshAdapter();
                            }
                        } else if (getUserDetailResponse.code() == 400 || getUserDetailResponse.code() == 403) {
                            // Re-login uses the current text of the username and password fields
                            // (the saved password while the placeholder is shown), then retries
                            // the fetch once with the avatar flag off.
                            MyGlobalFunctions.reLogin(getActivity(), userName.getText().toString(), userPassword.getText().toString().equals("......") ? PreferencesManager.getInstance(getActivity()).getUserPassword() : userPassword.getText().toString(), new Runnable() {
                                @Override
                                public void run() {
                                    getUserDetail(false);
                                }
                            });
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
    public void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
        super.onActivityResult(aRequestCode, aResultCode, aData);
        Log.d("onActivityRes", "Profile Settings Fragment 2");

        // Any result other than RESULT_OK is ignored, including cancelled camera or gallery picks.
        if (aResultCode == Activity.RESULT_OK) {

            // Request 1000 comes from the invite button and only refreshes
            // ProfileSettingsFragment.
            if (aRequestCode == 1000) {
                if (getActivity() != null)
                    ProfileSettingsFragment.getInstance().refreshAdapter();
            } else if (aRequestCode == 100) {
                // The camera result carries a Bitmap in the "data" extra. It is written as a JPEG
                // at quality 90 to a temporary file so rotateImageIfRequired can read the
                // orientation from a file path.
                Bundle extras = aData.getExtras();
                Bitmap selectedImage = (Bitmap) extras.get("data");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                selectedImage.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
                File f;
                // The app's external files directory is used when storage is mounted, and the
                // internal files directory when it is not or when the external directory is null.
                // The name comes from the current time in milliseconds.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    f = getActivity().getExternalFilesDir(null);
                    if (f == null) {
                        f = getActivity().getFilesDir();
                    }
                } else {
                    f = getActivity().getFilesDir();
                }
                File destination = new File(f, System.currentTimeMillis() + ".jpg");
                FileOutputStream fo = null;
                // Write failures are only logged; the rotation step then reads whatever file
                // exists.
                try {
                    destination.createNewFile();
                    fo = new FileOutputStream(destination);
                    fo.write(bytes.toByteArray());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fo != null) {
                        try {
                            fo.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // After rotation the temporary file is deleted, and the bitmap is encoded again at
                // quality 100 and uploaded as image/jpeg.
                selectedImage = ImageDownloader.rotateImageIfRequired(selectedImage, destination.getAbsolutePath());
                destination.delete();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] b = baos.toByteArray();

                RequestBody reqFile = RequestBody.create(MediaType.parse("image/jpeg"), b);
                uploadImage(reqFile);
            } else if (aRequestCode == 200) {
                // A gallery pick is decoded from its URI and uploaded at quality 100. An
                // IOException, or a NullPointerException such as from missing data, shows a toast
                // instead.
                Uri selectedImageUri = aData.getData();
                try {
                    Bitmap bitmap = MyGlobalFunctions.getImage(selectedImageUri, getActivity());
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] b = baos.toByteArray();
                    RequestBody reqFile = RequestBody.create(MediaType.parse("image/jpeg"), b);
                    uploadImage(reqFile);

                } catch (IOException e) {
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_LONG).show();
                    e.printStackTrace();

                }
            } else if (aRequestCode == 1000) {
                if (!buttonSave.isEnabled()) {
                    buttonSave.setBackground(getResources().getDrawable(R.drawable.blue_btn_selector));
                    buttonSave.setEnabled(true);
                }
                TopyaModel teams = (TopyaModel) aData.getExtras().getSerializable("team");
            }
        }
    }

    /**
     * Uploads the image for mainUser's id. The response code is not checked: any completed call
     * leads to getUserDetail(true), which reloads the avatar and saved users.
     */
    public void uploadImage(final RequestBody anImage) {
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "Uploading..", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                        } catch (Exception ex) {

                        }
                    }

                    @Override
                    public void onComplete(Object aResultObject) {
                        try {
                            Response response = (Response) aResultObject;
                            getUserDetail(true);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.uploadFile(mainUser.getUserId(), anImage).execute();
                    }
                });
            }
        });
    }

    /**
     * The parent fragment, not this one, is handed to the dialog helper along with the two request
     * codes.
     */
    private void selectImage() {
        // 200: pick from gallery, 100: take with camera
        MyGlobalFunctions.takeOrSelectPhotoDialog(getParentFragment(), getActivity(), 200, 100);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings after the view is gone.
        unbinder.unbind();
    }

    /**
     * One watcher per field, keyed by view id. Each sets Save from its own field alone, so the
     * last field edited decides. Example: changing the first name enables Save, and then typing
     * the stored last name back disables it.
     */
    private class GenericTextWatcher implements TextWatcher {

        private View view;

        private GenericTextWatcher(View aView) {
            this.view = aView;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only EditText views, including the AutoCompleteTextView country field, are given
            // this watcher, so the cast holds.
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
                // The password is compared with the "......" text, not with a stored password, so
                // any other text enables Save.
                case R.id.txt_password:
                    if (!text.equals("......")) {
                        buttonSave.setBackground(getResources().getDrawable(R.drawable.blue_btn_selector));
                        buttonSave.setEnabled(true);
                    } else {
                        buttonSave.setBackground(getResources().getDrawable(R.drawable.selected_gray));
                        buttonSave.setEnabled(false);
                    }
                    break;
                case R.id.email_address:
                    // With a null stored email no text equals it, so even an empty field enables
                    // Save.
                    if (!text.equals(mainUser.getEmailAddress())) {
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
                // This case is reversed: Save is disabled only when the text equals a non-null
                // organization name. Before mainUser is loaded, any club text enables Save.
                case R.id.txt_club_edit_text:
                    if (mainUser != null && mainUser.getPrimaryOrganization() != null && text.equals(mainUser.getPrimaryOrganization().getName())) {
                        buttonSave.setBackground(getResources().getDrawable(R.drawable.selected_gray));
                        buttonSave.setEnabled(false);
                    } else {
                        buttonSave.setBackground(getResources().getDrawable(R.drawable.blue_btn_selector));
                        buttonSave.setEnabled(true);
                    }
                    break;
            }
        }

        /**
         * Required by TextWatcher; only afterTextChanged is used.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
