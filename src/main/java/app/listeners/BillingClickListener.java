package app.listeners;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.internal.play_billing.zzbe;
import com.google.android.gms.internal.play_billing.zzco;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import billing.BillingManager;
import billing.ProductFilter;
import billingparams.ParamsBuilder;
import lantevik.hd.wallpaper.R;
import lantevik.hd.wallpaper.activity.BillingConnectorActivity;
import lantevik.hd.wallpaper.activity.WebActivity;
import products.ProductInfo;
import updates.UpdateParams;

/**
 * Actions 0 and any unknown value close the screen, 1 starts a purchase, and 2 opens the terms
 * page.
 */
public final class BillingClickListener implements View.OnClickListener {
    public final int action;
    public final BillingConnectorActivity activity;

    public BillingClickListener(BillingConnectorActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0 -> {
                int i = BillingConnectorActivity.requestCode;
                activity.finish();
            }
            case 1 -> {
                BillingManager billingManager = activity.billingManager;
                String productId = activity.productId;
                // The purchase starts only if the product is available and found in productList;
                // otherwise the tap does nothing.
                if (billingManager.isProductAvailable(productId)) {
                    Optional optional = billingManager.productList.stream().filter(new ProductFilter(productId, 0)).findFirst();
                    if (optional.isPresent()) {
                        com.android.billingclient.api.k_2 details = ((ProductInfo) optional.get()).productDetails;
                        List offers;
                        List list;
                        // This branch is taken when details.d equals "subs" and details.h is
                        // non-null; everything else takes the else branch.
                        if (details.d.equals("subs") && (offers = details.h) != null) {
                            ParamsBuilder builder = new ParamsBuilder();
                            builder.productDetails = details;
                            if (details.a() != null) {
                                String token = details.a().c;
                                if (token != null) {
                                    builder.offerToken = token;
                                }
                            }
                            // The first offer's token replaces any token set above. An empty token
                            // throws IllegalArgumentException, and an empty offer list makes
                            // get(0) throw.
                            String offerToken = ((com.android.billingclient.api.j) offers.get(0)).a;
                            if (TextUtils.isEmpty(offerToken)) {
                                throw new IllegalArgumentException("offerToken can not be empty");
                            }
                            builder.offerToken = offerToken;
                            zzbe.zzc((com.android.billingclient.api.k_2) builder.productDetails,
                                    "ProductDetails is required for constructing ProductDetailsParams.");
                            if (((com.android.billingclient.api.k_2) builder.productDetails).h != null) {
                                zzbe.zzc((String) builder.offerToken,
                                        "offerToken is required for constructing ProductDetailsParams for subscriptions.");
                            }
                            Object[] items = {new com.android.billingclient.api.e_2(builder)};
                            ArrayList singleList = new ArrayList<>(1);
                            Object item = items[0];
                            Objects.requireNonNull(item);
                            singleList.add(item);
                            list = Collections.unmodifiableList(singleList);
                        } else {
                            ParamsBuilder builder = new ParamsBuilder();
                            builder.productDetails = details;
                            if (details.a() != null) {
                                String token = details.a().c;
                                if (token != null) {
                                    builder.offerToken = token;
                                }
                            }
                            zzbe.zzc((com.android.billingclient.api.k_2) builder.productDetails,
                                    "ProductDetails is required for constructing ProductDetailsParams.");
                            if (((com.android.billingclient.api.k_2) builder.productDetails).h != null) {
                                zzbe.zzc((String) builder.offerToken,
                                        "offerToken is required for constructing ProductDetailsParams for subscriptions.");
                            }
                            Object[] items = {new com.android.billingclient.api.e_2(builder)};
                            ArrayList singleList = new ArrayList<>(1);
                            Object item = items[0];
                            Objects.requireNonNull(item);
                            singleList.add(item);
                            list = Collections.unmodifiableList(singleList);
                        }
                        // The list is copied into a mutable one. It always holds one element here,
                        // so the empty check never throws.
                        ArrayList paramsList = new ArrayList<>(list);
                        boolean hasProducts = !paramsList.isEmpty();
                        if (!hasProducts) {
                            throw new IllegalArgumentException("Details of the products must be provided.");
                        }
                        paramsList.forEach(new com.android.billingclient.api.A_2());
                        com.android.billingclient.api.f_2 flowParams = new com.android.billingclient.api.f_2();
                        flowParams.a = hasProducts && !((com.android.billingclient.api.e_2) paramsList.get(0)).a.d().isEmpty();
                        flowParams.b = null;
                        flowParams.c = null;
                        // TextUtils.isEmpty(null) is true, so oldPurchaseInfo is always 0 and
                        // hasExternalId always false. With these constants the check below never
                        // throws.
                        int oldPurchaseInfo = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
                        boolean hasExternalId = !TextUtils.isEmpty(null);
                        if (oldPurchaseInfo != 0 && hasExternalId) {
                            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                        }
                        // There is no purchase to replace: the token and transaction id are null
                        // and the replacement mode is 0.
                        UpdateParams updateParams = new UpdateParams(1);
                        updateParams.purchaseToken = null;
                        updateParams.replacementMode = 0;
                        updateParams.transactionId = null;
                        flowParams.d = updateParams;
                        flowParams.f = new ArrayList<>();
                        flowParams.g = false;
                        flowParams.e = zzco.zzk(paramsList);
                        // Launches the billing flow from this activity for the single product
                        // built above.
                        billingManager.billingClient.f(activity, flowParams);
                    }
                }
            }
            case 2 -> {
                int i = BillingConnectorActivity.requestCode;
                Intent intent = new Intent(activity, WebActivity.class);
                // This is the same terms URL and title the sign-up screen opens.
                intent.putExtra("web_url", "http://wallpaper-server.example/data.php?terms");
                intent.putExtra("page_title", activity.getResources().getString(R.string.menu_terms));
                activity.startActivity(intent);
            }
            default -> {
                int i = BillingConnectorActivity.requestCode;
                activity.finish();
            }
        }
    }
}
