/*
 * Runs a coach screen that builds a new team from a name, an age group, a gender, a country and,
 * only when the country code is USA, a ZIP code, then posts it to the backend. On start it asks
 * the backend for organized clubs, ages and, when none are cached, countries, and fills the list
 * and dropdowns with the results. A text watcher on every form field reruns
 * checkIfUserCanContinue, which shows the ZIP row and sets the next button's enabled state and
 * label. That label also acts as state: "Next" switches to the organization panel when the user
 * has a primary organization, and any other click builds a FreeStyleMyTeamItems and calls
 * createTeam. On a 201 reply the team is either handed back to the caller or the team list is
 * refreshed, then getUserDetail reloads the user and closes the screen.
 */
package solderel.topya.Modules.coach.my_teams;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.FreeStyleMyTeamItems;
import solderel.topya.Model.GeneralData;
import solderel.topya.Model.TopyaModel;
import solderel.topya.Model.user.User;
import solderel.topya.R;
import solderel.topya.api.Constants;
import solderel.topya.api.RestApi;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.Gender;
import solderel.topya.utils.MyGlobalFunctions;
import solderel.topya.utils.OrganizationType;

/**
 * Two panels share this screen, the team form (layoutNewTeam) and the organization list
 * (organizationsContainer), and organizationVisible says which one is shown; layoutList is hidden
 * by initLayoutNewTeam.
 */
public class CoachMyTeamsAddNewTeam extends FragmentActivity {
    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolbar;
    /**
     * Not bound by ButterKnife; onCreate looks it up inside the toolbar, so it must be set before
     * initLayoutNewTeam writes the title.
     */
    TextView mainTitle;
    @BindView(R.id.listTeams)
    public RecyclerView list;
    @BindView(R.id.layoutList)
    public LinearLayout layoutList;
    @BindView(R.id.layoutNewTeam)
    public ScrollView layoutNewTeam;
    @BindView(R.id.txtsearch)
    public EditText editText;


    @BindView(R.id.listview)
    public ListView listView;

    /**
     * Used only by searchItem, together with items and listItems.
     */
    ArrayAdapter<String> adapter;
    String[] items;
    ArrayList<String> listItems;

    @BindView(R.id.cancel_button)
    public Button cancel_button;
    @BindView(R.id.next_button) public Button nextButton;
    @BindView(R.id.txtGender)
    public AutoCompleteTextView userGender;
    @BindView(R.id.txtAgeGroup)
    public AutoCompleteTextView userAgeGroup;
    @BindView(R.id.txtCountry)
    public AutoCompleteTextView userCountry;
    @BindView(R.id.txtTeamName) public EditText userTeamName;
    @BindView(R.id.txtZipCode) public EditText userZipCode;
    @BindView(R.id.linearZipCode)
    public LinearLayout linearZipCode;
    @BindView(R.id.container)
    public RelativeLayout relativeLayout;
    /**
     * True when the launching intent carries the "signup_coach" extra; it then makes createTeam
     * return the created team to the caller through setResult instead of refreshing the team list.
     */
    private boolean fromSignUp = false;
    @BindView(R.id.organizations_container)
    public LinearLayout organizationsContainer;

    /**
     * True while the organization panel is shown; the back arrow, the system back key and the
     * cancel button all read it to return to the form instead of closing the screen.
     */
    private boolean organizationVisible = false;
    /**
     * Holds the organization picked in the list, at most one item, or an empty model when the
     * first row is picked; it stays null until the user taps a row.
     */
    private TopyaModel selectedTeam;

