/*
 * Shows the store's list of products that can be bought, fetched in pages from the REST API and
 * narrowed by filters and a search box. The list's href is built from a base href plus filter
 * fragments, and search text is added only when the request is sent. putFilter loads the first
 * page on a BackgroundWorker after an internet check, and loadMore appends later pages. Results
 * are stored back into the StoreFragment singleton, so its cached model and item list can rebuild
 * this view without a new request. Product taps either open a bundle screen or go straight to the
 * static purchase listener.
 */
package solderel.topya.Modules.store;

import android.content.DialogInterface;
import android.content.Intent;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.net.URLEncoder;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.Product.ProductsAvailableModelClass;
import solderel.topya.Model.Product.PurchaseOption;
import solderel.topya.Model.Product.PurchaseRef;
import solderel.topya.Model.RecommendationModel;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.player.skills.adapter.StoreFeaturedAvailableAdapter;
import solderel.topya.Modules.store.bundle.ProductBundleFragment;
import solderel.topya.R;
import solderel.topya.api.Constants;
import solderel.topya.api.RestApi;
import solderel.topya.components.footerAdapter.TimeoutMessageType;
import solderel.topya.listeners.FiltersChangedListener;
import solderel.topya.listeners.FragmentCallback;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnGetPathComplete;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.listeners.ProductBuyClickListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.FilterDialog;
import solderel.topya.utils.KeyBoard;
import solderel.topya.utils.MyGlobalFunctions;

/**
 * Acts as callback target for the filter dialog (onFiltersChange), list paging (loadMore),
 * purchase taps (setProduct) and results sent back from the bundle screen (onDataSent).
 */
public class StoreAllAvailableFragment extends Fragment implements FragmentCallback, LoadMoreItemsInTheList, ProductBuyClickListener, FiltersChangedListener {

    private RecyclerView.LayoutManager mLayoutManager;
    private static final String ARG_POSITION = "position";
    public BackgroundWorker bgWorker;
    /**
     * Lets only one loadMore request run at a time; cleared when a page completes, on pause, by a
     * timeout retry and by putFilter.
     */
    private boolean thereIsRequestInBackground = false;

