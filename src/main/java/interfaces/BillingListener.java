package interfaces;

import com.android.billingclient.api.Purchase;

import java.util.List;

import billing.BillingError;

/**
 * Hears the billing client: a failure, or the purchases found or just bought.
 */
public interface BillingListener {

    void onResult(BillingError error);

    void onPurchases(List<Purchase> purchases, boolean bought);
}
