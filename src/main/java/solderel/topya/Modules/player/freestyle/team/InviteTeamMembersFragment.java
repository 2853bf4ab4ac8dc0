/*
 * Lets the user search other users by name, pick some in the list adapter, and then either create
 * a new team and add them or add them to an existing team. A timer polls the search box once a
 * second on the UI thread and runs a search when the text differs from the last completed one. The
 * button picks the flow from the arguments: create mode runs createTeam, then updateLogo if there
 * is a logo, then addMember; invite mode calls addMember directly. Each network call goes through
 * api.checkInternet and then BackgroundWorker.run, which splits it into backgroundTask, onComplete
 * and onError. Paging goes through loadMore.
 */
package solderel.topya.Modules.player.freestyle.team;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import solderel.topya.Model.FreeStyleMyTeamItems;
import solderel.topya.Model.PlayerFansSearch;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.player.freestyle.FreeStyleFragmentFour;
import solderel.topya.R;
import solderel.topya.api.Constants;
import solderel.topya.api.RestApi;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.data.UserMemberUpdate;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.KeyBoard;
import solderel.topya.utils.MyGlobalFunctions;

public class InviteTeamMembersFragment extends Fragment implements LoadMoreItemsInTheList {

    /**
     * ButterKnife assigns the bound fields from the binding class, so they must stay non-private.
     * They are null before onCreateView binds them and again after onDestroyView unbinds them.
     */
    @BindView(R.id.mToolbar)
    public ToolbarModule mToolbar;
    private Bundle args;
    /**
     * Used as the toolbar title and as the name sent by createTeam.
     */
    String teamName = "";
    /**
     * Used only in invite mode; create mode takes the id from the href of the new team instead.
     */
    String teamId = "";
    /**
     * True when the arguments contain a "create" key at all, whatever its value.
     */
    boolean hasCreate = false;

    @BindView(R.id.txtSearch)
    public EditText txtSearch;

    @BindView(R.id.create_a_team)
    public Button buttonCreateTeam;

    private Unbinder unbinder;
    private RestApi api;
    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;


    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private View rootView;

    private InviteMembersAdapter mAdapter;

    /**
     * Guards loadMore so that only one page request runs at a time; each outcome clears it again.
     */
    private boolean thereIsRequestInBackground;

    private User userMain;
    /**
     * Optional logo bytes from the arguments. When non-null, createTeam uploads them as image/jpeg
     * before it adds members.
     */
    byte[] byteArray;


    /**
     * Holds the instance made by the latest newInstance call, which replaces any earlier one;
     * getInstance returns null until then.
     */
    private static InviteTeamMembersFragment fragment;
    /**
     * Read from the arguments, with 0 when the key is absent.
     */
    int freeSpaceForInvite = 0;
    /**
     * Polling timer for the search box. onDestroyView cancels and nulls it, and startCheckingTimer
     * recreates it when it is null.
     */
    Timer timerSearchUser = new java.util.Timer();
    /**
     * Set only when a search completes, so a failed search leaves the old text and the next tick
     * tries again.
     */
    public String lastTextToSearch = "";

