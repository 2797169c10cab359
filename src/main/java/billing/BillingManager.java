package billing;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.List;

import app.callback.CallbackHolder;
import app.runner.TaskRunnable;
import interfaces.BillingListener;
import products.ProductInfo;

/**
 * The app's side of Play Billing (subscriptions). It connects the client, reports the owned
 * subscriptions and any failure to listener, finds the products of productIds, and completes a
 * purchase that Play reports (acknowledged before it counts).
 */
public class BillingManager implements BillingClientStateListener {

    private static final int IDLE = 0, CONNECTING = 1, ANSWERED = 2;

    public BillingListener listener;
    public BillingClient billingClient;
    public final List<ProductInfo> productList = new ArrayList<>();
    /** The subscriptions to offer; looked up once the client is ready. */
    public final List<String> productIds = new ArrayList<>();

    private int state = IDLE;

    /**
     * Starts the connection. A call while one is under way or answered does nothing (the
     * launcher calls this from both onCreate and onResume); after a disconnect it connects again.
     */
    public void connect() {
        if (state != IDLE) {
            log("BillingUpdate connect: " + (state == CONNECTING ? "connecting" : "connected"));
            return;
        }
        state = CONNECTING;
        billingClient.startConnection(this);
    }

    public void log(String message) {
        Log.d("BillingManager", message);
    }

    /**
     * True when Play offers the product; otherwise the reason goes to the listener.
     */
    public boolean isProductAvailable(String productId) {
        if (!billingClient.isReady()) {
            listener.onResult(new BillingError(BillingError.CLIENT_NOT_READY, "Client is not ready yet", 99));
            return false;
        }
        if (productList.stream().noneMatch(new ProductFilter(productId, 0))) {
            listener.onResult(new BillingError(BillingError.PRODUCT_NOT_EXIST, "Product " + productId + " does not exist", 99));
            return false;
        }
        return true;
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        state = ANSWERED;
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            log("Billing setup: " + result.getDebugMessage());
            post(() -> listener.onResult(BillingError.of(result, BillingError.BILLING_ERROR)));
            return;
        }
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS).build(), (queryResult, purchases) ->
                post(() -> {
                    if (queryResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        listener.onPurchases(purchases, false);
                    } else {
                        listener.onResult(BillingError.of(queryResult, BillingError.FETCH_PURCHASED_ERROR));
                    }
                }));
        if (!productIds.isEmpty()) {
            List<QueryProductDetailsParams.Product> products = new ArrayList<>();
            for (String id : productIds) {
                products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id)
                        .setProductType(BillingClient.ProductType.SUBS).build());
            }
            billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                    (detailsResult, details) -> post(() -> {
                        productList.clear();
                        for (ProductDetails product : details) {
                            productList.add(new ProductInfo(product));
                        }
                        if (detailsResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            listener.onResult(BillingError.of(detailsResult, BillingError.BILLING_ERROR));
                        }
                    }));
        }
    }

    /**
     * A disconnect before any answer is reported (TaskRunnable kind 1); after one, the next
     * connect() reconnects.
     */
    @Override
    public void onBillingServiceDisconnected() {
        boolean unanswered = state == CONNECTING;
        state = IDLE;
        if (unanswered) {
            post(new TaskRunnable(this, 1));
        }
    }

    /**
     * Play's answer to a purchase flow: a bought subscription counts once acknowledged.
     */
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            listener.onResult(BillingError.of(result, BillingError.ERROR));
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                listener.onResult(new BillingError(BillingError.PENDING, "Purchase pending", 99));
            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken()).build(),
                        ackResult -> post(() -> acknowledged(ackResult, purchase)));
            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                listener.onPurchases(List.of(purchase), true);
            }
        }
    }

    private void acknowledged(BillingResult result, Purchase purchase) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            listener.onPurchases(List.of(purchase), true);
        } else {
            listener.onResult(new BillingError(BillingError.ACKNOWLEDGE_ERROR, result.getDebugMessage(), result.getResponseCode()));
        }
    }

    /** Play answers on its own thread; the screens are touched on the main one. */
    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
