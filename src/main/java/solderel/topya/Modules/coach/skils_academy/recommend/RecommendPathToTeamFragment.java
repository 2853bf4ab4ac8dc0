/*
 * Shows a coach's teams for a skill path in a searchable, paged list, in one of two modes chosen
 * by the "EXTRA_FROM_WHERE" argument. "Recommend" lists teams for a product recommendation and
 * opens a player picker when a team is tapped; any other value lists teams for assigning the path.
 * onCreateView reads the arguments and sets up the views, then either reuses a list passed in
 * through setMyTeams or calls getData for the first page; each change to the search box sends a
 * new query. Every response is stored through setMyTeams and added to the adapter, after which
 * initiateActive or initiateAssignedActive marks which teams show as active. The
 * thereIsRequestInBackground flag stops page loads from overlapping and holds off pull-to-refresh
 * while one is running.
 */
package solderel.topya.Modules.coach.skils_academy.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import java.net.URLEncoder;

import retrofit2.Call;
import retrofit2.Response;

import solderel.topya.Model.FreeStyleMyTeamModel;
import solderel.topya.Model.path.PathSkillsItem;
import solderel.topya.Model.user.User;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.listeners.FragmentCallback;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.KeyBoard;
import solderel.topya.utils.MyGlobalFunctions;

/**
 * Implements LoadMoreItemsInTheList so the fragment can pass itself to the adapter as the callback
 * that fetches further pages through loadMore.
 */
public class RecommendPathToTeamFragment extends Fragment implements LoadMoreItemsInTheList {

    @BindView(R.id.mToolbar)
    public ToolbarModule mToolbar;

    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;

    private RestApi api;

    /**
     * Every response passes through here, and onDestroyView and onDestroy pass null. A non-null
     * value set before the view exists makes onCreateView show that list and skip the first
     * request.
     */
    public void setMyTeams(FreeStyleMyTeamModel freeStyleMyTeamModel) {
        this.freeStyleMyTeamModel = freeStyleMyTeamModel;
    }

    /**
     * Holds only the most recent response. After loadMore it is the newest page, while the adapter
     * keeps the appended pages. Pull-to-refresh requires it to be non-null.
     */
    private FreeStyleMyTeamModel freeStyleMyTeamModel;
    private FreeStyleMyTeamModel udatedTeams ;
    /**
     * Read from "EXTRA_PATH". Its href id builds the assign-mode URLs, and its content provider
     * supplies the logo and the stats text.
     */
    public PathSkillsItem pathSkillsItem;
    /**
     * Read from "EXTRA_PRODUCT". It builds the Recommend-mode URLs and is handed to the adapter
     * and to the player fragment.
     */
    private String productItem;
    private String productItemName;
    /**
     * When non-null, its team names decide which loaded teams initiateAssignedActive marks as
     * active.
     */
    private FreeStyleMyTeamModel teamsActiveInPath;

    @BindView(R.id.editSearchActivity)
    public EditText editSearchActivity;
    @BindView(R.id.path_stats)
    public TextView path_stats;
    @BindView(R.id.progressBarBottom)
    public ProgressBar progressBar;

    @BindView(R.id.branded_logo_bottom)
    public ImageView imageProfile;

    @BindView(R.id.txtTitle)
    public TextView txtTitle;
    @BindView(R.id.button_add_teams)
    public Button buttonAssignTeams;

    @BindView(R.id.headerRecommend)
    public LinearLayout recommendHeader;
    private User userMain;
    private RecommendPathToTeamAdapter mAdapter;

    private Bundle args;
    private TextView numberOfNotifications;
    public String lastSkillHref;

    private Unbinder unbinder;

    /**
     * True while loadMore has a page request running. A second loadMore call is ignored until it
     * is cleared, and pull-to-refresh checks it too.
     */
    private boolean thereIsRequestInBackground = false;
    /**
     * Starts as "" so the equals checks never meet null. "Recommend" selects recommendation mode;
     * any other value, including a missing one, selects assign mode.
     */
    private String fromWhere = "";

    /**
     * Callback supplied through newInstance
     */
    private static FragmentCallback fragmentCallback;

    /**
     * Static object that holds a reference to this fragment
     */
    private static RecommendPathToTeamFragment fragment;

