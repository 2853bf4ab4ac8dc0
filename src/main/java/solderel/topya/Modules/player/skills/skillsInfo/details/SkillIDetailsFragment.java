/*
 * Shows a skill's detail list for the signed-in user and runs the purchase of the product that
 * unlocks it. onCreateView reads the arguments and either fetches the product at EXTRA_PRODUCT
 * first (getProduct) or goes straight to prepareForSecond, which takes the passed "item" model or
 * a skill href, fetches the skill and builds a SkillDetailsAdapter. Buy clicks arrive in
 * setProduct, and billing results arrive in onActivityResult and purchaseCompleted; the paid and
 * free paths end in completeProduct, which posts the receipt to the server. A VideoUploadsService
 * broadcast reloads the skill, and the prepareOverlay and permissionRequest flags decide whether
 * onStop starts, or onResume stops, the camera overlay service. A static field holds the current
 * instance for getInstance.
 */
package solderel.topya.Modules.player.skills.skillsInfo.details;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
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

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.Product.ProductsAvailableModelClass;
import solderel.topya.Model.Product.PurchaseOption;
import solderel.topya.Model.PurchaseItem;
import solderel.topya.Model.ReceiptData;
import solderel.topya.Model.Skills.Player.PlayerSkillModel;
import solderel.topya.Model.user.PlayerDetailsClass;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.player.InviteSponsorActivity;
import solderel.topya.Modules.player.path.PathInfoFragment;
import solderel.topya.Modules.store.Purchase;
import solderel.topya.Modules.store.StoreDialogActivity;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.listeners.FragmentCallback;
import solderel.topya.listeners.ProductBuyClickListener;
import solderel.topya.listeners.PurchaseDone;
import solderel.topya.listeners.VideoURIListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.service.VideoUploadsService;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;
import solderel.topya.utils.ReceiptType;

/**
 * Acts as the callback for the adapter's buy clicks, for results relayed through onDataSent and
 * for purchase outcomes, so most user actions funnel into setProduct, completeProduct or
 * onActivityResult.
 */
public class SkillIDetailsFragment extends Fragment implements FragmentCallback, ProductBuyClickListener, PurchaseDone {


