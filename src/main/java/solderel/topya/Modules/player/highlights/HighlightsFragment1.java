/*
 * Shows the user's highlighted skills as a paged list, with a dropdown that chooses the sort order
 * of the request. putFilter aborts any running request, clears the list and fetches the first page
 * on a BackgroundWorker. The result goes into HighlightsFragment's shared cache and a new
 * HighlightsAdapter1. loadMore, the LoadMoreItemsInTheList callback, fetches later pages and
 * appends them to both the cache and the adapter. onResume reuses the cache when the parent holds
 * a model and refetches otherwise. setFilterAutocompleteTextView must run first, because
 * refreshRecyclerView uses the request paths it builds.
 */
package solderel.topya.Modules.player.highlights;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.HighLightsSkills;
import solderel.topya.Modules.player.highlights.adapter.HighlightsAdapter1;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.footerAdapter.TimeoutMessageType;
import solderel.topya.data.HighLightsSkillData;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

public class HighlightsFragment1 extends Fragment implements LoadMoreItemsInTheList{

    private static final String ARG_POSITION = "position";
    private int position;
    private RestApi api;
    /**
     * Makes loadMore start only one page request at a time. loadMore sets it; its completion, the
     * retry click and putFilter clear it.
     */
    private boolean thereIsRequestInBackground = false;
    public String lastSkilsHref;
    private HighlightsAdapter1 mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Index into filterItemsValue of the active sort. It starts at 0, the unsorted path, and each
     * dropdown pick updates it.
     */
    private int filterPosition = 0;
    /**
     * Built in setFilterAutocompleteTextView and null until onResume first runs. While it is null,
     * refreshRecyclerView does nothing.
     */
    private ArrayList<String> filterItemsValue;

    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;

    @BindView(R.id.txtNoSkills)
    public TextView mNoSkillsText;

    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;

    @BindView(R.id.filterTxt)
    public
    AutoCompleteTextView filterTxt;

    private Unbinder unbinder;
    private BackgroundWorker bgWorker;

    public static HighlightsFragment1 newInstance(int position) {
        HighlightsFragment1 f = new HighlightsFragment1();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the position set by newInstance. getArguments() returns null for a fragment
        // created without arguments, and this line then throws.
        position = getArguments().getInt(ARG_POSITION);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs before the cache check, so filterItemsValue already exists if the else branch calls
        // refreshRecyclerView.
        setFilterAutocompleteTextView();

        // When the parent already holds a skills model, the list is rebuilt from that cache and no
        // request is made.
        if(HighlightsFragment.getInstance() != null && HighlightsFragment.getInstance().highLightsSkills != null){
            HighLightsSkills highLightsSkills = HighlightsFragment.getInstance().highLightsSkills;
            ArrayList<HighLightsSkillData> highLightsSkillsitems = HighlightsFragment.getInstance().allhighLightsSkillsitems;
            // the cached model holds the last page loaded: it shows every page loaded so far
            highLightsSkills.setItems(new ArrayList<>(highLightsSkillsitems));

            if(highLightsSkills == null || highLightsSkills.getItems().size() == 0){
                mNoSkillsText.setVisibility(View.VISIBLE);
            }else{
                mNoSkillsText.setVisibility(View.GONE);
            }

            // The adapter is built from the cached model object.
            mAdapter = new HighlightsAdapter1(getActivity(), this, HighlightsFragment.getInstance().highLightsSkills);
            mRecyclerView.setAdapter(mAdapter);
            mProgressBar.setVisibility(View.GONE);
        }else{
            refreshRecyclerView();
        }
    }

    private void setFilterAutocompleteTextView() {
        filterTxt.setVisibility(View.VISIBLE);
        // Not focusable, so a tap reaches the click listener below and opens the dropdown.
        filterTxt.setFocusable(false);
        filterTxt.setFocusableInTouchMode(false);

        //for autocomplete text view
        String filtertype[] = {"All", "Newest", "Oldest", "Easiest", "Most Difficult"};
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, filtertype);

