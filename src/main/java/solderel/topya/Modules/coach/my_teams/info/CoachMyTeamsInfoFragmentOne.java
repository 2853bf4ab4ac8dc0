/*
 * Shows one team's skills, member stats or contests in a single RecyclerView, swapping in a new
 * adapter each time a tab loads. A tab tap greys out the other tab buttons, then starts a request
 * through api.checkInternet and BackgroundWorker.run; the callbacks hide the progress bar, install
 * an adapter and turn the buttons back on. The team and user come from
 * MyTeamInfoFragment.getInstance(), which must hold a team before most loaders run.
 * currentViewState records the open tab, and refreshRecyclerView and loadMore use it to choose
 * what to reload or page. Contests load in a chain: getTeamContests, then initContest, then
 * getContestStats, then getLeaderboard.
 */
package solderel.topya.Modules.coach.my_teams.info;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.Contest.ContestData;
import solderel.topya.Model.Contest.ContestStatus;
import solderel.topya.Model.Contest.ContestView;
import solderel.topya.Model.FreeStyleMyTeamItems;
import solderel.topya.Model.Leaderboards.Contest.stats.ContestStats;
import solderel.topya.Model.Leaderboards.PlayerLeaderBoardData;
import solderel.topya.Model.Leaderboards.PlayerLeaderBoardItem;
import solderel.topya.Model.UserItemsModel;
import solderel.topya.Model.path.PathSkillsItem;
import solderel.topya.Model.path.PathSkillsModel;
import solderel.topya.Modules.coach.my_teams.CoachMyTeamsFragment1;
import solderel.topya.Modules.coach.my_teams.contest.Dialog.FilterContestsDialog;
import solderel.topya.Modules.player.leaderboard.LeaderBoardAdapter;
import solderel.topya.Modules.player.leaderboard.LeaderBoardUserInfoFragment;
import solderel.topya.Modules.player.path.PathInfoFragment;
import solderel.topya.Modules.player.profile.ProfileSettingsFragment;
import solderel.topya.R;
import solderel.topya.api.Constants;
import solderel.topya.api.RestApi;
import solderel.topya.components.footerAdapter.TimeoutMessageType;
import solderel.topya.listeners.ContestSelectListener;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.listeners.StatsChangedListener;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;

/**
 * Acts as its own load-more listener for the stats and skills adapters, as the stats-filter
 * listener and as the contest-choice listener of the filter dialog. Each of these callbacks leads
 * back into the loaders below, so all list content flows through this one fragment.
 */