    /**
     * Set by newInstance, so getInstance returns whichever fragment was created last.
     */
    private static StoreAllAvailableFragment instance;
    @BindView(R.id.txtYellowMessage)
    public TextView txtYellowMessage;
    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.noKidsText)
    public TextView noKidsText;
    @BindView(R.id.recomendPathLabel)
    public TextView globalMessage;
    private StoreFeaturedAvailableAdapter mAdapter;
    @BindView(R.id.filterTxt)
    public AutoCompleteTextView filterTxt;
    @BindView(R.id.filter_container)
    public LinearLayout filter_container;

    private Unbinder unbinder;
    /**
     * Model of the last first page; its filter category links feed FilterDialog, and it stays null
     * until a load finishes or the cached StoreFragment model is reused.
     */
    private RecommendationModel finalItem;
    private RestApi api;

    /**
     * Base href with no filters; filterHref is this plus "&"-joined filter fragments and is what
     * requests actually use.
     */
    private String initialHref;
    private String filterHref = "";
    public String lastHref;
    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.txtNoSkills)
    public TextView mNoSkillsText;
    User mainUser = new User();
    FilterDialog filterDialog;
    /**
     * Kept so onResume can restore the "FILTER (n)" label and re-run the filtered request.
     */
    private int filterCount = 0;
    /**
     * Static, so every purchase from any instance goes to the listener given to the most recent
     * newInstance call.
     */
    private static ProductBuyClickListener productClick;
    @BindView(R.id.search_btn)
    public ImageView searchBtn;
    @BindView(R.id.search_edit_text)
    public EditText searchTxt;
    @BindView(R.id.search_container)
    public FrameLayout searchContainer;

    public boolean isItPlayer = false;
    /**
     * Set when a load returns no items, so the filter label can still open the dialog over an
     * empty list.
     */
    boolean noItems = false;
    private String searchQuery = "";
    /**
     * Holds the banner text so a recreated view can show it again in the cached-model branch of
     * onCreateView.
     */
    private String pathMessage = "";

    /**
     * The label shows the active filter count. An empty map resets everything through
     * refreshRecyclerView, which also clears the search. Otherwise the href is rebuilt from
     * initialHref: with initialHref "X?a=1" and values "b=2" and "c=3" it becomes "X?a=1&b=2&c=3",
     * in HashMap key order.
     */
    @Override
    public void onFiltersChange(int size, HashMap<String, String> filters) {
        if (size != 0) {
            filterTxt.setText("FILTER (" + size + ")");
            filterCount = size;
        } else {
            filterCount = 0;
            filterTxt.setText("FILTER");
        }

        if (filters.isEmpty()) {
            refreshRecyclerView();
        } else {
            setFilterHref(initialHref);
            for (String key : filters.keySet()) {
                setFilterHref(getFilterHref() + "&" + filters.get(key));
            }
            // A value that already starts with "&" would give "&&"; this turns each such pair into
            // a single separator.
            setFilterHref(getFilterHref().replaceAll("&&", "&"));
            // The current search text is kept, so changing filters does not drop the search.
            putFilter(searchQuery);
        }
    }

    /**
     * Clears the search box text only; the searchQuery field is reset by the callers that need it.
     */
    public void resetFilterOptions() {
        if (searchTxt != null) {
            searchTxt.getText().clear();
        }
        // Players get their own user href appended to the base store constant; other roles use the
        // constant alone, so isItPlayer must be set before this runs.
        initialHref = Constants.STORE_FEATURED + (isItPlayer ? mainUser.getHref() : "");
        setFilterHref(initialHref);
    }

    public void setFilterHref(String filterHref) {
        this.filterHref = filterHref;
    }

    public String getFilterHref() {
        return this.filterHref;
    }

    /**
     * Each call replaces both static fields, so the instance and purchase listener always belong
     * to the same call.
     */
    public static StoreAllAvailableFragment newInstance(int position, ProductBuyClickListener product) {
        instance = new StoreAllAvailableFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        productClick = product;
        instance.setArguments(args);
        return instance;
    }

    public static StoreAllAvailableFragment getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * setFilterAutocompleteTextView resets the label to "FILTER", so it is rewritten from
     * filterCount right afterwards; the request is repeated only when filters are active.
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
        if (getFilterHref() != null && !getFilterHref().isEmpty() && filterCount != 0) {
            putFilter(searchQuery);
        }
    }

    /**
     * The label is made non-focusable so a tap opens the dialog instead of the keyboard. The
     * dialog is built once and reused, keeping its selections, and the arrow icon points up while
     * it is open and down again on dismiss.
     */
    private void setFilterAutocompleteTextView() {
        filterTxt.setFocusable(false);
        filterTxt.setFocusableInTouchMode(false);
        filterTxt.setText("FILTER");
        filterTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens only after some data has arrived, or after a load found nothing.
                if (finalItem != null || noItems) {
                    Drawable drawable = getResources().getDrawable(R.drawable.up_arrow_blue_filter);

                    filterTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    if (filterDialog == null) {
                        filterDialog = new FilterDialog(getActivity(), filter_container, StoreAllAvailableFragment.this, true, finalItem.getFilters().getLinks().getCategory());
                    }
                    filterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            Drawable drawable = getResources().getDrawable(R.drawable.down_arrow_blue_filter);

                            filterTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                        }
                    });
                    filterDialog.show();
                }
            }
        });
    }

    /**
     * Views must be bound before anything touches them, and the user and role must be read before
     * resetFilterOptions because the base href depends on them. The first content then comes from
     * one of three sources: a deep-link path href, the model cached in StoreFragment, or a fresh
     * request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.global_recyclerview_simple, container, false);
        unbinder = ButterKnife.bind(this, view);

        globalMessage.setVisibility(View.VISIBLE);
        globalMessage.setText(getString(R.string.skills_global_message));
        mRecyclerView.setHasFixedSize(true);
        noKidsText.setVisibility(View.GONE);
        bgWorker = new BackgroundWorker(getContext(), "");
        api = new RestApi(getContext());
        mainUser = PreferencesManager.getInstance(getActivity()).getUser();

        // Role is compared case-insensitively; any other role keeps the non-player base href.
        if (PreferencesManager.getInstance(getActivity()).getUserRole().equalsIgnoreCase("Player"))
            isItPlayer = true;
        resetFilterOptions();

        mNoSkillsText.setText("THERE ARE NO ITEMS TO DISPLAY");
        filterTxt.setVisibility(View.VISIBLE);
        searchContainer.setVisibility(View.VISIBLE);

        // Keeps the soft keyboard from popping up over the list when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        RecommendationModel data = new RecommendationModel();

        mAdapter = new StoreFeaturedAvailableAdapter(getActivity(), this, true, true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.SetOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View v, int position) {
                openProduct(position);
            }
        });
        // The swipe spinner is stopped at once because the progress bar shows loading instead. The
        // dialog is rebuilt, dropping earlier selections, when category links are known. An empty
        // filter map then resets count, label, search and href.
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (finalItem != null && finalItem.getFilters() != null && finalItem.getFilters().getLinks() != null && finalItem.getFilters().getLinks().getCategory() != null)
                            filterDialog = new FilterDialog(getActivity(), filter_container, StoreAllAvailableFragment.this, true, finalItem.getFilters().getLinks().getCategory());

                        onFiltersChange(0, new HashMap<String, String>());
                    }
                }
        );

        // A path href set on StoreFragment wins over any cached model, and the list is limited to
        // non-featured products in that path.
        if (StoreFragment.getInstance() != null && StoreFragment.getInstance().pathHref != null && !StoreFragment.getInstance().pathHref.equalsIgnoreCase("")) {
            initialHref = "v2/Products/Available?filter.featured=false&filter.PathHref=" + StoreFragment.getInstance().pathHref;
            setFilterHref(initialHref);
            putFilter(searchQuery);
        } else if (StoreFragment.getInstance() != null && StoreFragment.getInstance().skillsModelAvailable != null) {
            mSwipeRefreshLayout.setEnabled(true);
            finalItem = StoreFragment.getInstance().skillsModelAvailable;
            finalItem.setItems(StoreFragment.getInstance().allAvailableItems);
            if (finalItem.getItems().size() == 0) {
                mNoSkillsText.setVisibility(View.VISIBLE);
                noItems = true;
            } else {
                mNoSkillsText.setVisibility(View.GONE);
            }
            mAdapter.setItems(finalItem);
            mProgressBar.setVisibility(View.GONE);
            if (!pathMessage.isEmpty()) {
                txtYellowMessage.setVisibility(View.VISIBLE);
                txtYellowMessage.setText(pathMessage);
            }
        } else {
            // While the view is still being created, isVisible() is false, so the refresh inside
            // onFiltersChange does nothing beyond resetting the label. The explicit putFilter that
            // follows sends the request.
            onFiltersChange(0, new HashMap<String, String>());
            putFilter(searchQuery);
        }

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });

        // Only the keyboard's Done action runs a search; returning false lets other actions get
        // default handling.
        searchTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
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
     * Aborts in-flight work and clears the paging flag, so loadMore can start again after resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (bgWorker != null)
            bgWorker.abort();
        thereIsRequestInBackground = false;
    }

    /**
     * Empty text clears searchQuery, so the request uses filterHref alone.
     */
    private void search() {
        if (searchTxt.getText().length() > 0) {
            searchQuery = searchTxt.getText().toString();
            putFilter(searchQuery);
        } else {
            searchQuery = "";
            putFilter(searchQuery);
        }
    }

    /**
     * A product that belongs to more than one path opens ProductBundleFragment with its href and
     * request code 1002. Otherwise it is bought directly with the first purchase option of its
     * first forUsers entry. Any exception, such as a missing list entry, is printed and the tap is
     * ignored.
     */
    private void openProduct(int position) {
        try {
            if (mAdapter.productBundleList.get(position).products.getCounts().paths > 1) {
                Bundle args = new Bundle();
                args.putString("EXTRA_PRODUCT", mAdapter.productBundleList.get(position).href);
                args.putInt("REQUEST_CODE", 1002);
                final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                Fragment purchaseFragment = ProductBundleFragment.newInstance(args, this);
                BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, purchaseFragment);
            } else {
                setProduct(mAdapter.productBundleList.get(position), (PurchaseOption) ((PurchaseRef) mAdapter.productBundleList.get(position).forUsers.getItems().get(0)).getPurchaseOptions().getItems().get(0), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshRecyclerView() {

        // Runs only while attached and on screen, so calls made before the view exists or while
        // hidden have no effect.
        if (getActivity() != null && isVisible()) {
            resetFilterOptions();
            searchQuery = "";
            putFilter(searchQuery);
        }
    }

    /**
     * The running request is aborted first, so only the newest query can fill the list. The list
     * is cleared and swipe refresh disabled until the response arrives. The request itself runs
     * only when checkInternet invokes the Runnable.
     */
    public void putFilter(final String searchQuery) {
        this.bgWorker.abort();
        KeyBoard.hide(getActivity());
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setEnabled(false);
        thereIsRequestInBackground = false;
        mNoSkillsText.setVisibility(View.GONE);
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.VISIBLE);
        mAdapter.clearItems();

        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                bgWorker.run(new BackgroundWorker.TaskHandler() {

                    @Override
                    public void onError(Exception e) {
                        try {
                            // Errors whose message mentions "interrupted", as from an aborted
                            // request, get no dialog.
                            if (e.getMessage() == null || !e.getMessage().contains("interrupted")) {
                                e.printStackTrace();
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "" + e.getMessage());
                                mProgressBar.setVisibility(View.GONE);
                            }
                            mSwipeRefreshLayout.setEnabled(true);
                        } catch (Exception ex) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object data) {
                        if (getActivity() != null) {
                            try {

                                Response response = (Response) data;
                                // Only 200, 201 and 204 count as success for the first page.
                                if (response.code() == 200 || response.code() == 201 || response.code() == 204) {
                                    lastHref = "";
                                    // StoreFragment's accumulated list is replaced with an empty
                                    // one before setAvailableItems gets the new first page, so
                                    // pages from the previous query are not mixed in.
                                    if (StoreFragment.getInstance() != null && StoreFragment.getInstance().allAvailableItems != null) {
                                        StoreFragment.getInstance().allAvailableItems = new ArrayList<>();
                                    }
                                    Gson gson = new Gson();
                                    // The body is written back to JSON and parsed as
                                    // RecommendationModel, converting whatever object Retrofit
                                    // produced.
                                    String json = new Gson().toJson(response.body());
                                    RecommendationModel item = gson.fromJson(json, RecommendationModel.class);
                                    StoreFragment.getInstance().setAvailableItems(item);
                                    // Read back from StoreFragment rather than using item, so the
                                    // view shows what setAvailableItems stored.
                                    finalItem = StoreFragment.getInstance().skillsModelAvailable;
                                    if (filterDialog == null)
                                        filterDialog = new FilterDialog(getActivity(), filter_container, StoreAllAvailableFragment.this, true, finalItem.getFilters().getLinks().getCategory());

                                    if (finalItem == null || finalItem.getItems().size() == 0) {
                                        mNoSkillsText.setVisibility(View.VISIBLE);
                                        noItems = true;
                                    } else {
                                        mNoSkillsText.setVisibility(View.GONE);
                                    }
                                    // Scrolls to the top so a new query starts at its first item.
                                    mRecyclerView.smoothScrollToPosition(0);
                                    mAdapter.setItems(finalItem);
                                    checkPathMessage(item);
                                } else {
                                    // For other codes the error body is parsed as JSON; its
                                    // "message" is shown if present, otherwise a generic string. A
                                    // parse failure is caught below.
                                    JSONObject errorObj = new JSONObject(response.errorBody().string());
                                    if (errorObj.has("message")) {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), errorObj.getString("message"));
                                    } else {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                    }
                                }
                                mSwipeRefreshLayout.setEnabled(true);
                                mProgressBar.setVisibility(View.GONE);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // Search text is URL-encoded as UTF-8 and added as Filter.Search.Contains;
                        // for example, "red ball" is sent as "red+ball".
                        if (searchQuery.isEmpty())
                            return api.getNextHref(getFilterHref()).execute();
                        else
                            return api.getNextHref(getFilterHref() + "&Filter.Search.Contains=" + URLEncoder.encode(searchQuery, "UTF-8")).execute();
                    }
                });
            }
        });
    }

    /**
     * Acts only after a deep link. With more than one item, the path's name is fetched
     * asynchronously and shown in the banner, and the deep-link flag and path href are then
     * cleared so the banner is not repeated. With exactly one item, that product opens at once. In
     * any other case a banner still showing is hidden and its text dropped.
     */
    private void checkPathMessage(RecommendationModel data) {
        if (data.getItems() != null && data.getItems().size() > 1 && StoreFragment.getInstance() != null && StoreFragment.getInstance().isFromDeepLink && StoreFragment.getInstance().pathHref != null) {
            MyGlobalFunctions.getPathName(getActivity(), StoreFragment.getInstance().pathHref, new OnGetPathComplete() {
                @Override
                public void pathName(String pathName) {
                    if (pathName != null && !pathName.isEmpty() && !pathName.equalsIgnoreCase("")) {
                        pathMessage = pathName + " is included in these Products";
                        txtYellowMessage.setText(pathMessage);
                        txtYellowMessage.setVisibility(View.VISIBLE);
                        StoreFragment.getInstance().isFromDeepLink = false;
                        StoreFragment.getInstance().pathHref = "";
                    }
                }
            });
        } else if (data != null && data.getItems() != null && data.getItems().size() == 1 && StoreFragment.getInstance() != null && StoreFragment.getInstance().isFromDeepLink) {
            openProduct(0);
        } else if (txtYellowMessage.getVisibility() == View.VISIBLE) {
            txtYellowMessage.setVisibility(View.GONE);
            pathMessage = "";
        }
    }

    /**
     * The flag blocks overlapping page requests from repeated scroll callbacks, and a request is
     * sent only for a non-null nextHref.
     */
    @Override
    public void loadMore(final String nextHref) {
        if (!thereIsRequestInBackground) {
            thereIsRequestInBackground = true;
            mAdapter.showLoading(true);
            if (nextHref != null) {
                bgWorker.run(new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        {
                            try {
                                e.printStackTrace();
                                // A timeout row with a retry action replaces the loader; retrying
                                // clears the flag first, because loadMore does nothing while it is
                                // set.
                                mAdapter.showMessage(TimeoutMessageType.TIMEOUT, nextHref, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        thereIsRequestInBackground = false;
                                        loadMore(nextHref);
                                    }
                                });
                            } catch (Exception ex) {
                            }
                        }
                    }

                    @Override
                    public void onComplete(Object obj) {
                        if (obj != null) {
                            try {
                                Response response = (Response) obj;
                                // Later pages accept only 200, unlike the first page.
                                if (response.code() == 200) {
                                    Gson gson = new Gson();
                                    String json = new Gson().toJson(response.body());
                                    RecommendationModel item = gson.fromJson(json, RecommendationModel.class);
                                    // The page goes both to StoreFragment's store and to the
                                    // adapter, keeping the cached items in step with what is on
                                    // screen.
                                    StoreFragment.getInstance().setAvailableItems(item);
                                    mAdapter.changeItems(item);
                                } else {
                                    JSONObject errorObj = new JSONObject(response.errorBody().string());
                                    if (errorObj.has("message")) {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), errorObj.getString("message"));
                                    } else {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_occurred));
                                    }
                                }
                                mAdapter.showLoading(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Cleared only when a result object arrived; a null result leaves the
                            // flag set.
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


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    /**
     * Passes purchases through to the static listener; the bundle screen also reaches it here,
     * since it gets this fragment as its callback.
     */
    @Override
    public void setProduct(ProductsAvailableModelClass item, PurchaseOption purchaseOption, boolean isOne) {
        productClick.setProduct(item, purchaseOption, isOne);
    }

    public void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Results from screens opened here, such as the bundle screen started with code 1002, are
     * forwarded to StoreFragment's onActivityResult when it exists, and dropped otherwise.
     */
    @Override
    public void onDataSent(int requestCode, int resultCode, Intent intent) {
        if (StoreFragment.getInstance() != null)
            StoreFragment.getInstance().onActivityResult(requestCode, resultCode, intent);
    }
}
