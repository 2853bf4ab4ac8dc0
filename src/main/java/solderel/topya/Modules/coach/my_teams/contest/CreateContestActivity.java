/*
 * Lets a coach create a team contest, or edit one passed in, by entering a name and start and end
 * dates for the team given in the launching intent. onCreate reads the "TEAM" and "CONTEST"
 * extras, fills the form, and wires the date pickers and buttons. The create button runs
 * validateContest, which checks the fields, builds a TeamContestUpdate and calls createContest.
 * createContest sends the create or update request on a background worker, and a 200, 201 or 204
 * reply leads to a success dialog that returns RESULT_OK. Cancel returns RESULT_CANCELED.
 */
package solderel.topya.Modules.coach.my_teams.contest;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;


import retrofit2.Response;

import solderel.topya.Model.Contest.ContestView;
import solderel.topya.Model.InviteCodeModel;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.signup.SelectTeamAdapter;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.data.InfoObject;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.DatePickerUtil;
import solderel.topya.utils.MyGlobalFunctions;

public class CreateContestActivity extends AppCompatActivity {

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolbar;

    @BindView(R.id.mainTitle)
    public TextView mainTitle;

    @BindView(R.id.buttonSkip)
    public Button buttonCancel;

    @BindView(R.id.buttonCreate)
    public Button buttonCreate;
    

    @BindView(R.id.txtContestName)
    public EditText txtContestName;

    @BindView(R.id.txtTeamName)
    public EditText txtTeamName;

    @BindView(R.id.txtStartDate)
    public TextView txtStartDate;

    @BindView(R.id.txtEndDate)
    public TextView txtEndDate;

    @BindView(R.id.layStartDate)
    public LinearLayout layStartDate;

    @BindView(R.id.layEndtDate)
    public LinearLayout layEndtDate;

    @BindView(R.id.txtNumberOfNotifications)
    public TextView numberOfNotifications;

    private ImageView iconSearch;

    private RestApi api;

