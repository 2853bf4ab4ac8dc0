/*
 * Shows the signed-in user's completed skills in a paged list that can be filtered and searched.
 * onCreateView binds the views, builds the base href from the stored user, then either shows the
 * model cached on SkillsFragment's instance or fetches one through putFilter. putFilter clears the
 * list, aborts any running request and loads filterHref (plus an optional search term) on the
 * background worker; the parsed result becomes finalItem, is written back to SkillsFragment and
 * fills the adapter. Further pages arrive through loadMore, one request at a time, and
 * FilterDialog reports selections through onFiltersChange, which rebuilds filterHref from
 * initialHref before loading again.
 */
package solderel.topya.Modules.player.skills;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.path.PathSkillsItem;
import solderel.topya.Model.path.PathSkillsModel;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.player.path.PathInfoFragment;
import solderel.topya.Modules.player.skills.adapter.SkillsAdapter1;
import solderel.topya.R;
import solderel.topya.api.Constants;
import solderel.topya.api.RestApi;
import solderel.topya.components.footerAdapter.TimeoutMessageType;
import solderel.topya.listeners.FiltersChangedListener;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.FilterDialog;
import solderel.topya.utils.KeyBoard;
import solderel.topya.utils.MyGlobalFunctions;

/**
 * Acts as the paging callback (loadMore) for the adapter and as the FiltersChangedListener passed
 * into FilterDialog.
 */
