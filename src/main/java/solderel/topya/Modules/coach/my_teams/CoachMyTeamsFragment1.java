/*
 * Shows a coach's teams in a list with a dropdown filter, pull-to-refresh and paging. onCreateView
 * binds the views, pairs six filter labels with six request hrefs by index, installs an empty
 * adapter and starts the first "All" request on a BackgroundWorker. Refresh repeats the stored
 * filter href through putFilter, or fetches the coach's teams directly when none is stored.
 * putFilter aborts the worker, empties the adapter and swaps in the new data. loadMore fetches one
 * next page at a time, guarded by a flag, and appends it into myTeamsData before pointing the
 * adapter at it.
 */
package solderel.topya.Modules.coach.my_teams;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import java.util.ArrayList;
import java.util.List;


import retrofit2.Response;

import solderel.topya.Model.FreeStyleMyTeamModel;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.coach.my_teams.info.MyTeamInfoFragment;
import solderel.topya.R;
import solderel.topya.api.Constants;
import solderel.topya.api.RestApi;
import solderel.topya.components.footerAdapter.TimeoutMessageType;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;

/**
 * loadMore is this class's LoadMoreItemsInTheList entry point for paging, and every
 * CoachMyTeamsAdapter built here is given this fragment.
 */
public class CoachMyTeamsFragment1 extends Fragment implements LoadMoreItemsInTheList {

    /**
     * ButterKnife fills these view fields in onCreateView, and unbind in onDestroyView sets them
     * back to null, so callbacks that run after the view is destroyed find them null.
     */
    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;

    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;

    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Set to empty text in onCreateView and not changed again in this class.
     */
    @BindView(R.id.txtNoSkills)
    public TextView mNoSkillsText;

    @BindView(R.id.filter_container)
    public LinearLayout filterContainer;

    /**
     * Made non-focusable in onCreateView so it works as a tap-to-open dropdown and not as an
     * editable text field.
     */
    @BindView(R.id.filterTxt)
    public AutoCompleteTextView filterTxt;

    private CoachMyTeamsAdapter mAdapter;

    private static final String ARG_POSITION = "position";

    public String lastHref;
    public String lastSkillHref;
    /**
     * Read from the arguments in onCreate and not used afterwards in this class.
     */
    private int position;
    private Unbinder unbinder;
    private RestApi api;
    private BackgroundWorker bgWorker;
    private User userMain;
    /**
     * Holds the fragment made by the latest newInstance call, which getInstance returns; each
     * newInstance call replaces it.
     */
    private static CoachMyTeamsFragment1 instance;

    /**
     * Lets loadMore start only one page request at a time. putFilter and the direct refresh clear
     * it after aborting the worker so that paging can start again on the new list.
     */
    private boolean thereIsRequestInBackground = false;
    /**
     * The model the list shows: the first load, the direct refresh and putFilter replace it, and
     * loadMore appends pages to it.
     */
    FreeStyleMyTeamModel myTeamsData = new FreeStyleMyTeamModel();

    /**
     * Empty until the first load completes or a filter is picked. refreshRecyclerView chooses
     * between putFilter and a direct fetch by whether it is empty.
     */
    private String filterHref = "";

    public void setFilterHref(String href){
        this.filterHref = href;
    }
    public String getFilterHref(){
        return filterHref;
    }

    /**
     * Appends a fetched page to the items already held; for example, 10 held plus 10 fetched gives
     * 20. Starts from a new empty list when the held model or its items are null.
     */
    private void setMyTeamsData(FreeStyleMyTeamModel allTeamsLoadMore){

        // The Gson round trip copies the fetched model, page data included. Its items are then
        // emptied so that the loop below adds each fetched item once: 10 fetched become 10 copied,
        // then 0, then 10 again.
        if(myTeamsData == null){
            myTeamsData = new Gson().fromJson(new Gson().toJson(allTeamsLoadMore), FreeStyleMyTeamModel.class);
            myTeamsData.setItems(new ArrayList<>());
        }
        if(myTeamsData.getItems() == null){
            myTeamsData.setItems(new ArrayList<>());
        }

        if(allTeamsLoadMore.getItems() != null){
            for(int i=0; i<allTeamsLoadMore.getItems().size(); i++) {

                myTeamsData.getItems().add(allTeamsLoadMore.getItems().get(i));

            }
        }

        // Only nextHref is taken from the new page, so the held model's next link points past the
        // page just appended; its other page fields keep their earlier values.
        if(myTeamsData.getPage() != null && allTeamsLoadMore.getPage() != null)
            myTeamsData.getPage().nextHref = allTeamsLoadMore.getPage().nextHref;


    }


