/*
 * Shows one product bundle, fetched from the href passed as "EXTRA_PRODUCT", as a paged list in
 * ProductBundleAdapter, and runs the buy flow for it. onCreateView reads the arguments and builds
 * the dialogs, the Purchase helper and RestApi. It then calls initialiseLayout, which calls
 * getBundle; getBundle fetches the bundle in the background, stores it in selectedBundle and has
 * populateAdapter build the list and its purchase options. A buy click reaches setProduct, which
 * for a Player either claims a free product, starts billing, or sends the user to sponsor or
 * permission handling, and for other roles opens StoreDialogActivity. Billing results come back
 * through onActivityResult and purchaseCompleted into completeProduct, which posts the receipt and
 * then closes the screen or reloads it. Results from child screens arrive through onDataSent,
 * which hands them to onActivityResult so that one handler serves every caller.
 */
package solderel.topya.Modules.store.bundle;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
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
import java.util.List;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.MyProductModel;
import solderel.topya.Model.Product.ProductsAvailableModelClass;
import solderel.topya.Model.Product.PurchaseOption;
import solderel.topya.Model.Product.PurchaseRef;
import solderel.topya.Model.Product.SeparateAvailability;
import solderel.topya.Model.ProductObject;
import solderel.topya.Model.PurchaseItem;
import solderel.topya.Model.ReceiptData;
import solderel.topya.Model.user.PlayerDetailsClass;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.player.InviteSponsorActivity;
import solderel.topya.Modules.player.path.PathInfoFragment;
import solderel.topya.Modules.store.Purchase;
import solderel.topya.Modules.store.StoreDialogActivity;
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

