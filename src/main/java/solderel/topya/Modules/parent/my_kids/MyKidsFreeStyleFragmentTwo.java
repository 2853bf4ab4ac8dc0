/*
 * Shows a parent the current kid's freestyle challenges in a list split into sections, with an
 * All/Active/Pending/Scored filter, pull-to-refresh and paged loading. onCreateView binds the
 * views and starts getFreestyles. Choosing a filter sets filterFreestyle and grouping, then calls
 * putFilter, which clears the section headers and fetches again. Each fetch runs on a
 * BackgroundWorker after an internet check and stores the response in the shared
 * MyKidsInfoFragment instance. The list adapters are then rebuilt from that instance's model.
 * loadMore fetches the next page by href and merges it into the same shared model.
 */
package solderel.topya.Modules.parent.my_kids;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.ChallengeModel;
import solderel.topya.Modules.player.freestyle.adapter.FreeStyleAdapterThree;
import solderel.topya.Modules.player.freestyle.challenge.ChallengeInfoFragment;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.footerAdapter.TimeoutMessageType;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.ChallengeGrouping;
import solderel.topya.utils.FilterFreestyle;
import solderel.topya.utils.MyGlobalFunctions;
import solderel.topya.views.SimpleSectionedListAdapter;

/**
 * Acts as the list's scroll listener, and as the LoadMoreItemsInTheList callback passed to every
 * SimpleSectionedListAdapter it builds.
 */
public class MyKidsFreeStyleFragmentTwo extends Fragment implements LoadMoreItemsInTheList, AbsListView.OnScrollListener {
    private final static String ARG_POSITION = "position";
    @BindView(R.id.filterTxt)
    public AutoCompleteTextView filterTxt;
    /**
     * This is an ordinal of FilterFreestyle, passed to getSectionedArrayItems to get header
     * positions. The dropdown always sets it together with grouping, so the two stay matched.
     */
    public int filterFreestyle = FilterFreestyle.All.ordinal();
    @BindView(R.id.list)
    public ListView list;
    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;
    @BindView(R.id.progressBarBottom)
    public ProgressBar progressBar;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set when a fling starts and cleared by onScroll once the end of the list is in view.
     */
    boolean flag;
    /**
     * The section loops index this with the same i as mHeaderPositions, so at most three header
     * positions can get a label.
     */
    private String[] mHeaderNames = {"ACTIVE", "PENDING", "SCORED"};
    /**
     * Sent to the server as grouping.toString() and passed to each section adapter.
     */
    ChallengeGrouping grouping = ChallengeGrouping.All;
    private RestApi api;
    /**
     * List positions where each section starts, taken from
     * challengeModel.getSectionedArrayItems(filterFreestyle) after each fetch.
     */
    private Integer[] mHeaderPositions;
    private FreeStyleAdapterThree mAdapter;
    public ChallengeModel.CountsClass counts;
    private Unbinder unbinder;
    /**
     * Filled only while sectionsNotSet is true. putFilter and loadMore reset both fields so
     * headers are rebuilt; a swipe refresh keeps the sections that are already set.
     */
    private ArrayList<SimpleSectionedListAdapter.Section> sections = new ArrayList<>();
    private boolean sectionsNotSet = true;
    public String lastSkillHref;
    /**
     * Makes loadMore ignore calls while one of its page requests is pending. getFreestyles,
     * refreshRecyclerView, onDestroyView and the timeout retry clear it.
     */
    private boolean thereIsRequestInBackground = false;
    /**
     * Created in onCreateView, and aborted before each full fetch and in onDestroyView.
     */
    private BackgroundWorker bgWorker;

