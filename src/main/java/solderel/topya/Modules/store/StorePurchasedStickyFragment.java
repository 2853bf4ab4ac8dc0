/*
 * Shows purchased products grouped by sponsored player in an expandable list, one player per
 * group. When StoreFragment's static instance already holds the player list and non-empty purchase
 * counts, the list is built from those. Otherwise initiateFragment fetches both and stores them
 * back there. Expanding a group collapses the previous one and calls putFilter, which loads that
 * player's orders into the adapter. Scrolling to idle calls loadMore, which fetches the next page
 * and appends it to allProductsModels. thereIsRequestInBackground and lastHref together stop the
 * same page from being requested twice.
 */
package solderel.topya.Modules.store;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.Product.ProductsAvailableModelClass;
import solderel.topya.Model.RecommendationModel;
import solderel.topya.Model.UserSponsorModel;
import solderel.topya.Model.path.PathSkillsItem;
import solderel.topya.Model.path.PathSkillsModel;
import solderel.topya.Model.user.PlayerDetailsClass;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.player.path.PathInfoFragment;
import solderel.topya.Modules.store.adapter.WrapperExpandableListAdapter;
import solderel.topya.Modules.store.bundle.ProductBundleFragment;
import solderel.topya.Modules.store.stycky_recyclerview.StorePurchasedStickyAdapter;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.StatsChangedListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;

public class StorePurchasedStickyFragment extends Fragment implements LoadMoreItemsInTheList {

