/*
 * Handles taps on the purchase screen: closing it, starting a Play Billing purchase for the
 * screen's product, or opening the terms page in the in-app web view. A purchase reads the
 * activity's billingManager and productId at tap time and looks up the cached ProductDetails in
 * the manager's productList. It then builds the flow parameters and hands them to the billing
 * client, which shows the purchase UI over the activity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;

import java.util.List;
import java.util.Optional;

import app.network.Utils;
import billing.BillingManager;
import billing.ProductFilter;
import lantevik.hd.wallpaper.R;
import lantevik.hd.wallpaper.activity.BillingConnectorActivity;
import lantevik.hd.wallpaper.activity.WebActivity;
import products.ProductInfo;

public final class BillingClickListener implements View.OnClickListener {
    public final int action;
    public final BillingConnectorActivity activity;

    public BillingClickListener(BillingConnectorActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Code 0 and any code other than 1 or 2 both just finish the activity.
        switch (action) {
            case 0 -> {
                activity.finish();
            }
            case 1 -> {
                BillingManager billingManager = activity.billingManager;
                String productId = activity.productId;
                // The purchase starts only if the product is available and found in productList;
                // otherwise isProductAvailable reports why to the screen.
                if (billingManager.isProductAvailable(productId)) {
                    // findFirst takes the first entry the filter accepts, so if the list holds the
                    // same product twice, the later entry is never used.
                    Optional optional = billingManager.productList.stream().filter(new ProductFilter(productId, 0)).findFirst();
                    // If no cached entry matches, the tap does nothing and shows nothing.
                    if (optional.isPresent()) {
                        ProductDetails details = ((ProductInfo) optional.get()).productDetails;
                        List offers;
                        BillingFlowParams.ProductDetailsParams params;
                        // A subscription is bought through its first offer; anything else as it is.
                        if (details.getProductType().equals("subs") && (offers = details.getSubscriptionOfferDetails()) != null) {
                            params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
                                    .setOfferToken(((ProductDetails.SubscriptionOfferDetails) offers.get(0)).getOfferToken()).build();
                        } else {
                            params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build();
                        }
                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(List.of(params)).build();
                        // Play Billing reports the purchase outcome to the billing client's
                        // purchase listener, not to this method.
                        billingManager.billingClient.launchBillingFlow(activity, flowParams);
                    }
                }
            }
            case 2 -> {
                Intent intent = new Intent(activity, WebActivity.class);
                // The URL is built by plain concatenation, so serverUrl must end with a path
                // separator for data.php to land in the right place.
                intent.putExtra("web_url", Utils.serverUrl + "data.php?terms");
                intent.putExtra("page_title", activity.getResources().getString(R.string.menu_terms));
                activity.startActivity(intent);
            }
            default -> {
                activity.finish();
            }
        }
    }
}
