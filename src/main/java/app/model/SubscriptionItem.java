package app.model;

/**
 * A subscription plan from the backend's settings (app_details "subscription_plans"): id,
 * product_id (the Play product), name, duration, price with currency_code, and days.
 */
public final class SubscriptionItem {

    public final String id;
    public final String productId;
    public final String title;
    public final String description;
    /** The price as shown, with its currency. */
    public final String price;
    public final String currency;
    public final String days;

    public SubscriptionItem(String id, String productId, String title, String description, String price,
                            String currency, String days) {
        this.id = id;
        this.productId = productId;
        this.title = title;
        this.description = description;
        this.price = price;
        this.currency = currency;
        this.days = days;
    }
}
