/*
 * Wraps the Google Play in-app billing service for one activity and its PurchaseDone listener. The
 * constructor binds a static connection shared by all instances, and unBind releases it once the
 * last binding is gone. buyProduct launches the store's buy flow, consumeProduct consumes a
 * purchase token, and skuDetail builds a SKU list, queries prices and writes them into
 * PurchaseOption items. Each remote call runs in BackgroundWorker's backgroundTask with its result
 * handled in onComplete. These calls read mService, which is set only when onServiceConnected
 * runs, so they need the binding to be live.
 */
package solderel.topya.Modules.store;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.google.gson.Gson;

import java.util.ArrayList;

import solderel.topya.Model.Product.ProductsAvailableModelClass;
import solderel.topya.Model.Product.PurchaseOption;
import solderel.topya.Model.Product.PurchaseRef;
import solderel.topya.Model.PurchaseItem;
import solderel.topya.Model.ReceiptData;
import solderel.topya.Model.SkuDetails;
import solderel.topya.listeners.PurchaseDone;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

public class Purchase {
    /**
     * Static, so every instance shares one service; it is null until connected and again after a
     * disconnect.
     */
    private static IInAppBillingService mService;
    private Activity activity;
    private PurchaseDone listener;
    /**
     * Set on connect and cleared on disconnect or unbind; unBind releases the connection only
     * while this is true.
     */
    private static boolean mIsBound;
    // The connection is shared: it is unbound only when no Purchase that bound it is left.
    private static int mBindings;

    public Purchase(Activity activity, PurchaseDone listener) {
        Purchase.this.activity = activity;
        Purchase.this.listener = listener;
        // The store package is set explicitly because bindService rejects implicit service intents
        // on Android 5.0 and later.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // Counts up before binding, even if the bind never connects.
        mBindings++;
        activity.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
    }