    /**
     * ButterKnife fills these views in onCreateView and releases them in onDestroyView, so they
     * are usable only between those two calls.
     */
    @BindView(R.id.toolbar_actionbar)
    public ToolbarModule mToolbar;
    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;
    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;

    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.frameTakeOrUploadVideo)
    public FrameLayout frameTakeOrUploadVideo;
    @BindView(R.id.buttonTakeOrUploadVideo)
    public TextView buttonTakeOrUploadVideo;
    @BindView(R.id.btn_image)
    public ImageView btnImage;
    /**
     * Holds the instance that last created its view, or the last one made by either newInstance,
     * until that instance is destroyed. getInstance returns it.
     */
    private static SkillIDetailsFragment fragment;
    public HashMap<String, Bitmap> bmpImages = new HashMap<>();
    /**
     * Read from the "store" argument, handed to the adapter, and read again on every upload
     * broadcast.
     */
    private boolean isFromStore = false;
    /**
     * Skill model on screen; refreshLayout refetches it by its href, and it stays null until the
     * first model arrives.
     */
    private PlayerSkillModel path;
    private RestApi api;
    private SkillDetailsAdapter mAdapter2;
    /**
     * User role from preferences; "Player" takes the direct billing path in setProduct and the
     * pop-and-return path in completeProduct, and every other role takes the store dialog path and
     * a product refetch.
     */
    private String role;
    private Purchase purchase;
    /**
     * True for any role other than "Player" and "Sponsor".
     */
    public boolean isItCoach = false;
    /**
     * From PURCHASED_SKILL; when true, onCreateView skips the product fetch and loads the skill
     * directly.
     */
    public boolean alreadyPurchased = false;
    public User userMain;
    /**
     * Product tied to this skill, set by getProduct or setProduct; when it is non-null, building
     * the adapter also asks the Purchase helper for its sku details.
     */
    public ProductsAvailableModelClass bundleProduct;
    /**
     * Href of the product to fetch; for non-player roles, completeProduct replaces it with
     * bundleProduct.href before fetching again.
     */
    public String mainProductHref;
    /**
     * Non-cancelable spinner shown while a purchase is consumed or a free product is posted;
     * purchaseCompleted and completeProduct cancel it.
     */
    private ProgressDialog progress;
    private AlertDialog alertDialog;
    /**
     * From "skill_position", 1 when the argument is absent.
     */
    public int skillPosition;
    /**
     * Kid being viewed, from EXTRA_KID; a kid together with the Sponsor role selects the kids tab
     * in the bottom navigation.
     */
    PlayerDetailsClass kid;
    ImageView video;


    /**
     * Registered in onCreateView and unregistered in onDestroyView.
     */
    private Receiver myReceiver;
    /**
     * The fragment arguments, or an empty Bundle when there are none, so later reads never
     * dereference null.
     */
    private Bundle args;
    private Unbinder unbinder;
    /**
     * Option chosen in setProduct; completeProduct builds its POST URL from this option's purchase
     * href.
     */
    public PurchaseOption purchaseOption;
    /**
     * Receives onDataSent results after a player's purchase completes and for some activity
     * results; it is checked for null before each use.
     */
    private FragmentCallback fragmentCallback;
    public boolean kidHasUnlimitedFreestyles = false;

    /**
     * Used to fetch the skill when the arguments carry no "item" model.
     */
    private String skillHref;

    /**
     * Set by the adapter's runnable or after the camera returns a video; a true value makes onStop
     * start the camera overlay service.
     */
    private boolean prepareOverlay = false;
    /**
     * Set after the camera is launched from the permission result, so that onResume does not stop
     * the overlay service or clear prepareOverlay.
     */
    private boolean permissionRequest = false;


    /**
     * Public no-argument constructor that the framework needs to recreate the fragment from saved
     * state.
     */
    public SkillIDetailsFragment() {
    }


    /**
     * Replaces the static instance with the new fragment and leaves fragmentCallback null.
     */
    public static SkillIDetailsFragment newInstance(Bundle bundle) {
        fragment = new SkillIDetailsFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * fragmentCallback belongs to this instance. The one-argument newInstance leaves it null.
     */
    public static SkillIDetailsFragment newInstance(Bundle bundle, FragmentCallback fragmentCallback1) {
        fragment = new SkillIDetailsFragment();
        fragment.setArguments(bundle);
        fragment.fragmentCallback = fragmentCallback1;
        return fragment;
    }

    /**
     * Returns null before any instance exists and after the recorded one is destroyed.
     */
    public static SkillIDetailsFragment getInstance() {
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only when this fragment is the recorded one, so destroying an older instance
        // keeps a newer instance reachable.
        if (fragment == this)
            fragment = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering a receiver that was never registered throws; the exception is caught so
        // that the unbind steps below still run.
        try {
            if (myReceiver != null)
                getActivity().unregisterReceiver(myReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The Purchase helper is unbound before the views, in the same teardown as the receiver.
        if (purchase != null)
            purchase.unBind(getActivity());
        // After this call the bound view fields no longer refer to this view tree, so async
        // callbacks that touch them can fail.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored user is reloaded on every resume, so purchase checks read the latest
        // permissions.
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
        // Example: after a normal return, permissionRequest is false, so the overlay service is
        // stopped; after the camera flow set it to true, the overlay is left running and
        // prepareOverlay is kept.
        if (!permissionRequest) {
            MyGlobalFunctions.stopCameraOverlayService(getActivity());
            prepareOverlay = false;
        }

    }

    @Override
    public void onStop() {
        // Start the camera overlay only when a recording flow asked for it
        if (prepareOverlay) {
            // Both flags are reset before the service starts, so the next plain onResume stops it
            // again.
            prepareOverlay = false;
            permissionRequest = false;
            MyGlobalFunctions.startCameraOverlayService(getActivity());
        }
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Once the view exists, this fragment becomes the instance that getInstance returns.
        fragment = this;
        View rootView = inflater.inflate(R.layout.skill_details_layout, container, false);
        // Binding must happen before mToolbar and the other bound views are used below.
        unbinder = ButterKnife.bind(this, rootView);
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
        mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.SIMPLE);

        myReceiver = new Receiver();

        role = PreferencesManager.getInstance(getActivity()).getUserRole();
        // Example: role "Player" or "Sponsor" gives false; any other role string gives true.
        isItCoach = !role.equals("Player") && !role.equals("Sponsor");
        api = new RestApi(getActivity());
        args = getArguments() != null ? getArguments() : new Bundle();
        alreadyPurchased = args.getBoolean("PURCHASED_SKILL", false);
        mainProductHref = args.getString("EXTRA_PRODUCT");
        kidHasUnlimitedFreestyles = args.getBoolean("kidHasUnlimitedFreestyles", false);
        skillHref = args.getString("EXTRA_SKILL_HREF");
        // The progress dialog is configured without a title and with a transparent background;
        // R.layout.progress is set as its content each time it is shown.
        progress = new ProgressDialog(getActivity());
        progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        progress.getWindow().requestFeature(Window.FEATURE_PROGRESS);
        progress.getWindow().requestFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progress.setCancelable(false);
        // One AlertDialog is reused for the purchase-permission message in setProduct.
        alertDialog = new AlertDialog.Builder(getActivity()).create();
        // The Purchase helper gets this fragment as its listener and is unbound in onDestroyView.
        purchase = new Purchase(getActivity(), this);
        isFromStore = args.getBoolean("store", false);
        kid = (PlayerDetailsClass) args.getSerializable("EXTRA_KID");
        skillPosition = args.getInt("skill_position", 1);
        int selectedItem;
        // A sponsor viewing a kid highlights the kids tab; every other case highlights the skills
        // tab.
        if (kid != null && role.equals("Sponsor")) {
            selectedItem = R.id.navigation_kids;
        } else {
            selectedItem = R.id.navigation_skills;
        }
        BaseFragmentUtil.updateBottomNavigation(getActivity(), this, selectedItem);
        // Listens for the VideoUploadsService broadcast action; the Receiver reloads the skill
        // when it arrives.
        IntentFilter intentFilter = new IntentFilter(VideoUploadsService.mBroadcastStringAction);
        try {
            getActivity().registerReceiver(myReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: with PURCHASED_SKILL true or no EXTRA_PRODUCT, the skill loads at once;
        // otherwise getProduct fetches the product first and then calls prepareForSecond from its
        // completion.
        if (alreadyPurchased || mainProductHref == null) {
            prepareForSecond();
        } else {
            getProduct();
        }

        return rootView;
    }


    /**
     * On success the receipt is posted through completeProduct, which cancels the progress dialog
     * itself; on failure only the dialog is cancelled.
     */
    @Override
    public void purchaseCompleted(boolean success, ReceiptData receiptData) {
        if (success)
            completeProduct(receiptData);
        else
            progress.cancel();
    }


    /**
     * Price options go to the adapter if it exists; when they arrive before the adapter is built,
     * they are dropped.
     */
    @Override
    public void skuDetails(ArrayList<PurchaseOption> purchaseOptions) {
        if (mAdapter2 != null) {
            mAdapter2.setPurchaseOptions(purchaseOptions);
        }
    }


    /**
     * Routes relayed results, such as the PathInfoFragment result with code 1003, into the same
     * handling as onActivityResult.
     */
    @Override
    public void onDataSent(int requestCode, int resultCode, Intent data) {
        Log.d("onDataSent", "SkillInfoDetail Fragment");
        onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Chooses the data source in this order: a passed "item" model, then skillHref, and otherwise
     * it pops the whole back stack. It does nothing while the fragment is detached, because async
     * callbacks also call it.
     */
    public void prepareForSecond() {
        if (getActivity() != null) {
            PlayerSkillModel playerSkillModel = (PlayerSkillModel) args.getSerializable("item");
            if (playerSkillModel != null) {
                prepareForSecondOnRefresh(playerSkillModel, true);
            } else {
                if (skillHref != null && !skillHref.isEmpty()) {
                    getPath(skillHref);
                } else {
                    // A null name together with POP_BACK_STACK_INCLUSIVE pops every back stack
                    // entry.
                    getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }

        }
    }


    /**
     * Runs in two stages: with rebind true and a non-null model, it only refetches the skill by
     * href, and getPath calls back with rebind false, which builds the adapter. path is set first
     * in both cases so that refreshLayout can use its href.
     */
    private void prepareForSecondOnRefresh(PlayerSkillModel playerSkillModel, boolean rebind) {
        this.path = playerSkillModel;
        // The title comes from the nested skill's name, or else from the model's own name; any
        // exception, such as one from a null model, leaves the title empty.
        try {
            if (path.getSkill() != null) {
                mToolbar.setTitle(path.getSkill().getName());
            } else {
                mToolbar.setTitle(path.getName());
            }
        } catch (Exception ex) {
            mToolbar.setTitle("");
        }

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        if (rebind && path != null) {
            getPath(path.getHref());
        } else {
            try {
                // The runnable marks that a recording is starting, so the next onStop starts the
                // camera overlay.
                mAdapter2 = new SkillDetailsAdapter(this, getActivity(), getActivity(), playerSkillModel, kid, alreadyPurchased, new Runnable() {
                    @Override
                    public void run() {
                        prepareOverlay = true;
                    }
                });
                // The adapter receives the take-or-upload call-to-action frame, button and image,
                // and the buy listener and store flag are set before it is attached.
                mAdapter2.setCTAButton(frameTakeOrUploadVideo, buttonTakeOrUploadVideo, btnImage);
                mAdapter2.setOnItemBuyClickListener(this);
                mAdapter2.isFromStore(isFromStore);
                mRecyclerView.setAdapter(mAdapter2);
                // Sku details are requested only once a product is known, and their results reach
                // skuDetails.
                if (bundleProduct != null)
                    purchase.skuDetail(bundleProduct, null, false);

                // The refresh listener is set again each time the adapter is rebuilt.
                mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refreshLayout();
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


    }

    /**
     * Shows the refresh spinner and refetches the current skill; getPath's callbacks hide the
     * spinner, and with no skill loaded it is hidden at once.
     */
    public void refreshLayout() {
        mSwipeRefreshLayout.setRefreshing(true);
        if (path != null) {
            getPath(path.getHref());
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Fetches the product at mainProductHref, keeps a copy in bundleProduct, then loads the skill
     * through prepareForSecond. Errors show the message in a dialog and hide both spinners.
     */
    private void getProduct() {
        mProgressBar.setVisibility(View.VISIBLE);
        api = new RestApi(getActivity());
        // The fetch runs inside the runnable given to checkInternet.
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {

                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "" + e.getMessage());
                            mProgressBar.setVisibility(View.GONE);
                            mSwipeRefreshLayout.setRefreshing(false);
                        } catch (Exception ex) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object o) {
                        if (getActivity() != null) {
                            try {
                                Response<ProductsAvailableModelClass> response = (Response<ProductsAvailableModelClass>) o;
                                // The Gson round trip copies the body into a new
                                // ProductsAvailableModelClass; a null body serializes to "null"
                                // and gives a null bundleProduct.
                                String pathJson = new Gson().toJson(response.body());
                                bundleProduct = new Gson().fromJson(pathJson, ProductsAvailableModelClass.class);
                                prepareForSecond();
                                mProgressBar.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // A synchronous Retrofit call on the worker; its Response object is what
                        // onComplete casts.
                        return api.getNextHref(mainProductHref).execute();
                    }
                });
            }
        }, false);
    }

    /**
     * Same fetch pattern as getProduct, but for the skill: the parsed model goes to
     * prepareForSecondOnRefresh with rebind false, which builds the adapter, and both the progress
     * bar and the refresh spinner are hidden.
     */
    private void getPath(String href) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {

                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            mSwipeRefreshLayout.setRefreshing(false);
                            mProgressBar.setVisibility(View.GONE);
                        } catch (Exception ex) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object o) {
                        if (getActivity() != null) {
                            try {
                                Response<PlayerSkillModel> response = (Response<PlayerSkillModel>) o;
                                String pathJson = new Gson().toJson(response.body());
                                PlayerSkillModel playerSkillModel = new Gson().fromJson(pathJson, PlayerSkillModel.class);
                                prepareForSecondOnRefresh(playerSkillModel, false);
                                if (mProgressBar != null) {
                                    mProgressBar.setVisibility(View.GONE);
                                }
                                mSwipeRefreshLayout.setRefreshing(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getNextHref(href).execute();
                    }
                });
            }
        }, false);
    }

    /**
     * Fetches a skill by relative href as a raw body and parses it only for status 200, 201 or
     * 204; other statuses change nothing on screen.
     */
    private void getSkill(String skill_relative_href) {
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "Loading..", new BackgroundWorker.TaskHandler() {

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete(Object o) {
                        try {
                            Response<ResponseBody> response = (Response<ResponseBody>) o;
                            if (response.code() == 200 ||
                                    response.code() == 201 ||
                                    response.code() == 204) {
                                // The response body can be read only once, so it is read into a
                                // string before parsing.
                                String s = response.body().string();
                                PlayerSkillModel playerSkillModel = new Gson().fromJson(s, PlayerSkillModel.class);
                                prepareForSecondOnRefresh(playerSkillModel, false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getRequestMethod(skill_relative_href).execute();
                    }
                });


            }
        });
    }

    /**
     * Posts the receipt to the chosen option's purchase href. Status 400 shows the server's
     * "message" field or a generic error; 201 or 204 counts as success; any other status shows the
     * generic error. The progress dialog is cancelled on every path.
     */
    public void completeProduct(final ReceiptData receiptData) {
        BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {

            @Override
            public void onError(Exception e) {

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
            public void onComplete(Object o) {
                try {
                    Response<ResponseBody> response = (Response<ResponseBody>) o;

                    if (response.code() == 400) {
                        // A 400 response carries its JSON in the error body rather than the body.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        if (jsonObject.has("message")) {
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jsonObject.getString("message"));
                        } else {
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                        }
                    } else if ((response.code() == 201 || response.code() == 204)) {
                        // A player leaves this screen and passes the product back as
                        // SELECTED_PRODUCT_EXTRA with RESULT_OK, using the REQUEST_CODE argument,
                        // which is 0 when absent.
                        if (role.equals("Player")) {
                            if (getActivity() != null)
                                getActivity().getSupportFragmentManager().popBackStackImmediate();
                            if (fragmentCallback != null)
                                fragmentCallback.onDataSent(args.getInt("REQUEST_CODE"), Activity.RESULT_OK, new Intent().putExtra("SELECTED_PRODUCT_EXTRA", bundleProduct));
                        } else {
                            // For other roles the product is fetched again, from bundleProduct's
                            // href when it is known, and that fetch reloads the skill.
                            if (bundleProduct != null) {
                                mainProductHref = bundleProduct.href;
                            }
                            getProduct();
                        }
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), "Download complete.", Toast.LENGTH_SHORT).show();
                    } else {
                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                    }
                    if (progress != null)
                        progress.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (progress != null)
                        progress.cancel();
                }
            }

            @Override
            public Object backgroundTask() throws Exception {
                // The URL is the option's purchase href followed by ReceiptType.GooglePlay; a free
                // product sends an empty ReceiptData.
                return api.postProduct(purchaseOption.getPurchaseHref() + ReceiptType.GooglePlay, receiptData).execute();
            }
        });
    }

    /**
     * With fromPath false, it reloads the user's details first and then branches on role and
     * price; with fromPath true, it opens PathInfoFragment with request code 1003, whose relayed
     * result comes back through onActivityResult and calls this method again with fromPath false.
     */
    @Override
    public void setProduct(final ProductsAvailableModelClass bundleProduct, final PurchaseOption purchaseOption, boolean fromPath) {
        this.bundleProduct = bundleProduct;
        this.purchaseOption = purchaseOption;
        if (!fromPath) {
            MyGlobalFunctions.getUserDetailRunnable(getActivity(), new Runnable() {
                @Override
                public void run() {
                    userMain = PreferencesManager.getInstance(getActivity()).getUser();
                    // Any non-player role opens StoreDialogActivity with the product under the
                    // extra "mainProductHref" and request code 1002.
                    if (!role.equalsIgnoreCase("Player")) {
                        Intent intent = new Intent(getActivity(), StoreDialogActivity.class);
                        intent.putExtra("mainProductHref", SkillIDetailsFragment.this.bundleProduct);
                        startActivityForResult(intent, 1002);
                    } else {
                        // Example: a price of 0 skips billing and posts an empty receipt behind
                        // the progress dialog; a paid option starts billing only when the player
                        // may buy skills, opens the sponsor invite when no sponsor is active, and
                        // otherwise shows the permission message.
                        if (purchaseOption.getPrice() == 0) {
                            // The dialog is shown only if it is not already showing, and its
                            // content is replaced after show with R.layout.progress.
                            if (progress != null && !progress.isShowing()) {
                                progress.show();
                                progress.setContentView(R.layout.progress);
                            }
                            SkillIDetailsFragment.this.completeProduct(new ReceiptData());
                        } else {
                            if (userMain.getPlayerDetail().isCanPurchaseSkills()) {
                                purchase.buyProduct(purchaseOption.getSku());
                            } else {
                                if (!userMain.getPlayerDetail().isSponsorActive()) {
                                    startActivity(new Intent(getActivity(), InviteSponsorActivity.class));
                                } else {
                                    alertDialog.setTitle("Error");
                                    alertDialog.setMessage("Your parent has turned off permission for you to Purchase from the Store");
                                    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    alertDialog.show();
                                }
                            }
                        }
                    }
                }
            });
        } else {
            try {

                Bundle bundle = new Bundle();
                // If bundleProduct is null, building the bundle throws, and the catch shows a
                // generic error toast.
                bundle.putString("EXTRA_PRODUCT", this.bundleProduct.href);
                bundle.putInt("REQUEST_CODE", 1003);
                FragmentManager sFm = getActivity().getSupportFragmentManager();
                Fragment f2 = PathInfoFragment.newInstance(bundle, this);
                BaseFragmentUtil.replaceFragment(R.id.container, sFm, f2);
            } catch (Exception e) {
                Toast.makeText(getActivity(), "" + getString(R.string.error_message), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Dispatches on request code: 1001 handles a billing result, and 1003 handles the
     * PathInfoFragment result by restarting setProduct. Any other code forwards a 9000 result as
     * 3000 to fragmentCallback; for request code 1 it forwards the result and passes it to the
     * adapter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("onActivityRes", "SkillInfoDetailFragment");
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
                String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
                // The purchase JSON is parsed into a PurchaseItem; state 0 shows the progress
                // dialog and hands the Purchase helper a receipt built from the raw data and its
                // signature, state 1 shows "Canceled", and state 2 shows "Refunded".
                PurchaseItem purchaseItem = new Gson().fromJson(purchaseData, PurchaseItem.class);
                if (purchaseItem != null) {
                    if (purchaseItem.getPurchaseState() == 0) {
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

                Log.d("ITEM", "purchase result received");
            } else if (resultCode == Activity.RESULT_CANCELED) {
                int responseCode = data != null ? data.getIntExtra("RESPONSE_CODE", 1) : 1;
            }
        } else if (requestCode == 1003) {
            if (resultCode == Activity.RESULT_OK) {
                setProduct(bundleProduct, purchaseOption, false);
            }
        } else {
            // Result code 9000 is tested before request code 1, so a 9000 result for request 1 is
            // forwarded as 3000 and never reaches the adapter.
            if (resultCode == 9000) {
                if (fragmentCallback != null)
                    fragmentCallback.onDataSent(args.getInt("REQUEST_CODE"), 3000, null);
            } else if (requestCode == 1) {
                try {
                    if (fragmentCallback != null) {
                        fragmentCallback.onDataSent(args.getInt("REQUEST_CODE"), resultCode, data);
                    }
                    // mAdapter2 can be null here; any exception from forwarding is caught and the
                    // result is dropped.
                    mAdapter2.onActivityResult(requestCode, resultCode, data);
                } catch (Exception e) {
                    e.getLocalizedMessage();
                }
            }
        }
    }


    /**
     * Request 123 needs at least two results, both granted; the camera then starts with request
     * code 1, matching the branch in onActivityResult.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 123:

                if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    MyGlobalFunctions.startCamera(SkillIDetailsFragment.this, getActivity(), 1, new VideoURIListener() {
                        @Override
                        public void getVideoURI(Uri videoURI) {
                            // Both flags are set so that onResume leaves the overlay alone and the
                            // next onStop starts it.
                            prepareOverlay = true;
                            permissionRequest = true;
                            if (mAdapter2 != null && videoURI != null) {
                                mAdapter2.setUriGlobal(videoURI);
                            }
                        }
                    });
                } else {
                    // If either permission is denied, this fragment is popped immediately after
                    // the toast.
                    Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Inner receiver that reads and updates the enclosing fragment's fields. Example: broadcasts
     * at 0, 800 and 1600 ms trigger reloads at 0 and 1600 ms only, because the flag reopens 1500
     * ms after each reload.
     */
    private class Receiver extends BroadcastReceiver {
        private boolean canCallRefreshActivity = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignore further broadcasts for a short while after a refresh
            if (canCallRefreshActivity) {
                canCallRefreshActivity = false;
                // The store flag is read again, and the kid is read again only if missing, before
                // prepareForSecond reloads the skill.
                isFromStore = args.getBoolean("store", false);
                if (kid == null) {
                    kid = (PlayerDetailsClass) args.getSerializable("EXTRA_KID");
                }

                prepareForSecond();
                // The no-argument Handler posts to the looper of the thread running onReceive,
                // which is the main thread for a receiver registered this way.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        canCallRefreshActivity = true;
                    }
                }, 1500);
            }

        }
    }
}
