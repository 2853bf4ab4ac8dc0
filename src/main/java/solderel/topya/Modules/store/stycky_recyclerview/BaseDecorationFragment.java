/*
 * Abstract fragment that shows a banner pager above a product list and pages through featured
 * products. RestApi calls run inside BackgroundWorker handlers, where backgroundTask makes the
 * blocking request and onComplete or onError updates the views. onCreateView binds the views and
 * creates api, and onActivityCreated, refreshRecyclerView and loadMore all rely on that. The
 * loaded product model is kept in the StoreFragment singleton, so it is shared with that fragment
 * and survives this view. The fields lastSkillHref and thereIsRequestInBackground stop repeated
 * page requests. Subclasses render through setAdapterAndDecor and configure the list through
 * setRecyclerViewList.
 */
package solderel.topya.Modules.store.stycky_recyclerview;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import solderel.topya.Model.HomeBannerModel;
import solderel.topya.Model.Product.ProductsAvailableModel;
import solderel.topya.Modules.GlobalHomeBannerAdapter;
import solderel.topya.Modules.store.StoreFragment;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

public abstract class BaseDecorationFragment extends Fragment implements LoadMoreItemsInTheList {
    @BindView(R.id.my_recycler_view)
    public RecyclerView mList;
    @BindView(R.id.progressBarBottom)
    public ProgressBar progressBar;
    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.my_recycler_view_banner_pager)
    public ViewPager mRecyclerViewBanner;
    @BindView(R.id.progressBarBanner)
    public ProgressBar progressBarBanner;
    /**
     * First holds a placeholder adapter over an empty model, then is replaced when the banner
     * response arrives.
     */
    private GlobalHomeBannerAdapter mAdapterBanner;
    @BindView(R.id.my_recycler_container_banner)
    public RelativeLayout containerBanner;
    /**
     * Next-page href most recently requested by loadMore. It is null after a refresh, and loadMore
     * compares it with the current nextHref to skip a page it has already asked for.
     */
    public String lastSkillHref;
    private Unbinder unbinder;
    private RestApi api;
    /**
     * True while a loadMore request is in flight; further loadMore calls return at once until a
     * callback clears it.
     */
    private boolean thereIsRequestInBackground = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.global_recyclerview_simple, container, false);
        // Must run before any @BindView field is touched. The returned Unbinder is kept so
        // onDestroyView can clear the bindings.
        unbinder = ButterKnife.bind(this, view);

        containerBanner.setVisibility(View.VISIBLE);
        // With clipToPadding off and 50 px of right padding, part of the next banner page shows at
        // the right edge of the pager.
        mRecyclerViewBanner.setClipToPadding(false);
        mRecyclerViewBanner.setPadding(0, 0, 50, 0);

        // Empty model used only for the placeholder adapter set below.
        HomeBannerModel homeBannerModel = new HomeBannerModel();
        api = new RestApi(getActivity());
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                // onComplete casts its result to the Retrofit Response that backgroundTask
                // returns.
                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            progressBarBanner.setVisibility(View.GONE);
                            e.printStackTrace();
                            // Concatenating with an empty string turns a null exception message
                            // into the text "null" rather than passing null.
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "" + e.getMessage());
                        } catch (Exception exce) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        try {
                            // For a non-2xx response, Retrofit's body() is null, and that null is
                            // what the adapter receives.
                            Response<HomeBannerModel> rs = (Response<HomeBannerModel>) result;
                            HomeBannerModel finalItem = rs.body();
                            mAdapterBanner = new GlobalHomeBannerAdapter(getActivity(), finalItem);
                            mRecyclerViewBanner.setAdapter(mAdapterBanner);
                            containerBanner.setVisibility(View.VISIBLE);
                            progressBarBanner.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        Call<HomeBannerModel> callHomeBanner = api.getHomeBannerModel();
                        // execute() is a blocking Retrofit call, which is why it runs in
                        // backgroundTask and not on the main thread.
                        return callHomeBanner.execute();
                    }
                });
            }
        });
        // Set synchronously so the pager has an adapter before the response arrives. The container
        // stays hidden until onComplete shows it.
        mAdapterBanner = new GlobalHomeBannerAdapter(getActivity(), homeBannerModel);
        mRecyclerViewBanner.setAdapter(mAdapterBanner);
        containerBanner.setVisibility(View.GONE);

        // Subclass hook, called before onActivityCreated installs a LinearLayoutManager on the
        // same list, so a layout manager set there is replaced.
        setRecyclerViewList(mList);

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Passing an empty message keeps the bottom progress bar hidden, so only
                        // the swipe spinner shows.
                        refreshRecyclerView("");
                    }
                }
        );


        return view;
    }

    /**
     * Reloads the first page of featured products. message is only tested for emptiness, where
     * non-empty shows the bottom progress bar, so it must not be null.
     */
    public void refreshRecyclerView(String message) {

        // When the fragment is detached or not visible, nothing is reloaded.
        if (this.getActivity() != null && this.isVisible()) {

            if (!message.isEmpty()) {
                showHideProgressBar(true);
            }

            // Rendered by onError, so a failed refresh shows an empty list.
            final ProductsAvailableModel finalItem = new ProductsAvailableModel();
            api.checkInternet(new Runnable() {
                @Override
                public void run() {
                    BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                        @Override
                        public void onError(Exception e) {
                            if (!message.isEmpty()) {
                                showHideProgressBar(false);
                            }

                            try {
                                mSwipeRefreshLayout.setRefreshing(false);
                                e.printStackTrace();
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "" + e.getMessage());
                                Log.d("comp", "err");
                            } catch (Exception exce) {
                                e.printStackTrace();
                            }

                            setAdapterAndDecor(mList, finalItem);
                        }

                        @Override
                        public void onComplete(Object result) {
                            try {
                                Response<ProductsAvailableModel> rs = (Response<ProductsAvailableModel>) result;

                                //prima rest api
                                StoreFragment.getInstance().productsFeaturedAvailableModel = new ProductsAvailableModel();
                                StoreFragment.getInstance().allProductsFuturedAvailableModels = new ArrayList<>();

                                StoreFragment.getInstance().setProductsFeaturedAvailableModel(rs.body());
                                // The model is read back from the singleton instead of using
                                // rs.body(), so what gets rendered is whatever the setter stored.
                                final ProductsAvailableModel finalItemResponse = StoreFragment.getInstance().productsFeaturedAvailableModel;

                                // Cleared so loadMore's duplicate check cannot block the first
                                // next page after a refresh. Example: if the last request was
                                // page-2's href and the refreshed model again reports that href,
                                // the old value would make loadMore return without a request.
                                lastSkillHref = null;
                                setAdapterAndDecor(mList, finalItemResponse);

                                if (!message.isEmpty()) {
                                    showHideProgressBar(false);
                                }
                                mSwipeRefreshLayout.setRefreshing(false);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public Object backgroundTask() throws Exception {
                            Call<ProductsAvailableModel> callGetProductsAvailable = api.getproductsAvailable(true);
                            return callGetProductsAvailable.execute();
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mList.setHasFixedSize(true);
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));


        final ProductsAvailableModel finalItem = new ProductsAvailableModel();
        // When the singleton already holds a model, it is rendered without a network request;
        // otherwise the first page is fetched.
        if (StoreFragment.getInstance().productsFeaturedAvailableModel != null) {
            final ProductsAvailableModel finalItemResponse = StoreFragment.getInstance().productsFeaturedAvailableModel;
            mProgressBar.setVisibility(View.GONE);
            setAdapterAndDecor(mList, finalItemResponse);

        } else {
            // Full-screen progress stays visible until one of the callbacks below hides it.
            mProgressBar.setVisibility(View.VISIBLE);

            api.checkInternet(new Runnable() {
                @Override
                public void run() {
                    BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                        @Override
                        public void onError(Exception e) {
                            try {
                                e.printStackTrace();
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "" + e.getMessage());
                                Log.d("comp", "err");
                                mProgressBar.setVisibility(View.GONE);

                            } catch (Exception exce) {
                                e.printStackTrace();
                            }

                            // On failure the list is still given an adapter, built from an empty
                            // model.
                            setAdapterAndDecor(mList, finalItem);

                        }

                        @Override
                        public void onComplete(Object result) {
                            try {
                                Response<ProductsAvailableModel> rs = (Response<ProductsAvailableModel>) result;
                                // Unlike refreshRecyclerView, the shared fields are not reset
                                // before storing this page.
                                StoreFragment.getInstance().setProductsFeaturedAvailableModel(rs.body());
                                final ProductsAvailableModel finalItemResponse = StoreFragment.getInstance().productsFeaturedAvailableModel;
                                setAdapterAndDecor(mList, finalItemResponse);

                                mProgressBar.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public Object backgroundTask() throws Exception {
                            Call<ProductsAvailableModel> callGetProductsAvailable = api.getproductsAvailable(true);
                            return callGetProductsAvailable.execute();
                        }
                    });
                }
            });
        }
    }

    /**
     * Called on every refresh, on the first load and on a successful page load, sometimes with an
     * empty model after an error. It must therefore handle a model with no content.
     */
    protected abstract void setAdapterAndDecor(RecyclerView mList, ProductsAvailableModel finalItemResponse);

    /**
     * Called once from onCreateView with the bound list.
     */
    protected abstract void setRecyclerViewList(RecyclerView mRecyclerView);

    /**
     * Does nothing when the fragment is detached or the bar has been unbound (null), and
     * exceptions from the view are only printed.
     */
    public void showHideProgressBar(boolean isShow) {
        if (getActivity() != null) {
            if (progressBar != null) {
                try {
                    if (isShow) {
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

    }

    @Override
    public void loadMore(String message) {
        // Drops overlapping calls; every exit path below sets the flag back to false.
        if (thereIsRequestInBackground) return;
        thereIsRequestInBackground = true;

        Log.d("resCodeee", lastSkillHref + " // " + StoreFragment.getInstance().productsFeaturedAvailableModel.getPage().nextHref);

        // If the current nextHref equals the href already requested, the model has not advanced
        // since that request, so no new one is sent. Example: lastSkillHref is p2 and nextHref is
        // still p2, so the method returns.
        if (lastSkillHref != null && lastSkillHref.equalsIgnoreCase(StoreFragment.getInstance().productsFeaturedAvailableModel.getPage().nextHref)) {
            thereIsRequestInBackground = false;
            return;
        }
        // Kept so a non-200 response can restore it, letting the same page be requested again.
        String previousHref = lastSkillHref;
        try {
            // A missing page or nextHref leaves lastSkillHref null, and that null is what
            // backgroundTask passes to getNextHref.
            if (StoreFragment.getInstance().productsFeaturedAvailableModel.getPage() != null && StoreFragment.getInstance().productsFeaturedAvailableModel.getPage().nextHref != null) {
                lastSkillHref = StoreFragment.getInstance().productsFeaturedAvailableModel.getPage().nextHref;
            } else {
                lastSkillHref = null;
            }
        } catch (Exception ex) {
            lastSkillHref = null;
            ex.printStackTrace();
        }

        showHideProgressBar(true);
        // Unlike the other requests, this one is not wrapped in api.checkInternet.
        BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
            @Override
            public void onError(Exception e) {
                thereIsRequestInBackground = false;
                try {
                    e.printStackTrace();
                    // Shows a generic string resource rather than the exception text.
                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                    Log.d("comp", "err");
                    showHideProgressBar(false);
                } catch (Exception exce) {

                }
            }

            @Override
            public void onComplete(Object result) {

                // result is null when backgroundTask caught an exception; then only the progress
                // bar and the flag are reset below.
                if (result != null) {
                    try {
                        Response<?> response = (Response<?>) result;
                        Log.d("resCode", response.code() + " // " + lastSkillHref);
                        // Only status 200 counts as success; any other code takes the error
                        // branch.
                        if (response.code() == 200) {

                            // Convert the response body into a ProductsAvailableModel via a JSON round trip
                            StoreFragment.getInstance().setProductsFeaturedAvailableModel(new Gson().fromJson(new Gson().toJson(response.body()), ProductsAvailableModel.class));
                            // When no model was stored, an empty one is rendered. Otherwise its
                            // items are replaced with the singleton's accumulated list, so the
                            // adapter gets every loaded page, not just the new one.
                            ProductsAvailableModel productsAvailableModel = new ProductsAvailableModel();
                            if (StoreFragment.getInstance().productsFeaturedAvailableModel != null) {
                                productsAvailableModel = StoreFragment.getInstance().productsFeaturedAvailableModel;
                                productsAvailableModel.setItems(StoreFragment.getInstance().allProductsFuturedAvailableModels);
                            }

                            setAdapterAndDecor(mList, productsAvailableModel);

                        } else {
                            // Example: previousHref was p2 and the request for p3 fails, so
                            // lastSkillHref returns to p2. The next loadMore, still seeing
                            // nextHref p3, passes the duplicate check and retries.
                            lastSkillHref = previousHref;
                            // The error body is parsed as JSON and its "message" field is shown if
                            // present. A parse failure lands in the catch below and is only
                            // printed.
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            if (jsonObject.has("message")) {
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jsonObject.getString("message"));
                            } else {
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                            }
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }


                }
                // Runs whatever the outcome above, including a null result or an exception caught
                // in the try.
                showHideProgressBar(false);
                thereIsRequestInBackground = false;

            }

            @Override
            public Object backgroundTask() throws Exception {
                try {
                    // lastSkillHref is read when the task runs, after loadMore has already set it
                    // to the new page.
                    Call<?> callGetNextHref = api.getNextHref(lastSkillHref);
                    return callGetNextHref.execute();
                } catch (Exception exce) {
                    thereIsRequestInBackground = false;
                }
                return null;

            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound view field to null. showHideProgressBar checks for that when a late
        // callback arrives, and a second unbind throws.
        unbinder.unbind();
    }

}
