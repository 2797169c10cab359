/*
 * Tests ProductInfo entries by product id, so a filter over a product list keeps the entries whose
 * details carry that id.
 */
package billing;

import java.util.function.Predicate;

import products.ProductInfo;

/**
 * Picks the product with the given id from BillingManager.productList.
 */
public final class ProductFilter implements Predicate<ProductInfo> {

    public final String productId;
    public final int kind;

    public ProductFilter(String productId, int kind) {
        this.productId = productId;
        this.kind = kind;
    }

    @Override
    public boolean test(ProductInfo product) {
        // The match is exact, case-sensitive String equality, and kind plays no part in it.
        return product.productDetails.getProductId().equals(productId);
    }
}
