/*
 * Hosts the store screen: a tab pager whose pages report buy clicks back here, and drives each
 * purchase from the click to the server receipt. setProduct records the chosen product and
 * purchase option, then either opens a detail page or, after refreshing the user, takes a free,
 * billing, sponsor-invite or dialog path by role. Billing results arrive through onActivityResult
 * or purchaseCompleted. completeProduct then posts the receipt in the background, refreshes the
 * list pages through their static instances and shows a confirmation dialog. Product lists handed
 * in by the tabs are accumulated in the public fields and cleared on pause.
 */
package solderel.topya.Modules.store;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.Product.ProductsAvailableModel;
import solderel.topya.Model.Product.ProductsAvailableModelClass;
import solderel.topya.Model.Product.PurchaseOption;
import solderel.topya.Model.PurchaseItem;
import solderel.topya.Model.ReceiptData;
import solderel.topya.Model.RecommendationModel;
import solderel.topya.Model.UserSponsorModel;
import solderel.topya.Model.path.PathSkillsItem;
import solderel.topya.Model.path.PathSkillsModel;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.parent.ParentMainActivity;
import solderel.topya.Modules.player.InviteSponsorActivity;
import solderel.topya.Modules.player.path.PathInfoFragment;
import solderel.topya.Modules.store.adapter.StoreTabPagerAdapter;
import solderel.topya.Modules.store.bundle.ProductBundleFragment;
import solderel.topya.R;
import solderel.topya.api.Constants;
import solderel.topya.api.RestApi;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.listeners.FragmentCallback;
import solderel.topya.listeners.ProductBuyClickListener;
import solderel.topya.listeners.PurchaseDone;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;
import solderel.topya.utils.ReceiptType;
import solderel.topya.views.PagerSlidingTabStrip;

/**
 * Acts at once as FragmentCallback, buy-click listener and purchase callback. selectedProduct and
 * purchaseOption are shared between setProduct, completeProduct and the confirmation dialog, so
 * completeProduct posts for whichever option setProduct stored last.
 */
public class StoreFragment extends Fragment implements FragmentCallback, ProductBuyClickListener, PurchaseDone {

    @BindView(R.id.mToolbar)
    public ToolbarModule mToolbar;
    @BindView(R.id.pager)
    public ViewPager pager;
    @BindView(R.id.tabs)
    public PagerSlidingTabStrip tabs;
    //Fragment variables
    private static StoreFragment fragment;
    private Unbinder unbinder;
    private User userMain;
    private ProgressDialog progress;
    //Rest Api
    private RestApi api;
    private AlertDialog alertDialog;
    //Controllers
    private String role;
    public String pathHref;
    /**
     * Accumulates path items across non-null setProductsModel calls; nothing in this class empties
     * it, so each such call makes it longer.
     */
    public ArrayList<PathSkillsItem> allProductsModels = new ArrayList<>();
    /**
     * Filled by setFeaturedItems and emptied only when that method is passed null, as onPause
     * does.
     */
    public  ArrayList<ProductsAvailableModelClass> allFeaturedItems = new ArrayList<>();
    public boolean isFromDeepLink = false;
    public ProductsAvailableModel productsFeaturedAvailableModel, productsAvailableModel;
    public PathSkillsModel productsModel;
    public RecommendationModel skillsModelAvailable, skillsModelFeatured;

    /**
     * Created in onCreateView with this fragment as its PurchaseDone listener, and unbound in
     * onDestroyView.
     */
    private Purchase purchase;

    /**
     * Set by setProduct; the OK button of show_dialog_alert reads this to choose the next page.
     */
    private ProductsAvailableModelClass selectedProduct;
    /**
     * Read by completeProduct's background task to build the post URL and by setProduct to check
     * the price and SKU.
     */
    private PurchaseOption purchaseOption;
    UserSponsorModel userSponsorKids = new UserSponsorModel();
    HashMap<String, Integer> userCounts = new HashMap<>();
    HashMap<String, Integer> userCountsPurchased = new HashMap<>();
    public ArrayList<ProductsAvailableModelClass> allAvailableItems = new ArrayList<>();
    public ArrayList<ProductsAvailableModelClass> allProductsFuturedAvailableModels = new ArrayList<>();