    /**
     * Bundle key under which newInstance stores the position argument.
     */
    private static final String ARG_POSITION = "position";
    @BindView(R.id.my_recycler_view)
    public ExpandableListView floatingGroupExpandableListView;
    /**
     * Href of the page most recently requested by loadMore; putFilter resets it to "" after
     * loading a filtered first page.
     */
    public String lastHref;
    /**
     * Current page model; its page's nextHref is what loadMore requests next, and after paging its
     * items are the accumulated list.
     */
    public PathSkillsModel productsModel;
    private StorePurchasedStickyAdapter mAdapter;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.progressBarBottom)
    public ProgressBar progressBarBottom;
    @BindView(R.id.noKidsText)
    public TextView noKidsText;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.txtNoSkills)
    public TextView mNoSkillsText;
    /**
     * Group currently expanded, or -1 when none has been expanded yet; used to collapse the
     * previous group and to re-expand on resume.
     */
    public int lastExpandedPosition = -1;
    /**
     * Holds the fragment most recently created by newInstance, so getInstance returns that one.
     */
    private static StorePurchasedStickyFragment instance;
    private RestApi api;
    private Unbinder unbinder;
    User mainUser = new User();
    /**
     * Last filter passed to putFilter, forwarded to the adapter with the loaded items.
     */
    private String filterHref = "";
    /**
     * Guard that lets only one loadMore request run at a time.
     */
    private boolean thereIsRequestInBackground = false;
    /**
     * Counts taken from the orders response; shared with StoreFragment.userCountsPurchased and
     * pushed into the adapter with fillUserCounts.
     */
    HashMap<String, Integer> userCounts = new HashMap<>();
    /**
     * Items from every page loaded since the last putFilter, in arrival order; this is the list
     * handed to the adapter after paging.
     */
    public ArrayList<PathSkillsItem> allProductsModels = new ArrayList<>();
    /**
     * Model last handed to the adapter, set after a filtered load and after each appended page.
     */
    private PathSkillsModel finalItem;

    public void setFilterHref(String filterHref) {
        this.filterHref = filterHref;
    }

    /**
     * Appends a newly loaded page to the accumulated list. When the list is empty, as it is right
     * after putFilter clears it, the current page's items are added first so they are not lost.
     * Example: a filtered page of 5 items followed by a next page of 5 gives 5, then 10, and the
     * new model's items are set to the 10-item list. Exceptions and OutOfMemoryError are printed
     * and swallowed, leaving the lists as far as they got.
     */
    public void setProductsModel(PathSkillsModel model) {
        try {
            if (allProductsModels.size() == 0)
                allProductsModels.addAll(productsModel.getItems());
            productsModel = model;
            allProductsModels.addAll(productsModel.getItems());
            productsModel.setItems(allProductsModels);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }


    /**
     * Creates the fragment, records it as the static instance and stores position in its
     * arguments.
     */
    public static StorePurchasedStickyFragment newInstance(int position) {
        instance = new StorePurchasedStickyFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        instance.setArguments(args);
        return instance;

    }

    public static StorePurchasedStickyFragment getInstance() {

        return instance;
    }

    /**
     * Re-expands the group that was open before the fragment paused; the null check covers a view
     * that was never created or has been unbound, and any exception from expanding is ignored.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (lastExpandedPosition != -1 && floatingGroupExpandableListView != null) {
            try {
                floatingGroupExpandableListView.expandGroup(lastExpandedPosition);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Releases the ButterKnife bindings made in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Expands the group of the first player whose username matches, then reloads purchase counts.
     * Expanding also fires the group-expand listener, which loads that player's orders through
     * putFilter. The counts request uses an empty filter, and its result goes both to
     * StoreFragment's cache and to the adapter. Any exception, such as a null adapter, is printed
     * and nothing changes.
     */
    public void expandGroup(String username) {
        try {
            ArrayList<PlayerDetailsClass> kids = mAdapter.userSponsorModel.getPlayers().getItems();

            for (int i = 0; i < kids.size(); i++) {
                if (kids.get(i).getUsername().equals(username)) {
                    floatingGroupExpandableListView.expandGroup(i);
                    api.checkInternet(new Runnable() {
                        @Override
                        public void run() {
                            BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                                @Override
                                public void onError(Exception e) {
                                    try {

                                        e.printStackTrace();
                                        Log.d("comp", "err");
                                    } catch (Exception e1) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onComplete(Object result) {
                                    try {
                                        Response<RecommendationModel> res = (Response<RecommendationModel>) result;
                                        userCounts = res.body().getCounts();
                                        StoreFragment .getInstance().userCountsPurchased=userCounts;
                                        mAdapter.fillUserCounts(userCounts);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public Object backgroundTask() throws Exception {
                                    return api.getOrders("").execute();
                                }
                            });
                        }
                    });

                    // Only the first matching player is expanded.
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.global_floating_expandable_list_simple, container, false);
        // Binding has to happen before any bound view is touched; the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, root);
        noKidsText.setVisibility(View.GONE);
        floatingGroupExpandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Each time scrolling settles, loadMore is asked for the next page; its own guard
                // and lastHref check drop repeated calls.
                isScrollCompleted(i);
            }

            private void isScrollCompleted(int i) {
                if (i == SCROLL_STATE_IDLE) {
                    loadMore(i + "");
                }

            }
        });
        // The stored user decides later whether the "store" flag is added when opening a
        // single-path product.
        mainUser = PreferencesManager.getInstance(getActivity()).getUser();
        mNoSkillsText.setText("");
        // Created here because both initiateFragment and expandGroup use it.
        api = new RestApi(getActivity());
        // Takes the cached path only when StoreFragment has a player list with items and at least
        // one stored count; otherwise both are fetched fresh by initiateFragment.
        if (StoreFragment.getInstance() != null && StoreFragment.getInstance().userSponsorKids != null
                && StoreFragment.getInstance().userSponsorKids.getPlayers() != null
                && StoreFragment.getInstance().userSponsorKids.getPlayers().getItems() != null && StoreFragment.getInstance().userCountsPurchased.size() > 0) {
            mAdapter = new StorePurchasedStickyAdapter(getActivity(), StoreFragment.getInstance().userSponsorKids, new StatsChangedListener() {
                @Override
                public void onStatsChange(String userHref) {
                    // The adapter can request a player's orders directly, using the same filtered
                    // query as expanding that player's group.
                    putFilter("v2/Orders?Filter.ForUserHref=" + userHref + "&Top=5");
                }
            });

            // Keeps at most one group open. Example: group 0 is open and the user expands group 2;
            // group 0 is collapsed, lastExpandedPosition becomes 2, and orders are loaded for
            // player 2's href.
            floatingGroupExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int i) {
                    if (lastExpandedPosition != -1 && i != lastExpandedPosition) {
                        floatingGroupExpandableListView.collapseGroup(lastExpandedPosition);
                    }
                    lastExpandedPosition = i;
                    try {
                        String userHref = mAdapter.userSponsorModel.getPlayers().getItems().get(i).getHref();
                        putFilter("v2/Orders?Filter.ForUserHref=" + userHref + "&Top=5");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // The list is given the wrapper, which takes mAdapter as its source.
            WrapperExpandableListAdapter myExpandableListAdapter = new WrapperExpandableListAdapter(mAdapter);
            floatingGroupExpandableListView.setAdapter(myExpandableListAdapter);
            floatingGroupExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    try {
                        // The product is looked up by child position alone, against mAdapter's
                        // current items.
                        ProductsAvailableModelClass product = mAdapter.getItem(childPosition);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("PURCHASED_SKILL", true);
                        bundle.putString("EXTRA_PRODUCT", product.href);
                        // A product spanning more than one path opens the bundle screen. For
                        // example, a paths count of 3 opens ProductBundleFragment, while 1 opens
                        // PathInfoFragment with info set to 1. In the second case "store" is added
                        // when the main user has no player detail.
                        if (product.products.getCounts().paths > 1f) {
                            BaseFragmentUtil.replaceFragment(R.id.container, getActivity().getSupportFragmentManager(), ProductBundleFragment.newInstance(bundle));
                        } else {
                            bundle.putInt("info", 1);
                            if (mainUser.getPlayerDetail() == null) {
                                bundle.putBoolean("store", true);
                            }
                            BaseFragmentUtil.replaceFragment(R.id.container, getActivity().getSupportFragmentManager(), PathInfoFragment.newInstance(bundle));
                        }
                    } catch (Exception e) {

                    }


                    // Returning true marks the click as handled; exceptions while opening a screen
                    // are ignored.
                    return true;
                }
            });
            // Reuses the cached counts so no counts request is made on this path.
            userCounts = StoreFragment.getInstance().userCountsPurchased;
            mAdapter.fillUserCounts(userCounts);
            // With a single player its group is opened at once, which through the expand listener
            // also loads that player's orders.
            if (mAdapter.getGroupCount() == 1) {
                floatingGroupExpandableListView.expandGroup(0);
            }
        } else {
            initiateFragment();

        }
        // The swipe spinner is hidden at once because progressBar shows the reload. The adapter is
        // cleared, and initiateFragment refetches the players and the counts.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(false);
                noKidsText.setVisibility(View.GONE);
                if (mAdapter != null) {
                    mAdapter.clear();

                }
                initiateFragment();

            }
        });
        return root;
    }


    /**
     * Starts two independent requests, one for the sponsor's players and one for purchase counts,
     * and either may finish first. Counts are applied at both completion points. If counts arrive
     * first, the adapter may not exist yet, and that exception is caught. The counts stay in
     * userCounts and are filled in when the adapter is built. Whichever request completes hides
     * progressBar.
     */
    private void initiateFragment() {

        progressBar.setVisibility(View.VISIBLE);
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            {

                                e.printStackTrace();
                                // A failure loading players is reported in a dialog with the
                                // exception message; a failure loading counts is only logged.
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), e.getMessage() + "");

                                progressBar.setVisibility(View.GONE);

                                Log.d("comp", "err");
                            }
                        } catch (Exception e1) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        try {
                            Response<UserSponsorModel> res = (Response<UserSponsorModel>) result;
                            // With no players the empty-state text is shown and no adapter is set.
                            if (res.body().getPlayers().getItems().size() != 0) {
                                mAdapter = new StorePurchasedStickyAdapter(getActivity(), res.body(), new StatsChangedListener() {
                                    @Override
                                    public void onStatsChange(String userHref) {
                                        putFilter("v2/Orders?Filter.ForUserHref=" + userHref + "&Top=5");
                                    }
                                });
                                floatingGroupExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                                    @Override
                                    public void onGroupExpand(int i) {
                                        if (lastExpandedPosition != -1 && i != lastExpandedPosition) {
                                            floatingGroupExpandableListView.collapseGroup(lastExpandedPosition);
                                        }
                                        lastExpandedPosition = i;
                                        try {
                                            String userHref = mAdapter.userSponsorModel.getPlayers().getItems().get(i).getHref();
                                            putFilter("v2/Orders?Filter.ForUserHref=" + userHref + "&Top=5");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                                noKidsText.setVisibility(View.GONE);

                                WrapperExpandableListAdapter myExpandableListAdapter = new WrapperExpandableListAdapter(mAdapter);
                                floatingGroupExpandableListView.setAdapter(myExpandableListAdapter);
                                floatingGroupExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                                    @Override
                                    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                                        try {
                                            ProductsAvailableModelClass product = mAdapter.getItem(childPosition);
                                            Bundle bundle = new Bundle();
                                            bundle.putBoolean("PURCHASED_SKILL", true);
                                            bundle.putString("EXTRA_PRODUCT", product.href);
                                            try {
                                                // The player is the group's entry in the response; a
                                                // null remaining-challenges value adds the
                                                // unlimited-freestyles flag. A missing player or
                                                // list only skips the flag, since the
                                                // NullPointerException is caught here.
                                                PlayerDetailsClass kid = mAdapter.userSponsorModel.getPlayers().getItems().get(groupPosition);
                                                if (kid.getChallengesRemaining() == null) {
                                                    bundle.putBoolean("kidHasUnlimitedFreestyles", true);
                                                }
                                            } catch (NullPointerException e) {
                                                e.printStackTrace();
                                            }
                                            if (product.products.getCounts().paths > 1f) {
                                                BaseFragmentUtil.replaceFragment(R.id.container, getActivity().getSupportFragmentManager(), ProductBundleFragment.newInstance(bundle));
                                            } else {
                                                bundle.putInt("info", 1);
                                                if (mainUser.getPlayerDetail() == null) {
                                                    bundle.putBoolean("store", true);
                                                }
                                                BaseFragmentUtil.replaceFragment(R.id.container, getActivity().getSupportFragmentManager(), PathInfoFragment.newInstance(bundle));

                                            }
                                        } catch (Exception e) {

                                        }
                                        return true;
                                    }
                                });
                                // Applies counts that may already have arrived from the parallel
                                // request.
                                mAdapter.fillUserCounts(userCounts);
                                if (mAdapter.getGroupCount() == 1) {
                                    floatingGroupExpandableListView.expandGroup(0);
                                }
                                //save response
                                StoreFragment .getInstance().userSponsorKids = res.body();

                            } else {
                                // The list is left as it was when the player list is empty.
                                noKidsText.setVisibility(View.VISIBLE);
                            }

                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getUserSponsorDetail().execute();
                    }
                });
            }
        });

        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            //hide progress
                            {
                                e.printStackTrace();
                                Log.d("comp", "err");
                                progressBar.setVisibility(View.GONE);
                            }
                        } catch (Exception e1) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        try {
                            Response<RecommendationModel> res = (Response<RecommendationModel>) result;
                            // Stored before the adapter call, so the counts survive even if
                            // mAdapter is still null.
                            userCounts = res.body().getCounts();
                            StoreFragment .getInstance().userCountsPurchased=userCounts;
                            mAdapter.fillUserCounts(userCounts);
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getOrders("").execute();
                    }
                });
            }
        });

    }

    /**
     * Loads the first page for the given filter and replaces the adapter's items. A new RestApi is
     * created here, so the call does not depend on onCreateView having set one. On success the
     * accumulated list is cleared, and the body is copied through a Gson round trip into a
     * separate model. lastHref is reset to "", so the next idle scroll compares against the new
     * page's nextHref.
     */
    public void putFilter(String filter) {
        setFilterHref(filter);
        api = new RestApi(getActivity());
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            progressBar.setVisibility(View.GONE);
                            e.printStackTrace();
                            Log.d("comp", "err");
                        } catch (Exception e1) {
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        try {
                            Response<PathSkillsModel> res = (Response<PathSkillsModel>) result;
                            allProductsModels.clear();
                            productsModel = new Gson().fromJson(new Gson().toJson(res.body()), PathSkillsModel.class);
                            finalItem = productsModel;
                            lastHref = "";
                            mAdapter.setItems(finalItem, filterHref);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // The filter text is requested as an href.
                        return api.getNextHref(filter).execute();
                    }
                });
            }
        });
    }

    /**
     * Changes only the bottom paging spinner, and only while attached to an activity; exceptions,
     * for instance after the views are unbound, are printed.
     */
    public void showHideProgressBar(boolean show) {
        if (getActivity() != null)
            try {
                if (show) {
                    progressBarBottom.setVisibility(View.VISIBLE);
                } else {
                    progressBarBottom.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    /**
     * Requests the page named by the current model's nextHref and appends it to the list. The
     * index argument is not read.
     */
    public void loadMore(String index) {
        try {

            if (!thereIsRequestInBackground) {
                // The flag is set before any network work, so idle-scroll events that arrive while
                // a page is loading cannot start a second request. Every exit path clears it: this
                // branch, onError, onComplete, the backgroundTask catch and the outer catch.
                thereIsRequestInBackground = true;
                // The comparison ignores case and skips the request when nextHref names the page
                // already requested. Example: lastHref "a?page=2" and nextHref "A?PAGE=2" issue
                // nothing.
                if ((lastHref != null && lastHref.equalsIgnoreCase(productsModel.getPage().nextHref))) {
                    thereIsRequestInBackground = false;
                } else {
                    // Kept so that a non-200 reply can restore lastHref, and the same page is then
                    // requested again on the next idle scroll.
                    final String previousHref = lastHref;
                    lastHref = productsModel.getPage().nextHref;
                    Log.d("lastHref", ".." + lastHref);
                    showHideProgressBar(true);
                    BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                        @Override
                        public void onError(Exception e) {
                            thereIsRequestInBackground = false;
                            try {
                                //hide progress
                                e.printStackTrace();
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                Log.d("comp", "err");
                                showHideProgressBar(false);
                            } catch (Exception e1) {
                            }
                        }

                        @Override
                        public void onComplete(Object result) {

                            // A null result comes from backgroundTask catching a failed call; no
                            // items change, but the spinner and guard are still reset.
                            if (result != null) {
                                try {
                                    Response<PathSkillsModel> res = (Response<PathSkillsModel>) result;
                                    if (res.code() == 200) {

                                        // The Gson round trip gives a model separate from the
                                        // response body before it is merged by setProductsModel.
                                        PathSkillsModel model = new Gson().fromJson(new Gson().toJson(res.body()), PathSkillsModel.class);
                                        if (!productsModel.getItems().contains(model.getItems()))
                                            setProductsModel(model);
                                        if (productsModel != null)
                                            finalItem = productsModel;
                                        mAdapter.changeItems(allProductsModels);
                                    } else {
                                        lastHref = previousHref;
                                        // The error body is read as JSON, and its "message" field
                                        // is shown when present, otherwise a generic error;
                                        // parsing failures fall to the catch below.
                                        JSONObject errorObject = new JSONObject(res.errorBody().string());
                                        if (errorObject.has("message")) {
                                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), errorObject.getString("message"));
                                        } else {
                                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_occurred));
                                        }
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Runs for every completed request, success or not, so paging can
                            // resume.
                            showHideProgressBar(false);
                            thereIsRequestInBackground = false;
                        }

                        @Override
                        public Object backgroundTask() throws Exception {
                            try {
                                // Requests the href stored in lastHref; an exception clears the
                                // guard and returns null, which onComplete handles.
                                return api.getNextHref(lastHref).execute();
                            } catch (Exception e) {
                                thereIsRequestInBackground = false;
                                return null;

                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Clears the guard if anything above throws, for example when productsModel or its
            // page is null.
            thereIsRequestInBackground = false;
        }

    }
}
