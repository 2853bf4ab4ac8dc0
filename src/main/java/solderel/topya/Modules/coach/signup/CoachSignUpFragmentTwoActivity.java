/*
 * Collects a coach's team in a form and posts it to the server through RestApi inside
 * BackgroundWorker. The country comes through the static generalData, which onResume copies into
 * the country field when the activity returns to the front. The gender comes from a non-editable
 * dropdown of three Gender values. Next checks the fields, builds a FreeStyleMyTeamItems whose
 * parent is a new informal-club GeneralData, and calls createTeam. A list layout with search
 * members sits beside the form, and back returns from the list to the form before leaving.
 */
package solderel.topya.Modules.coach.signup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import retrofit2.Response;

import solderel.topya.Model.FreeStyleMyTeamItems;
import solderel.topya.Model.GeneralData;
import solderel.topya.Model.TopyaModel;
import solderel.topya.Modules.player.profile.ProfileCountriesDialogActivity;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.Gender;
import solderel.topya.utils.OrganizationType;

/**
 * Form for a new team with name, age group, gender, country and zip code. Next posts the team and
 * the activity finishes when the server accepts it.
 */
public class CoachSignUpFragmentTwoActivity extends AppCompatActivity {

    @BindView(R.id.layoutList)
    public LinearLayout layoutList;

    @BindView(R.id.layoutNewTeam)
    public ScrollView layoutNewTeam;


    @BindView(R.id.mainTitle)
    public TextView mainTitle;


    @BindView(R.id.next_button)
    public Button nextButton;


    @BindView(R.id.txtTeamName)
    public EditText userTeamName;

    @BindView(R.id.txtAgeGroup)
    public EditText userAgeGroup;

    @BindView(R.id.txtGender)
    public AutoCompleteTextView userGender;

    @BindView(R.id.txtCountry)
    public TextView userCountry;

    @BindView(R.id.txtZipCode)
    public EditText userZipCode;

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolbar;


    /**
     * Static, so a value set while another screen is on top is still there when this activity
     * resumes; Next refuses to submit while it is null.
     */
    public static GeneralData generalData;
    public static GeneralData clubData;

    /**
     * Filter state for searchItem: items holds every entry, listItems is narrowed by the search
     * and adapter is told to redraw.
     */
    ArrayAdapter<String> adapter;
    ArrayList<String> listItems;
    String[] items;


    private RestApi api;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coach_signup_fragment_two_listview);
        ButterKnife.bind(this);
        RelativeLayout relativeLayout = (RelativeLayout) mToolbar.findViewById(R.id.relativeNotificationView);
        mainTitle.setText("New Team");
        // The notification area and back arrow are hidden; the arrow's listener stays attached but
        // an invisible view takes no taps.
        relativeLayout.setVisibility(View.INVISIBLE);
        ImageView backButton = (ImageView) mToolbar.findViewById(R.id.backArrow);
        backButton.setVisibility(View.INVISIBLE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Clears any transformation, such as masking, so the zip code shows exactly as typed.
        userZipCode.setTransformationMethod(null);


        userCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(CoachSignUpFragmentTwoActivity.this, ProfileCountriesDialogActivity.class);
                // No result is requested; the chosen country is shown by onResume from
                // generalData.
                startActivity(intent);

            }
        });


        Gender[] values = new Gender[]{Gender.Boy, Gender.Girl, Gender.CoEd};

        // The gender field cannot take focus, so no keyboard opens; a tap shows the dropdown and
        // picking an entry fills the text.
        userGender.setFocusable(false);
        userGender.setFocusableInTouchMode(false);

        ArrayAdapter<Gender> adapter2 = new ArrayAdapter<Gender>(this, android.R.layout.simple_list_item_1, values);

        userGender.setAdapter(adapter2);
        userGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userGender.showDropDown();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Name needs at least 3 characters, age group at least 1, gender at least 3 (met
                // by each of Boy, Girl and CoEd), and a country must be chosen. A two-letter name
                // such as "AB" gets the toast instead.
                if (userTeamName.getText().length() > 2 && userAgeGroup.getText().length() > 0 &&
                        userGender.getText().length() > 2 && generalData != null) {

                    FreeStyleMyTeamItems item = new FreeStyleMyTeamItems();


                    // Gender.valueOf throws when the text is not exactly an enum name; the empty
                    // catch then skips the parent setup and the team is still posted with the
                    // fields set so far.
                    try {
                        item.setAge(userAgeGroup.getText().toString());
                        item.setTeamName(userTeamName.getText().toString());
                        item.setName(userTeamName.getText().toString());
                        item.setCountry(generalData);
                        item.setGender(Gender.valueOf(userGender.getText().toString()));

                        TopyaModel top = new TopyaModel();
                        // The parent is a new club of type InformalClub, read back as item 0 of
                        // the list it was just added to.
                        GeneralData club = new GeneralData();
                        club.type = OrganizationType.InformalClub;
                        top.getItems().add(club);

                        item.setParent(top.getItems().get(0));
                    } catch (Exception e) {

                    }


                    createTeam(item);
                } else {
                    Toast.makeText(CoachSignUpFragmentTwoActivity.this, "You have to fill all the fields!", Toast.LENGTH_SHORT).show();


                }


            }
        });

        initLayoutNewTeam();


    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Throws while generalData is still null; the catch leaves the field text as it was.
            userCountry.setText(generalData.name);

        } catch (Exception e) {

        }

    }


    /**
     * Shows the form and hides the list; used on create and when back is pressed on the list.
     */
    private void initLayoutNewTeam() {
        mainTitle.setText("New Team");
        layoutNewTeam.setVisibility(View.VISIBLE);
        layoutList.setVisibility(View.GONE);
    }


    /**
     * Case-insensitive: each entry of items whose lowercase text lacks the lowercase search text
     * is removed from listItems, then the adapter redraws. Removal only narrows listItems; nothing
     * here adds entries back.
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
    public void onBackPressed() {
        // Back first leaves the list for the form; only from the form does it close the activity.
        if (layoutList.getVisibility() == View.VISIBLE) {
            initLayoutNewTeam();
        } else {
            super.onBackPressed();
        }
    }


    public void createTeam(final FreeStyleMyTeamItems item) {
        // The request runs in BackgroundWorker's backgroundTask. Only onComplete with a successful
        // response finishes the activity; an error or an error status shows a message and leaves
        // the form open.
        api = new RestApi(this);
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(CoachSignUpFragmentTwoActivity.this, "Creating Team...", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            Toast.makeText(CoachSignUpFragmentTwoActivity.this, "Could not create the team. Please try again.", Toast.LENGTH_SHORT).show();
                        } catch (Exception e1) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        // result is the Retrofit Response returned by backgroundTask; a status
                        // such as 500 becomes "HTTP 500" and goes through onError's toast.
                        if (!((Response) result).isSuccessful()) {
                            onError(new Exception("HTTP " + ((Response) result).code()));
                            return;
                        }
                        try {

                            finish();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // execute blocks until the response arrives and returns it as the task
                        // result handed to onComplete.
                        return api.createteamForCoachOrAdmin(item).execute();

                    }

                });

            }
        });

    }


}
