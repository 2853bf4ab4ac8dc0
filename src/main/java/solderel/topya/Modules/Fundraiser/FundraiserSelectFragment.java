/*
 * Shows the fundraiser contests a user can pick from to share, and opens FundraiserFragment for
 * the chosen one. The role in the arguments picks the mode: a Sponsor gets an expandable list with
 * one group per player who has active or pending fundraising, and expanding a group fetches that
 * player's contests; any other role gets a flat list of the user's own contests. getContests
 * fetches one page through Retrofit and rebuilds it as a ContestModel with Gson. When exactly one
 * contest comes back, it opens at once. thereIsRequestInBackground covers only getContests and
 * stops pull-to-refresh from starting a second load.
 */
package solderel.topya.Modules.Fundraiser;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import solderel.topya.Model.Leaderboards.Contest.ContestData;
import solderel.topya.Model.Leaderboards.Contest.ContestModel;
import solderel.topya.Model.UserSponsorModel;
import solderel.topya.Model.user.PlayerDetailsClass;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.Fundraiser.Adapter.FundraiserSelectAdapter;
import solderel.topya.Modules.Fundraiser.Adapter.FundraiserStickyAdapter;
import solderel.topya.Modules.store.adapter.WrapperExpandableListAdapter;
import solderel.topya.R;
import solderel.topya.api.Constants;
import solderel.topya.api.RestApi;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;
import solderel.topya.utils.UserRole;

/**
 * Implements LoadMoreItemsInTheList so that loadMore is the paging hook; the fragment passes
 * itself to FundraiserSelectAdapter in player mode.
 */
public class FundraiserSelectFragment extends Fragment implements LoadMoreItemsInTheList {

    /**
     * Centered spinner for a full load. getSponsorDetails, the player-mode start and refresh show
     * it, and the response handlers hide it.
     */
    @BindView(R.id.progressBar)
    ProgressBar progressBarCenter;

    /**
     * Bottom spinner for paging, toggled only through showHideProgressBar.
     */
    @BindView(R.id.progressBarBottom)
    ProgressBar progressBar;

    @BindView(R.id.toolbar_actionbar)
    public ToolbarModule mToolbar;

    /**
     * Empty-state text, hidden at the start of every getContests and shown when a load yields
     * nothing.
     */
    @BindView(R.id.txtNoItemsinAdapter)
    public TextView txtNoItemsinAdapter;

    /**
     * Prompt shown only in player mode when more than one contest came back; refresh hides it
     * again.
     */
    @BindView(R.id.message)
    public TextView message;

    /**
     * Flat list used in every role except Sponsor; the other list is set to GONE in that mode.
     */
    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;

    /**
     * Grouped list used only for a Sponsor, one group per player.
     */
    @BindView(R.id.sticky_recycler_view)
    public ExpandableListView mRecyclerViewSticky;

    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;


    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; after that the bound
     * view fields are null.
     */
    private Unbinder unbinder;
    /**
     * Holds the most recently created instance. getInstance returns null until newInstance has
     * run, and again once that instance is destroyed.
     */
    private static FundraiserSelectFragment fragment;
    public String lastHref;
    /**
     * Never null after onCreateView, so the containsKey check on "role" is always reachable.
     */
    private Bundle args;
    private User userMain;
    private FundraiserSelectAdapter mAdapter;
    private FundraiserStickyAdapter mStickyAdapter;
    private WrapperExpandableListAdapter wrapperAdapter;

    private RestApi api;
    /**
     * True from the start of getContests until its onResponse or onFailure runs. getSponsorDetails
     * does not touch it.
     */
    private boolean thereIsRequestInBackground = false;
    /**
     * Defaults to Player, so a missing "role" argument gives the flat-list mode.
     */
    private UserRole role = UserRole.Player;

    /**
     * Records the new instance in the static field as well as returning it.
     */
    public static FundraiserSelectFragment newInstance(Bundle args) {
        fragment = new FundraiserSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }
    public static FundraiserSelectFragment getInstance() {
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.fundraiser_select_layout, container, false);
        // Must run before any @BindView field is used below, since the binding fills them in.
        unbinder = ButterKnife.bind(this, view);

