/*
 * Shows a player's highlights in a scrolling list, with a filter dropdown, pull-to-refresh and
 * paged loading, keeping the loaded data in the shared holder returned by
 * TeamPlayerInfoFragment.getInstance(). When the view is created it reuses highlights already in
 * the holder, or else fetches the player's highlights through RestApi on a background task and
 * stores the result there. Picking a filter records its href and reloads the list from it, and
 * refresh repeats that filter, or the default request when none is set. The adapter calls loadMore
 * with the next page href, and a flag allows only one page request at a time.
 */
package solderel.topya.Modules.coach.my_teams.info.playerInfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.heapanalytics.android.internal.HeapInternal;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.HighLightsSkills;
import solderel.topya.Modules.player.highlights.adapter.HighlightsAdapter1;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.footerAdapter.TimeoutMessageType;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

public class PlayerInfoFragmentThree extends Fragment implements LoadMoreItemsInTheList {

    /**
     * Bundle key under which newInstance stores the position argument.
     */
    private static final String ARG_POSITION = "position";
    private HighlightsAdapter1 mAdapter;
    /**
     * True while a loadMore page request is running; loadMore returns at once while it is set, and
     * onDestroyView, refresh, putFilter and a successful or retried page reset it.
     */
    private boolean thereIsRequestInBackground = false;
    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.filterTxt)
    public AutoCompleteTextView filterTxt;
    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;
    /**
     * Reset to null whenever the whole list is replaced by a refresh or a filter.
     */
    public String lastSkillHref;

    private Unbinder unbinder;
    /**
     * Created in onCreateView and used by loadMore and the unfiltered refresh; it is aborted
     * before each refresh, before each filter change and when the view is destroyed.
     */
    private BackgroundWorker bgWorker;
    private RestApi api;
    /**
     * Href of the last chosen filter; the empty string means no filter, so refresh falls back to
     * the default highlights request.
     */
    private String filterHref = "";

    public void setFilterHref(String filterHref) {
        this.filterHref = filterHref;
    }

    public String getFilterHref() {
        return filterHref;
    }

    /**
     * Builds the fragment with the given position stored in its arguments bundle under
     * ARG_POSITION.
     */
    public static PlayerInfoFragmentThree newInstance(int position) {
        PlayerInfoFragmentThree f = new PlayerInfoFragmentThree();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);

        return f;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dropdown is rebuilt on every resume, and this needs bound views and a currentKid on
        // the shared holder.
        setFilterAutocompleteTextView();
    }

    private void setFilterAutocompleteTextView() {
        filterTxt.setVisibility(View.VISIBLE);
        // Turning off focus keeps the field from taking typed text, so a tap only reaches the
        // click listener, which opens the dropdown.
        filterTxt.setFocusable(false);
        filterTxt.setFocusableInTouchMode(false);
        // Two parallel lists: the label at index i goes with the href at index i, so picking
        // "Skills" at position 2 passes the .../Highlights/Skills href to putFilter.
        final ArrayList<String> filterItemsKey = new ArrayList<>();
        final ArrayList<String> filterItemsValue = new ArrayList<>();

        String currentUserId = TeamPlayerInfoFragment.getInstance().currentKid.getUser().getUserId();
        filterItemsKey.add("All");
        filterItemsKey.add(getString(R.string.head_to_head));
        filterItemsKey.add("Skills");
        filterItemsKey.add("Newest");
        filterItemsKey.add("Oldest");
        // The hrefs must be added in the same order as the labels above; Newest sends
        // OrderBy=-Date and Oldest sends OrderBy=Date.
        filterItemsValue.add("v2/Users/" + currentUserId + "/Player/Highlights?Top=5");
        filterItemsValue.add("v2/Users/" + currentUserId + "/Player/Highlights/Challenges");
        filterItemsValue.add("v2/Users/" + currentUserId + "/Player/Highlights/Skills");
        filterItemsValue.add("v2/Users/" + currentUserId + "/Player/Highlights?OrderBy=-Date");
        filterItemsValue.add("v2/Users/" + currentUserId + "/Player/Highlights?OrderBy=Date");

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, filterItemsKey);
        filterTxt.setAdapter(adapter);
        filterTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
                filterTxt.showDropDown();
            }

        });
        filterTxt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HeapInternal.capture_android_widget_AdapterView_OnItemClickListener_onItemClick(view);
                try {
                    // Any exception from starting the filtered load is caught here and dropped.
                    putFilter(filterItemsValue.get(position));
                } catch (Exception e) {
                }
            }

        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup)
                inflater.inflate(R.layout.global_spinner_and_recycleview, container, false);
        // Binding has to come before any use of the view fields below, and the returned Unbinder
        // is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        mRecyclerView.setHasFixedSize(true);
        bgWorker = new BackgroundWorker(getContext(), "");

        // use a linear layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        api = new RestApi(getActivity());

        // When the holder already has highlights, for example on coming back to this page, the
        // list is filled from them and no request is made.
        if (TeamPlayerInfoFragment.getInstance() != null && TeamPlayerInfoFragment.getInstance().highLightsSkills != null) {

            mAdapter = new HighlightsAdapter1(getActivity(), this, TeamPlayerInfoFragment.getInstance().highLightsSkills);
            mRecyclerView.setAdapter(mAdapter);
            mProgressBar.setVisibility(View.GONE);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            // The fetch is handed to api.checkInternet as a Runnable, and it runs on the static
            // BackgroundWorker.run rather than on bgWorker.
            api.checkInternet(new Runnable() {
                @Override
                public void run() {
                    BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                        @Override
                        public void onError(Exception e) {
                            try {
                                mSwipeRefreshLayout.setRefreshing(false);
                                e.printStackTrace();
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(),
                                        "Something went wrong User Detail..");
                            } catch (Exception e2) {
                            }
                        }


                        @Override
                        public void onComplete(Object result) {
                            try {
                                Response<HighLightsSkills> response = (Response<HighLightsSkills>) result;
                                HighLightsSkills highLightsSkills = response.body();
                                // The result is stored in the holder so that the next view
                                // creation takes the cached branch above.
                                TeamPlayerInfoFragment.getInstance().setHighLightsSkills(highLightsSkills);
                                mAdapter = new HighlightsAdapter1(getActivity(), PlayerInfoFragmentThree.this, highLightsSkills);
                                mRecyclerView.setAdapter(mAdapter);
                                mProgressBar.setVisibility(View.GONE);
                                // The dropdown is set up again once the first load has finished.
                                setFilterAutocompleteTextView();
                                mSwipeRefreshLayout.setRefreshing(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    mProgressBar.setVisibility(View.GONE);
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(),
                                            "Something went wrong User Detail..");
                                } catch (Exception e2) {
                                }
                            }
                        }

                        @Override
                        public Object backgroundTask() throws Exception {
                            // Executes the Retrofit call synchronously inside the background task;
                            // its Response reaches onComplete as an Object and is cast back there.
                            return api.playerHighLightsSkilsAndChalenges(TeamPlayerInfoFragment.getInstance().currentKid.getUser().getUserId()).execute();
                        }
                    });

                }
            });
        }

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refreshRecyclerView();
                    }
                }
        );
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Aborts any running bgWorker task and clears the page flag before unbinding, because
        // unbinding nulls the view fields that the callbacks use.
        if (bgWorker != null)
            bgWorker.abort();
        thereIsRequestInBackground = false;
        unbinder.unbind();
    }

    private void refreshRecyclerView() {
        if (bgWorker != null)
            bgWorker.abort();
        thereIsRequestInBackground = false;
        // With a filter set, such as the Skills href, the refresh reruns putFilter with it;
        // otherwise it reloads the default highlights request through bgWorker.
        if (getFilterHref() != null && !(getFilterHref().equals("")))
            putFilter(filterHref);
        else
            api.checkInternet(new Runnable() {
                @Override
                public void run() {
                    bgWorker.run(new BackgroundWorker.TaskHandler() {
                        @Override
                        public void onError(Exception e) {
                            try {
                                // An error whose message contains "interrupted" is neither
                                // reported nor clears the spinner; any other error, including one
                                // with a null message, is logged and shown in an alert, and the
                                // spinner stops.
                                if (e.getMessage() == null || !e.getMessage().contains("interrupted")) {
                                    e.printStackTrace();
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(),
                                            "Something went wrong User Detail..");
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                            } catch (Exception e2) {
                            }
                        }

                        @Override
                        public void onComplete(Object result) {
                            try {
                                Response<HighLightsSkills> response = (Response<HighLightsSkills>) result;
                                // The holder's accumulated item list and lastSkillHref are cleared
                                // before the new data is stored, so paging starts again from the
                                // first page.
                                TeamPlayerInfoFragment.getInstance().allHighlightsSkillsItems = new ArrayList<>();
                                lastSkillHref = null;
                                HighLightsSkills skillsItems = response.body();
                                TeamPlayerInfoFragment.getInstance().setHighLightsSkills(skillsItems);
                                // A new adapter replaces the old one instead of the old one being
                                // updated.
                                mAdapter = new HighlightsAdapter1(getActivity(), PlayerInfoFragmentThree.this, skillsItems);
                                mRecyclerView.setAdapter(mAdapter);
                                mSwipeRefreshLayout.setRefreshing(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public Object backgroundTask() throws Exception {
                            return api.playerHighLightsSkilsAndChalenges(TeamPlayerInfoFragment.getInstance().currentKid.getUser().getUserId()).execute();
                        }
                    });
                }
            });
    }

    /**
     * Replaces the list with the results from href, cancelling the bgWorker task and clearing the
     * page flag first.
     */
    public void putFilter(final String href) {
        if (bgWorker != null)
            bgWorker.abort();
        thereIsRequestInBackground = false;
        // The href is stored before the request, so a later refresh repeats this filter even if
        // this load fails.
        setFilterHref(href);
        api = new RestApi(getActivity());
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "Loading...", new BackgroundWorker.TaskHandler() {

                    @Override
                    public void onError(Exception e) {
                        try {
                            // Interrupted errors are ignored here as in refresh, and other errors
                            // only stop the spinner and are logged, with no alert.
                            if (e.getMessage() == null || !e.getMessage().contains("interrupted")) {
                                mSwipeRefreshLayout.setRefreshing(false);
                                e.printStackTrace();
                            }
                        } catch (Exception e1) {
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        try {
                            Response<HighLightsSkills> response = (Response<HighLightsSkills>) result;
                            TeamPlayerInfoFragment.getInstance().allHighlightsSkillsItems = new ArrayList<>();
                            lastSkillHref = null;
                            // Writing the body to JSON and parsing it back with Gson yields a new
                            // HighLightsSkills object built from the same data.
                            HighLightsSkills skillsItems = new Gson().fromJson(new Gson().toJson(response.body()), HighLightsSkills.class);
                            TeamPlayerInfoFragment.getInstance().setHighLightsSkills(skillsItems);
                            mAdapter = new HighlightsAdapter1(getActivity(), PlayerInfoFragmentThree.this, skillsItems);
                            mRecyclerView.setAdapter(mAdapter);
                            mSwipeRefreshLayout.setRefreshing(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                mSwipeRefreshLayout.setRefreshing(false);
                                // An exception while applying the result stops the spinner and
                                // shows the generic error alert.
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_occurred));
                            } catch (Exception e2) {
                            }
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // The filter href is passed straight to getNextHref as the request path.
                        return api.getNextHref(href).execute();
                    }
                });
            }
        });

    }

    /**
     * Fetches the page at nextHref and passes it to the adapter's changeItems; it does nothing
     * while another page request is running.
     */
    @Override
    public void loadMore(final String nextHref) {
        if (!thereIsRequestInBackground) {
            thereIsRequestInBackground = true;
            // The loading row is shown before nextHref is checked.
            mAdapter.showLoading(true);
            if (nextHref != null)
                bgWorker.run(new BackgroundWorker.TaskHandler() {

                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            // On failure the flag stays set, so no new page request starts until
                            // the user taps retry in the timeout row, which clears the flag and
                            // calls loadMore again with the same href.
                            mAdapter.showMessage(TimeoutMessageType.TIMEOUT, nextHref, view -> {
                                HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
                                thereIsRequestInBackground = false;
                                loadMore(nextHref);
                            });
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        // Only a non-null result hides the loading row and clears the flag.
                        if (result != null) {
                            try {
                                Response<HighLightsSkills> response = (Response<HighLightsSkills>) result;

                                // A 200 response updates the existing adapter through changeItems
                                // instead of building a new one, and the page is also stored in
                                // the holder.
                                if (response.code() == 200) {
                                    HighLightsSkills skillsItems = new Gson().fromJson(new Gson().toJson(response.body()), HighLightsSkills.class);
                                    TeamPlayerInfoFragment.getInstance().setHighLightsSkills(skillsItems);
                                    ((HighlightsAdapter1) mRecyclerView.getAdapter()).changeItems(skillsItems);
                                } else {
                                    // For any other status the error body is read as JSON and its
                                    // "message" field is shown; if that field is absent, the
                                    // generic error text is shown instead.
                                    JSONObject jObjError = new JSONObject(response.errorBody().string());
                                    if (jObjError.has("message"))
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jObjError.getString("message"));
                                    else
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_occurred));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // This is a separate try so the loading row is hidden and the flag is
                            // cleared even when handling the response failed.
                            try {
                                mAdapter.showLoading(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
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
