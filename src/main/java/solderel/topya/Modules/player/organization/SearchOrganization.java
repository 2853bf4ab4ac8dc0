/*
 * Lets the user search organizations by name, shows matches in a paged list, and either returns
 * one selected invitation code (sponsor mode) or forwards the selected organizations to
 * SelectTeamActivity and relays the teams it returns. Text changes, the kid flow and loadMore all
 * funnel into getOrganizations. That method aborts the shared BackgroundWorker's current task,
 * checks connectivity, then fetches in the background from one of three endpoints. The options map
 * holds the query filters, and teams holds the last page received, whose nextHref drives loadMore.
 * Each response replaces the adapter items, and item clicks update the join button's label and
 * enabled state.
 */
package solderel.topya.Modules.player.organization;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.GeneralData;
import solderel.topya.Model.InviteCodeModel;
import solderel.topya.Model.TopyaModel;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.player.organization.adapter.SearchOrganizationAdapter;
import solderel.topya.Modules.signup.SelectTeamActivity;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BuildConfigType;
import solderel.topya.utils.BuildType;
import solderel.topya.utils.KeyBoard;
import solderel.topya.utils.MyGlobalFunctions;

public class SearchOrganization extends AppCompatActivity implements LoadMoreItemsInTheList {

    private BackgroundWorker worker;
    SearchOrganizationAdapter adapt;
    TopyaModel teams = new TopyaModel();
    private HashMap<String, String> options = new HashMap<>();
    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolbar;
    @BindView(R.id.listTeams)
    public RecyclerView list;
    @BindView(R.id.editSearchActivity)
    public EditText editSearchActivity;
    @BindView(R.id.progressBar)
    public LinearLayout progressBar;
    private RestApi api;
    private boolean isSponsor = false;
    private boolean isForKid = false;
    private User user;

    @BindView(R.id.search_container)
    public LinearLayout searchContainer;

    @BindView(R.id.buttonSkip)
    public Button buttonSkip;
    @BindView(R.id.buttonEnterCode)
    public Button buttonNext;
    @BindView(R.id.select_org_text)
    public TextView selectOrgText;
    private ArrayList<GeneralData> selectedOrgs;
    private ArrayList<String> invitationCodes;
    private Unbinder unbinder;

    @Override
    public void onBackPressed() {
        // Result code 2 differs from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can
        // tell back navigation apart from Skip; the toolbar back arrow returns the same code.
        setResult(2);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_organization);
        // Binding must happen before any @BindView field is touched below; the Unbinder is kept so
        // onDestroy can release the views.
        unbinder = ButterKnife.bind(this);
        TextView title = mToolbar.findViewById(R.id.mainTitle);
        RelativeLayout notification = mToolbar.findViewById(R.id.relativeNotificationView);
        HeapInternal.suppress_android_widget_TextView_setText(title,R.string.search_org_nav_bar);
        notification.setVisibility(View.GONE);