    /**
     * Stores position in the arguments under ARG_POSITION.
     */
    public static MyKidsFreeStyleFragmentTwo newInstance(int position) {
        MyKidsFreeStyleFragmentTwo f = new MyKidsFreeStyleFragmentTwo();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    /**
     * Makes filterTxt a dropdown that cannot be edited. Without focus, a tap opens the list
     * instead of a keyboard. The item index 0–3 follows the items array order.
     */
    private void setFilterAutocompleteTextView() {
        filterTxt.setText("All");
        filterTxt.setVisibility(View.VISIBLE);
        filterTxt.setFocusable(false);
        filterTxt.setFocusableInTouchMode(false);

        String[] items = {"All", "Active", "Pending", "Scored"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, items);
        filterTxt.setAdapter(adapter);

        filterTxt.setOnClickListener(v -> {
            filterTxt.showDropDown();
        });
        // Example: tapping "Pending" gives i = 2, which sets filterFreestyle to
        // FilterFreestyle.Pending.ordinal() and grouping to Pending before putFilter fetches
        // again.
        filterTxt.setOnItemClickListener((AdapterView<?> adapterView, View view, int i, long l) -> {
            switch (i) {
                case 0:
                    filterFreestyle = FilterFreestyle.All.ordinal();
                    grouping = ChallengeGrouping.All;
                    putFilter();
                    break;
                case 1:
                    filterFreestyle = FilterFreestyle.Active.ordinal();
                    grouping = ChallengeGrouping.Active;
                    putFilter();
                    break;
                case 2:
                    filterFreestyle = FilterFreestyle.Pending.ordinal();
                    grouping = ChallengeGrouping.Pending;
                    putFilter();
                    break;
                case 3:
                    filterFreestyle = FilterFreestyle.Scored.ordinal();
                    grouping = ChallengeGrouping.Scored;
                    putFilter();
                    break;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the shown text goes back to "All"; filterFreestyle and grouping
        // are not reset here.
        setFilterAutocompleteTextView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops any pending request before unbind clears the bound views, and clears the paging
        // guard for a later view.
        if (bgWorker != null) bgWorker.abort();
        thereIsRequestInBackground = false;

        unbinder.unbind();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.freestyle_fragment3, container, false);
        // Binding must come before the listeners and getFreestyles below, which all use the bound
        // views.
        unbinder = ButterKnife.bind(this, rootView);
        api = new RestApi(getActivity());
        bgWorker = new BackgroundWorker(getContext(), "");

        // Each row opens ChallengeInfoFragment with a null argument in R.id.container; the tapped
        // position is not passed on.
        list.setOnItemClickListener((parent, view, pos, id) -> {
            FragmentManager fragmentManager = getActivity()
                    .getSupportFragmentManager();
            BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, ChallengeInfoFragment.newInstance(null));
        });
        list.setOnScrollListener(this);
        getFreestyles();

        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            refreshRecyclerView();
        });
        return rootView;
    }

    /**
     * Full load for the current grouping. Any running task is aborted and the paging guard
     * cleared. After the internet check, backgroundTask runs the blocking request on the worker,
     * then onComplete or onError updates the UI.
     */
    private void getFreestyles() {
        if (progressBar != null)
            mProgressBar.setVisibility(View.VISIBLE);

        if (bgWorker != null) bgWorker.abort();
        thereIsRequestInBackground = false;
        api = new RestApi(getActivity());
        api.checkInternet(() -> {
            bgWorker.run(new BackgroundWorker.TaskHandler() {
                @Override
                public void onError(Exception e) {
                    try {
                        mProgressBar.setVisibility(View.GONE);
                        e.printStackTrace();

                        // Any exception here is swallowed, for example when getActivity() returns
                        // null after the fragment has detached.
                        String message = getActivity().getResources().getString(R.string.error_message);
                        MyGlobalFunctions.showAlertDialogWithTwoButton(
                                getActivity(),
                                message
                        );
                    } catch (Exception excep){

                    }
                }

                @Override
                public void onComplete(Object result) {
                    // Skips all list work when the fragment is detached, but still hides the
                    // spinner below.
                    if (getActivity() != null) {
                        try {
                            Response<ChallengeModel> response = (Response) result;
                            // A non-200 code becomes an IOException that the catch turns into the
                            // error dialog; a 404, for example, throws "HTTP 404".
                            if (response.code() != 200)
                                throw new IOException("HTTP " + response.code());
                            // The shared MyKidsInfoFragment model becomes the source for the
                            // header positions, counts and adapter that follow.
                            MyKidsInfoFragment.getInstance().setFreestyleMyFreestyle(response.body());
                            mHeaderPositions = MyKidsInfoFragment.getInstance().challengeModel.getSectionedArrayItems(filterFreestyle);
                            ChallengeModel challengeModel = MyKidsInfoFragment.getInstance().challengeModel;
                            counts = MyKidsInfoFragment.getInstance().challengeModel.getCounts();
                            mAdapter = new FreeStyleAdapterThree(getActivity(), challengeModel, mHeaderPositions);

                            // Each Section pairs a start position with the header label at the
                            // same index.
                            if (sectionsNotSet) {
                                for (int i = 0; i < mHeaderPositions.length; i++) {
                                    sections.add(i, new SimpleSectionedListAdapter.Section(mHeaderPositions[i], mHeaderNames[i]));
                                }
                                sectionsNotSet = false;
                            }

                            // Wraps the row adapter with header rows. It also receives this
                            // fragment as the load-more callback, plus the total item count and
                            // counts.
                            SimpleSectionedListAdapter simpleSectionedGridAdapter = new SimpleSectionedListAdapter(
                                    getActivity(),
                                    grouping,
                                    MyKidsFreeStyleFragmentTwo.this,
                                    mAdapter,
                                    R.layout.freestyle_row3_header,
                                    R.id.containerSection,
                                    R.id.headerText,
                                    R.id.headerNumber,
                                    mHeaderPositions,
                                    challengeModel.getItems().size(),
                                    counts
                            );
                            simpleSectionedGridAdapter.setSections(sections.toArray(new SimpleSectionedListAdapter.Section[0]));
                            list.setAdapter(simpleSectionedGridAdapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(),
                                    getActivity().getResources().getString(R.string.error_message));
                        }
                    }

                    if (mProgressBar != null)
                        mProgressBar.setVisibility(View.GONE);
                }

                @Override
                public Object backgroundTask() throws Exception {
                    // Uses the current kid's username and the grouping name. execute() blocks,
                    // which is why it runs inside backgroundTask.
                    return api.getFreeStyleMyFreestyleObjectForParent(MyKidsInfoFragment.getInstance().currentKid.getUsername(),
                            grouping.toString()
                    ).execute();
                }
            });
        });
    }

