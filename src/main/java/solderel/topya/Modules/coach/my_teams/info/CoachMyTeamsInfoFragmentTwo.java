/*
 * Shows a coach's team as two lists, joined members and sent invitations, in a swipe-to-refresh
 * RecyclerView with a search field for members. onCreateView wires the tabs, search and refresh,
 * then getTeamInfo loads the team from the href held by MyTeamInfoFragment's shared instance,
 * parses it into freeStyleMyTeamItems, builds one adapter per list and fetches the second page of
 * each. Later pages come through loadMore calls from the adapters, and search refills the members
 * adapter. Network calls run through api.checkInternet and BackgroundWorker, and the flag
 * thereIsRequestInBackground, shared by search and paging, keeps those entry points from starting
 * while one is marked running.
 */
package solderel.topya.Modules.coach.my_teams.info;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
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

import retrofit2.Response;

import solderel.topya.Model.FreeStyleMyTeamItems;
import solderel.topya.Model.UserItemsModel;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.footerAdapter.TimeoutMessageType;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

/**
 * Implements LoadMoreItemsInTheList so the members adapter can ask this fragment for its next
 * page; the invitations adapter gets its own listener in getTeamInfo.
 */
public class CoachMyTeamsInfoFragmentTwo extends Fragment implements LoadMoreItemsInTheList {
    /**
     * Bundle key under which newInstance stores the position that onCreate reads back.
     */
    private static final String ARG_POSITION = "position";
    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;
    /**
     * Team parsed in getTeamInfo and null until the first load completes, so the tab listeners and
     * search depend on that load having finished. Each page fetch writes its new page object back
     * into the members or invitations list held here.
     */
    public FreeStyleMyTeamItems freeStyleMyTeamItems;
    /**
     * Members adapter, built in getTeamInfo's onComplete and rebuilt on every refresh; it is null
     * before that, which is why searchTeamMember checks it.
     */
    private CoachMyTeamsInfoAdapter1 mAdapter;
    /**
     * Invitations adapter, created together with mAdapter; the error handlers use its nullness to
     * tell whether the team has loaded and the tabs may be re-enabled.
     */
    private CoachMyTeamsInfoAdapter1 mAdapterInvited;
    private int position;
    private RestApi api;
    @BindView(R.id.textJoined)
    public TextView textJoined;
    @BindView(R.id.textInvitesSend)
    public TextView textInvitesSend;
    /**
     * True while the Joined tab is shown; getTeamInfo reads it to attach the matching new adapter
     * after a refresh.
     */
    public boolean isJoined = true;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.progressBarBottom)
    public ProgressBar progressBar;
    private Unbinder unbinder;
    @BindView(R.id.search_container)
    public LinearLayout search_container;
    @BindView(R.id.search_edit_text)
    public EditText searchTxt;
    @BindView(R.id.search_btn)
    public ImageView searchBtn;
    public String lastHref;
    /**
     * Kept in a field so onPause can remove the same instance that onResume adds.
     */
    private TextWatcher textWatcher;
    /**
     * Shared busy flag for search and load-more. searchTeamMember and both loadMore paths start
     * nothing while it is true; completion and error handlers reset it, except that a failed
     * members page keeps it set until its retry row is clicked.
     */
    private boolean thereIsRequestInBackground = false;
    /**
     * Puts the position in the arguments bundle, which Android restores when it recreates the
     * fragment through the no-argument constructor.
     */
    public static CoachMyTeamsInfoFragmentTwo newInstance(int position) {
        CoachMyTeamsInfoFragmentTwo f = new CoachMyTeamsInfoFragmentTwo();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);

        f.setArguments(b);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fragment created without newInstance has no arguments, so getArguments() returns null
        // and this line throws.
        position = getArguments().getInt(ARG_POSITION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater
                .inflate(R.layout.coach_my_teams_info_fragment2, container, false);

        // Fills every @BindView field through CoachMyTeamsInfoFragmentTwo_ViewBinding; the views
        // below are used only after this, and the returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        // Done only hides the keyboard and shows the progress bar while a request is running. The
        // search itself is started by
        // the text watcher.
        searchTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    MyGlobalFunctions.hideSoftKeyboard(getActivity());
                    // Passing the flag shows the bar only while a search or page load is still
                    // marked running, and hides it otherwise.
                    CoachMyTeamsInfoFragmentTwo.this.showHideProgressBar(thereIsRequestInBackground);
                    // Returning true consumes the Done action so the keyboard's default handling
                    // does not also run.
                    return true;
                }
                return false;
            }
        });
        // Registered in onResume rather than here, so it only fires while the fragment is resumed.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Search only once at least 3 characters are typed; an empty field resets the list.
                if (charSequence.length() == 0)
                    searchTeamMember("");
                else if (charSequence.length() >= 3) {
                    // One or two characters start no request; from the third on, each keystroke
                    // calls searchTeamMember, which drops the call while an earlier search runs.
                    // Example: typing "abcd" quickly sends "abc", and "abcd" is lost if "abc" has
                    // not returned yet.
                    searchTeamMember(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        // Joined is the tab shown first, so it starts highlighted and isJoined starts true.
        textJoined.setTextColor(getResources().getColor(R.color.primaryColor));
        textInvitesSend.setTextColor(getResources().getColor(R.color.darker_gray));
        textJoined.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textJoined.setTextColor(getResources().getColor(R.color.primaryColor));
                textInvitesSend.setTextColor(getResources().getColor(R.color.darker_gray));
                // Tells the parent's shared instance that the invitations tab is no longer shown.
                MyTeamInfoFragment.getInstance().inInvites = false;

                search_container.setVisibility(View.VISIBLE);
                // Resets the members adapter to the team's stored members list before it is shown
                // again.
                mAdapter.setInvited(false);
                mAdapter.setItems(freeStyleMyTeamItems.getMembers());
                mRecyclerView.setAdapter(mAdapter);
                isJoined = true;
            }
        });
        // Both tabs stay unclickable until getTeamInfo succeeds, since their listeners use the
        // adapters and freeStyleMyTeamItems, which are null before then.
        textJoined.setClickable(false);
        textInvitesSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textJoined.setTextColor(getResources().getColor(R.color.darker_gray));
                textInvitesSend.setTextColor(getResources().getColor(R.color.primaryColor));
                MyTeamInfoFragment.getInstance().inInvites = true;
                // Search is hidden on this tab because searchTeamMember only fills the members
                // adapter.
                search_container.setVisibility(View.GONE);
                mAdapterInvited.setInvited(true);
                mAdapterInvited.setItems(freeStyleMyTeamItems.getInvitations());
                mRecyclerView.setAdapter(mAdapterInvited);
                isJoined = false;

            }
        });
        textInvitesSend.setClickable(false);
        // Tells the RecyclerView its own size does not change with the adapter's contents, so it
        // can skip relayout of itself on updates.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager
                = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // mAdapter is still null here; getTeamInfo's onComplete attaches the real adapter.
        mRecyclerView.setAdapter(mAdapter);
        textInvitesSend.setText("Invites Sent");
        // Placeholder count; getTeamInfo replaces it with the members count once loaded.
        textJoined.setText("Joined (0)");
        // api must exist before getTeamInfo, which uses it at once.
        api = new RestApi(getActivity());
        getTeamInfo();
        // A pull reloads the whole team; the tabs are locked until the reload ends, and the new
        // adapters replace the old ones.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CoachMyTeamsInfoFragmentTwo.this.textInvitesSend.setClickable(false);
                CoachMyTeamsInfoFragmentTwo.this.textJoined.setClickable(false);

                getTeamInfo();
            }
        });
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing it here and adding it in onResume keeps exactly one watcher attached across
        // pause and resume cycles, so one keystroke never starts two searches.
        searchTxt.removeTextChangedListener(textWatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        searchTxt.addTextChangedListener(textWatcher);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Sets every bound view field back to null; showHideProgressBar's null check on
        // progressBar covers calls that arrive after this.
        unbinder.unbind();
    }

    /**
     * Loads one invitations page from the given href; a null href means there is no further page
     * and nothing happens. It does not check or set the busy flag itself: the invitations
     * adapter's listener sets it before calling, and both handlers here clear it.
     */
    public void getInvitedPlayers(String invitesSent) {
        if (invitesSent != null) {
            showHideProgressBar(true);
            textInvitesSend.setClickable(false);
            textJoined.setClickable(false);
            api.checkInternet(new Runnable() {
                @Override
                public void run() {
                    BackgroundWorker.run(getActivity(), "",
                            new BackgroundWorker.TaskHandler() {
                                @Override
                                public Object backgroundTask() throws Exception {
                                    // execute() is Retrofit's blocking call, which is why it sits
                                    // inside backgroundTask; the Response it returns is what
                                    // onComplete receives.
                                    return api.getNextHref(invitesSent).execute();
                                }

                                @Override
                                public void onError(Exception exception) {
                                    try {
                                        // Clearing the flag and re-enabling the tabs first lets
                                        // the user go on even if showing the dialog fails.
                                        thereIsRequestInBackground = false;
                                        showHideProgressBar(false);
                                        textInvitesSend.setClickable(true);
                                        textJoined.setClickable(true);
                                        exception.printStackTrace();

                                        // Concatenating with "" turns a null exception message
                                        // into the text "null" rather than passing null to the
                                        // dialog.
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "" + exception.getMessage());
                                    } catch (Exception e) {
                                        exception.printStackTrace();
                                    }
                                }

                                @Override
                                public void onComplete(Object results) {
                                    try {
                                        thereIsRequestInBackground = false;
                                        Response response = (Response) results;
                                        // The raw body is written back to JSON and read again,
                                        // converting whatever object the API returned into a
                                        // UserItemsModel.
                                        UserItemsModel userItemsModel = new Gson().fromJson(new Gson().toJson(response.body()), UserItemsModel.class);
                                        // Stores the new page, with its nextHref, on the team
                                        // model that both adapters were given.
                                        freeStyleMyTeamItems.getInvitations().setPage(userItemsModel.getPage());
                                        mAdapterInvited.setItems(userItemsModel);
                                        showHideProgressBar(false);
                                        textInvitesSend.setClickable(true);
                                        textJoined.setClickable(true);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            });
        }
    }

    /**
     * Loads one members page from the given href; null means no next page. Progress shows as the
     * adapter's loading row instead of the bottom bar, and the busy flag is set by callers such as
     * loadMore and getTeamInfo.
     */
    public void getJoinedPlayers(String nextHref) {
        if (nextHref != null) {
            mAdapter.showLoading(true);
            textInvitesSend.setClickable(false);
            textJoined.setClickable(false);
            api.checkInternet(new Runnable() {
                @Override
                public void run() {
                    BackgroundWorker.run(getActivity(), "",
                            new BackgroundWorker.TaskHandler() {
                                @Override
                                public Object backgroundTask() throws Exception {
                                    return api.getNextHref(nextHref).execute();
                                }

                                @Override
                                public void onError(Exception exception) {
                                    try {
                                        // On failure the adapter shows a timeout row for this
                                        // href; clicking it clears the flag and calls
                                        // getJoinedPlayers again with the same href. Until that
                                        // click the flag stays set, so loadMore and search start
                                        // nothing.
                                        mAdapter.showMessage(TimeoutMessageType.TIMEOUT, nextHref, v -> {
                                            thereIsRequestInBackground = false;
                                            getJoinedPlayers(nextHref);
                                        });

                                        exception.printStackTrace();

                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "" + exception.getMessage());
                                    } catch (Exception e) {
                                        exception.printStackTrace();
                                    }
                                }

                                @Override
                                public void onComplete(Object results) {
                                    try {
                                        Response response = (Response) results;
                                        UserItemsModel userItemsModel = new Gson().fromJson(new Gson().toJson(response.body()), UserItemsModel.class);
                                        // As for invitations, the new page with its nextHref is
                                        // stored on the members list of the team model.
                                        freeStyleMyTeamItems.getMembers().setPage(userItemsModel.getPage());
                                        mAdapter.setItems(userItemsModel);
                                        showHideProgressBar(false);
                                        textInvitesSend.setClickable(true);
                                        textJoined.setClickable(true);
                                        // Removes the loading row shown when the request started.
                                        mAdapter.showLoading(false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Outside the try, so the flag clears even when parsing or
                                    // updating the adapter throws.
                                    thereIsRequestInBackground = false;
                                }
                            });
                }
            });
        }
    }

    /**
     * Runs only when no search or page load is marked running; otherwise the query is dropped, not
     * queued. The members list is cleared before the request goes out and refilled from the
     * results.
     */
    public void searchTeamMember(String query) {
        if (!thereIsRequestInBackground) {
            thereIsRequestInBackground = true;
            searchTxt.clearFocus();
            if (mAdapter != null) {
                mAdapter.clearItems();
            }
            textInvitesSend.setClickable(false);
            textJoined.setClickable(false);
            api.checkInternet(new Runnable() {
                @Override
                public void run() {
                    BackgroundWorker.run(getActivity(), "",
                            new BackgroundWorker.TaskHandler() {
                                @Override
                                public Object backgroundTask() throws Exception {
                                    // Searches within the team named by its hrefId, so it needs
                                    // freeStyleMyTeamItems from a finished getTeamInfo.
                                    return api.searchTeamMember(freeStyleMyTeamItems.getHrefId(), query).execute();
                                }

                                @Override
                                public void onError(Exception exception) {
                                    try {
                                        thereIsRequestInBackground = false;
                                        showHideProgressBar(false);
                                        // The tabs come back only if the adapters exist, that is,
                                        // if the team has loaded at least once; otherwise they
                                        // stay locked.
                                        textInvitesSend.setClickable(mAdapterInvited != null);
                                        textJoined.setClickable(mAdapterInvited != null);
                                        exception.printStackTrace();

                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "" + exception.getMessage());
                                    } catch (Exception e) {
                                        exception.printStackTrace();
                                    }
                                }

                                @Override
                                public void onComplete(Object results) {
                                    try {
                                        // Unlike the page loads, this body is used as already
                                        // typed, with no JSON round trip.
                                        Response<UserItemsModel> response = (Response<UserItemsModel>) results;
                                        UserItemsModel players = response.body();
                                        mAdapter.setItems(players);
                                        thereIsRequestInBackground = false;
                                        showHideProgressBar(false);
                                        textInvitesSend.setClickable(true);
                                        textJoined.setClickable(true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            });
        }
    }

    /**
     * Loads the whole team and rebuilds both adapters; called on creation and on every pull to
     * refresh.
     */
    private void getTeamInfo() {
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "Loading...",
                        new BackgroundWorker.TaskHandler() {
                            @Override
                            public Object backgroundTask() throws Exception {
                                // The team's href comes from the shared MyTeamInfoFragment
                                // instance, so that fragment must hold myTeamItems before this
                                // runs.
                                return api.getNextHref(MyTeamInfoFragment.getInstance().myTeamItems.getHref()).execute();
                            }

                            @Override
                            public void onError(Exception exception) {
                                try {
                                    exception.printStackTrace();

                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "" + exception.getMessage());
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    textInvitesSend.setClickable(mAdapterInvited != null);
                                    textJoined.setClickable(mAdapterInvited != null);
                                } catch (Exception e) {
                                    exception.printStackTrace();
                                }
                            }

                            @Override
                            public void onComplete(Object results) {
                                try {
                                    Response response = (Response) results;
                                    freeStyleMyTeamItems = new Gson().fromJson(new Gson().toJson(response.body()), FreeStyleMyTeamItems.class);
                                    // The members adapter gets this fragment as its load-more
                                    // listener, so its page requests go through loadMore below.
                                    mAdapter = new CoachMyTeamsInfoAdapter1(getActivity(), freeStyleMyTeamItems.getMembers(), false, freeStyleMyTeamItems, CoachMyTeamsInfoFragmentTwo.this, false);
                                    // The invitations adapter gets its own listener, which takes
                                    // the same busy flag before calling getInvitedPlayers.
                                    mAdapterInvited = new CoachMyTeamsInfoAdapter1(getActivity(), freeStyleMyTeamItems.getInvitations(), true, freeStyleMyTeamItems, new LoadMoreItemsInTheList() {

                                        @Override
                                        public void loadMore(String href) {
                                            if (!thereIsRequestInBackground) {
                                                thereIsRequestInBackground = true;
                                                getInvitedPlayers(href);
                                            }
                                        }
                                    }, false);
                                    try {
                                        // A missing members list or count leaves the "Joined (0)"
                                        // placeholder, since any exception here is ignored.
                                        textJoined.setText("Joined (" + freeStyleMyTeamItems.getMembers().getCount() + ")");
                                    } catch (Exception e) {
                                    }
                                    // Keeps the tab that was open before a refresh.
                                    mRecyclerView.setAdapter(isJoined ? mAdapter : mAdapterInvited);

                                    mSwipeRefreshLayout.setRefreshing(false);
                                    textInvitesSend.setClickable(true);
                                    textJoined.setClickable(true);
                                    // The second page of each list is fetched straight away, using
                                    // the first page's nextHref. The members' fetch holds the shared
                                    // flag, so the adapter's loadMore does not fetch it again.
                                    thereIsRequestInBackground = freeStyleMyTeamItems.getMembers().getPage().nextHref != null;
                                    // With a null nextHref getJoinedPlayers returns at once,
                                    // matching the flag being false. Example: a team whose members
                                    // fit on one page has a null nextHref, so the flag ends false
                                    // and no members page is fetched.
                                    getJoinedPlayers(freeStyleMyTeamItems.getMembers().getPage().nextHref);
                                    // Called without checking the flag, so the second invitations
                                    // page is requested even while the members page holds it.
                                    getInvitedPlayers(freeStyleMyTeamItems.getInvitations().getPage().nextHref);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        });
    }

    /**
     * Does nothing once the fragment is detached or its views are unbound; true shows the bar and
     * false hides it.
     */
    public void showHideProgressBar(boolean status) {
        if (getActivity() != null && progressBar != null) {
            try {
                if (status) {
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
     * Called by the members adapter with the next page's href; taking the flag here makes a repeat
     * call ignored while that page loads.
     */
    @Override
    public void loadMore(String href) {
        try {
            if (!thereIsRequestInBackground) {
                thereIsRequestInBackground = true;
                getJoinedPlayers(href);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