    /**
     * The position goes into the arguments bundle, so it can be read again in onCreate when the
     * fragment is re-created.
     */
    public static CoachMyTeamsFragment1 newInstance(int position) {

        instance = new CoachMyTeamsFragment1();

        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        instance.setArguments(args);

        return instance;
    }

    public static CoachMyTeamsFragment1 getInstance() {
        return instance;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by newInstance; for a fragment built any other way
        // getArguments() returns null and this line throws.
        position = getArguments().getInt(ARG_POSITION);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework attaches the returned view itself.
        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.global_recyclerview_simple, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // This per-view worker runs the first load, refresh, filter and paging requests, and is aborted before
        // each new refresh or filter request.
        bgWorker = new BackgroundWorker(getContext(), "");

        mRecyclerView.setHasFixedSize(true);
        mNoSkillsText.setText("");

        List<String> items = new ArrayList<String>();
        List<String> filterItemsValue = new ArrayList<String>();

        // The stored user's href is part of every request URL built below, so getUser must return
        // a user here.
        userMain = PreferencesManager.getInstance(getActivity()).getUser();

        // Centers the filter text and makes it unfocusable, so a tap opens the dropdown through
        // the click listener and no keyboard appears.
        filterContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        filterTxt.setLayoutParams(params);
        filterTxt.setPadding(filterTxt.getPaddingLeft(),filterTxt.getPaddingTop(), 0,filterTxt.getPaddingBottom());
        filterTxt.setVisibility(View.VISIBLE);
        filterTxt.setGravity(Gravity.CENTER_HORIZONTAL);
        filterTxt.setFocusable(false);
        filterTxt.setFocusableInTouchMode(false);

        // The labels and filterItemsValue are parallel lists and must stay in the same order:
        // picking "A-Z" at index 3 requests the href built with TEAMS_AtoZ_FILTER.
        items.add("All");
        items.add("Most Active");
        items.add("Least Active");
        items.add("A-Z");
        items.add("Z-A");
        items.add("Deactivated Teams");

        // "All" joins the active and inactive filters. The first load requests this same href and
        // stores it as the filter after it answers.
        filterItemsValue.add(Constants.TEAMS_ALL + userMain.getHref() + Constants.TEAMS_ACTIVE_FILTER + Constants.TEAMS_INACTIVE_FILTER);
        filterItemsValue.add(Constants.TEAMS_ALL + userMain.getHref() + Constants.TEAMS_MOST_ACTIVE_FILTER);
        filterItemsValue.add(Constants.TEAMS_ALL + userMain.getHref() + Constants.TEAMS_LEAST_ACTIVE_FILTER);
        filterItemsValue.add(Constants.TEAMS_ALL + userMain.getHref() + Constants.TEAMS_AtoZ_FILTER);
        filterItemsValue.add(Constants.TEAMS_ALL + userMain.getHref() + Constants.TEAMS_ZtoA_FILTER);
        filterItemsValue.add(Constants.TEAMS_ALL + userMain.getHref() + Constants.TEAMS_INACTIVE_FILTER);

        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, items);

        filterTxt.setAdapter(adapter);

        filterTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterTxt.showDropDown();
            }
        });
        // The selected index i picks the href at the same index in filterItemsValue.
        filterTxt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    putFilter(filterItemsValue.get(i));
                }catch (Exception e){

                }
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Stays visible until a success callback or showLoadError hides it.
        mProgressBar.setVisibility(View.VISIBLE);

        api = new RestApi(getActivity());

        // The first request is started from the callback of api.checkInternet, on the per-view
        // BackgroundWorker.
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                bgWorker.run(new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception ex) {
                        showLoadError(ex);
                    }
                    @Override
                    public void onComplete(Object response) {
                        try {
                            Response<FreeStyleMyTeamModel> resp = (Response<FreeStyleMyTeamModel>) response;
                            // The Gson round trip makes the held model a separate object from the
                            // response body.
                            myTeamsData = new Gson().fromJson(new Gson().toJson(resp.body()), FreeStyleMyTeamModel.class);

                            // The click listener reads the team from the adapter attached to the
                            // RecyclerView at click time, so after a filter swap the position
                            // indexes the list currently shown.
                            mAdapter = new CoachMyTeamsAdapter(getActivity(), myTeamsData, CoachMyTeamsFragment1.this);
                            mRecyclerView.setAdapter(mAdapter);
                            mAdapter.SetOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {

                                    Intent intent = new Intent();
                                    intent.putExtra("EXTRA_TEAM", ((CoachMyTeamsAdapter)mRecyclerView.getAdapter()).teamsData.getItems().get(position));

                                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                    BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, MyTeamInfoFragment.newInstance(intent.getExtras()));

                                }
                            });
                            mProgressBar.setVisibility(View.GONE);
                        } catch (Exception e){e.printStackTrace();}
                        // Runs outside the try, so the "All" href is stored even if building the
                        // adapter threw. Later refreshes then go through putFilter.
                        setFilterHref(Constants.TEAMS_ALL + userMain.getHref() + Constants.TEAMS_ACTIVE_FILTER + Constants.TEAMS_INACTIVE_FILTER);
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getNextHref(Constants.TEAMS_ALL + userMain.getHref() + Constants.TEAMS_ACTIVE_FILTER + Constants.TEAMS_INACTIVE_FILTER).execute();
                    }
                });
            }
        });

        // An empty adapter is attached before the first response arrives. It gives putFilter an
        // adapter to clear if a filter is picked early, and the first load's onComplete replaces
        // it.
        mAdapter = new CoachMyTeamsAdapter(getActivity(), null, this);
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once, and the progress bar shows the reload
                // instead.
                mSwipeRefreshLayout.setRefreshing(false);
                refreshRecyclerView();
            }
        });

        return rootView;
    }

    public void refreshRecyclerView(){

        // A stored filter href is requested again through putFilter. Only while it is still empty,
        // before the first load completes, does the direct fetch below run.
        if(getFilterHref() != null && !getFilterHref().equals("")){

            putFilter(filterHref);

        }
        else{


            if (bgWorker != null){
                // Aborts the worker's current request before starting a new one. showLoadError
                // hides errors whose message contains "interrupted".
                bgWorker.abort();
            }

            if (mProgressBar != null) mProgressBar.setVisibility(View.VISIBLE);

            thereIsRequestInBackground = false;

            api.checkInternet(new Runnable() {
                @Override
                public void run() {

                    bgWorker.run(new BackgroundWorker.TaskHandler() {

                        @Override
                        public void onError(Exception ex) {
                            showLoadError(ex);
                        }
                        @Override
                        public void onComplete(Object data) {
                            try {

                                Response<FreeStyleMyTeamModel> response = (Response<FreeStyleMyTeamModel>) data;

                                // Unlike the first load and putFilter, this keeps the response
                                // body itself, and a new adapter replaces the old one.
                                myTeamsData = response.body();

                                mAdapter = new CoachMyTeamsAdapter(getActivity(), response.body(), CoachMyTeamsFragment1.this);
                                mRecyclerView.setAdapter(mAdapter);
                                mAdapter.SetOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {

                                        Intent intent = new Intent();
                                        intent.putExtra("EXTRA_TEAM", ((CoachMyTeamsAdapter)mRecyclerView.getAdapter()).teamsData.getItems().get(position));

                                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                        BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, MyTeamInfoFragment.newInstance(intent.getExtras()));

                                    }
                                });
                                mProgressBar.setVisibility(View.GONE);

                            } catch (Exception e){e.printStackTrace();}
                        }

                        @Override
                        public Object backgroundTask() throws Exception {
                            return api.getCoachMyTeams(userMain.getHref()).execute();
                        }
                    });
                }
            });
        }
    }

    /**
     * Aborts the running request, empties the list, stores href as the filter, then fetches it and
     * puts the result into the existing adapter.
     */
    public void putFilter(String href){

        if (bgWorker != null){
            bgWorker.abort();
        }
        thereIsRequestInBackground = false;
        if (mProgressBar != null) mProgressBar.setVisibility(View.VISIBLE);

        // Empties the visible list while the new filter loads.
        mAdapter.clearItems();

        // Stored before the request is sent, so a refresh repeats this filter even if this request
        // fails.
        setFilterHref(href);

        api = new RestApi(getActivity());

        api.checkInternet(new Runnable() {
            @Override
            public void run() {

                bgWorker.run(new BackgroundWorker.TaskHandler() {

                    @Override
                    public void onError(Exception ex) {
                        showLoadError(ex);
                    }
                    @Override
                    public void onComplete(Object data) {
                        try {

                            Response<FreeStyleMyTeamModel> response = (Response<FreeStyleMyTeamModel>) data;

                            // The adapter is detached, given the new model and attached again, so
                            // the same adapter object stays in use while its data is swapped.
                            mRecyclerView.setAdapter(null);
                            myTeamsData = new Gson().fromJson(new Gson().toJson(response.body()), FreeStyleMyTeamModel.class);

                            mAdapter.changeItems(myTeamsData);
                            mRecyclerView.setAdapter(mAdapter);

                            mProgressBar.setVisibility(View.GONE);

                        } catch (Exception e){e.printStackTrace();}
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getNextHref(href).execute();
                    }
                });
            }
        });
    }

    @Override
    public void loadMore(String nextHref) {
        // Calls that arrive while a page request is running are ignored; two quick scroll triggers
        // start one request.
        if (!thereIsRequestInBackground){

            thereIsRequestInBackground = true;
            mAdapter.showLoading(true);

            // Only a non-null next href starts a request.
            if (nextHref != null){
                bgWorker.run(new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try{
                            e.printStackTrace();
                            // The retry action clears the flag first, because it is still set from
                            // this failed attempt and would otherwise make loadMore ignore the
                            // retry.
                            mAdapter.showMessage(TimeoutMessageType.TIMEOUT, nextHref, v -> {
                                thereIsRequestInBackground = false;
                                loadMore(nextHref);
                            });
                        } catch (Exception ex){}
                    }

                    @Override
                    public void onComplete(Object data) {
                        if (data != null){
                            try{
                                Response<FreeStyleMyTeamModel> response = (Response<FreeStyleMyTeamModel>) data;
                                // A 200 appends the page. A 400 shows the response's "message"
                                // field, and any other code shows the generic error dialog.
                                if (response.code() == 200){
                                    FreeStyleMyTeamModel allTeamsLoadMore = new Gson().fromJson(new Gson().toJson(response.body()), FreeStyleMyTeamModel.class);

                                    // Append once, here, so the adapter receives the accumulated
                                    // list and not just this page.
                                    setMyTeamsData(allTeamsLoadMore);

                                    // The adapter is pointed at the accumulated model, and
                                    // notifyDataSetChanged redraws every row.
                                    mAdapter.teamsData = myTeamsData;
                                    mAdapter.notifyDataSetChanged();

                                }
                                else if (response.code() == 400){
                                    MyGlobalFunctions.showResponseError(getActivity(), response, "message");
                                }
                                else {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getActivity().getString(R.string.error_message));
                                }
                                // Hides the loading footer for every status code, unless an
                                // exception was thrown above.
                                mAdapter.showLoading(false);
                            } catch (Exception ex){
                                ex.printStackTrace();
                            }
                            // Cleared after any non-null response, error codes included, so the
                            // next scroll can request again.
                            thereIsRequestInBackground = false;
                        }
                    }

                    @Override
                    public Object backgroundTask() throws IOException {return api.getNextHref(nextHref).execute();}
                });
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null; the Unbinder cannot be used a second time.
        unbinder.unbind();
    }

    /**
     * The first load, refresh and filter report failures alike. Errors whose message contains
     * "interrupted" are treated as cancelled requests and not shown.
     */
    private void showLoadError(Exception ex) {
        try{
            // A null message still shows a dialog, whose text is "null" from the string
            // concatenation.
            if (ex.getMessage() == null || !ex.getMessage().contains("interrupted")){
                ex.printStackTrace();
                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), ex.getMessage() + "");
                mProgressBar.setVisibility(View.GONE);
            }
        } catch (Exception e){ex.printStackTrace();}
    }
}
