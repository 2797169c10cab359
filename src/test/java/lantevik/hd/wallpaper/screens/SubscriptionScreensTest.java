/*
 * Robolectric tests of the subscription flow: choosing a plan on the plan list, and buying it on
 * the billing screen. Before each test, a backend is started through BrowseSupport and the static
 * AdConfig.plans list is filled with two plans. The first test follows a plan choice through to
 * the intent that opens the purchase. The other two tests drive the billing screen: one where the
 * billing client never becomes ready, and one where the test itself calls the screen's purchase
 * listener with a bought purchase.
 */
package lantevik.hd.wallpaper.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import adlisteners.CreditStore;
import app.model.SubscriptionItem;
import backend.BackendServer;
import config.AdConfig;
import lantevik.hd.wallpaper.BrowseSupport;
import lantevik.hd.wallpaper.R;
import lantevik.hd.wallpaper.activity.BillingConnectorActivity;
import lantevik.hd.wallpaper.activity.BillingSubscribeActivity;

/** The plans and the purchase through Play Billing (no Play here). */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionScreensTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BrowseSupport.startBackend();
        // the plans of the backend's settings (app_details), as stored
        AdConfig.plans.clear();
        AdConfig.plans.add(new SubscriptionItem("1", "premium_monthly", "Monthly", "1 Month", "1.99 USD", "USD", "30"));
        AdConfig.plans.add(new SubscriptionItem("2", "premium_yearly", "Yearly", "1 Year", "14.99 USD", "USD", "365"));
    }

    @After
    public void stop() {
        // Stops the server started for this test, so it does not keep running into the next one.
        server.stop();
    }

    /** One plan is chosen at a time; Continue opens the purchase for it. */
    @Test
    public void choosingAPlanOpensItsPurchase() {
        BillingSubscribeActivity plans = Robolectric.buildActivity(BillingSubscribeActivity.class).setup().get();
        RecyclerView list = plans.findViewById(R.id.rv_plans);
        // A RecyclerView creates view holders only after it has been measured and laid out.
        // Without these two calls, findViewHolderForAdapterPosition returns null and the click
        // below throws.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // Position 1 is the yearly plan seeded in start().
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, plans.adapter.selectedPosition);
        plans.findViewById(R.id.btn_continue).performClick();
        Intent next = shadowOf(plans).getNextStartedActivity();
        assertEquals(BillingConnectorActivity.class.getName(), next.getComponent().getClassName());
        // The extra carries the adapter position (1), not the plan's own id ("2").
        assertEquals(1, next.getIntExtra("plan", -1));
    }

    /** Without Play the billing client is unavailable: the screen says so, and Buy cannot start. */
    @Test
    public void purchaseFailsWithoutPlay() {
        BillingConnectorActivity buy = Robolectric.buildActivity(BillingConnectorActivity.class).setup().get();
        // Runs the tasks posted to the main looper, so the toast from the billing setup is shown
        // before it is checked.
        ShadowLooper.idleMainLooper();
        assertEquals("Billing is unavailable at the moment.", ShadowToast.getTextOfLatestToast());

        buy.findViewById(R.id.btn_buy).performClick();
        // A different toast after the click shows that Buy checks the client's readiness before it
        // tries to start a purchase.
        assertEquals("Client is not ready yet", ShadowToast.getTextOfLatestToast());
        // Nothing was bought, so no subscription may be stored.
        assertEquals(false, new CreditStore(buy).isSubscribed());
    }

    /** A purchase Play reports as bought and acknowledged (the test's own call) makes the user paid. */
    @Test
    public void reportedPurchaseMakesTheUserPaid() throws Exception {
        BillingConnectorActivity buy = Robolectric.buildActivity(BillingConnectorActivity.class).setup().get();
        // The product id matches the monthly plan seeded in start().
        String json = "{\"orderId\":\"GPA.1\",\"packageName\":\"lantevik.hd.wallpaper\",\"productId\":\"premium_monthly\","
                + "\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"token\",\"acknowledged\":true}";

        // Calls the screen's purchase listener directly with an OK result, as the billing client
        // would on a completed purchase.
        buy.billingManager.onPurchasesUpdated(BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.OK).build(), List.of(new Purchase(json, "signature")));
        assertTrue(new CreditStore(buy).isSubscribed());
        assertEquals(buy.getString(R.string.purchase_success), ShadowToast.getTextOfLatestToast());
        // isFinishing is true only after finish() was called, so the screen closes itself once the
        // purchase is recorded.
        assertTrue(buy.isFinishing());
    }
}
