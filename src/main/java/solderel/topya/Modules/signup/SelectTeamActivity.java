/*
 * Lets the user pick teams, either from the player-role team list tied to an invitation code or
 * from the coach's contest-enabled teams, and then returns the picks as a result or opens contest
 * creation. onCreate chooses the path from intent extras. getSelectedOrganization works through a
 * queue of organizations: single-team ones are recorded directly, and multi-team ones are loaded
 * with getInfoFromCode so the user can choose. Picks build up in selectedTeams across every round.
 * loadMore pages the list through infoObject's next href, and two fields keep it from firing the
 * same or overlapping requests.
 */
package solderel.topya.Modules.signup;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.GeneralData;
import solderel.topya.Model.InviteCodeModel;
import solderel.topya.Model.OrganizationsObject;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.coach.my_teams.contest.CreateContestActivity;
import solderel.topya.R;
import solderel.topya.api.Constants;
import solderel.topya.api.RestApi;
import solderel.topya.data.InfoObject;
import solderel.topya.data.NextPageObject;
import solderel.topya.data.RolesObject;
import solderel.topya.data.Teams;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

public class SelectTeamActivity extends AppCompatActivity implements LoadMoreItemsInTheList {
    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolbar;
    @BindView(R.id.mainTitle)
    public TextView mainTitle;
    @BindView(R.id.listNewTeam)
    public RecyclerView teamsList;
    @BindView(R.id.buttonSkip)
    public Button buttonSkip;
    @BindView(R.id.buttonEnterCode)
    public Button buttonNext;
    @BindView(R.id.orgImg)
    public ImageView orgImage;
    @BindView(R.id.selectTeamText)
    public TextView selectTeamText;
    @BindView(R.id.background)
    public RelativeLayout background;
    @BindView(R.id.separator)
    public View separator;

