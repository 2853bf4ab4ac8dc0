/*
 * Shows the player's freestyle challenges in a sectioned list with ACTIVE, PENDING and SCORED
 * headers. A drop-down filters the list, and next-page links page it. The challenge data lives on
 * HeadToHeadFragment's shared challengeModel: each fetch stores or appends its response there, and
 * the list is rebuilt from it by computing header positions for the current filter, wrapping a
 * FreeStyleAdapterThree in a SimpleSectionedListAdapter and setting that on the ListView.
 * onCreateView does the first full load, refreshRecyclerView reloads for the chosen grouping and
 * hands off to putFilter, and loadMore appends a page. The sections list, sectionsNotSet and
 * thereIsRequestInBackground are shared by these paths and reset on refresh and view destruction.
 */
package solderel.topya.Modules.player.freestyle;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.heapanalytics.android.internal.HeapInternal;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import solderel.topya.Model.ChallengeModel;
import solderel.topya.Modules.player.freestyle.adapter.FreeStyleAdapterThree;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.footerAdapter.TimeoutMessageType;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.ChallengeGrouping;
import solderel.topya.utils.FilterFreestyle;
import solderel.topya.utils.MyGlobalFunctions;
import solderel.topya.views.SimpleSectionedListAdapter;

public class FreeStyleFragmentThree extends Fragment implements  LoadMoreItemsInTheList, AbsListView.OnScrollListener {