        ImageView backArrow = mToolbar.findViewById(R.id.backArrow);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(2);
                finish();
            }
        });
        backArrow.setVisibility(View.VISIBLE);

        // The mere presence of a "role" extra, whatever its value, switches to sponsor mode.
        if(getIntent().hasExtra("role"))
            isSponsor = true;

        // Every search request built from options carries this filter, set to the enum constant's
        // name "JoinAsPlayer".
        options.put("Filter.Access", OrganizationAccessLevel.JoinAsPlayer.name());
        progressBar.setVisibility(View.GONE);
        HeapInternal.suppress_android_widget_TextView_setText(selectOrgText,R.string.search_org_description);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(layoutManager);
        list.setHasFixedSize(true);

        // The adapter takes isSponsor at construction, so the "role" extra must be read before
        // this line.
        adapt = new SearchOrganizationAdapter(this,isSponsor);
        list.setAdapter(adapt);

        // Kid flow: the stored user is needed later to request the parent's organizations, and the
        // list loads without any typing.
        if(getIntent().hasExtra("KIDS_NAME")){
            user = PreferencesManager.getInstance(this).getUser();
            isForKid = true;
            HeapInternal.suppress_android_widget_TextView_setText(title,"Select " +getIntent().getStringExtra("KIDS_NAME")+"'s Organization");
            HeapInternal.suppress_android_widget_TextView_setText(selectOrgText,"Are you looking for one of these organizations?");

        }
        // api must exist before the first getOrganizations call, which in the kid flow happens at
        // the end of onCreate.
        api = new RestApi(this);
        HeapInternal.suppress_android_widget_TextView_setText(buttonNext,R.string.search_org_join);
        buttonSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED,new Intent());
                finish();
            }
        });
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Multi-select path: all selected organizations go to SelectTeamActivity under
                // request code 1000, and the reply is handled in onActivityResult.
                if(!isSponsor){
                    startActivityForResult(new Intent(SearchOrganization.this,SelectTeamActivity.class).putExtra("SELECTED_ORGS",adapt.getSelectedOrgs()),1000);
                }else {
                    // Sponsor path returns a single organization; with nothing selected, an
                    // InviteCodeModel without a code is still returned as RESULT_OK.
                    GeneralData selected = adapt.getSelected();
                    InviteCodeModel res = new InviteCodeModel();
                    if(selected != null)
                        res.setInvitationCode(selected.invitationCode);
                    setResult(RESULT_OK,new Intent().putExtra("SELECTED_ORG",res));
                    finish();
                }
            }
        });



        // A single worker is reused for every request, so that abort() can cancel whichever
        // request is still running.
        if (worker == null)
            worker = new BackgroundWorker(this, "");

        editSearchActivity.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only hides the keyboard; requests are fired by the text watcher
                // below.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyBoard.hide(SearchOrganization.this);
                    return true;
                }
                return false;
            }
        });

        HeapInternal.instrument_android_widget_TextView_addTextChangedListener(editSearchActivity,new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A search fires only from the third character on, e.g. "abc" queries but "ab"
                // does nothing and leaves the old results. Each further keystroke starts a new
                // request that aborts the previous one.
                if (editSearchActivity.getText().toString().length() > 2) {
                    options.put("Filter.Search.Contains",s.toString());
                    getOrganizations(null);
                }else if(editSearchActivity.getText().toString().length() == 0){
                    options.remove("Filter.Search.Contains");
                    worker.abort();
                    progressBar.setVisibility(View.GONE);
                    adapt.clearItems();
                    if(isForKid){
                        getOrganizations(null);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        if(isForKid){
            getOrganizations(null);
        }
    }

    /**
     * A null or empty nextHref means a fresh first-page query; a non-empty one fetches that next
     * page.
     */
    private void getOrganizations(String nextHref) {
        // Aborting first keeps a slow earlier response from overwriting the newest one.
        if (worker != null) {
            worker.abort();
        }
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                worker.run(new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception ex) {
                        try {
                            ex.printStackTrace();
                            // Errors whose message contains "interrupted", as produced when a
                            // request is aborted, skip the dialog. A null message still shows it.
                            if (ex.getMessage() == null || !ex.getMessage().contains("interrupted"))
                                MyGlobalFunctions.showAlertDialogWithTwoButton(SearchOrganization.this, getResources().getString(R.string.error_message));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (progressBar != null)
                                        progressBar.setVisibility(View.GONE);
                                }
                            });

                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        try {
                            Response response = (Response) result;
                            // A 400 shows the server's "message" field from the JSON error body
                            // when present, otherwise the generic error text.
                            if (response.code() == 400) {
                                JSONObject Msg = new JSONObject(response.errorBody().string());
                                if (Msg.has("message"))
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(SearchOrganization.this, Msg.getString("message"));
                                else
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(SearchOrganization.this, getResources().getString(R.string.error_message));
                            } else if (response.code() == 200) {
                                // The body is serialized back to JSON and parsed as TopyaModel.
                                // teams is replaced on every success, so loadMore always reads the
                                // latest page's nextHref.
                                teams = new Gson().fromJson(new Gson().toJson(response.body()), TopyaModel.class);
                                // The href used for this request is passed along with the items.
                                adapt.setItems(teams.getItems(),nextHref);
                                // The click listener is reattached on every successful response.
                                adapt.SetOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        selectedOrgs = adapt.getSelectedOrgs();
                                        // Outside the wsfc build the label counts the selection,
                                        // e.g. 3 selected gives "Join 3 Organizations" and 0
                                        // disables the button. The wsfc build keeps the fixed
                                        // label and only toggles enabled.
                                        if(!BuildConfigType.checkBuildConfig(BuildType.wsfc)) {
                                            if (selectedOrgs.size() == 1) {
                                                buttonNext.setEnabled(true);
                                                HeapInternal.suppress_android_widget_TextView_setText(buttonNext,"Join 1 Organization");
                                            } else if (selectedOrgs.size() > 1) {
                                                buttonNext.setEnabled(true);
                                                HeapInternal.suppress_android_widget_TextView_setText(buttonNext,"Join " + selectedOrgs.size() + " Organizations");
                                            } else {
                                                buttonNext.setEnabled(false);
                                                HeapInternal.suppress_android_widget_TextView_setText(buttonNext,"Join Organizations");
                                            }
                                        }else{
                                            buttonNext.setEnabled(selectedOrgs.size() > 0);
                                            HeapInternal.suppress_android_widget_TextView_setText(buttonNext,R.string.search_org_join);
                                        }
                                        Log.d("CODES",selectedOrgs.toString());
                                    }
                                });
                            } else {
                                MyGlobalFunctions.showAlertDialogWithTwoButton(SearchOrganization.this, getResources().getString(R.string.error_message));
                            }
                            // The progress bar is hidden on every completion path, including 400,
                            // other codes and exceptions.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (progressBar != null)
                                        progressBar.setVisibility(View.GONE);
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (progressBar != null)
                                        progressBar.setVisibility(View.GONE);
                                }
                            });
                            MyGlobalFunctions.showAlertDialogWithTwoButton(SearchOrganization.this, getResources().getString(R.string.error_message));
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // backgroundTask runs off the UI thread, so the spinner has to be shown
                        // via runOnUiThread.
                        SearchOrganization.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (progressBar != null)
                                    progressBar.setVisibility(View.VISIBLE);
                            }
                        });
                        // Endpoint priority: a next-page href wins. Otherwise, the kid flow with
                        // no search text lists the parent's organizations by user id, and
                        // everything else uses the filtered search. For example, the kid flow with
                        // "abc" typed goes to getOrganizations(options).
                        if (nextHref != null && !nextHref.toString().isEmpty()) {
                            return api.getNextHref(nextHref).execute();
                        }else if(isForKid && user!=null && !options.containsKey("Filter.Search.Contains")){
                            return api.getUserParentOrganizations(user.getUserId()).execute();
                        }
                        return api.getOrganizations(options).execute();
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK from SelectTeamActivity ends this screen; any other result leaves it open
        // for another selection.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    // Teams chosen in SelectTeamActivity are relayed as-is. Without them, the
                    // invitation code of the adapter's single selection is returned instead.
                    ArrayList<String> selectedTeams = (ArrayList<String>) data.getSerializableExtra("SELECTED_TEAMS");
                    if (selectedTeams != null)
                        setResult(RESULT_OK, new Intent().putExtra("SELECTED_TEAMS", selectedTeams));
                    else
                        setResult(RESULT_OK,new Intent().putExtra("ORG_INVITE_CODE",adapt.getSelected().invitationCode));
                    finish();
                    break;
            }
        }
    }

    @Override
    public void loadMore(String nextHref) {
        //get next page
        if(teams!=null && teams.getPage()!=null && teams.getPage().nextHref != null)
            getOrganizations(teams.getPage().nextHref);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound views, which is why the worker callbacks check progressBar for
        // null before using it.
        unbinder.unbind();
    }
}