    /**
     * Same request and list rebuild as getFreestyles, driven by the swipe gesture. Every path ends
     * by stopping the refresh indicator. counts is not updated here, so the adapter gets the value
     * from the last getFreestyles.
     */
    private void refreshRecyclerView() {
        if (bgWorker != null) bgWorker.abort();
        thereIsRequestInBackground = false;
        api = new RestApi(getActivity());
        api.checkInternet(() -> {
            bgWorker.run(new BackgroundWorker.TaskHandler() {
                @Override
                public void onError(Exception e) {
                    try {
                        e.printStackTrace();
                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(),
                                "Something went wrong FreeStyle..");
                        // If the alert throws, this line is skipped and the refresh indicator
                        // keeps spinning.
                        mSwipeRefreshLayout.setRefreshing(false);
                    } catch (Exception e1){

                    }
                }

                @Override
                public void onComplete(Object result) {
                    try {
                        Response<ChallengeModel> response = (Response) result;
                        if (response.code() != 200)
                            throw new IOException("HTTP " + response.code());
                        MyKidsInfoFragment.getInstance().setFreestyleMyFreestyle(response.body());
                        mHeaderPositions = MyKidsInfoFragment.getInstance().challengeModel.getSectionedArrayItems(filterFreestyle);
                        ChallengeModel challengeModel = MyKidsInfoFragment.getInstance().challengeModel;
                        mAdapter = new FreeStyleAdapterThree(getActivity(), challengeModel, mHeaderPositions);

                        if (sectionsNotSet) {
                            for (int i = 0; i < mHeaderPositions.length; i++) {
                                sections.add(i, new SimpleSectionedListAdapter.Section(mHeaderPositions[i], mHeaderNames[i]));
                            }
                            sectionsNotSet = false;
                        }

                        SimpleSectionedListAdapter simpleSectionedGridAdapter = new SimpleSectionedListAdapter(getActivity(),
                                grouping,
                                MyKidsFreeStyleFragmentTwo.this,
                                mAdapter, R.layout.freestyle_row3_header, R.id.containerSection, R.id.headerText, R.id.headerNumber,
                                mHeaderPositions, challengeModel.getItems().size(), counts);
                        simpleSectionedGridAdapter.setSections(sections.toArray(new SimpleSectionedListAdapter.Section[0]));

                        list.setAdapter(simpleSectionedGridAdapter);

                        // The spinner and refresh indicator are hidden on both the success path
                        // and the catch path.
                        mProgressBar.setVisibility(View.GONE);
                        mSwipeRefreshLayout.setRefreshing(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mProgressBar.setVisibility(View.GONE);
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (getActivity() != null)
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(),
                                    "Something went wrong FreeStyle..");
                    }
                }

                @Override
                public Object backgroundTask() throws Exception {
                    return api.getFreeStyleMyFreestyleObjectForParent(MyKidsInfoFragment.getInstance().currentKid.getUsername(),
                            grouping.toString()).execute();
                }
            });
        });

    }

    /**
     * Clears the section headers so the next fetch builds them from the new filter's positions,
     * then reloads.
     */
    public void putFilter() {
        sections = new ArrayList<>();
        sectionsNotSet = true;

        getFreestyles();
    }

    @Override
    public void loadMore(String nextHref) {
        if (thereIsRequestInBackground)
            return;
        else
            thereIsRequestInBackground = true;

        mAdapter.showLoading(true);
        if (nextHref == null)
            return;

        bgWorker.run(new BackgroundWorker.TaskHandler() {
            @Override
            public void onError(Exception e) {
                try {
                    e.printStackTrace();
                    // On failure, the footer shows a TIMEOUT message. Tapping it clears the guard
                    // and calls loadMore again with the same href.
                    mAdapter.showMessage(TimeoutMessageType.TIMEOUT, nextHref, v -> {
                        thereIsRequestInBackground = false;
                        loadMore(nextHref);
                    });
                } catch (Exception e1){

                }
            }

            @Override
            public void onComplete(Object result) {
                // A null result returns before the guard is cleared at the end.
                if (result == null) return;
                try {
                    // Resets the sections because the merged model yields new header positions.
                    sections = new ArrayList<>();
                    sectionsNotSet = true;

                    Response<ChallengeModel> response = (Response) result;
                    if (response.code() == 200) {
                        // The Gson round trip builds a separate ChallengeModel from the body
                        // before it is appended to the shared model.
                        ChallengeModel challenges = new Gson().fromJson(new Gson().toJson(response.body()), ChallengeModel.class);
                        MyKidsInfoFragment.getInstance().addItemsToFreestyleMyFreestyle(challenges);

                        ChallengeModel responseData = new ChallengeModel();
                        // Holds the merged list's last index, restored after setAdapter resets the
                        // scroll. Example: 20 items after the merge gives 19.
                        int lastShowedItemPos = 0;
                        if (MyKidsInfoFragment.getInstance().challengeModel != null) {
                            responseData = MyKidsInfoFragment.getInstance().challengeModel;

                            try {
                                if(responseData.getItems()!=null)
                                    lastShowedItemPos = responseData.getItems().size() - 1;
                            } catch (Exception ex) {
                            }

                            mHeaderPositions = MyKidsInfoFragment.getInstance().challengeModel.getSectionedArrayItems(filterFreestyle);
                        }

                        // The adapter receives the whole merged shared model, not just the new
                        // page.
                        mAdapter.addItemsToAdapter(responseData);
                        mAdapter.setmHeaderPositions(mHeaderPositions);

                        if (sectionsNotSet) {
                            for (int i = 0; i < mHeaderPositions.length; i++) {
                                sections.add(i, new SimpleSectionedListAdapter.Section(mHeaderPositions[i], mHeaderNames[i]));
                            }
                            sectionsNotSet = false;
                        }

                        // Counts come from the adapter's challengesArray rather than the counts
                        // field.
                        SimpleSectionedListAdapter simpleSectionedGridAdapter = new SimpleSectionedListAdapter(getActivity(),
                                grouping,
                                MyKidsFreeStyleFragmentTwo.this,
                                mAdapter, R.layout.freestyle_row3_header, R.id.containerSection, R.id.headerText, R.id.headerNumber,
                                mHeaderPositions, responseData.getItems().size(), mAdapter.challengesArray.getCounts());
                        simpleSectionedGridAdapter.setSections(sections.toArray(new SimpleSectionedListAdapter.Section[0]));
                        list.setAdapter(simpleSectionedGridAdapter);
                        try {
                            list.setSelection(lastShowedItemPos);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        // Sets the same row-click behaviour as onCreateView again.
                        list.setOnItemClickListener((parent, view, pos, id) -> {
                            FragmentManager fragmentManager = getActivity()
                                    .getSupportFragmentManager();
                            BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, ChallengeInfoFragment.newInstance(null));
                        });
                    } else {
                        // For a non-200 response, the error body is read as JSON and its "message"
                        // field is shown when present.
                        JSONObject errorObj = new JSONObject(response.errorBody().string());
                        if(errorObj.has("message"))
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), errorObj.getString("message"));
                        else
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_occurred));
                    }
                    // Runs on both the 200 and non-200 paths, but is skipped if an exception is
                    // thrown first.
                    mAdapter.showLoading(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Clears the guard for any non-null result, whether it succeeded or failed.
                thereIsRequestInBackground = false;
            }

            @Override
            public Object backgroundTask() throws IOException {
                // The next-page href is fetched exactly as the adapter passed it.
                return api.getNextHref(nextHref).execute();
            }

        });
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        if (i == SCROLL_STATE_FLING)
            flag = true;
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        // This is true when the visible count equals the total minus the first visible index, that
        // is, the last item is on screen. Example: first = 15, visible = 5, total = 20. It only
        // clears flag; it does not start a load.
        if (i1 == i2 - i) {
            // only reset after a fling has started
            if (!flag)
                return;

            flag = false;
        }
    }
}