    /**
     * Holds the listed items and their selection flags; the Next button reads its current
     * selection through getSelected.
     */
    SelectTeamAdapter adapt;
    private RestApi api;
    /**
     * Paging state of the list on screen; loadMore reads page.nextHref from it, and
     * getInfoFromCode, getActiveTeams and loadMore all replace or update it.
     */
    InfoObject infoObject;
    private Unbinder unbinder;
    private TextView numberOfNotifications;
    /**
     * Grows on each Next press and on each single-team organization; nothing in this class clears
     * it, so it ends up holding the picks from all rounds.
     */
    ArrayList<InviteCodeModel> selectedTeams = new ArrayList<>();
    public User userMain;
    /**
     * Href of the page loadMore last asked for, compared with the next href so the same page is
     * not requested twice.
     */
    public String lastSkillHref;
    /**
     * Set while a loadMore request is in flight so overlapping scroll events start only one
     * request.
     */
    private boolean thereIsRequestInBackground = false;
    /**
     * Queue of organizations still to handle; getSelectedOrganization always takes the head and
     * removes it once handled.
     */
    private ArrayList<GeneralData> selectedOrgs = new ArrayList<>();
    /**
     * The multi-team organization whose list is on screen; it is dropped from selectedOrgs only
     * after its code lookup succeeds.
     */
    private GeneralData organization;
    /**
     * Set only on the coach-contest path; it makes Next open contest creation with the first pick
     * and makes loadMore parse pages as team refs.
     */
    private boolean isCreateContest = false;


    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the stored user whenever the screen comes back, so user changes made on other
        // screens are seen here.
        userMain = PreferencesManager.getInstance(this).getUser();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_team);
        unbinder = ButterKnife.bind(this);

        // This toolbar's notification view is hidden further down; it is not used on this screen.
        final RelativeLayout layoutNotif = (RelativeLayout) mToolbar.findViewById(R.id.relativeNotificationView);

        mainTitle.setText("Select Your Team");
        ImageView back = (ImageView) mToolbar.findViewById(R.id.backArrow);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        buttonSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip still reports RESULT_OK, but with no SELECTED_TEAMS extra; only the invite
                // code is passed back, under the key ORG_INVITE_CODE.
                Intent intent = new Intent();
                if (getIntent().hasExtra("INVITE_CODE"))
                    intent.putExtra("ORG_INVITE_CODE", getIntent().getStringExtra("INVITE_CODE"));

                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        // Read here as well as in onResume because the coach path below needs the user's href
        // before onResume has run.
        userMain = PreferencesManager.getInstance(this).getUser();
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds the current picks and then goes on through the organization queue, which
                // either finishes the screen or loads the next organization.
                selectedTeams.addAll(adapt.getSelected());
                getSelectedOrganization();
            }
        });
        layoutNotif.setVisibility(View.INVISIBLE);
        teamsList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        teamsList.setLayoutManager(layoutManager);
        api = new RestApi(this);
        adapt = new SelectTeamAdapter(this);
        teamsList.setAdapter(adapt);


        // Only the first matching extra of these four chooses the start-up path; INVITE_CODE below
        // is checked on its own and can start a second request next to them.
        if (getIntent().hasExtra("SELECTED_ORGS")) {
            selectedOrgs = (ArrayList<GeneralData>) getIntent().getSerializableExtra("SELECTED_ORGS");
            getSelectedOrganization();

        } else if (getIntent().hasExtra("ORG_HREF"))
            getOrganization(getIntent().getStringExtra("ORG_HREF"));
        else if (getIntent().hasExtra("ORG_LOGO_URL"))
            Picasso.get().load(getIntent().getStringExtra("ORG_LOGO_URL")).fit().centerCrop().into(orgImage);
        else if (getIntent().hasExtra("COACH_CREATE_CONTEST")) {
            isCreateContest = true;
            buttonSkip.setVisibility(View.INVISIBLE);
            // Coach path: Skip is hidden and the list is filled with the user's contest-enabled
            // teams.
            getActiveTeams(userMain.getHref());
        }

        if (getIntent().hasExtra("INVITE_CODE")) {
            getInfoFromCode(getIntent().getStringExtra("INVITE_CODE"));
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every bound view field, so no callback may touch the views after this.
        unbinder.unbind();
    }

    /**
     * Recursive walk of the queue. Example: [A with one team and code a, B with three teams and
     * code b] adds a to selectedTeams, removes A and recurses; B then loads its list through
     * getInfoFromCode(b); after the user presses Next the queue is empty, and the screen finishes
     * with SELECTED_TEAMS holding a plus B's picks.
     */
    public void getSelectedOrganization() {
        if (isCreateContest) {
            startActivity(new Intent(this, CreateContestActivity.class)
                    .putExtra("TEAM", selectedTeams.get(0)));
            finish();
        } else if (selectedOrgs.isEmpty()) {

            setResult(Activity.RESULT_OK, new Intent()
                    .putExtra("SELECTED_TEAMS", selectedTeams));
            finish();
        } else {
            if (selectedOrgs.size() > 0) {

                GeneralData model = selectedOrgs.get(0);
                // With null teams or at most one team there is nothing to choose, so only the
                // organization's invitation code is recorded.
                if (model.teams != null && model.teams.size() > 1) {
                    organization = model;
                    Picasso.get().load(organization.brandedLogoUrl).fit().centerInside().into(orgImage);
                    getInfoFromCode(organization.invitationCode);
                } else {
                    InviteCodeModel inviteCodeModel = new InviteCodeModel();
                    inviteCodeModel.setInvitationCode(model.invitationCode);
                    selectedTeams.add(inviteCodeModel);
                    // Removed before recursing so the queue shrinks by one on each call and the
                    // recursion stops.
                    selectedOrgs.remove(model);
                    getSelectedOrganization();
                }


            }
        }
    }

    public void getInfoFromCode(final String code) {
        // Runs the lookup only when a connection is present; the call runs in the background
        // behind a loading dialog, and the result comes back through onComplete.
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(SelectTeamActivity.this, "Loading...", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        MyGlobalFunctions.showAlertDialogWithTwoButton(SelectTeamActivity.this, "Cant get Access..");
                    }

                    @Override
                    public void onComplete(Object t) {


                        Response<InviteCodeModel> response = (Response<InviteCodeModel>) t;

                        try {


                            // For a 400 the error body is parsed as JSON, and its "message" field
                            // is shown when present.
                            if (response.code() == 400) {

                                JSONObject object = new JSONObject(response.errorBody().string());


                                if (object.has("message")) {

                                    MyGlobalFunctions.showAlertDialogWithTwoButton(SelectTeamActivity.this, object.getString("message"));
                                } else {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(SelectTeamActivity.this, getString(R.string.error_message));
                                }


                            } else if (response.code() == 200) {
                                final InviteCodeModel inviteCodeModel = response.body();
                                ArrayList<InviteCodeModel> teams = new ArrayList<>();

                                // The organization leaves the queue only on success, so a failed
                                // lookup leaves it at the head.
                                if (organization != null)
                                    selectedOrgs.remove(organization);
                                // Uses the first role named Player, ignoring case; if no role
                                // matches, the list and headings stay as they were.
                                for (int x = 0; x < inviteCodeModel.getForRoles().size(); x++) {
                                    RolesObject rolesObject = inviteCodeModel.getForRoles().get(x);

                                    if (rolesObject.roleName.equalsIgnoreCase("Player")) {

                                        // From here on, loadMore continues paging from the player
                                        // list's page info.
                                        infoObject = inviteCodeModel.getForRoles().get(x).additionalSelection.forInfo;
                                        teams = infoObject.items;
                                        selectTeamText.setText(inviteCodeModel.getForRoles().get(x).additionalSelection.message);
                                        mainTitle.setText(inviteCodeModel.getForRoles().get(x).additionalSelection.message);
                                        if (getIntent().hasExtra("ORG_HREF"))
                                            getOrganization(getIntent().getStringExtra("ORG_HREF"));
                                        else if (getIntent().hasExtra("ORG_LOGO_URL")) {
                                            Picasso.get().load(getIntent().getStringExtra("ORG_LOGO_URL")).fit().centerCrop().into(orgImage);
                                            // Uses the message's last word, so "Choose your team"
                                            // gives "Select a team for " followed by the KIDS_NAME
                                            // extra.
                                            String[] title = inviteCodeModel.getForRoles().get(x).additionalSelection.message.split(" ");
                                            selectTeamText.setText("Select a " + title[title.length - 1] + " for " + getIntent().getStringExtra("KIDS_NAME"));

                                        }
                                        // A required selection hides Skip; an optional one shows
                                        // it.
                                        if (inviteCodeModel.getForRoles().get(x).additionalSelection.required) {
                                            buttonSkip.setVisibility(View.INVISIBLE);

                                        } else {
                                            buttonSkip.setVisibility(View.VISIBLE);
                                        }


                                        adapt.setItems(teams);
                                        // Multi-select: each tap toggles one item, and Next is
                                        // enabled only while at least one item is selected.
                                        adapt.SetOnItemClickListener(new OnItemClickListener() {
                                            @Override
                                            public void onItemClick(View v, int position) {
                                                InviteCodeModel model = adapt.getItem(position);
                                                model.setSelected(!model.getSelected());
                                                adapt.notifyDataSetChanged();


                                                if (!adapt.getSelected().isEmpty()) {
                                                    buttonNext.setEnabled(true);
                                                } else {
                                                    buttonNext.setEnabled(false);
                                                }
                                            }
                                        });

                                        if (getIntent().getBooleanExtra("FROM_ORG", false)) {
                                            buttonNext.setText("Next");

                                        }

                                        // Stops after the first Player role, so later roles are
                                        // never applied.
                                        return;
                                    }
                                }


                            } else {

                                MyGlobalFunctions.showAlertDialogWithTwoButton(SelectTeamActivity.this, getString(R.string.error_message));
                            }
                        } catch (Exception e) {
                            MyGlobalFunctions.showAlertDialogWithTwoButton(SelectTeamActivity.this, getString(R.string.error_message));
                        }


                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // A blocking call, allowed here because backgroundTask runs off the main
                        // thread.
                        return api.getInfoFromCode(code).execute();
                    }
                });
            }
        });
    }

    /**
     * Fetches the organization at the given href and shows its branded logo; failures are only
     * logged, apart from the error dialog.
     */
    public void getOrganization(final String href) {
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(SelectTeamActivity.this, "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(SelectTeamActivity.this, e.getMessage() + "");
                        } catch (Exception ex) {

                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object t) {
                        try {
                            final Response<Object> response = (Response<Object>) t;
                            Gson gson = new Gson();
                            // The body arrives as a generic object, so it is written back to JSON
                            // and parsed again as OrganizationsObject.
                            OrganizationsObject result = new Gson().fromJson(gson.toJson(response.body()), OrganizationsObject.class);
                            Picasso.get().load(result.getBrandedLogoUrl()).fit().centerCrop().into(orgImage);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {

                        return api.getNextHref(href).execute();
                    }
                });
            }
        });
    }

    /**
     * Loads the user's contest-enabled teams from COACH_TEAMS_CONTEST plus the user href.
     */
    public void getActiveTeams(final String userHref) {
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(SelectTeamActivity.this, "Loading...", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(SelectTeamActivity.this, e.getMessage() + "");
                        } catch (Exception ex) {

                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object t) {
                        try {

                            ArrayList<InviteCodeModel> teams = null;
                            final Response<Teams> response = (Response<Teams>) t;
                            if (response.code() == 200 || response.code() == 201) {
                                Gson gson = new Gson();
                                Teams result = new Gson().fromJson(gson.toJson(response.body()), Teams.class);
                                // Starts from an empty page and item list so loadMore has a page
                                // object even when the response has none; the items themselves go
                                // straight to the adapter.
                                infoObject = new InfoObject();
                                infoObject.page = new NextPageObject();
                                infoObject.items = new ArrayList<>();

                                if (result.page != null)
                                    infoObject.page = result.page;


                                if (result.items != null && !result.items.isEmpty()) {
                                    teams = new ArrayList<>();

                                    // Each team ref becomes an InviteCodeModel, with its name as
                                    // the description and its href.
                                    for (int x = 0; x < result.items.size(); x++) {
                                        Teams.OrganizationTeamRef organizationTeamRef = result.items.get(x);
                                        InviteCodeModel inviteCodeModel = new InviteCodeModel();
                                        inviteCodeModel.setDescription(organizationTeamRef.name);
                                        inviteCodeModel.setHref(organizationTeamRef.href);
                                        teams.add(inviteCodeModel);

                                    }
                                    adapt.setItems(teams);
                                    // With exactly one team, it is selected and Next is pressed in
                                    // code, which goes straight to contest creation because
                                    // isCreateContest is set.
                                    if (result.items.size() == 1) {
                                        adapt.getItem(0).setSelected(true);
                                        buttonNext.callOnClick();
                                    } else {
                                        adapt.SetOnItemClickListener(new OnItemClickListener() {
                                            @Override
                                            public void onItemClick(View v, int position) {
                                                // Clears every selection before the toggle, so at
                                                // most one team is picked at a time.
                                                adapt.resetSelected();
                                                InviteCodeModel model = adapt.getItem(position);
                                                model.setSelected(!model.getSelected());
                                                adapt.notifyDataSetChanged();


                                                if (!adapt.getSelected().isEmpty()) {
                                                    buttonNext.setEnabled(true);
                                                } else {
                                                    buttonNext.setEnabled(false);
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    // No contest-enabled teams: the dialog's button closes the
                                    // screen.
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(SelectTeamActivity.this,
                                            "Team Contest",
                                            "You don’t have team contest enabled for any of your teams.",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                    finish();
                                                }
                                            });
                                }
                            } else {
                                // Any code other than 200 or 201 shows the generic error message.
                                MyGlobalFunctions.showAlertDialogWithTwoButton(SelectTeamActivity.this, getString(R.string.error_message));


                            }
                        } catch (Exception e) {

                            // Parsing failures are only logged, and the screen stays as it is.
                            e.printStackTrace();

                        }

                    }

                    @Override
                    public Object backgroundTask() throws Exception {

                        return api.getNextHref(Constants.COACH_TEAMS_CONTEST + userHref).execute();
                    }
                });
            }
        });
    }


    @Override
    public void loadMore(String tab) {
        if (thereIsRequestInBackground)
            return;
        thereIsRequestInBackground = true;
        // The next href equals the page already requested, so there is nothing new to fetch; the
        // flag is cleared so later calls are not blocked.
        if (lastSkillHref != null && lastSkillHref.equalsIgnoreCase(infoObject.page.nextHref)) {
            thereIsRequestInBackground = false;
            return;
        }
        // Kept so a failed request can restore it and allow the same page to be requested again.
        final String previousHref = lastSkillHref;
        // Set before the request starts because backgroundTask reads this field to pick the URL.
        lastSkillHref = infoObject.page.nextHref;
        BackgroundWorker.run(this, "", new BackgroundWorker.TaskHandler() {
            @Override
            public void onError(Exception e) {
                thereIsRequestInBackground = false;
                // Restores the earlier href so the same page can be requested again later.
                lastSkillHref = previousHref;
                try {
                    e.printStackTrace();
                    MyGlobalFunctions.showAlertDialogWithTwoButton(SelectTeamActivity.this, SelectTeamActivity.this.getString(R.string.error_message));
                } catch (Exception ex) {

                }
            }

            @Override
            public void onComplete(Object t) {
                // A null result means backgroundTask already caught a failure and restored the
                // state.
                if (t != null) {

                    try {
                        final Response<Object> response = (Response<Object>) t;

                        if (response.code() == 200) {
                            Teams result = null;
                            // In contest mode the page is parsed as team refs first; when that is
                            // not the mode, or parsing fails, result stays null and the whole body
                            // is parsed as an InfoObject.
                            if (isCreateContest)
                                try {
                                    result = new Gson().fromJson(new Gson().toJson(response.body()), Teams.class);
                                } catch (Exception e) {
                                }
                            if (result == null)
                                infoObject = new Gson().fromJson(new Gson().toJson(response.body()), InfoObject.class);
                            else {
                                if (result.page != null)
                                    infoObject.page = result.page;

                                // Rebuilt fresh, so infoObject.items holds only this page's
                                // converted teams.
                                infoObject.items = new ArrayList<>();
                                if (result.items != null) {
                                    ArrayList<InviteCodeModel> teams = infoObject.items;

                                    for (int x = 0; x < result.items.size(); x++) {
                                        Teams.OrganizationTeamRef organizationTeamRef = result.items.get(x);
                                        InviteCodeModel inviteCodeModel = new InviteCodeModel();
                                        inviteCodeModel.setDescription(organizationTeamRef.name);
                                        inviteCodeModel.setHref(organizationTeamRef.href);
                                        teams.add(inviteCodeModel);

                                    }
                                }
                            }
                            // Appends this page's items to the adapter instead of replacing the
                            // list.
                            adapt.addItemsToAdapter(infoObject.items);
                        } else {
                            // A non-200 reply restores the earlier href so the page can be
                            // retried.
                            lastSkillHref = previousHref;
                            JSONObject object = new JSONObject(response.errorBody().string());

                            if (object.has("message")) {

                                MyGlobalFunctions.showAlertDialogWithTwoButton(SelectTeamActivity.this, object.getString("message"));
                            } else {
                                MyGlobalFunctions.showAlertDialogWithTwoButton(SelectTeamActivity.this, getString(R.string.error_occurred));
                            }
                        }
                        // Cleared after success or a handled error so the next scroll can load
                        // again.
                        thereIsRequestInBackground = false;
                    } catch (Exception e) {
                        thereIsRequestInBackground = false;
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public Object backgroundTask() throws Exception {
                try {
                    // Requests the href stored on the main thread before this task started.
                    return api.getNextHref(lastSkillHref).execute();
                } catch (Exception e) {
                    // A network failure restores the state here and returns null, which onComplete
                    // then ignores.
                    lastSkillHref = previousHref;
                    thereIsRequestInBackground = false;
                    return null;
                }
            }
        });


    }
}