        // The stored user is passed to the toolbar setup.
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
        mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.SIMPLE);
        mToolbar.setTitle("SELECT FUNDRAISER");

        BaseFragmentUtil.updateBottomNavigation(getActivity(), this, 0);

        txtNoItemsinAdapter.setText("You don't have Fundraiser to share.");
        message.setText("Which Fundraiser do you want to share?");

        if (getArguments() != null) {
            args = getArguments();
        } else {
            args = new Bundle();
        }

        // The value must be a UserRole, or the cast throws.
        if(args.containsKey("role")){
            role = (UserRole) args.getSerializable("role");
        }

        api = new RestApi(getActivity());
        // Sponsor mode: players are loaded first, and contests are fetched per player only when a
        // group expands.
        if(role == UserRole.Sponsor){
            mRecyclerView.setVisibility(View.GONE);
            mRecyclerViewSticky.setVisibility(View.VISIBLE);
            mStickyAdapter = new FundraiserStickyAdapter(getActivity());

            // Keeps at most one group open. Expanding group 2 while group 0 is open collapses
            // group 0, sets lastExpandedPosition to 2 and loads group 2's player.
            mRecyclerViewSticky.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                    if (lastExpandedPosition != -1
                            && groupPosition != lastExpandedPosition) {
                        mRecyclerViewSticky.collapseGroup(lastExpandedPosition);
                    }
                    lastExpandedPosition = groupPosition;

                    try {
                        // The selected player is kept in userKid, because the contests response
                        // and open_contest both read it later.
                        userKid = mStickyAdapter.userSponsorModel.getPlayers().getItems().get(groupPosition);
                        mStickyAdapter.clearContests();

                        // Drops the previous player's paging state and cancels any contest request
                        // still running, so a late page for the old player is not added to the new
                        // one.
                        if (contests != null) {
                            contests.setPage(null);
                            contests = null;
                        }
                        if (contestsCall != null) {
                            contestsCall.cancel();
                        }

                        // The URL is built from the player-contests prefix, the player's href and
                        // the fundraiser filter.
                        getContests(Constants.LEADERBOARDS_CONTESTS_FOR_PLAYER + userKid.getHref() + Constants.FUNDRAISER_SELECT_FILTER);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The wrapper is the list's adapter and delegates to mStickyAdapter.
            wrapperAdapter = new WrapperExpandableListAdapter(mStickyAdapter);
            mRecyclerViewSticky.setAdapter(wrapperAdapter);
            // Opens the contest at childPosition. Returning true marks the click as handled, and
            // errors are ignored.
            mRecyclerViewSticky.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    try {
                        open_contest(mStickyAdapter.getItem(childPosition));
                    } catch (Exception e) {

                    }
                    return true;
                }
            });

            // Starts the player load; contests come later, when a group expands.
            getSponsorDetails();

        } else {
            mRecyclerViewSticky.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);

            // use this setting to improve performance if you know that changes
            // in content do not change the layout size of the RecyclerView
            mRecyclerView.setHasFixedSize(true);

            // use a linear layout manager
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(layoutManager);

            // Loads the first page of the user's own contests.
            getContests(Constants.FUNDRAISER_MY_CONTESTS);

            mAdapter = new FundraiserSelectAdapter(this, getActivity());
            mRecyclerView.setAdapter(mAdapter);

            // Stays visible until the first getContests response or failure hides it.
            progressBarCenter.setVisibility(View.VISIBLE);

            // A tap opens the contest at the tapped position.
            mAdapter.SetOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    open_contest(mAdapter.getItem(position));
                }
            });
        }


        // The swipe indicator is stopped at once and the centered spinner is used instead. While a
        // contest request is running, a pull does nothing more.
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (!thereIsRequestInBackground) {
                            if(role == UserRole.Sponsor){
                                // Sponsor refresh clears the adapter and reloads the players.
                                // Player refresh clears the list and refetches the first page.
                                mStickyAdapter.clear();
                                getSponsorDetails();
                            } else {
                                mAdapter.clear();
                                getContests(Constants.FUNDRAISER_MY_CONTESTS);
                            }

                            progressBarCenter.setVisibility(View.VISIBLE);
                            showHideProgressBar(false);
                            message.setVisibility(View.GONE);
                        }
                    }
                }
        );

        return view;
    }


    /**********************************************************************
     * contest/fundraisers BACKGROUND REQUEST
     *******************************************************************/
    private Call<Object> contestsCall;
    /**
     * Last parsed page. Its page.nextHref drives eager paging in Sponsor mode, and the expand
     * listener resets it.
     */
    private ContestModel contests;

    /**
     * Fetches one page at href and routes it by role. Sponsor mode adds the page to the selected
     * player's group and then requests the next page right away. Player mode replaces the list and
     * picks the direct-open, empty or prompt state from the item count.
     */
    public void getContests(final String href) {


        if(txtNoItemsinAdapter.getVisibility() == View.VISIBLE){
            txtNoItemsinAdapter.setVisibility(View.GONE);
        }

        thereIsRequestInBackground = true;

        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                // The Call is stored so that the group-expand listener can cancel it.
                contestsCall = api.getNextHref(href);

                contestsCall.enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        thereIsRequestInBackground = false;

                        // When the fragment is detached the result is dropped, though the busy
                        // flag is already cleared.
                        if (getActivity() != null) {
                            try {
                                // The untyped body is serialized back to JSON and parsed as
                                // ContestModel. A null body becomes the JSON "null", which Gson
                                // parses to null.
                                contests = new Gson().fromJson(new Gson().toJson(response.body()), ContestModel.class);

                                if (role == UserRole.Sponsor) {
                                    mStickyAdapter.setItems(contests, userKid.getHref());
                                    // Example: one player group with one contest opens that
                                    // contest directly, without showing the list.
                                    if(mStickyAdapter.getGroupCount() == 1 &&
                                            mStickyAdapter.getChildrenCount(0) == 1){
                                        open_contest(mStickyAdapter.getItem(0));
                                    } else {
                                        // Each page requests the next one until nextHref is null,
                                        // so a player's contests are all loaded one after another.
                                        if (contests != null && contests.getPage() != null
                                                && contests.getPage().nextHref != null ) {
                                            loadMore(contests.getPage().nextHref);
                                        }

                                    }
                                }
                                else {
                                    mAdapter.setItems(contests);
                                    // Exactly one contest opens directly, none shows the empty
                                    // text, and two or more show the prompt.
                                    if(mAdapter.getItemCount() == 1) {
                                        open_contest(mAdapter.getItem(0));
                                    } else if(mAdapter.getItemCount() == 0){
                                        txtNoItemsinAdapter.setVisibility(View.VISIBLE);
                                    } else {
                                       message.setVisibility(View.VISIBLE);
                                    }

                                    showHideProgressBar(false);
                                    progressBarCenter.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                // A parse or adapter error hides both spinners, so the screen does
                                // not stay in a loading state.
                                e.printStackTrace();
                                showHideProgressBar(false);
                                if (progressBarCenter != null) {
                                    progressBarCenter.setVisibility(View.GONE);
                                }
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                        thereIsRequestInBackground = false;
                        showHideProgressBar(false);
                        if (progressBarCenter != null) {
                            progressBarCenter.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Player of the last expanded group. open_contest needs it in Sponsor mode.
     */
    private PlayerDetailsClass userKid;
    /**
     * Replaced on each sponsor load and then filtered in place.
     */
    private UserSponsorModel userSponsorKids = new UserSponsorModel();
    /**
     * Index of the open group, compared on each expand to collapse the previous one.
     */
    private int lastExpandedPosition;

    /**
     * Loads the sponsor's players with a blocking call inside BackgroundWorker and keeps only
     * those with fundraising activity. Example: 0 active plus 2 pending is kept, while 0 plus 0,
     * or a player with no contests or counts, is dropped.
     */
    private void getSponsorDetails(){
        if (progressBarCenter != null) {
            progressBarCenter.setVisibility(View.VISIBLE);
        }

        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            // Shows the exception message in a dialog; any failure while doing so
                            // is only logged.
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "" + e.getMessage());
                            progressBarCenter.setVisibility(View.GONE);
                            Log.d("comp", "err");
                        } catch (Exception ex) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object data) {
                        try {
                            // Expects the Retrofit Response returned by backgroundTask below.
                            Response response = (Response) data;
                            userSponsorKids = (UserSponsorModel) response.body();
                            if(userSponsorKids != null && userSponsorKids.getPlayers() != null
                                    && userSponsorKids.getPlayers().getItems() != null
                                    && userSponsorKids.getPlayers().getItems().size() != 0){
                                ArrayList<PlayerDetailsClass> kidsWithFundraisers = new ArrayList<>();
                                if (userSponsorKids != null && userSponsorKids.getPlayers() != null
                                        && userSponsorKids.getPlayers().getItems() != null) {
                                    for (int i = 0; i < userSponsorKids.getPlayers().getItems().size(); i++) {
                                        PlayerDetailsClass playerDetailsClass = userSponsorKids.getPlayers().getItems().get(i);
                                        if (playerDetailsClass.getContests() != null && playerDetailsClass.getContests().getCounts() != null) {
                                            if ((playerDetailsClass.getContests().getCounts().getFundraisingActive() + playerDetailsClass.getContests().getCounts().getFundraisingPending()) > 0) {
                                                kidsWithFundraisers.add(playerDetailsClass);
                                            }
                                        }
                                    }
                                }

                                // The filtered list replaces the original player list before the
                                // model goes to the adapter.
                                userSponsorKids.getPlayers().getItems().clear();
                                userSponsorKids.getPlayers().setItems(kidsWithFundraisers);

                                mStickyAdapter.setKidsItems(userSponsorKids);
                                // With a single group, expanding it triggers onGroupExpand, which
                                // loads that player's contests without a tap.
                                if(mStickyAdapter.getGroupCount() == 1){
                                    mRecyclerViewSticky.expandGroup(0);
                                } else if (kidsWithFundraisers.isEmpty()) {
                                    txtNoItemsinAdapter.setVisibility(View.VISIBLE);
                                }
                            } else {
                                txtNoItemsinAdapter.setVisibility(View.VISIBLE);
                            }

                            progressBarCenter.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // execute() blocks, which is why it runs as the background task and not on
                        // the UI thread.
                        return api.getUserSponsorDetail()
                                .execute();
                    }
                });

            }
        });
    }


    /**
     * Passes the contest and role to FundraiserFragment. A Sponsor also passes the player's href,
     * id and display name, using the first name when present and otherwise the username, so
     * userKid must be set.
     */
    private void open_contest(ContestData contest) {
        Bundle args = new Bundle();
        args.putSerializable("contest", contest);
        args.putSerializable("role", role);
        if(role == UserRole.Sponsor){
            args.putString("player_href", userKid.getHref());
            args.putString("player_id", userKid.getUserId());

            args.putString("kid_name",  userKid.getFirstName() != null ? userKid.getFirstName() : userKid.getUsername());
        }

        // Needs an attached activity, since getActivity() is dereferenced directly.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        BaseFragmentUtil.replaceFragment(R.id.container, fm, FundraiserFragment.newInstance(args), false);
    }

    /**********************************************************************
     * ProgressBar FOR BACKGROUND REQUEST
     *******************************************************************/
    public void showHideProgressBar(boolean show) {
        // Does nothing while detached. Errors, such as from views already cleared by unbind, are
        // caught and logged.
        if (getActivity() != null) {
            try {
                if (show) {
                    progressBar.setVisibility(View.VISIBLE);
                    // Forces a redraw of the list with the bottom spinner in place.
                    mRecyclerView.invalidate();
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the page at Href. The bottom spinner is shown only in player mode, because Sponsor
     * mode pages silently.
     */
    @Override
    public void loadMore(String Href) {
        getContests(Href);
        if(role != UserRole.Sponsor)
            showHideProgressBar(true);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points here, so a newer instance recorded
        // by newInstance is kept.
        if (fragment == this) {
            fragment = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field, so it pairs with the single bind in onCreateView.
        unbinder.unbind();
    }
}