    /**
     * Must be assigned before findTeam, loadCountries, loadAges or createTeam run, because each of
     * them starts with api.checkInternet.
     */
    private RestApi api;
    /**
     * The country picked in userCountry, found by name in the country list; it gates
     * checkIfUserCanContinue and is sent as the team's country.
     */
    private GeneralData generalData;
    // Function that Check user team name or type or age
    public void checkIfUserCanContinue(){
        // Nothing changes unless every condition holds: at least 2 characters of team name, a
        // non-empty age group, more than 2 characters of gender (every label, "Boys", "Girls" and
        // "Co-Ed", has at least 4) and a picked country with a code. When a condition fails the
        // button keeps whatever state it had before.
        if(userTeamName.getText().length()>1 && userAgeGroup.getText().length()>0 && userGender.getText().length()>2 &&
                generalData!=null && generalData.code!=null)
        {
            if(generalData!=null && generalData.code!=null) {
                // The code comparison ignores case, so "usa" and "USA" both show the ZIP row.
                if (generalData.code.equalsIgnoreCase("USA")) {
                    linearZipCode.setVisibility(View.VISIBLE);
                    try{
                        ((InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(userZipCode, InputMethodManager.SHOW_IMPLICIT);

                    }catch(Exception e) {e.printStackTrace();}

                } else {
                    linearZipCode.setVisibility(View.GONE);

                }
                // the Next Button
                if (generalData.code.equalsIgnoreCase("USA")) {
                    // For example, with USA picked and the ZIP field holding "90210" the button
                    // becomes enabled and reads "Next"; with it empty the dialog below appears
                    // instead.
                    if (!userZipCode.getText().toString().isEmpty()) {
                        nextButton.setEnabled(true);
                        nextButton.setText("Next");
                    } else {
                        // Because every change in any watched field reruns this check, the dialog
                        // appears again on each change while a USA team has no ZIP code.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(Constants.APP_VARIANT_NAME);
                        builder.setMessage("You must enter ZIP Code.");
                        builder.setNeutralButton("OK", null);
                        builder.show();


                        // With the button disabled the click handler cannot run, so no team can be
                        // created until a ZIP code is typed.
                        nextButton.setEnabled(false);
                        nextButton.setText("Create Your Team");
                    }
                }else {

                    // not USA - no ZIP code needed, so we can continue
                    nextButton.setEnabled(true);
                    nextButton.setText("Next");
                }

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before ButterKnife.bind, because binding looks up every
        // @BindView id in this layout.
        setContentView(R.layout.coach_signup_fragment_two_listview);
        ButterKnife.bind(this);

        // The title and notification views live inside the toolbar layout, so they are found
        // through mToolbar rather than bound.
        mainTitle = mToolbar.findViewById(R.id.mainTitle);
        RelativeLayout relativeTile = mToolbar.findViewById(R.id.relativeNotificationView);

        mainTitle.setText("Create a Team");
        relativeTile.setVisibility(View.INVISIBLE);

        final ImageView backArrow = mToolbar.findViewById(R.id.backArrow);
        // The arrow mirrors onBackPressed: on the organization panel it returns to the form,
        // otherwise it closes the screen.
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!organizationVisible)
                    finish();
                else {
                    organizationVisible = false;
                    showOrganizations();
                }
            }
        });

        // hide keyboard

        try {
            // The keyboard helper may throw; its errors are ignored here and in every later call.
            MyGlobalFunctions.hideSoftKeyboard(CoachMyTeamsAddNewTeam.this);
        } catch (Exception e_) {
        }

        backArrow.setVisibility(View.VISIBLE);

        // Tells the RecyclerView that its size does not depend on its contents, so adapter changes
        // do not trigger a full layout pass.
        list.setHasFixedSize(true);

        // use a linear layout manager
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);

        api = new RestApi(this);
        // Starts the organization request right after api is created, so the club list can load
        // while the user fills the form.
        findTeam();


        backArrow.setVisibility(View.INVISIBLE);

