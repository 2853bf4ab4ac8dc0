/*
 * Shows a filterable, paged list of freestyle challenges to join and opens a join screen when an
 * item is tapped. onCreateView sets up the list and reads the user; onResume then builds the
 * filter dropdown, whose labels map to request hrefs by index, and reloads with the stored
 * filterPosition. putFilter aborts any running load, clears the adapter and fetches the chosen
 * href on the BackgroundWorker. Each result goes through HeadToHeadFragment's
 * setFreestyleChallenges and is read back from its freeStyleJoinModel before it reaches the
 * adapter. loadMore appends further pages and uses thereIsRequestInBackground so that only one
 * paging request runs at a time.
 */
package solderel.topya.Modules.player.freestyle;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.ChallengeClass;
import solderel.topya.Model.FreeStyleJoinModel;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.player.freestyle.adapter.FreeStyleAdapterOne;
import solderel.topya.Modules.player.freestyle.challenge.ChallengeJoinFragment;
import solderel.topya.R;
import solderel.topya.api.Constants;
import solderel.topya.api.RestApi;
import solderel.topya.components.footerAdapter.TimeoutMessageType;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.BuildConfigType;
import solderel.topya.utils.BuildType;
import solderel.topya.utils.MyGlobalFunctions;

public class FreeStyleFragmentOne extends Fragment implements LoadMoreItemsInTheList {