    /**
     * One static callback for all instances, so a connection made by any Purchase fills mService
     * for all of them.
     */
    private static ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
            mIsBound = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mIsBound = true;
            mService = IInAppBillingService.Stub.asInterface(service);
        }
    };

    /**
     * Decrements only while the service is connected and bound. For example, with two Purchase
     * objects, the first call drops mBindings from 2 to 1 and keeps the connection; the second
     * drops it to 0 and unbinds. The IllegalArgumentException that unbindService throws for a
     * connection not registered with this context is caught and printed.
     */
    public void unBind(Activity contextWrapper) {
        try {
            if (mService != null && mIsBound && --mBindings <= 0) {
                mIsBound = false;
                contextWrapper.unbindService(mServiceConn);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    /**
     * A successful request only starts the store's purchase screen; its result goes to the
     * activity's onActivityResult, and the listener is not called here. Errors report
     * purchaseCompleted(false) with an empty ReceiptData and show an alert.
     */
    public void buyProduct(final String productSku) {
        BackgroundWorker.run(activity, "", new BackgroundWorker.TaskHandler() {
            @Override
            public void onError(Exception e) {
                try {
                    if (listener != null) {
                        listener.purchaseCompleted(false, new ReceiptData());
                    }
                    e.printStackTrace();
                    MyGlobalFunctions.showAlertDialogWithTwoButton(activity, e.getMessage() + "");

                } catch (Exception exception) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete(Object result) {
                Bundle buyIntentBundle = (Bundle) result;
              PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");

                // The bundle has no BUY_INTENT when the store refuses, so the response code
                // selects which message to show.
                if (pendingIntent != null) {
                    try {
                        // The store's result comes back to the activity under request code 1001.
                        activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), Integer.valueOf("0"), Integer.valueOf("0"), Integer.valueOf("0"));

                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                } else if (buyIntentBundle.getInt("RESPONSE_CODE") == 7) {
                    Toast.makeText(activity, "You already have this item.", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, "This item can't be bought from the store right now.", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public Object backgroundTask() throws Exception {
                // The SKU is lowercased in the default locale before it is sent.
                return mService.getBuyIntent(3, activity.getPackageName(), productSku.toLowerCase(), "inapp", "YOUR_DEVELOPER_PAYLOAD");
            }
        });
    }


    /**
     * Consumes the purchase by its token; a response of 0 reports success along with the caller's
     * receiptData, and any other code shows the already-owned message.
     */
    public void consumeProduct(final PurchaseItem purchaseItem, final ReceiptData receiptData) {
        BackgroundWorker.run(activity, "", new BackgroundWorker.TaskHandler() {
            @Override
            public void onError(Exception e) {
                try {
                    if (listener != null) {
                        listener.purchaseCompleted(false, new ReceiptData());
                    }
                    e.printStackTrace();
                    MyGlobalFunctions.showAlertDialogWithTwoButton(activity, e.getMessage() + "");

                } catch (Exception exception) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete(Object result) {
                int response = (int) result;

                if (response == 0) {
                    listener.purchaseCompleted(true, receiptData);
                } else {
                    Toast.makeText(activity, "You already have this item.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public Object backgroundTask() throws Exception {
                return mService.consumePurchase(3, activity.getPackageName(), purchaseItem.getPurchaseToken());
            }
        });
    }

    /**
     * Copies the store price into every option whose SKU matches a returned productId, ignoring
     * case. It changes the list in place and returns that same list; options without a match keep
     * their price. For example, details [a: 1.99] and options [A, B] set A's price to 1.99 and
     * leave B unchanged. A null option list is returned as null.
     */
    public ArrayList<PurchaseOption> parseSkuDetails(ArrayList<PurchaseOption> purchaseOptions, ArrayList<SkuDetails> skuDetailObj) {
        for (int j = 0; j < skuDetailObj.size(); j++) {
            SkuDetails skuDetail = skuDetailObj.get(j);
            if (purchaseOptions != null) {
                for (int k = 0; k < purchaseOptions.size(); k++) {
                    PurchaseOption temp = purchaseOptions.get(k);
                    if (skuDetail.getProductId().equalsIgnoreCase(temp.getSku())) {
                        temp.setStringPrice(skuDetail.getPrice());
                    }
                }
            }
        }
        return purchaseOptions;
    }

    /**
     * If purchaseOptions is null and a model is given, a list is built from the model first. With
     * isSinglePurchase, it takes the options of every forUsers item; otherwise only the first
     * item's. Failing that, it uses lowestPurchaseOption, and otherwise an option morphed from the
     * model. When both arguments are null, nothing is queried.
     */
    public void skuDetail(ProductsAvailableModelClass productsAvailableModelClass, ArrayList<PurchaseOption> purchaseOptions, boolean isSinglePurchase) {

        Bundle querySkus = new Bundle();
        ArrayList<String> skuList = new ArrayList<>();

        if (purchaseOptions == null && productsAvailableModelClass != null) {
            purchaseOptions = new ArrayList<>();
            if (productsAvailableModelClass != null && productsAvailableModelClass.forUsers != null && productsAvailableModelClass.forUsers.getItems() != null && productsAvailableModelClass.forUsers.getItems().size() > 0) {

                if (isSinglePurchase) {
                    // The loop bound is getCount(), not getItems().size(), so the two must agree.
                    for (int j = 0; j < productsAvailableModelClass.forUsers.getCount(); j++) {
                        purchaseOptions.addAll(((PurchaseRef) productsAvailableModelClass.forUsers.getItems().get(j)).getPurchaseOptions().getItems());
                    }
                } else {
                    purchaseOptions.addAll(((PurchaseRef) productsAvailableModelClass.forUsers.getItems().get(0)).getPurchaseOptions().getItems());
                }

            } else if (productsAvailableModelClass != null && productsAvailableModelClass.lowestPurchaseOption != null) {
                purchaseOptions.add(productsAvailableModelClass.lowestPurchaseOption);
            } else {
                PurchaseOption po = new PurchaseOption();
                po.morph(productsAvailableModelClass);
                purchaseOptions.add(po);
            }

        }

        if (purchaseOptions != null) {
            for (int i = 0; i < purchaseOptions.size(); i++) {
                skuList.add(purchaseOptions.get(i).getSku());
            }
            // Copied to a final local so the anonymous handler can capture it, because
            // purchaseOptions is reassigned above.
            final ArrayList<PurchaseOption> finalPurchaseOptions = purchaseOptions;

            querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
            BackgroundWorker.run(activity, "", new BackgroundWorker.TaskHandler() {
                @Override
                public void onError(Exception e) {
                    try {
                        if (listener != null) {
                            listener.purchaseCompleted(false, new ReceiptData());
                        }
                        e.printStackTrace();
                    } catch (Exception exception) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onComplete(Object result) {
                    Bundle skuDetails = (Bundle) result;
                    // Only response 0 reaches the listener; any other code ends silently.
                    int response = skuDetails.getInt("RESPONSE_CODE");
                    if (response == 0) {
                        ArrayList<String> responseList
                                = skuDetails.getStringArrayList("DETAILS_LIST");

                        ArrayList<SkuDetails> skuDetailObj = new ArrayList<>();

                        // Each DETAILS_LIST entry is a JSON string parsed by Gson into one
                        // SkuDetails.
                        for (String thisResponse : responseList) {
                            Gson gson = new Gson();
                            SkuDetails skuDet = (SkuDetails) gson.fromJson(thisResponse, SkuDetails.class);
                            skuDetailObj.add(skuDet);
                        }

                        if (listener != null)
                            listener.skuDetails(parseSkuDetails(finalPurchaseOptions, skuDetailObj));
                    }
                }

                @Override
                public Object backgroundTask() throws Exception {
                    return mService.getSkuDetails(3, activity.getPackageName(), "inapp", querySkus);
                }
            });
        }
    }
}
