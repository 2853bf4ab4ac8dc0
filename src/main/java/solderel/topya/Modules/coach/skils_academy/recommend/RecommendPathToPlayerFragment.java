/*
 * Shows a searchable, paged list of players to whom a coach can recommend a learning path, limited
 * to one team and one product taken from the fragment arguments. onCreateView reads the path, team
 * href and product from the arguments and fills the header. It then shows a list set earlier
 * through setMyTeams, or loads one with getData. Typing in the search box, pulling to refresh and
 * the loadMore callback each run a RestApi call on BackgroundWorker. Each converts the response to
 * UserItemsModel through Gson and hands it to RecommendPathToPlayerAdapter. The flag
 * thereIsRequestInBackground stops loadMore from overlapping itself and stops a refresh from
 * starting while a page load runs.
 */
package solderel.topya.Modules.coach.skils_academy.recommend;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import retrofit2.Response;

import solderel.topya.Model.UserItemsModel;
import solderel.topya.Model.path.PathSkillsItem;
import solderel.topya.Model.user.User;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;

/**
 * Implements LoadMoreItemsInTheList, and passes itself to each RecommendPathToPlayerAdapter it
 * creates, so the adapter can request the next page by href.
 */
public class RecommendPathToPlayerFragment extends Fragment implements LoadMoreItemsInTheList {
    /**
     * Set in onCreateView and never null after it runs; getData reads EXTRA_TEAM_NAME from it in
     * its response handler, so getData must not run before onCreateView.
     */
    private Bundle args;

    /**
     * Holds the most recently created instance for getInstance(). It is null until newInstance
     * has run, and again once that instance is destroyed.
     */
    private static RecommendPathToPlayerFragment fragment;

    @BindView(R.id.path_stats)
    public TextView path_stats;

