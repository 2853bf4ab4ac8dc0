/*
 * Lists a player's purchased store items in a swipe-refreshable list. Pages are fetched from the
 * REST API through a background worker, and the current page model is kept on StoreFragment's
 * singleton so that a rebuilt view can show it without refetching. onCreateView binds the views
 * and creates the worker and API, then either reuses that cached model or calls putFilter with the
 * first orders query. putFilter restarts loading for an href, while loadMore, which the adapter
 * calls, fetches a next href. The thereIsRequestInBackground flag limits loadMore to one request
 * at a time, and putFilter and onPause reset it.
 */
package solderel.topya.Modules.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.Product.ProductsAvailableModelClass;
import solderel.topya.Model.path.PathSkillsModel;
import solderel.topya.Modules.player.path.PathInfoFragment;
import solderel.topya.Modules.store.adapter.StorePurchasedAdapter;
import solderel.topya.Modules.store.bundle.ProductBundleFragment;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.footerAdapter.TimeoutMessageType;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;

public class StorePlayerPurchasedFragment extends Fragment implements LoadMoreItemsInTheList {
    private static final String ARG_POSITION = "position";
    /**
     * Only newInstance assigns this, so a fragment the framework recreates through the empty
     * constructor is not recorded here and getInstance keeps returning the older object.
     */
    private static StorePlayerPurchasedFragment instance;
    public  String lastSkillHref;
    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;
    @BindView(R.id.txtNoSkills)
    public TextView mNoSkillsText;
    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.filterTxt)
    public AutoCompleteTextView filterTxt;
    private Unbinder unbinder;
    public BackgroundWorker bgWorker;
    private StorePurchasedAdapter mAdapter;
    /**
     * Set when loadMore starts a request. It is cleared when that request completes with a
     * non-null result, when the retry footer is tapped, and by putFilter and onPause.
     */
    private boolean thereIsRequestInBackground = false;
    /**
     * Last href given to putFilter; refreshRecyclerView reloads it, and an empty value makes a
     * pull-to-refresh do nothing.
     */
    private String filterHref = "";
    private RestApi api;

    public void setFilterHref(String filterHref) {
        this.filterHref = filterHref;
    }

    public String getFilterHref() {
        return filterHref;
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay.
     */
    public StorePlayerPurchasedFragment() {
    }

    /**
     * Stores the position in the arguments under "position" and records the new fragment as the
     * static instance.
     */
    public static StorePlayerPurchasedFragment newInstance(int position) {

        instance = new StorePlayerPurchasedFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        instance.setArguments(args);
        return instance;
    }

    public static StorePlayerPurchasedFragment getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Replaces the list with the page at href. bgWorker and api are created in onCreateView, so
     * that must have run first. The flag is cleared and the worker aborted before the new request,
     * so an earlier loadMore does not leave the list blocked.
     */
    public void putFilter(String href) {
        setFilterHref(href);
        thereIsRequestInBackground = false;
        bgWorker.abort();
        if(mAdapter != null)
            mAdapter.clearItems();

        // The request is started only from the Runnable handed to checkInternet.
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                bgWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception ex) {
                        try {
                            mSwipeRefreshLayout.setEnabled(true);
                            // A null message counts as a real failure. A message containing
                            // "interrupted" skips the trace, dialog and spinner changes, and only
                            // the swipe gesture is re-enabled.
                            if (ex.getMessage() == null || !ex.getMessage().contains("interrupted")) {
                                ex.printStackTrace();
                                mSwipeRefreshLayout.setRefreshing(false);
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "" + ex.getMessage());
                                mProgressBar.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        // Results arriving after the fragment is detached or hidden are dropped,
                        // because the view fields may already be unbound.
                        if (getActivity() != null && isVisible()) {
                            try {
                                Response<PathSkillsModel> response = (Response<PathSkillsModel>) result;
                                // The body is round-tripped through Gson to build a separate
                                // PathSkillsModel, which onCreateView later reuses from
                                // StoreFragment instead of reloading.
                                StoreFragment.getInstance().allProductsModels.clear();
                                StoreFragment.getInstance().productsModel = new Gson().fromJson(new Gson().toJson(response.body()), PathSkillsModel.class);

                                PathSkillsModel model = StoreFragment.getInstance().productsModel;

                                // A null model or a page with zero items shows the empty-state
                                // text; otherwise it is hidden.
                                if (model != null && model.getItems().size() != 0) {
                                    mNoSkillsText.setVisibility(View.GONE);
                                } else {
                                    mNoSkillsText.setVisibility(View.VISIBLE);
                                }

                                mAdapter.setItems(model);
                                mProgressBar.setVisibility(View.GONE);
                                mSwipeRefreshLayout.setRefreshing(false);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // Retrofit's execute() blocks until the response arrives; onComplete casts
                        // this Response.
                        return api.getNextHref(href).execute();
                    }
                });
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields back to null; calling this twice throws IllegalStateException
        // in the binding class.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.global_recyclerview_simple, container, false);

        // Binding must happen before any bound view field is touched below.
        unbinder = ButterKnife.bind(this, rootView);

        mRecyclerView.setHasFixedSize(true);
        mNoSkillsText.setText("");

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // An empty model keeps the list blank while the first request is in flight.
        PathSkillsModel model = new PathSkillsModel();
        filterTxt.setVisibility(View.GONE);
        bgWorker = new BackgroundWorker(getContext(), "");
        api = new RestApi(getActivity());

        // StoreFragment.getInstance() must already exist here or this throws.
        if (StoreFragment.getInstance().productsModel != null) {
            model = StoreFragment.getInstance().productsModel;
            mProgressBar.setVisibility(View.GONE);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            // mAdapter is still null at this point, which putFilter tolerates by skipping
            // clearItems. The call also stores this query as filterHref, so a later
            // pull-to-refresh reloads it.
            putFilter("v2/Orders?Top=5");
        }
        mAdapter = new StorePurchasedAdapter(getActivity(), this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setItems(model);

        mAdapter.SetOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    ProductsAvailableModelClass purchasedProduct = mAdapter.getItem(position);

                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_PRODUCT", purchasedProduct.href);
                    // Both branches pass the product href and PURCHASED_SKILL. For example, a
                    // product with 3 paths opens ProductBundleFragment, while one with 1 path
                    // opens PathInfoFragment with info=1 and store=true. Any exception, such as a
                    // missing counts object, is swallowed and nothing opens.
                    if (purchasedProduct.products.getCounts().paths > 1) {
                        bundle.putBoolean("PURCHASED_SKILL",true);
                        BaseFragmentUtil.replaceFragment(R.id.container, getActivity().getSupportFragmentManager(),ProductBundleFragment.newInstance(bundle) );

                    } else {
                        bundle.putBoolean("PURCHASED_SKILL",true);
                        bundle.putInt("info", 1);
                        bundle.putBoolean("store", true);
                        BaseFragmentUtil.replaceFragment(R.id.container, getActivity().getSupportFragmentManager(), PathInfoFragment.newInstance(bundle));

                    }
                } catch (Exception ex) {

                }
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener( new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh() {
                // The argument is ignored; refreshRecyclerView reloads filterHref.
                refreshRecyclerView("");
            }
        });
        return rootView;
    }

    /**
     * Reloads only while the fragment is attached and visible and filterHref is non-empty. After
     * the initial "v2/Orders?Top=5" load, a pull reloads that same query.
     */
    public void refreshRecyclerView(final String value) {
        if (getActivity() != null && isVisible()) {
            if(filterHref != null && !filterHref.equals("")) {
                try {
                    putFilter(filterHref);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // bgWorker is still null if the fragment pauses before onCreateView has run.
        if (bgWorker != null) {
            bgWorker.abort();
        }

        // Clearing the flag lets loadMore start again after the fragment resumes.
        thereIsRequestInBackground = false;

    }


    @Override
    public void loadMore(final String nextHref) {
        // A call made while a page request is pending is dropped. A null nextHref shows the
        // loading footer but starts no request.
        if (!thereIsRequestInBackground) {
            thereIsRequestInBackground = true;

            mAdapter.showLoading(true);
            if (nextHref != null) {
                bgWorker.run(new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception ex) {
                        try {
                            ex.printStackTrace();
                            // The flag stays set, so scrolling fires no more requests. Tapping the
                            // timeout footer clears it and retries the same href.
                            mAdapter.showMessage(TimeoutMessageType.TIMEOUT, nextHref, view -> {
                                thereIsRequestInBackground = false;
                                loadMore(nextHref);
                            });

                        } catch (Exception ex2) {
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        if (result != null) {
                            try {
                                Response<PathSkillsModel> response = (Response<PathSkillsModel>) result;
                                // Only status 200 counts as success. Any other status reads the
                                // error body as JSON and shows its "message" field, or a generic
                                // error string if that field is absent.
                                if (response.code() == 200) {

                                    PathSkillsModel pathsModel = new Gson().fromJson(new Gson().toJson(response.body()), PathSkillsModel.class);
                                    // The fetched page is handed to StoreFragment. The adapter
                                    // then gets whatever productsModel holds, or an empty model
                                    // when that is null.
                                    StoreFragment.getInstance().setProductsModel(pathsModel);
                                    PathSkillsModel emptyModel = new PathSkillsModel();

                                    PathSkillsModel newModel = StoreFragment.getInstance().productsModel != null ? StoreFragment.getInstance().productsModel : emptyModel;

                                    mAdapter.setItems(newModel);

                                } else {
                                    JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                    if (jsonObject.has("message")) {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jsonObject.getString("message"));
                                    } else {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_occurred));
                                    }
                                }

                                // The footer is hidden after either the success or the error
                                // branch, unless an exception skipped it.
                                mAdapter.showLoading(false);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // Reached only for a non-null result.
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
}