        // Making the age field non-focusable keeps the keyboard closed; a tap goes only to the
        // click listener, which opens the dropdown.
        userAgeGroup.setFocusable(false);
        userAgeGroup.setFocusableInTouchMode(false);
        userAgeGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    userTeamName.clearFocus();
                    MyGlobalFunctions.hideSoftKeyboard(CoachMyTeamsAddNewTeam.this);
                } catch (Exception e_) { }
                userAgeGroup.showDropDown();
            }
        });
        // Picking an age moves straight on to the gender dropdown, so the user is walked from
        // field to field.
        userAgeGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    userTeamName.clearFocus();
                    linearZipCode.clearFocus();
                    userGender.requestFocus();
                    userGender.showDropDown();
                    MyGlobalFunctions.hideSoftKeyboard(CoachMyTeamsAddNewTeam.this);
                }catch (Exception e){e.printStackTrace();}
            }
        });
        // Like the age field, the country field is never focused by touch, so its touch listener
        // below only opens the dropdown.
        userCountry.setFocusable(false);
        userCountry.setFocusableInTouchMode(false);
        // The ZIP row stays hidden until checkIfUserCanContinue sees a USA country.
        linearZipCode.setVisibility(View.GONE);
        userGender.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    MyGlobalFunctions.hideSoftKeyboard(CoachMyTeamsAddNewTeam.this);
                }catch (Exception e){e.printStackTrace();}
            }
        });

        // Check When Press Enter on team name
        userTeamName.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter is handled, so one press moves once to the age
                // dropdown; returning true consumes the key, so no line break is typed into the
                // name.
                if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Perform action on key press
                    userTeamName.clearFocus();
                    userAgeGroup.requestFocus();
                    userAgeGroup.showDropDown();

                    try {
                        userTeamName.clearFocus();
                        linearZipCode.clearFocus();
                        MyGlobalFunctions.hideSoftKeyboard(CoachMyTeamsAddNewTeam.this);
                    } catch (Exception e_) { }

                    return true;
                }
                return false;
            }
        });

        // Removes any transformation from the ZIP field, so its characters show exactly as typed.
        userZipCode.setTransformationMethod(null);

        /*
        the background clicked
         */
        this.relativeLayout.setOnTouchListener(new View.OnTouchListener() {
            // Returning false leaves the touch unconsumed, so views inside the container still
            // receive it after the keyboard is hidden.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    MyGlobalFunctions.hideSoftKeyboard( CoachMyTeamsAddNewTeam.this);

                }catch (Exception e_) {
                }
                return false;
            }
        });

        // Only the presence of the extra matters, not its value.
        this.fromSignUp = this.getIntent().hasExtra("signup_coach");
        this.api = new RestApi(this);
        // the Countries
        ArrayList<GeneralData> countriesArray = new ArrayList<>();
        try {
            // Uses the cached countries; if reading them fails the list stays empty and
            // loadCountries fetches them from the backend.
            countriesArray = PreferencesManager.getInstance(CoachMyTeamsAddNewTeam.this).getCountries().getItems();
        } catch (Exception e_) {
        }
        userCountry.setVisibility(View.VISIBLE);
        // A final copy is needed because the anonymous item listener below captures it.
        final ArrayList<GeneralData> finalCountries = countriesArray;
        ArrayAdapter<GeneralData> adapter = new ArrayAdapter<GeneralData>(CoachMyTeamsAddNewTeam.this, android.R.layout.simple_list_item_1, countriesArray);
        userCountry.setAdapter(adapter);
        userCountry.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                userCountry.showDropDown();
                userCountry.requestFocus();
                try {
                    MyGlobalFunctions.hideSoftKeyboard( CoachMyTeamsAddNewTeam.this);

                }catch (Exception e_) {
                }
                // Returning false lets the touch go on to the view's own handling after the
                // dropdown is opened.
                return false;
            }
        });
        userCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                for (int i = 0; i < finalCountries.size(); i++) {
                    // The match uses the text in the field, not the position argument, and ignores
                    // case; the first matching name wins and the loop stops. If no name matches,
                    // generalData keeps its previous value.
                    if (finalCountries.get(i).name.equalsIgnoreCase(userCountry.getText().toString())) {
                        // Setting generalData does not rerun the check by itself; the text watcher
                        // on userCountry runs it on the next main-loop pass, after this
                        // assignment.
                        generalData = finalCountries.get(i);
                        linearZipCode.requestFocus();
                        break;
                    }

                }
            }
        });



        // the Gender
        this.userGender.setFocusable(false);
        this.userGender.setFocusableInTouchMode(false);
        // The two arrays are read by index together in the next-button handler, so entries must
        // stay in matching order.
        final Gender gender[] = new Gender[]{Gender.Boy, Gender.Girl, Gender.CoEd};
        final String[] genderLabels = {"Boys", "Girls", "Co-Ed"};
        ArrayAdapter<String> adapter_ = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, genderLabels);
        this.userGender.setAdapter(adapter_);
        this.userGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MyGlobalFunctions.hideSoftKeyboard(CoachMyTeamsAddNewTeam.this);

                } catch (Exception e_) {
                }
                userGender.showDropDown();
            }
        });

        /*
        the cancel
         */

        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through onBackPressed means cancel on the organization panel returns to
                // the form instead of closing the screen.
                onBackPressed();
            }
        });

        // When the user edits a field - we need enable or disable the next button
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Posting to a Handler created on the main thread runs the check on a later pass
                // of the main loop, after the edit and any item-click listener have finished.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // make sure that we have nedded info
                        checkIfUserCanContinue();
                    }
                });
            }
        };
        // All five fields share one watcher, so a change in any of them reruns the same check.
        userTeamName.addTextChangedListener(textWatcher);
        userAgeGroup.addTextChangedListener(textWatcher);
        userGender.addTextChangedListener(textWatcher);
        userCountry.addTextChangedListener(textWatcher);
        userZipCode.addTextChangedListener(textWatcher);
        // check now if it can continue
        checkIfUserCanContinue();

        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The label decides the step: "Next" together with a primary organization opens
                // the organization panel; any other label, or a user without a primary
                // organization, creates the team right away.
                if (nextButton.getText().toString().equals("Next") && PreferencesManager.getInstance(CoachMyTeamsAddNewTeam.this).getUser().getPrimaryOrganization() != null) {
                    organizationVisible = true;
                    showOrganizations();
                } else {
                    FreeStyleMyTeamItems teamItems = new FreeStyleMyTeamItems();

                    try {
                        // The age group is sent as the exact dropdown text, with no parsing.
                        teamItems.setAge( userAgeGroup.getText().toString());
                        teamItems.setName    ( userTeamName.getText().toString());
                        // The team's country is the GeneralData found by name in the country
                        // listener.
                        teamItems.setCountry(CoachMyTeamsAddNewTeam.this.generalData);
                        teamItems.setActiveInPath(true);

                        // gender and genderLabels are parallel arrays and must stay in the same order. A
                        // field matches when it contains the enum name ("Boys" contains "Boy") or
                        // equals the label exactly ("Co-Ed" only matches the label). The last
                        // match wins, and Boy is the default when nothing matches.
                        Gender gender_ = gender[0];
                        for (int i = 0; i < gender.length; i++) {
                            if (userGender.getText().toString().contains(gender[i].name().toString())
                                    || userGender.getText().toString().equals(genderLabels[i])) {
                                gender_ = gender[i];
                            }
                        }
                        teamItems.setGender(gender_);

                        /// TheOrganization
                        if (selectedTeam != null && !selectedTeam.getItems().isEmpty()) {
                            // The first item of selectedTeam is sent as the parent organization.
                            // When nothing was picked, or the independent row, the parent is a
                            // fresh GeneralData whose only set field is the InformalClub type.
                            teamItems.setParent(selectedTeam.getItems().get(0));

                        } else {
                            TopyaModel model = new TopyaModel();
                            GeneralData generalData = new GeneralData();
                            generalData.type = OrganizationType.InformalClub;
                            model.getItems().add(generalData);
                            teamItems.setParent(model.getItems().get(0));

                        }

                        // An empty ZIP field is sent as null, which covers every non-USA team
                        // because the ZIP row is hidden for them.
                        teamItems.setPostalCode(!userZipCode.getText().toString().isEmpty() ? userZipCode.getText().toString() : null);

                    } catch (Exception e_) { }

                    // Any exception while filling teamItems is swallowed, so createTeam still gets
                    // the object with whatever fields were set before it.
                    createTeam(teamItems);

                }
            }
        });

        // show the new team layout

        initLayoutNewTeam();
        // the countries

        loadCountries();

        // the loadAges
        loadAges();

    }

    /**
     * load the countries
     *
     */
    private void loadCountries() {

        // The backend is asked only when the cache has no countries, a null model, null items or
        // an empty list; otherwise the adapter built in onCreate stays in use.
        if (!PreferencesManager.getInstance(CoachMyTeamsAddNewTeam.this).hasCountries() || PreferencesManager.getInstance(CoachMyTeamsAddNewTeam.this).getCountries() == null || PreferencesManager.getInstance(CoachMyTeamsAddNewTeam.this).getCountries().getItems() == null || PreferencesManager.getInstance(CoachMyTeamsAddNewTeam.this).getCountries().getItems().size() == 0) {

            api.checkInternet(new Runnable() {
                @Override
                public void run() {
                    BackgroundWorker.run(CoachMyTeamsAddNewTeam.this, "", new BackgroundWorker.TaskHandler() {
                        @Override
                        public void onError(Exception e) {
                            try {
                                e.printStackTrace();
                                MyGlobalFunctions.showAlertDialogWithTwoButton( CoachMyTeamsAddNewTeam.this, getString(R.string.error_message));
                                Log.d("comp","err");

                            } catch (Exception e_) {
                            }
                        }

                        @Override
                        public void onComplete(Object responseData) {
                            try {
                                Response response = (Response) responseData;
                                // A non-2xx reply shows the generic error and leaves the existing
                                // country adapter unchanged.
                                if (!response.isSuccessful()) {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(CoachMyTeamsAddNewTeam.this, getString(R.string.error_message));
                                    return;
                                }
                                // The reply is stored first and then read back from the cache, so
                                // the adapter is built from the same list later screens will read.
                                PreferencesManager.getInstance(CoachMyTeamsAddNewTeam.this).addCountries((TopyaModel) response.body());
                                final TopyaModel data = PreferencesManager.getInstance(CoachMyTeamsAddNewTeam.this).getCountries();
                                ArrayList<GeneralData> countriesArray = null;
                                try {
                                    // If the cached model is null the exception path falls back to
                                    // an empty list, so the adapter never receives null.
                                    countriesArray = data.getItems();
                                } catch (Exception e_) {
                                    countriesArray = new ArrayList<>();
                                }
                                userCountry.setVisibility(View.VISIBLE);
                                final ArrayList<GeneralData> finalCountries = countriesArray;
                                ArrayAdapter<GeneralData> adapter = new ArrayAdapter<GeneralData>(CoachMyTeamsAddNewTeam.this, android.R.layout.simple_list_item_1, countriesArray);

                                // The new adapter and listeners replace the ones set in onCreate,
                                // because those were built on the empty list read before this
                                // fetch.
                                userCountry.setAdapter(adapter);
                                userCountry.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        userCountry.showDropDown();
                                        userCountry.requestFocus();
                                        return false;
                                    }
                                });
                                userCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                                        for (int i = 0; i < finalCountries.size(); i++) {
                                            // Same rule as in onCreate: the first case-insensitive
                                            // name match becomes generalData.
                                            if (finalCountries.get(i).name.equalsIgnoreCase(userCountry.getText().toString())) {
                                                generalData = finalCountries.get(i);
                                                break;
                                            }

                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                MyGlobalFunctions.showAlertDialogWithTwoButton(CoachMyTeamsAddNewTeam.this, getString(R.string.error_message));
                            }
                        }

                        @Override
                        public Object backgroundTask() throws Exception {
                            // The request runs synchronously inside backgroundTask; onComplete
                            // treats its argument as that Retrofit Response.
                            return CoachMyTeamsAddNewTeam.this.api.getCountries().execute();
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onResume(){
        super.onResume();
    }



    /**
     * Shows the form panel and hides layoutList, so the screen always opens on the form.
     */
    private void initLayoutNewTeam() {
        mainTitle.setText("Create a Team");
        layoutNewTeam.setVisibility(View.VISIBLE);
        layoutList.setVisibility(View.GONE);
    }

    /**
     * Removes from listItems every entry of items that does not contain the search text, ignoring
     * case; for example "ea" keeps "Team A" and removes "Club". Entries are only removed, never
     * added back, and the adapter is then told to redraw.
     */
    public void searchItem(String textToSearch) {
        for (String item : items) {
            if (!item.toLowerCase().contains(textToSearch.toLowerCase())) {
                listItems.remove(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 100 moves on to the country dropdown; other
        // results do nothing here.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            try {
                userTeamName.clearFocus();
                linearZipCode.clearFocus();
                userCountry.requestFocus();
                userCountry.showDropDown();
                // performClick runs the country field's click handling after its dropdown has been
                // opened.
                userCountry.performClick();
                MyGlobalFunctions.hideSoftKeyboard(CoachMyTeamsAddNewTeam.this);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onBackPressed() {


        // Back first leaves the organization panel; only when the form is showing does it fall
        // through to the default behavior, which closes the screen.
        if (organizationVisible) {
            organizationVisible = false;
            showOrganizations();
        } else {
            super.onBackPressed();
        }
    }// onBackPressed

    /**
     * @param teamItems the team to create
     */
    /*
    function that create the team in backend
     */
    public void createTeam(final FreeStyleMyTeamItems teamItems) {
        // Runs after api.checkInternet accepts; the POST itself runs in backgroundTask, and the
        // reply is read in onComplete.
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(CoachMyTeamsAddNewTeam.this, "Creating Team...", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            MyGlobalFunctions.showAlertDialogWithTwoButton(CoachMyTeamsAddNewTeam.this, getString(R.string.error_message));
                            e.printStackTrace();
                        } catch (Exception e_) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onComplete(Object responseData) {
                        try {
                            Response response = (Response) responseData;
                            // A 400 reply is parsed as a JSON error body; its "message" is shown
                            // when present, otherwise the generic error text.
                            if (response.code() == 400) {
                                JSONObject err = new JSONObject(response.errorBody().string());
                                if (err.has("message")) {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(CoachMyTeamsAddNewTeam.this, err.getString("message"));
                                } else {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton( CoachMyTeamsAddNewTeam.this, getString(R.string.error_message));
                                }
                            } else if (response.code() == 201) {
                                // In sign-up mode the created team from the 201 body is put in the
                                // result intent under "team", so the caller receives it when this
                                // screen finishes.
                                if (fromSignUp) {
                                    FreeStyleMyTeamItems team = (FreeStyleMyTeamItems) response.body();

                                    Intent intent = new Intent();
                                    intent.putExtra("team", team);
                                    CoachMyTeamsAddNewTeam.this.setResult(RESULT_OK, intent);

                                }else{

                                    try {
                                        // Refreshes the team list through a static instance; any
                                        // failure, such as that fragment not being available, is
                                        // ignored.
                                        CoachMyTeamsFragment1.getInstance().refreshRecyclerView();
                                    }catch (Exception e){}
                                }
                                // Both 201 branches reload the user before closing, so the cached
                                // user includes the new team before the caller resumes.
                                CoachMyTeamsAddNewTeam.this.getUserDetail();

                            } else {
                                // Any status other than 400 or 201, including other 2xx codes, is
                                // treated as an error and keeps the screen open.
                                MyGlobalFunctions.showAlertDialogWithTwoButton(CoachMyTeamsAddNewTeam.this, getString(R.string.error_message));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(CoachMyTeamsAddNewTeam.this, getString(R.string.error_message));
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        Response response = CoachMyTeamsAddNewTeam.this.api.createteamForCoachOrAdmin(teamItems).execute();
                        return response;
                    }
                });
            }
        });

    }

    // Reloads the user details after the team is created, then closes the screen

    public void getUserDetail() {
        // Closes the screen in both outcomes: on error after showing the error dialog, on
        // completion after caching the user.
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(CoachMyTeamsAddNewTeam.this, "Loading...", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        MyGlobalFunctions.showAlertDialogWithTwoButton(CoachMyTeamsAddNewTeam.this, getString(R.string.error_message));
                        e.printStackTrace();
                        finish();
                    }

                    @Override
                    public void onComplete(Object responseData) {
                        Response response = (Response) responseData;
                        // The body is cached as the current user without a status check.
                        PreferencesManager.getInstance(CoachMyTeamsAddNewTeam.this).addUser((User) response.body());
                        // done
                        finish();
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        Response response = CoachMyTeamsAddNewTeam.this.api.getUserDetail().execute();
                        return response;
                    }
                });
            }
        });
    }

    /**
     * A null array falls back to the ages cached by an earlier successful load, so the dropdown
     * can still be filled offline or after a failed request.
     */
    private void setAges(String[] data) {
        if (data == null) {// fall back to the cached ages
            data = PreferencesManager.getInstance(CoachMyTeamsAddNewTeam.this).getAges();
        }
        ArrayAdapter<String> adapter_ = new ArrayAdapter<String>(CoachMyTeamsAddNewTeam.this, android.R.layout.simple_list_item_1, data);
        userAgeGroup.setAdapter(adapter_);
    }

    /*
    the function that loads the team age groups from backend
     */
    public void loadAges() {
        // Every failure path ends in setAges(null), so the age dropdown always gets an adapter,
        // from fresh data or from the cache.
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(CoachMyTeamsAddNewTeam.this, "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            setAges(null);
                        } catch (Exception e_) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object responseData) {
                        try {
                            Response response = (Response) responseData;
                            if (response.code() == 200) {
                                ResponseBody response_ = (ResponseBody) response.body();
                                // The body is read as a raw JSON array, for example ["U10","U12"]
                                // gives the labels U10 and U12.
                                JSONArray array = new JSONArray(response_.string());
                                String[] ages = new String[array.length()];
                                for (int i = 0; i < array.length(); i++) {
                                    // toString also turns numeric entries into text, so a reply
                                    // like [8, 10] yields the labels "8" and "10".
                                    String age = array.get(i).toString();
                                    ages[i] = age;
                                }
                                setAges(ages);
                                // The fresh list is cached only after it is shown, so a later
                                // setAges(null) uses the latest successful reply.
                                PreferencesManager.getInstance(CoachMyTeamsAddNewTeam.this).addAges(ages);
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
                        return CoachMyTeamsAddNewTeam.this.api.getTeamAges().execute();
                    }
                });
            }
        });

    }
    /*
    // When user need see the organizations
     */
    public void showOrganizations() {
        // Reads organizationVisible rather than taking a parameter, so callers set the flag first
        // and then call this.
        if (this.organizationVisible) {
            this.layoutNewTeam.setVisibility(View.GONE);
            this.organizationsContainer.setVisibility(View.VISIBLE);
            nextButton.setText("Create Your Team");
        } else {
            this.layoutNewTeam.setVisibility(View.VISIBLE);
            this.organizationsContainer.setVisibility(View.GONE);
            // Returning to the form re-enables the button with "Next" without rerunning
            // checkIfUserCanContinue, so the button's state is not checked against the fields at
            // this point.
            this.nextButton.setEnabled(true);
            nextButton.setText("Next");
        }
    }

    private void findTeam() {
        // Loads the organizations for the "CreateTeams" purpose and fills the list shown on the
        // organization panel.
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(CoachMyTeamsAddNewTeam.this, "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });


                        try {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(CoachMyTeamsAddNewTeam.this, getString(R.string.error_message));
                        } catch (Exception e_) {
                        }
                    }

                    @Override
                    public void onComplete(Object responseData) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        try {
                            Response response = (Response) responseData;
                            // Error handling matches createTeam: a 400 shows the backend's
                            // "message" when present, and any other non-200 code shows the generic
                            // error.
                            if (response.code() == 400) {
                                JSONObject err = new JSONObject(response.errorBody().string());
                                if (err.has("message")) {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(CoachMyTeamsAddNewTeam.this, err.getString("message"));
                                } else {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(CoachMyTeamsAddNewTeam.this, getString(R.string.error_message));
                                }
                            } else if (response.code() == 200) {
                                TopyaModel topyaModel = (TopyaModel) response.body();

                                TopyaModel topyaModel1 = new TopyaModel();
                                ArrayList<GeneralData> organizationsClubsFiltered = new ArrayList<>();
                                // Only items of type OrganizedClub are kept; every other
                                // organization type is left out of the list.
                                for (int i = 0; i < topyaModel.getItems().size(); i++) {
                                    GeneralData item = topyaModel.getItems().get(i);
                                    if (item.type == OrganizationType.OrganizedClub) {
                                        organizationsClubsFiltered.add(item);
                                    }
                                }
                                topyaModel1.setItems(organizationsClubsFiltered);
                                final TopyaModel finalTopyaModel = topyaModel1;
                                // The adapter starts with selection index 0, which the click
                                // listener treats as no organization picked.
                                final CoachOrganizationsAdapter adapt = new CoachOrganizationsAdapter(finalTopyaModel.getItems(), 0);
                                adapt.SetOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        TopyaModel topyaModel1Clone = new TopyaModel();
                                        // The click position is not used; the adapter's own
                                        // selected index decides, and index 0 leaves the new model
                                        // empty so createTeam falls back to an InformalClub
                                        // parent.
                                        if (adapt.mSelectedVariation > 0)
                                        {
                                            topyaModel1Clone.getItems().add(adapt.getItem(adapt.mSelectedVariation));
                                        }
                                        // Each click replaces selectedTeam, so only the latest
                                        // pick is sent with the team.
                                        selectedTeam = topyaModel1Clone;
                                        // Reinitialise - the adapter - to display correct Selected Item
                                        adapt.notifyDataSetChanged();
                                    }
                                });
                                // Setting the adapter here, after the filter, means the list stays
                                // empty until this request succeeds.
                                list.setAdapter(adapt);

                            } else {
                                MyGlobalFunctions.showAlertDialogWithTwoButton(CoachMyTeamsAddNewTeam.this, getString(R.string.error_message));
                            }
                        } catch (Exception e) {
                            MyGlobalFunctions.showAlertDialogWithTwoButton(CoachMyTeamsAddNewTeam.this, getString(R.string.error_message));
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        // Runs synchronously inside backgroundTask; onComplete reads the result as
                        // a Retrofit Response.
                        Response response = CoachMyTeamsAddNewTeam.this.api.getOrganizationCoach("CreateTeams").execute();
                        return response;
                    }
                });
            }
        });

    }


}