    @BindView(R.id.editSearchActivity)
    public EditText editSearchActivity;

    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;

    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.progressBarBottom)
    public ProgressBar progressBar;

    @BindView(R.id.mToolbar)
    public ToolbarModule mToolbar;

    @BindView(R.id.headerRecommend)
    public LinearLayout recommendHeader;

    @BindView(R.id.button_recommend_player)
    public Button buttonRecommendPlayer;

    @BindView(R.id.button_add_teams)
    public Button buttonAddTeams;

    @BindView(R.id.team_name)
    public TextView teamName;

    @BindView(R.id.branded_logo_bottom)
    public ImageView imageProfile;

    @BindView(R.id.txtTitle)
    public TextView txtTitle;

    private String lastSkillHref;
    /**
     * Replaced by each search, refresh and initial load; loadMore has no instance of its own and
     * reuses the one made last, so it relies on one of those having run first.
     */
    private RestApi api;

    private User userMain;
    private Unbinder unbinder;
    private TextView numberOfNotifications;

    /**
     * True while a loadMore page request is pending. While it is set, onRefresh skips getData and
     * loadMore ignores new calls. It is cleared on completion, on error, or when the background
     * call throws.
     */
    private boolean thereIsRequestInBackground;
    private RecommendPathToPlayerAdapter mAdapter;
    /**
     * Each keystroke takes the next value of this counter. A search response is applied only if no
     * newer search has started since, so a slow reply for "ab" cannot overwrite the list for
     * "abc".
     */
    private int searchRequestId;
    /**
     * The latest player list received. If setMyTeams fills it before onCreateView runs, the first
     * screen uses it and makes no network call.
     */
    private UserItemsModel recommendToStudents;
    /**
     * Team filter added to every list request; onCreateView overwrites it from EXTRA_HREF, so it
     * becomes null if that key is absent.
     */
    private String teamHref = "";
    /**
     * Product id used in every request path and passed to every adapter.
     */
    private String productItem;

    /**
     * Stores the new fragment in the static field so getInstance can return it; a later call
     * replaces the stored one.
     */
    public static RecommendPathToPlayerFragment newInstance(Bundle args){
        fragment = new RecommendPathToPlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null before any newInstance call and after the stored instance's onDestroy.
     */
    public static RecommendPathToPlayerFragment getInstance() {
        return fragment;
    }

    /**
     * Replaces the cached list. The search and getData handlers call it with each response, and
     * callers can use it before the view exists to skip the first load.
     */
    public void setMyTeams(UserItemsModel recommendToStudents) {
        this.recommendToStudents = recommendToStudents;
    }



    /**
     * Views are bound first because every later step touches bound fields. The order after that is
     * toolbar, arguments, header, search box, buttons, list setup, and last the choice of first
     * data source.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.coach_skills_add_new_teams_challenge, container, false);
        unbinder = ButterKnife.bind(this, view);

        userMain = PreferencesManager.getInstance(getActivity()).getUser();
        mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.SIMPLE);
        BaseFragmentUtil.updateBottomNavigation(getActivity(), RecommendPathToPlayerFragment.this, R.id.navigation_skills);
        mToolbar.setTitle("RECOMMEND TO PLAYER");
        


        // Falls back to an empty Bundle so the lookups below return null instead of throwing when
        // no arguments were given.
        Bundle inputArgs;
        if (getArguments() != null) {
            inputArgs = getArguments();
        } else {
            inputArgs = new Bundle();
        }
        args = inputArgs;
        // pathItem is null when EXTRA_PATH is missing; the three try blocks below absorb the
        // resulting exceptions, leaving the logo empty and both texts blank.
        PathSkillsItem pathItem = (PathSkillsItem) args.getSerializable("EXTRA_PATH");
        teamHref = args.getString("EXTRA_HREF");
        productItem = args.getString("EXTRA_PRODUCT");

        // Clears the image first so that if the Picasso call below throws, no bitmap is shown.
        imageProfile.setImageBitmap(null);
        try {
            Picasso.get()
                    .load(pathItem.getContentProvider().getBrandedLogoUrl())
                    .placeholder(android.R.color.transparent)
                    .fit()
                    .centerInside()
                    .into(imageProfile);
        }catch (Exception e){
        }

        try {
            txtTitle.setText(pathItem.getName());
        }catch (Exception e){
            txtTitle.setText("");
        }

        try {
            path_stats.setText(pathItem.getContentProvider().getName());
        }catch (Exception e){
            path_stats.setText("");
        }

        // Keeps the keyboard hidden when the screen opens while still showing the cursor in the
        // search box.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        editSearchActivity.setCursorVisible(true);

        // search players by name on every text change
        editSearchActivity.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
                // The id is taken on the UI thread, before any async work starts, so it ties this
                // response to the text as typed now.
                final int requestId = ++searchRequestId;
                api = new RestApi(getActivity());
                api.checkInternet(new Runnable() {
                    @Override
                    public void run() {
                        BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                            @Override
                            public void onError(Exception e) {
                                try {
                                    e.printStackTrace();
                                }catch (Exception ex){
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onComplete(Object o) {
                                // Drops stale responses: if this is request 3 but another
                                // keystroke has since moved the counter to 4, the result is
                                // discarded.
                                if (requestId != searchRequestId) {
                                    return;
                                }
                                try {
                                    Response result = (Response) o;
                                    // The body is written back to JSON and parsed as
                                    // UserItemsModel, which turns whatever object Retrofit
                                    // produced into the model.
                                    setMyTeams(new Gson().fromJson(new Gson().toJson(result.body()), UserItemsModel.class));
                                    // An empty model is used when parsing gave null, so the
                                    // adapter is never given null.
                                    UserItemsModel userItems = new UserItemsModel();
                                    if(recommendToStudents != null){
                                        userItems = recommendToStudents;
                                    }
                                    // A new adapter replaces the list instead of appending to it,
                                    // because a search result starts from the first page.
                                    mAdapter = new RecommendPathToPlayerAdapter(getActivity(), RecommendPathToPlayerFragment.this, userItems, productItem);
                                    mRecyclerView.setAdapter(mAdapter);
                                    progressBar.setVisibility(View.GONE);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public Object backgroundTask() throws Exception {
                                // Reads the search text when the task runs and URL-encodes it as
                                // UTF-8, so spaces and symbols in names keep the query valid; for
                                // example, "Ann Lee" is sent as "Ann+Lee".
                                return api.getNextHref("v2/Products/" + productItem + "/Recommendation/Players/All?Filter.TeamHref=" + teamHref
                                        + "&Filter.Name.Contains=" + URLEncoder.encode(editSearchActivity.getText().toString(), "UTF-8")).execute();
                            }
                        });
                    }
                });
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }
        });

        buttonRecommendPlayer.setEnabled(true);
        buttonRecommendPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The recommend button only pops this fragment off the back stack, returning to
                // the previous screen.
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        });

        // Of this layout's controls, only the recommend ones are shown here; the add-teams button
        // is hidden.
        buttonAddTeams.setVisibility(View.GONE);
        buttonRecommendPlayer.setVisibility(View.VISIBLE);
        recommendHeader.setVisibility(View.VISIBLE);

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // on Swipe Refresh will call this method.
                editSearchActivity.getText().clear();
                // The swipe spinner is stopped at once; progressBar shows the progress instead.
                swipeRefreshLayout.setRefreshing(false);
                if(!thereIsRequestInBackground) {
                    getData();
                }
            }
        });
        // A list set through setMyTeams before the view existed is shown directly. Otherwise
        // getData fetches one, and the adapter starts empty until the response replaces it.
        UserItemsModel userItems = new UserItemsModel();
        if(recommendToStudents != null){
            userItems = recommendToStudents;
            progressBar.setVisibility(View.GONE);
        }else{
            progressBar.setVisibility(View.VISIBLE);
            getData();
        }
        mAdapter = new RecommendPathToPlayerAdapter(getActivity(), this, userItems, productItem);
        mRecyclerView.setAdapter(mAdapter);

        return view;
    }


    /**
     * Clears the current adapter, shows the bar, and fetches the team's list with no name filter.
     * On success it replaces the adapter and shows the team name from EXTRA_TEAM_NAME; on error it
     * hides the bar and shows the exception message in a dialog. It leaves
     * thereIsRequestInBackground untouched.
     */
    private void getData(){
        // mAdapter is null only before the first adapter is assigned, which is the first call from
        // onCreateView.
        if(mAdapter != null) {
            mAdapter.clear();
        }
        showHideProgressBar(true);
        api = new RestApi(getActivity());
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            showHideProgressBar(false);
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "" + e.getMessage());
                        }catch (Exception ex){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object o) {
                        try {
                            Response result = (Response) o;
                            setMyTeams(new Gson().fromJson(new Gson().toJson(result.body()), UserItemsModel.class));
                            UserItemsModel userItems = new UserItemsModel();
                            if(recommendToStudents != null){
                                userItems = recommendToStudents;
                            }
                            teamName.setVisibility(View.VISIBLE);
                            teamName.setText(args.getString("EXTRA_TEAM_NAME"));

                            mAdapter = new RecommendPathToPlayerAdapter(getActivity(), RecommendPathToPlayerFragment.this, userItems, productItem);
                            mRecyclerView.setAdapter(mAdapter);
                            progressBar.setVisibility(View.GONE);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // Same endpoint as the search, without the name filter.
                        return api.getNextHref("v2/Products/" + productItem + "/Recommendation/Players/All?Filter.TeamHref=" + teamHref).execute();
                    }
                });
            }
        });

    }

    /**
     * Fetches the page at href and appends it through mAdapter.addItems instead of replacing the
     * adapter. Calls made while a page request is pending are ignored. A null href sends no
     * request.
     */
    @Override
    public void loadMore(String href) {
        if(!thereIsRequestInBackground) {
            thereIsRequestInBackground = true;
            showHideProgressBar(true);
            String nextHref = href;
            if (nextHref != null) {
                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        thereIsRequestInBackground = false;
                        try {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                            showHideProgressBar(false);
                        }catch (Exception ex){

                        }
                    }

                    @Override
                    public void onComplete(Object o) {
                        if (o != null) {
                            try {
                                Response result = (Response) o;
                                JSONObject obj;
                                // Only HTTP 200 results are appended. For any other code, the
                                // error body is parsed as JSON and its "message" field is shown if
                                // present; otherwise the generic error string is shown.
                                if (result.code() == 200) {
                                    String response = new Gson().toJson(result.body());
                                    mAdapter.addItems(new Gson().fromJson(response, UserItemsModel.class));
                                } else {
                                    obj = new JSONObject(result.errorBody().string());
                                    if (obj.has("message")) {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), obj.getString("message"));
                                    } else {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        // Runs for every outcome, a null result included, so the next loadMore can
                        // proceed.
                        showHideProgressBar(false);
                        thereIsRequestInBackground = false;
                    }

                    @Override
                    public Object backgroundTask() {
                        // Exceptions from the call are caught here and turned into a null result;
                        // onComplete then only hides the bar and clears the flag.
                        try {
                            return api.getNextHref(nextHref).execute();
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
     * Does nothing once the fragment has no activity; the catch covers a progressBar that is
     * already null after unbind.
     */
    public void showHideProgressBar(boolean showProgressBar){
        if(getActivity() != null) {
            try {
                if (showProgressBar) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Releases the bound views; any view field read after this, for example by a late network
     * callback, is null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Clears the static reference only if it still points at this instance, so destroying an older
     * fragment does not remove a newer one from getInstance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fragment == this) {
            fragment = null;
        }
    }
}
