/*
 * Shows a path's skills in a paged list and lets the user buy the product that contains it.
 * onCreateView reads the arguments bundle, and initialiseLayer either loads the product first
 * (getProduct, which then chains to getPath) or loads the path directly. getPath builds a fresh
 * PathInfoAdapter from each response and attaches purchase options taken from the loaded product.
 * Buying starts in setProduct, which posts a free receipt, starts in-app billing through Purchase,
 * or redirects; completeProduct posts the receipt and refreshes the store and skills screens.
 * Results from skill details, the store dialog and billing all return through onActivityResult,
 * and loadMore appends further pages one request at a time under the thereIsRequestInBackground
 * guard.
 */
package solderel.topya.Modules.player.path;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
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

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.Product.ProductsAvailableModelClass;
import solderel.topya.Model.Product.PurchaseOption;
import solderel.topya.Model.Product.PurchaseRef;
import solderel.topya.Model.PurchaseItem;
import solderel.topya.Model.ReceiptData;
import solderel.topya.Model.Skills.Player.PlayerSkillModel;
import solderel.topya.Model.path.PathSkillsItem;
import solderel.topya.Model.user.PlayerDetailsClass;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.player.InviteSponsorActivity;
import solderel.topya.Modules.player.skills.MySkillsFragment;
import solderel.topya.Modules.player.skills.SkillsShopFragment;
import solderel.topya.Modules.player.skills.skillsInfo.details.SkillIDetailsFragment;
import solderel.topya.Modules.store.Purchase;
import solderel.topya.Modules.store.StoreAllAvailableFragment;
import solderel.topya.Modules.store.StoreDialogActivity;
import solderel.topya.Modules.store.StoreFeaturedFragment;
import solderel.topya.Modules.store.StoreFragment;
import solderel.topya.Modules.store.StorePlayerPurchasedFragment;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.footerAdapter.TimeoutMessageType;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.listeners.FragmentCallback;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.listeners.ProductBuyClickListener;
import solderel.topya.listeners.PurchaseDone;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;
import solderel.topya.utils.ReceiptType;
import solderel.topya.utils.appboy.PushType;

/**
 * Implements the four listener interfaces so the adapter, the Purchase helper and child fragments
 * can all call back into this one instance.
 */
public class PathInfoFragment extends Fragment implements FragmentCallback, ProductBuyClickListener, PurchaseDone, LoadMoreItemsInTheList {

    /**
     * Holds the most recent instance from either newInstance overload; getInstance hands it to
     * other screens, so each call to newInstance replaces what they see.
     */
    private static PathInfoFragment fragment;
    private Unbinder unbinder;
    /**
     * Read in this file only by openSkillDetails, which forwards it to the skill details screen.
     */
    public boolean kidHasUnlimitedFreestyles = false;
    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;
    public HashMap<String, Bitmap> bmpImages = new HashMap<>();
    @BindView(R.id.mToolbar)
    public ToolbarModule mToolbar;
    /**
     * True for every role other than "Player" and "Sponsor"; getPath uses it to choose where
     * purchase options come from.
     */
    public boolean isItCoach = false;
    /**
     * Comes from the PURCHASED_SKILL argument; it suppresses the top banner in getPath and is
     * passed on to skill details.
     */
    public boolean alreadyPurchased = false;
    public String price = "FREE";
    @BindView(R.id.my_recycler_container_banner)
    public RelativeLayout containerBanner;
    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public boolean fromNotifications = false;
    /**
     * Billing helper created in onCreateView with this fragment as its PurchaseDone listener and
     * unbound in onDestroyView.
     */
    public Purchase purchase;
    public User userMain;
    /**
     * The option last passed to setProduct; completeProduct builds its POST URL from this value,
     * so setProduct must run before any purchase completes.
     */
    private PurchaseOption purchaseOption;
    private PathInfoAdapter mAdapter;
    /**
     * The arguments bundle, or an empty bundle when none was given, so lookups such as
     * getInt("REQUEST_CODE") return 0 instead of failing.
     */
    private Bundle args;
    /**
     * Path of the first item in the loaded product; when set, getPath requests its href instead of
     * selectedPathHref and borrows its line items if the response has none.
     */
    PathSkillsItem selectedPath;
    String selectedPathHref;
    /**
     * Full href of a skill to open once the path loads; openSkillDetails clears it after use so a
     * reload does not open it again.
     */
    String selectedSkillHref;
    /**
     * Created in onCreateView; onDestroyView unregisters it inside a try, so a receiver that was
     * never registered only prints the exception.
     */
    private Receiver myReceiver;
    private boolean isFromStore = false;
    AlertDialog alertDialog;
    /**
     * Player the screen is shown for, from EXTRA_KID; a broadcast can replace it, and
     * openSkillDetails forwards it.
     */
    PlayerDetailsClass kid;
    /**
     * Set by the two-argument newInstance for this instance; the one-argument overload leaves it
     * null.
     */
    private FragmentCallback fragmentCallback;
    /**
     * Modal, non-cancelable spinner shown while a free product is posted or a billing purchase is
     * consumed, and closed by the completeProduct callbacks or a failed purchaseCompleted.
     */
    private ProgressDialog progress;
    /**
     * Shared worker for getPath and loadMore; getPath aborts any running task before starting its
     * own, and the aborted task reports through onError.
     */
    private BackgroundWorker bgWorker;
    /**
     * The EXTRA_PRODUCT argument; a non-empty value makes initialiseLayer and the 1000/9000 result
     * load the product before the path.
     */
    private String mainProductHref = "";
    public String lastHref;
    private RestApi api;
    /**
     * Product loaded by getProduct; it stays null on the path-only route, in which case getPath
     * sets no purchase options, product id or banner.
     */
    private ProductsAvailableModelClass selectedProduct;
    private String lastItemClicked = "";
    /**
     * Read once in onCreateView; most checks compare it case-sensitively, while setProduct and
     * openSkillDetails ignore case.
     */
    private String role;
    /**
     * After a player's purchase, true replaces the screen with StoreFragment and false pops this
     * screen and notifies fragmentCallback.
     */
    private boolean isFromBundle;