public class SkillsCompletedFragment extends Fragment implements LoadMoreItemsInTheList, FiltersChangedListener {

    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.txtNoSkills)
    public TextView mNoSkillsText;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.progressBarBottom)
    public ProgressBar progressBar;
    private Unbinder unbinder;
    private SkillsAdapter1 mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Last model loaded by putFilter or taken from the cache; item clicks index into its items and
     * the filter dialog reads its category links.
     */
    private PathSkillsModel finalItem;
    public BackgroundWorker bgWorker;
    private static final String ARG_POSITION = "position";
    /**
     * Guard so only one loadMore request runs at a time; cleared when a page finishes, on retry,
     * on a new putFilter and in onDestroyView.
     */
    private boolean thereIsRequestInBackground = false;
    private User user;
    private RestApi api;
    /**
     * Base path for this user's completed skills, without filters; onFiltersChange starts from it
     * every time, so filters never pile up.
     */
    private String initialHref;
    /**
     * The href putFilter actually requests; empty until resetFilterOptions runs in onCreateView.
     */
    private String filterHref = "";
    /**
     * Kept so onResume can restore the "FILTER (n)" label after setFilterAutocompleteTextView
     * resets it.
     */
    private int filterCount = 0;
    @BindView(R.id.filterTxt)
    public AutoCompleteTextView filterTxt;
    FilterDialog filterDialog;
    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;
    @BindView(R.id.filter_container)
    public LinearLayout filter_container;
    /**
     * Set when a loaded list is empty, so the filter label still opens the dialog in that case.
     */
    boolean noItems = false;
    @BindView(R.id.search_edit_text)
    public EditText searchTxt;
    @BindView(R.id.search_container)
    public FrameLayout searchContainer;
    @BindView(R.id.search_btn)
    public ImageView searchBtn;
    private HashMap<String, String> filterOptions = new HashMap<>();
    /**
     * Last submitted search text; onFiltersChange passes it to putFilter so a search survives
     * filter changes.
     */
    private String searchQuery = "";


    @Override
    public void onFiltersChange(int filterCount, HashMap<String, String> filterOptions) {
        if (filterCount != 0) {
            filterTxt.setText("FILTER (" + filterCount + ")");
            this.filterCount = filterCount;
        } else {
            this.filterCount = 0;
            filterTxt.setText("FILTER");
        }
        // No options means the filters were cleared, so refreshRecyclerView resets the href and
        // the search as well.
        if (filterOptions.isEmpty()) {
            refreshRecyclerView();
        } else {
            // Each option value is appended after "&" to a fresh initialHref, in HashMap key
            // order; e.g. base "B" with values "x=1" and "&y=2" gives "B&x=1&&y=2", and the
            // replaceAll turns it into "B&x=1&y=2".
            setFilterHref(initialHref);
            for (String option : filterOptions.keySet()) {
                setFilterHref(getFilterHref() + "&" + filterOptions.get(option));
            }
            setFilterHref(getFilterHref().replaceAll("&&", "&"));
            putFilter(searchQuery);
        }
    }

    /**
     * Clears only the search box text, not searchQuery; user must already be set, because its id
     * forms the path.
     */
    public void resetFilterOptions() {
        if (searchTxt != null) {
            searchTxt.getText().clear();
        }
        initialHref = "v2/Users/" + user.getUserId() + Constants.SKILLS_COMPLETED;
        setFilterHref(initialHref);
    }

    public void setFilterHref(String filterHref) {
        this.filterHref = filterHref;
    }

    public String getFilterHref() {
        return filterHref;
    }

    /**
     * Stores the tab position in the arguments bundle so it is kept when the system recreates the
     * fragment.
     */
    public static SkillsCompletedFragment newInstance(int position) {
        SkillsCompletedFragment myFragment = new SkillsCompletedFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        myFragment.setArguments(b);
        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * setFilterAutocompleteTextView sets the label back to "FILTER", so the count label has to be
     * reapplied after it.
     */
    @Override
    public void onResume() {
        super.onResume();
        setFilterAutocompleteTextView();
        if (filterCount != 0) {
            filterTxt.setText("FILTER (" + filterCount + ")");
        } else {
            filterTxt.setText("FILTER");
        }
    }

    private void setFilterAutocompleteTextView() {
        // Not focusable, so a tap runs the click listener instead of opening the keyboard for
        // typing.
        filterTxt.setFocusable(false);
        filterTxt.setFocusableInTouchMode(false);
        filterTxt.setText("FILTER");
        filterTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens only after a load has produced a model or an empty result.
                if (finalItem != null || noItems) {
                    Drawable arrow = getResources().getDrawable(R.drawable.up_arrow_blue_filter);
                    filterTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
                    // The dialog is built once and reused, so earlier selections are still shown
                    // when it is opened again.
                    if (filterDialog == null) {
                        filterDialog = new FilterDialog(getActivity(), filter_container, SkillsCompletedFragment.this, false,finalItem.getFilters().getLinks().getCategory());
                    }
                    // Restores the down arrow whenever the dialog closes, whichever way it is
                    // closed.
                    filterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            Drawable arrow = getResources().getDrawable(R.drawable.down_arrow_blue_filter);
                            filterTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
                        }
                    });
                    filterDialog.show();
                }
            }
        });
    }

    /**
     * Order matters: views are bound before use, user is read before resetFilterOptions needs its
     * id, and the adapter exists before the cache or putFilter fills it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.global_recyclerview_simple, container, false);
        unbinder = ButterKnife.bind(SkillsCompletedFragment.this, view);
        mRecyclerView.setHasFixedSize(true);
        bgWorker = new BackgroundWorker(getContext(), "");
        user = PreferencesManager.getInstance(getActivity()).getUser();
        resetFilterOptions();
        mNoSkillsText.setText("THERE ARE NO SKILLS TO DISPLAY");
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        filterTxt.setVisibility(View.VISIBLE);
        searchContainer.setVisibility(View.VISIBLE);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new SkillsAdapter1(getActivity(), this, true);
        mRecyclerView.setAdapter(mAdapter);
        // position indexes finalItem's items; the chosen item's href opens PathInfoFragment in
        // R.id.container with PURCHASED_SKILL set to true.
        mAdapter.SetOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                PathSkillsItem item = finalItem.getItems().get(position);
                Bundle args = new Bundle();
                args.putBoolean("PURCHASED_SKILL", true);
                args.putString("EXTRA_PATH_HREF", item.getHref());
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, PathInfoFragment.newInstance(args));
            }
        });
        // Pull-to-refresh stays off until a list or an error has been shown.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A new dialog from the current category links drops the previous selections;
                // onFiltersChange with zero and an empty map then resets the label and reloads
                // through refreshRecyclerView.
                if (finalItem != null && finalItem.getFilters() != null && finalItem.getFilters().getLinks() != null
                        && finalItem.getFilters().getLinks().getCategory() != null) {
                    filterDialog = new FilterDialog(getActivity(), filter_container, SkillsCompletedFragment.this, false,finalItem.getFilters().getLinks().getCategory());
                }
                onFiltersChange(0, new HashMap<String, String>());
            }
        });
        // Shows the model cached in SkillsFragment instead of requesting again. finalItem is set
        // from it on this path.
        if (SkillsFragment.getInstance() != null && SkillsFragment.getInstance().skillsModelCompleted != null) {
            mSwipeRefreshLayout.setEnabled(true);
            // The cached path never calls putFilter, and loadMore needs api, so it is created
            // here.
            api = new RestApi(getActivity());
            PathSkillsModel savedItems = SkillsFragment.getInstance().skillsModelCompleted;
            finalItem = savedItems;
            // An empty cached list shows the empty-state text and marks noItems, the same as a
            // fresh load would.
            if (savedItems.getItems().size() == 0) {
                mNoSkillsText.setVisibility(View.VISIBLE);
                noItems = true;
            } else {
                mNoSkillsText.setVisibility(View.GONE);
            }
            mAdapter.setItems(savedItems);
            mProgressBar.setVisibility(View.GONE);
        } else {
            // No cache yet, so the first page is fetched; searchQuery is still empty in a new
            // fragment.
            putFilter(searchQuery);
        }
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });
        searchTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME "done" action runs the same search as the button; returning true
                // consumes the event.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    search();
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    /**
     * An empty box clears searchQuery, so later filter changes stop reusing the old term.
     */
    private void search() {
        if (searchTxt.getText().length() > 0) {
            searchQuery = searchTxt.getText().toString();
            putFilter(searchQuery);
        } else {
            searchQuery = "";
            putFilter("");
        }
    }

    /**
     * Does nothing while the fragment is detached or hidden, so no request is sent then; otherwise
     * filters and search are both cleared.
     */
    public void refreshRecyclerView() {
        if (getActivity() != null && isVisible()) {
            resetFilterOptions();
            searchQuery = "";
            putFilter("");
        }
    }

    public void putFilter(final String searchQuery) {
        KeyBoard.hide(getActivity());
        // A new list starts, so paging is unblocked even if an older loadMore was still marked as
        // running.
        thereIsRequestInBackground = false;
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        mSwipeRefreshLayout.setRefreshing(false);
        mNoSkillsText.setVisibility(View.GONE);
        // The list is cleared and any running request aborted before the new one starts, so
        // results from the old query can't land in the new list.
        mAdapter.clearItems();
        bgWorker.abort();
        api = new RestApi(getActivity());
        // The request runs only from the Runnable handed to checkInternet.
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                bgWorker.run(new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception exception) {
                        try {
                            // Requests cut off by abort arrive here with "interrupted" in the
                            // message and are ignored.
                            if (exception.getMessage() == null || !exception.getMessage().contains("interrupted")) {
                                exception.printStackTrace();
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "" + exception.getMessage());
                                mProgressBar.setVisibility(View.GONE);
                                mSwipeRefreshLayout.setEnabled(true);
                            }
                        } catch (Exception e) {
                            exception.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        try {
                            Response response = (Response) result;
                            // The body is turned back into JSON with Gson and parsed as
                            // PathSkillsModel, whatever type the call gave it.
                            String json = new Gson().toJson(response.body());
                            finalItem = new Gson().fromJson(json, PathSkillsModel.class);
                            // Writing back to SkillsFragment lets the next onCreateView show this
                            // list without another request.
                            SkillsFragment.getInstance().setCompletedItems(finalItem);
                            // The dialog is built from the first loaded model only; later loads
                            // keep the existing dialog and its selections.
                            if(filterDialog==null){
                                filterDialog = new FilterDialog(getActivity(), filter_container, SkillsCompletedFragment.this, false,finalItem.getFilters().getLinks().getCategory());
                            }
                            if (finalItem == null || finalItem.getItems().size() == 0) {
                                mNoSkillsText.setVisibility(View.VISIBLE);
                                noItems = true;
                            } else {
                                mNoSkillsText.setVisibility(View.GONE);
                            }
                            // Scrolls to the top so the new first page is in view.
                            mRecyclerView.smoothScrollToPosition(0);
                            mAdapter.setItems(finalItem);
                            mSwipeRefreshLayout.setEnabled(true);
                            mProgressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (mProgressBar != null)
                                mProgressBar.setVisibility(View.GONE);
                            if (mSwipeRefreshLayout != null)
                                mSwipeRefreshLayout.setEnabled(true);
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // The search term is URL-encoded as UTF-8 and sent as
                        // Filter.Search.Contains; e.g. "java basics" goes out as "java+basics".
                        if (searchQuery.isEmpty()) {
                            return api.getNextHref(getFilterHref()).execute();
                        } else {
                            return api.getNextHref(getFilterHref() + "&Filter.Search.Contains=" + URLEncoder.encode(searchQuery, "UTF-8")).execute();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void loadMore(final String nextHref) {
        // While a page is loading, further calls are ignored.
        if (!thereIsRequestInBackground) {
            thereIsRequestInBackground = true;
            mAdapter.showLoading(true);
            // The loading footer is shown first, and a request is made only when there is a next
            // href.
            if (nextHref != null) {
                bgWorker.run(new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception exception) {
                        try {
                            exception.printStackTrace();
                            // Shows a timeout footer whose tap clears the guard and retries the
                            // same href.
                            mAdapter.showMessage(TimeoutMessageType.TIMEOUT, nextHref, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    thereIsRequestInBackground = false;
                                    loadMore(nextHref);
                                }
                            });
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        if (result != null) {
                            try {
                                Response response = (Response) result;
                                // A 200 page is appended by changeItems, and the adapter's full
                                // list is written back so the cache holds every loaded page.
                                if (response.code() == 200) {
                                    String json = new Gson().toJson(response.body());
                                    PathSkillsModel skillsModel = new Gson().fromJson(json, PathSkillsModel.class);
                                    mAdapter.changeItems(skillsModel);
                                    SkillsFragment.getInstance().setCompletedItems(mAdapter.getItems());
                                } else {
                                    // Non-200 responses are read as JSON and show their "message"
                                    // field if there is one, otherwise the app's generic error
                                    // text.
                                    JSONObject error = new JSONObject(response.errorBody().string());
                                    if (error.has("message")) {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), error.getString("message"));
                                    } else {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                    }
                                }
                                // The loading footer is hidden after either branch; an exception
                                // above skips this step.
                                mAdapter.showLoading(false);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        // Cleared on every completion, null result included, so the next scroll
                        // can request again.
                        thereIsRequestInBackground = false;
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
     * Aborting first keeps late callbacks from touching views, and unbind then sets the bound view
     * fields to null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bgWorker != null) {
            bgWorker.abort();
        }
        thereIsRequestInBackground = false;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
