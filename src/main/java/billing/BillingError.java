package billing;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;

/**
 * A billing failure for the screen to show. type is the error's number from 1 (its message list
 * is CallbackHolder.showBillingError's, read through EnumUtil.ordinal); responseCode is Play's, or
 * 99 when the app found the failure itself.
 */
public final class BillingError {

    public static final int CLIENT_NOT_READY = 1;
    public static final int CLIENT_DISCONNECTED = 2;
    public static final int PRODUCT_NOT_EXIST = 3;
    public static final int ACKNOWLEDGE_ERROR = 6;
    public static final int PENDING = 7;
    public static final int FETCH_PURCHASED_ERROR = 8;
    public static final int BILLING_ERROR = 9;
    public static final int USER_CANCELED = 10;
    public static final int SERVICE_UNAVAILABLE = 11;
    public static final int BILLING_UNAVAILABLE = 12;
    public static final int ITEM_UNAVAILABLE = 13;
    public static final int DEVELOPER_ERROR = 14;
    public static final int ERROR = 15;
    public static final int ITEM_ALREADY_OWNED = 16;
    public static final int ITEM_NOT_OWNED = 17;

    public final int type;
    public final String message;
    public final int responseCode;

    public BillingError(int type, String message, int responseCode) {
        this.type = type;
        this.message = message;
        this.responseCode = responseCode;
    }

    /** Play's answer as an error; fallback names the step when the code itself says nothing. */
    public static BillingError of(BillingResult result, int fallback) {
        int type = switch (result.getResponseCode()) {
            case BillingResponseCode.SERVICE_DISCONNECTED -> CLIENT_DISCONNECTED;
            case BillingResponseCode.USER_CANCELED -> USER_CANCELED;
            case BillingResponseCode.SERVICE_UNAVAILABLE, BillingResponseCode.NETWORK_ERROR,
                    BillingResponseCode.SERVICE_TIMEOUT -> SERVICE_UNAVAILABLE;
            case BillingResponseCode.BILLING_UNAVAILABLE -> BILLING_UNAVAILABLE;
            case BillingResponseCode.ITEM_UNAVAILABLE -> ITEM_UNAVAILABLE;
            case BillingResponseCode.DEVELOPER_ERROR -> DEVELOPER_ERROR;
            case BillingResponseCode.ITEM_ALREADY_OWNED -> ITEM_ALREADY_OWNED;
            case BillingResponseCode.ITEM_NOT_OWNED -> ITEM_NOT_OWNED;
            case BillingResponseCode.ERROR -> ERROR;
            default -> fallback;
        };
        return new BillingError(type, result.getDebugMessage(), result.getResponseCode());
    }
}
