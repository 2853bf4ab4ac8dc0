/*
 * Shows a ranked player list with filter chips, a "my position" panel that pages around the
 * highlighted player, and pickers for leaderboard, team, age and gender. Every filter change edits
 * the shared filterOptions map and then calls updateFilterOptions. That method clears the paging
 * state and starts putFilter for the main list and, for non-coach roles, putHighlightFilter for
 * the rows around the player. Both requests run on BackgroundWorker, abort the earlier request of
 * their own kind, map the body with a Gson round trip and page on through hrefs taken from each
 * response. Team lists, contest lists and contest stats use enqueued Retrofit calls. initFilters
 * sets the chip tags that the click handlers cast to int, so it runs before any chip can be
 * clicked.
 */
package solderel.topya.Modules.player.leaderboard;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import solderel.topya.Model.Filter.FilterItem;
import solderel.topya.Model.Filter.FilterObject;
import solderel.topya.Model.Filter.FilterType;
import solderel.topya.Model.Leaderboards.Contest.ContestData;
import solderel.topya.Model.Leaderboards.Contest.ContestLeaderboard;
import solderel.topya.Model.Leaderboards.Contest.ContestModel;
import solderel.topya.Model.Leaderboards.Contest.ContestPeriods;
import solderel.topya.Model.Leaderboards.Contest.ContestStatus;
import solderel.topya.Model.Leaderboards.Contest.stats.ContestStats;
import solderel.topya.Model.Leaderboards.PlayerLeaderBoardItem;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.player.profile.ProfileSettingsFragment;
import solderel.topya.R;
import solderel.topya.api.Constants;
import solderel.topya.api.RestApi;
import solderel.topya.components.footerAdapter.TimeoutMessageType;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.dialogs.ListDialogFragment;
import solderel.topya.listeners.EndlessScrollListener;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.Gender;

public class LeaderBoardFragment extends Fragment {

    @BindView(R.id.mToolbar)
    public ToolbarModule mToolbar;

    @BindView(R.id.totalRaised)
    public TextView totalRaised;

    @BindView(R.id.iconPoints)
    public ImageView iconPoints;
    @BindView(R.id.iconDollarMedal)
    public ImageView iconDollarMedal;

    @BindView(R.id.filterTxt)
    public TextView filterTxt;

    @BindView(R.id.filterOverall)
    public TextView filterOverall;

    @BindView(R.id.filterThisWeek)
    public TextView filterThisWeek;

    @BindView(R.id.filterThisMonth)
    public TextView filterThisMonth;

    @BindView(R.id.filterAllTime)
    public TextView filterAllTime;

    @BindView(R.id.filterLastWeek)
    public TextView filterLastWeek;

    @BindView(R.id.filterLastMonth)
    public TextView filterLastMonth;

    @BindView(R.id.filterAge)
    public TextView filterMyAge;

    @BindView(R.id.filterGender)
    public TextView filterGender;

    @BindView(R.id.filterTeam)
    public TextView filterMyTeam;

    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;

    @BindView(R.id.layFilters)
    public LinearLayout layFilters;

    @BindView(R.id.layFilterRowOne)
    public LinearLayout layFilterRowOne;

    @BindView(R.id.layFilterRowTwo)
    public LinearLayout layFilterRowTwo;

    @BindView(R.id.listMyPosition)
    public RecyclerView listMyPosition;

    @BindView(R.id.layMyPosition)
    public LinearLayout layMyPosition;


    @BindView(R.id.showMyPositionListBtn)
    public LinearLayout showMyPositionListBtn;


    @BindView(R.id.layGlobalPosition)
    public RelativeLayout layGlobalPosition;

    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;

    @BindView(R.id.txtNoResults)
    public TextView txtNoResults;

    private LinearLayout.LayoutParams myPositionListParams;
    /**
     * mAdapter feeds the main list. mAdapterMyPosition feeds the expanded, pageable panel around
     * the highlighted player. mAdapterMyPositionFixed holds only the first highlight page, for the
     * compact panel.
     */
    private LeaderBoardAdapter mAdapter,mAdapterMyPosition,mAdapterMyPositionFixed;
    private EndlessScrollListener scrollListener, scrollListenerHighlight;
    private View.OnClickListener filterClick;
    private Unbinder unbinder;
    private String role;
    private RestApi api;
    /**
     * worker and workerHighlight hold the running request of each kind, so that a new request can
     * abort the old one. Each is set back to null when its request completes.
     */
    private BackgroundWorker.TaskHandler leaderboardTask;
    private BackgroundWorker worker, workerHighlight;
    /**
     * Set while a contests page request is in flight; the leaderboard dialog's loadMore starts no
     * new request while it is true, and the callbacks clear it on success or failure.
     */
    private boolean thereIsRequestInBackgraund = false;
    /**
     * The same guard for team list requests, checked by the teams dialog's loadMore.
     */
    private boolean thereIsTeamsRequestInBackgraund;
    /**
     * The query sent by putFilter. putHighlightFilter sends a copy with the highlight key added,
     * so that key never stays in this map.
     */
    private HashMap<String, String> filterOptions;
    /**
     * userKid is set only when the arguments carry "player_href". It then replaces userMain as the
     * highlighted player and as the user marked by the pageable panel's adapter.
     */
    public User userMain,userKid;
    /**
     * isTeamsLoaded becomes true after the first team list for the current leaderboard arrives,
     * and it is cleared when another leaderboard is picked. hasMultipleTeams decides whether the
     * team chip opens a picker or toggles the single team.
     */
    private boolean isTeamsLoaded = false, hasMultipleTeams;
    private FilterItem selectedTeam, selectedLeaderboard;
    private FilterObject teams;
    private Call<Object> contestsCall, cotestStatus, teamsCall;
    private ContestData contest;
    private ContestModel contests;
    /**
     * leaderboardList is the last main-list page and leadeboardHighlightList the last downward
     * highlight page. leadeboardHighlightTopList is the last upward page, seeded from the first
     * highlight page, and its prevHref drives upward paging. leadeboardHighlightInitialList is a
     * copy of the first highlight page for the compact panel.
     */
    private PlayerLeaderBoardItem leaderboardList, leadeboardHighlightList, leadeboardHighlightTopList, leadeboardHighlightInitialList;
    private Bundle args;
    private ListDialogFragment dialogFragment;
    /**
     * Set once highlight paging has reached the first or last page, so the scroll listener stops
     * reading hrefs from the stored pages.
     */
    private boolean isLatestTop = false, isLatestBottom = false;
    /**
     * Hrefs of the next highlight page above and below. null means either not yet read or no more
     * pages, and isLatestTop and isLatestBottom tell these two cases apart.
     */
    private String prevHref,nextHref;

    /**
     * Holds the last instance built by newInstance, which getInstance returns; each newInstance
     * call replaces it.
     */
    private static LeaderBoardFragment fragment;

