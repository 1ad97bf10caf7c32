/*
 * Stand-in for the app store's billing service (a host that can't be had here). It connects,
 * prices the asked SKUs from the product list beside it (prices.properties, found from the
 * working directory, the project root; where it can't be read, nothing is priced) and owns
 * nothing: a purchase stays pending and never completes on its own. Only a test's own call to
 * completePurchase() may finish one.
 */
package store;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.cyriro.billing.IBillingManager;
import com.cyriro.billing.PurchaseListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

public class StoreBillingManager implements IBillingManager {

    private static final File PRODUCT_LIST = new File("stubs/store/prices.properties");
    private static final ArrayList<String> owned = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PurchaseListener listener;
    private String pendingSku;

    @Override
    public void setPurchaseListener(PurchaseListener listener) {
        this.listener = listener;
        handler.post(() -> { if (this.listener != null) this.listener.onReady(); });
    }

    @Override
    public void connect() {
        queryPurchases();
    }

    @Override
    public void queryPurchases() {
        handler.post(() -> { if (listener != null) listener.onOwnedSkus(new ArrayList<>(owned)); });
    }

    @Override
    public void fetchPrices(ArrayList<String> skus) {
        Properties productList = new Properties();
        try (FileInputStream in = new FileInputStream(PRODUCT_LIST)) {
            productList.load(in);
        } catch (IOException e) {
            // No product list: no SKU is priced.
        }
        HashMap<String, String> prices = new HashMap<>();
        for (String sku : skus) {
            if (productList.getProperty(sku) != null) prices.put(sku, productList.getProperty(sku));
        }
        handler.post(() -> { if (listener != null) listener.onPricesFetched(prices); });
    }

    @Override
    public void purchase(String sku) {
        pendingSku = sku;
    }

    /** For tests only: completes the pending purchase as the store would after payment. */
    public void completePurchase() {
        if (pendingSku == null) return;
        owned.add(pendingSku);
        if (listener != null) listener.onPurchased(pendingSku);
        pendingSku = null;
    }

    @Override
    public void setPremium(boolean premium) {
        // The store keeps no premium flag of its own: ownership comes from purchases.
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void dispose() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
