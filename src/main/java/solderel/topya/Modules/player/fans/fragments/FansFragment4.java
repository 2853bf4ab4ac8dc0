/*
 * Runs a fan search screen. A username field, an optional team field and a search button build a
 * filter map, which is sent to a REST call on a background worker. The returned PlayerFansSearch
 * fills a FansAdapter4 in a vertical list. Search starts from the button or from the keyboard's
 * search action in either field. The adapter calls loadMore with the next page href, and that page
 * is appended while a flag blocks overlapping requests. The last search result is kept on the
 * fragment so a rebuilt view can show it again. Tapping a row opens either another user's fan page
 * or the current user's own profile settings.
 */
package solderel.topya.Modules.player.fans.fragments;

import android.os.Bundle;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.PlayerFansSearch;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.player.fans.FansUserInfoFragment;
import solderel.topya.Modules.player.fans.adapter.FansAdapter4;
import solderel.topya.Modules.player.profile.ProfileSettingsFragment;
import solderel.topya.R;
import solderel.topya.api.Constants;
import solderel.topya.api.RestApi;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.KeyBoard;
import solderel.topya.utils.MyGlobalFunctions;

public class FansFragment4 extends Fragment implements LoadMoreItemsInTheList {
    private static final String ARG_POSITION = "position";
    /**
     * Static reference to the most recent fragment built by newInstance, which getInstance
     * returns. It stays null until newInstance has run once, and each later call replaces it.
     */
    private static FansFragment4 instance;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, which nulls the bound
     * view fields above it.
     */
    private Unbinder unbinder;

    @BindView(R.id.my_recycler_view) public RecyclerView mRecyclerView;
    @BindView(R.id.txtUsername) public EditText txtUserName;
    @BindView(R.id.txtTeam) public EditText txtTeam;
    @BindView(R.id.progressBar) public ProgressBar mProgressBar;
    @BindView(R.id.btnSearch) public Button btnSearch;

    private FansAdapter4 mAdapter;
    private int position;
    /**
     * Lets only one next-page request run at a time. It is set before the request starts and
     * cleared on success, on error and when there is no next href.
     */
    private boolean thereIsRequestInBackground;
    private User userMain;
    /**
     * False until the first onCreateView finishes, so any later onCreateView on the same fragment
     * counts as a rebuilt view. onCreate resets it, so a newly created fragment starts from an
     * empty list.
     */
    private boolean destroyed = false;
    /**
     * Rebuilt from the text fields on each search in backgroundTask. The same map is cleared and
     * refilled rather than replaced.
     */
    private HashMap<String, String> filterOptions = new HashMap<>();
    private RestApi api;
    /**
     * Body of the latest search response. A rebuilt view uses it to refill the adapter without
     * another request.
     */
    private PlayerFansSearch lastSearchResult;

    public static FansFragment4 getInstance() {
        return instance;
    }

