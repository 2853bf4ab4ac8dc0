/*
 * Shows a coach's recommended or created skill paths as a list that can be searched, filtered,
 * refreshed and paged. onCreateView binds the views, sets the base endpoint through
 * resetFilterOptions and loads the first page with putFilter. putFilter aborts any earlier request
 * and fetches filterHref, plus a search parameter when the query is non-empty, on the
 * BackgroundWorker. The filter dialog reports choices to onFiltersChange, which rebuilds
 * filterHref and reloads, while swipe-to-refresh and an empty selection fall back to
 * refreshRecyclerView. Further pages arrive through loadMore, which reuses the RestApi created by
 * putFilter, so putFilter must run first.
 */
package solderel.topya.Modules.coach.skils_academy;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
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

import solderel.topya.Model.RecommendationModel;
import solderel.topya.Modules.coach.skils_academy.add_challenge.EditPathFragment;
import solderel.topya.Modules.player.path.PathInfoFragment;
import solderel.topya.Modules.store.bundle.ProductBundleFragment;
import solderel.topya.R;
import solderel.topya.api.Constants;
import solderel.topya.api.RestApi;
import solderel.topya.components.footerAdapter.TimeoutMessageType;
import solderel.topya.listeners.FiltersChangedListener;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.FilterDialog;
import solderel.topya.utils.MyGlobalFunctions;

public class CoachSkillsFragment2 extends Fragment implements LoadMoreItemsInTheList, FiltersChangedListener {