    public static InviteTeamMembersFragment newInstance(Bundle bundle) {
        fragment = new InviteTeamMembersFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static InviteTeamMembersFragment getInstance() {
        return fragment;
    }

    /**
     * Reused by every search; only the name-filter key is put, so each search overwrites the
     * previous text.
     */
    private HashMap<String, String> filterOptions = new HashMap<>();


    /**
     * The timer is cancelled before the views are unbound. A tick already posted to the UI thread
     * still finds txtSearch null and does nothing.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timerSearchUser != null) {
            timerSearchUser.cancel();
            // a cancelled timer cannot be rescheduled; let startCheckingTimer create a new one
            timerSearchUser = null;
        }
        // Nulls the bound view fields; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the user from preferences, so changes made on other screens show up when this
        // fragment resumes.
        userMain = PreferencesManager.getInstance(getActivity()).getUser();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.freestyle_invite_team_member, container, false);
        // Must run before any bound view field is touched below.
        unbinder = ButterKnife.bind(this, rootView);
        userMain = PreferencesManager.getInstance(getActivity()).getUser();


        mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.SIMPLE);

        BaseFragmentUtil.updateBottomNavigation(getActivity(), this, R.id.navigation_h2h);


        // Missing arguments fall back to an empty Bundle, so each lookup below returns its default
        // and the Bundle itself is never null.
        args = getArguments() != null ? getArguments() : new Bundle();
        teamName = args.getString("teamName");
        // The fallback title is used only when setTitle throws.
        try {
            mToolbar.setTitle(teamName);
        } catch (Exception ex) {
            mToolbar.setTitle("CREATE A NEW TEAM");
        }

        // An absent key gives null, and createTeam then skips the logo upload.
        byteArray = (byte[]) args.getSerializable("byteArray");
        teamId = args.getString("teamId");
        hasCreate = args.containsKey("create");
        freeSpaceForInvite = args.getInt("freeSpaceForInvite", 0);


        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter starts with an empty result set until the first search fills it.
        PlayerFansSearch fans = new PlayerFansSearch();

        api = new RestApi(getActivity());


        // Nothing happens on text changes; the timer ticks start the searches.
        txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });

        // The search key only hides the keyboard; the next timer tick runs the query.
        txtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {


            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyBoard.hide(getActivity());
                    return true;
                }
                return false;
            }
        });


        mAdapter = new InviteMembersAdapter(getActivity(), fans);
        // The adapter passes next-page hrefs to this fragment through loadMore.
        mAdapter.setLoadMoreItemsInTheListListener(this);
        mRecyclerView.setAdapter(mAdapter);

        if (hasCreate) {
            buttonCreateTeam.setText("Create a Team");
        } else {
            buttonCreateTeam.setText("Invite Members");
        }
        buttonCreateTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasCreate) {
                    createTeam(teamName);
                } else {
                    /** users to send invite  **/
                    HashMap<String, User> myMembersToInvite = mAdapter.myMembersToInvite;
                    // Builds one UserMemberUpdate per selected user, holding only the user's href;
                    // the map keys are not used. An entry that fails, for example one with a null
                    // user, is skipped without notice. An empty selection still calls addMember
                    // with an empty list.
                    ArrayList<UserMemberUpdate> userHref = new ArrayList<>();
                    Iterator myVeryOwnIterator = myMembersToInvite.entrySet().iterator();
                    while (myVeryOwnIterator.hasNext()) {

                        try {
                            Map.Entry<String, User> mapEntry = (Map.Entry<String, User>) myVeryOwnIterator.next();

                            UserMemberUpdate member = new UserMemberUpdate();
                            member.userHref = mapEntry.getValue().getHref();
                            userHref.add(member);
                        } catch (Exception ex) {
                            String message = ex.getLocalizedMessage();
                        }

                    }


                    // Invite mode uses the teamId from the arguments.
                    addMember(teamId, userHref);
                }
            }
        });

        startCheckingTimer();
        return rootView;
    }

    /**
     * Schedules a task with no delay and a 1000 ms period. The timer thread hands the work to the
     * UI thread, because views may only be read there. Example: "al" has 2 characters, so nothing
     * happens; "ali" differs from "", so it is searched; once that result arrives, "ali" and "ALI"
     * both match lastTextToSearch (case ignored) and are skipped.
     */
    public void startCheckingTimer() {

        // onDestroyView nulls the timer, so a call after it gets a new Timer instead of using a
        // cancelled one.
        if (timerSearchUser == null) timerSearchUser = new Timer();
        try {
            timerSearchUser.schedule(new TimerTask() {
                @Override
                public void run() {
                    // getActivity is null while the fragment is detached, and that tick is
                    // skipped.
                    if (getActivity() != null)
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                if (txtSearch != null) {
                                    String textToSearch = txtSearch.getText().toString();
                                    if (textToSearch.length() > 2 && !lastTextToSearch.equalsIgnoreCase(textToSearch)) {
                                        searchUsers(textToSearch);
                                    }

                                }

                            }
                        });
                }

            }, 0, 1000);
        } catch (IllegalStateException e) {
            // schedule throws IllegalStateException on a cancelled timer; the error is only
            // printed and polling does not start.
            e.printStackTrace();
        }

    }

    /**
     * Shows the progress bar, puts the text into filterOptions and runs getSearchedFans in the
     * background. On success the adapter's items are replaced with the result; onComplete and
     * onError both hide the bar.
     */
    private void searchUsers(final String textToSearch) {

        if (mProgressBar != null) mProgressBar.setVisibility(View.VISIBLE);
        filterOptions.put(Constants.FILTER_USER_BY_NAME, textToSearch);
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception ex) {
                        try {
                            mProgressBar.setVisibility(View.GONE);
                            ex.printStackTrace();
                            Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                            Log.d("comp", "err");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onComplete(Object o) {
                        try {
                            // Recorded before the result is used, so the timer won't repeat this
                            // text even if reading the response fails below.
                            lastTextToSearch = textToSearch;
                            Response<PlayerFansSearch> result = ((Response<PlayerFansSearch>) o);
                            // Replaces the list rather than appending to it. For a non-2xx
                            // response Retrofit's body() is null.
                            mAdapter.setItems(result.body());

                            if (mProgressBar != null) mProgressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        Call<PlayerFansSearch> call = api.getSearchedFans(filterOptions);
                        return call.execute();
                    }
                });
            }
        });


    }


    /**
     * Asks the server to create a team with this name. On 400 it shows the error body's "message"
     * field, or the generic error when the field is absent. On 200, 201 or 204 it collects the
     * selected users' hrefs and the new team id, then either uploads the logo first or adds the
     * members directly. Any other status code shows nothing.
     */
    private void createTeam(String teamName) {


        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "Creating Team...", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception ex) {
                        ex.printStackTrace();
                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                    }

                    @Override
                    public void onComplete(Object o) {
                        try {
                            Response<FreeStyleMyTeamItems> result = ((Response<FreeStyleMyTeamItems>) o);
                            if (result.code() == 400) {
                                // The error body is read as a JSON object that may hold a
                                // "message" field.
                                JSONObject jObjError = new JSONObject(result.errorBody().string());

                                if (jObjError.has("message")) {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jObjError.getString("message"));
                                } else {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                }

                            } else if (result.code() == 200 || result.code() == 201 || result.code() == 204) {
                                HashMap<String, User> myMembersToInvite = mAdapter.myMembersToInvite;
                                ArrayList<UserMemberUpdate> userHref = new ArrayList<>();
                                Iterator myVeryOwnIterator = myMembersToInvite.entrySet().iterator();
                                while (myVeryOwnIterator.hasNext()) {

                                    try {
                                        Map.Entry<String, User> mapEntry = (Map.Entry<String, User>) myVeryOwnIterator.next();

                                        UserMemberUpdate member = new UserMemberUpdate();
                                        member.userHref = mapEntry.getValue().getHref();
                                        userHref.add(member);
                                    } catch (Exception ex) {
                                        String message = ex.getLocalizedMessage();
                                    }

                                }



                                if (byteArray != null) {
                                    RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), byteArray);
                                    // The team id is the last path segment of the href:
                                    // "…/teams/42" gives "42". split drops trailing empty strings,
                                    // so "…/teams/42/" also gives "42".
                                    String[] team = result.body().getHref().split("/");
                                    String teamId = team[team.length - 1];
                                    updateLogo(userHref, teamId, fileBody);
                                } else {

                                    String[] team = result.body().getHref().split("/");
                                    String teamIdToSend = team[team.length - 1];
                                    addMember(teamIdToSend, userHref);

                                    // The toast and the back-stack pop run right after addMember
                                    // is called, in the same callback.
                                    Toast.makeText(getActivity(), "Team successfully created.", Toast.LENGTH_SHORT).show();
                                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                                }

                            }

                        } catch (Exception ex) {
                            // A null body, an unreadable error body or a bad cast all end up in
                            // this generic error dialog.
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                        }

                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        Call<FreeStyleMyTeamItems> call = api.playerFreestyleCreateTeam(teamName);
                        return call.execute();
                    }
                });
            }
        });


    }


    /**
     * Uploads the logo for the new team id. Its onComplete does not check the status code: it
     * shows success, pops the back stack, refreshes FreeStyleFragmentFour's list and then adds the
     * members. Each of these steps has its own try, so a failing step does not stop the ones after
     * it.
     */
    private void updateLogo(ArrayList<UserMemberUpdate> userHref, String teamId, RequestBody fileBody) {
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "Creating Team...", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception ex) {
                        ex.printStackTrace();
                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                    }

                    @Override
                    public void onComplete(Object o) {
                        Toast.makeText(getActivity(), "Team successfully created.", Toast.LENGTH_SHORT).show();
                        try {

                            // Pops the back stack through the activity held in
                            // CreateTeamFragment.mContext.
                            AppCompatActivity activity = ((AppCompatActivity) CreateTeamFragment.mContext);
                            activity.getSupportFragmentManager().popBackStackImmediate();
                        } catch (Exception ex) {

                        }
                        try {
                            FreeStyleFragmentFour.getInstance().refreshRecyclerView();
                        } catch (Exception ex) {

                        }

                        try {
                            addMember(teamId, userHref);
                        } catch (Exception ex) {
                            // If addMember throws, the back stack of this fragment's activity is
                            // popped instead.
                            getActivity().getSupportFragmentManager().popBackStackImmediate();
                        }

                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        Call<ResponseBody> call = api.playerFreestyleCreateTeamLogo(teamId, fileBody);
                        return call.execute();
                    }
                });
            }
        });
    }

    /**
     * Sends the member list for teamId. On 200, 201 or 204, and in onError, it refreshes
     * FreeStyleFragmentFour's list and pops the back stack. Any other code refreshes and pops too:
     * at once when the error body has no "message", or after the user taps the dialog that shows
     * it.
     */
    private void addMember(String teamId, ArrayList<UserMemberUpdate> members) {
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "Loading...", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception ex) {
                        ex.printStackTrace();
                        FreeStyleFragmentFour.getInstance().refreshRecyclerView();
                        getActivity().getSupportFragmentManager().popBackStackImmediate();

                    }

                    @Override
                    public void onComplete(Object o) {

                        try {
                            Response<ResponseBody> result = ((Response<ResponseBody>) o);
                            Log.d("Code ", result.code() + " ");

                            // 200, 201 and 204 count as success here. Other codes go to the
                            // error branch and read errorBody().
                            if (result.code() == 200 || result.code() == 201 || result.code() == 204) {
                                FreeStyleFragmentFour.getInstance().refreshRecyclerView();
                                getActivity().getSupportFragmentManager().popBackStackImmediate();

                            } else {
                                JSONObject jObjError = new JSONObject(result.errorBody().string());
                                if (jObjError.has("message")) {
                                    MyGlobalFunctions.showAlertDialogWithOneButton(getActivity(), "", jObjError.getString("message"), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            FreeStyleFragmentFour.getInstance().refreshRecyclerView();
                                            getActivity().getSupportFragmentManager().popBackStackImmediate();
                                        }
                                    });

                                } else {
                                    FreeStyleFragmentFour.getInstance().refreshRecyclerView();
                                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                                }
                            }


                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // getString needs an attached context, so the dialog is shown only
                            // while the fragment is added.
                            if (isAdded())
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                        }

                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        Call<ResponseBody> call = api.playerFreestyleCreateTeamMember(teamId, members);
                        return call.execute();
                    }
                });
            }
        });
    }

    /**
     * Does nothing while a page request is running. A null href means there is no further page,
     * and the flag is cleared at once.
     */
    @Override
    public void loadMore(String href) {

        if (!thereIsRequestInBackground) {
            thereIsRequestInBackground = true;
            if (href != null) {
                BackgroundWorker.run(getActivity(), "Loading...", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception ex) {
                        thereIsRequestInBackground = false;
                        try {
                            ex.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));

                        } catch (Exception exception) {

                        }

                    }

                    @Override
                    public void onComplete(Object o) {
                        if (o != null) {
                            try {
                                Response<PlayerFansSearch> result = ((Response<PlayerFansSearch>) o);


                                if (result.code() == 200) {
                                    // The body comes from a Call<Object>, so it is written to JSON
                                    // and parsed back to get a typed PlayerFansSearch.
                                    Gson gson = new Gson();
                                    String json = gson.toJson(result.body());
                                    PlayerFansSearch users = gson.fromJson(json, PlayerFansSearch.class);
                                    // Appends the page to the current items instead of replacing
                                    // them.
                                    mAdapter.addItems(users);
                                } else {
                                    JSONObject jObjError = new JSONObject(result.errorBody().string());

                                    if (jObjError.has("message")) {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jObjError.getString("message"));
                                    } else {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));

                                    }
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                        // Cleared after every completion, including a null result.
                        thereIsRequestInBackground = false;
                    }

                    @Override
                    public Object backgroundTask() {
                        // Request failures are caught here and return null, so onComplete skips
                        // the parsing and only clears the flag.
                        try {
                            Call<Object> call = api.getNextHref(href);

                            return call.execute();
                        } catch (Exception ex) {
                            thereIsRequestInBackground = false;
                            return null;
                        }
                    }
                });
            } else {
                thereIsRequestInBackground = false;
            }
        }
    }
}
