/*
 * Shows a searchable, filterable list of skill products inside a parent SkillsFragment, with
 * swipe-to-refresh and paging. putFilter builds the request URL from filterHref plus an optional
 * search term, fetches it through an RxJava Single, converts the result into a RecommendationModel
 * and hands it to the adapter and to the parent's cache. loadMore appends further pages through a
 * BackgroundWorker and guards against overlapping page requests with a flag that putFilter also
 * resets. The filter dialog reports selections back through onFiltersChange, which rebuilds
 * filterHref from initialHref before reloading. State such as pathHref, isFromDeepLink and the
 * cached featured model is shared with SkillsFragment through its static instance.
 */
package solderel.topya.Modules.player.skills;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import android.net.Uri;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.Product.ProductsAvailableModelClass;
import solderel.topya.Model.Product.PurchaseOption;
import solderel.topya.Model.RecommendationModel;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.player.path.PathInfoFragment;
import solderel.topya.Modules.player.skills.adapter.SkillsFeaturedAdapter;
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

public class SkillsShopFragment extends Fragment implements FragmentCallback, LoadMoreItemsInTheList, FiltersChangedListener, ProductBuyClickListener {
    /**
     * Bundle key under which newInstance stores the position argument.
     */
    private static final String ARG_POSITION = "position";
    // my_recycler_view
    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.txtNoSkills)
    public TextView mNoSkillsText;
    @BindView(R.id.recomendPathLabel)
    public TextView globalMessage;

    @BindView(R.id.search_btn)
    public ImageView searchBtn;
    @BindView(R.id.search_edit_text)
    public EditText searchTxt;
    @BindView(R.id.filter_container)
    public LinearLayout filter_container;
    @BindView(R.id.filterTxt)
    public AutoCompleteTextView filterTxt;
    @BindView(R.id.search_container)
    public FrameLayout searchContainer;
    @BindView(R.id.txtYellowMessage)
    public TextView txtYellowMessage;

    /**
     * Runs loadMore page requests; aborted before each filtered reload and when the view is
     * destroyed.
     */
    private BackgroundWorker bgWorker;
    private Unbinder unbinder;
    private SkillsFeaturedAdapter mAdapter;
    /**
     * Lets only one loadMore request run at a time; cleared by putFilter, onDestroyView, a
     * finished page, or a retry click.
     */
    private boolean thereIsRequestInBackground = false;
    /**
     * Created once the first response carries category links, and replaced with a new one on swipe
     * refresh.
     */
    FilterDialog filterDialog;
    /**
     * Full request URL of the current filters, built from initialHref plus "&"-joined options; the
     * search term is appended per request and never stored here.
     */
    private String filterHref = "";
    /**
     * Replaced in onCreateView with the user saved in preferences; its href becomes part of
     * initialHref.
     */
    User mainUser = new User();
    /**
     * Kept so onResume can restore the "FILTER (n)" label after setFilterAutocompleteTextView
     * resets it to "FILTER".
     */
    private int filterCount = 0;
    /**
     * Model of the most recent putFilter response; its filter links supply the categories for the
     * filter dialog.
     */
    private RecommendationModel finalItem;
    /**
     * Set when a result is empty, so the filter label can still open an existing dialog even if
     * finalItem holds nothing usable.
     */
    boolean noItems = false;
    private RestApi api;
    private String searchQuery = "";
    /**
     * Base URL with no user-chosen filters; onCreateView may append a PathHref filter taken from
     * the parent fragment.
     */
    private String initialHref;
    /**
     * Kept on the fragment so a recreated view can show the yellow path message again without
     * another lookup.
     */
    private String pathMessage = "";
    /**
     * Subscription of the latest filtered request, disposed when a newer one subscribes.
     */
    private Disposable filterDisposable;
    /**
     * Most recent fragment created by newInstance, returned by getInstance.
     */
    private static SkillsShopFragment instance;
    /**
     * Target to which setProduct forwards purchase selections.
     */
    private static ProductBuyClickListener productClick;

    /**
     * Updates the label from the counter, then either resets everything (no options) or rebuilds
     * the URL from initialHref. Example: initialHref "X?a=1" and option "&c=2" give "X?a=1&&c=2",
     * which the replace step turns into "X?a=1&c=2".
     */
    @Override
    public void onFiltersChange(int counter, HashMap<String, String> options) {
        if (counter != 0) {
            filterTxt.setText("FILTER (" + counter + ")");
            filterCount = counter;
        } else {
            filterCount = 0;
            filterTxt.setText("FILTER");
        }
        if (options.isEmpty()) {
            // Goes through refreshRecyclerView, which also clears the search box and does nothing
            // while the fragment is not visible.
            refreshRecyclerView();
        } else {
            // Starting again from initialHref drops options from the previous selection before the
            // current ones are appended.
            setFilterHref(initialHref);
            for (String key : options.keySet()) {
                String option = options.get(key);
                setFilterHref(filterHref + "&" + option);
            }
            setFilterHref(getFilterHref().replaceAll("&&", "&"));
            // Reloads with the stored search term so an active search survives a filter change.
            putFilter(searchQuery);
        }
    }

    /**
     * Clears the search box and rebuilds initialHref from the featured-skills constant and the
     * user's href, which also drops any PathHref filter; mainUser must already be loaded.
     */
    public void resetFilterOptions() {
        if (searchTxt != null)
            searchTxt.getText().clear();
        initialHref = Constants.SKILLS_FEATURED + mainUser.getHref();
        setFilterHref(initialHref);
    }

    public void setFilterHref(String Href) {
        filterHref = Href;
    }

    public String getFilterHref() {
        return filterHref;
    }

    /**
     * Stores the new fragment in the static field as well, so getInstance always returns the
     * latest one created here.
     */
    public static SkillsShopFragment newInstance(int position) {
        instance = new SkillsShopFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        instance.setArguments(args);
        return instance;
    }

    public static SkillsShopFragment getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Aborting the worker first keeps a late page response from updating views that are about
        // to be unbound.
        super.onDestroyView();
        //destroy worker
        if (bgWorker != null) {
            bgWorker.abort();
        }
        //allow new requests
        thereIsRequestInBackground = false;
        //unbind views
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        // setFilterAutocompleteTextView resets the label to plain "FILTER", so the saved count is
        // written back right after it.
        super.onResume();
        setFilterAutocompleteTextView();
        if (filterCount != 0) {
            filterTxt.setText("FILTER (" + filterCount + ")");
        } else {
            filterTxt.setText("FILTER");
        }
    }

    /**
     * Making the field unfocusable means a tap runs the click listener and opens the dialog
     * instead of the keyboard.
     */
    private void setFilterAutocompleteTextView() {
        filterTxt.setFocusable(false);
        filterTxt.setFocusableInTouchMode(false);
        filterTxt.setText("FILTER");
        filterTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only after a response has supplied filters, or after an empty
                // result once the dialog exists.
                if (finalItem != null || (noItems && filterDialog != null)) {
                    // The arrow points up while the dialog is open; the dismiss listener turns it
                    // back down.
                    final Drawable drawable = getResources().getDrawable(R.drawable.up_arrow_blue_filter);
                    filterTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    if (filterDialog == null)
                        filterDialog = new FilterDialog(getActivity(), filter_container, SkillsShopFragment.this, true, finalItem.getFilters().getLinks().getCategory());
                    filterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            final Drawable drawable = getResources().getDrawable(R.drawable.down_arrow_blue_filter);
                            filterTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                        }
                    });
                    filterDialog.show();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.global_recyclerview_simple, container, false);

        // Binding must precede every use of the @BindView fields below.
        unbinder = ButterKnife.bind(this, rootView);
        globalMessage.setVisibility(View.VISIBLE);
        globalMessage.setText(getString(R.string.skills_global_message));
        mRecyclerView.setHasFixedSize(true);

        bgWorker = new BackgroundWorker(getContext(), "");
        api = new RestApi(getContext());
        // Must run before resetFilterOptions, which reads the user's href to build initialHref.
        mainUser = PreferencesManager.getInstance(getActivity()).getUser();
        mNoSkillsText.setText("THERE ARE NO SKILLS TO DISPLAY");
        filterTxt.setVisibility(View.VISIBLE);
        searchContainer.setVisibility(View.VISIBLE);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        resetFilterOptions();

        // The adapter receives this fragment as well as the click listener set below.
        mAdapter = new SkillsFeaturedAdapter(getActivity(), SkillsShopFragment.this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.SetOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openProduct(position);
            }
        });

        // Set Swipe Refresh
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once; putFilter shows the fragment's own progress bar
                // while the reload runs.
                mSwipeRefreshLayout.setRefreshing(false);
                // Replacing the dialog here builds it from the categories of the last response.
                if (finalItem != null && finalItem.getFilters() != null && finalItem.getFilters().getLinks() != null && finalItem.getFilters().getLinks().getCategory() != null)
                    filterDialog = new FilterDialog(getActivity(), filter_container, SkillsShopFragment.this, true, finalItem.getFilters().getLinks().getCategory());
                // A zero counter with empty options sets the label to "FILTER" and takes the full
                // reset-and-reload path.
                onFiltersChange(0, new HashMap<String, String>());
            }
        });

        // Three starting cases: the parent holds a pathHref, so load filtered by that path; the
        // parent holds a cached model, so show it without a request; otherwise load the unfiltered
        // list.
        if (SkillsFragment.getInstance() != null && SkillsFragment.getInstance().pathHref != null && !SkillsFragment.getInstance().pathHref.equalsIgnoreCase("")) {
            initialHref = initialHref + "&filter.PathHref=" + SkillsFragment.getInstance().pathHref;
            setFilterHref(initialHref);
            putFilter(searchQuery);
        } else if (SkillsFragment.getInstance() != null && SkillsFragment.getInstance().skillsModelFeatured != null) {
            RecommendationModel model;
            model = SkillsFragment.getInstance().skillsModelFeatured;
            // An empty cached list shows the no-skills text and lets the filter label open an
            // existing dialog.
            if (model.getItems().size() == 0) {
                mNoSkillsText.setVisibility(View.VISIBLE);
                noItems = true;
            } else {
                mNoSkillsText.setVisibility(View.GONE);
            }
            mAdapter.setItems(model);
            mProgressBar.setVisibility(View.GONE);
            // Restores a path message set by an earlier checkPathMessage on this fragment.
            if (!pathMessage.isEmpty()) {
                txtYellowMessage.setVisibility(View.VISIBLE);
                txtYellowMessage.setText(pathMessage);
            }
        } else {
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
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the Done action starts a search; returning false for other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    search();
                    handled = true;
                }
                return handled;
            }
        });
        return rootView;
    }

    /**
     * Stores the query so later filter changes reuse it; an empty box clears the query and reloads
     * unfiltered by text.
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
     * Passes the item's href on; a product with more than one path opens the bundle screen,
     * otherwise the path screen. Example: a paths count of 2 opens ProductBundleFragment, a count
     * of 1 opens PathInfoFragment. Any failure, such as a bad position or missing counts, shows a
     * "server error" toast, and the nested catches swallow errors thrown while showing it.
     */
    private void openProduct(int position) {
        try {
            Bundle arguments = new Bundle();
            arguments.putString("EXTRA_PRODUCT", mAdapter.pathSkillsModel.getItems().get(position).href);
            // This request code comes back through onDataSent and is forwarded to the parent.
            arguments.putInt("REQUEST_CODE", 1002);
            if (mAdapter.pathSkillsModel.getItems().get(position).products.getCounts().paths > 1f) {
                BaseFragmentUtil.replaceFragment(R.id.container, getActivity().getSupportFragmentManager(), ProductBundleFragment.newInstance(arguments, this));
            } else {
                BaseFragmentUtil.replaceFragment(R.id.container, getActivity().getSupportFragmentManager(), PathInfoFragment.newInstance(arguments, this));
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
                Toast.makeText(getActivity(), "server error", Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
                try {
                    ex.printStackTrace();
                    Toast.makeText(getActivity(), "server error", Toast.LENGTH_SHORT).show();
                    return;
                } catch (Exception ex2) {
                    return;
                }
            }
        }
    }

    /**
     * Does nothing while detached or hidden; otherwise clears filters and search and reloads from
     * initialHref.
     */
    public void refreshRecyclerView() {
        if (getActivity() != null) {
            if (!this.isVisible()) {
                return;
            }
            resetFilterOptions();
            searchQuery = "";
            putFilter("");
        }
    }

    /**
     * Cancels any page load and clears its guard, shows the progress bar and empties the list
     * before the connectivity check runs the request. The search term is appended encoded, so
     * "java basics" is sent as "java%20basics". The request runs on an io thread and its result is
     * handled on the main thread.
     */
    public void putFilter(final String search) {
        if (getActivity() != null) {
            if (bgWorker != null)
                bgWorker.abort();
            thereIsRequestInBackground = false;
            KeyBoard.hide(getActivity());
            if (mNoSkillsText != null)
                mNoSkillsText.setVisibility(View.GONE);
            if (mProgressBar != null)
                mProgressBar.setVisibility(View.VISIBLE);
            mAdapter.clearItems();
            api.checkInternet(new Runnable() {
                @Override
                public void run() {
                    String tempFilterHref = "";
                    // The search term is added only to this local URL, so filterHref keeps just
                    // the filter options.
                    if (search.isEmpty()) {
                        tempFilterHref = getFilterHref();
                    } else {
                        tempFilterHref = getFilterHref() + "&Filter.Search.Contains=" + Uri.encode(search);
                    }
                    api.getNextHrefSingle(tempFilterHref)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SingleObserver<Object>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    // Disposing the earlier subscription keeps a slower response
                                    // to an older query from overwriting the newer result.
                                    if (filterDisposable != null)
                                        filterDisposable.dispose();
                                    filterDisposable = d;
                                    Log.d("RXRX", d.toString() + "...");
                                }

                                @Override
                                public void onSuccess(Object value) {
                                    //do something in ui thread when finish
                                    Log.d("RXRX", "onSuccess");
                                    if (getActivity() != null) {
                                        try {
                                            // The Gson round trip turns the untyped response body
                                            // into a RecommendationModel.
                                            finalItem = new Gson().fromJson(new Gson().toJson(value), RecommendationModel.class);

                                            // The parent caches the model, which onCreateView
                                            // shows directly when the view is recreated.
                                            SkillsFragment.getInstance().setFeaturedItems(finalItem);
                                            // The dialog is created only once, and only when the
                                            // response carries category links.
                                            if (filterDialog == null && finalItem != null && finalItem.getFilters() != null && finalItem.getFilters().getLinks() != null && finalItem.getFilters().getLinks().getCategory() != null)
                                                filterDialog = new FilterDialog(getActivity(), filter_container, SkillsShopFragment.this, true, finalItem.getFilters().getLinks().getCategory());

                                            if (finalItem == null || finalItem.getItems().size() == 0) {
                                                mNoSkillsText.setVisibility(View.VISIBLE);
                                                noItems = true;
                                            } else {
                                                mNoSkillsText.setVisibility(View.GONE);
                                            }

                                            // Scrolls to the top so the new result starts at its
                                            // first item.
                                            mRecyclerView.smoothScrollToPosition(0);
                                            mAdapter.setItems(finalItem);
                                            if (mProgressBar != null)
                                                mProgressBar.setVisibility(View.GONE);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Runs even if the block above threw, with whatever
                                        // finalItem holds at that point.
                                        checkPathMessage(finalItem);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    try {
                                        // Errors whose message contains "interrupted" get no
                                        // dialog, and the progress bar stays visible.
                                        if (e.getMessage() == null || !e.getMessage().contains("interrupted")) {
                                            e.printStackTrace();
                                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "" + e.getMessage());
                                            mProgressBar.setVisibility(View.GONE);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    // This log line runs for every error, including the
                                    // "interrupted" ones that get no dialog.
                                    Log.d("RXRX", e.getMessage() + "...");
                                }
                            });
                }
            });
        }
    }

    /**
     * With more than one item after a deep link, fetches the path's name and shows it in the
     * yellow message; with exactly one item after a deep link, opens that product directly;
     * otherwise hides any yellow message and clears it.
     */
    private void checkPathMessage(final RecommendationModel items) {
        if (txtYellowMessage != null && items != null && items.getItems() != null && items.getItems().size() > 1 && SkillsFragment.getInstance() != null && SkillsFragment.getInstance().isFromDeepLink && SkillsFragment.getInstance().pathHref != null && !SkillsFragment.getInstance().pathHref.isEmpty()) {
            MyGlobalFunctions.getPathName(getActivity(), SkillsFragment.getInstance().pathHref, new OnGetPathComplete() {
                @Override
                public void pathName(String pathName) {
                    if (pathName != null && !pathName.isEmpty() && !pathName.equalsIgnoreCase("")) {
                        pathMessage = pathName + " is included in these Products";
                        txtYellowMessage.setText(pathMessage);
                        txtYellowMessage.setVisibility(View.VISIBLE);
                        // Clearing the deep-link flag and pathHref shows the message only once;
                        // later loads fall through to the branch that hides it.
                        SkillsFragment.getInstance().isFromDeepLink = false;
                        SkillsFragment.getInstance().pathHref = "";
                    }
                }
            });
        } else if (items != null && items.getItems() != null && items.getItems().size() == 1 && SkillsFragment.getInstance() != null && SkillsFragment.getInstance().isFromDeepLink) {
            openProduct(0);
        } else if (txtYellowMessage != null && txtYellowMessage.getVisibility() == View.VISIBLE) {
            txtYellowMessage.setVisibility(View.GONE);
            pathMessage = "";
        }
    }


    @Override
    public void loadMore(final String nextHref) {
        if (!thereIsRequestInBackground) {
            thereIsRequestInBackground = true;
            mAdapter.showLoading(true);

            if (nextHref != null) {
                bgWorker.run(new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            // The timeout footer's button clears the guard so the retry is not
                            // skipped by the check above.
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

                    @Override
                    public void onComplete(Object result) {
                        if (result != null) {
                            try {
                                // backgroundTask returns a Retrofit Response, so the result can be
                                // cast back to it here.
                                Response<Object> response = (Response<Object>) result;
                                if (response.code() == 200) {
                                    RecommendationModel temp = new Gson().fromJson(new Gson().toJson(response.body()), RecommendationModel.class);
                                    mAdapter.addItems(temp);
                                    // The parent's cache is updated with the adapter's full list,
                                    // earlier pages included.
                                    SkillsFragment.getInstance().setFeaturedItems(mAdapter.getItems());

                                } else {
                                    // A non-200 body is read as JSON; its "message" field is shown
                                    // when present, otherwise a generic error text.
                                    JSONObject errors = new JSONObject(response.errorBody().string());
                                    if (!errors.has("message")) {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                    } else {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), errors.getString("message"));
                                    }
                                }
                                // Hides the footer after both a success and an error status code.
                                mAdapter.showLoading(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Cleared only after handling, so the next scroll to the end can
                            // request another page.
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
    public void setProduct(ProductsAvailableModelClass product, PurchaseOption purchaseOption, boolean addOn) {
        productClick.setProduct(product, purchaseOption, addOn);
    }


    @Override
    public void onDataSent(int requestCode, int resultCode, Intent data) {
        Log.d("onDataSent", "Skill Fragment1 " + requestCode + "  " + resultCode);
        if (SkillsFragment.getInstance() != null) {
            SkillsFragment.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }
}
