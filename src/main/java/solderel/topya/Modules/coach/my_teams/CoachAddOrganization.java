/*
 * Shows a coach a list of organizations, lets one be picked, and returns the pick to the calling
 * screen. onCreate binds the views, sets up the toolbar and list, then calls findTeam. findTeam
 * checks connectivity and has BackgroundWorker run the getOrganizationCoach request through
 * RestApi. onComplete keeps only OrganizedClub entries, shows them in a CoachOrganizationsAdapter,
 * and stores each tap in selectedTeam. The bottom button sends selectedTeam back with RESULT_OK
 * and closes the screen.
 */
package solderel.topya.Modules.coach.my_teams;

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

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.GeneralData;
import solderel.topya.Model.TopyaModel;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;
import solderel.topya.utils.OrganizationType;

public class CoachAddOrganization extends AppCompatActivity {

    private RestApi api;
    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolbar;
    @BindView(R.id.listTeams)
    public RecyclerView list;
    @BindView(R.id.buttonEnterCode)
    public Button buttonNext;
    private GeneralData generalData;
    /**
     * Stays null until a row is tapped, so pressing the button before any tap returns a null
     * "team" extra; each tap replaces it with a new model.
     */
    private  TopyaModel selectedTeam;
    private TextView mainTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coach_add_team);
        // Must run before the toolbar lookups below, because this call fills mToolbar, list and
        // buttonNext from the layout just set.
        ButterKnife.bind(this);

        mainTitle = (TextView) mToolbar.findViewById(R.id.mainTitle);
        RelativeLayout relativeNotificationView = (RelativeLayout) mToolbar.findViewById(R.id.relativeNotificationView);
        mainTitle.setText("Select Your Team's Organization");
        mainTitle.setAllCaps(true);
        relativeNotificationView.setVisibility(View.GONE);
        ImageView image = (ImageView) mToolbar.findViewById(R.id.backArrow);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without calling setResult, so the caller gets Android's default
                // RESULT_CANCELED and no "team" extra.
                finish();
            }
        });
        image.setVisibility(View.VISIBLE);

        list.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        api = new RestApi(this);

        buttonNext.setText("Update Your Team");
        buttonNext.setEnabled(true);
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                // selectedTeam is read when the button is pressed, so the result holds whatever
                // the last row tap stored.
                i.putExtra("team", selectedTeam);
                setResult(RESULT_OK, i);
                finish();
            }
        });
        // The fixed string "EditTeams" is passed on as the name argument of getOrganizationCoach.
        findTeam("EditTeams");

    }


    private void findTeam(final String name) {

        // All the request work runs inside the Runnable handed to checkInternet.
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(CoachAddOrganization.this, "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(final Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() { }
                        });

                        // Any exception thrown while showing the error dialog is caught and
                        // dropped.
                        try {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(CoachAddOrganization.this, CoachAddOrganization.this.getString(R.string.error_message));

                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        try {
                            @SuppressWarnings("unchecked")
                            Response<Object> response = (Response<Object>) result;
                            // A 400 reply carries a JSON error body; its "message" field is shown
                            // if present, otherwise the generic error string.
                            if (response.code() == 400) {
                                // If the error body is not valid JSON, the outer catch shows the
                                // generic error instead.
                                JSONObject jsonError = new JSONObject(response.errorBody().string());
                                if (jsonError.has("message")) {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(CoachAddOrganization.this, jsonError.getString("message"));
                                } else {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(CoachAddOrganization.this, CoachAddOrganization.this.getString(R.string.error_message));
                                }
                            } else if (response.code() == 200) {
                                // A 200 reply with a null body makes s.getItems() throw, which the
                                // outer catch turns into the generic error dialog.
                                TopyaModel s =(TopyaModel)response.body();
                                TopyaModel myTeams = new TopyaModel();
                                ArrayList<GeneralData> list = new ArrayList<>();
                                // Only OrganizedClub entries are kept: items typed [OrganizedClub,
                                // InformalClub, OrganizedClub] give two rows.
                                for (int i = 0; i < s.getItems().size(); i++) {
                                    GeneralData g = s.getItems().get(i);
                                    if (g.type == OrganizationType.OrganizedClub) {
                                        list.add(g);
                                    }
                                }
                                myTeams.setItems(list);
                                final CoachOrganizationsAdapter adapter = new CoachOrganizationsAdapter(myTeams.getItems(), 0);
                                adapter.SetOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {

                                        // A fresh model is built on each tap, so an earlier choice
                                        // never stays in it.
                                        TopyaModel selected = new TopyaModel();
                                        // An item goes into the model only when mSelectedVariation
                                        // is above 0; otherwise selectedTeam becomes an empty
                                        // model.
                                        if (adapter.mSelectedVariation > 0) {
                                            selected.getItems().add(adapter.getItem(adapter.mSelectedVariation));
                                        }
                                        selectedTeam = selected;
                                        adapter.notifyDataSetChanged();

                                    }
                                });
                                // The qualified name is needed because the local ArrayList called
                                // list hides the RecyclerView field here.
                                CoachAddOrganization.this.list.setAdapter(adapter);
                            } else {
                                // Any status other than 200 or 400 shows the generic error string.
                                MyGlobalFunctions.showAlertDialogWithTwoButton(CoachAddOrganization.this, CoachAddOrganization.this.getString(R.string.error_message));
                            }
                        } catch (Exception e) {
                            MyGlobalFunctions.showAlertDialogWithTwoButton(CoachAddOrganization.this, CoachAddOrganization.this.getString(R.string.error_message));
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        // execute() sends the request synchronously and returns the Retrofit
                        // Response, which onComplete casts back to Response.
                        return api.getOrganizationCoach(name).execute();
                    }
                });
            }
        });
    }
}
