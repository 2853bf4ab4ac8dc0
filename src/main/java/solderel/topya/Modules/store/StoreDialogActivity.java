/*
 * Shows one product passed in the launching intent, lists its per-user purchase references in a
 * RecyclerView, and runs the purchase of a chosen option. Tapping a row records its username.
 * Tapping a buy option calls setProduct: a zero price posts an empty receipt straight away, and
 * any other price starts billing through Purchase.buyProduct. A billing result with request code
 * 1001 arrives in onActivityResult, which hands the parsed purchase to Purchase.consumeProduct.
 * Purchase is given this activity as its PurchaseDone listener, and its purchaseCompleted callback
 * posts the receipt through completeProduct. A 201 or 204 reply returns RESULT_OK with the last
 * tapped username; purchaseOption, lastItemClicked and the progress dialog are shared along the
 * way.
 */
package solderel.topya.Modules.store;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.heapanalytics.android.internal.HeapInternal;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.Product.ProductsAvailableModelClass;
import solderel.topya.Model.Product.PurchaseOption;
import solderel.topya.Model.Product.PurchaseRef;
import solderel.topya.Model.PurchaseItem;
import solderel.topya.Model.ReceiptData;
import solderel.topya.Modules.store.adapter.StoreAdapterUsers;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.data.ThumbnailsClass;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.listeners.ProductBuyClickListener;
import solderel.topya.listeners.PurchaseDone;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;
import solderel.topya.utils.ReceiptType;

public class StoreDialogActivity extends FragmentActivity implements OnItemClickListener, PurchaseDone, ProductBuyClickListener {

    /**
     * Read from the "mainProductHref" intent extra; onCreate finishes the activity when it is
     * null, so later code treats it as present.
     */
    private ProductsAvailableModelClass product;

    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;

    @BindView(R.id.difficultyIcon)
    public ImageView difficultyIcon;

    @BindView(R.id.txtDifficulty)
    public TextView txtDifficulty;

    @BindView(R.id.count_goals)
    public TextView count_goals;

    @BindView(R.id.count_badges)
    public TextView count_badges;

    @BindView(R.id.image)
    public ImageView image;

    @BindView(R.id.content_provider_logo)
    public ImageView productPicture;

    @BindView(R.id.product_name)
    public TextView txtProductName;

    @BindView(R.id.textX)
    public TextView txtX;


    private StoreAdapterUsers mAdapter;
    private ProgressDialog progress;
    /**
     * Built with this activity as both its context and its callback target, so billing results
     * come back through purchaseCompleted and skuDetails.
     */
    private Purchase purchase;
    private RestApi api;
    private PurchaseRef purchaseRef;
    /**
     * Set by setProduct and read later by completeProduct's background task to build the post URL.
     */
    private PurchaseOption purchaseOption;
    /**
     * Username of the last tapped row with a username; it stays empty until such a tap and is
     * returned as the "lastItemclicked" result extra.
     */
    private String lastItemClicked = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is locked on every API level except 26.
        if (android.os.Build.VERSION.SDK_INT != android.os.Build.VERSION_CODES.O) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        product = (ProductsAvailableModelClass) getIntent().getSerializableExtra("mainProductHref");

        // Returning before setContentView means no views are bound and no adapter or API client is
        // created.
        if (product == null) {
            finish();
            return;
        }

        api = new RestApi(this);

        purchase = new Purchase(this, this);

        setContentView(R.layout.parent_store_users);
        ButterKnife.bind(this);
        // One dialog instance is reused for each request; it cannot be cancelled by the user and
        // is closed only by the callbacks. Its window is untitled and transparent, and the spinner
        // layout is set after each show().
        progress = new ProgressDialog(this);
        progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        progress.getWindow().requestFeature(Window.FEATURE_PROGRESS);
        progress.getWindow().requestFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progress.setCancelable(false);

        mRecyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new StoreAdapterUsers(this);
        mRecyclerView.setAdapter(mAdapter);

        // The same list is indexed by position in onItemClick, so row positions map directly onto
        // these entries.
        ArrayList<PurchaseRef> p_array = product.forUsers.getItems();

