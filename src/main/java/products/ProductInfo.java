package products;

import com.android.billingclient.api.ProductDetails;

/**
 * A product Play offers for sale, as found by BillingManager.
 */
public final class ProductInfo {

    public final ProductDetails productDetails;

    public ProductInfo(ProductDetails productDetails) {
        this.productDetails = productDetails;
    }
}