    /**
     * Each call replaces the static reference, so getInstance returns the most recently created
     * fragment until it is destroyed. This overload leaves any earlier fragmentCallback in place.
     */
    public static RecommendPathToTeamFragment newInstance(Bundle bundle)
    {
        fragment = new RecommendPathToTeamFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Works like the one-argument form, but also replaces the static fragmentCallback, which is
     * shared by every instance.
     */
    public static RecommendPathToTeamFragment newInstance(Bundle bundle, FragmentCallback callback)
    {
        fragment = new RecommendPathToTeamFragment();
        fragment.setArguments(bundle);
        fragmentCallback = callback;
        return fragment;
    }

    /**
     * Returns the newest instance, or null once onDestroy of that instance has cleared it.
     */
    public static RecommendPathToTeamFragment getInstance()
    {
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must come before any annotated field is used below. The unbinder is kept so
        // that onDestroy can release the views.
        View view = inflater.inflate(R.layout.coach_skills_add_new_teams_challenge, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The user's href is the coach filter in every request. onResume reads the user again.
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
        mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.SIMPLE);
        BaseFragmentUtil.updateBottomNavigation(getActivity(), this, R.id.navigation_skills);

        mToolbar.setTitle("ASSIGN TEAMS");
        // Bundle for fragment
        args = (getArguments() != null ? getArguments() : new Bundle());
        productItem = args.getString("EXTRA_PRODUCT");
        productItemName = args.getString("EXTRA_PRODUCT_NAME");

        pathSkillsItem = (PathSkillsItem) args.getSerializable("EXTRA_PATH");
        // Clears the old bitmap before the load. Any exception, such as a missing path or content
        // provider, is swallowed, and the logo stays empty.
        imageProfile.setImageBitmap(null);
        try {
            Picasso.get().load(pathSkillsItem.getContentProvider().getBrandedLogoUrl())
                    .placeholder(android.R.color.transparent)
                    .fit()
                    .centerInside()
                    .into(imageProfile);
        } catch (Exception e) {
        }
        // The title uses the product name when one was passed and the path name otherwise. If the
        // path is missing, the title is left blank.
        try {
            if (productItemName != null){
                txtTitle.setText(productItemName);
            }else {
                txtTitle.setText(pathSkillsItem.getName());
            }

        } catch (Exception e) {
            txtTitle.setText("");
        }
        try {
            path_stats.setText(pathSkillsItem.getContentProvider().getName());
        } catch (Exception e) {
            path_stats.setText("");
        }
        fromWhere = args.getString("EXTRA_FROM_WHERE");

        if(fromWhere==null){
            fromWhere="";
        }

        // Keeps the soft keyboard hidden when the screen opens, even though the search field is on
        // show.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        editSearchActivity.setCursorVisible(true);


        // Every edit, including clearing the field, starts a new search with no delay between
        // requests.
        editSearchActivity.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // The text is captured here so that the response can be matched against the text
                // shown when it arrives.
                final String query = s.toString();
                api = new RestApi(getActivity());
                api.checkInternet(new Runnable() {
                    @Override
                    public void run() {
                        BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                            @Override
                            public void onError(Exception error) {

                                try {
                                    error.printStackTrace();
                                } catch (Exception ex) {
                                    error.printStackTrace();
                                }
                            }

                            @Override
                            public void onComplete(Object result) {
                                try {

                                    Response response = (Response) result;
                                    // Drops a response that is out of date. For example, typing
                                    // "a" then "ab" sends two searches; if the "a" reply arrives
                                    // while "ab" is shown, "a" does not equal "ab" and that reply
                                    // is ignored.
                                    if (getView() == null || !query.equals(editSearchActivity.getText().toString())) {
                                        return;
                                    }
                                    // The Gson round trip turns the untyped body into a
                                    // FreeStyleMyTeamModel. Clearing the adapter first makes a
                                    // search replace the list instead of adding to it.
                                    setMyTeams(new Gson().fromJson(new Gson().toJson(response.body()), FreeStyleMyTeamModel.class));
                                    mAdapter.clear();
                                    mAdapter.addItemsToAdapter(freeStyleMyTeamModel);
                                    if (fromWhere.equals("Recommend")) {
                                        initiateActive();
                                    } else {
                                        initiateAssignedActive();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public Object backgroundTask() throws Exception {
                                Call<?> call;
                                // the search text is encoded so it stays a single query value
                                String searchText = URLEncoder.encode(editSearchActivity.getText().toString(), "UTF-8");
                                // The endpoint follows the mode: path teams when assigning,
                                // product recommendation teams when recommending. Both filter by
                                // the coach href and by a name substring.
                                if (!fromWhere.equals("Recommend")) {
                                    call = api.getNextHref("v2/Paths/" + pathSkillsItem.getHrefId() + "/Teams/All?filter.CoachHref=" + userMain.getHref() + "&Filter.Name.Contains=" + searchText);
                                } else {
                                    call = api.getNextHref("v2/Products/" + productItem + "/Recommendation/Teams/All?filter.CoachHref=" + userMain.getHref() + "&Filter.Name.Contains=" + searchText);
                                }


                                return call.execute();
                            }
                        });
                    }
                });
            }
        });