        mAdapter.addItems(p_array);

        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemBuyClickListener(this);
        // Details come back in skuDetails, which refreshes the adapter.
        purchase.skuDetail(product, null, true);

        txtX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                {
                    HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
                    finish();
                }
            }
        });

        try {
            HeapInternal.suppress_android_widget_TextView_setText(txtProductName, product.name);
        } catch (Exception e) {
            HeapInternal.suppress_android_widget_TextView_setText(txtProductName, "");
        }

        String url;

        //  picture of distribuidor (content provider)

        try {
            // Only the last path segment of the logo URL is kept as a file name, e.g.
            // "a/b/logo.png" gives "logo.png"; if the provider or URL is missing, the name becomes
            // a single space.
            String[] urlAux = product.contentProvider.getBrandedLogoUrl().split("/");
            url = urlAux[urlAux.length - 1];
        } catch (Exception ex) {
            Log.e("Exception ", ex.toString());
            url = " ";
        }


        // The logo is shown only if a file of that name already exists locally. The app's external
        // files directory is used when external storage is mounted, otherwise its internal files
        // directory.
        File file = new File(getExternalFilesDir(null), url);
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            file = new File(getFilesDir(), url);
        }
        if (file.exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            productPicture.setImageBitmap(myBitmap);
        }

        try {
            MyGlobalFunctions.setDifficulty(product.difficulty, difficultyIcon, txtDifficulty);
        } catch (Exception e) {
            HeapInternal.suppress_android_widget_TextView_setText(txtDifficulty, "");
        }


        try {
            // The int cast drops any fraction, so 12.0 shows as "12"; any exception, such as
            // missing counts, shows "/".
            HeapInternal.suppress_android_widget_TextView_setText(count_goals, (int) product.products.getCounts().skills + "");
        } catch (Exception e) {
            HeapInternal.suppress_android_widget_TextView_setText(count_goals, "/");
        }


        try {
            HeapInternal.suppress_android_widget_TextView_setText(count_badges, (int) product.products.getCounts().skillsSum + "");
        } catch (Exception e) {
            HeapInternal.suppress_android_widget_TextView_setText(count_badges, "/");
        }


        image.setImageBitmap(null);
        try {
            ArrayList<ThumbnailsClass> thumbnails = new ArrayList<ThumbnailsClass>();

            // The bundle video's thumbnails take precedence over the path's overview video. When
            // neither applies the list stays empty, get(0) throws, and the outer catch leaves the
            // image blank.
            if (product.bundleVideo != null && product.bundleVideo.thumbnails != null) {
                thumbnails = product.bundleVideo.thumbnails;
            } else if (product.path != null) {
                thumbnails = product.path.getOverviewVideo().thumbnails;
            }

            String imgurl = thumbnails.get(0).mediaUrl;
            // The last thumbnail with a 1:1 ratio wins, otherwise the first is used; e.g. ratios
            // [16:9, 1:1, 1:1] pick index 2.
            for (int ii = 0; ii < thumbnails.size(); ii++) {
                if ((thumbnails.get(ii).aspectRatio).equalsIgnoreCase("1:1")) {
                    imgurl = thumbnails.get(ii).mediaUrl;
                }
            }
            try {
                Picasso.get().load(imgurl).placeholder(android.R.color.transparent).fit().centerInside().into(image);
            } catch (Exception e) {
                image.setImageBitmap(null);
            }
        } catch (Exception e) {
            image.setImageBitmap(null);
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the billing flow's request code 1001 is handled here. The purchase JSON is parsed
        // with Gson, and purchaseState 0 goes on to consumption, while 1 and 2 only show a toast.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
                String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
                Gson gs;
                PurchaseItem pi;
                gs = new Gson();
                pi = gs.fromJson(purchaseData, PurchaseItem.class);

                if (pi != null) {
                    if (pi.getPurchaseState() == 0) {

                        // The dialog shown here is closed either by purchaseCompleted(false) or by
                        // completeProduct's callbacks.
                        progress.show();
                        progress.setContentView(R.layout.progress);


                        // The receipt carries the raw purchase JSON and its signature unchanged,
                        // for the server.
                        ReceiptData rd = new ReceiptData();
                        rd.setDataSignature(dataSignature);
                        rd.setPurchaseData(purchaseData);

                        purchase.consumeProduct(pi, rd);
                    } else if (pi.getPurchaseState() == 1) {
                        Toast.makeText(this, "Canceled", Toast.LENGTH_LONG).show();
                    } else if (pi.getPurchaseState() == 2) {
                        Toast.makeText(this, "Refunded", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "Something went wrong...", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Posts the receipt to the href of the purchase option tapped last (in the user row clicked
     * last), with the Google Play receipt type appended. If nothing was tapped, the option is null,
     * the background task throws, and the error reaches onError.
     */
    public void completeProduct(ReceiptData rd) {
        // backgroundTask runs the blocking request, and its Response or thrown exception is handed
        // to onComplete or onError. Both handlers cancel the progress dialog first.
        BackgroundWorker.run(StoreDialogActivity.this, "", new BackgroundWorker.TaskHandler() {
            @Override
            public void onError(Exception e) {
                try {
                    if (progress != null) {
                        progress.cancel();
                    }
                    e.printStackTrace();
                    MyGlobalFunctions.showAlertDialogWithTwoButton(StoreDialogActivity.this, "" + e.getMessage());
                    Log.d("comp", "err");
                } catch (Exception es) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete(Object o) {
                try {
                    if (progress != null) {
                        progress.cancel();
                    }


                    Response r = (Response) o;

                    // A 400 shows the server's "message" field when present. A 201 or 204 ends the
                    // activity with RESULT_OK, and any other code shows the generic error.
                    if (r.code() == 400) {
                        // The error body can be read only once, so it is parsed straight into JSON
                        // here.
                        JSONObject jObjError = new JSONObject(r.errorBody().string());
                        if (jObjError.has("message")) {
                            MyGlobalFunctions.showAlertDialogWithTwoButton(StoreDialogActivity.this, jObjError.getString("message"));
                        } else {
                            MyGlobalFunctions.showAlertDialogWithTwoButton(StoreDialogActivity.this, getString(R.string.error_message));
                        }
                    } else if (r.code() == 201 || r.code() == 204) {
                        Intent intent = new Intent();
                        intent.putExtra("lastItemclicked", lastItemClicked);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        MyGlobalFunctions.showAlertDialogWithTwoButton(StoreDialogActivity.this, getString(R.string.error_message));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public Object backgroundTask() throws Exception {
                // execute() is synchronous, which is why it runs inside backgroundTask; the
                // receipt type is appended directly to the option's href.
                return api.postProduct(purchaseOption.getPurchaseHref() + ReceiptType.GooglePlay, rd).execute();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases whatever the Purchase helper holds for this activity.
        purchase.unBind(this);
    }

    @Override
    public void onItemClick(View v, int position) {
        // The position refers to product.forUsers, the list given to the adapter, so it stays
        // valid only while that list is unchanged.
        purchaseRef = product.forUsers.getItems().get(position);
        // A row without a username leaves the previous value of lastItemClicked in place.
        if (purchaseRef != null && purchaseRef.getUser() != null && purchaseRef.getUser().getUsername() != null) {
            lastItemClicked = purchaseRef.getUser().getUsername();
        }
    }

    @Override
    public void purchaseCompleted(boolean complete, ReceiptData rd) {
        // On failure nothing is posted; cancelling the dialog opened in onActivityResult returns
        // control to the user.
        if (complete) {
            completeProduct(rd);
        } else {
            progress.cancel();
        }
    }


    @Override
    public void skuDetails(ArrayList<PurchaseOption> skuList) {
        if (mAdapter != null) {
            // The returned list is not stored here; the whole list is simply redrawn.
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void setProduct(ProductsAvailableModelClass product1, PurchaseOption prod, boolean IsBilling) {
        purchaseOption = prod;
        // Free options skip billing and post an empty ReceiptData. The dialog is shown only if it
        // is not already visible, so its content view is set just once.
        if (prod.getPrice() == 0) {
            if (progress != null && !progress.isShowing()) {
                progress.show();
                progress.setContentView(R.layout.progress);
            }
            completeProduct(new ReceiptData());
        } else {
            // For paid options the billing result returns through onActivityResult.
            purchase.buyProduct(prod.getSku());
        }
    }
}
