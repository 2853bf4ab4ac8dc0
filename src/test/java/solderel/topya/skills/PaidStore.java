package solderel.topya.skills;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.UnpaidBillingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/**
 * A store that knows prices and takes payment, set by a test in place of the unpaid billing
 * stand-in: it lists the prices given, hands out a buy screen for any SKU, and consumes what it sold.
 */
final class PaidStore extends IInAppBillingService.Stub {
    final Map<String, String> prices = new HashMap<>();
    final boolean sells;
    String lastSku;

    private PaidStore(boolean sells) {
        this.sells = sells;
    }

    /** Puts a store in place of the billing stand-in for the next binds. */
    static PaidStore install(boolean sells) {
        PaidStore store = new PaidStore(sells);
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, UnpaidBillingService.class), store);
        return store;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
        ArrayList<String> details = new ArrayList<>();
        for (String sku : skus.getStringArrayList("ITEM_ID_LIST"))
            if (prices.containsKey(sku)) details.add("{\"productId\":\"" + sku + "\",\"price\":\"" + prices.get(sku) + "\"}");
        Bundle b = new Bundle();
        b.putInt("RESPONSE_CODE", 0);
        b.putStringArrayList("DETAILS_LIST", details);
        return b;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
        Bundle b = new Bundle();
        b.putInt("RESPONSE_CODE", sells ? 0 : 4);
        lastSku = sku;
        if (sells) b.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                new Intent("store.BUY").putExtra("sku", sku), PendingIntent.FLAG_IMMUTABLE));
        return b;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String token) {
        return 0;
    }

    /** What the store's buy screen answers once the user has paid. */
    Intent paid() {
        return new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"" + lastSku + "\",\"purchaseState\":0,\"purchaseToken\":\"token-" + lastSku + "\"}")
                .putExtra("INAPP_DATA_SIGNATURE", "signed-by-the-store");
    }
}