    public static LeaderBoardFragment newInstance(Bundle bundle) {
        fragment = new LeaderBoardFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static LeaderBoardFragment getInstance() {
        return fragment;
    }



    public LeaderBoardFragment() {
        // The map lives as long as the fragment object; onCreateView and the handlers only clear
        // and refill it.
        filterOptions = new HashMap<>();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = inflater.inflate(R.layout.leaderboard_activity, container, false);
        unbinder = ButterKnife.bind(this, v);

        userMain = PreferencesManager.getInstance(getActivity()).getUser();
        // Falls back to an empty Bundle, so the containsKey checks below never run on null.
        args = getArguments() == null ? new Bundle() : getArguments();
        role = PreferencesManager.getInstance(getActivity()).getUserRole();

        // Contest mode keeps only the my-position panel in use: the toolbar, leaderboard picker,
        // main list and expand button are hidden.
        if (args.containsKey("contest")) {
            contest = (ContestData) args.getSerializable("contest");
            mToolbar.setVisibility(View.GONE);
            filterTxt.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            showMyPositionListBtn.setVisibility(View.GONE);
            if(args.containsKey("player_href")){
                // Only the href is set on this User; putHighlightFilter sends that href as the
                // highlight value.
                userKid = new User();
                userKid.setHref(args.getString("player_href"));
            }
        } else {
            // Outside contest mode the fragment owns the toolbar title and the bottom navigation.
            mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.LEADERBOARD);
            mToolbar.setTitle("LEADERBOARDS");
            BaseFragmentUtil.updateBottomNavigation(getActivity(), this, 0);
        }

        api = new RestApi(getActivity());

        // One listener serves every filter chip and switches on the clicked view's id. Each case
        // edits filterOptions and then reloads through updateFilterOptions, except when a row-two
        // chip is already selected.
        filterClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dates are sent as month-day-year, in the device's default time zone and locale
                // calendar.
                @SuppressLint("SimpleDateFormat")
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
                switch (view.getId()) {

                    case R.id.filterOverall:
                        // initFilters resets every chip and removes the date keys. The map is then
                        // cleared down to the leaderboard's own key, so age, gender, team and date
                        // filters all go away together.
                        initFilters();
                        filterOptions.clear();
                        filterOptions.put(selectedLeaderboard.getFilterKey(), selectedLeaderboard.getFilterValue());
                        updateFilterOptions();
                        break;

                    case R.id.filterAge:
                        // Coaches pick an age or age range from a dialog. Players only toggle
                        // their own age on and off.
                        if (role.equalsIgnoreCase("coach")) {
                            showAgesDialog();
                        } else {
                            if (switchColor(filterMyAge)) {
                                filterOptions.put(Constants.FILTER_BY_AGE, userMain.getAge() + "");
                            } else {
                                filterOptions.remove(Constants.FILTER_BY_AGE);
                            }
                            updateFilterOptions();
                        }
                        break;

                    case R.id.filterGender:

                        // Coaches pick from a dialog. Players toggle a filter on the enum name of
                        // their own gender.
                        if (role.equalsIgnoreCase("coach")) {
                            showGenderDialog();
                        } else {
                            if (switchColor(filterGender)) {
                                filterOptions.put(Constants.FILTER_BY_GENDER, userMain.getGender().name());
                            } else {
                                filterOptions.remove(Constants.FILTER_BY_GENDER);
                            }
                            updateFilterOptions();
                        }
                        break;


                    case R.id.filterTeam:
                        // With several teams the chip opens a picker. teams is cleared so that the
                        // picker's first loadMore fetches the team list from its first page. With
                        // one team, the chip toggles the selectedTeam href set by
                        // populateTeamsFilter.
                        if (hasMultipleTeams) {
                            teams = null;
                            ArrayList<FilterItem> filterList = new ArrayList<>();
                            showTeamsDialog(filterList);
                        } else {
                            if (switchColor(filterMyTeam)) {
                                filterOptions.put(Constants.FILTER_TEAMHREF, selectedTeam.getHref());
                            } else {
                                filterOptions.remove(Constants.FILTER_TEAMHREF);
                            }
                            updateFilterOptions();
                        }
                        break;


                    case R.id.filterThisWeek:

                        // Row-two chips carry tag 1 while selected. A click on an unselected chip
                        // writes its range and reloads, and selectRowTwoFilter then highlights it.
                        // A click on the selected chip skips this block, and selectRowTwoFilter
                        // clears the range, falls back to All time and reloads.
                        if (view.getTag() != null && (int) view.getTag() != 1) {
                            Calendar calendar = Calendar.getInstance();
                            // The week starts on the locale's first day of week. The end date is
                            // that day plus 6, its last day, as the month ranges end. For example, a
                            // Sunday-first locale on Wednesday the 10th gives Sunday the 7th to
                            // Saturday the 13th.
                            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
                            filterOptions.put(Constants.FILTER_START_DATE, sdf.format(calendar.getTime()));
                            calendar.add(Calendar.DATE, 6);
                            filterOptions.put(Constants.FILTER_END_DATE, sdf.format(calendar.getTime()));
                            updateFilterOptions();
                        }
                        selectRowTwoFilter(filterThisWeek, true);
                        break;

                    case R.id.filterThisMonth:

                        if (view.getTag() != null && (int) view.getTag() != 1) {
                            Calendar calendar1 = Calendar.getInstance();
                            // The month runs from the 1st to the 1st plus the month's length minus
                            // one. For a 30-day month, the 1st plus 29 days gives the 30th.
                            int maxMonthDay1 = calendar1.getActualMaximum(Calendar.DAY_OF_MONTH);
                            calendar1.set(Calendar.DAY_OF_MONTH, 1);
                            filterOptions.put(Constants.FILTER_START_DATE, sdf.format(calendar1.getTime()));
                            calendar1.add(Calendar.DATE, maxMonthDay1 - 1);
                            filterOptions.put(Constants.FILTER_END_DATE, sdf.format(calendar1.getTime()));
                            updateFilterOptions();
                        }
                        selectRowTwoFilter(filterThisMonth, true);
                        break;

                    case R.id.filterLastWeek:

                        if (view.getTag() != null && (int) view.getTag() != 1) {
                            Calendar calendar2 = Calendar.getInstance();
                            // The end date is the day before the current week and the start is 6
                            // days before that, so "last week" and "this week" don't overlap.
                            calendar2.set(Calendar.DAY_OF_WEEK, calendar2.getFirstDayOfWeek());
                            calendar2.add(Calendar.DATE, -1);
                            filterOptions.put(Constants.FILTER_END_DATE, sdf.format(calendar2.getTime()));
                            calendar2.add(Calendar.DATE, -6);
                            filterOptions.put(Constants.FILTER_START_DATE, sdf.format(calendar2.getTime()));
                            updateFilterOptions();
                        }
                        selectRowTwoFilter(filterLastWeek, true);
                        break;


                    case R.id.filterLastMonth:

                        if (view.getTag() != null && (int) view.getTag() != 1) {
                            Calendar calendar3 = Calendar.getInstance();
                            // Calendar is lenient by default, so day 0 rolls back to the last day
                            // of the previous month. getActualMaximum then reads that month's
                            // length. For a 28-day previous month, day 0 gives the 28th, and
                            // adding -(28 - 1) lands on its 1st.
                            calendar3.set(Calendar.DAY_OF_MONTH, 0);
                            filterOptions.put(Constants.FILTER_END_DATE, sdf.format(calendar3.getTime()));
                            calendar3.add(Calendar.DATE, -(calendar3.getActualMaximum(Calendar.DAY_OF_MONTH) - 1));
                            filterOptions.put(Constants.FILTER_START_DATE, sdf.format(calendar3.getTime()));
                            updateFilterOptions();
                        }
                        selectRowTwoFilter(filterLastMonth, true);
                        break;

                    case R.id.filterAllTime:

                        // All time acts only when it isn't already selected. It removes both date
                        // keys, so the server applies no date range.
                        if (view.getTag() != null && (int) view.getTag() != 1) {
                            selectRowTwoFilter(filterAllTime, true);
                            filterOptions.remove(Constants.FILTER_END_DATE);
                            filterOptions.remove(Constants.FILTER_START_DATE);
                            updateFilterOptions();
                        }
                        break;
                }
            }
        };

        // The panel starts hidden. putHighlightFilter shows it once a highlight response has rows.
        layMyPosition.setVisibility(View.GONE);
        showMyPositionListBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the global position row is visible, the panel expands into the pageable
                // list. Otherwise it collapses back to the stored compact height, with the
                // first-page adapter and nested scrolling off.
                if (layGlobalPosition.getVisibility() == View.VISIBLE) {
                    showMyPositionList();
                } else {
                    listMyPosition.setNestedScrollingEnabled(false);
                    layMyPosition.setLayoutParams(myPositionListParams);
                    layGlobalPosition.setVisibility(View.VISIBLE);
                    listMyPosition.setAdapter(mAdapterMyPositionFixed);
                }
            }
        });

        filterOverall.setOnClickListener(filterClick);
        filterMyAge.setOnClickListener(filterClick);
        filterGender.setOnClickListener(filterClick);
        filterMyTeam.setOnClickListener(filterClick);
        filterThisWeek.setOnClickListener(filterClick);
        filterThisMonth.setOnClickListener(filterClick);
        filterAllTime.setOnClickListener(filterClick);
        filterLastWeek.setOnClickListener(filterClick);
        filterLastMonth.setOnClickListener(filterClick);


        final ArrayList<FilterItem> filterItems = new ArrayList<>();

        filterTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is rebuilt on each click. contests is cleared so the dialog's loadMore
                // starts again from the first page of active contests.
                filterItems.clear();
                contests = null;
                filterItems.add(new FilterItem(Constants.FILTER_LEADERBOARD_GLOBAL, "/v2/Categories/", "", "Global Leaderboard", null, "", FilterType.GLOBAL));
                // The category entry's name is the app name with a fixed prefix removed, plus "
                // Leaderboard".
                filterItems.add(new FilterItem("", "", "", getString(R.string.app_name).replaceAll("TopYa! ","") + " Leaderboard", null, "", FilterType.CATEGORY));

                // The organisation entry is added only when the primary organisation and its club
                // both exist and the club isn't hidden from leaderboards.
                if(userMain.getPrimaryOrganization() != null &&
                   userMain.getPrimaryOrganization().getClub() != null &&
                   !userMain.getPrimaryOrganization().getClub().hideOnLeaderboard){
                    filterItems.add(new FilterItem(Constants.LEADERBOARD_FILTER_ORGHREF, userMain.getPrimaryOrganization().getHref(), "", userMain.getPrimaryOrganization().getName() + " Leaderboard", null, "", FilterType.ORGANISATION));
                }


                showLeaderboardsDialog(filterItems);
            }
        });


        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        leaderboardList = new PlayerLeaderBoardItem();
        mAdapter = new LeaderBoardAdapter(getActivity(), userMain);
        mAdapter.setIsHighlight(false);

        // The pageable panel marks userKid when one was passed. The main list and the compact
        // panel always mark userMain.
        mAdapterMyPosition = new LeaderBoardAdapter(getActivity(), userKid != null ? userKid : userMain);
        mAdapterMyPosition.setIsHighlight(true);
        mAdapterMyPositionFixed = new LeaderBoardAdapter(getActivity(), userMain);
        mAdapterMyPositionFixed.setIsHighlight(true);


        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // When an href is given, putFilter ignores the map and requests that href. A null nextHref
        // means the last page was loaded. Upward paging isn't used for the main list.
        scrollListener = new EndlessScrollListener((LinearLayoutManager) mLayoutManager, mRecyclerView) {
            @Override
            public void onLoadMore(int current_page, int totalItemsCount, RecyclerView view) {
                if (leaderboardList != null && leaderboardList.getPage().nextHref != null) {
                    putFilter(new HashMap<String, String>(), leaderboardList.getPage().nextHref, false, true);
                }
            }

            @Override
            public void onLoadTop(int current_page, int totalItemsCount, RecyclerView view) {

            }
        };
        mRecyclerView.addOnScrollListener(scrollListener);
        mRecyclerView.setAdapter(mAdapter);


        // A tap in any of the three lists opens that row's player through startActivityDetail,
        // which reads the row from the adapter of the list that was tapped.
        mAdapter.SetOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startActivityDetail(position,mAdapter);
            }
        });

        mAdapterMyPosition.SetOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startActivityDetail(position,mAdapterMyPosition);
            }
        });

        mAdapterMyPositionFixed.SetOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startActivityDetail(position,mAdapterMyPositionFixed);
            }
        });


        listMyPosition.setNestedScrollingEnabled(false);
        // Compact panel size: full width and wrapped height, until the first highlight page sets a
        // fixed height.
        myPositionListParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        listMyPosition.setHasFixedSize(false);
        RecyclerView.LayoutManager layoutManagerHighlight = new LinearLayoutManager(getActivity());
        listMyPosition.setLayoutManager(layoutManagerHighlight);


        // Highlight paging runs only while the panel is expanded, meaning the global row is gone.
        // When nextHref is null and the bottom hasn't been reached, it is read again from the last
        // downward page; prevHref is handled the same way from the last upward page.
        scrollListenerHighlight = new EndlessScrollListener((LinearLayoutManager) layoutManagerHighlight, listMyPosition) {
            @Override
            public void onLoadMore(int current_page, int totalItemsCount, RecyclerView view) {
                if (layGlobalPosition.getVisibility() == View.GONE) {
                    if (leadeboardHighlightList != null && nextHref == null && !isLatestBottom) {
                        nextHref = leadeboardHighlightList.getPage().nextHref;
                    }
                    if (leadeboardHighlightList != null && nextHref != null) {
                        mAdapterMyPosition.showLoading(true);
                        putHighlightFilter(new HashMap<String, String>(), nextHref, false);
                    }
                }
            }

            @Override
            public void onLoadTop(int current_page, int totalItemsCount, RecyclerView view) {
                if (leadeboardHighlightTopList != null && prevHref == null && !isLatestTop) {
                    prevHref = leadeboardHighlightTopList.getPage().prevHref;
                }
                if (layGlobalPosition.getVisibility() == View.GONE) {
                    if (leadeboardHighlightTopList != null && prevHref != null) {
                        // true marks an upward request, so its page is prepended through
                        // setPrevItems instead of replacing the list.
                        putHighlightFilter(new HashMap<String, String>(), prevHref, true);
                    }
                }
            }
        };
        listMyPosition.addOnScrollListener(scrollListenerHighlight);
        listMyPosition.setAdapter(mAdapterMyPosition);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads with every chip back on Overall and All time, and only the
                // leaderboard key left in the map.
                mSwipeRefreshLayout.setRefreshing(true);
                filterOptions.clear();
                filterOptions.put(selectedLeaderboard.getFilterKey(), selectedLeaderboard.getFilterValue());
                initFilters();
                updateFilterOptions();
            }
        });

        if (contest != null) {
            // A passed contest becomes a FUNDRAISING-typed item that carries the contest, so
            // initFilters takes its fundraising branch.
            selectedLeaderboard = new FilterItem(Constants.LEADERBOARD_CONTEST_FILTER, contest.getHref(), "", "", null, "", FilterType.FUNDRAISING);
            selectedLeaderboard.setContest(contest);
        } else {
            selectedLeaderboard = new FilterItem(Constants.FILTER_LEADERBOARD_GLOBAL, "/v2/Categories/", "", "Global Leaderboard", null, "", FilterType.GLOBAL);
        }

        // A coach's saved choice overrides even a passed contest. A player's saved choice is used
        // only outside contest mode.
        if (role.equalsIgnoreCase("coach")) {
            if (PreferencesManager.getInstance(getActivity()).hasSelectedFilterForCoach(userMain.getUsername())) {
                selectedLeaderboard = PreferencesManager.getInstance(getActivity()).getSelectedFilterForCoach(userMain.getUsername());
            }
        } else {
            if (contest == null) {
                if (PreferencesManager.getInstance(getActivity()).hasSelectedFilterForPlayer(userMain.getUsername())) {
                    selectedLeaderboard = PreferencesManager.getInstance(getActivity()).getSelectedFilterForPlayer(userMain.getUsername());
                }
            }
        }

        // The map starts from the chosen leaderboard's key and value. initFilters then sets the
        // chips, and updateFilterOptions sends the first requests.
        filterOptions.put(selectedLeaderboard.getFilterKey(), selectedLeaderboard.getFilterValue());
        filterTxt.setText(selectedLeaderboard.toString().toUpperCase());
        initFilters();
        updateFilterOptions();

        // The team chip stays disabled and grey until populateTeamsFilter, called after the first
        // main page arrives, reports the user's teams.
        filterMyTeam.setEnabled(false);
        filterMyTeam.setTextColor(getResources().getColor(R.color.light_gray));

        return v;
    }

    /**
     * Expands the panel to fill its parent, with nested scrolling on and the pageable adapter. Its
     * scroll state is reset only while no upward page href is known. It then scrolls to one less
     * than the adapter's getMyPosition value.
     */
    private void showMyPositionList() {
        layGlobalPosition.setVisibility(View.GONE);
        listMyPosition.setAdapter(mAdapterMyPosition);
        if (prevHref == null) {
            scrollListenerHighlight.resetState();
        }
        listMyPosition.scrollToPosition(mAdapterMyPosition.getMyPosition() - 1);
        listMyPosition.setNestedScrollingEnabled(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layMyPosition.setLayoutParams(params);
    }

    //init filters based on leaderboard type
    private void initFilters() {
        // Fundraising hides all three filter rows. The points icon depends on the pledge-per-point
        // setting. The total raised row is filled from the contest stats only when the leaderboard
        // config enables the total pledge amount.
        if (selectedLeaderboard.getFilterType() == FilterType.FUNDRAISING) {
            ContestLeaderboard leaderboard = selectedLeaderboard.getContest().getLeaderboards();
            layFilters.setVisibility(View.GONE);
            layFilterRowOne.setVisibility(View.GONE);
            layFilterRowTwo.setVisibility(View.GONE);
            iconDollarMedal.setImageResource(R.drawable.dollar_icon_leaderboard);

            ContestData selected = selectedLeaderboard.getContest();

            if (selected != null && selected.getFundraising().getConfig().isPledgePerPoint()) {
                iconPoints.setImageResource(R.drawable.new_points_grey);
            } else {
                iconPoints.setImageResource(R.drawable.leaderboard_gray_medal_filled);
            }

            if (leaderboard != null && leaderboard.getConfig() != null && leaderboard.getConfig().isTotalPledgeAmount()) {
                getContestStats(selectedLeaderboard.getContest().getHref());
                totalRaised.setVisibility(View.VISIBLE);
            }
        } else if (selectedLeaderboard.getFilterType() == FilterType.CONTEST) {
            layFilters.setVisibility(View.VISIBLE);

            iconDollarMedal.setImageResource(R.drawable.leaderboard_gray_medal_filled);
            iconPoints.setImageResource(R.drawable.new_points_grey);
            totalRaised.setVisibility(View.GONE);

            ContestLeaderboard leaderboard = selectedLeaderboard.getContest().getLeaderboards();

            if (leaderboard == null) {
                layFilterRowOne.setVisibility(View.GONE);
                layFilterRowTwo.setVisibility(View.GONE);
            } else{
                // Row one is hidden when there is no config or when age, gender and teams are all
                // off. Otherwise only the enabled chips are shown.
                if (leaderboard.getConfig() == null || (!leaderboard.getConfig().isAge() && !leaderboard.getConfig().isGender() && !leaderboard.getConfig().isTeams())) {
                    layFilterRowOne.setVisibility(View.GONE);
                }
                else {
                    layFilterRowOne.setVisibility(View.VISIBLE);
                    filterMyAge.setVisibility(leaderboard.getConfig().isAge() ? View.VISIBLE : View.GONE);
                    filterGender.setVisibility(leaderboard.getConfig().isGender() ? View.VISIBLE : View.GONE);
                    filterMyTeam.setVisibility(leaderboard.getConfig().isTeams() ? View.VISIBLE : View.GONE);
                }
                if (leaderboard.getConfig() == null || leaderboard.getConfig().getPeriods() == null) {
                    layFilterRowTwo.setVisibility(View.GONE);
                } else {
                    if (leaderboard.getConfig().getPeriods() != null && leaderboard.getConfig().getPeriods().size() > 0) {
                        layFilterRowTwo.setVisibility(View.VISIBLE);
                        ArrayList<ContestPeriods> periods ;
                        periods = leaderboard.getConfig().getPeriods();

                        if (periods != null) {
                            // Examples: [Full] hides row two. [Week] or [Full, Week] shows the two
                            // week chips. [Month] shows the two month chips. [Week, Month] first
                            // takes the week branch, and the block below then shows all four. The
                            // All time chip's visibility is never changed here.
                            if (periods.size() == 1 && periods.contains(ContestPeriods.Full)) {
                                layFilterRowTwo.setVisibility(View.GONE);
                            } else if (periods.contains(ContestPeriods.Week)) {
                                layFilterRowTwo.setVisibility(View.VISIBLE);
                                filterThisWeek.setVisibility(View.VISIBLE);
                                filterLastWeek.setVisibility(View.VISIBLE);
                                filterLastMonth.setVisibility(View.GONE);
                                filterThisMonth.setVisibility(View.GONE);
                            } else if (periods.contains(ContestPeriods.Month)) {
                                layFilterRowTwo.setVisibility(View.VISIBLE);
                                filterLastMonth.setVisibility(View.VISIBLE);
                                filterThisMonth.setVisibility(View.VISIBLE);
                                filterThisWeek.setVisibility(View.GONE);
                                filterLastWeek.setVisibility(View.GONE);
                            }

                            if (periods.contains(ContestPeriods.Month) && periods.contains(ContestPeriods.Week)) {
                                layFilterRowTwo.setVisibility(View.VISIBLE);
                                filterThisWeek.setVisibility(View.VISIBLE);
                                filterLastWeek.setVisibility(View.VISIBLE);
                                filterLastMonth.setVisibility(View.VISIBLE);
                                filterThisMonth.setVisibility(View.VISIBLE);
                            }


                        } else {
                            layFilterRowTwo.setVisibility(View.GONE);
                        }
                    } else {
                        layFilterRowTwo.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            totalRaised.setVisibility(View.GONE);
            iconDollarMedal.setImageResource(R.drawable.leaderboard_gray_medal_filled);
            iconPoints.setImageResource(R.drawable.new_points_grey);
            layFilters.setVisibility(View.VISIBLE);
            layFilterRowOne.setVisibility(View.VISIBLE);
            layFilterRowTwo.setVisibility(View.VISIBLE);
            filterThisWeek.setVisibility(View.VISIBLE);
            filterLastWeek.setVisibility(View.VISIBLE);
            filterLastMonth.setVisibility(View.VISIBLE);
            filterThisMonth.setVisibility(View.VISIBLE);
            filterMyAge.setVisibility(View.VISIBLE);
            filterGender.setVisibility(View.VISIBLE);
            // For other leaderboard types every chip is shown. The team chip stays hidden only
            // when teams were already loaded for this leaderboard and it was hidden then, as
            // happens for an empty team list.
            if (isTeamsLoaded && filterMyTeam.getVisibility() == View.GONE) {
                filterMyTeam.setVisibility(View.GONE);
            } else {
                filterMyTeam.setVisibility(View.VISIBLE);
            }
            filterOverall.setVisibility(View.VISIBLE);
        }

        // Coaches get labels for the full range. Players with an Unknown gender lose the gender
        // chip, and Boy or Girl get the gender's string form plus "s".
        if (role.equalsIgnoreCase("coach")) {
            filterGender.setText("Boys & Girls");
            filterMyAge.setText("All Ages");
        } else {
            if (userMain.getGender() != null) {

                if (userMain.getGender() == Gender.Unknown) {
                    filterGender.setVisibility(View.GONE);
                }

                if (userMain.getGender() == Gender.Boy || userMain.getGender() == Gender.Girl) {
                    filterGender.setText(userMain.getGender() + "s");
                }

                filterMyAge.setText("My Age");
            }
        }

        if (hasMultipleTeams) {
            filterMyTeam.setText("My Teams");
        } else {
            filterMyTeam.setText("My Team");
        }

        // Finally Overall and All time are highlighted and the date keys are removed, without a
        // reload, because the caller decides when to reload.
        resetRowOneFilter();
        resetRowTwoFilter(false);
    }

    /**
     * Restarts both lists from their first page with the current filterOptions. The main adapter,
     * the paging hrefs and the end flags are cleared first, so results of the old filter can't be
     * extended by paging.
     */
    public void updateFilterOptions() {
        mAdapter.clear();
        leaderboardList = null;
        isLatestTop = false;
        isLatestBottom = false;
        prevHref = null;
        nextHref = null;
        // Fundraising leaderboards are ordered by pledged amount. Other types remove the order
        // key, so it doesn't carry over after switching away from a fundraising leaderboard.
        if (selectedLeaderboard != null && selectedLeaderboard.getFilterType() == FilterType.FUNDRAISING) {
            filterOptions.put(Constants.FILTER_LEADERBOARD_ORDER, Constants.FILTER_LEADERBOARD_ANOUNT_PLEDGED);
        } else {
            filterOptions.remove(Constants.FILTER_LEADERBOARD_ORDER);
        }
        mSwipeRefreshLayout.setRefreshing(true);
        putFilter(filterOptions, "", true, false);

        // Only non-coaches get the my-position panel. It is collapsed by showing the global row
        // again, and the stored highlight pages are cleared, so the next first page seeds the top
        // and initial copies anew.
        if (!role.equalsIgnoreCase("coach")) {
            layGlobalPosition.setVisibility(View.VISIBLE);
            mAdapterMyPosition.clear();
            mAdapterMyPositionFixed.clear();
            leadeboardHighlightList = null;
            leadeboardHighlightTopList =null;
            leadeboardHighlightInitialList = null;
            putHighlightFilter(filterOptions, "", false);
        }
    }

    /**
     * A chip with tag 1 is deselected: the date keys are removed, All time is selected and the
     * list reloads when update is true. Any other chip becomes the only highlighted one in row
     * two, with tag 1, without a reload.
     */
    private void selectRowTwoFilter(TextView sender, boolean update) {
        if (sender.getTag() != null && (int) sender.getTag() == 1) {
            sender.setTag(0);
            resetRowTwoFilter(true);
            if (update) {
                updateFilterOptions();
            }
        } else {
            filterThisWeek.setTextColor(getResources().getColor(android.R.color.tertiary_text_dark));
            filterThisWeek.setTag(0);
            filterThisMonth.setTextColor(getResources().getColor(android.R.color.tertiary_text_dark));
            filterThisMonth.setTag(0);
            filterAllTime.setTextColor(getResources().getColor(android.R.color.tertiary_text_dark));
            filterAllTime.setTag(0);
            filterLastWeek.setTextColor(getResources().getColor(android.R.color.tertiary_text_dark));
            filterLastWeek.setTag(0);
            filterLastMonth.setTextColor(getResources().getColor(android.R.color.tertiary_text_dark));
            filterLastMonth.setTag(0);
            sender.setTextColor(getResources().getColor(R.color.primaryColor));
            sender.setTag(1);
        }
    }

    /**
     * Selects Overall with tag 1 and sets the other row-one chips to tag 0. filterOptions isn't
     * touched.
     */
    private void resetRowOneFilter() {
        filterOverall.setTextColor(getResources().getColor(R.color.primaryColor));
        filterOverall.setTag(1);
        filterMyAge.setTextColor(getResources().getColor(android.R.color.tertiary_text_dark));
        filterMyAge.setTag(0);
        filterGender.setTextColor(getResources().getColor(android.R.color.tertiary_text_dark));
        filterGender.setTag(0);
        filterMyTeam.setTextColor(getResources().getColor(android.R.color.tertiary_text_dark));
        filterMyTeam.setTag(0);
    }

    /**
     * When the caller passes true, selectRowTwoFilter(filterAllTime) only highlights All time,
     * because that chip holds tag 0 then. The reload comes from the outer selectRowTwoFilter call.
     */
    private void resetRowTwoFilter(boolean update) {
        filterOptions.remove(Constants.FILTER_END_DATE);
        filterOptions.remove(Constants.FILTER_START_DATE);
        selectRowTwoFilter(filterAllTime, update);
    }

    /**
     * The chip's selection is read from its text colour. Turning a chip off returns false, and if
     * age, gender and team are then all off, Overall is selected again. Turning one on greys
     * Overall and returns true.
     */
    private boolean switchColor(TextView filter) {
        if (filter.getCurrentTextColor() == getResources().getColor(R.color.primaryColor)) {
            filter.setTextColor(getResources().getColor(android.R.color.tertiary_text_dark));
            filter.setTag(0);
            if ((int) filterMyAge.getTag() == 0 && (int) filterGender.getTag() == 0 && (int) filterMyTeam.getTag() == 0) {
                resetRowOneFilter();
            }
            return false;
        } else {
            filterOverall.setTextColor(getResources().getColor(android.R.color.tertiary_text_dark));
            filter.setTextColor(getResources().getColor(R.color.primaryColor));
            filter.setTag(1);
            return true;
        }
    }

    /**
     * Loads one main-list page, either the first page for options when href is empty or the page
     * at href. isPullRefresh and isLoadMoreList are only passed on to the retry.
     */
    public void putFilter(final HashMap<String, String> options, final String href, final boolean isPullRefresh, final boolean isLoadMoreList) {
        if (options != null) {
            // For a first-page load, options is filterOptions itself, so this removes the
            // highlight key from the shared map.
            options.remove(Constants.LEADERBOARD_HIGHLIGHT);
        }
        txtNoResults.setVisibility(View.GONE);
        mAdapter.showLoading(true);
        if (worker != null) {
            worker.abort();
        }

        leaderboardTask = new BackgroundWorker.TaskHandler() {
            @Override
            public Object backgroundTask() throws Exception {
                if (href.isEmpty()) return api.getLeaderBoardFilter(options).execute();
                else return api.getNextHref(href).execute();
            }

            @Override
            public void onComplete(Object a) {
                // A null activity means the fragment is detached; the result is then dropped.
                if(getActivity() != null){
                    mAdapter.showLoading(false);
                    if (mSwipeRefreshLayout != null) {
                        scrollListener.resetState();
                    }
                    worker = null;

                    try {
                        Response<Object> response = (Response<Object>) a;
                        // The body arrives as a plain Object. Serialising it back to JSON and
                        // parsing it as PlayerLeaderBoardItem maps it onto the model.
                        leaderboardList = new Gson().fromJson(new Gson().toJson(response.body()), PlayerLeaderBoardItem.class);
                        if (leaderboardList == null) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            // A failed next page keeps the rows already shown.
                            if (href.isEmpty()) {
                                txtNoResults.setText("No players to show.");
                                txtNoResults.setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                        mAdapter.setItems(leaderboardList, selectedLeaderboard);
                        // The team list is fetched once per leaderboard, after its first page. For
                        // a contest, the team link comes from the response's filter links; other
                        // types use the role's teams path for the user.
                        if (!isTeamsLoaded) {
                            if (selectedLeaderboard != null && selectedLeaderboard.getFilterType() == FilterType.CONTEST && layFilterRowOne.getVisibility() == View.VISIBLE && filterMyTeam.getVisibility() == View.VISIBLE) {
                                // A "?" is used when the link has no query yet, and "&" when it
                                // has one, so ".../teams" gets "?filter.PlayerHref=..." and
                                // ".../teams?a=1" gets "&filter.PlayerHref=...".
                                String separator = "?";
                                if (leaderboardList.getFilters().getLinks().getTeam() != null) {
                                    if (leaderboardList.getFilters().getLinks().getTeam().toString().contains("?")) {
                                        separator = "&";
                                    }
                                    populateTeamsFilter(leaderboardList.getFilters().getLinks().getTeam() + separator + "filter.PlayerHref=" + userMain.getHref(), true);
                                }
                            }
                            else if (layFilterRowOne.getVisibility() == View.VISIBLE && filterMyTeam.getVisibility() == View.VISIBLE) {
                                String uri = role.equalsIgnoreCase("coach") ? Constants.FILTER_COACH_TEAMS : Constants.FILTER_PLAYER_TEAMS;
                                populateTeamsFilter(uri + userMain.getHref() + Constants.TEAMS_LEAST_ACTIVE_FILTER, true);
                            }

                        }
                        // On an empty page the message depends on the contest. An active contest
                        // says the leaders appear once points are earned, a pending contest shows
                        // its start time, and anything else shows the generic message.
                        if (leaderboardList.getItems().size() > 0) {
                            txtNoResults.setVisibility(View.GONE);
                        } else {

                            if (selectedLeaderboard != null && selectedLeaderboard.getFilterType() == FilterType.CONTEST && selectedLeaderboard.getContest() != null && selectedLeaderboard.getContest().getStatus() == ContestStatus.Active) {
                                txtNoResults.setText("The contest is underway.\n\n As soon as players start \nearning points, the leaders \nwill appear here.");
                            }
                            else if (selectedLeaderboard != null && selectedLeaderboard.getFilterType() == FilterType.CONTEST && selectedLeaderboard.getContest() != null && selectedLeaderboard.getContest().getStatus() == ContestStatus.Pending ) {
                                ContestData cd = selectedLeaderboard.getContest();

                                // The start parses as local time and prints in US English: a start
                                // of "...T14:30:00" on day 5 prints as "05 ... at 02:30 PM", with
                                // the month written out in full.
                                SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                                SimpleDateFormat sdfOutput = new SimpleDateFormat("MMMM dd yyyy 'at' hh:mm a", Locale.US);
                                try {
                                    String formattedDate = sdfOutput.format(sdfInput.parse(cd.getStart()));
                                    txtNoResults.setText("The contest starts on \n" + formattedDate + ". \n\nCheck back after that time to see \nwho's on the leaderboard.");

                                } catch (ParseException pe) {
                                    pe.printStackTrace();
                                    txtNoResults.setText("No players to show.");
                                }

                            }
                            else{
                                txtNoResults.setText("No players to show.");
                            }
                            txtNoResults.setVisibility(View.VISIBLE);
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                try {
                    // Errors whose message contains "interrupted" get no timeout row. Other errors
                    // show one, and its click repeats this call with the same arguments.
                    if (e.getMessage() == null || !e.getMessage().contains("interrupted")) {
                        mAdapter.showMessage(TimeoutMessageType.TIMEOUT, href, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                putFilter(options, href, isPullRefresh, isLoadMoreList);
                            }
                        });
                    }
                    mProgressBar.setVisibility(View.GONE);
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    scrollListener.resetState();
                    e.printStackTrace();
                } catch (Exception ex) {

                }
            }
        };

        // The worker is started inside the runnable passed to checkInternet, and the handle is
        // stored so a later call can abort it.
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                worker = BackgroundWorker.run(getActivity(), "", leaderboardTask);
            }
        });

    }

    /**
     * Loads one page around the highlighted player, meaning userKid when set and userMain
     * otherwise. isPullRefreshHighlight true means an upward page to prepend; false means the
     * first page or the next page downward.
     */
    public void  putHighlightFilter(final HashMap<String, String> options, final String href, final boolean isPullRefreshHighlight) {
        // The copy gets the highlight key, so the caller's map, often filterOptions, stays
        // unchanged.
        final HashMap<String, String> query = new HashMap<>(options);
        query.put(Constants.LEADERBOARD_HIGHLIGHT, userKid != null ? userKid.getHref() : userMain.getHref());

        if (workerHighlight != null) {
            workerHighlight.abort();
        }

        api.checkInternet(new Runnable() {
            @SuppressLint("CheckResult")
            @Override
            public void run() {


                workerHighlight = BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public Object backgroundTask() throws Exception {

                        if (href.isEmpty()) {
                            return api.getLeaderBoardFilter(query).execute();
                        } else {
                            return api.getNextHref(href).execute();
                        }
                    }

                    @Override
                    public void onComplete(Object a) {
                    if(getActivity() != null){
                        try {
                            workerHighlight = null;
                            scrollListenerHighlight.resetState();
                            Response<Object> response = (Response<Object>) a;
                            // A downward or first page replaces the stored downward page. If its
                            // nextHref is null, isLatestBottom stops further downward paging.
                            if (!isPullRefreshHighlight) {

                                leadeboardHighlightList = new Gson().fromJson(new Gson().toJson(response.body()), PlayerLeaderBoardItem.class);
                                if (leadeboardHighlightList.getItems().size() > 0) {

                                    layMyPosition.setVisibility(View.VISIBLE);

                                    nextHref = leadeboardHighlightList.getPage().nextHref;
                                    if (nextHref == null) {
                                        isLatestBottom = true;
                                    }
                                    mAdapterMyPosition.setItems(leadeboardHighlightList, selectedLeaderboard);
                                    mAdapterMyPosition.showLoading(false);

                                    // The first page seeds the upward list, so upward paging
                                    // starts from that page's prevHref.
                                    if (leadeboardHighlightTopList == null) {
                                        leadeboardHighlightTopList = new PlayerLeaderBoardItem();
                                        leadeboardHighlightTopList.morph(leadeboardHighlightList);
                                    }

                                    // Only the first page after a reset fills the compact panel.
                                    // In contest mode the panel is expanded at once.
                                    if (leadeboardHighlightInitialList == null) {
                                        leadeboardHighlightInitialList = new PlayerLeaderBoardItem();
                                        leadeboardHighlightInitialList.morph(leadeboardHighlightList);
                                        mAdapterMyPositionFixed.setItems(leadeboardHighlightInitialList, selectedLeaderboard);
                                        layMyPosition.setVisibility(View.VISIBLE);
                                        if (args.containsKey("contest")) {
                                            showMyPositionList();
                                        } else {
                                            myPositionListParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                            // The compact height is 45 dp per row plus 40 dp. For
                                            // 3 rows that is 175 dp, which becomes 350 px on a
                                            // screen with density 2.
                                            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leadeboardHighlightInitialList.getItems().size() * 45 + 40, getResources().getDisplayMetrics());
                                            myPositionListParams.height = (int) px;
                                            layMyPosition.setLayoutParams(myPositionListParams);
                                        }
                                    }
                                } else {
                                    layMyPosition.setVisibility(View.GONE);
                                }

                            } else {
                                // An upward page replaces the stored top page, and its prevHref is
                                // the next one up. A null prevHref sets isLatestTop.
                                leadeboardHighlightTopList = new Gson().fromJson(new Gson().toJson(response.body()), PlayerLeaderBoardItem.class);
                                prevHref = leadeboardHighlightTopList.getPage().prevHref;
                                if (prevHref == null) {
                                    isLatestTop = true;
                                }
                                mAdapterMyPosition.setPrevItems(leadeboardHighlightTopList);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    }
                    @Override
                    public void onError(Exception e) {
                        if (e.getMessage() == null || !e.getMessage().contains("interrupted")) {

                            // The retry runs this method again with the same options, href and
                            // direction.
                            mAdapterMyPosition.showMessage(TimeoutMessageType.TIMEOUT, href, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    putHighlightFilter(options, href, isPullRefreshHighlight);
                                }
                            });
                        }
                        scrollListenerHighlight.resetState();
                        e.printStackTrace();
                    }
                });
            }
        });
    }

    /**
     * Builds the leaderboard picker from the fixed entries, and for non-coaches adds contests page
     * by page through loadMore. Picking an entry saves it for the user's role and reloads
     * everything.
     */
    public void showLeaderboardsDialog(ArrayList<FilterItem> filters) {

        final ListDialogFragment dialogFragment = ListDialogFragment.newInstance(new ArrayList<>());
        dialogFragment.setTitle("Select a Leaderboard");
        dialogFragment.setCancelable(true);
        dialogFragment.setFilterList(filters);
        dialogFragment.setFooterVisibility(false);
        dialogFragment.setLoadMore(new LoadMoreItemsInTheList() {
            @Override
            public void loadMore(String nextHref) {
                if (!role.equalsIgnoreCase("coach")) {
                    // Three cases: with a next page and no request running, that page is fetched.
                    // On the last page the footer is hidden. With nothing loaded yet, the first
                    // page of active contests is fetched. Coaches never get contest entries.
                    if (contests != null && contests.getPage() != null && contests.getPage().nextHref != null && !thereIsRequestInBackgraund) {
                        populateContestsLeaderboard(dialogFragment, contests.getPage().nextHref, false);
                    } else if (contests != null && contests.getPage().nextHref == null) {
                        dialogFragment.setFooterVisibility(false);
                    } else if (contests == null && !thereIsRequestInBackgraund) {

                        populateContestsLeaderboard(dialogFragment, Constants.LEADERBOARS_CONTESTS_ME_STATUS + ContestStatus.Active, false);
                    }
                }else{
                    dialogFragment.setFooterVisibility(false);
                }

            }
        });
        dialogFragment.setOnListItemClickInterface(new ListDialogFragment.OnListItemClickInterface() {
            @Override
            public void onItemClick(int index) {
                // A new leaderboard needs its own team list, so the teams flag is cleared and the
                // team chip is disabled until populateTeamsFilter runs again.
                isTeamsLoaded = false;
                layGlobalPosition.setVisibility(View.VISIBLE);
                selectedLeaderboard = dialogFragment.getFilterList().get(index);
                initFilters();
                filterMyTeam.setEnabled(false);
                filterMyTeam.setTextColor(getResources().getColor(R.color.light_gray));
                dialogFragment.dismissAllowingStateLoss();
                filterOptions.clear();
                filterOptions.put(selectedLeaderboard.getFilterKey(), selectedLeaderboard.getFilterValue());
                filterTxt.setText(selectedLeaderboard.toString().toUpperCase());
                if (role.equalsIgnoreCase("coach")) {
                    PreferencesManager.getInstance(getActivity()).setLeaderboardFilterForCoach(userMain.getUsername(), selectedLeaderboard);
                } else {
                    PreferencesManager.getInstance(getActivity()).setLeaderboardFilterForPlayer(userMain.getUsername(), selectedLeaderboard);
                }
                updateFilterOptions();
            }
        });


        dialogFragment.setOnDismissInterface(new ListDialogFragment.OnDismissInterface() {
            @Override
            public void onDismiss() {
                // Dismissal drops the loaded contests and cancels a pending contest request, so
                // the next dialog starts from the first page.
                contests = null;
                if (contestsCall != null) {
                    contestsCall.cancel();
                    contestsCall = null;
                }
            }
        });


        BaseFragmentUtil.showDialogFragment(dialogFragment, ListDialogFragment.TAG, getActivity().getSupportFragmentManager());

    }

    public void showTeamsDialog(ArrayList<FilterItem> filters) {

        ArrayList<FilterItem> filterList = new ArrayList<>();
        filterList.addAll(filters);
        // "All of My Teams" goes first, with an empty href; picking it removes the team filter
        // instead of sending that value.
        FilterItem myteams = new FilterItem(Constants.FILTER_TEAMHREF, "", "", "All of My Teams", null, "", FilterType.TEAM);
        filterList.add(0, myteams);

        dialogFragment = ListDialogFragment.newInstance(new ArrayList<>());
        dialogFragment.setTitle("Select a Team");
        dialogFragment.setFilterList(filterList);

        dialogFragment.setFooterVisibility(false);
        dialogFragment.setLoadMore(new LoadMoreItemsInTheList() {
            @Override
            public void loadMore(String nextHref) {

                // The same three cases as the contests picker: fetch the next team page, hide the
                // footer on the last page, or fetch the role's first team page when none is
                // loaded.
                if (teams != null && teams.getPage().nextHref != null && !thereIsTeamsRequestInBackgraund) {
                    populateTeamsFilter(teams.getPage().nextHref, false);
                } else if (teams != null && teams.getPage().nextHref == null) {
                    dialogFragment.setFooterVisibility(false);
                } else if (teams == null && !thereIsTeamsRequestInBackgraund) {
                    String uri = role.equalsIgnoreCase("coach") ? Constants.FILTER_COACH_TEAMS : Constants.FILTER_PLAYER_TEAMS;
                    populateTeamsFilter(uri + userMain.getHref() + Constants.TEAMS_LEAST_ACTIVE_FILTER, false);
                }
            }
        });

        dialogFragment.setOnListItemClickInterface(new ListDialogFragment.OnListItemClickInterface() {
            @Override
            public void onItemClick(int index) {
                // Picking a team greys Overall and highlights the team chip. For "All of My
                // Teams", switchColor then sees the highlight colour and turns the chip off,
                // reselecting Overall if age and gender are off too, and the team key is removed.
                filterOverall.setTag(0);
                filterOverall.setTextColor(getResources().getColor(android.R.color.tertiary_text_dark));
                selectedTeam = dialogFragment.getFilterList().get(index);
                dialogFragment.dismiss();
                filterOptions.put(Constants.FILTER_TEAMHREF, selectedTeam.getHref());
                filterMyTeam.setTextColor(getResources().getColor(R.color.primaryColor));
                filterMyTeam.setTag(1);
                if (selectedTeam.getName().equalsIgnoreCase("All of My Teams")) {
                    filterMyTeam.setText("My Teams");
                    switchColor(filterMyTeam);
                    filterOptions.remove(Constants.FILTER_TEAMHREF);
                } else {
                    filterMyTeam.setText(selectedTeam.toString());
                }
                updateFilterOptions();
            }
        });

        dialogFragment.setOnDismissInterface(new ListDialogFragment.OnDismissInterface() {
            @Override
            public void onDismiss() {

                teams = null;
                if (teamsCall != null) {
                    teamsCall.cancel();
                    teamsCall = null;
                }
            }
        });

        BaseFragmentUtil.showDialogFragment(dialogFragment, ListDialogFragment.TAG, getActivity().getSupportFragmentManager());

    }

    /**
     * Index layout: 0 is All Ages, 1 is 2-3 and 2 is 4-5, both as minimum ages. Indexes 3 to 14
     * are the single ages 6 to 17, and index 15 is 18 and Over as a minimum age. The click handler
     * depends on these positions.
     */
    public void showAgesDialog() {
        ArrayList<FilterItem> filterList = new ArrayList<>();
        FilterItem allages = new FilterItem(Constants.FILTER_BY_AGE, "", "", "All Ages", null, "", FilterType.AGE);

        filterList.add(0, allages);
        filterList.add(new FilterItem(Constants.FILTER_BY_MIN_AGE, "" + 2, "", "2-3", null, "", FilterType.AGE));
        filterList.add(new FilterItem(Constants.FILTER_BY_MIN_AGE, "" + 4, "", "4-5", null, "", FilterType.AGE));
        for (int i = 6; i < 18; i++) {
            filterList.add(new FilterItem(Constants.FILTER_BY_AGE, "" + i, "", "" + i, null, "", FilterType.AGE));
        }
        filterList.add(new FilterItem(Constants.FILTER_BY_MIN_AGE, "" + 18, "", "18 and Over", null, "", FilterType.AGE));


        final ListDialogFragment dialogFragment = ListDialogFragment.newInstance(new ArrayList<>());
        dialogFragment.setTitle("Select an Age");
        dialogFragment.setFilterList(filterList);

        dialogFragment.setLoadMore(new LoadMoreItemsInTheList() {
            @Override
            public void loadMore(String nextHref) {
                dialogFragment.setFooterVisibility(false);
            }
        });

        dialogFragment.setOnListItemClickInterface(new ListDialogFragment.OnListItemClickInterface() {
            @Override
            public void onItemClick(int index) {
                FilterItem selection = dialogFragment.getFilterList().get(index);
                dialogFragment.dismiss();
                filterOverall.setTag(0);
                filterOverall.setTextColor(getResources().getColor(android.R.color.tertiary_text_dark));
                filterOptions.put(selection.getFilterKey(), selection.getFilterValue());
                filterMyAge.setTextColor(getResources().getColor(R.color.primaryColor));
                filterMyAge.setTag(1);
                // Index 0 clears age, minimum and maximum, and switchColor turns the chip off.
                // Indexes 1 and 2 add a maximum of 3 or 5 to their minimum. Index 15 keeps only
                // the minimum of 18. A single age removes minimum and maximum.
                if (index == 0) {
                    filterMyAge.setText(selection.toString());
                    switchColor(filterMyAge);
                    filterOptions.remove(selection.getFilterKey());
                    filterOptions.remove(Constants.FILTER_BY_MAX_AGE);
                    filterOptions.remove(Constants.FILTER_BY_MIN_AGE);
                } else if (index == 1) {
                    filterOptions.put(Constants.FILTER_BY_MAX_AGE, "3");
                    filterOptions.remove(Constants.FILTER_BY_AGE);
                    filterMyAge.setText(selection.toString());

                } else if (index == 2) {
                    filterOptions.put(Constants.FILTER_BY_MAX_AGE, "5");
                    filterOptions.remove(Constants.FILTER_BY_AGE);
                    filterMyAge.setText(selection.toString());

                } else if (index == 15) {
                    filterOptions.remove(Constants.FILTER_BY_AGE);
                    filterOptions.put(selection.getFilterKey(), selection.getFilterValue());
                    filterOptions.remove(Constants.FILTER_BY_MAX_AGE);
                    filterMyAge.setText(selection.toString());
                } else {
                    filterOptions.remove(Constants.FILTER_BY_MAX_AGE);
                    filterOptions.remove(Constants.FILTER_BY_MIN_AGE);
                    filterMyAge.setText(selection.toString());
                }
                updateFilterOptions();
            }
        });

        BaseFragmentUtil.showDialogFragment(dialogFragment, ListDialogFragment.TAG, getActivity().getSupportFragmentManager());

    }

    public void showGenderDialog() {
        ArrayList<FilterItem> filterList = new ArrayList<>();
        // The entries carry FilterType.AGE; only their key and value are used when one is picked.
        FilterItem allgenders = new FilterItem(Constants.FILTER_BY_GENDER, "", "", "Boys & Girls", null, "", FilterType.AGE);

        filterList.add(0, allgenders);
        filterList.add(new FilterItem(Constants.FILTER_BY_GENDER, "Girl", "", "Girls", null, "", FilterType.AGE));
        filterList.add(new FilterItem(Constants.FILTER_BY_GENDER, "Boy", "", "Boys", null, "", FilterType.AGE));

        final ListDialogFragment dialogFragment = ListDialogFragment.newInstance(new ArrayList<>());
        dialogFragment.setTitle("Select a Gender");
        dialogFragment.setFilterList(filterList);

        dialogFragment.setLoadMore(new LoadMoreItemsInTheList() {
            @Override
            public void loadMore(String nextHref) {
                dialogFragment.setFooterVisibility(false);
            }
        });

        dialogFragment.setOnListItemClickInterface(new ListDialogFragment.OnListItemClickInterface() {
            @Override
            public void onItemClick(int index) {
                FilterItem selection = dialogFragment.getFilterList().get(index);
                dialogFragment.dismiss();
                filterOverall.setTag(0);
                filterOverall.setTextColor(getResources().getColor(android.R.color.tertiary_text_dark));
                filterOptions.put(selection.getFilterKey(), selection.getFilterValue());
                filterGender.setTextColor(getResources().getColor(R.color.primaryColor));
                filterGender.setTag(1);
                // Index 0 means both genders: the key is removed and switchColor turns the chip
                // off. The other entries send "Girl" or "Boy".
                if (index == 0) {
                    switchColor(filterGender);
                    filterOptions.remove(selection.getFilterKey());
                }
                filterGender.setText(selection.toString());
                updateFilterOptions();
            }
        });

        BaseFragmentUtil.showDialogFragment(dialogFragment, ListDialogFragment.TAG, getActivity().getSupportFragmentManager());

    }

    /**
     * Sponsors can't open players. Tapping another player's row adds a detail fragment with that
     * player's id and username, and tapping your own row opens profile settings. Any exception,
     * for example from a position outside the list, leaves the screen unchanged.
     */
    public void startActivityDetail(int position,LeaderBoardAdapter adapter){
        if (!role.equalsIgnoreCase("sponsor")) {
            try {
                String userIdWinner = adapter.getItems().getItems().get(position).getUser().getUserId();//get userId

                if (!userMain.getUserId().equalsIgnoreCase(userIdWinner)) {

                    Bundle bundle = new Bundle();
                    bundle.putString("userid", userIdWinner);
                    bundle.putString("username", adapter.getItems().getItems().get(position).getUser().getUsername());


                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    BaseFragmentUtil.addFragment(R.id.container,fragmentManager, LeaderBoardUserInfoFragment.newInstance(bundle));
                } else {

                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    BaseFragmentUtil.addFragment(R.id.container,fragmentManager, ProfileSettingsFragment.newInstance(null));
                }
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Fetches one page of contests from url and passes them to the dialog as entries. Empty urls
     * and calls made while detached do nothing. The call is kept in contestsCall so the dialog's
     * dismissal can cancel it.
     */
    public void populateContestsLeaderboard(final ListDialogFragment dialogFragment, final String url, final boolean init) {
        if (url != null && !url.isEmpty() && this.getActivity() != null) {
            if (dialogFragment != null) {
                dialogFragment.setFooterVisibility(true);
            }
            if (api == null) {
                api = new RestApi(getActivity());
            }
            api.checkInternet(new Runnable() {
                @Override
                public void run() {
                    if (url != null && !url.isEmpty()) {
                        if (api == null) {
                            api = new RestApi(getActivity());
                        }
                        contestsCall = api.getNextHref(url);
                        thereIsRequestInBackgraund = true;

                        contestsCall.enqueue(new Callback<Object>() {
                            @Override
                            public void onResponse(Call<Object> call, Response<Object> response) {
                                thereIsRequestInBackgraund = false;
                                contests = new Gson().fromJson(new Gson().toJson(response.body()), ContestModel.class);

                                ArrayList<FilterItem> filterList = new ArrayList<>();

                                try {
                                    for (int i = 0; i < contests.getItems().size(); i++) {
                                        ContestData internalContest = contests.getItems().get(i);
                                        FilterItem item = new FilterItem();

                                        // Contests without a name or href are skipped. A contest
                                        // that has fundraising data becomes a FUNDRAISING entry,
                                        // and every other contest becomes a CONTEST entry.
                                        if (internalContest.getName() != null && internalContest.getHref() != null) {
                                            item.setFilterKey(Constants.LEADERBOARD_CONTEST_FILTER);
                                            item.setFilterValue(internalContest.getHref());
                                            item.setName(internalContest.getName() + " Leaderboard");
                                            item.setFilterType(internalContest.getFundraising() != null ? FilterType.FUNDRAISING : FilterType.CONTEST);
                                            item.setContest(internalContest);
                                            filterList.add(item);
                                        }

                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                if (dialogFragment != null) {
                                    dialogFragment.updateFilterList(filterList);
                                    dialogFragment.setFooterVisibility(false);
                                }
                            }

                            @Override
                            public void onFailure(Call<Object> call, Throwable t) {
                                thereIsRequestInBackgraund = false;

                                if (dialogFragment != null) {
                                    dialogFragment.setFooterVisibility(false);
                                }
                            }
                        });
                    }
                }
            });

        }
    }

    /**
     * Fetches one page of the user's teams. When initCheckTeams is true, as after the first main
     * page, the result also enables the team chip and sets hasMultipleTeams or selectedTeam. When
     * it is false, as for picker pages, it only feeds the dialog.
     */
    public void populateTeamsFilter(String url, final boolean initCheckTeams) {
        // The flag is set before the request, so the picker's loadMore won't start a second one;
        // both callbacks clear it.
        thereIsTeamsRequestInBackgraund = true;

        if (dialogFragment != null) {
            dialogFragment.setFooterVisibility(true);
        }
        if (api == null) {
            api = new RestApi(getActivity());
        }
        teamsCall = api.getNextHref(url);

        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                teamsCall.enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        thereIsTeamsRequestInBackgraund = false;
                        try {
                            teams = new Gson().fromJson(new Gson().toJson(response.body()), FilterObject.class);
                            ArrayList<FilterItem> filterList = teams.getItems();
                            if (initCheckTeams) {
                                isTeamsLoaded = true;
                                filterMyTeam.setEnabled(true);
                                filterMyTeam.setTextColor(getResources().getColor(android.R.color.tertiary_text_dark));
                                // More than one team means a picker with "My Teams". Exactly one
                                // becomes selectedTeam, which the chip toggles. None hides the
                                // chip, and initFilters keeps it hidden while isTeamsLoaded stays
                                // true.
                                if (filterList.size() > 1) {
                                    hasMultipleTeams = true;
                                    filterMyTeam.setText("My Teams");
                                } else if (filterList.size() == 1) {
                                    hasMultipleTeams = false;
                                    selectedTeam = filterList.get(0);
                                    filterMyTeam.setText("My Team");
                                } else if (filterList.isEmpty()) {
                                    filterMyTeam.setVisibility(View.GONE);
                                }
                            }

                            for (int i = 0; i < filterList.size(); i++) {
                                FilterItem internalTeam = filterList.get(i);
                                if (internalTeam.getName() != null && internalTeam.getHref() != null) {
                                    internalTeam.setFilterType(FilterType.TEAM);
                                }
                            }

                            // dialogFragment is the field set by showTeamsDialog, since the other
                            // pickers use local variables, so each team response goes to the last
                            // teams dialog shown.
                            if (dialogFragment != null) {
                                dialogFragment.updateFilterList(filterList);
                                dialogFragment.setFooterVisibility(false);
                            }
                        } catch (NullPointerException npEx) {
                            npEx.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                        thereIsTeamsRequestInBackgraund = false;
                        if (dialogFragment != null) {
                            dialogFragment.setFooterVisibility(false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads the contest's stats from its href plus "/stats" and shows the donations value in the
     * total raised row; failures leave the row as it was.
     */
    private void getContestStats(final String href) {
        if (api == null) {
            api = new RestApi(getActivity());
        }

        // The stats request has its own call, separate from the contests dialog's contestsCall.
        final Call<Object> statsCall = api.getNextHref(href + "/stats");

        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                statsCall.enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {

                        try {
                            ContestStats contestStats = new Gson().fromJson(new Gson().toJson(response.body()), ContestStats.class);
                            totalRaised.setText(contestStats.getDonations().toString());
                        } catch (NullPointerException npEx) {
                            npEx.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {

                    }
                });
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView.
        unbinder.unbind();
    }

}