    /**
     * Holds the fragment most recently made by newInstance; getInstance returns it, or null if
     * newInstance was never called.
     */
    private static FreeStyleFragmentThree instance;
    /**
     * Worker used only by loadMore for page requests; refreshRecyclerView and onDestroyView abort
     * it. It is created in onCreateView, so it is null before the view exists.
     */
    private BackgroundWorker bgWorker;
    /**
     * The fragment argument representing the section number for a
     * fragment.
     */
    private static final String ARG_POSITION = "position";

    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;
    @BindView(R.id.progressBarBottom)
    public ProgressBar progressBar;
    @BindView(R.id.list)
    public ListView list;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.filterTxt)
    public AutoCompleteTextView filterTxt;

    /**
     * Start position of each section, as returned by getSectionedArrayItems for filterFreestyle;
     * entry j is paired with mHeaderNames[j], so it must hold at most three entries.
     */
    private Integer[] mHeaderPositions;
    /**
     * Per-group counts copied from the shared model and handed to the sectioned adapter for its
     * header rows.
     */
    public ChallengeModel.CountsClass counts;
    /**
     * Set back to null whenever putFilter rebuilds the list.
     */
    public String lastSkilsHref;
    private String[] mHeaderNames = {"ACTIVE", "PENDING", "SCORED"};

    private FreeStyleAdapterThree mAdapter;
    private SimpleSectionedListAdapter simpleSectionedGridAdapter;
    private ArrayList<SimpleSectionedListAdapter.Section> sections = new ArrayList<>();
    /**
     * True while sections must be rebuilt from mHeaderPositions. putFilter, loadMore and
     * onDestroyView set it, and each rebuild loop clears it.
     */
    private boolean sectionsNotSet = true;
    /**
     * Lets only one loadMore page request run at a time; refreshRecyclerView and onDestroyView
     * clear it after aborting bgWorker.
     */
    private boolean thereIsRequestInBackground = false;

    private Unbinder unbinder;
    /**
     * Ordinal of the FilterFreestyle value picked in the drop-down, passed to
     * getSectionedArrayItems; the drop-down keeps it in step with grouping.
     */
    public int filterFreestyle = FilterFreestyle.All.ordinal();
    /**
     * Grouping sent with refresh requests; null means all, and the next refresh then sets it back
     * to ChallengeGrouping.All.
     */
    ChallengeGrouping grouping = ChallengeGrouping.All;

    /**
     * Turns filterTxt into a tap-to-open picker: focus is disabled so it takes no typing, a tap
     * opens the four choices, and picking one updates the filter and reloads.
     */
    private void setFilterAutocompleteTextView() {
        filterTxt.setVisibility(View.VISIBLE);
        filterTxt.setFocusable(false);
        filterTxt.setFocusableInTouchMode(false);
        String[] objects = new String[]{"All","Active","Pending","Scored"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,objects);

        // The text passed is the current grouping's name, or All's name when grouping is null.
        HeapInternal.suppress_android_widget_TextView_setText(filterTxt, grouping == null ? ChallengeGrouping.All.name() : grouping.name());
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
                // Positions follow the objects array: 0 All, 1 Active, 2 Pending, 3 Scored.
                // Choosing All stores a null grouping, which refreshRecyclerView turns into an
                // unfiltered request.
                switch (position){
                    case 0:
                        filterFreestyle = FilterFreestyle.All.ordinal();
                        grouping = null;
                        refreshRecyclerView("Loading..");
                        break;
                    case 1:
                        filterFreestyle = FilterFreestyle.Active.ordinal();
                        FreeStyleFragmentThree.this.grouping = ChallengeGrouping.Active;
                        refreshRecyclerView("Loading..");
                        break;
                    case 2:
                        filterFreestyle = FilterFreestyle.Pending.ordinal();
                        FreeStyleFragmentThree.this.grouping = ChallengeGrouping.Pending;
                        refreshRecyclerView("Loading..");
                        break;
                    case 3:
                        filterFreestyle = FilterFreestyle.Scored.ordinal();
                        FreeStyleFragmentThree.this.grouping = ChallengeGrouping.Scored;
                        refreshRecyclerView("Loading..");
                        break;
                }
            }
        });
    }

    /**
     * Puts the section number into the arguments and also stores the new fragment in the static
     * instance, replacing any earlier one.
     */
    public static FreeStyleFragmentThree newInstance(int sectionNumber) {
        instance = new FreeStyleFragmentThree();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, sectionNumber);
        instance.setArguments(args);
        return instance;
    }




    @Override
    public void onResume() {
        super.onResume();
        setFilterAutocompleteTextView();
        // The picker is set up on every resume, but data is reloaded only when coming back from a
        // pause, with an empty loading message; the first resume relies on the load started in
        // onCreateView.
        if(this.isPaused){
            refreshRecyclerView("");
            this.isPaused = false;
        }
    }
    private boolean isPaused = false;
    @Override
    public void onPause() {
        super.onPause();
        this.isPaused = true;
    }

    public static FreeStyleFragmentThree getInstance(){
        return instance;

    }
    private RestApi api;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final ViewGroup view = (ViewGroup) inflater.inflate(R.layout.freestyle_fragment3, container, false);
        unbinder = ButterKnife.bind(this, view);


        // bgWorker serves only paging; the initial load below goes through the static
        // BackgroundWorker.run.
        bgWorker = new BackgroundWorker(getContext(), "");

        mProgressBar.setVisibility(View.VISIBLE);

        api = new RestApi(getActivity());
        // The fetch starts only inside the checkInternet callback. The request runs in
        // backgroundTask, and its response is handled in onComplete.
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception ex) {
                        try {
                            mProgressBar.setVisibility(View.GONE);
                            ex.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                            Log.d("comp", "err");
                        } catch (Exception ignored) {

                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        // Leaves the views alone when the fragment is no longer attached to an
                        // activity.
                        if (getActivity() != null) {
                            try {
                                Response<ChallengeModel> o = (Response<ChallengeModel>) result;

                                // The body is stored in HeadToHeadFragment first; the lines after
                                // read the shared challengeModel back from there.
                                HeadToHeadFragment.getInstance().setFreestyleMyFreestyle(o.body());
                                counts = HeadToHeadFragment.getInstance().challengeModel.getCounts();
                                ChallengeModel challengeModel = HeadToHeadFragment.getInstance().challengeModel;
                                mHeaderPositions = challengeModel.getSectionedArrayItems(filterFreestyle);
                                mAdapter = new FreeStyleAdapterThree(getActivity(), challengeModel, mHeaderPositions);
                                // Sections are built only once per view here. Later rebuilds
                                // go through putFilter or loadMore, which reset sectionsNotSet.
                                if (sectionsNotSet) {
                                    for (int j = 0; j < mHeaderPositions.length; j++) {
                                        sections.add(j, new SimpleSectionedListAdapter.Section(mHeaderPositions[j], mHeaderNames[j]));
                                    }
                                    sectionsNotSet = false;
                                }
                                // Header positions, total item count and counts let the sectioned
                                // adapter place its header rows; this adapter replaces whatever
                                // the list held.
                                simpleSectionedGridAdapter = new SimpleSectionedListAdapter(getActivity(),grouping,FreeStyleFragmentThree.this, mAdapter, R.layout.freestyle_row3_header, R.id.containerSection, R.id.headerText,R.id.headerNumber, mHeaderPositions, challengeModel.getItems().size(), counts);
                                simpleSectionedGridAdapter.setSections(sections.toArray(new SimpleSectionedListAdapter.Section[0]));
                                list.setAdapter(simpleSectionedGridAdapter);
                                mProgressBar.setVisibility(View.GONE);

                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    mProgressBar.setVisibility(View.GONE);
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // The first load asks for all challenges, whatever grouping is currently
                        // chosen.
                        return api.getFreeStyleMyFreestyleObject(null).execute();
                    }
                });
            }
        }, false);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                FreeStyleFragmentThree.this.refreshRecyclerView("");
            }
        });


        return view;
    }


    /**
     * Reloads from the server for the current grouping and rebuilds the list through putFilter.
     * Any page load in bgWorker is aborted and the in-flight flag cleared first, so loadMore can
     * start again on the new data.
     */
    public void refreshRecyclerView(final String message) {

        if (bgWorker != null) {
            bgWorker.abort();
        }
        thereIsRequestInBackground = false;

        api = new RestApi(getActivity());
        api.checkInternet(new Runnable() {
            @Override
            public void run() {

                BackgroundWorker.run(getActivity(), message, new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception ex) {
                        try {
                            ex.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                            // Stops the swipe spinner so the layout does not stay in the
                            // refreshing state after a failure.
                            mSwipeRefreshLayout.setRefreshing(false);
                            Log.d("comp", "err");
                        }catch (Exception ignored){

                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        if (getActivity() != null) {
                            try {
                                Response<ChallengeModel> o = (Response<ChallengeModel>) result;
                                HeadToHeadFragment.getInstance().setFreestyleMyFreestyle(o.body());
                                // putFilter rebuilds sections and adapters from the shared model
                                // that was just stored.
                                putFilter();
                                mProgressBar.setVisibility(View.GONE);
                                mSwipeRefreshLayout.setRefreshing(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        Call<ChallengeModel> challengeModelCall;
                        // A non-empty grouping name is sent as the filter. Otherwise grouping is
                        // reset to All and the request carries null, as happens after picking All
                        // in the drop-down.
                        if(grouping != null && !grouping.toString().isEmpty() ){
                            challengeModelCall = api.getFreeStyleMyFreestyleObject(grouping.toString());
                        }else {
                            FreeStyleFragmentThree.this.grouping = ChallengeGrouping.All;
                            challengeModelCall = api.getFreeStyleMyFreestyleObject(null );
                        }
                        return challengeModelCall.execute();
                    }
                });
            }
        }, false);
    }

    /**
     * Rebuilds the list from a copy of the shared challengeModel, clearing sections and setting
     * sectionsNotSet so they follow the new header positions. If the shared model is null, the
     * adapter gets an empty ChallengeModel and mHeaderPositions keeps its previous value.
     */
    public void putFilter() {

        sections = new ArrayList<>();
        sectionsNotSet = true;
        ChallengeModel challengeModel = new ChallengeModel();
        if (HeadToHeadFragment.getInstance().challengeModel != null) {
            counts = HeadToHeadFragment.getInstance().challengeModel.getCounts();
            // morphObject fills the fresh model from the shared one, so the adapter works on this
            // separate instance.
            challengeModel.morphObject(HeadToHeadFragment.getInstance().challengeModel);
            mHeaderPositions = challengeModel.getSectionedArrayItems(filterFreestyle);
        }
        mAdapter = new FreeStyleAdapterThree(getActivity(), challengeModel, mHeaderPositions);

        if (sectionsNotSet) {
            for (int j = 0; j < mHeaderPositions.length; j++) {
                sections.add(j, new SimpleSectionedListAdapter.Section(mHeaderPositions[j], mHeaderNames[j]));
            }
            sectionsNotSet = false;
        }
        lastSkilsHref = null;
        // This is a local variable; the field of the same name set in onCreateView keeps its old
        // value.
        SimpleSectionedListAdapter simpleSectionedGridAdapter = new SimpleSectionedListAdapter(getActivity(),grouping,FreeStyleFragmentThree.this, mAdapter, R.layout.freestyle_row3_header, R.id.containerSection, R.id.headerText,R.id.headerNumber, mHeaderPositions, challengeModel.getItems().size(), counts);
        simpleSectionedGridAdapter.setSections(sections.toArray(new SimpleSectionedListAdapter.Section[0]));
        list.setAdapter(simpleSectionedGridAdapter);
    }


    /**
     * Fetches the page at nextUrl and appends it to the list. Calls made while a request is in
     * flight do nothing. The loading footer is shown before the null check, and a null URL starts
     * no request.
     */
    @Override
    public void loadMore(String nextUrl) {
        if (!thereIsRequestInBackground) {
            thereIsRequestInBackground = true;
            mAdapter.showLoading(true);
            if (nextUrl != null) {
                final String nextHref = nextUrl;
                bgWorker.run(new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception ex) {
                        try {
                            ex.printStackTrace();
                            // On failure the adapter shows a timeout message; tapping it clears
                            // the in-flight flag and retries the same URL. Until then the flag
                            // stays set and further loadMore calls do nothing.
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
                        if (result != null) {
                            try {
                                // Sections are rebuilt from scratch for every page that comes
                                // back.
                                sections = new ArrayList<>();
                                sectionsNotSet = true;
                                Response<ChallengeModel> o = (Response<ChallengeModel>) result;


                                // 200 OK
                                if (o.code() == 200) {
                                    // Round-trips the body through Gson JSON to get a separate
                                    // ChallengeModel instance, which is then appended to the
                                    // shared model.
                                    ChallengeModel challengeModel = new Gson().fromJson(new Gson().toJson(o.body()), ChallengeModel.class);
                                    HeadToHeadFragment.getInstance().addItemsToFreestyleMyFreestyle(challengeModel);
                                    int listPosition = 0;
                                    ChallengeModel challengeModel1 = new ChallengeModel();
                                    if (HeadToHeadFragment.getInstance().challengeModel != null) {
                                        challengeModel1 = HeadToHeadFragment.getInstance().challengeModel;
                                        try {
                                            // Index of the last item after the append, used below
                                            // to scroll near the join between old and new items.
                                            listPosition = challengeModel1.getItems().size() - 1;
                                        } catch (Exception ignored) {
                                        }
                                        // Header positions are recomputed over every loaded item,
                                        // not just the new page.
                                        mHeaderPositions = challengeModel1.getSectionedArrayItems(filterFreestyle);

                                    }
                                    mAdapter.addItemsToAdapter(challengeModel1);
                                    mAdapter.setmHeaderPositions(mHeaderPositions);
                                    if (sectionsNotSet) {
                                        for (int j = 0; j < mHeaderPositions.length; j++) {
                                            sections.add(j, new SimpleSectionedListAdapter.Section(mHeaderPositions[j], mHeaderNames[j]));
                                        }
                                        sectionsNotSet = false;
                                    }
                                    SimpleSectionedListAdapter simpleSectionedGridAdapter1 = new SimpleSectionedListAdapter(getActivity(), grouping, FreeStyleFragmentThree.this, mAdapter, R.layout.freestyle_row3_header, R.id.containerSection, R.id.headerText, R.id.headerNumber, mHeaderPositions, challengeModel1.getItems().size(), counts);
                                    simpleSectionedGridAdapter1.setSections(sections.toArray(new SimpleSectionedListAdapter.Section[0]));
                                    list.setAdapter(simpleSectionedGridAdapter1);
                                    try {
                                        // Scrolls to three rows above the last item when that item
                                        // lies past index 3. For example, 10 items give
                                        // listPosition 9 and selection 6, while 4 items give
                                        // listPosition 3 and selection 0.
                                        list.setSelection(listPosition != 0 && listPosition > 3 ? listPosition - 3 : 0);
                                        Log.d("listScroll", "" +(listPosition == 0 ? 0 : listPosition  - 3));

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    // A non-200 response is read as a JSON error body; its message
                                    // field is shown if present, and the generic error text
                                    // otherwise.
                                    JSONObject jsonObject = new JSONObject(o.errorBody().string());
                                    if (jsonObject.has("message")) {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jsonObject.getString("message"));
                                    } else {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                    }
                                }
                                mAdapter.showLoading(false);


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The flag is cleared once a non-null result has been handled, whether
                            // it succeeded, carried an error body or threw while updating.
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
     * Set when the list starts a fling and cleared in onScroll once the end of the list is
     * visible; nothing else here reads it.
     */
    boolean flingInProgress;
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING){
            flingInProgress = true;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when the visible rows reach the end of the list, for example 20 items with row 15
        // first and 5 rows visible.
        if(visibleItemCount == totalItemCount - firstVisibleItem) {
            if(flingInProgress) {
                flingInProgress = false;
            }
        }
    }

    /**
     * Aborts paging and resets the section state so the next onCreateView starts fresh; unbind
     * then sets the bound view fields to null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bgWorker != null) {
            bgWorker.abort();
        }
        thereIsRequestInBackground = false;
        sections = new ArrayList<>();
        sectionsNotSet = true;
        unbinder.unbind();
    }
}