    public StoreFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the new fragment in the static field so getInstance can return it. Without args,
     * getArguments stays null and onCreateView falls back to an empty Bundle.
     */
    public static StoreFragment newInstance(Bundle args) {
        fragment = new StoreFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    public static StoreFragment getInstance() {
        return fragment;
    }

    /**
     * Passing null clears the featured and available lists and drops productsModel, but
     * allProductsModels keeps its items.
     */
    @Override
    public void onPause() {
        super.onPause();
        setProductsModel(null);
        setFeaturedItems(null);
        setAvailableItems(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // purchase is only assigned in onCreateView, so this depends on the view having been
        // created first.
        purchase.unBind(getActivity());
        unbinder.unbind();
    }

    /**
     * Appends each non-null item to allFeaturedItems without removing earlier ones; two calls with
     * three items each leave six entries. Null clears the list. An exception such as a null item
     * list is logged and ends the copy at that point.
     */
    public void setFeaturedItems(RecommendationModel skillsModel) {
        skillsModelFeatured = skillsModel;
        if (skillsModel != null) {
            try {
                for (int i = 0; i < skillsModel.getItems().size(); i++) {
                    ProductsAvailableModelClass result = skillsModel.getItems().get(i);
                    if (result != null) {
                        allFeaturedItems.add(result);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            allFeaturedItems.clear();
        }
    }

    /**
     * Follows the same append-or-clear rule as setFeaturedItems, applied to allAvailableItems.
     */
    public void setAvailableItems(RecommendationModel skillsModel) {
        skillsModelAvailable = skillsModel;
        if (skillsModel != null) {
            try {
                for (int i = 0; i < skillsModel.getItems().size(); i++) {
                    ProductsAvailableModelClass result = skillsModel.getItems().get(i);
                    if (result != null) {
                        allAvailableItems.add(result);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            allAvailableItems.clear();
        }
    }


    /**
     * Merges pages of path items. When the list is empty, the current model's items go in first;
     * then the new model's items are appended and the new model is given the merged list. For
     * example, 10 old items and 10 new ones leave 20 in both. Null only drops the model reference.
     */
    public void setProductsModel(PathSkillsModel pathSkillsModel) {
        if (pathSkillsModel == null) {
            this.productsModel = pathSkillsModel;
        } else {
            try {
                // If productsModel is still null at this point, getItems throws, the exception is
                // logged, and the new model is not stored.
                if (allProductsModels.size() == 0) {
                    allProductsModels.addAll(productsModel.getItems());
                }
                this.productsModel = pathSkillsModel;

                allProductsModels.addAll(pathSkillsModel.getItems());
                this.productsModel.setItems(allProductsModels);
            } catch (Exception e) {
                e.printStackTrace();

            }catch (OutOfMemoryError e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends every item, null ones included, to allProductsFuturedAvailableModels and never
     * clears it. A null model or item list is caught and logged after the reference has been
     * stored.
     */
    public void setProductsFeaturedAvailableModel(ProductsAvailableModel productsFeaturedAvailableModel) {
        this.productsFeaturedAvailableModel = productsFeaturedAvailableModel;

        try {

            for (int i = 0; i < productsFeaturedAvailableModel.getItems().size(); i++) {
                allProductsFuturedAvailableModels.add(productsFeaturedAvailableModel.getItems().get(i));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the stored user so that later checks in setProduct see details changed while the
        // fragment was paused.
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rtnView = inflater.inflate(R.layout.global_view_pager_layout, container, false);

        // Binding must happen before mToolbar, pager or tabs are used below, since they stay null
        // until ButterKnife assigns them.
        unbinder = ButterKnife.bind(this, rtnView);
        userMain = PreferencesManager.getInstance(getActivity()).getUser();

        mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.SIMPLE);
        mToolbar.setTitle("STORE");

        //UPDATE BOTTOM BAR
        BaseFragmentUtil.updateBottomNavigation(getActivity(), StoreFragment.this, getActivity() instanceof ParentMainActivity ? R.id.navigation_skills : 0);

        //Load progress dialog
        progress = new ProgressDialog(getActivity());
        // Features are requested before the dialog is first shown. The progress layout is set
        // after each show, so this setup only gives a transparent, non-cancelable frame.
        progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        progress.getWindow().requestFeature(Window.FEATURE_PROGRESS);
        progress.getWindow().requestFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progress.setCancelable(false);
        //Initialize alert progress dialog
        alertDialog = new AlertDialog.Builder(getActivity()).create();
        // role drives the adapter's player mode and every branch in setProduct. It is dereferenced
        // directly, so it must be non-null here.
        role = PreferencesManager.getInstance(getActivity()).getUserRole();
        api = new RestApi(getActivity());
        purchase = new Purchase(getActivity(), this);

        // The adapter gets this fragment as FragmentCallback and, through setOnItemBuyClick, as
        // the buy listener, so tab pages call setProduct here.
        StoreTabPagerAdapter storeTabPagerAdapter = new StoreTabPagerAdapter(getChildFragmentManager(), role.equalsIgnoreCase("Player"), this);
        storeTabPagerAdapter.setOnItemBuyClick(this);
        pager.setAdapter(storeTabPagerAdapter);

        // Converts 4 dp to pixels for the gap between pages; at density 2.0 that gives 8 px.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        tabs.setViewPager(pager);
        tabs.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        Bundle bdl = getArguments() != null ? getArguments() : new Bundle();
        // After a bundle purchase, the pager opens on the third page. If the launching intent
        // names the last clicked item, that group is expanded, but only when the sticky purchased
        // page already has an instance.
        if (bdl.getBoolean("BUNDLE_BOUGHT", false)) {
            pager.setCurrentItem(2);
            try {
                String last = getActivity().getIntent().getStringExtra("lastItemclicked");
                if (last != null && !last.equals("") && StorePurchasedStickyFragment.getInstance() != null) {
                    StorePurchasedStickyFragment.getInstance().expandGroup(last);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        isFromDeepLink = bdl.getBoolean("fromDeepLink", false);



        pathHref = bdl.getString("PathHref");
        // A path link or an "all" key opens the second page. Because the switch runs 300 ms later,
        // the runnable re-checks that the fragment is attached and its pager is still bound.
        if (pathHref != null || bdl.containsKey("all")) {
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            if(getActivity() != null && pager != null) pager.setCurrentItem(1);
                        }
                    }, 300);
        }

        return rtnView;
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d("onActivityRes", "Store Fragment");
        // Handles the billing result. The purchase JSON is parsed with Gson: state 0 starts
        // consumption with the signed receipt, states 1 and 2 only show a toast, and data that
        // yields no item shows a generic error.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                int response = 0;
                response = intent.getIntExtra("RESPONSE_CODE", 0);

                String purchaseData = intent.getStringExtra("INAPP_PURCHASE_DATA");
                String dataSignature = intent.getStringExtra("INAPP_DATA_SIGNATURE");

                Gson gson = new Gson();
                PurchaseItem purchaseItem = gson.fromJson(purchaseData, PurchaseItem.class);
                if (purchaseItem != null) {
                    if (purchaseItem.getPurchaseState() == 0) {
                        // The layout is set after show, as elsewhere; purchaseCompleted on
                        // failure, or completeProduct's callbacks, cancel it again.
                        progress.show();
                        progress.setContentView(R.layout.progress);
                        ReceiptData receiptData = new ReceiptData();
                        receiptData.setDataSignature(dataSignature);
                        receiptData.setPurchaseData(purchaseData);
                        purchase.consumeProduct(purchaseItem, receiptData);
                    } else if (purchaseItem.getPurchaseState() == 1) {
                        Toast.makeText(getActivity(), "Canceled", Toast.LENGTH_LONG).show();
                    } else if (purchaseItem.getPurchaseState() == 2) {
                        Toast.makeText(getActivity(), "Refunded", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Something went wrong...", Toast.LENGTH_LONG).show();
                }
                Log.d("ITEM", purchaseData + "  " + dataSignature);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                int respCode;
                respCode = intent != null ? intent.getIntExtra("RESPONSE_CODE", 1) : 1;
                //On cancelled
            }
        }
        // 1002 comes back from the store dialog or detail page. Each of the three list pages is
        // refreshed only if its static instance exists, and then the pager moves.
        if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK) {
                //refreshing the tab
                if (StorePlayerPurchasedFragment.getInstance() != null)
                    StorePlayerPurchasedFragment.getInstance().refreshRecyclerView("Loading...");

                if (StoreFeaturedFragment.getInstance() != null)
                    StoreFeaturedFragment.getInstance().refreshRecyclerView();

                if (StoreAllAvailableFragment.getInstance() != null)
                    StoreAllAvailableFragment.getInstance().refreshRecyclerView();


                if (pager != null)
                    pager.setCurrentItem(2);//setting to the purchased tab
                // For sponsors, the result intent may name the last clicked item, which is then
                // expanded on the sticky purchased page if that page exists.
                if (role != null && role.equalsIgnoreCase("Sponsor")) {
                    try {
                        String last = intent.getStringExtra("lastItemclicked");
                        if (last != null && !last.equals("") && StorePurchasedStickyFragment.getInstance() != null) {
                            StorePurchasedStickyFragment.getInstance().expandGroup(last);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else if (resultCode == requestCode) {
                // A result code equal to the request code, 1002, makes the host activity go back
                // instead of refreshing.
                getActivity().onBackPressed();
            }

        }

        // 1003 comes back from a player's detail page and shows the same confirmation as a
        // completed purchase.
        if (requestCode == 1003) {
            if (resultCode == Activity.RESULT_OK) {
                show_dialog_alert();
            }

        }
    }

    /**
     * Posts the receipt on a background worker and reads the response on the callbacks. 400 shows
     * the server's message field or a generic error; 201 or 204 refreshes the three list pages and
     * shows the confirmation; any other code shows the generic error. Free options reach here with
     * an empty ReceiptData.
     */
    public void completeProduct(final ReceiptData receiptData) {
        BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
            @Override
            public void onError(Exception e) {
                // Any exception from the request cancels the progress dialog and shows the
                // exception message; a failure while doing that is only logged.
                try {
                    progress.cancel();
                    e.printStackTrace();
                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "" + e.getMessage());
                    Log.d("comp", "err");
                } catch (Exception ex) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete(Object data) {
                try {
                    if (progress != null) {
                        progress.cancel();
                    }
                    Response response = (Response) data;
                    if (response.code() == 400) { // Bad request
                        // The error body is parsed as JSON. Non-JSON text throws and lands in the
                        // outer catch, which shows the generic error.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        if (jObjError.has("message")) {
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jObjError.getString("message"));
                        } else {
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                        }
                    } else if (response.code() == 201 || response.code() == 204) {
                        if (StoreAllAvailableFragment.getInstance() != null)
                            StoreAllAvailableFragment.getInstance().refreshRecyclerView();

                        if (StorePlayerPurchasedFragment.getInstance() != null)
                            StorePlayerPurchasedFragment.getInstance().refreshRecyclerView("");

                        if (StoreFeaturedFragment.getInstance() != null)
                            StoreFeaturedFragment.getInstance().refreshRecyclerView();

                        try {
                            show_dialog_alert();
                        } catch (Exception e) {
                            e.printStackTrace();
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
            public Object backgroundTask() throws Exception {
                // The receipt type is concatenated straight onto the purchase href, with no
                // separator added. execute runs the call synchronously, which fits the worker
                // thread.
                String postProductUrl = purchaseOption.getPurchaseHref() + ReceiptType.GooglePlay;
                return api.postProduct(postProductUrl, receiptData).execute();
            }
        });
    }

    /**
     * Reuses the forgot-password layout as a confirmation: it hides the email field and bottom
     * row, shows an info line and the OK button, and is not cancelable. OK opens a bundle page or
     * the path info page for the selected product.
     */
    private void show_dialog_alert() {
        final Dialog dialogReset = new Dialog(getActivity());
        dialogReset.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogReset.setContentView(R.layout.forgot_password_dialog);
        TextView title = (TextView) dialogReset.findViewById(R.id.dialog_title);
        title.setText(Constants.APP_VARIANT_NAME);
        EditText edtxtEmail = (EditText) dialogReset.findViewById(R.id.txtEmailOrUserName);
        edtxtEmail.setVisibility(View.GONE);

        TextView txt_info = (TextView) dialogReset.findViewById(R.id.txt_info);
        txt_info.setVisibility(View.VISIBLE);
        txt_info.setText("You can now start your new Skills.");

        LinearLayout linearLayout = dialogReset.findViewById(R.id.bottomView);
        linearLayout.setVisibility(View.GONE);

        /*resize the dialog*/
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Width is set to match parent on a copy of the attributes, which is applied to the window
        // after show.
        lp.copyFrom(dialogReset.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogReset.setCancelable(false);
        dialogReset.show();
        dialogReset.getWindow().setAttributes(lp);

        Button btnOk = (Button) dialogReset.findViewById(R.id.btnOk);
        btnOk.setVisibility(View.VISIBLE);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_PRODUCT", selectedProduct.href);
                    bundle.putInt("info", 1);
                    // For example, a product counting 3 paths opens ProductBundleFragment, and one
                    // path opens PathInfoFragment marked as purchased.
                    if (selectedProduct.products.getCounts().paths > 1) {
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, ProductBundleFragment.newInstance(bundle));
                    } else {
                        bundle.putBoolean("PURCHASED_SKILL", true);
                        // A user without player details also gets the store flag.
                        if (userMain.getPlayerDetail() == null) {
                            bundle.putBoolean("store", true);
                        }
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, PathInfoFragment.newInstance(bundle));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Dismissal runs even when the navigation above threw, so the non-cancelable
                // dialog still closes.
                dialogReset.dismiss();
                Log.e("dialog", "ok");
            }
        });

        dialogReset.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Log.e("dialog", "onDismiss");
            }
        });
    }

    /**
     * Entry point for buy clicks from the tab pages. With userRequested true, it opens the path
     * info page with the request code that page reports back: 1003 for players, 1002 otherwise.
     * With false, it first refreshes the user, then follows the role-based branches below.
     */
    @Override
    public void setProduct(final ProductsAvailableModelClass product, final PurchaseOption purchaseOption, boolean userRequested) {

        this.selectedProduct = product;
        this.purchaseOption = purchaseOption;
        if (!userRequested) {
            MyGlobalFunctions.getUserDetailRunnable(getActivity(), new Runnable() {
                @Override
                public void run() {
                    userMain = PreferencesManager.getInstance(getActivity()).getUser();

                    if (role.equalsIgnoreCase("Player")) {
                        // A price of 0 skips billing and posts an empty receipt at once; the
                        // return keeps the billing branch from running too.
                        if (purchaseOption.getPrice() == 0) {
                            if (progress != null && !progress.isShowing()) {
                                progress.show();
                                progress.setContentView(R.layout.progress);
                            }
                            completeProduct(new ReceiptData());
                            return;
                        }
                        // Player details are read without a null check, so player users are
                        // expected to have them. Purchasing allowed starts billing; no active
                        // sponsor opens the invite screen; otherwise the parent block is
                        // explained.
                        if (userMain.getPlayerDetail().isCanPurchaseSkills()) {
                            purchase.buyProduct(purchaseOption.getSku());
                        } else if (!userMain.getPlayerDetail().isSponsorActive()) {
                            startActivity(new Intent(getActivity(), InviteSponsorActivity.class));
                        } else {
                            alertDialog.setTitle("Error");
                            alertDialog.setMessage("Your parent has turned off permission for you to Purchase from the Store");
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), StoreDialogActivity.class);
                        // The whole product object goes under this key, not an href string.
                        intent.putExtra("mainProductHref", selectedProduct);
                        startActivityForResult(intent, 1002);
                    }
                }
            });
        } else {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_PRODUCT", selectedProduct.href);
                bundle.putBoolean("EXTRA_PURCHASED_STORE", role.equals("Player"));
                bundle.putInt("REQUEST_CODE", role.equals("Player") ? 1003 : 1002);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                // The page receives this fragment as its FragmentCallback; any result it sends
                // through onDataSent is routed into onActivityResult. Any exception here is
                // swallowed silently.
                BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, PathInfoFragment.newInstance(bundle, this));
            } catch (Exception e) {
            }

        }
    }

    /**
     * Called by Purchase. Success posts the receipt to the server; failure only hides the progress
     * dialog.
     */
    @Override
    public void purchaseCompleted(boolean success, ReceiptData receiptData) {
        if (success) {
            completeProduct(receiptData);
        } else {
            progress.cancel();
        }
    }

    /**
     * Only the all-available page is asked to refresh its adapter, and only if that page exists.
     */
    @Override
    public void skuDetails(ArrayList<PurchaseOption> result) {
        if (StoreAllAvailableFragment.getInstance() != null) {
            StoreAllAvailableFragment.getInstance().refreshAdapter();
        }
    }

    @Override
    public void onDataSent(int pRequestCode, int pResultCode, Intent intent) {
        Log.d("onDataSent", "Store Fragment");
        // Child pages thus share the same request-code handling as activity results, so codes 1001
        // to 1003 behave the same from either source.
        onActivityResult(pRequestCode, pResultCode, intent);
    }
}