public class ProductBundleFragment extends Fragment implements FragmentCallback, ProductBuyClickListener, PurchaseDone, LoadMoreItemsInTheList {
    /**
     * Set by both newInstance overloads, so getInstance returns the most recently created
     * instance, which need not be the one on screen.
     */
    private static ProductBundleFragment fragment;
    /**
     * This instance's callback. newInstance(Bundle) without a callback leaves it null.
     */
    private FragmentCallback fragmentCallback;
    /**
     * Result code that onActivityResult handles for request 1002: it pops the back stack and
     * forwards the request code to fragmentCallback as the result.
     */
    public static int RESULT_FINISH = 100;
    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;

    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;

    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.toolbar_actionbar)
    public ToolbarModule mToolbar;

    /**
     * Href of the bundle, read from "EXTRA_PRODUCT" in initialiseLayout; getBundle fetches it, and
     * pull-to-refresh skips the fetch when it is null or empty.
     */
    public String product;
    /**
     * Non-cancelable dialog shown while a free claim or a billed receipt is posted; only code
     * closes it, in completeProduct's callbacks or when purchaseCompleted reports failure.
     */
    private ProgressDialog progress;

    private String role;
    public User userMain;
    private RestApi api;
    private Bundle args;
    private View rootView;
    private Purchase purchase;
    private AlertDialog alertDialog;
    /**
     * Set by setProduct and read later: completeProduct takes the purchase href from
     * purchaseOption, and request 1003 replays setProduct with both values.
     */
    private ProductsAvailableModelClass selectedProduct;
    private PurchaseOption purchaseOption;
    private Unbinder unbinder;
    private ProductBundleAdapter mAdapter;
    @BindView(R.id.progressBarBottom)
    public ProgressBar progressBar;

    public HashMap<String, Bitmap> bmpImages = new HashMap<>();
    /**
     * Replaced by each successful getBundle response; populateAdapter reads its forUsers and
     * lowestPurchaseOption to build the option list.
     */
    ProductsAvailableModelClass selectedBundle = new ProductsAvailableModelClass();
    public String lastHref;
    /**
     * Comes from the "PURCHASED_SKILL" argument; while it is true, item clicks in the list are
     * ignored.
     */
    public boolean alreadyPurchased = false;
    private boolean kidHasUnlimitedFreestyles = false;
    PlayerDetailsClass kid;
    /**
     * Lets only one page request run at a time in loadMore; getBundle, a successful page, or a
     * click on the retry message clears it.
     */
    private boolean thereIsRequestInBackground = false;
    /**
     * Becomes true once request 1002 returns RESULT_OK; after that, a Sponsor reload whose bundle
     * lists no users closes this screen.
     */
    private boolean checkForKids = false;

    /**
     * The callback given here receives this fragment's results through onDataSent, with the
     * "REQUEST_CODE" argument as the request code.
     */
    public static ProductBundleFragment newInstance(Bundle bundle, FragmentCallback fc) {
        fragment = new ProductBundleFragment();
        fragment.setArguments(bundle);
        fragment.fragmentCallback = fc;
        return fragment;
    }

    public static ProductBundleFragment getInstance() {
        return fragment;
    }

    public static ProductBundleFragment newInstance(Bundle bundle) {
        fragment = new ProductBundleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (purchase != null)
            purchase.unBind(getActivity());
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = inflater.inflate(R.layout.global_recycler_view_whit_toolbar, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        userMain = PreferencesManager.getInstance(getActivity()).getUser();
        mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.SIMPLE);
        BaseFragmentUtil.updateBottomNavigation(getActivity(), this, R.id.navigation_skills);

        progress = new ProgressDialog(getActivity());
        // Window features are requested before the dialog has content; its layout is only set
        // after show, with setContentView(R.layout.progress).
        progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        progress.getWindow().requestFeature(Window.FEATURE_PROGRESS);
        progress.getWindow().requestFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The user cannot dismiss this dialog while a receipt is being posted; it closes only from
        // code.
        progress.setCancelable(false);
        alertDialog = new AlertDialog.Builder(getActivity()).create();
        role = PreferencesManager.getInstance(getActivity()).getUserRole();

        // Passing this fragment as the listener routes purchaseCompleted and skuDetails back here.
        purchase = new Purchase(getActivity(), this);
        api = new RestApi(getActivity());
        // A missing argument bundle becomes an empty one, so later getBoolean, getString and
        // getInt calls fall back to their defaults instead of needing null checks.
        args = getArguments() != null ? getArguments() : new Bundle();

        alreadyPurchased = args.getBoolean("PURCHASED_SKILL", false);
        kidHasUnlimitedFreestyles = args.getBoolean("kidHasUnlimitedFreestyles", false);
        // kid is null when "EXTRA_KID" was not supplied.
        kid = (PlayerDetailsClass) args.getSerializable("EXTRA_KID");
        initialiseLayout(null, "");

        return rootView;
    }


    /**
     * Neither parameter is read; the method reads the product href from args, wires
     * pull-to-refresh and starts the first fetch.
     */
    private void initialiseLayout(ProductsAvailableModelClass products, String selectedHref) {
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        product = args.getString("EXTRA_PRODUCT");

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner stops at once; mProgressBar shows the reload progress
                // instead.
                mSwipeRefreshLayout.setRefreshing(false);
                if (product != null && !product.isEmpty())
                    getBundle();
            }
        });

        getBundle();

    }

    /**
     * The old adapter is detached before the fetch, so page responses it requested fail the
     * identity check in loadMore and are dropped; clearing the flag lets paging start fresh.
     */
    private void getBundle() {
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter = null;
            mRecyclerView.setAdapter(null);
        }
        thereIsRequestInBackground = false;
        mProgressBar.setVisibility(View.VISIBLE);

        api = new RestApi(getActivity());
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getNextHref(product).execute();
                    }

                    @Override
                    public void onComplete(Object obj) {
                        // The fragment may have been detached while the request ran; returning
                        // avoids calling into a null activity.
                        if (getActivity() == null) {
                            return;
                        }
                        Response response = (Response) obj;
                        try {
                            // 200, 201 and 204 all count as success; the body is converted back
                            // through Gson JSON so the untyped Retrofit body becomes a
                            // ProductsAvailableModelClass.
                            if (response.code() == 200 || response.code() == 201 || response.code() == 204) {
                                Gson mapper = new Gson();
                                selectedBundle = mapper.fromJson(mapper.toJson(response.body()), ProductsAvailableModelClass.class);
                                if (mToolbar != null) {
                                    mToolbar.setTitle(selectedBundle.name);
                                }
                                // For a Sponsor after a store result, a bundle with no listed
                                // users closes this screen and reports Activity.RESULT_OK (-1) to
                                // the caller under its REQUEST_CODE.
                                if (role.equalsIgnoreCase("Sponsor") && checkForKids) {
                                    List<?> users = new ArrayList<>();
                                    if (selectedBundle != null && selectedBundle.forUsers != null && selectedBundle.forUsers.getItems() != null) {
                                        users = selectedBundle.forUsers.getItems();
                                    }
                                    if (users.size() == 0) {
                                        getActivity().getSupportFragmentManager().popBackStackImmediate();
                                        if (fragmentCallback != null)
                                            fragmentCallback.onDataSent(args.getInt("REQUEST_CODE"), -1, null);
                                    }
                                }
                                populateAdapter();
                            } else if (response.code() == 400) {
                                JSONObject errorObject = new JSONObject(response.errorBody().string());
                                if (errorObject.has("message")) {

                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), errorObject.getString("message"));

                                } else {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                }

                            }
                            if (mProgressBar != null) {
                                mProgressBar.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            // Any exception while parsing the response, including the error body,
                            // ends here with the generic error text.
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Exception err) {
                        try {
                            err.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "" + err.getMessage());
                            mSwipeRefreshLayout.setRefreshing(false);
                            mProgressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                            err.printStackTrace();
                        }
                    }
                });
            }
        }, false);
    }

    /**
     * Builds the adapter for selectedBundle and picks its purchase options by role. A Coach gets
     * one option: lowestPurchaseOption, or, when that is null, a new PurchaseOption filled by
     * morph from the bundle itself. Any other role gets every option of the first forUsers entry.
     * The outer catch logs any exception raised while doing this.
     */
    private void populateAdapter() {
        try {
            mAdapter = new ProductBundleAdapter(getActivity(), selectedBundle, kidHasUnlimitedFreestyles, this);
            mAdapter.setOnItemBuyClickListener(this);
            if (selectedBundle != null) {
                ArrayList<PurchaseOption> skus = new ArrayList<>();
                if (role.equalsIgnoreCase("Coach")) {
                    if (selectedBundle.lowestPurchaseOption == null) {
                        PurchaseOption purchaseOptions = new PurchaseOption();
                        purchaseOptions.morph(selectedBundle);
                        skus.add(purchaseOptions);
                    } else {
                        skus.add(selectedBundle.lowestPurchaseOption);
                    }
                } else {
                    skus = ((PurchaseRef) selectedBundle.forUsers.getItems().get(0)).getPurchaseOptions().getItems();
                }

                mAdapter.setPurchaseOptions(skus);
            }
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.SetOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Position 0 is never opened, and no position is opened when the bundle was
                    // already purchased.
                    if (alreadyPurchased || position < 1) {
                        return;
                    }
                    try {
                        final ProductObject product = mAdapter.getSelectedProduct(position);
                        // Only items whose separate availability is null or Available open the
                        // path screen.
                        if (product.getSeparateAvailability() == null || product.getSeparateAvailability() == SeparateAvailability.Available) {
                            Bundle args = new Bundle();
                            if (product.getSeparateAvailability() == SeparateAvailability.NotAvailable) {
                                args.putBoolean("PURCHASED_SKILL", true);
                            }
                            // The item's separate product href wins over its own href when one is
                            // set.
                            args.putString("EXTRA_PRODUCT", product.getSeparateProductHref() != null ? product.getSeparateProductHref() : product.getHref());
                            args.putString("EXTRA_PATH_HREF", product.getPath().getHref());
                            args.putBoolean("fromBundle", true);
                            args.putBoolean("store", true);
                            args.putInt("info", 1);
                            // PathInfoFragment gets this fragment as its callback, so its result
                            // returns through onDataSent into the 1002 branch of onActivityResult.
                            args.putInt("REQUEST_CODE", 1002);
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, PathInfoFragment.newInstance(args, ProductBundleFragment.this));

                        }

                    } catch (Exception e) {

                    }

                }
            });
            // SKU details requested here come back in skuDetails, which replaces the options set
            // above.
            purchase.skuDetail(selectedBundle, null, false);
            mProgressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the receipt to the selected option's purchase href with the ReceiptType.GooglePlay
     * suffix; purchaseOption must already be set by setProduct. Free claims send an empty
     * ReceiptData.
     */
    public void completeProduct(ReceiptData receiptData) {

        BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
            @Override
            public Object backgroundTask() throws Exception {
                return api.postProduct(purchaseOption.getPurchaseHref() + ReceiptType.GooglePlay, receiptData).execute();
            }

            @Override
            public void onComplete(Object obj) {


                try {
                    if (progress != null) {
                        // The progress dialog is closed before the status is checked, so every
                        // outcome below runs with it hidden.
                        progress.cancel();
                    }
                    Response response = (Response) obj;
                    if (response.code() == 400) {
                        JSONObject o = new JSONObject(response.errorBody().string());
                        if (o.has("message")) {

                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), o.getString("message"));

                        } else {
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                        }

                    } else if (response.code() == 201 || response.code() == 204) {
                        Toast.makeText(getActivity(), "Download complete.", Toast.LENGTH_SHORT).show();
                        // A Player leaves the screen and reports -1 (Activity.RESULT_OK) to the
                        // caller; other roles stay and reload the bundle to show its new state.
                        if (role.equals("Player")) {
                            getActivity().getSupportFragmentManager().popBackStackImmediate();
                            if (fragmentCallback != null)
                                fragmentCallback.onDataSent(args.getInt("REQUEST_CODE"), -1, null);
                        } else {
                            getBundle();
                        }
                    } else {
                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                    }

                } catch (Exception e) {
                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Exception err) {
                try {
                    progress.cancel();
                    err.printStackTrace();
                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "" + err.getMessage());
                    Log.d("comp", "err");
                } catch (Exception e) {
                    err.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setProduct(ProductsAvailableModelClass product, PurchaseOption purchaseOption, boolean fromInstallReceiver) {
        this.selectedProduct = product;
        this.purchaseOption = purchaseOption;

        if (fromInstallReceiver) {
            return;
        }

        // The user details are refreshed first and the cached user is reloaded inside the
        // runnable, so the permission checks below use current data.
        MyGlobalFunctions.getUserDetailRunnable(getActivity(), new Runnable() {
            @Override
            public void run() {
                userMain = PreferencesManager.getInstance(getActivity()).getUser();
                if (role.equalsIgnoreCase("Player")) {

                    // A price of 0 skips billing and claims the product straight away with an
                    // empty receipt.
                    if (purchaseOption.getPrice() == 0) {
                        if (progress != null && !progress.isShowing()) {
                            progress.show();
                            progress.setContentView(R.layout.progress);
                        }
                        completeProduct(new ReceiptData());

                    } else {
                        // For paid options, the player buys directly when allowed. If not allowed
                        // and no sponsor is active, the sponsor-invite screen opens. Otherwise a
                        // dialog explains that permission was turned off.
                        if (userMain.getPlayerDetail().isCanPurchaseSkills()) {
                            purchase.buyProduct(purchaseOption.getSku());
                        } else {
                            if (!userMain.getPlayerDetail().isSponsorActive()) {
                                startActivity(new Intent(getActivity(), InviteSponsorActivity.class));
                            } else {
                                alertDialog.setTitle("Error");
                                alertDialog.setMessage("Your parent has turned off permission for you to Purchase from the Store");
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alertDialog.show();
                            }

                        }
                    }

                } else {
                    // Roles other than Player buy through StoreDialogActivity; its result returns
                    // to onActivityResult as request 1002.
                    Intent intent = new Intent(getActivity(), StoreDialogActivity.class);
                    intent.putExtra("mainProductHref", selectedProduct);
                    startActivityForResult(intent, 1002);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d("onActivityRes", "Product Bundle Fragment " + requestCode + "   " + resultCode);
        Log.d("Bundle", "" + requestCode);
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
                String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

                PurchaseItem item = new Gson().fromJson(purchaseData, PurchaseItem.class);
                if (item != null) {
                    // Purchase state 0 shows progress and builds a receipt from the raw purchase
                    // data and signature for the helper to consume. States 1 and 2 only show a
                    // toast, and JSON that parses to null shows a generic toast.
                    if (item.getPurchaseState() == 0) {
                        progress.show();
                        progress.setContentView(R.layout.progress);
                        ReceiptData receiptData = new ReceiptData();
                        receiptData.setDataSignature(dataSignature);
                        receiptData.setPurchaseData(purchaseData);
                        purchase.consumeProduct(item, receiptData);
                    } else if (item.getPurchaseState() == 1) {
                        Toast.makeText(getActivity(), "Canceled", Toast.LENGTH_LONG).show();
                    } else if (item.getPurchaseState() == 2) {
                        Toast.makeText(getActivity(), "Refunded", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Something went wrong...", Toast.LENGTH_LONG).show();
                }
                Log.d("ITEM", purchaseData + "  " + dataSignature);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                int responseCode = data != null ? data.getIntExtra("RESPONSE_CODE", 1) : 1;
            }
        } else if (requestCode == 1003) {
            if (resultCode == Activity.RESULT_OK) {
                // Replays the stored selection with fromInstallReceiver false, so the whole buy
                // flow in setProduct runs again.
                setProduct(selectedProduct, purchaseOption, false);
            }
        } else if (requestCode == 1002) {

            if (resultCode == Activity.RESULT_OK) {
                Intent returnIntent = new Intent();
                if (data != null && data.hasExtra("lastItemclicked"))
                    returnIntent.putExtra("lastItemclicked", data.getStringExtra("lastItemclicked"));
                // The flag is set before the reload so that getBundle can close this screen for a
                // Sponsor whose refreshed bundle lists no users.
                checkForKids = true;
                if (fragmentCallback != null) {
                    fragmentCallback.onDataSent(args.getInt("REQUEST_CODE"), Activity.RESULT_OK, returnIntent);
                }
                getBundle();
            } else if (resultCode == RESULT_FINISH) {
                getActivity().getSupportFragmentManager().popBackStackImmediate();
                if (fragmentCallback != null)
                    fragmentCallback.onDataSent(args.getInt("REQUEST_CODE"), requestCode, null);
            }
        }
    }

    @Override
    public void purchaseCompleted(boolean purchaseWasComplete, ReceiptData receiptData) {
        if (purchaseWasComplete) {
            completeProduct(receiptData);
        }else {
            progress.cancel();
        }
    }

    @Override
    public void skuDetails(ArrayList<PurchaseOption> purchaseOptions) {
        if (mAdapter != null) {
            mAdapter.setPurchaseOptions(purchaseOptions);
        }
    }

    @Override
    public void loadMore(final String nextHref) {
        if(thereIsRequestInBackground)
            return;
        thereIsRequestInBackground = true;
        mAdapter.showLoading(true);
        final ProductBundleAdapter requestAdapter = mAdapter;
        if (nextHref != null) {
            // read more items depending on nextHref
            BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                @Override
                public Object backgroundTask() throws IOException {
                    return api.getNextHref(nextHref).execute();
                }

                @Override
                public void onComplete(Object obj) {
                    // A null result or a replaced adapter means this page belongs to an older
                    // list, so it is not added.
                    if (obj == null || mAdapter != requestAdapter)
                        return;
                    try {
                        Response response = (Response) obj;
                        // Only 200 is accepted for a page, and the body is converted into
                        // MyProductModel and appended to the list.
                        if (response.code() == 200) {
                            Gson mapper = new Gson();
                            MyProductModel products = mapper.fromJson(mapper.toJson(response.body()), MyProductModel.class);
                            mAdapter.addItems(products);
                            mAdapter.showLoading(false);
                            thereIsRequestInBackground = false;
                        } else {
                            // On failure the flag stays set, so scrolling cannot start a duplicate
                            // request; only the retry click clears it and requests the same href
                            // again.
                            mAdapter.showMessage(TimeoutMessageType.TIMEOUT, nextHref, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    thereIsRequestInBackground = false;
                                    loadMore(nextHref);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mAdapter.showMessage(TimeoutMessageType.TIMEOUT, nextHref, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                thereIsRequestInBackground = false;
                                loadMore(nextHref);
                            }
                        });
                    }
                }

                @Override
                public void onError(Exception err) {
                    try {
                        err.printStackTrace();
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
            });
        }
    }

    @Override
    public void onDataSent(int requestCode, int resultCode, Intent data) {
        Log.d("onDataSent", "ProductBundle Fragment");
        onActivityResult(requestCode, resultCode, data);
    }

}
