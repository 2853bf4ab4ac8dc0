/*
 * Shows a coach's team settings screen: it loads the team from the server, fills an editable form
 * (name, age, gender, country, zip code, club) and the coach list, then sends the edited team
 * back. onCreateView wires the listeners, and a background load then replaces currentTeam with the
 * server copy; once that arrives it fills the fields, fetches ages and countries and pages through
 * the coaches. Each field change is compared against currentTeam to turn the save button blue and
 * enabled or grey and disabled. Results from the club picker (request 100) and the coach invite
 * screen (request 200) come back through onActivityResult, and a successful save pops the fragment
 * and asks the team info list to refresh. currentTeam, selectedTeam, the static generalData and
 * the api field are shared by all these callbacks.
 */
package solderel.topya.Modules.coach.my_teams.info.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.FreeStyleMyTeamItems;
import solderel.topya.Model.GeneralData;
import solderel.topya.Model.TopyaModel;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.coach.my_teams.CoachAddOrganization;
import solderel.topya.Modules.coach.my_teams.info.AddAnotherCoachMembersActivity;
import solderel.topya.Modules.coach.my_teams.info.CoachMyTeamsInfoFragmentOne;
import solderel.topya.R;
import solderel.topya.api.Constants;
import solderel.topya.api.RestApi;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.CustomCountryAutoCompleteAdapter;
import solderel.topya.utils.Gender;
import solderel.topya.utils.KeyBoard;
import solderel.topya.utils.MyGlobalFunctions;

public class MyTeamSettingsFragment extends Fragment {
    @BindView(R.id.toolbar_actionbar)
    public ToolbarModule mToolbar;

    @BindView(R.id.scroll_view)
    public ScrollView scrollView;
    @BindView(R.id.txt_subName)
    public TextView txtTeamAge;
    @BindView(R.id.team_name)
    public TextView txtTeamName;
    @BindView(R.id.teamCode)
    public TextView txtTeamCode;
    @BindView(R.id.team_name_edit)
    public EditText teamName;
    @BindView(R.id.team_age_edit)
    public AutoCompleteTextView teamAge;
    @BindView(R.id.team_gender_edit)
    public Spinner teamGender;
    @BindView(R.id.team_country_edit)
    public AutoCompleteTextView teamCountry;
    @BindView(R.id.team_zipCode_edit)
    public EditText teamZipCode;
    @BindView(R.id.coaches_list_layout)
    public LinearLayout teamCoachesList;
    @BindView(R.id.button_save)
    public Button saveBtn;
    @BindView(R.id.transparency_disabled)
    public View transparencyView;
    @BindView(R.id.clubOrOrganization)
    public TextView textAddClub;
    @BindView(R.id.textViewZipCode)
    public TextView textViewZipCode;

    /**
     * Team being edited. It starts as the serialized team from the arguments, whose href id drives
     * the load, and is then replaced by the server copy that every change check compares against.
     */
    FreeStyleMyTeamItems currentTeam;

    /**
     * Last instance made by newInstance and handed out by getInstance. It is null until
     * newInstance runs, and it points at the newest fragment when several are created.
     */
    private static MyTeamSettingsFragment fragment;
    private TextView numberOfNotifications;
    private Bundle args;
    private Unbinder unbinder;
    private User userMain;
    /**
     * Country sent on save. It is static, so every instance shares it. It starts as the loaded
     * team's country and changes only when a dropdown pick matches a country name.
     */
    public static GeneralData generalData;
    /**
     * Result of the club picker. null means no pick was made, which lets save fall back to the
     * team's existing parent.
     */
    private TopyaModel selectedTeam;
    /**
     * Same order as the spinner labels Boys, Girls, Co-Ed; the matching loops walk this array.
     */
    final Gender gender[] = {Gender.Boy, Gender.Girl, Gender.CoEd};

    /**
     * Reassigned in onComplete and in loadCoaches, so loadAges and updateTeamDetails use whichever
     * instance the field holds when they run.
     */
    private RestApi api;