public class CoachMyTeamsInfoFragmentOne extends Fragment implements LoadMoreItemsInTheList,
        StatsChangedListener, ContestSelectListener {

    /**
     * Bundle key that newInstance writes and onCreate reads back.
     */
    private static final String ARG_POSITION = "position";

    /**
     * Overwritten by every newInstance call, so getInstance returns the most recently created
     * fragment, or null before the first call.
     */
    private static CoachMyTeamsInfoFragmentOne instance;

    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;

    @BindView(R.id.progressBarBottom)
    public ProgressBar progressBar;

    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.tabs)
    public LinearLayout tabs;

    @BindView(R.id.skills)
    public TextView skillsBtn;

    @BindView(R.id.stats)
    public TextView statsBtn;

    @BindView(R.id.txtContests)
    public TextView contestsBtn;

    @BindView(R.id.layContests)
    public LinearLayout layContests;

    private BackgroundWorker bgWorker;

    private CoachMyTeamsInfoAdapter1 mAdapter;
    private CoachMyTeamsInfoSkillsAdapter mAdapterSkills;

    /**
     * Last leaderboard page parsed in getLeaderboard; it is handed to leaderBoardAdapter only when
     * it has at least one item.
     */
    private PlayerLeaderBoardItem leaderboardList;
    private LeaderBoardAdapter leaderBoardAdapter;

    private int position;

    /**
     * These statics outlive any one fragment, and onCreateView resets them to the weekly values.
     * onStatsChange keeps the two strings in step. With ALLTIME chosen they become "ActiveAllTime"
     * and "ALLTIME". The first string goes into the members orderBy query; the second goes to the
     * section adapter and the member sort.
     */
    public static String statsStateFilterAtTheMoment = StatsStateFilter.ActiveThisWeek.toString();
    public static String statsStateAtTheMoment = StatsState.THISWEEK.toString();
    private Unbinder unbinder;

    private FilterContestsDialog contestsDialog;
    private ContestData contestData;
    /**
     * Contest whose leaderboard is on screen; initContest sets it, and getContestStats attaches
     * the fetched stats to it before passing it to the section adapter.
     */
    private ContestView selectedContest;

    private RestApi api;
    /**
     * Team shown in the stats tab. getTeamStats replaces it, getAllPlayers replaces its members,
     * and loadMore appends member pages to it.
     */
    public FreeStyleMyTeamItems myTeamItems;
    public PathSkillsModel myTeamSkills;
    /**
     * Allows only one loadMore request at a time. A response with a non-null result clears it.
     * After an error it stays set until the retry row is tapped, so scroll-triggered loadMore
     * calls are ignored in the meantime.
     */
    private boolean thereIsRequestInBackground = false;
    public String lastHref;
    /**
     * Set once any Complete contest is seen and never set back to false here, so the contests tab
     * keeps its dropdown arrow on later contest loads.
     */
    private boolean hasPastContests = false;

    /**
     * Leaderboard query options. initContest stores the selected contest's href under
     * Constants.LEADERBOARD_CONTEST_FILTER, and getLeaderboard sends them for the first page.
     */
    private HashMap<String, String> filterOptions = new HashMap<>();

    /**
     * Stores position in the arguments so onCreate can read it back after a recreate, and records
     * the new fragment as the shared instance.
     */
    public static CoachMyTeamsInfoFragmentOne newInstance(int position) {
        instance = new CoachMyTeamsInfoFragmentOne();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        instance.setArguments(b);
        return instance;
    }

    public static CoachMyTeamsInfoFragmentOne getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is non-null only when the fragment came from newInstance; a fragment
        // created any other way would throw here.
        position = getArguments().getInt(ARG_POSITION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.global_recyclerview_simple, container, false);

        // Must run before any @BindView field is touched; the Unbinder it returns is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        mRecyclerView.setHasFixedSize(true);
        // Fresh empty team so getAllPlayers and loadMore have an object to write members into
        // before the first stats response replaces it.
        myTeamItems = new FreeStyleMyTeamItems();
        // Only loadMore uses this instance; the other loaders call the static BackgroundWorker.run
        // with the activity.
        bgWorker = new BackgroundWorker(getContext(), "");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // Each new view starts on the weekly filter, even if a previous fragment changed these
        // shared statics.
        statsStateFilterAtTheMoment = StatsStateFilter.ActiveThisWeek.toString();
        statsStateAtTheMoment = StatsState.THISWEEK.toString();
        tabs.setVisibility(View.VISIBLE);

        // Highlights skills first, matching the initial currentViewState of SKILLS and the skills
        // load started below.
        skillsBtn.setTextColor(getResources().getColor(R.color.primaryColor));

        // The contests tab shows only when every link in the chain is non-null and both the user's
        // rights and the team's access allow creating team contests. Any null or false leaves it
        // GONE.
        int contestsVisibility = View.GONE;
        if(MyTeamInfoFragment.getInstance() != null && MyTeamInfoFragment.getInstance().userMain != null
                && MyTeamInfoFragment.getInstance().userMain.getRights() != null
                && MyTeamInfoFragment.getInstance().userMain.getRights().isCreateTeamContest()
                && MyTeamInfoFragment.getInstance().myTeamItems.getAccess() != null
                && MyTeamInfoFragment.getInstance().myTeamItems.getAccess().isCreateTeamContest()){
            contestsVisibility = View.VISIBLE;
        }
        layContests.setVisibility(contestsVisibility);

        // getTeamContests marks this button selected when a Complete contest exists. So the first
        // tap loads contests, and a tap while selected opens the filter dialog instead. The skills
        // and stats taps clear the selection.
        contestsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skillsBtn.setTextColor(getResources().getColor(R.color.darker_gray));
                statsBtn.setTextColor(getResources().getColor(R.color.darker_gray));
                contestsBtn.setTextColor(getResources().getColor(R.color.primaryColor));
                if (view.isSelected()){
                    showContestsDialog();
                }else{
                    getTeamContests();
                }
            }
        });
        // Loads skills by the team's hrefId and disables stats and contests until getTeamSkills
        // re-enables them in either callback. The contests arrow and selection are cleared so the
        // next contests tap reloads.
        skillsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getTeamSkills(MyTeamInfoFragment.getInstance().myTeamItems.getHrefId());
                skillsBtn.setTextColor(getResources().getColor(R.color.primaryColor));
                statsBtn.setTextColor(getResources().getColor(R.color.darker_gray));

                statsBtn.setEnabled(false);
                contestsBtn.setEnabled(false);

                contestsBtn.setTextColor(getResources().getColor(R.color.darker_gray));
                contestsBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                contestsBtn.setSelected(false);

                currentViewState = ViewState.SKILLS.toString();
            }
        });
        // Loads by the team's full href, not hrefId, and skips the request when there is no team.
        // Skills and contests stay disabled until getAllPlayers or an error in getTeamStats turns
        // them back on.
        statsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(MyTeamInfoFragment.getInstance() != null) {
                    if (MyTeamInfoFragment.getInstance().myTeamItems != null) {
                        getTeamStats(MyTeamInfoFragment.getInstance().myTeamItems.getHref());
                    }
                }

                skillsBtn.setEnabled(false);
                contestsBtn.setEnabled(false);

                statsBtn.setTextColor(getResources().getColor(R.color.primaryColor));
                skillsBtn.setTextColor(getResources().getColor(R.color.darker_gray));
                contestsBtn.setTextColor(getResources().getColor(R.color.darker_gray));
                contestsBtn.setSelected(false);
                contestsBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                currentViewState = ViewState.STATS.toString();
            }
        });
        // Must exist before the initial skills load just below. The click listeners also use it,
        // but they cannot fire until this method has returned.
        api = new RestApi(getActivity());

        // Initial content is the skills tab, loaded only when the parent fragment already has a
        // team.
        if(MyTeamInfoFragment.getInstance() != null) {
            if (MyTeamInfoFragment.getInstance().myTeamItems != null) {
                getTeamSkills(MyTeamInfoFragment.getInstance().myTeamItems.getHrefId());
            }
        }

        // A pull reloads whichever tab is current; refreshRecyclerView also asks the team list
        // fragment to refresh.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshRecyclerView();
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings. Later callbacks touching views hit null fields, and
        // showHideProgressBar catches that.
        unbinder.unbind();
    }

    /**
     * Builds the dialog from the contestData of the last getTeamContests success. The contest
     * picked in it comes back through onContestSelect.
     */
    private void showContestsDialog() {

        contestsDialog = new FilterContestsDialog(getActivity(), contestData);
        contestsDialog.setContestChooseListener(this);
        contestsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        contestsDialog.show();
    }

    public enum ViewState{
        SKILLS,
        STATS,
        CONTESTS
    }

    /**
     * Stored as the enum's name and compared with equals in refreshRecyclerView and loadMore. Each
     * tap, and initContest, sets it.
     */
    private String currentViewState = ViewState.SKILLS.toString();

    /**
     * Works in two steps. First it fetches the team at href, shows its members in a sectioned
     * adapter and pushes the team to the parent fragment. Then getAllPlayers fetches the members
     * again, ordered by the current filter, and rebuilds the list. Clearing the adapter first
     * stops the old tab's rows from showing during the load.
     */
    public void getTeamStats(final String href){
        if (href == null){
            return;
        }
        mRecyclerView.setAdapter(null);
        showHideProgressBar(true);
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {

                    @Override
                    public void onError(Exception e) {
                        try{
                            showHideProgressBar(false);
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(),  e.getMessage() + "");
                            skillsBtn.setEnabled(true);
                            contestsBtn.setEnabled(true);
                        }catch (Exception ex){
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onComplete(Object result) {
                        try {
                            showHideProgressBar(false);
                            Response response = (Response) result;
                            // 200, 201 and 204 all count as success here; other codes fall through
                            // to the error branch.
                            if (response.code() == 200 || response.code() == 201 || response.code() == 204){

                                // Serialising the body back to JSON and parsing it again turns
                                // whatever type the call returns into FreeStyleMyTeamItems.
                                myTeamItems = new Gson().fromJson(new Gson().toJson(response.body()), FreeStyleMyTeamItems.class);
                                mAdapter = new CoachMyTeamsInfoAdapter1(getActivity(), myTeamItems.getMembers(), false, myTeamItems, CoachMyTeamsInfoFragmentOne.this);
                                List<CoachSectionsAdapter.Section> sections =
                                        new ArrayList<CoachSectionsAdapter.Section>();

                                if (myTeamItems != null) {

                                    if (MyTeamInfoFragment.getInstance() != null) {
                                        // Keeps the parent fragment's team in step, since the tab
                                        // buttons and refresh read hrefs from there.
                                        MyTeamInfoFragment.getInstance().setTeamItems(myTeamItems);
                                    }
                                }

                                // Both headers are created with offset 0; the section adapter also
                                // gets statsStateAtTheMoment and ViewState.STATS to lay the
                                // members out.
                                sections.add(new CoachSectionsAdapter.Section(0, "Active Players"));
                                sections.add(new CoachSectionsAdapter.Section(0, "Inactive This Week"));
                                //Sections
                                CoachSectionsAdapter.Section[] dummy = new CoachSectionsAdapter.Section[sections.size()];

                                CoachSectionsAdapter mSectionedAdapter = new
                                        CoachSectionsAdapter(getActivity(), R.layout.coach_section_my_team, R.id.section_text, mAdapter, myTeamItems, CoachMyTeamsInfoFragmentOne.this, statsStateAtTheMoment, ViewState.STATS);

                                // The array is presized to the list, so toArray fills it rather
                                // than allocating a new one.
                                mSectionedAdapter.setSections(sections.toArray(dummy));

                                mRecyclerView.setAdapter(mSectionedAdapter);

                                // With the default filter this requests the team href followed by
                                // "/Members?orderBy=-ActiveThisWeek". getAllPlayers re-enables the
                                // skills and contests buttons when it finishes.
                                getAllPlayers(myTeamItems.getHref() + "/Members?orderBy=-" + statsStateFilterAtTheMoment);

                            }else{
                                // getAllPlayers will not run on this path, so the other tabs are
                                // turned back on here.
                                skillsBtn.setEnabled(true);
                                contestsBtn.setEnabled(true);
                                // An error body that is not JSON throws JSONException. The outer
                                // catch takes it, so only a stack trace is logged and no alert is
                                // shown.
                                JSONObject jObjError = new JSONObject(String.valueOf(response.errorBody().string()));
                                if(jObjError.has("message")) {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jObjError.getString("message"));
                                }else{
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // getNextHref performs a request on an arbitrary href; the same call backs
                        // paging and team reloads.
                        return api.getNextHref(href).execute();
                    }
                });
            }
        });
    }

    /**
     * Fetches the team's skill paths by hrefId. The skills adapter receives this fragment and so
     * routes paging into loadMore. A tapped skill opens its path's info screen.
     */
    public void getTeamSkills(final String href){
        if(href == null){ return; }

        mRecyclerView.setAdapter(null);
        showHideProgressBar(true);
        api.checkInternet(new Runnable() {
            @Override
            public void run() {

                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {

                    @Override
                    public void onError(Exception e) {
                        try{
                            showHideProgressBar(false);
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(),  e.getMessage() + "");
                            statsBtn.setEnabled(true);
                            contestsBtn.setEnabled(true);
                        }catch (Exception ex){
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onComplete(Object result) {
                        try {
                            showHideProgressBar(false);
                            Response response = (Response) result;
                            // Re-enabled before the status check, so the other tabs come back on
                            // success and on failure alike.
                            statsBtn.setEnabled(true);
                            contestsBtn.setEnabled(true);
                            if (response.code() == 200 || response.code() == 201 || response.code() == 204){
                                myTeamSkills = new Gson().fromJson(new Gson().toJson(response.body()), PathSkillsModel.class);
                                // Both false flags are passed as they stand; the adapter is
                                // created anew on every load, so earlier paging state is dropped.
                                mAdapterSkills = new CoachMyTeamsInfoSkillsAdapter(getActivity(), CoachMyTeamsInfoFragmentOne.this, false, false);
                                mAdapterSkills.setItems(myTeamSkills);
                                mRecyclerView.setAdapter(mAdapterSkills);

                                mAdapterSkills.SetOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        try{
                                            // The position indexes myTeamSkills directly. Any
                                            // exception, such as a tap on a row past the items, is
                                            // swallowed and the tap does nothing.
                                            PathSkillsItem selectedSkill = myTeamSkills.getItems().get(position);

                                            Bundle bundle = new Bundle();
                                            bundle.putBoolean("PURCHASED_SKILL", true);
                                            bundle.putString("EXTRA_PATH_HREF", selectedSkill.getPath().getHref());

                                            // Replaces the content of R.id.container.
                                            // PURCHASED_SKILL and EXTRA_PATH_HREF are the keys
                                            // PathInfoFragment receives.
                                            BaseFragmentUtil.replaceFragment(R.id.container, getActivity().getSupportFragmentManager(), new PathInfoFragment().newInstance(bundle));

                                        }catch (Exception e){

                                        }
                                    }
                                });

                            }else{
                                JSONObject jObjError = new JSONObject(String.valueOf(response.errorBody().string()));
                                if(jObjError.has("message")) {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jObjError.getString("message"));
                                }else{
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.coachGetTeamPaths(href).execute();
                    }
                });
            }
        });

    }


    /**
     * Lists the team's contests, picks the one to show, and hands over to initContest. The error
     * path also calls initContest, with null, so the tab still shows an empty contest section.
     * Skills and stats stay disabled until getContestStats finishes.
     */
    public void getTeamContests(){
        skillsBtn.setEnabled(false);
        statsBtn.setEnabled(false);
        mRecyclerView.setAdapter(null);
        showHideProgressBar(true);
        api.checkInternet(new Runnable() {
            @Override
            public void run() {

                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {

                    @Override
                    public void onError(Exception e) {
                        skillsBtn.setEnabled(true);
                        statsBtn.setEnabled(true);
                        try{
                            showHideProgressBar(false);
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(),  e.getMessage() + "");
                        }catch (Exception ex){
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onComplete(Object result) {
                        try {
                            showHideProgressBar(false);
                            Response response = (Response) result;

                            // Only 200 and 201 count as success here; unlike the stats and skills
                            // loaders, 204 goes to the error branch.
                            if (response.code() == 200 || response.code() == 201 ) {

                                // Cast directly rather than round-tripped through Gson, so the
                                // call's declared body type must be ContestData.
                                contestData = (ContestData) response.body();
                                ContestView activeContest = null;
                                // If several contests are Active or Pending, the first one in the
                                // list is used. Any Complete contest marks the tab as having past
                                // contests and selects the button, so the next tap opens the
                                // filter dialog.
                                if (contestData.getItems() != null && contestData.getItems().size() > 0) {
                                    // For statuses Complete, Pending, Active in that order, the
                                    // Pending contest is chosen, and the Complete one sets the
                                    // button selected and hasPastContests to true.
                                    for (int i = 0; i < contestData.getItems().size(); i++) {
                                        ContestView contest = contestData.getItems().get(i);
                                        if (contest.getStatus() == ContestStatus.Active ||
                                                contest.getStatus() == ContestStatus.Pending) {
                                            if (activeContest == null) activeContest = contest;
                                        }else if (contest.getStatus() == ContestStatus.Complete){
                                            contestsBtn.setSelected(true);
                                            hasPastContests = true;
                                        }
                                    }
                                }
                                // A null here, meaning no Active or Pending contest, makes
                                // getContestStats show the empty contest section without a
                                // request.
                                initContest(activeContest);
                            } else {
                                JSONObject jObjError = new JSONObject(String.valueOf(response.errorBody().string()));
                                if (jObjError.has("message")) {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jObjError.getString("message"));
                                } else {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                }

                                initContest(null);
                                skillsBtn.setEnabled(true);
                                statsBtn.setEnabled(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // Runs off the main thread and dereferences the parent fragment's team
                        // without a null check.
                        return api.listContests(MyTeamInfoFragment.getInstance().myTeamItems.getHrefId()).execute();
                    }
                });
            }
        });

    }

    /**
     * A null href builds a placeholder. Its section adapter gets a null contest and an empty
     * LeaderBoardAdapter, and the tabs are re-enabled with no request. Otherwise it fetches href +
     * "/stats", attaches the result to selectedContest, starts the first leaderboard page and
     * installs the contest section.
     */
    private void getContestStats(final String href) {
        if (href == null){
            showHideProgressBar(false);
            List<CoachSectionsAdapter.Section> sections =
                    new ArrayList<CoachSectionsAdapter.Section>();

            sections.add(new CoachSectionsAdapter.Section(0, ""));
            //Sections
            CoachSectionsAdapter.Section[] dummy = new CoachSectionsAdapter.Section[0];
            CoachSectionsAdapter mSectionedAdapter = new
                    CoachSectionsAdapter(getActivity(), R.layout.coach_section_contests,
                    MyTeamInfoFragment.getInstance().myTeamItems,
                    null,
                    new LeaderBoardAdapter(getActivity(), MyTeamInfoFragment.getInstance().userMain),
                    CoachMyTeamsInfoFragmentOne.this,
                    ViewState.CONTESTS);

            mSectionedAdapter.setSections(sections.toArray(dummy));

            mRecyclerView.setAdapter(mSectionedAdapter);
            statsBtn.setEnabled(true);
            skillsBtn.setEnabled(true);
            return;
        }

        api.checkInternet(new Runnable() {
            @Override
            public void run() {

                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {

                    @Override
                    public void onError(Exception e) {
                        statsBtn.setEnabled(true);
                        skillsBtn.setEnabled(true);
                        try{
                            showHideProgressBar(false);
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(),  e.getMessage() + "");
                        }catch (Exception ex){
                            e.printStackTrace();
                        }


                    }


                    @Override
                    public void onComplete(Object result) {
                        statsBtn.setEnabled(true);
                        skillsBtn.setEnabled(true);
                        try {
                            Response response = (Response) result;
                            showHideProgressBar(false);
                            if (response.code() == 200 || response.code() == 201){
                                ContestStats stats = new Gson().fromJson(new Gson().toJson(response.body()), ContestStats.class);
                                // selectedContest is the same object passed to the section adapter
                                // below, so the stats travel with it.
                                selectedContest.setStats(stats);
                                /* Display leaderBoard of selected contest*/
                                leaderBoardAdapter = new LeaderBoardAdapter(getActivity(), MyTeamInfoFragment.getInstance().userMain);
                                leaderBoardAdapter.setIsHighlight(false);
                                leaderBoardAdapter.SetOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        try{
                                            ArrayList<PlayerLeaderBoardData> items = leaderBoardAdapter.getItems().getItems();
                                            // Adapter position 1 is treated as the first
                                            // leaderboard entry, so position 3 reads the third
                                            // item at index 2.
                                            String userId = items.get(position - 1).getUser().getUserId();
                                            // Tapping one's own row replaces the container with
                                            // profile settings; another user's row is added on top
                                            // with that user's id and username.
                                            if (!MyTeamInfoFragment.getInstance().userMain.getUserId().equalsIgnoreCase(userId)){
                                                Bundle bundle = new Bundle();
                                                bundle.putString("userid", userId);
                                                bundle.putString("username", leaderBoardAdapter.getItems().getItems().get(position - 1).getUser().getUsername());
                                                BaseFragmentUtil.addFragment(R.id.container, getActivity().getSupportFragmentManager(), LeaderBoardUserInfoFragment.newInstance(bundle));
                                            }else{
                                                BaseFragmentUtil.replaceFragment(R.id.container, getActivity().getSupportFragmentManager(), ProfileSettingsFragment.newInstance(null));

                                            }
                                        }catch (Exception e){

                                        }
                                    }
                                });
                                // Leaderboard paging goes straight to getLeaderboard, not to this
                                // fragment's loadMore, so thereIsRequestInBackground does not gate
                                // it. A null next href is ignored.
                                leaderBoardAdapter.setLoadMoreListener(new LoadMoreItemsInTheList() {
                                    @Override
                                    public void loadMore(String nextHref) {
                                        if(nextHref != null) {
                                            leaderBoardAdapter.showLoading(true);
                                            getLeaderboard(filterOptions, nextHref);
                                        }
                                    }
                                });

                                // The empty href asks for the first page with filterOptions. The
                                // result arrives later on this same leaderBoardAdapter object,
                                // after it has been installed below.
                                getLeaderboard(filterOptions, "");
                                List<CoachSectionsAdapter.Section> sections =
                                        new ArrayList<CoachSectionsAdapter.Section>();
                                sections.add(new CoachSectionsAdapter.Section(0, ""));
                                //Sections
                                CoachSectionsAdapter.Section[] dummy = new CoachSectionsAdapter.Section[0];
                                CoachSectionsAdapter mSectionedAdapter = new
                                        CoachSectionsAdapter(getActivity(), R.layout.coach_section_contests,
                                        MyTeamInfoFragment.getInstance().myTeamItems,
                                        selectedContest,
                                        leaderBoardAdapter,
                                        CoachMyTeamsInfoFragmentOne.this,
                                        ViewState.CONTESTS);

                                mSectionedAdapter.setSections(sections.toArray(dummy));

                                mRecyclerView.setAdapter(mSectionedAdapter);

                            } else{
                                JSONObject jObjError = new JSONObject(String.valueOf(response.errorBody().string()));
                                if(jObjError.has("message")) {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jObjError.getString("message"));
                                }else{
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getNextHref(href + "/stats").execute();
                    }
                });
            }
        });

    }

    /**
     * Clears the list, records the contest and switches the state to CONTESTS. It disables stats
     * and skills; getContestStats turns them back on once it has finished or found nothing to
     * load. The arrow only appears when a past contest has been seen.
     */
    private void initContest(ContestView activeContest){
        statsBtn.setEnabled(false);
        skillsBtn.setEnabled(false);
        //clean up recyclerView
        mRecyclerView.setAdapter(null);
        selectedContest = activeContest;
        if (hasPastContests)
        contestsBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow_blue, 0);
        currentViewState = ViewState.CONTESTS.toString();
        // HashMap accepts null values, so with no contest the filter entry is stored as null
        // rather than removed.
        filterOptions.put(Constants.LEADERBOARD_CONTEST_FILTER, selectedContest != null ? selectedContest.getHref() : null) ;
        getContestStats(selectedContest != null ? selectedContest.getHref() : null);
    }

    /**
     * An empty href requests the first page with the given options, and any other href follows a
     * next-page link; href must not be null. On failure the adapter shows a timeout row whose tap
     * repeats the same call. A page with no items leaves the adapter's data untouched. The
     * progress bar is hidden whenever a response or error is handled.
     */
    public void getLeaderboard(final HashMap<String, String> options, final String href){
        showHideProgressBar(true);

        api.checkInternet(new Runnable() {
            @Override
            public void run() {

                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {

                    @Override
                    public void onError(Exception e) {
                        try{
                            e.printStackTrace();
                            leaderBoardAdapter.showMessage(TimeoutMessageType.TIMEOUT, href, view -> {
                                getLeaderboard(options, href);
                            });
                            showHideProgressBar(false);


                            Log.d("comp", "err");
                        }catch (Exception ex){
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onComplete(Object result) {
                        try {
                            showHideProgressBar(false);
                            Response response = (Response) result;
                            // A non-200/201 code only hides the loading row and shows the generic
                            // message; the server's error text is not read.
                            if (response.code() != 200 && response.code() != 201) {
                                leaderBoardAdapter.showLoading(false);
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                return;
                            }
                            leaderboardList = new Gson().fromJson(new Gson().toJson(response.body()), PlayerLeaderBoardItem.class);

                            if(leaderboardList.getItems() != null && leaderboardList.getItems().size() > 0) {
                                leaderBoardAdapter.setItems(leaderboardList, null);
                            }

                            leaderBoardAdapter.showLoading(false);

                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        if(href.isEmpty()) {
                            return api.getLeaderBoardFilter(options).execute();
                        }else {
                            return api.getNextHref(href).execute();
                        }
                    }
                });
            }
        });

    }

    /**
     * Replaces the team's members with the page at href and rebuilds the stats list. Skills and
     * contests are re-enabled on every handled outcome, since the stats tap and refresh left them
     * off.
     */
    public void getAllPlayers(final String href){
        if (href == null){
            return;
        }

        api.checkInternet(new Runnable() {
            @Override
            public void run() {

                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {

                    @Override
                    public void onError(Exception e) {
                        try{
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(),  e.getMessage() + "");
                            skillsBtn.setEnabled(true);
                            contestsBtn.setEnabled(true);

                            Log.d("comp", "err");
                        }catch (Exception ex){
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onComplete(Object result) {
                        try {
                            Response response = (Response) result;

                            skillsBtn.setEnabled(true);
                            contestsBtn.setEnabled(true);
                            if (response.code() != 200 && response.code() != 201) {
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                return;
                            }
                            // Only the members are replaced; the team details from getTeamStats
                            // stay as they were.
                            myTeamItems.setMembers(new Gson().fromJson(new Gson().toJson(response.body()), UserItemsModel.class));
                            mAdapter = new CoachMyTeamsInfoAdapter1(getActivity(), myTeamItems.getMembers(), false, myTeamItems, CoachMyTeamsInfoFragmentOne.this);
                            try{
                                // A sort failure is only logged, so the list still shows, in
                                // server order.
                                mAdapter.sortTeamMembersByTime(statsStateAtTheMoment);

                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            List<CoachSectionsAdapter.Section> sections =
                                    new ArrayList<CoachSectionsAdapter.Section>();
                            sections.add(new CoachSectionsAdapter.Section(0, "Active Players"));
                            sections.add(new CoachSectionsAdapter.Section(0, "Inactive This Week"));
                            //Sections
                            CoachSectionsAdapter.Section[] dummy = new CoachSectionsAdapter.Section[sections.size()];

                            CoachSectionsAdapter mSectionedAdapter = new
                                    CoachSectionsAdapter(getActivity(), R.layout.coach_section_my_team, R.id.section_text, mAdapter, myTeamItems, CoachMyTeamsInfoFragmentOne.this, statsStateAtTheMoment, ViewState.STATS);

                            mSectionedAdapter.setSections(sections.toArray(dummy));

                            mRecyclerView.setAdapter(mSectionedAdapter);


                        }catch (Exception e){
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
     * Reloads the current tab after asking the team list fragment to refresh. The swipe spinner is
     * cleared as soon as the reload starts, and the bottom progress bar shows the wait instead.
     * For stats it also repeats the button styling of a stats tap. The parent fragment and its
     * team must exist, as their hrefs are read without checks.
     */
    public void refreshRecyclerView(){
        if(CoachMyTeamsFragment1.getInstance() != null){
            CoachMyTeamsFragment1.getInstance().refreshRecyclerView();
        }
        if(currentViewState.equals(ViewState.STATS.toString())){

            getTeamStats(MyTeamInfoFragment.getInstance().myTeamItems.getHref());
            mSwipeRefreshLayout.setRefreshing(false);

            skillsBtn.setEnabled(false);
            contestsBtn.setEnabled(false);

            statsBtn.setTextColor(getResources().getColor(R.color.primaryColor));
            skillsBtn.setTextColor(getResources().getColor(R.color.darker_gray));
            contestsBtn.setTextColor(getResources().getColor(R.color.darker_gray));
            contestsBtn.setSelected(false);
            contestsBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }else if(currentViewState.equals(ViewState.SKILLS.toString())){
            getTeamSkills(MyTeamInfoFragment.getInstance().myTeamItems.getHrefId());
            mSwipeRefreshLayout.setRefreshing(false);
        }else if(currentViewState.equals(ViewState.CONTESTS.toString())){
            mSwipeRefreshLayout.setRefreshing(false);
            getTeamContests();
        }

    }

    /**
     * Does nothing once the fragment is detached. An exception, such as progressBar having been
     * set to null by unbind, is only logged.
     */
    public void showHideProgressBar(boolean show) {
        if (getActivity() != null) {
            try {
                if (show) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Pages the stats members or skills at nextHref. The current tab's adapter shows a loading
     * row, and the next page is appended to the data already shown. The flag makes any call while
     * a request is pending return at once.
     */
    @Override
    public void loadMore(final String nextHref) {
        if(!thereIsRequestInBackground) {
            thereIsRequestInBackground = true;
            if(currentViewState.equals(ViewState.STATS.toString())){
                mAdapter.showLoading(true);
            }else if(currentViewState.equals(ViewState.SKILLS.toString())){
                mAdapterSkills.showLoading(true);
            }
            if (nextHref != null) {
                // Uses the instance worker built in onCreateView, unlike the other loaders.
                bgWorker.run(new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try{
                            e.printStackTrace();
                            if(currentViewState.equals(ViewState.STATS.toString())){

                                // Tapping the timeout row clears the guard and calls loadMore
                                // again with the same href.
                                mAdapter.showMessage(TimeoutMessageType.TIMEOUT, nextHref, view -> {
                                    thereIsRequestInBackground = false;
                                    loadMore(nextHref);
                                });
                            }else if(currentViewState.equals(ViewState.SKILLS.toString())){
                                mAdapterSkills.showMessage(TimeoutMessageType.TIMEOUT, nextHref, view -> {
                                    thereIsRequestInBackground = false;
                                    loadMore(nextHref);
                                });
                            }

                        }catch (Exception ex){
                        }
                    }
                    @Override
                    public void onComplete(Object result) {
                        // The guard is cleared below only inside this check, so a null result
                        // keeps further paging blocked.
                        if (result != null) {
                            try {
                                Response response = (Response) result;
                                // Only 200 counts as a page here; 400 shows the server message and
                                // any other code shows the generic one.
                                if (response.code() == 200){
                                    if(currentViewState.equals(ViewState.STATS.toString())){

                                        // With 20 members loaded and a 20-member page, the list
                                        // grows to 40 and the page info moves to the new page. The
                                        // section adapter already on screen is refreshed in place,
                                        // so it must be a CoachSectionsAdapter, which is true in
                                        // the stats tab.
                                        UserItemsModel tempPlayers = new Gson().fromJson(new Gson().toJson(response.body()), UserItemsModel.class);
                                        myTeamItems.getMembers().setPage(tempPlayers.getPage());
                                        myTeamItems.getMembers().getItems().addAll(tempPlayers.getItems());
                                        mAdapter.playersData = myTeamItems.getMembers();
                                        List<CoachSectionsAdapter.Section> sections =
                                                new ArrayList<CoachSectionsAdapter.Section>();
                                        sections.add(new CoachSectionsAdapter.Section(0, "Active Players"));
                                        sections.add(new CoachSectionsAdapter.Section(0, "Inactive This Week"));
                                        //Sections
                                        CoachSectionsAdapter.Section[] dummy = new CoachSectionsAdapter.Section[sections.size()];

                                        //Add your adapter to the sectionAdapter
                                        ((CoachSectionsAdapter)mRecyclerView.getAdapter()).refreshAdapter(getActivity(), R.layout.coach_section_my_team, R.id.section_text, mAdapter, myTeamItems, CoachMyTeamsInfoFragmentOne.this, statsStateAtTheMoment);

                                        ((CoachSectionsAdapter)mRecyclerView.getAdapter()).setSections(sections.toArray(dummy));

                                        mAdapter.showLoading(false);
                                    } else if(currentViewState.equals(ViewState.SKILLS.toString())){

                                        PathSkillsModel pathSkill = new Gson().fromJson(new Gson().toJson(response.body()), PathSkillsModel.class);


                                        // The adapter holds myTeamSkills itself, so changeItems
                                        // appends the newly fetched page to it once.
                                        mAdapterSkills.changeItems(pathSkill);
                                        mAdapterSkills.showLoading(false);
                                    }
                                } else if (response.code() == 400) {
                                    //error, just show error
                                    JSONObject jObjError = new JSONObject(String.valueOf(response.errorBody().string()));
                                    if(jObjError.has("message")) {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jObjError.getString("message"));
                                    }else{
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                    }
                                } else {
                                    //error
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Cleared after any handled response, success or error, so the next
                            // scroll can ask again.
                            thereIsRequestInBackground = false;
                        }
                    }
                    @Override
                    public Object backgroundTask() throws IOException {
                        return api.getNextHref(nextHref).execute();
                    }
                });


            }
        }
    }

    /**
     * Each stats period pairs with the StatsStateFilter name at the same position; onStatsChange
     * keeps the two in step.
     */
    private enum StatsState{
        THISWEEK,
        THISMONTH,
        ALLTIME,
    }
    private enum StatsStateFilter{
        ActiveThisWeek,
        ActiveThisMonth,
        ActiveAllTime
    }

    /**
     * ALLTIME and THISMONTH select their own pair, and any other value, null included, falls back
     * to this week. THISMONTH gives "ActiveThisMonth" and "THISMONTH". The refresh then reloads
     * the current tab, and the stats tab reloads with the new orderBy.
     */
    @Override
    public void onStatsChange(String filter) {
        if (StatsState.ALLTIME.toString().equals(filter)){
            statsStateFilterAtTheMoment = StatsStateFilter.ActiveAllTime.toString();
            statsStateAtTheMoment = StatsState.ALLTIME.toString();
        }else if (StatsState.THISMONTH.toString().equals(filter)){
            statsStateFilterAtTheMoment = StatsStateFilter.ActiveThisMonth.toString();
            statsStateAtTheMoment = StatsState.THISMONTH.toString();
        }else{
            statsStateFilterAtTheMoment = StatsStateFilter.ActiveThisWeek.toString();
            statsStateAtTheMoment = StatsState.THISWEEK.toString();
        }
        refreshRecyclerView();
    }

    /**
     * Called by the filter dialog with the chosen contest. initContest clears the list and loads
     * that contest's stats and leaderboard.
     */
    @Override
    public void onContestSelect(ContestView contest) {
        showHideProgressBar(true);
        initContest(contest);

    }
}