    /**
     * Team from the "TEAM" extra. Its description fills the team field, and its href id is the
     * team sent in the request.
     */
    private InviteCodeModel selectedTeam;
    /**
     * Contest from the "CONTEST" extra. When it is non-null the screen switches to edit mode, and
     * its contest id selects the update call.
     */
    private ContestView editContest;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_contest);
        ButterKnife.bind(this);



        RelativeLayout notifications = mToolbar.findViewById(R.id.relativeNotificationView);

        mainTitle.setText("Create a Team Contest");


        ImageView backArrowImageView = mToolbar.findViewById(R.id.backArrow);

        backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        api = new RestApi(this);

        buttonCreate.setEnabled(true);

        // Either extra may be absent; a missing "CONTEST" means create mode.
        selectedTeam = (InviteCodeModel) getIntent().getSerializableExtra("TEAM");
        editContest = (ContestView) getIntent().getSerializableExtra("CONTEST");

        if (selectedTeam != null) {
            txtTeamName.setText(selectedTeam.getDescription());
        }

        if (editContest != null) {
            txtContestName.setText(editContest.getName());
            // Saved dates are shown with the "MMM d yyyy" pattern, so day 5 appears as 5, not 05,
            // after the abbreviated month.
            txtStartDate.setText(DatePickerUtil.formatContestDate(editContest.getStart(), new SimpleDateFormat("MMM d yyyy")));
            txtEndDate.setText(DatePickerUtil.formatContestDate(editContest.getEnd(), new SimpleDateFormat("MMM d yyyy")));
            mainTitle.setText("Edit a Team Contest");
            buttonCreate.setText("Edit Your Team Contest");
        }

        txtContestName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Pressing Next on the contest name opens the start-date picker and hides the
                // keyboard. Other editor actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    layStartDate.callOnClick();
                    try {
                        InputMethodManager inputManager = (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);

                        // Errors while hiding the keyboard are ignored, because the picker has
                        // already been opened.
                        inputManager.hideSoftInputFromWindow(txtContestName.getWindowToken(), 0);
                    } catch (Exception ex){}
                    handled = true;
                }
                return handled;
            }
        });

        layStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // When the end-date text parses, it is handed to the start picker. An empty or
                    // unparsable end date throws ParseException, and the picker then opens without
                    // it.
                    Date endDate = DatePickerUtil.getDateFormat().parse(txtEndDate.getText().toString());
                    DatePickerUtil.showDateDialog(CreateContestActivity.this, txtStartDate, false, null, endDate, null);
                } catch (ParseException ex) {
                    DatePickerUtil.showDateDialog(CreateContestActivity.this, txtStartDate, false, null, null, null);
                }
            }
        });

        layEndtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Mirrors the start picker: a parsable start date is handed to the end picker,
                    // otherwise no date is passed.
                    Date startDate = DatePickerUtil.getDateFormat().parse(txtStartDate.getText().toString());
                    DatePickerUtil.showDateDialog(CreateContestActivity.this, txtEndDate, false, startDate, null, null);
                } catch (ParseException ex) {
                    DatePickerUtil.showDateDialog(CreateContestActivity.this, txtEndDate, false, null, null, null);
                }
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel returns RESULT_CANCELED with an empty intent and closes the screen
                // without sending anything.
                setResult(RESULT_CANCELED, new Intent());
                finish();
            }
        });

        buttonCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateContest();
            }
        });

        userMain = PreferencesManager.getInstance(this).getUser();


        // Replaces the view bound earlier with the counter found inside the toolbar, so the hiding
        // below applies to the toolbar's counter.
        numberOfNotifications = mToolbar.findViewById(R.id.txtNumberOfNotifications);
        iconSearch = mToolbar.findViewById(R.id.iconSearch);

        numberOfNotifications.setVisibility(View.GONE);
        iconSearch.setVisibility(View.GONE);
    }

    InfoObject infoObject;

    SelectTeamAdapter adapt;
    TextView selectTeamText;

    public User userMain;

    /**
     * Checks name, team, start and end in that order and stops at the first empty one with a short
     * toast, so only one problem is shown per tap.
     */
    private void validateContest() {
        if (txtContestName.getText().toString().isEmpty()) {
            Toast.makeText(this, "Contest name is missing.", Toast.LENGTH_SHORT).show();
        } else if (txtTeamName.getText().toString().isEmpty()) {
            Toast.makeText(this, "Missing Team.", Toast.LENGTH_SHORT).show();
        } else if (txtStartDate.getText().toString().isEmpty()) {
            Toast.makeText(this, "Missing Start Date.", Toast.LENGTH_SHORT).show();
        } else if (txtEndDate.getText().toString().isEmpty()) {
            Toast.makeText(this, "Missing End Date.", Toast.LENGTH_SHORT).show();
        } else {
            TeamContestUpdate contest = new TeamContestUpdate();
            contest.setName(txtContestName.getText().toString());
            try {
                // A start date that fails to parse falls back to the current date and time instead
                // of blocking the request. The end date below is handled the same way.
                Date startDate = DatePickerUtil.getDateFormat().parse(txtStartDate.getText().toString());
                contest.setStart(startDate);
            } catch (ParseException ex) {
                contest.setStart(new Date());
            }
            try {
                Date endDate = DatePickerUtil.getDateFormat().parse(txtEndDate.getText().toString());
                contest.setEnd(endDate);
            } catch (ParseException ex) {
                contest.setEnd(new Date());
            }

            // An empty contest id means a new contest is created instead of updated
            createContest(selectedTeam.getHrefId(), editContest != null ? editContest.getContestId() : "", contest);
        }
    }

    /**
     * contestId chooses the request: an empty id creates a new contest for teamId, and any other
     * value updates that contest. The request runs in backgroundTask, and its result or exception
     * comes back through onComplete or onError.
     */
    public void createContest(final String teamId, final String contestId, final TeamContestUpdate contest) {
        // The worker and the request start from the Runnable passed to api.checkInternet.
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(CreateContestActivity.this, "Loading...", new BackgroundWorker.TaskHandler() {
                    @Override
                    public Object backgroundTask() throws Exception {
                        if (contestId.isEmpty()) {
                            // execute() sends the call synchronously and returns the Response,
                            // which onComplete receives as backResult.
                            return api.createContest(teamId, contest).execute();
                        } else {
                            return api.updateContest(teamId, contestId, contest).execute();
                        }
                    }

                    @Override
                    public void onComplete(Object backResult) {
                        // Any exception while reading the reply, including a failed cast, is only
                        // printed and no dialog appears.
                        try {
                            Response<Void> result = (Response<Void>) backResult;

                            // Example: a create answered with 201 shows "Contest successfully
                            // created!", and tapping the dialog button sets RESULT_OK and
                            // finishes.
                            switch (result.code()) {
                                case 200:
                                case 201:
                                case 204:
                                    MyGlobalFunctions.showAlertDialogWithOneButton(CreateContestActivity.this, "Team Contest", contestId.isEmpty() ? "Contest successfully created!" : "Contest successfully updated!", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    });

                                    break;

                                default:
                                    // For any other code the error body is read as JSON. Its
                                    // "message" is shown if present, otherwise the generic error
                                    // text. A body that is not JSON also gets the generic text.
                                    MyGlobalFunctions.showResponseError(CreateContestActivity.this, result, "message");
                            }

                        } catch (Exception e){ e.printStackTrace();}
                    }

                    @Override
                    public void onError(Exception ex) {
                        try {
                            ex.printStackTrace();
                            // Appending "" turns a null message into the text "null", so the
                            // dialog always gets a string.
                            MyGlobalFunctions.showAlertDialogWithTwoButton(CreateContestActivity.this, ex.getMessage() + "");

                        } catch (Exception e){ ex.printStackTrace();}
                    }
                });
            }
        });
    }

}
