package app.model;

/**
 * A subscription plan row: title, description, price and the number of days it lasts.
 */
public final class SubscriptionItem {

    public final String title;
    public final String description;
    public final String price;
    public final String days;

    public SubscriptionItem(String title, String description, String price, String days) {
        this.title = title;
        this.description = description;
        this.price = price;
        this.days = days;
    }
}