        // The assign button is shown only outside Recommend mode. Tapping it hides the keyboard
        // and returns to the previous screen.
        if (!fromWhere.equals("Recommend")) {
            buttonAssignTeams.setVisibility(View.VISIBLE);
        } else {
            buttonAssignTeams.setVisibility(View.GONE);
        }
        buttonAssignTeams.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoard.hide(getActivity());
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        });

        Button buttonRecommend = view.findViewById(R.id.button_recommend_teams);
        buttonRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        });

        Button btnAssignTeams = view.findViewById(R.id.button_recommend_teams);
        // Sets the toolbar title and the recommend header for the mode. This overrides the "ASSIGN
        // TEAMS" title set earlier.
        if (fromWhere.equals("Recommend")){
            btnAssignTeams.setVisibility(View.GONE);
            buttonRecommend.setVisibility(View.VISIBLE);
            mToolbar.setTitle("RECOMMEND TO TEAM");
            recommendHeader.setVisibility(View.VISIBLE);
        }else {
            btnAssignTeams.setVisibility(View.VISIBLE);
            buttonRecommend.setVisibility(View.GONE);
            mToolbar.setTitle("ASSIGN TEAMS");
            recommendHeader.setVisibility(View.GONE);
        }

        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        swipeRefreshLayout.setOnRefreshListener
                (
                        new SwipeRefreshLayout.OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                // Clearing text that was not empty fires the TextWatcher, which
                                // sends a fresh search, so getData is needed only when the box was
                                // already empty.
                                boolean hadSearchText = editSearchActivity.getText().length() > 0;
                                editSearchActivity.getText().clear();

                                swipeRefreshLayout.setRefreshing(false);
                                // The spinner is dismissed at once. getData runs only when the
                                // search was already empty, no page request is running and a
                                // result is already held.
                                if (!hadSearchText && !thereIsRequestInBackground && freeStyleMyTeamModel!=null) {
                                    getData();
                                }
                            }
                        }
                );

        // A list passed in earlier seeds the adapter, and the spinner is hidden. Otherwise the
        // adapter starts from an empty model and getData runs. Because getData runs before
        // mAdapter is assigned here, it checks mAdapter for null before clearing it.
        FreeStyleMyTeamModel myTeams = new FreeStyleMyTeamModel();
        if (freeStyleMyTeamModel != null) {
            myTeams = freeStyleMyTeamModel;
            progressBar.setVisibility(View.GONE);
        } else {
            getData();
        }

        // The adapter receives this fragment as its load-more callback, together with the mode and
        // the product id.
        mAdapter = new RecommendPathToTeamAdapter(getActivity(), this, myTeams, fromWhere, productItem);
        mAdapter.SetOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // we are recommending team
                if (fromWhere.equals("Recommend")) {
                    // Clears the search box before the player screen opens. The bundle carries the
                    // product, the path, and the tapped team's href and name.
                    editSearchActivity.getText().clear();
                    Bundle bundleOBJ = new Bundle();
                    bundleOBJ.putString("EXTRA_PRODUCT", productItem);
                    bundleOBJ.putSerializable("EXTRA_PATH", pathSkillsItem);
                    bundleOBJ.putString("EXTRA_HREF", mAdapter.getItem(position).getHref());
                    bundleOBJ.putString("EXTRA_TEAM_NAME", mAdapter.getItem(position).getName());
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    // Replaces the content of R.id.container with the player list for the chosen
                    // team.
                    BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, RecommendPathToPlayerFragment.newInstance(bundleOBJ));
                }
            }
        });

        mRecyclerView.setAdapter(mAdapter);

        return view;
    }

    /**
     * Loads the first page for the current mode. It clears the adapter and shows the spinner
     * first. An error hides the spinner and shows its message in a dialog. Success appends the
     * body, stores it, marks active teams and hides the spinner.
     */
    private void getData() {
        if (mAdapter != null)
            mAdapter.clear();
        showHideProgressBar(true);
        api = new RestApi(getActivity());
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception error) {

                        try {
                            error.printStackTrace();
                            showHideProgressBar(false);
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "" + error.getMessage());
                        } catch (Exception ex) {
                            error.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        try {
                            Response response = (Response) result;
                            // The body is cast directly here, whereas search and loadMore rebuild
                            // it through Gson.
                            mAdapter.addItemsToAdapter((FreeStyleMyTeamModel) response.body());
                            setMyTeams((FreeStyleMyTeamModel) response.body());
                            if (fromWhere.equals("Recommend")) {
                                initiateActive();
                            } else {
                                initiateAssignedActive();
                            }

                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        Call<?> call;
                        if (!fromWhere.equals("Recommend"))
                            call = api.getPathAssignTeams(pathSkillsItem.getHrefId(), userMain.getHref());
                        else
                            call = api.getPathTeams(productItem, userMain.getHref());

                        return call.execute();
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only logs the request and result codes, then leaves the handling to the base class.
        Log.d("onActivityRes", "Recommend Team Fragment " + requestCode + "   " + resultCode);
        super.onActivityResult(requestCode,resultCode,data);
    }


    /**
     * In Recommend mode, each loaded team's active flag copies its assigned flag. It walks the
     * adapter's whole data set, so earlier pages are marked again on each call.
     */
    private void initiateActive() {
        if (mAdapter != null) {
            FreeStyleMyTeamModel loadedTeams = mAdapter.getData();
            for (int i = 0; i < loadedTeams.getItems().size(); i++) {
                loadedTeams.getItems().get(i).setActiveInPath(loadedTeams.getItems().get(i).isAssigned());
            }
        }
    }

    /**
     * For each loaded team, scans teamsActiveInPath until it finds a matching name. A match sets
     * true and stops the scan, and each name that does not match sets false. With active teams [A,
     * B], team C ends false, and team B is set false at A and then true at B. An empty
     * teamsActiveInPath leaves every flag unchanged.
     */
    private void initiateAssignedActive() {
        if (teamsActiveInPath != null) {
            if (mAdapter != null) {
                FreeStyleMyTeamModel loadedTeams = mAdapter.getData();
                if (loadedTeams != null) {
                    for (int i = 0; i < loadedTeams.getItems().size(); i++) {
                        for (int j = 0; j < teamsActiveInPath.getItems().size(); j++) {
                            if (teamsActiveInPath.getItems().get(j).getName().equals(loadedTeams.getItems().get(i).getName())) {
                                loadedTeams.getItems().get(i).setActiveInPath(true);
                                break;
                            } else {
                                loadedTeams.getItems().get(i).setActiveInPath(false);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void loadMore(final String nextHref) {
        // The flag is set before the request starts, so a call that arrives while a page is
        // loading does nothing.
        if (!thereIsRequestInBackground) {
            thereIsRequestInBackground = true;
            showHideProgressBar(true);

            if (nextHref != null) {
                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception error) {
                        thereIsRequestInBackground = false;
                        try {
                            error.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                            showHideProgressBar(false);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        if (result != null) {
                            try {
                                Response response = (Response) result;
                                // Only a 200 response is appended. Any other code shows the error
                                // body's "message" field, or a generic text when that field is
                                // absent.
                                if (response.code() == 200) {
                                    setMyTeams(new Gson().fromJson(new Gson().toJson(response.body()), FreeStyleMyTeamModel.class));
                                    mAdapter.addItemsToAdapter(freeStyleMyTeamModel);

                                    if (fromWhere.equals("Recommend")) {
                                        initiateActive();
                                    } else {
                                        initiateAssignedActive();
                                    }
                                } else {
                                    JSONObject jObjError = new JSONObject(response.errorBody().string());
                                    if (jObjError.has("message")) {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jObjError.getString("message"));
                                    } else {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs for every completion, including a null result or a caught
                        // exception, so the spinner always closes and later pages can load.
                        showHideProgressBar(false);

                        thereIsRequestInBackground = false;
                    }

                    @Override
                    public Object backgroundTask() {
                        try {
                            // A failed call returns null instead of reaching onError, so
                            // onComplete only hides the spinner and clears the flag.
                            Call<?> call = api.getNextHref(nextHref);
                            return call.execute();
                        } catch (Exception e) {
                            thereIsRequestInBackground = false;
                            return null;
                        }

                    }
                });
            }
        }
    }

    /**
     * Does nothing once the fragment is detached. Any exception, such as a progress bar that has
     * already been unbound, is caught and printed.
     */
    public void showHideProgressBar(boolean show) {

        if (getActivity() != null) {
            try {
                if (show) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the user again so that later requests use the current coach href.
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the search and the stored list, so a view rebuilt from the back stack starts with
        // an empty query and fetches the first page again.
        editSearchActivity.getText().clear();
        setMyTeams(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setMyTeams(null);
        // Unbinding nulls the bound views. The static reference is cleared only when it still
        // points to this instance, so a newer instance stays reachable.
        unbinder.unbind();
        if (fragment == this) {
            fragment = null;
        }
    }
}