    /**
     * Puts the tab position in the arguments Bundle and records the new fragment as the static
     * instance, replacing any earlier one.
     */
    public static FansFragment4 newInstance(final int position) {
        instance = new FansFragment4();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on the arguments Bundle that newInstance sets.
        position = getArguments().getInt(ARG_POSITION);
        destroyed = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields through the binding created in onCreateView. After this, the
        // searchFans and populateList paths need a new onCreateView before they touch views again.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fans_fragment4, container, false);
        // Must run before any bound field is used, because the view fields stay null until
        // binding.
        unbinder = ButterKnife.bind(this, rootView);
        // The logged-in user. A tapped fan is compared with this user to choose between the fan
        // page and the own profile.
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
        mRecyclerView.setHasFixedSize(true);
        final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        PlayerFansSearch finalList = new PlayerFansSearch();
        api = new RestApi(getActivity());

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the click through HeapInternal before the normal handling runs.
                HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
                // Hides the keyboard first so the list area is visible while results load.
                KeyBoard.hide(FansFragment4.this.getActivity());
                searchFans();
            }
        });

        txtUserName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search. Returning false for other
                // actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyBoard.hide(FansFragment4.this.getActivity());
                    searchFans();
                    return true;
                }
                return false;
            }
        });
        txtTeam.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyBoard.hide(FansFragment4.this.getActivity());
                    searchFans();
                    return true;
                }
                return false;
            }
        });


        // The adapter calls loadMore on this fragment when it needs the next page.
        mAdapter = new FansAdapter4(getActivity(), userMain);
        mAdapter.setLoadMoreItemsInTheListListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // Only a rebuilt view reuses lastSearchResult. The first creation always starts from an
        // empty PlayerFansSearch.
        if (destroyed && lastSearchResult != null) {
            finalList = lastSearchResult;
        }
        // The first build always shows an empty list. A rebuilt view shows lastSearchResult if a
        // search has completed.
        populateList(finalList);
        // Set after the first build, so a second onCreateView without a new onCreate is treated as
        // a rebuild.
        destroyed = true;
        return rootView;
    }


    /**
     * Clears the list and shows the spinner at once. After the connectivity check calls back, it
     * runs the request off the main thread and shows the result through populateList.
     */
    public void searchFans() {
        mAdapter.clearList();
        mProgressBar.setVisibility(View.VISIBLE);
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(final Exception e) {
                        // Any exception while hiding the spinner or showing the dialog is
                        // swallowed by the empty catch.
                        try {
                            mProgressBar.setVisibility(View.GONE);
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Something went wrong Fans Search..");
                        } catch (final Exception e1) {

                        }
                    }

                    @Override
                    public void onComplete(final Object results) {
                        // The unchecked cast depends on backgroundTask returning the Retrofit
                        // Response.
                        final Response<PlayerFansSearch> response = (Response<PlayerFansSearch>) results;
                        try {
                            // Stored before populating, so a rebuilt view shows these same
                            // results.
                            lastSearchResult = response.body();
                            populateList(lastSearchResult);
                            mProgressBar.setVisibility(View.GONE);
                        } catch (final Exception e) {

                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // Runs off the main thread. Clearing first means no filter from a previous
                        // search carries over. The name filter is always sent, even when empty,
                        // and the team filter is added only when its field has text. For example,
                        // username "ann" with an empty team sends one entry, FILTER_USER_BY_NAME =
                        // "ann".
                        filterOptions.clear();
                        filterOptions.put(Constants.FILTER_USER_BY_NAME, txtUserName.getText().toString());
                        if (!txtTeam.getText().toString().isEmpty()) {
                            filterOptions.put(Constants.FILTER_USER_BY_TEAM, txtTeam.getText().toString());
                        }
                        // Blocking Retrofit call. Its Response is the object onComplete receives
                        // as results.
                        return api.getSearchedFans(filterOptions).execute();
                    }
                });
            }
        });
    }

    /**
     * Replaces the adapter items and installs a click listener that closes over this exact list
     * object, so a tapped position is resolved against the list passed here.
     */
    private void populateList(final PlayerFansSearch finalList) {
        mAdapter.setItems(finalList);
        mAdapter.SetOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final View view, final int position) {
                // position is the tapped row's adapter position, used as an index into this list's
                // items.
                final User currentFan = finalList.getItems().get(position).user;

                // User ids are compared ignoring case. A match means the user tapped their own
                // row.
                if (!userMain.getUserId().equalsIgnoreCase(currentFan.getUserId())) {
                    // The fan's id and name travel in the Bundle, with the mode string searchFans.
                    final Bundle data = new Bundle();
                    data.putString("userid", currentFan.getUserId());
                    data.putString("username", currentFan.getUsername());
                    data.putString("EXTRA_MODE", "searchFans");
                    // Replaces the container's contents, while the own-profile branch adds a
                    // fragment on top of it instead.
                    BaseFragmentUtil.replaceFragment(R.id.container, getActivity().getSupportFragmentManager(), FansUserInfoFragment.newInstance(data));
                } else {
                    BaseFragmentUtil.addFragment(R.id.container, getActivity().getSupportFragmentManager(), ProfileSettingsFragment.newInstance(null));
                }

            }
        });

    }


    @Override
    public void loadMore(final String nextHref) {
        Log.d("LoadFans", String.valueOf(nextHref));
        if (!thereIsRequestInBackground) {
            thereIsRequestInBackground = true;
            if (nextHref != null) {


                BackgroundWorker.run(getActivity(), "Loading...", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(final Exception e) {
                        thereIsRequestInBackground = false;
                        try {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(FansFragment4.this.getActivity(), getString(R.string.error_message));

                        } catch (final Exception e1) {

                        }
                    }

                    @Override
                    public void onComplete(final Object results) {
                        if (results != null) {
                            try {
                                final Response<PlayerFansSearch> response = (Response<PlayerFansSearch>) results;
                                if (response.code() == 200) {
                                    // The Gson round trip, toJson then fromJson, produces a
                                    // separate PlayerFansSearch object that is appended to the
                                    // adapter.
                                    final PlayerFansSearch finalList = new Gson().fromJson(new Gson().toJson(response.body()), PlayerFansSearch.class);
                                    mAdapter.addItems(finalList);

                                } else {
                                    // A non-200 response's error body is parsed as JSON. Its
                                    // message field is shown if present, otherwise a generic error
                                    // string. A body that is not JSON throws into the catch below,
                                    // which only prints the trace.
                                    final JSONObject json = new JSONObject(response.errorBody().string());
                                    if (json.has("message")) {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(FansFragment4.this.getActivity(), json.getString("message"));

                                    } else {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(FansFragment4.this.getActivity(),
                                                getString(R.string.error_message));

                                    }
                                }
                            } catch (final Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Cleared for every outcome, including a null result.
                        thereIsRequestInBackground = false;
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        try {
                            return api.getNextHref(nextHref).execute();
                        } catch (final Exception e) {
                            // A failed call is passed on to onError, which clears the flag and
                            // shows a message.
                            thereIsRequestInBackground = false;
                            throw e;
                        }
                    }
                });

            } else {
                // No next page, so the flag taken above is released.
                thereIsRequestInBackground = false;
            }
        }
    }
}