    /**
     * Created in onCreateView before the first putFilter, whose callback calls run on it. abort()
     * cancels the running task when a new load starts and when the view is destroyed.
     */
    public BackgroundWorker bgWorker;
    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.txtNoSkills)
    public TextView mNoSkillsText;
    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;
    @BindView(R.id.progressBarBottom)
    public ProgressBar progressBar;
    @BindView(R.id.recomendPathLabel)
    public TextView recommendPathLabel;
    @BindView(R.id.search_btn)
    public ImageView searchBtn;
    @BindView(R.id.search_container)
    public FrameLayout searchContainer;
    private CoachSkillsAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Holds the fragment most recently built by newInstance; stays null until newInstance has run
     * once.
     */
    private static CoachSkillsFragment2 instance;
    private static final String ARG_POSITION = "position";
    /**
     * Replaced on every putFilter call and reused by loadMore for following pages.
     */
    private RestApi api;
    @BindView(R.id.filterTxt)
    public AutoCompleteTextView filterTxt;
    @BindView(R.id.filter_container)
    public LinearLayout filter_container;
    /**
     * Built lazily, and only once the loaded model carries category filter links. Swipe-to-refresh
     * replaces it with a new instance.
     */
    FilterDialog filterDialog;
    @BindView(R.id.search_edit_text)
    public EditText searchTxt;

    private Unbinder unbinder;
    /**
     * The latest first-page response. It supplies the filter categories and is the list that item
     * clicks index into.
     */
    private RecommendationModel skillsModel;

    @Override
    public void onFiltersChange(int count, HashMap<String, String> selectedItems) {
        // The label shows how many filters are active, for example "FILTER (2)". filterCount keeps
        // the value so onResume can restore the label.
        if (count != 0) {
            filterTxt.setText("FILTER (" + count + ")");
            filterCount = count;
        } else {
            filterCount = 0;

            filterTxt.setText("FILTER");
        }

        if (selectedItems.isEmpty()) {
            refreshRecyclerView();
        } else {
            // Rebuilds from the unfiltered base each time, so choices from earlier calls never
            // pile up.
            setFilterHref(initialHref);


            // Each selected value is appended after an "&". HashMap iteration order is
            // unspecified, so the parameter order can vary between calls.
            for (String key : selectedItems.keySet()) {
                setFilterHref(filterHref + "&" + selectedItems.get(key));
            }
            // Collapses doubled separators. Values "x=1" and "&y=2" give base&x=1&&y=2, which
            // becomes base&x=1&y=2.
            setFilterHref(getFilterHref().replaceAll("&&", "&"));
            // The current search text is kept, so a filter change does not drop an active search.
            putFilter(searchQuery);
        }
    }

    /**
     * Restores the unfiltered first-page URL and empties the search field. The field is only
     * touched when the views are bound.
     */
    public void resetFilterOptions() {
        if (searchTxt != null)
            searchTxt.getText().clear();


        initialHref = Constants.COACH_MYSKILLS_PRODUCTS;
        setFilterHref(initialHref);
    }

    /**
     * True while a loadMore page request is outstanding, so only one page request runs at a time.
     * putFilter and onDestroyView reset it.
     */
    private boolean thereIsRequestInBackground = false;

    /**
     * URL of the first-page request. It stays empty until resetFilterOptions runs in onCreateView.
     */
    private String filterHref = "";


    public void setFilterHref(String filterHref) {
        this.filterHref = filterHref;
    }

    public String getFilterHref() {
        return filterHref;
    }
    /**
     * Called from onResume. It reinstalls the click handler and resets the label to "FILTER",
     * which is why onResume rewrites the count right after.
     */
    private void setFilterAutocompleteTextView() {
        // Turning off focus makes a tap open the dialog instead of the keyboard.
        filterTxt.setFocusable(false);
        filterTxt.setFocusableInTouchMode(false);
        filterTxt.setText("FILTER");

        filterTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterHref != null) {
                    // The up arrow shows while the dialog is open; the dismiss listener below
                    // restores the down arrow.
                    Drawable img = getResources().getDrawable(R.drawable.up_arrow_blue_filter);
                    filterTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
                    // If the first page has not loaded yet or has no category links, no dialog
                    // exists and the tap only swaps the arrow.
                    if (filterDialog == null && skillsModel != null && skillsModel.getFilters() != null && skillsModel.getFilters().getLinks() != null && skillsModel.getFilters().getLinks().getCategory() != null)
                        filterDialog = new FilterDialog(getActivity(), filter_container, CoachSkillsFragment2.this, false, skillsModel.getFilters().getLinks().getCategory());


                    if (filterDialog != null) {
                        filterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                Drawable img = getResources().getDrawable(R.drawable.down_arrow_blue_filter);
                                filterTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
                            }
                        });


                        filterDialog.show();


                    }
                }
            }
        });
    }

    /**
     * Base endpoint that filter values are appended to. It is set to
     * Constants.COACH_MYSKILLS_PRODUCTS by resetFilterOptions.
     */
    private String initialHref;
    /**
     * Last submitted search text. It is empty when no search is active, and putFilter then adds no
     * search parameter.
     */
    private String searchQuery = "";

    /**
     * Reloads the first page from scratch with the current filterHref and the given search text.
     */
    public void putFilter(String search) {
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.VISIBLE);

        // Clearing the list first means stale rows never mix with the new results.
        mAdapter.clearItems();

        // Any earlier request is aborted. Its onError sees an "interrupted" message and stays
        // silent.
        if (bgWorker != null)
            bgWorker.abort();

        // A page request aborted above would never clear this flag, so it is reset here to let
        // paging start again.
        thereIsRequestInBackground = false;
        api = new RestApi(getActivity());


        final String finalSearch = search;
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                bgWorker.run(new BackgroundWorker.TaskHandler() {
                    @Override
                    public Object backgroundTask() throws Exception {
                        // Example: search "ball drill" requests
                        // filterHref&Filter.Search.Contains=ball+drill, because URLEncoder turns
                        // spaces into "+".
                        if (finalSearch.isEmpty())
                            return api.getNextHref(filterHref).execute();
                        else
                            return api.getNextHref(filterHref + "&Filter.Search.Contains=" + URLEncoder.encode(finalSearch, "UTF-8")).execute();

                    }

                    @Override
                    public void onComplete(Object result) {
                        // A result that arrives after the fragment has detached is dropped.
                        if (getActivity() == null) return;
                        else {
                            try {
                                Response response = (Response) result;
                                // The body is serialised back to JSON and parsed as
                                // RecommendationModel. This turns whatever type Retrofit returned
                                // into the typed model.
                                skillsModel = new Gson().fromJson(new Gson().toJson(response.body()), RecommendationModel.class);


                                // The first response that carries category links creates the
                                // dialog. Later responses leave the existing dialog in place.
                                if (filterDialog == null && skillsModel != null && skillsModel.getFilters() != null && skillsModel.getFilters().getLinks() != null && skillsModel.getFilters().getLinks().getCategory() != null)
                                    filterDialog = new FilterDialog(getActivity(), filter_container, CoachSkillsFragment2.this, false, skillsModel.getFilters().getLinks().getCategory());

                                if (skillsModel == null || skillsModel.getItems().size() == 0) {
                                    mNoSkillsText.setVisibility(View.VISIBLE);
                                } else {
                                    mNoSkillsText.setVisibility(View.GONE);
                                }
                                // The list is scrolled back to the top because the rows now belong
                                // to a new query.
                                mRecyclerView.smoothScrollToPosition(0);
                                mAdapter.setItems(skillsModel);
                                // Filtering was disabled in onCreateView until a first result
                                // arrived.
                                filterTxt.setEnabled(true);
                                mProgressBar.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (mProgressBar != null)
                                    mProgressBar.setVisibility(View.GONE);
                            }
                        }

                    }

                    @Override
                    public void onError(Exception e) {
                        try {
                            // Requests aborted by putFilter() or onDestroyView() report
                            // "interrupted" and are passed over silently. A null message is
                            // reported with a generic error.
                            if (e.getMessage() == null || !e.getMessage().contains("interrupted")) {
                                e.printStackTrace();
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), e.getMessage() != null ? e.getMessage() : getString(R.string.error_occurred));
                                mProgressBar.setVisibility(View.GONE);
                            }
                        } catch (Exception x) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Uses a shared list layout; the label, filter and search controls are made visible below.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.global_recyclerview_simple, container, false);


        unbinder = ButterKnife.bind(this, view);

        mRecyclerView.setHasFixedSize(true);

        // The worker is created before resetFilterOptions and putFilter, because putFilter's
        // callback runs work on it.
        bgWorker = new BackgroundWorker(getContext(), "");

        resetFilterOptions();

        recommendPathLabel.setText("Skill Paths you have Recommended or Created for your Teams or Players");
        recommendPathLabel.setVisibility(View.VISIBLE);

        mNoSkillsText.setText("");

        filterTxt.setVisibility(View.VISIBLE);
        // Stays disabled until putFilter's first successful load enables it.
        filterTxt.setEnabled(false);
        searchContainer.setVisibility(View.VISIBLE);
        // Keeps the keyboard hidden when the screen opens, even though the search field is
        // present.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);


        // The fragment is passed to the adapter as this, the LoadMoreItemsInTheList and filter
        // listener.
        mAdapter = new CoachSkillsAdapter(getActivity(), this, false);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.SetOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {


                // position indexes skillsModel's items. A path with editable products opens the
                // editor with the item's href.
                if (skillsModel.getItems().get(position).products.getCounts().editable > 0) {
                    // Editable paths open EditPathFragment with the item's own href. Non-editable
                    // paths append Constants.COACH_RECOMMENDATION to the href instead.
                    try {


                        Bundle info = new Bundle();
                        info.putString("EXTRA_PRODUCT", skillsModel.getItems().get(position).href);


                        info.putInt("info", 1);
                        BaseFragmentUtil.replaceFragment(R.id.container, getActivity().getSupportFragmentManager(), EditPathFragment.newInstance(info));
                    } catch (Exception e) {
                        e.printStackTrace();

                        Toast.makeText(getActivity(), "server error", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Bundle info = new Bundle();
                    try {
                        info.putString("EXTRA_PRODUCT", skillsModel.getItems().get(position).href + Constants.COACH_RECOMMENDATION);
                        info.putBoolean("PURCHASED_SKILL", false);

                        info.putInt("info", 1);
                        try {
                            // A path with more than one product opens the bundle screen; otherwise
                            // the single path info screen opens.
                            if (skillsModel.getItems().get(position).products.getCount() > 1) {
                                BaseFragmentUtil.replaceFragment(R.id.container, getActivity().getSupportFragmentManager(), ProductBundleFragment.newInstance(info));
                            } else {
                                BaseFragmentUtil.replaceFragment(R.id.container, getActivity().getSupportFragmentManager(), PathInfoFragment.newInstance(info));
                            }
                        } catch (Exception x) {
                            x.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        Toast.makeText(getActivity(), "server error", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        // The first load runs with an empty query, so it requests filterHref unchanged.
        putFilter(searchQuery);

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field clears the query, which reloads the list without the search
                // parameter.
                if (searchTxt.getText().length() > 0) {
                    searchQuery = searchTxt.getText().toString();
                    putFilter(searchQuery);

                } else {
                    searchQuery = "";
                    putFilter(searchQuery);

                }
            }
        });

        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once; putFilter shows its own progress bar instead.
                mSwipeRefreshLayout.setRefreshing(false);
                // A new dialog replaces the old one, when category links are known, so later
                // filter picks start fresh.
                if (skillsModel != null && skillsModel.getFilters() != null && skillsModel.getFilters().getLinks() != null && skillsModel.getFilters().getLinks().getCategory() != null)
                    filterDialog = new FilterDialog(getActivity(), filter_container, CoachSkillsFragment2.this, false, skillsModel.getFilters().getLinks().getCategory());
                // A zero count with an empty map resets the label and goes through
                // refreshRecyclerView, clearing search and filters before reloading.
                onFiltersChange(0, new HashMap<>());
            }
        });


        return view;


    }

    /**
     * Does nothing when the fragment is detached; otherwise it resets filters and search and
     * reloads the first page.
     */
    public void refreshRecyclerView() {
        if (getActivity() != null) {
            resetFilterOptions();
            searchQuery = "";
            putFilter(searchQuery);

        }
    }

    /**
     * Number of active filters. It is kept on the fragment so onResume can redraw the label after
     * the view is recreated.
     */
    private int filterCount = 0;
    public CoachSkillsFragment2() {
    }


    @Override
    public void onResume() {
        super.onResume();
        // The count is reapplied here because setFilterAutocompleteTextView has just reset the
        // label to plain "FILTER".
        setFilterAutocompleteTextView();
        if (filterCount != 0) {
            filterTxt.setText("FILTER (" + filterCount + ")");
        } else {
            filterTxt.setText("FILTER");
        }
    }

    public static CoachSkillsFragment2 getInstance() {
        return instance;
    }

    /**
     * Stores the position under "position" in the arguments and records the new fragment for
     * getInstance.
     */
    public static CoachSkillsFragment2 newInstance(int position) {
        instance = new CoachSkillsFragment2();

        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        instance.setArguments(b);


        return instance;
    }

    @Override
    public void loadMore(final String nextHref) {

        // While a page request is pending, further loadMore calls are ignored.
        if (!thereIsRequestInBackground) {
            thereIsRequestInBackground = true;
            // The loading footer shows before nextHref is checked.
            mAdapter.showLoading(true);
            if (nextHref != null) {


                bgWorker.run(new BackgroundWorker.TaskHandler() {

                    @Override
                    public Object backgroundTask() throws IOException {

                        return api.getNextHref(nextHref).execute();
                    }

                    @Override
                    public void onComplete(Object result) {
                        // The flag is cleared only when a result object arrives.
                        if (result != null) {
                            try {

                                Response response = (Response) result;

                                // 200 and 201 append the page through changeItems. Any other code
                                // is shown to the user using the error body's "message" field, or
                                // a generic error when that field is absent.
                                if (response.code() == 200 || response.code() == 201) {
                                    mAdapter.changeItems(new Gson().fromJson(new Gson().toJson(response.body()), RecommendationModel.class));
                                } else {
                                    JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                    if (jsonObject.has("message"))
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jsonObject.getString("message"));
                                    else
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_occurred));
                                }
                                mAdapter.showLoading(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                                mAdapter.showLoading(false);
                                if (isAdded())
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_occurred));
                            }
                            // Clearing the flag lets the adapter ask for the next page.
                            thereIsRequestInBackground = false;
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            // The timeout footer offers a retry. Its click clears the flag and
                            // requests the same href again.
                            mAdapter.showMessage(TimeoutMessageType.TIMEOUT, nextHref, v -> {
                                thereIsRequestInBackground = false;
                                loadMore(nextHref);

                            });
                        } catch (Exception ex) {

                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops in-flight work, so no callback touches views after they are unbound.
        if (bgWorker != null) bgWorker.abort();
        thereIsRequestInBackground = false;
        // Unbinding nulls the bound fields. The null checks in putFilter and resetFilterOptions
        // protect those calls when they run after this point.
        unbinder.unbind();
    }

}