    /**
     * Overwrites the shared static instance as well as returning the new fragment.
     */
    public static PathInfoFragment newInstance(Bundle args) {
        fragment = new PathInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the one-argument overload, and also stores the callback that later receives this
     * screen's results.
     */
    public static PathInfoFragment newInstance(Bundle args, FragmentCallback callback) {
        fragment = new PathInfoFragment();
        fragment.setArguments(args);
        fragment.fragmentCallback = callback;
        return fragment;
    }

    /**
     * Returns null until either newInstance has run once.
     */
    public static PathInfoFragment getInstance() {
        return fragment;
    }

    /**
     * Keeps loadMore to one page request at a time; cleared by getPath, onDestroyView, the retry
     * button and any non-null page response.
     */
    private boolean thereIsRequestInBackground = false;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bgWorker != null)
            bgWorker.abort();
        thereIsRequestInBackground = false;
        try {
            if (myReceiver != null)
                getActivity().unregisterReceiver(myReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (purchase != null)
            purchase.unBind(getActivity());
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        // Reloads the user from preferences so values saved while this screen was paused are used
        // by later purchase checks.
        super.onResume();
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = inflater.inflate(R.layout.path_info_activity, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
        mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.SIMPLE);
        // Role string that drives coach detection, bottom navigation, purchase flow and navigation
        // after a purchase.
        role = PreferencesManager.getInstance(getActivity()).getUserRole();
        alertDialog = new AlertDialog.Builder(getActivity()).create();

        myReceiver = new Receiver();

        // Example: "Coach" gives true, while "Sponsor" or "Player" gives false.
        isItCoach = !(role.equals("Player") || role.equals("Sponsor"));
        // Configured without a title and with a transparent background; each caller calls
        // setContentView with R.layout.progress right after show.
        progress = new ProgressDialog(getActivity());
        progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        progress.getWindow().requestFeature(Window.FEATURE_PROGRESS);
        progress.getWindow().requestFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progress.setCancelable(false);
        purchase = new Purchase(getActivity(), this);

        api = new RestApi(getActivity());
        // Uses an empty message, matching the empty message passed to the static
        // BackgroundWorker.run calls.
        bgWorker = new BackgroundWorker(getContext(), "");

        args = getArguments() != null ? getArguments() : new Bundle();
        // Missing keys fall back to false or null, so an empty bundle opens a not-purchased,
        // non-store screen with no kid.
        alreadyPurchased = args.getBoolean("PURCHASED_SKILL", false);
        isFromStore = args.getBoolean("store", false);
        kid = (PlayerDetailsClass) args.getSerializable("EXTRA_KID");
        isFromBundle = args.getBoolean("fromBundle", false);

        // Highlights the kids tab when a sponsor opens the screen for a kid, and the skills tab
        // otherwise.
        BaseFragmentUtil.updateBottomNavigation(getActivity(), this,
                args.containsKey("EXTRA_KID") && role.equals("Sponsor") ? R.id.navigation_kids : R.id.navigation_skills);
        fromNotifications = args.getBoolean("from_Notification", false);

        containerBanner.setVisibility(View.VISIBLE);
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        mRecyclerView.setLayoutManager(mLayoutManager);

        // The swipe spinner is hidden at once because getPath shows mProgressBar instead; only the
        // path is reloaded, not the product.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(false);
                getPath();
            }
        });
        initialiseLayer();
        return rootView;
    }

    @Override
    public void purchaseCompleted(boolean success, ReceiptData receiptData) {
        if (success) {
            completeProduct(receiptData);
        } else
            progress.cancel();
    }

    @Override
    public void skuDetails(ArrayList<PurchaseOption> purchaseOptions) {
        if (mAdapter != null)
            mAdapter.setPurchaseOptions(purchaseOptions);
    }

    @Override
    public void setProduct(ProductsAvailableModelClass product, final PurchaseOption purchaseOption, boolean forMe) {
        this.purchaseOption = purchaseOption;
        MyGlobalFunctions.getUserDetailRunnable(getActivity(), new Runnable() {
            @Override
            public void run() {
                //Get User object from the Preferences Manager
                userMain = PreferencesManager.getInstance(getActivity()).getUser();
                // A player with a price of 0 completes directly with an empty receipt; a player
                // allowed to purchase starts billing; a player without an active sponsor is sent
                // to invite one; any other player sees the permission alert.
                if (role.equalsIgnoreCase("Player")) {
                    if (purchaseOption.getPrice() == 0) {
                        if (progress != null && !progress.isShowing()) {
                            progress.show();
                            progress.setContentView(R.layout.progress);
                        }
                        completeProduct(new ReceiptData());
                    } else if (userMain.getPlayerDetail().isCanPurchaseSkills()) {
                        // Billing result arrives in onActivityResult under request code 1001.
                        purchase.buyProduct(purchaseOption.getSku());
                    } else {
                        if (!userMain.getPlayerDetail().isSponsorActive()) {
                            startActivity(new Intent(getActivity(), InviteSponsorActivity.class));
                        } else {
                            alertDialog.setTitle("Error");
                            alertDialog.setMessage("Your parent has turned off permission for you to Purchase from the Store");
                            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        }
                    }
                } else {
                    // Other roles finish in StoreDialogActivity, which gets selectedProduct (not
                    // the product argument) under the "mainProductHref" key and answers on request
                    // code 1002.
                    Intent intent = new Intent(getActivity(), StoreDialogActivity.class);
                    intent.putExtra("mainProductHref", selectedProduct);
                    startActivityForResult(intent, 1002);
                }
            }
        });
    }

    /**
     * Posts the receipt and maps the status code: 400 shows the server's message field, 201 or 204
     * count as success, and anything else shows the generic error. Example: a 201 for a player
     * with isFromBundle false pops this screen and sends RESULT_OK with the REQUEST_CODE argument
     * to fragmentCallback.
     */
    public void completeProduct(final ReceiptData receiptData) {
        BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
            @Override
            public void onError(Exception ex) {
                try {
                    // Closes the spinner before showing the error so the dialog is not hidden
                    // behind it; a failure here is only printed.
                    progress.cancel();
                    ex.printStackTrace();
                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "" + ex.getMessage());
                } catch (Exception e) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onComplete(Object result) {
                try {
                    if (progress != null)
                        progress.cancel();
                    Response<PathSkillsItem> response = (Response<PathSkillsItem>) result;
                    if (response.code() == 400) {
                        // A body that is not JSON throws here and lands in the outer catch, which
                        // shows the generic error.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        if (jObjError.has("message"))
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jObjError.getString("message"));
                        else
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                    } else if (response.code() == 201 || response.code() == 204) {
                        // Both screen families are reloaded before navigating so they already show
                        // the new purchase.
                        refreshSkills();
                        refreshStore();
                        Toast.makeText(getActivity(), "Download complete.", Toast.LENGTH_SHORT).show();
                        // Only players leave this screen after a purchase; other roles stay where
                        // they are.
                        if (role.equals("Player")) {
                            if (isFromBundle) {
                                Bundle bundle = new Bundle();
                                // This branch runs only for players, so EXTRA_PURCHASED_STORE is
                                // true here.
                                bundle.putBoolean("EXTRA_PURCHASED_STORE", role.equals("Player"));
                                bundle.putBoolean("BUNDLE_BOUGHT", true);
                                BaseFragmentUtil.replaceFragment(R.id.container, getActivity().getSupportFragmentManager(), StoreFragment.newInstance(bundle), false);
                            } else {
                                // This screen is popped first so the caller is back on top when it
                                // receives the result.
                                getActivity().getSupportFragmentManager().popBackStackImmediate();
                                if (fragmentCallback != null)
                                    fragmentCallback.onDataSent(args.getInt("REQUEST_CODE"), Activity.RESULT_OK, null);
                            }
                        }
                    } else {
                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                    }
                } catch (Exception ex) {
                    // The activity may be gone by the time the response arrives, in which case no
                    // dialog is shown.
                    if (getActivity() != null)
                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                    ex.printStackTrace();
                }
            }

            @Override
            public Object backgroundTask() throws Exception {
                // Appends ReceiptType.GooglePlay to the option's purchase href; for a free product
                // the body is an empty ReceiptData.
                return api.postProduct(purchaseOption.getPurchaseHref() + ReceiptType.GooglePlay, receiptData).execute();
            }
        });
    }

    /**
     * Asks each store list instance that currently exists, found through its static getInstance,
     * to reload; absent ones are skipped.
     */
    private void refreshStore() {
        if (StoreAllAvailableFragment.getInstance() != null)
            StoreAllAvailableFragment.getInstance().refreshRecyclerView();
        if (StorePlayerPurchasedFragment.getInstance() != null)
            StorePlayerPurchasedFragment.getInstance().refreshRecyclerView("");
        if (StoreFeaturedFragment.getInstance() != null) StoreFeaturedFragment.getInstance().refreshRecyclerView();
    }

    /**
     * Same pattern as refreshStore, for the skills shop and the player's own skills list.
     */
    private void refreshSkills() {
        if (SkillsShopFragment.getInstance() != null)
            SkillsShopFragment.getInstance().refreshRecyclerView();
        if (MySkillsFragment.getInstance() != null)
            MySkillsFragment.getInstance().refreshRecyclerView();
    }

    @Override
    public void onDataSent(int requestCodeFromFragment, int resultCodeFromFragment, Intent data) {
        Log.d("onDataSent", "SkillInfo Fragment");
        onActivityResult(requestCodeFromFragment, resultCodeFromFragment, data);
    }

    /**
     * Rebuilds the screen when a broadcast arrives, ignoring further broadcasts for 1500 ms after
     * each accepted one.
     */
    private class Receiver extends BroadcastReceiver {

        /**
         * Closed on each accepted broadcast and reopened by the delayed Runnable.
         */
        private boolean canCallRefreshActivity = true;

        @Override
        public void onReceive(final Context context, Intent intent) {
            if (canCallRefreshActivity) {
                canCallRefreshActivity = false;
                // A missing "store" extra gives false and a missing EXTRA_KID gives a null kid,
                // replacing whatever was there.
                isFromStore = intent.getBooleanExtra("store", false);
                kid = (PlayerDetailsClass) intent.getSerializableExtra("EXTRA_KID");
                // The path and product hrefs are still read from args, not from the broadcast.
                initialiseLayer();
                // Example: broadcasts at 0 ms and 1000 ms cause one reload, while a third at 1600
                // ms causes another.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        canCallRefreshActivity = true;
                    }
                }, 1500);
            }
        }
    }

    /**
     * Chooses the load route from args and installs a placeholder adapter with a null path, with
     * the spinner showing, until getPath's response replaces it.
     */
    private void initialiseLayer() {
        selectedPathHref = args.getString("EXTRA_PATH_HREF");
        // A path href that points to a skill opens that skill once the path is loaded
        if (selectedPathHref != null && !selectedPathHref.isEmpty() && selectedPathHref.contains(PushType.Skills.name() + "/")) {
            try {
                selectedSkillHref = selectedPathHref;
                // Example: "p/Skills/s" keeps the full string as selectedSkillHref and requests
                // the path at "p/".
                selectedPathHref = selectedPathHref.split(PushType.Skills.name() + "/")[0];
            } catch (Exception ex) {

            }
        }
        mainProductHref = args.getString("EXTRA_PRODUCT");
        containerBanner.setVisibility(View.GONE);
        // A product href loads the product first, and getProduct then calls getPath; without one
        // the path is fetched directly.
        if (mainProductHref != null && !mainProductHref.isEmpty()) {
            getProduct();
        } else
            getPath();
        mAdapter = new PathInfoAdapter(getActivity(), null, this);
        mAdapter.setOnItemBuyClickListener(this);
        mProgressBar.setVisibility(View.VISIBLE);
        mRecyclerView.setAdapter(mAdapter);
        // Sets the buy listener again on the same adapter; getPath repeats this on each adapter it
        // creates.
        mAdapter.setOnItemBuyClickListener(this);
    }

    /**
     * Fetches the product, requests its store prices, takes the path of its first item, and only
     * then calls getPath. It uses the static BackgroundWorker.run rather than bgWorker, so
     * getPath's abort does not cancel it.
     */
    public void getProduct() {
        api = new RestApi(getActivity());
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception ex) {
                        try {
                            ex.printStackTrace();
                            // Resets both spinners so a failed pull-to-refresh or first load does
                            // not keep spinning behind the dialog.
                            mSwipeRefreshLayout.setRefreshing(false);
                            if (mProgressBar != null)
                                mProgressBar.setVisibility(View.GONE);
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "" + ex.getMessage());
                        } catch (Exception e) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        if (getActivity() != null) {
                            try {
                                Response<ProductsAvailableModelClass> response = (Response<ProductsAvailableModelClass>) result;

                                // Round-trips the body through Gson to get a separate
                                // ProductsAvailableModelClass instance.
                                selectedProduct = new Gson().fromJson(new Gson().toJson(response.body()), ProductsAvailableModelClass.class);
                                // Prices come back asynchronously through skuDetails.
                                purchase.skuDetail(selectedProduct, null, false);
                                // An empty item list throws here; the catch then hides the spinner
                                // and shows the generic error, and getPath is not called.
                                if (selectedProduct.products != null)
                                    selectedPath = selectedProduct.products.getItems().get(0).getPath();
                                getPath();
                                mSwipeRefreshLayout.setRefreshing(false);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                if (mProgressBar != null)
                                    mProgressBar.setVisibility(View.GONE);
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                            }
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getNextHref(mainProductHref).execute();
                    }
                });
            }
        }, false);
    }

    /**
     * Clears the list, aborts any running bgWorker task, shows the spinner and resets the paging
     * guard, then fetches the path with bgWorker.
     */
    private void getPath() {
        if (mAdapter != null)
            mAdapter.clearItems();
        if (bgWorker != null)
            bgWorker.abort();
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.VISIBLE);
        thereIsRequestInBackground = false;
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                bgWorker.run(new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception ex) {
                        try {
                            // Calls to bgWorker.abort() surface here as an exception whose message
                            // contains "interrupted"; those are dropped silently. A null message
                            // is shown like any other error.
                            if (ex.getMessage() == null || !ex.getMessage().contains("interrupted")) {
                                ex.printStackTrace();
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "" + ex.getMessage());
                                if (mProgressBar != null)
                                    mProgressBar.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        if (getActivity() != null) {
                            try {
                                Response<PathSkillsItem> response = (Response<PathSkillsItem>) result;

                                // Copies the body through Gson; a null body produces a null path,
                                // and the catch below swallows the resulting failure.
                                PathSkillsItem selectedPathToShow = new Gson().fromJson(new Gson().toJson(response.body()), PathSkillsItem.class);
                                try {
                                    // Falls back to the product path's line items; when
                                    // selectedPath is null the exception is swallowed and the path
                                    // is shown as received.
                                    if (selectedPathToShow.getLineItems() == null) {
                                        selectedPathToShow.setLineItems(selectedPath.getLineItems());
                                    }
                                } catch (Exception ex) {

                                }
                                // A new adapter on every response, so options delivered earlier
                                // through skuDetails are not kept; the block below sets them
                                // again.
                                mAdapter = new PathInfoAdapter(getActivity(), selectedPathToShow, PathInfoFragment.this);
                                mAdapter.setOnItemBuyClickListener(PathInfoFragment.this);


                                if (selectedProduct != null) {
                                    ArrayList<PurchaseOption> purchaseOptionsList = new ArrayList<>();
                                    // Non-coaches with forUsers get the first entry's purchase
                                    // options; otherwise a single option is used, either
                                    // lowestPurchaseOption or, when that is null, one built from
                                    // the product by morph.
                                    if (!isItCoach && selectedProduct.forUsers != null)
                                        purchaseOptionsList = ((PurchaseRef) selectedProduct.forUsers.getItems().get(0)).getPurchaseOptions().getItems();
                                    else {
                                        if (selectedProduct.lowestPurchaseOption == null) {
                                            PurchaseOption purchaseOption = new PurchaseOption();
                                            purchaseOption.morph(selectedProduct);
                                            purchaseOptionsList.add(purchaseOption);
                                        } else
                                            purchaseOptionsList.add(selectedProduct.lowestPurchaseOption);
                                    }
                                    mAdapter.setPurchaseOptions(purchaseOptionsList);
                                }
                                if (selectedProduct != null)
                                    mAdapter.setProductHrefId(selectedProduct.getHrefId());
                                if (selectedPathToShow != null)
                                    mAdapter.setPath(selectedPathToShow);
                                // The banner appears only when the screen was opened by product
                                // rather than by path href and nothing is purchased yet.
                                if (selectedProduct != null && selectedPathHref == null && !alreadyPurchased)
                                    mAdapter.setBannerOnTop(selectedProduct.getHrefId());
                                if (selectedSkillHref != null && !selectedSkillHref.isEmpty()) {
                                    // Position -1 means no list item is attached; the skill is
                                    // identified only by selectedSkillHref.
                                    openSkillDetails(-1);
                                }
                                mRecyclerView.setAdapter(mAdapter);

                                // Row 0 is not a skill, so taps there are ignored;
                                // openSkillDetails maps row n to item n-1.
                                mAdapter.SetOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        if (position != 0) {
                                            openSkillDetails(position);
                                        }
                                    }
                                });

                                mToolbar.setTitle(selectedPathToShow.getName());
                                if (mProgressBar != null)
                                    mProgressBar.setVisibility(View.GONE);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // The product's path takes precedence over the EXTRA_PATH_HREF argument.
                        if (selectedPath != null) {
                            return api.getNextHref(selectedPath.getHref()).execute();
                        } else
                            return api.getNextHref(selectedPathHref).execute();
                    }
                });
            }
        }, false);
    }

    /**
     * Builds the arguments for skill details with REQUEST_CODE 1000 so its result returns through
     * onDataSent into the 1000 branches of onActivityResult. Coaches get the details added on top
     * of this screen; other roles replace it, and the replacement is added to the back stack.
     */
    private void openSkillDetails(int position) {
        Bundle b = new Bundle();
        b.putBoolean("PURCHASED_SKILL", alreadyPurchased);
        b.putBoolean("kidHasUnlimitedFreestyles", kidHasUnlimitedFreestyles);
        b.putBoolean("store", isFromStore);
        b.putInt("skill_position", position);
        if (selectedSkillHref != null && !selectedSkillHref.isEmpty()) {
            b.putString("EXTRA_SKILL_HREF", selectedSkillHref);
            // Cleared so the deep-linked skill opens only once.
            selectedSkillHref = null;
        }
        if(selectedProduct != null)
            b.putString("EXTRA_PRODUCT", selectedProduct.href);
        // Example: position 3 sends getItem(2); if that lookup fails, an empty PlayerSkillModel is
        // sent instead.
        if (position > 0)
            try {
                b.putSerializable("item", ((PathInfoAdapter) mRecyclerView.getAdapter()).getItem(position - 1));
            } catch (Exception e) {
                b.putSerializable("item", new PlayerSkillModel());
            }
        b.putSerializable("EXTRA_KID", kid);
        b.putInt("REQUEST_CODE", 1000);
        if (role.equalsIgnoreCase("Coach"))
            BaseFragmentUtil.addFragment(R.id.container, getActivity().getSupportFragmentManager(), SkillIDetailsFragment.newInstance(b, this));
        else
            BaseFragmentUtil.replaceFragment(R.id.container, getActivity().getSupportFragmentManager(), SkillIDetailsFragment.newInstance(b, this), true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("onActivityRes", "Skill Info Fragment "+requestCode +"   "+resultCode);
        // Result 9000 from skill details reloads along the same route as initialiseLayer and tells
        // the caller 3000.
        if (requestCode == 1000 && resultCode == 9000) {
            if (mainProductHref != null && !mainProductHref.isEmpty()) {
                getProduct();
            } else
                getPath();
            if(fragmentCallback != null) {
                fragmentCallback.onDataSent(args.getInt("REQUEST_CODE"), 3000, null);
            }
        } else if (requestCode == 1000 && data != null && data.hasExtra("SELECTED_PRODUCT_EXTRA") && role.equals("Player")) {
            refreshStore();
            refreshSkills();
            if (isFromBundle) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("EXTRA_PURCHASED_STORE", role.equals("Player"));
                bundle.putBoolean("BUNDLE_BOUGHT", true);
                BaseFragmentUtil.replaceFragment(R.id.container, getActivity().getSupportFragmentManager(), StoreFragment.newInstance(bundle), false);
            } else {
                getActivity().getSupportFragmentManager().popBackStackImmediate();
                if (fragmentCallback != null) {
                    fragmentCallback.onDataSent(args.getInt("REQUEST_CODE"), Activity.RESULT_OK, null);
                }
            }
        } else if (requestCode == 1000) {
            getPath();
        } else if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                // This local variable shadows the purchase field, which is why the field is
                // reached as this.purchase below.
                String purchase = data.getStringExtra("INAPP_PURCHASE_DATA");
                String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
                // Gson returns null for a null string, which leads to the "Something went wrong"
                // message.
                PurchaseItem purchaseItem = new Gson().fromJson(purchase, PurchaseItem.class);
                if (purchaseItem != null) {
                    // State 0 consumes the purchase, and Purchase then reports through
                    // purchaseCompleted, which posts the receipt; states 1 and 2 only show a
                    // toast.
                    if (purchaseItem.getPurchaseState() == 0) {
                        progress.show();
                        progress.setContentView(R.layout.progress);
                        ReceiptData receiptData = new ReceiptData();
                        receiptData.setDataSignature(signature);
                        receiptData.setPurchaseData(purchase);
                        this.purchase.consumeProduct(purchaseItem, receiptData);
                    } else if (purchaseItem.getPurchaseState() == 1) {//Purchase canceled
                        Toast.makeText(getActivity(), "Canceled", Toast.LENGTH_LONG).show();
                    } else if (purchaseItem.getPurchaseState() == 2) {
                        Toast.makeText(getActivity(), "Refunded", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Something went wrong...", Toast.LENGTH_LONG).show();
                }
            }
        } else if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            // Non-players forward the dialog's lastItemclicked value to the caller; players pop
            // and report RESULT_OK with no data.
            if (!role.equals("Player")) {
                Intent intent = new Intent();
                lastItemClicked = data.getStringExtra("lastItemclicked");
                intent.putExtra("lastItemclicked", lastItemClicked);
                getActivity().getSupportFragmentManager().popBackStackImmediate();
                if (fragmentCallback != null) {
                    fragmentCallback.onDataSent(args.getInt("REQUEST_CODE"), Activity.RESULT_OK, intent);
                }
            } else {
                getActivity().getSupportFragmentManager().popBackStackImmediate();
                if (fragmentCallback != null) {
                    fragmentCallback.onDataSent(args.getInt("REQUEST_CODE"), Activity.RESULT_OK, null);
                }
            }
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
                    public void onError(Exception ex) {
                        try {
                            ex.printStackTrace();
                            // Replaces the footer with a timeout message whose retry clears the
                            // guard and asks for the same href again.
                            mAdapter.showMessage(TimeoutMessageType.TIMEOUT, nextHref, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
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
                                Response<PathSkillsItem.SkillsObject> response = (Response<PathSkillsItem.SkillsObject>) result;

                                // Only 200 appends items; any other status reads the server's
                                // message field, and a non-JSON body falls to the catch with the
                                // footer still loading.
                                if (response.code() == 200) {
                                    PathSkillsItem.SkillsObject skillsObject = new Gson().fromJson(new Gson().toJson(response.body()), PathSkillsItem.SkillsObject.class);
                                    mAdapter.addItems(skillsObject);
                                } else {
                                    JSONObject jObjError = new JSONObject(response.errorBody().string());
                                    if (jObjError.has("message"))
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jObjError.getString("message"));
                                    else
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                }
                                mAdapter.showLoading(false);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // Cleared after any non-null result, including error statuses, so the
                            // next scroll can request again.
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
