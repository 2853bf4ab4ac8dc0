/*
 * Shows a paged, filterable and searchable list of featured store products in a RecyclerView.
 * Every full reload goes through putFilter, which aborts the running background request, clears
 * the adapter and fetches filterHref (plus an encoded search term) on a BackgroundWorker. The
 * parsed response is stored on StoreFragment's shared instance and then handed to the adapter.
 * onFiltersChange rebuilds filterHref from initialHref plus each selected filter fragment.
 * loadMore appends further pages from a next link and uses thereIsRequestInBackground so only one
 * page request runs at a time. Item taps either open a bundle screen or forward a purchase to the
 * static productClick listener.
 */
package solderel.topya.Modules.store;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import java.util.Set;
import java.net.URLEncoder;

import org.json.JSONObject;

import solderel.topya.Model.Product.ProductsAvailableModelClass;
import solderel.topya.Model.Product.PurchaseOption;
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
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.listeners.ProductBuyClickListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.FilterDialog;
import solderel.topya.utils.KeyBoard;
import solderel.topya.utils.MyGlobalFunctions;

public class StoreFeaturedFragment extends Fragment implements LoadMoreItemsInTheList, ProductBuyClickListener, FiltersChangedListener {

    private RestApi api;
    private static final String ARG_POSITION = "position";
    @BindView(R.id.my_recycler_view) public RecyclerView mRecyclerView;
    @BindView(R.id.txtNoSkills) public TextView mNoSkillsText;
    @BindView(R.id.recomendPathLabel) public TextView globalMessage;
    @BindView(R.id.swipeRefreshLayout) public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.filterTxt) public AutoCompleteTextView filterTxt;
    @BindView(R.id.filter_container) public LinearLayout filter_container;
    @BindView(R.id.progressBar) public ProgressBar mProgressBar;
    @BindView(R.id.search_edit_text) public EditText searchTxt;
    @BindView(R.id.search_container) public FrameLayout searchContainer;
    @BindView(R.id.search_btn) public ImageView searchBtn;
    /**
     * Built from the category links of a response; onComplete keeps an existing one, while a swipe
     * refresh replaces it with a new one.
     */
    FilterDialog filterDialog;
    private RecyclerView.LayoutManager mLayoutManager;
    private StoreFeaturedAvailableAdapter mAdapter;
    /**
     * Set to an empty string after each full reload.
     */
    public String lastHref;
    public BackgroundWorker bgWorker;
    /**
     * Latest model taken from StoreFragment; this being non-null (or noItems) is what lets the
     * filter button open the dialog.
     */
    private RecommendationModel finalItem;
    private Unbinder unbinder;
    /**
     * True while a loadMore page request is pending; putFilter and onPause reset it so a later
     * scroll can request again.
     */
    private boolean thereIsRequestInBackground = false;
    /**
     * Base URL that every filter rebuild starts from: the featured endpoint, with the user's href
     * appended for players.
     */
    private String initialHref;
    /**
     * The URL that putFilter actually requests.
     */
    private String filterHref = "";
    /**
     * Last instance made by newInstance, returned by getInstance.
     */
    private static StoreFeaturedFragment instance;
    User mainUser = new User();
    public boolean isItPlayer = false;
    /**
     * Remembered so onResume can restore the count on the label.
     */
    private int filterCount = 0;
    /**
     * Set when a load comes back empty, so the filter button can still open without items.
     */
    boolean noItems = false;
    /**
     * Static, so the most recent newInstance call sets these for every instance.
     */
    private static FragmentCallback fragmentCallback;
    private static ProductBuyClickListener productClick;
    /**
     * Search term read by putFilter's background task when it builds the request URL.
     */
    private String searchQuery = "";

    /**
     * Receives the selection count and one query fragment per selected filter, updates the label
     * and reloads the list.
     */
    @Override
    public void onFiltersChange(int filtrosSeleccionados, HashMap<String, String> filtrosHref) {

        if(filtrosSeleccionados == 0){
            filterCount = 0;
            filterTxt.setText("FILTER");
        }
        else{
            filterTxt.setText("FILTER" + " (" + filtrosSeleccionados + ")");
            filterCount = filtrosSeleccionados;
        }

        // An empty map means a full reset through refreshRecyclerView, which also clears the
        // search text; otherwise the current searchQuery is kept.
        if(filtrosHref.isEmpty()) {
            refreshRecyclerView();
        }else{
            
            // Restarting from initialHref stops fragments from earlier selections piling up.
            setFilterHref(initialHref);
            
            Set<String> keyList = filtrosHref.keySet();
            for(String key : keyList) {
                setFilterHref(filterHref + "&" + filtrosHref.get(key));
            }
            // Example: base "X?a=1" with a fragment "&c=2" becomes "X?a=1&&c=2", which this turns
            // into "X?a=1&c=2".
            setFilterHref(getFilterHref().replaceAll("&&","&"));
            // The current search term is passed on so filtering does not drop an active search.
            putFilter(searchQuery);
        }
    }

    /**
     * Clears the search box text (not the searchQuery field) and rebuilds initialHref from
     * mainUser and isItPlayer, so both must be set before this runs.
     */
    public void resetFilterOptions(){
        if(searchTxt != null){
            searchTxt.getText().clear();
        }

        initialHref = Constants.SKILLS_FEATURED + (isItPlayer?mainUser.getHref():"");
        setFilterHref(initialHref);

    }


    public void setFilterHref(String filterHref) {
        this.filterHref = filterHref;
    }

    public String getFilterHref() {
        return filterHref;
    }
    /**
     * The listeners go into static fields, so each call replaces them for all instances, not just
     * the one returned.
     */
    public static StoreFeaturedFragment newInstance(int position, ProductBuyClickListener productBuyClickListener, FragmentCallback fragmentCallback) {
        instance = new StoreFeaturedFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        StoreFeaturedFragment.productClick = productBuyClickListener;
        StoreFeaturedFragment.fragmentCallback = fragmentCallback;
        instance.setArguments(args);
        return instance;
    }

    /**
     * Null until newInstance has run once.
     */
    public static StoreFeaturedFragment getInstance(){
        return instance;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    /**
     * setFilterAutocompleteTextView resets the label to "FILTER", so the remembered count is
     * written back afterwards.
     */
    @Override
    public void onResume() {
        super.onResume();

        setFilterAutocompleteTextView();

        if(filterCount != 0) {
            filterTxt.setText("FILTER" + " (" + filterCount + ")");
        }
        else{
            filterTxt.setText("FILTER");
        }
    }

    /**
     * Makes the AutoCompleteTextView act as a button: it cannot take focus, so tapping it opens
     * the filter dialog instead of the keyboard.
     */
    private void setFilterAutocompleteTextView() {

        filterTxt.setFocusable(false);
        filterTxt.setFocusableInTouchMode(false);
        filterTxt.setText("FILTER");

        filterTxt.setOnClickListener(v -> {
            // Opens only once a response has set finalItem or an empty result has been recorded,
            // and only when a dialog exists or filter links are available to build one.
            if((finalItem != null || noItems) && (filterDialog != null || (finalItem != null && finalItem.getFilters() != null && finalItem.getFilters().getLinks() != null))){
                Drawable up = getResources().getDrawable(R.drawable.up_arrow_blue_filter);
                filterTxt.setCompoundDrawablesWithIntrinsicBounds(null,null, up,null);
                // When filterDialog is null, the guard above has already ensured that finalItem
                // and its filter links are non-null.
                if (filterDialog == null) {
                    filterDialog = new FilterDialog(getActivity(), filter_container, StoreFeaturedFragment.this, true, finalItem.getFilters().getLinks().getCategory());
                }
                // Flips the arrow back to point down when the dialog closes.
                filterDialog.setOnDismissListener(dialog -> {
                    Drawable down = getResources().getDrawable(R.drawable.down_arrow_blue_filter);
                    filterTxt.setCompoundDrawablesWithIntrinsicBounds(null,null, down,null);
                });

                filterDialog.show();
            }

        });

    }

    /**
     * The order matters: views are bound, the user and role are read, the worker, API and adapter
     * are created, and resetFilterOptions builds the base URL before any load starts.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.global_recyclerview_simple, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        globalMessage.setVisibility(View.VISIBLE);
        globalMessage.setText(getString(R.string.skills_global_message));

        mRecyclerView.setHasFixedSize(true);

        mainUser = PreferencesManager.getInstance(getActivity()).getUser();

        // The role is compared case-insensitively; isItPlayer feeds the adapter and
        // resetFilterOptions.
        if(PreferencesManager.getInstance(getActivity()).getUserRole().equalsIgnoreCase("Player")){
            isItPlayer = true;
        }

        bgWorker = new BackgroundWorker(getContext(), "");

        api = new RestApi(getContext());

        mNoSkillsText.setText("THERE ARE NO ITEMS TO DISPLAY");

        filterTxt.setVisibility(View.VISIBLE);
        searchContainer.setVisibility(View.VISIBLE);

        // Keeps the soft keyboard hidden when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //orientation and layout
        mLayoutManager = new LinearLayoutManager( getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        RecommendationModel model = new RecommendationModel();
        mAdapter = new StoreFeaturedAvailableAdapter(getActivity(), this, true, isItPlayer);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.SetOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                try {
                    // Items with more than one path open ProductBundleFragment with the item href
                    // and request code 1002. Others buy straight away with the first purchase
                    // option of the first forUsers entry. Any exception, such as from an empty
                    // list, is caught and only printed.
                    if (mAdapter.productBundleList.get(position).products.getCounts().paths > 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("EXTRA_PRODUCT", mAdapter.productBundleList.get(position).href);
                        bundle.putInt("REQUEST_CODE", 1002);
                        BaseFragmentUtil.replaceFragment(R.id.container, getActivity().getSupportFragmentManager(), ProductBundleFragment.newInstance(bundle, fragmentCallback));
                    }else{
                        StoreFeaturedFragment.this.setProduct(mAdapter.productBundleList.get(position),mAdapter.productBundleList.get(position).forUsers.getItems().get(0).getPurchaseOptions().getItems().get(0), true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Swipe refresh stays off until data is shown or a load finishes.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Rebuilds the dialog from the current category links so earlier selections are
                // cleared, then runs a full reset reload.
                if(finalItem !=null && finalItem.getFilters() != null && finalItem.getFilters().getLinks()!= null && finalItem.getFilters().getLinks().getCategory() != null){
                    filterDialog = new FilterDialog(getActivity(), filter_container, StoreFeaturedFragment.this, true, finalItem.getFilters().getLinks().getCategory());
                }
                onFiltersChange(0, new HashMap<>());
            }
        });

        resetFilterOptions();

        // Reuses StoreFragment's cached model and puts back every page collected so far in
        // allFeaturedItems, so no request is needed. StoreFragment.getInstance() must be non-null
        // here.
        if(StoreFragment.getInstance().skillsModelFeatured != null){
            mSwipeRefreshLayout.setEnabled(true);
            RecommendationModel items = StoreFragment.getInstance().skillsModelFeatured;
            items.setItems(StoreFragment.getInstance().allFeaturedItems);
            finalItem = items;

            if(items.getItems().size() == 0) {
                mNoSkillsText.setVisibility(View.VISIBLE);
                noItems = true;

            }
            else{
                mNoSkillsText.setVisibility(View.GONE);
            }
            mAdapter.setItems(items);
            mProgressBar.setVisibility(View.GONE);
        }else {
            // refreshRecyclerView only loads when the fragment is visible, which it is not while
            // its view is still being created, so the first load is started explicitly with an
            // empty search.
            onFiltersChange(0, new HashMap<>());
            searchQuery = "";
            putFilter("");
        }

        searchBtn.setOnClickListener(v -> search());

        // The keyboard's Done action runs the same search as the button.
        searchTxt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                search();
                return true;
            }
            return false;
        });

        return rootView;
    }

    /**
     * Does nothing when the fragment is detached or hidden.
     */
    public void refreshRecyclerView() {
        if(getActivity() != null && this.isVisible()) {
            resetFilterOptions();
            searchQuery = "";
            putFilter("");
        }
    }

    /**
     * Non-empty text is used as typed, without trimming; empty text clears the search.
     */
    private void search() {
        if(searchTxt.getText().length() > 0) {
            searchQuery = searchTxt.getText().toString();
            putFilter(searchQuery);
        }
        else {
            searchQuery = "";
            putFilter("");
        }
    }

    /**
     * The background task reads the searchQuery field, not this parameter, so callers set the
     * field first.
     */
    public void putFilter(String searchQuery) {

        KeyBoard.hide(getActivity());

        // Aborting first stops the response of an older query from overwriting this one.
        bgWorker.abort();
        mNoSkillsText.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
        mProgressBar.setVisibility(View.VISIBLE);
        // Cleared so loadMore can start fetching pages for the new list.
        thereIsRequestInBackground = false;
        mAdapter.clearItems();
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                bgWorker.run(new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception ex) {
                        try {
                            // Errors whose message contains "interrupted" come from abort and are
                            // ignored; any other error shows an alert and hides the spinner. Swipe
                            // refresh is turned back on in both cases.
                            if(ex.getMessage() == null || !ex.getMessage().contains("interrupted")){
                                ex.printStackTrace();
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), ex.getMessage()+"");
                                mProgressBar.setVisibility(View.GONE);
                            }
                            mSwipeRefreshLayout.setEnabled(true);
                        } catch (Exception e) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        try {
                            retrofit2.Response response = (retrofit2.Response) result;
                            lastHref = "";
                            mSwipeRefreshLayout.setEnabled(true);
                            // The shared page list is cleared before the new first page is handed
                            // to setFeaturedItems, so pages from the previous query are not kept.
                            StoreFragment.getInstance().allFeaturedItems = new ArrayList<>();
                            // Round-trips the body through Gson to turn it into a
                            // RecommendationModel.
                            StoreFragment.getInstance().setFeaturedItems(new Gson().fromJson(new Gson().toJson(response.body()), RecommendationModel.class));

                            finalItem = StoreFragment.getInstance().skillsModelFeatured;

                            // The dialog is built only if none exists yet and this response
                            // carries filter links.
                            if(filterDialog == null && finalItem != null && finalItem.getFilters() != null && finalItem.getFilters().getLinks() != null){
                                filterDialog = new FilterDialog(getActivity(), filter_container, StoreFeaturedFragment.this, false ,finalItem.getFilters().getLinks().getCategory());
                            }

                            // A null model or an empty item list both show the empty message.
                            if (finalItem == null || finalItem.getItems().size()== 0) {
                                mNoSkillsText.setVisibility(View.VISIBLE);
                                noItems = true;
                            }
                            else{
                                mNoSkillsText.setVisibility(View.GONE);
                            }
                            mRecyclerView.smoothScrollToPosition(0);
                            mAdapter.setItems(finalItem);
                            mProgressBar.setVisibility(View.GONE);

                        } catch (Exception e) {
                            e.printStackTrace();
                            mProgressBar.setVisibility(View.GONE);
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), e.getMessage()+"");
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // Example: filterHref "X?a=1" with search "red shoes" requests
                        // "X?a=1&Filter.Search.Contains=red+shoes", because URLEncoder turns the
                        // space into "+".
                        if(searchQuery.isEmpty()) {
                            return api.getNextHref(getFilterHref()).execute();
                        }
                        else {
                            return api.getNextHref(getFilterHref() + "&Filter.Search.Contains=" + URLEncoder.encode(searchQuery, "UTF-8")).execute();
                        }
                    }
                });
            }
        });
    }

    /**
     * Aborts any pending request and clears the page flag, so loading can start again after
     * resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(bgWorker != null) bgWorker.abort();
        thereIsRequestInBackground = false;
    }

    /**
     * Runs only when no page request is pending. With a null nextHref, the loading footer is shown
     * but no request starts.
     */
    @Override
    public void loadMore(final String nextHref) {
        if(!thereIsRequestInBackground) {
            thereIsRequestInBackground = true;
            mAdapter.showLoading(true);
            if(nextHref != null) {
                bgWorker.run(new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception ex) {
                        try {
                            ex.printStackTrace();
                            // On failure, shows a timeout footer; tapping it clears the flag and
                            // retries the same href.
                            mAdapter.showMessage(TimeoutMessageType.TIMEOUT, nextHref, view -> {
                                thereIsRequestInBackground = false;
                                loadMore(nextHref);
                            });
                        }
                        catch (Exception e){}
                    }

                    @Override
                    public void onComplete(Object result) {
                        if(result != null) {
                            try {
                                retrofit2.Response response = (retrofit2.Response) result;
                                // On 200, the page is stored on StoreFragment and appended through
                                // changeItems. Otherwise, the error body's "message" field is
                                // shown if present, or a generic error if not.
                                if(response.code() ==200) {
                                    RecommendationModel items = new Gson().fromJson(new Gson().toJson(response.body()), RecommendationModel.class);
                                    StoreFragment.getInstance().setFeaturedItems(items);
                                    mAdapter.changeItems(items);
                                }else{
                                    JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                    if(jsonObject.has("message")) {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jsonObject.getString("message"));
                                    }else{
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_occurred));
                                    }
                                }

                                mAdapter.showLoading(false);
                            } catch (Exception re) {
                                re.printStackTrace();
                            }
                            // Cleared after any non-null result, whether it succeeded or not, so
                            // the next scroll can fetch again.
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
     * Forwards the purchase to the static listener set in newInstance.
     */
    @Override
    public void setProduct(ProductsAvailableModelClass item, PurchaseOption purchaseOption, boolean productsAvailable) {
        productClick.setProduct(item, purchaseOption, productsAvailable);
    }

    /**
     * After unbinding, every bound view field is null, so view code must not run after this.
     */
    @Override
    public void onDestroyView(){
        super.onDestroyView();
        unbinder.unbind();
    }

}