    private static final String ARG_POSITION = "position";
    /**
     * Static, so every instance shares it and it outlives the fragment. It indexes both
     * filterItems and filterItemsValue, which setFilterAutocompleteTextView builds for the same
     * build config, so they have the same length.
     */
    private static int filterPosition = 0;
    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;
    @BindView(R.id.txtNoSkills)
    public TextView mNoSkillsText;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.filterTxt)
    public AutoCompleteTextView filterTxt;
    public BackgroundWorker bgWorker;
    /**
     * Set by loadMore while a page request runs. putFilter, onPause and the end of a page request
     * clear it.
     */
    private boolean thereIsRequestInBackground = false;
    private RecyclerView.LayoutManager mLayoutManager;
    private FreeStyleAdapterOne mAdapter;
    private FreeStyleJoinModel list;
    /**
     * Request hrefs in the same order as the dropdown labels. Stays null until the first onResume,
     * which refreshRecyclerView checks for.
     */
    private ArrayList<String> filterItemsValue;
    private int position;
    private RestApi api;
    private User userMain;
    private Unbinder unbinder;

    private static FreeStyleFragmentOne instance;

    /**
     * Records each new fragment in the static field, so getInstance returns the one created most
     * recently. The position travels in the arguments Bundle and is read back in onCreate.
     */
    public static FreeStyleFragmentOne newInstance(int position) {
        instance = new FreeStyleFragmentOne();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        instance.setArguments(args);
        return instance;
    }

    public static FreeStyleFragmentOne getInstance() {
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment came from newInstance; without arguments getArguments() returns
        // null and this throws.
        position = getArguments().getInt(ARG_POSITION);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The filter list must exist before the refresh, because refreshRecyclerView looks up its
        // href by filterPosition.
        setFilterAutocompleteTextView();
        refreshRecyclerView();
    }

    private void setFilterAutocompleteTextView() {
        filterTxt.setVisibility(View.VISIBLE);
        // With focus disabled the field can't be typed into. It works only as a dropdown, opened
        // by the click listener below.
        filterTxt.setFocusable(false);
        filterTxt.setFocusableInTouchMode(false);

        // A wsfc build offers three filters, and any other build offers eight, including the
        // team-size ones.
        String[] filterItems = BuildConfigType.checkBuildConfig(BuildType.wsfc)
                ? new String[]{"All", "Fans", "International"}
                : new String[]{"All", "Fans", "1 vs 1", "2 vs 2", "3 vs 3", "4 vs 4", "More than 4 vs 4", "International"};

        filterItemsValue = new ArrayList<>();

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, filterItems);
        filterTxt.setAdapter(adapter);
        // Entries follow the label order. In a non-wsfc build, for example, "2 vs 2" is index 3
        // and maps to FREESTYLES_TO_JOIN_FILTER + 2.
        filterItemsValue.add(Constants.FREESTYLES_TO_JOIN);
        filterItemsValue.add(Constants.FREESTYLES_FILTER_FANS);
        if (!BuildConfigType.checkBuildConfig(BuildType.wsfc)) {
            filterItemsValue.add(Constants.FREESTYLES_TO_JOIN_FILTER + 1);
            filterItemsValue.add(Constants.FREESTYLES_TO_JOIN_FILTER + 2);
            filterItemsValue.add(Constants.FREESTYLES_TO_JOIN_FILTER + 3);
            filterItemsValue.add(Constants.FREESTYLES_TO_JOIN_FILTER + 4);
            filterItemsValue.add(Constants.FREESTYLES_TO_JOIN + "?Filter.TeamSize.GreaterThan=4");
        }
        // Falls back to an empty code when there is no user or country. The International filter
        // then compares against an empty value.
        String filtercountry = userMain != null && userMain.getCountry() != null ? userMain.getCountry().code : "";
        filterItemsValue.add(Constants.FREESTYLES_TO_JOIN + "?Filter.HomeCountryCode.NotEquals=" + filtercountry);

        filterTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterTxt.showDropDown();
            }
        });

        filterTxt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                putFilter(filterItemsValue.get(pos));
                // Kept static so later resumes and pull-to-refresh reload the same filter.
                filterPosition = pos;
            }
        });
        // Finds the index of the label now shown in the field, comparing without case, so a
        // resumed fragment keeps the last choice. If no label matches, for example when the field
        // is empty, filterPosition keeps its previous value.
        for (int i = 0; i < filterItems.length; i++) {
            if (filterTxt.getText().toString().equalsIgnoreCase(filterItems[i].toUpperCase())) {
                filterPosition = i;
                Log.d("POZZ", filterPosition + " ");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.global_spinner_and_recycleview, container, false);
        unbinder = ButterKnife.bind(this, view);
        mRecyclerView.setHasFixedSize(true);
        // Read here because onResume, which runs after this, needs the user's country for the
        // International filter.
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
        mNoSkillsText.setText("");
        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        list = new FreeStyleJoinModel();
        // putFilter and loadMore share this one worker, so aborting it also cancels a running page
        // request.
        bgWorker = new BackgroundWorker(getContext(), "");
        // specify an adapter
        api = new RestApi(getActivity());
        mAdapter = new FreeStyleAdapterOne(getActivity(), this, list);
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The swipe indicator is hidden at once; putFilter shows the progress bar
                        // while it loads.
                        mSwipeRefreshLayout.setRefreshing(false);
                        refreshRecyclerView();
                    }
                }
        );
        return view;
    }

    public void refreshRecyclerView() {
        // Before the first onResume there are no hrefs yet, so a refresh does nothing.
        if (filterItemsValue != null) {
            putFilter(filterItemsValue.get(filterPosition));
        }

    }

    public void putFilter(final String href) {
        if (bgWorker != null) {
            // Aborting the old load and clearing the flag lets paging start again on the new list.
            bgWorker.abort();
        }
        thereIsRequestInBackground = false;
        if (mAdapter != null) {
            mAdapter.clearItems();
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        api = new RestApi(getActivity());
        // The load starts only inside the runnable passed to checkInternet.
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                bgWorker.run(new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception ex) {
                        try {
                            // Errors whose message contains "interrupted" are ignored, so an
                            // aborted load does not hide the progress bar of the load that
                            // replaced it. An error with no message is not ignored.
                            if (ex.getMessage() == null || !ex.getMessage().contains("interrupted")) {
                                ex.printStackTrace();
                                Log.d("comp", "err");
                                mProgressBar.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        // The fragment may have been detached while the request ran; in that case
                        // the result is dropped.
                        if (getActivity() != null) {
                            try {
                                // The body is turned into JSON and back with Gson, which yields a
                                // new model object built from the response.
                                Response<FreeStyleJoinModel> response = (Response<FreeStyleJoinModel>) result;
                                Gson gson = new Gson();
                                String json = gson.toJson(response.body());
                                FreeStyleJoinModel o = gson.fromJson(json, FreeStyleJoinModel.class);
                                // Needs HeadToHeadFragment.getInstance() to be non-null. If it
                                // throws, the catch below swallows it and the progress bar stays
                                // visible.
                                HeadToHeadFragment.getInstance().setFreestyleChallenges(o);
                                FreeStyleJoinModel model = new FreeStyleJoinModel();
                                // Falls back to an empty model when HeadToHeadFragment holds none.
                                if (HeadToHeadFragment.getInstance().freeStyleJoinModel != null) {
                                    model = HeadToHeadFragment.getInstance().freeStyleJoinModel;
                                }
                                if (mNoSkillsText != null && (model == null || model.getItems().size() == 0)) {
                                    mNoSkillsText.setVisibility(View.VISIBLE);
                                } else {
                                    mNoSkillsText.setVisibility(View.GONE);
                                }
                                mAdapter.setItemsToAdapter(model);
                                // The click listener is set again after every load.
                                mAdapter.SetOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View v, int position) {
                                        startActivityDetail(position);
                                    }
                                });
                                mProgressBar.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // The href is used as the complete request; unlike loadMore, the status
                        // code is not checked before the body is used.
                        return api.getNextHref(href).execute();
                    }
                });
            }
        }, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels loading while the fragment is paused. Clearing the flag lets paging start after
        // onResume reloads.
        if (bgWorker != null) {
            bgWorker.abort();
        }
        thereIsRequestInBackground = false;
    }

    @Override
    public void loadMore(final String nextHref) {
        if (!thereIsRequestInBackground) {
            // Since the flag was false, this sets it to true.
            thereIsRequestInBackground = !thereIsRequestInBackground;
            mAdapter.showLoading(true);
            if (nextHref != null) {
                bgWorker.run(new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception ex) {
                        try {
                            // An interrupted request was aborted by putFilter or onPause, and both
                            // already clear the flag, so only the loading row is hidden.
                            if (ex.getMessage() != null && ex.getMessage().contains("interrupted")) {
                                mAdapter.showLoading(false);
                                return;
                            }
                            ex.printStackTrace();
                            // Offers a retry. The retry clears the flag first, because loadMore
                            // ignores calls while it is set.
                            mAdapter.showMessage(TimeoutMessageType.TIMEOUT, nextHref, view -> {
                                thereIsRequestInBackground = false;
                                loadMore(nextHref);
                            });
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        if (result != null) {
                            try {
                                Response<FreeStyleJoinModel> response = (Response<FreeStyleJoinModel>) result;
                                // Only a 200 response appends items. Other codes show the
                                // "message" field of the JSON error body, or a generic error if
                                // there is none.
                                if (response.code() == HttpURLConnection.HTTP_OK) {
                                    Gson gson = new Gson();
                                    String json = gson.toJson(response.body());
                                    FreeStyleJoinModel o = gson.fromJson(json, FreeStyleJoinModel.class);
                                    HeadToHeadFragment.getInstance().setFreestyleChallenges(o);
                                    FreeStyleJoinModel freestyleChallenges = HeadToHeadFragment.getInstance().freeStyleJoinModel;
                                    ((FreeStyleAdapterOne) mRecyclerView.getAdapter()).addItemsToAdapter(freestyleChallenges);
                                } else {
                                    JSONObject errorObject = new JSONObject(response.errorBody().string());
                                    if (errorObject.has("message")) {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), errorObject.getString("message"));
                                    } else {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_occurred));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // The finally block hides the loading row whether the page was
                                // appended, rejected or failed to parse.
                                try {
                                    mAdapter.showLoading(false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Cleared only after the response has been handled, so the next page
                            // can't start before this one is added.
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

    public void startActivityDetail(int position) {
        // The position indexes the adapter's current model. The chosen challenge is passed to
        // ChallengeJoinFragment under EXTRA_CHALLENGE.
        ChallengeClass challengeClass = ((FreeStyleAdapterOne) mRecyclerView.getAdapter()).freeStyleJoinModel.getItems().get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_CHALLENGE", challengeClass);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, ChallengeJoinFragment.newInstance(bundle));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound views to null. This is why putFilter checks mProgressBar for null before
        // using it.
        unbinder.unbind();
    }
}