        filterTxt.setAdapter(adapter);
        final String userId = PreferencesManager.getInstance(getActivity()).getUser().getUserId();
        // request paths in the same order as the filter labels above
        filterItemsValue = new ArrayList<>();
        // A leading minus reverses the order. Picking "Newest" (index 1) requests OrderBy=-Date,
        // and "Most Difficult" (index 4) requests OrderBy=-Difficulty.
        filterItemsValue.add("v2/Users/" + userId + "/Player/Highlights/Skills");
        filterItemsValue.add("v2/Users/" + userId + "/Player/Highlights/Skills?OrderBy=-Date");
        filterItemsValue.add("v2/Users/" + userId + "/Player/Highlights/Skills?OrderBy=Date");
        filterItemsValue.add("v2/Users/" + userId + "/Player/Highlights/Skills?OrderBy=Difficulty");
        filterItemsValue.add("v2/Users/" + userId + "/Player/Highlights/Skills?OrderBy=-Difficulty");

        filterTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterTxt.showDropDown();
            }
        });

        filterTxt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Fetches with the chosen path first, then records its index so that later
                // refreshes keep the same sort.
                putFilter(filterItemsValue.get(i));
                filterPosition = i;
            }
        });

        // Compares the text already in the box with each label, ignoring case, so the stored index
        // follows the visible choice when onResume rebuilds the dropdown. For example, the text
        // "Oldest" sets filterPosition to 2. With no match the index keeps its old value.
        for(int i = 0; i < filtertype.length; i++){
            if(filterTxt.getText().toString().equalsIgnoreCase(filtertype[i].toUpperCase())){
                filterPosition = i;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.global_spinner_and_recycleview, container, false);

        unbinder = ButterKnife.bind(this, rootView);
        mRecyclerView.setHasFixedSize(true);
        // One worker per view is shared by putFilter and loadMore, so putFilter can call abort on
        // it before starting a new first-page request.
        bgWorker = new BackgroundWorker(getContext(), "");

        mNoSkillsText.setText("Ready to complete your first Skill? Go to the Skills Academy to find Skills from professionals or your Coach.");

        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is hidden at once. putFilter then shows mProgressBar while it
                // loads.
                mSwipeRefreshLayout.setRefreshing(false);
                refreshRecyclerView();
            }
        });

        return rootView;
    }

    /**
     * Re-runs the current sort. It does nothing until setFilterAutocompleteTextView has built the
     * paths.
     */
    private void refreshRecyclerView(){
        if(filterItemsValue != null){
            putFilter(filterItemsValue.get(filterPosition));
        }
    }

    public void putFilter(final String href) {
        // The running request is aborted and the paging flag reset before the list is cleared, so
        // loadMore can start again on the fresh list.
        if(bgWorker!= null) bgWorker.abort();
        thereIsRequestInBackground = false;
        if (mAdapter != null)
            mAdapter.clearItems();

        if (mProgressBar != null)
            mProgressBar.setVisibility(View.VISIBLE);

        if (mNoSkillsText != null) {
            mNoSkillsText.setVisibility(View.GONE);
        }

        api = new RestApi(getActivity());
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                bgWorker.run(new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            // Errors whose message contains "interrupted" are dropped with no
                            // alert, and the progress bar stays visible. An error with no message
                            // is shown like any other.
                            if (e.getMessage() == null || !e.getMessage().contains("interrupted")) {
                                e.printStackTrace();
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "" + e.getMessage());

                                mProgressBar.setVisibility(View.GONE);
                            }
                        } catch (Exception er) {

                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        try {
                            Response<HighLightsSkills> response = (Response<HighLightsSkills>) result;
                            if (!response.isSuccessful()) {
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                mProgressBar.setVisibility(View.GONE);
                                return;
                            }

                            Gson gson = new Gson();
                            // A new HighLightsSkills is built from the JSON form of the body. Only
                            // successful replies reach this point; a null body yields null here,
                            // which shows the empty text.
                            HighLightsSkills highlightsSkills = gson.fromJson(gson.toJson(response.body()), HighLightsSkills.class);

                            // The running list is replaced before the setter appends to it, so
                            // after a filter change the cache holds only this first page. A
                            // 10-item reply leaves exactly 10 cached items.
                            HighlightsFragment.getInstance().allhighLightsSkillsitems = new ArrayList<>();
                            HighlightsFragment.getInstance().setHighLightsSkills(highlightsSkills);
                            if(highlightsSkills == null || highlightsSkills.getItems().size() == 0){
                                mNoSkillsText.setVisibility(View.VISIBLE);
                            }else{
                                mNoSkillsText.setVisibility(View.GONE);
                            }
                            // Each first page gets a new adapter built from the freshly parsed
                            // model, rather than reusing the old adapter.
                            mAdapter = new HighlightsAdapter1(getActivity(), HighlightsFragment1.this, highlightsSkills);
                            mRecyclerView.setAdapter(mAdapter);
                            mProgressBar.setVisibility(View.GONE);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // execute() is Retrofit's blocking call, so it runs here in backgroundTask
                        // and not on the UI thread.
                        return api.getNextHref(href).execute();
                    }
                });
            }
        });
    }

    @Override
    public void loadMore(final String nextHref) {
        // A call that arrives while a page request is running is ignored.
        if (!thereIsRequestInBackground) {
            thereIsRequestInBackground = true;
            mAdapter.showLoading(true);
            // With no next href, the method returns after setting the flag and showing the loading
            // row. Later loadMore calls are then ignored until putFilter or a retry clears the
            // flag.
            if (nextHref == null)
                return;

            bgWorker.run(new BackgroundWorker.TaskHandler() {
                @Override
                public void onError(Exception e) {
                    try {
                        e.printStackTrace();

                        // On failure the adapter shows a timeout row. The flag is still set at
                        // this point, so the retry click clears it and then calls loadMore with
                        // the same href.
                        mAdapter.showMessage(TimeoutMessageType.TIMEOUT, nextHref, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                thereIsRequestInBackground = false;
                                loadMore(nextHref);
                            }
                        });
                    } catch (Exception ex) {

                    }
                }

                @Override
                public void onComplete(Object result) {
                    if (result == null) return;

                    Response<HighLightsSkills> response = null;
                    try {
                        response = (Response<HighLightsSkills>) result;
                        // Only HTTP 200 counts as success here. putFilter uses isSuccessful
                        // instead, which accepts any 2xx code.
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            Gson gson = new Gson();
                            HighLightsSkills highlightsSkills = gson.fromJson(gson.toJson(response.body()), HighLightsSkills.class);
                            // The setter appends this page to the running list and stores only
                            // this page's model. After two 10-item pages, the list holds 20 items
                            // while the stored model holds the last 10, and onResume reconciles
                            // them.
                            HighlightsFragment.getInstance().setHighLightsSkills(highlightsSkills);
                            ((HighlightsAdapter1) mRecyclerView.getAdapter()).changeItems(highlightsSkills);
                        } else {
                            // The error body is parsed as JSON. A "message" field is shown as it
                            // is, otherwise the generic error string is shown. A body that is not
                            // valid JSON goes to the catch.
                            JSONObject errorObject = new JSONObject(response.errorBody().string());
                            if (errorObject.has("message")) {
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), errorObject.getString("message"));
                            } else {
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                            }
                        }
                        mAdapter.showLoading(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mAdapter.showLoading(false);
                        // getString needs the fragment to be attached, so the catch checks isAdded
                        // before showing the alert.
                        if (isAdded())
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                    }
                    // This clears the flag even if parsing threw. In that case the catch above
                    // hides the loading row.
                    thereIsRequestInBackground = false;
                }

                @Override
                public Object backgroundTask() throws IOException {

                    return api.getNextHref(nextHref).execute();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. Callbacks that arrive later find them null, and their try
        // blocks catch the resulting exceptions.
        unbinder.unbind();
    }
}
