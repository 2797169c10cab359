package app.purchase;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import billing.BillingManager;

/**
 * Play's answer to a purchase flow, handed to the billing manager that started it.
 */
public final class PurchaseUpdateListener implements PurchasesUpdatedListener {

    public final BillingManager manager;

    public PurchaseUpdateListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        manager.onPurchasesUpdated(result, purchases);
    }
}