    /**
     * Stores the new fragment in the static field before returning it, so getInstance finds it.
     */
    public static MyTeamSettingsFragment newInstance(Bundle args) {
        fragment = new MyTeamSettingsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public static MyTeamSettingsFragment getInstance() {
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView; the bound views must not be used
        // after this.
        unbinder.unbind();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = inflater.inflate(R.layout.coach_my_team_info_profile_settings, container, false);
        // Binds every @BindView field to the inflated layout, and the listeners set below rely on
        // those fields.
        unbinder = ButterKnife.bind(this, root);

        userMain = PreferencesManager.getInstance(getActivity()).getUser();
        mToolbar.setupToolbar((AppCompatActivity)getActivity(), userMain, ToolbarMode.SIMPLE);
        mToolbar.setTitle("SETTINGS");
        BaseFragmentUtil.updateBottomNavigation(getActivity(), this, R.id.navigation_teams);

        // When there are no arguments an empty bundle is used instead, and currentTeam is then
        // null.
        if (getArguments() != null) args = getArguments();
        else args = new Bundle();
        currentTeam = (FreeStyleMyTeamItems) args.getSerializable("EXTRA_TEAM_INFO");

        // Enter on the name field moves on to the age picker and is consumed. Other keys return
        // false, so they reach the field as usual.
        teamName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            teamName.clearFocus();
                            teamAge.requestFocus();
                            // performClick runs the age click listener registered further down,
                            // which opens the dropdown. Listeners are looked up when the event
                            // fires, so the later registration still applies.
                            teamAge.performClick();
                            // Hiding the keyboard can throw when the fragment has no activity, and
                            // that failure is ignored.
                            try { KeyBoard.hide(getActivity()); } catch (Exception e) { }
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        // Opens the club picker, whose answer arrives in onActivityResult under request code 100.
        textAddClub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent organizationIntent = new Intent(getActivity(), CoachAddOrganization.class);
                startActivityForResult(organizationIntent, 100);
            }
        });
        // Another coach for the team: the invite screen takes the loaded team and answers RESULT_OK.
        root.findViewById(R.id.invite_coach).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 200 ties the answer to the coach reload in onActivityResult.
                startActivityForResult(new Intent(getActivity(), AddAnotherCoachMembersActivity.class).putExtra("MyTeam", currentTeam), 200);
            }
        });

        // CONFIRMATION BUTTON STATE BASED ON CHANGE
        teamName.addTextChangedListener(new GenericTextWatcher(teamName));
        // One watcher per field, and GenericTextWatcher tells them apart by view id.
        teamAge.addTextChangedListener(new GenericTextWatcher(teamAge));
        // The age field never takes focus or shows a keyboard, so it can only be set through the
        // dropdown that a click opens.
        teamAge.setFocusable(false);
        teamAge.setFocusableInTouchMode(false);

        teamAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                teamAge.showDropDown();
            }
        });

        // Choosing an age hands over to the gender spinner, and performClick on a Spinner opens
        // its choice list.
        teamAge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                teamAge.clearFocus();
                teamGender.requestFocus();
                teamGender.performClick();
                try { KeyBoard.hide(getActivity()); } catch (Exception e) { }
            }
        });

        teamCountry.addTextChangedListener(new GenericTextWatcher(teamCountry));
        teamZipCode.addTextChangedListener(new GenericTextWatcher(teamZipCode));

        // Save starts disabled; the watchers, the gender listener and the club picker result
        // enable it once something differs from the loaded team.
        saveBtn.setEnabled(false);
        api = new RestApi(getActivity());
        // All form setup runs inside this callback after the team arrives. Until then the fields
        // stay empty and the gender, country and save listeners are not attached.
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "Getting Team Info...", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception ex) {
                        // If the team cannot be loaded, the fragment leaves by popping the back
                        // stack; a missing activity throws here and is ignored.
                        try {
                            ex.printStackTrace();
                            androidx.fragment.app.FragmentManager fm = getActivity().getSupportFragmentManager();
                            fm.popBackStackImmediate();
                        } catch (Exception ignored) { }
                    }

                    @Override
                    public void onComplete(Object output) {
                        // The fragment may have been detached while the request ran, and returning
                        // here avoids touching its views without an activity.
                        if(getActivity() == null) return;
                        try {
                            Response response = (Response) output;
                            // Writes the response body to JSON and reads it back, which turns
                            // whatever type the call returns into FreeStyleMyTeamItems. From here
                            // on currentTeam is the server copy.
                            currentTeam = new Gson().fromJson(new Gson().toJson(response.body()), FreeStyleMyTeamItems.class);
                            try {
                                txtTeamName.setText(currentTeam.getName());
                            } catch (Exception ignored) {
                                txtTeamName.setText("");
                            }
                            try {
                                txtTeamCode.setText(currentTeam.getInvitationCode());
                            } catch (Exception ignored) {
                                txtTeamCode.setText("");
                            }
                            // The status must be non-null. A null status throws, and the outer
                            // catch then skips the rest of the setup, including the save listener.
                            if (currentTeam.getStatus().equals("Inactive")) {
                                txtTeamAge.setTextColor(getResources().getColor(R.color.black));
                                txtTeamAge.setText("This team is no longer active. You can no longer add coaches or players. Contact your club admin or support@teamapp.example to reactivate.");
                                // An inactive team blocks focus for every form field and shows the
                                // overlay view on top of them, and the subtitle shows a notice
                                // instead of the team code line.
                                scrollView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                                transparencyView.setVisibility(View.VISIBLE);
                            }
                            else {
                                try {
                                    // Example: name A and age B give the subtitle "A B Team Code".
                                    txtTeamAge.setText(currentTeam.getName() + " " + currentTeam.getAge() + " Team Code");
                                } catch (Exception ignored) {
                                    txtTeamAge.setText("");
                                }
                            }
                            try {
                                // setText fires the GenericTextWatcher. currentTeam already holds
                                // the loaded team at this point, so a matching value leaves save
                                // disabled.
                                teamName.setText(currentTeam.getName());
                            } catch (Exception ignored) {
                                teamName.setText("");
                            }
                            try {
                                teamAge.setText(currentTeam.getAge());
                            } catch (Exception ignored) {
                                teamAge.setText("");
                            }
                            try {
                                // A null parent throws into the catch and shows the same Choose
                                // Team placeholder as a blank name.
                                if (currentTeam.getParent().name != null && !currentTeam.getParent().name.trim().isEmpty()) {
                                    textAddClub.setText(currentTeam.getParent().name);
                                } else {
                                    textAddClub.setText("Choose Team");
                                }
                            } catch (Exception ex) {
                                textAddClub.setText("Choose Team");
                            }
                            // Ages are fetched only now, once the api field and currentTeam are
                            // both set.
                            loadAges();
                            try {
                                // Seeds the shared country with the team's own, so saving without
                                // touching the country sends it again. setText also fires the
                                // country watcher, which shows the zip fields only for the exact
                                // name United States.
                                generalData = currentTeam.getCountry();
                                teamCountry.setText(generalData.name);
                            } catch (Exception ignored) { }
                            // Label order for the gender spinner. Each label, read without its
                            // hyphen, contains the matching Gender name ("Co-Ed" holds "CoEd").
                            String genderLabels[] = {"Boys", "Girls", "Co-Ed"};
                            ArrayAdapter<String> adp2 = new ArrayAdapter<>(getActivity(),  android.R.layout.simple_list_item_1, genderLabels);
                            teamGender.setAdapter(adp2);
                            try {
                                // A null gender throws here, and the spinner then stays on its
                                // first label.
                                teamGender.setSelection(currentTeam.getGender().ordinal() - 1);
                            } catch (Exception ignored) { }
                            // Each selection compares the chosen label with the loaded gender to
                            // set the save button, then moves focus on to the country field.
                            teamGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    try {
                                        Gender selectedGender = currentTeam.getGender();
                                        for (int i = 0; i < gender.length; i++) {
                                            // A label matches a Gender when it contains the enum
                                            // name, for example "Boys" contains "Boy" and "Co-Ed"
                                            // read without its hyphen holds "CoEd". The loop
                                            // does not break, so a later match overrides an
                                            // earlier one. With no match, the team's current
                                            // gender is kept, and the button goes grey.
                                            if (teamGender.getSelectedItem().toString().replace("-", "").contains(gender[i].name().toString())) {
                                                selectedGender = gender[i];
                                            }
                                        }
                                        // Same comparison as the watcher's default branch; enum
                                        // values compare by identity.
                                        if (selectedGender != currentTeam.getGender()) {
                                            saveBtn.setBackground(getResources().getDrawable(R.drawable.blue_btn_selector));
                                            saveBtn.setEnabled(true);
                                        }
                                        else {
                                            saveBtn.setBackground(getResources().getDrawable(R.drawable.selected_gray));
                                            saveBtn.setEnabled(false);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // After a gender pick, focus moves on to the country field and
                                    // the soft keyboard is hidden.
                                    teamGender.clearFocus();
                                    teamCountry.requestFocus();
                                    teamCountry.performClick();
                                    try { MyGlobalFunctions.hideSoftKeyboard(getActivity()); } catch (Exception e) { }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                            // A fresh RestApi replaces the shared field before the country request
                            // and every later request.
                            api = new RestApi(getActivity());
                            // Countries are downloaded only when none are cached; the cached list
                            // below is applied either way, without waiting for the download.
                            if (!PreferencesManager.getInstance(getActivity()).hasCountries()) {
                                api.checkInternet(new Runnable() {
                                    @Override
                                    public void run() {
                                        BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                                            @Override
                                            public void onError(Exception ex) {
                                                try {
                                                    ex.printStackTrace();
                                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Something went wrong ..");
                                                } catch (Exception ignored) { }
                                            }

                                            @Override
                                            public void onComplete(Object output) {
                                                if(getActivity() == null) return;
                                                try {
                                                    Response response = (Response) output;
                                                    // Caches the downloaded list and reads it back from
                                                    // the cache, so both paths build the adapter from
                                                    // the same source.
                                                    PreferencesManager.getInstance(getActivity()).addCountries((TopyaModel) response.body());
                                                    final TopyaModel countries = PreferencesManager.getInstance(getActivity()).getCountries();
                                                    ArrayList<GeneralData> countryItems;

                                                    // A missing country model or item list falls back to
                                                    // an empty list, so the dropdown shows nothing
                                                    // instead of throwing.
                                                    try { countryItems = countries.getItems(); }
                                                    catch (Exception ex) { countryItems = new ArrayList<>(); }
                                                    final ArrayList<GeneralData> finalCountries = countryItems;

                                                    // Replaces the adapter that the cached-list code
                                                    // below installs, which holds no countries when the
                                                    // cache was empty.
                                                    CustomCountryAutoCompleteAdapter dataAdapter = new CustomCountryAutoCompleteAdapter(getActivity(), android.R.layout.simple_list_item_1, finalCountries);
                                                    teamCountry.setAdapter(dataAdapter);

                                                    teamCountry.setOnTouchListener(new View.OnTouchListener() {
                                                        @Override
                                                        public boolean onTouch(View view, MotionEvent motionEvent) {
                                                            // A touch opens the full list, and returning false
                                                            // still lets the field handle the touch itself.
                                                            teamCountry.showDropDown();
                                                            teamCountry.requestFocus();
                                                            return false;
                                                        }
                                                    });
                                                    teamCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                        @Override
                                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                            // Takes the first country whose name equals the
                                                            // field text, ignoring case. With no match,
                                                            // generalData keeps its previous value.
                                                            for (int i = 0; i < finalCountries.size(); i++) {
                                                                if (finalCountries.get(i).name.equalsIgnoreCase(teamCountry.getText().toString())) {
                                                                    generalData = finalCountries.get(i);
                                                                    break;
                                                                }
                                                            }
                                                            // After a country is chosen, focus moves on to the
                                                            // zip code field.
                                                            teamCountry.clearFocus();
                                                            teamZipCode.requestFocus();
                                                        }
                                                    });
                                                }
                                                catch (Exception ignored) { }
                                            }

                                            @Override
                                            public Object backgroundTask() throws Exception {
                                                return api.getCountries().execute();
                                            }
                                        });
                                    }
                                });
                            }
                            // Runs without waiting for the download above. With an empty cache it
                            // builds an empty list, and the download's own handler installs the
                            // full one later.
                            final TopyaModel countries = PreferencesManager.getInstance(getActivity()).getCountries();
                            ArrayList<GeneralData> countryItems;

                            // If countries is null or has no item list, the call throws and the
                            // list starts empty.
                            try { countryItems = countries.getItems(); }
                            catch (Exception ex) { countryItems = new ArrayList<>(); }
                            final ArrayList<GeneralData> finalCountries = countryItems;

                            CustomCountryAutoCompleteAdapter dataAdapter2 = new CustomCountryAutoCompleteAdapter(getActivity(), android.R.layout.simple_list_item_1, finalCountries);
                            teamCountry.setAdapter(dataAdapter2);
                            teamCountry.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    teamCountry.showDropDown();
                                    teamCountry.requestFocus();
                                    return false;
                                }
                            });
                            teamCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Example: picking france matches France because case is
                                    // ignored. A name missing from the list leaves the previous
                                    // country in place, and saving sends that one.
                                    for (int i = 0; i < finalCountries.size(); i++) {
                                        if (finalCountries.get(i).name.equalsIgnoreCase(teamCountry.getText().toString())) {
                                            generalData = finalCountries.get(i);
                                            break;
                                        }
                                    }
                                    teamCountry.clearFocus();
                                    teamZipCode.requestFocus();
                                }
                            });
                            try {
                                // setText fires the zip watcher, and a zip that matches the loaded
                                // team keeps save disabled.
                                teamZipCode.setText(currentTeam.getPostalCode());
                            } catch (Exception ignored) {
                                teamZipCode.setText("");
                            }
                            // Shows the coaches that came embedded with the team, which form the
                            // first page.
                            populateCoaches();
                            // A nextHref means more pages exist, and loadCoaches follows them one
                            // after another.
                            if (currentTeam != null && currentTeam.getCoaches() != null && currentTeam.getCoaches().getPage() != null && currentTeam.getCoaches().getPage().nextHref != null) {
                                loadCoaches(currentTeam.getCoaches().getPage().nextHref);
                            }
                            saveBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Builds a new team object from the form instead of editing
                                    // currentTeam, so the change checks keep comparing against the
                                    // loaded values.
                                    FreeStyleMyTeamItems mMyTeamItem = new FreeStyleMyTeamItems();
                                    mMyTeamItem.setName(teamName.getText().toString());
                                    mMyTeamItem.setAge(teamAge.getText().toString());
                                    // Boy is sent when the spinner label matches no Gender name.
                                    // The loop has no break, so the last match wins.
                                    Gender selectedGender = Gender.Boy;
                                    for (int i = 0; i < gender.length; i++) {
                                        if(teamGender.getSelectedItem().toString().replace("-", "").contains(gender[i].name().toString())) {
                                            selectedGender = gender[i];
                                        }
                                    }
                                    mMyTeamItem.setGender(selectedGender);
                                    // Parent priority: first the club picked through
                                    // CoachAddOrganization, then the team's existing parent when
                                    // nothing was picked, otherwise none (the independent row).
                                    if (selectedTeam != null && selectedTeam.getItems().size() > 0) {
                                        mMyTeamItem.setParent(selectedTeam.getItems().get(0));
                                    }
                                    else if (selectedTeam == null && currentTeam != null && currentTeam.getParent() != null) {
                                        mMyTeamItem.setParent(currentTeam.getParent());
                                    }
                                    else {
                                        mMyTeamItem.setParent(null);
                                    }
                                    try {
                                        // generalData is still null here when the team had no
                                        // country and none was picked.
                                        mMyTeamItem.setCountry(generalData);
                                    } catch (Exception ignored) { }
                                    // Example: country code usa (case ignored) with an empty zip
                                    // shows the dialog and sends nothing. A filled zip, or any
                                    // other or missing code, goes through.
                                    if(teamZipCode.getText().toString().isEmpty() && generalData != null && generalData.code != null && generalData.code.equalsIgnoreCase("USA")) {
                                        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                                        dialog.setTitle(Constants.APP_VARIANT_NAME);
                                        dialog.setMessage("You must enter ZIP Code.");
                                        dialog.setNeutralButton("OK", null);
                                        dialog.show();
                                    }
                                    else {
                                        // The zip is copied only here, after the check has passed.
                                        mMyTeamItem.setPostalCode(teamZipCode.getText().toString());
                                        updateTeamDetails(mMyTeamItem);
                                        // Save turns grey and disabled right after sending, so a
                                        // second tap does nothing while the update runs.
                                        saveBtn.setBackground(getResources().getDrawable(R.drawable.selected_gray));
                                        saveBtn.setEnabled(false);
                                    }
                                }
                            });
                        }
                        catch (Exception ex) { ex.printStackTrace(); }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // currentTeam is still the team from the arguments at this point, so
                        // EXTRA_TEAM_INFO must be present to supply the href id.
                        return api.getCoachesTeam(currentTeam.getHrefId()).execute();
                    }
                });
            }
        });

        if (teamZipCode.getText().toString().equals("United States")) {
            teamZipCode.setVisibility(View.VISIBLE);
            textViewZipCode.setVisibility(View.VISIBLE);
        }
        else {
            teamZipCode.setVisibility(View.GONE);
            textViewZipCode.setVisibility(View.GONE);
        }

        return root;
    }

    /**
     * Appends one TextView per coach, with each item's toString as text, and a 1-pixel grey
     * divider between neighbours. Example: three coaches add five views. It only appends, so
     * callers clear the layout before rebuilding. Any exception, such as a team with no coach
     * list, stops it silently.
     */
    private void populateCoaches() {
        try {
            for (int i = 0; i < currentTeam.getCoaches().getItems().size(); i++) {
                TextView userNameTV = new TextView(getActivity());
                int dimen10dp = 10;
                userNameTV.setPadding(dimen10dp, dimen10dp, dimen10dp, dimen10dp);
                userNameTV.setTextColor(getResources().getColor(R.color.black));
                teamCoachesList.addView(userNameTV);
                userNameTV.setText(currentTeam.getCoaches().getItems().get(i).toString());
                // No divider is added after the last coach.
                if (i != currentTeam.getCoaches().getItems().size() - 1) {
                    View divider = new View(getActivity());
                    divider.setPadding(dimen10dp, dimen10dp, dimen10dp, dimen10dp);
                    divider.setBackgroundColor(getResources().getColor(R.color.darker_gray));
                    divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    teamCoachesList.addView(divider);
                }
            }
        }
        catch (Exception ignored) { }
    }

    /**
     * Fetches one page of coaches from nextHref, appends it to currentTeam's list and rebuilds the
     * whole layout. It then calls itself with the next page's href until a page has none. Example:
     * with three pages the list is rebuilt after page two and again after page three.
     */
    private void loadCoaches(final String nextHref) {
        api = new RestApi(getActivity());
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception ex) {
                        try {
                            ex.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_occurred));
                        } catch (Exception ignored) { }
                    }

                    @Override
                    public void onComplete(Object data) {
                        if(getActivity() == null) return;
                        try {
                            Response response = (Response) data;
                            FreeStyleMyTeamItems.CoachClass coachClass = new Gson().fromJson(new Gson().toJson(response.body()), FreeStyleMyTeamItems.CoachClass.class);
                            // Appending needs currentTeam to already have a coaches object with a
                            // list; otherwise the exception is printed and paging stops.
                            currentTeam.getCoaches().getItems().addAll(coachClass.getItems());
                            // Cleared before populateCoaches, which only appends, so earlier pages
                            // are not shown twice.
                            teamCoachesList.removeAllViews();
                            populateCoaches();
                            if (coachClass.getPage() != null && coachClass.getPage().nextHref != null) {
                                loadCoaches(coachClass.getPage().nextHref);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getNextHref(nextHref).execute();
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 200: coaches were added, so the list is read again from the team.
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            // Emptying the list first makes the reload replace the old entries instead of adding
            // to them.
            currentTeam.getCoaches().getItems().clear();
            // The reload starts at the team href plus /Coaches, and loadCoaches then follows the
            // nextHref pages from there.
            loadCoaches(currentTeam.getHref() + "/Coaches");
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            // The picker returns a serializable TopyaModel under the key team, and its first item
            // is the chosen club.
            selectedTeam = (TopyaModel) data.getExtras().getSerializable("team");
            if (selectedTeam != null && selectedTeam.getItems().size() > 0) {
                textAddClub.setText(selectedTeam.getItems().get(0).name);
            }
            else {
                textAddClub.setText("Choose Team");
            }
            // Any picker result enables save, even when the club shown is unchanged.
            saveBtn.setBackground(getResources().getDrawable(R.drawable.blue_btn_selector));
            saveBtn.setEnabled(true);
        }
    }

    /**
     * Sends the edited team to the server under currentTeam's href id, using the shared api.
     * Success (200 or 204) closes the settings and refreshes the team info list. An error message
     * containing Permission restores the club label, and other errors show a generic message.
     */
    private void updateTeamDetails(final FreeStyleMyTeamItems myTeamItem) {
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "Uploading..", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception ex) {
                        try {
                            ex.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_occurred));
                        } catch (Exception ignored) { }
                    }

                    @Override
                    public void onComplete(Object data) {
                        try {
                            Response response = (Response) data;
                            if (response.code() == 200 || response.code() == 204) {
                                // Leaves the screen first, then asks the team info fragment's
                                // static instance to reload its list.
                                androidx.fragment.app.FragmentManager fm = getActivity().getSupportFragmentManager();
                                fm.popBackStackImmediate();
                                CoachMyTeamsInfoFragmentOne.getInstance().refreshRecyclerView();
                            }
                            else {
                                // The error body is parsed as a JSON object; a body that is not
                                // JSON throws and is only printed.
                                JSONObject jsonObjError = new JSONObject(response.errorBody().string());
                                // A message containing Permission is treated as a refused club
                                // change, and the label goes back to the team's current parent
                                // name or Choose Team.
                                if (jsonObjError.has("message") && jsonObjError.getString("message").contains("Permission")) {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Club or Organization can't be changed");
                                    try {
                                        if (currentTeam.getParent().name != null && !currentTeam.getParent().name.trim().isEmpty()) {
                                            textAddClub.setText(currentTeam.getParent().name);
                                        } else {
                                            textAddClub.setText("Choose Team");
                                        }
                                    } catch (Exception ex) {
                                        textAddClub.setText("Choose Team");
                                    }
                                } else {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.updateCoachesTeam(currentTeam.getHrefId(), myTeamItem).execute();
                    }
                });
            }
        });
    }

    /**
     * null means the age request failed or returned another code, so the ages cached in
     * preferences fill the dropdown instead.
     */
    private void setAges(String[] output) {
        String[] finalAges;
        if (output != null) finalAges = output;
        else finalAges = PreferencesManager.getInstance(getActivity()).getAges();

        // Fill the team age dropdown with ages
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, finalAges);
        teamAge.setAdapter(dataAdapter1);
    }

    /**
     * Fetches the age list. On a 200 response the body is read as a JSON array, and each element
     * is turned into a string with toString. The list fills the age dropdown and is cached for the
     * fallback in setAges; errors and other status codes fall back to that cache.
     */
    public void loadAges() {
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception ex) {
                        try {
                            ex.printStackTrace();
                            Log.d("comp", "err");
                            setAges(null);
                        } catch (Exception e) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object data) {
                        if(getActivity() == null) return;
                        try {
                            Response response = (Response) data;
                            if(response.code() == 200){
                                // The body is a raw ResponseBody, read once as text and parsed as
                                // a JSON array. Example: a two-element array gives a two-entry
                                // dropdown.
                                JSONArray ageList = new JSONArray(((ResponseBody) response.body()).string());
                                String[] output = new String[ageList.length()];
                                for (int i = 0; i < ageList.length(); i++) {
                                    String age = ageList.get(i).toString();
                                    output[i] = age;
                                }
                                setAges(output);
                                // Cached after it is shown, so a later failed load can still list
                                // these ages.
                                PreferencesManager.getInstance(getActivity()).addAges(output);
                            } else {
                                setAges(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            setAges(null);
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getTeamAges().execute();
                    }
                });
            }
        });
    }

    /**
     * Sets the save button from the field that just changed: blue and enabled when its text
     * differs from currentTeam's value, grey and disabled when it is equal. Each field decides on
     * its own, so the field edited last sets the state.
     */
    private class GenericTextWatcher implements TextWatcher
    {
        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        public void afterTextChanged(Editable editable) {
            // Each watched view is an EditText or an AutoCompleteTextView, so the cast holds.
            String text = ((EditText)view).getText().toString();
            switch(view.getId()) {
                case R.id.team_name_edit:
                    // equals against a null name is false, so when no name was loaded any text,
                    // even empty text, enables save.
                    if (!text.equals(currentTeam.getName())) {
                        saveBtn.setBackground(getResources().getDrawable(R.drawable.blue_btn_selector));
                        saveBtn.setEnabled(true);
                    } else {
                        saveBtn.setBackground(getResources().getDrawable(R.drawable.selected_gray));
                        saveBtn.setEnabled(false);
                    }
                    break;
                case R.id.team_age_edit:
                    if (!text.equals(currentTeam.getAge())) {
                        saveBtn.setBackground(getResources().getDrawable(R.drawable.blue_btn_selector));
                        saveBtn.setEnabled(true);
                    } else {
                        saveBtn.setBackground(getResources().getDrawable(R.drawable.selected_gray));
                        saveBtn.setEnabled(false);
                    }
                    break;
                case R.id.team_country_edit:
                    // A team without a country compares against null, so any text enables save.
                    if (!text.equals(currentTeam.getCountry() != null ? currentTeam.getCountry().name : null)) {
                        saveBtn.setBackground(getResources().getDrawable(R.drawable.blue_btn_selector));
                        saveBtn.setEnabled(true);
                    } else {
                        saveBtn.setBackground(getResources().getDrawable(R.drawable.selected_gray));
                        saveBtn.setEnabled(false);
                    }
                    // The zip fields are shown only for the exact name United States, compared
                    // with case. Example: united states in lower case hides them.
                    if (text.equals("United States")) {
                        teamZipCode.setVisibility(View.VISIBLE);
                        textViewZipCode.setVisibility(View.VISIBLE);
                    }
                    else {
                        teamZipCode.setVisibility(View.GONE);
                        textViewZipCode.setVisibility(View.GONE);
                    }
                    break;
                case R.id.team_zipCode_edit:
                    if (!text.equals(currentTeam.getPostalCode())) {
                        saveBtn.setBackground(getResources().getDrawable(R.drawable.blue_btn_selector));
                        saveBtn.setEnabled(true);
                    } else {
                        saveBtn.setBackground(getResources().getDrawable(R.drawable.selected_gray));
                        saveBtn.setEnabled(false);
                    }
                    break;
                // Repeats the gender comparison used by the spinner listener.
                default: {
                    try {
                        Gender selectedGender = currentTeam.getGender();
                        for (int i = 0; i < gender.length; i++) {
                            if (teamGender.getSelectedItem().toString().replace("-", "").contains(gender[i].name().toString())) {
                                selectedGender = gender[i];
                            }
                        }
                        if (selectedGender != currentTeam.getGender()) {
                            saveBtn.setBackground(getResources().getDrawable(R.drawable.blue_btn_selector));
                            saveBtn.setEnabled(true);
                        } else {
                            saveBtn.setBackground(getResources().getDrawable(R.drawable.selected_gray));
                            saveBtn.setEnabled(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    }
}
