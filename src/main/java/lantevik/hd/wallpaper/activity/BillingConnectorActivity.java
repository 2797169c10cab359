/*
 * Shows the one plan chosen by the "plan" index, sets up a BillingManager with that product and a
 * Play Billing client, then connects. The CallbackHolder made with code 30 is both the manager's
 * listener and the listener of the transaction request, so billing results reach this screen
 * through it. onPurchases stores the subscribed flag and updates the status text; for a fresh
 * purchase it also reports it and closes the screen. onDestroy ends the client connection.
 */
package lantevik.hd.wallpaper.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.nemosofts.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;

import adlisteners.CreditStore;
import adlisteners.WallpaperAdHelper;
import app.callback.CallbackHolder;
import app.listeners.BillingClickListener;
import app.model.SubscriptionItem;
import app.purchase.PurchaseUpdateListener;
import billing.BillingManager;
import config.AdConfig;
import profile.net.ApiRequestTask;
import theme.ThemeHelper;

import lantevik.hd.wallpaper.R;

/**
 * Buying one plan (extra "plan", its place in AdConfig.plans; the first one by default) through
 * Play Billing. Failures show through CallbackHolder 30 (showBillingError). A completed purchase
 * is stored as isSubscribed and reported to the backend (transaction).
 */
public class BillingConnectorActivity extends AppCompatActivity {

    public BillingManager billingManager;
    public String productId = "";
    public SubscriptionItem plan;
    public CreditStore preferences;
    public CallbackHolder listener;
    public TextView statusText;

    @Override
    public final int j() {
        return R.layout.activity_billing_connector;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.applyTheme(this);
        ThemeHelper.applyWindowFlags(this);

        preferences = new CreditStore(this);
        listener = new CallbackHolder(this, 30);
        statusText = findViewById(R.id.tv_status);
        // An index out of range, for example 2 when AdConfig.plans has two entries, leaves plan
        // null and productId empty and disables Buy.
        int index = getIntent().getIntExtra("plan", 0);
        if (index >= 0 && index < AdConfig.plans.size()) {
            plan = AdConfig.plans.get(index);
            productId = plan.productId;
            ((TextView) findViewById(R.id.tv_plan_title)).setText(plan.title);
            ((TextView) findViewById(R.id.tv_plan_duration)).setText(plan.description);
            ((TextView) findViewById(R.id.tv_plan_price)).setText(plan.price);
        } else {
            findViewById(R.id.btn_buy).setEnabled(false);
        }
        // The stored flag is shown until Play reports otherwise.
        showStatus(preferences.isSubscribed());

        findViewById(R.id.iv_close).setOnClickListener(new BillingClickListener(this, 0));
        findViewById(R.id.btn_buy).setOnClickListener(new BillingClickListener(this, 1));
        findViewById(R.id.tv_terms).setOnClickListener(new BillingClickListener(this, 2));

        billingManager = new BillingManager();
        billingManager.listener = listener;
        // No product id is queued when no plan was found.
        if (!productId.isEmpty()) {
            billingManager.productIds.add(productId);
        }
        // Purchase updates go to a PurchaseUpdateListener that holds this manager; pending
        // one-time purchases are enabled, and the client must exist before connect is called.
        billingManager.billingClient = BillingClient.newBuilder(this)
                .setListener(new PurchaseUpdateListener(billingManager))
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        billingManager.connect();
    }

    /**
     * What Play reports (through CallbackHolder 30): the stored state follows it, and a purchase
     * just made is reported to the backend before the screen closes.
     */
    public final void onPurchases(boolean subscribed, boolean bought) {
        // The flag is written on every report, so a report without a subscription clears it.
        preferences.editor.putBoolean("isSubscribed", subscribed);
        preferences.editor.apply();
        showStatus(subscribed);
        // Only a purchase just made, with a plan loaded, is reported and closes the screen;
        // purchases found by a query only update the flag.
        if (bought && subscribed && plan != null) {
            // The transaction request is kind 2, which has a single status-entry reply, and
            // carries the plan's id, title, description and currency with the user id.
            new ApiRequestTask(listener, new WallpaperAdHelper(this).buildRequestBody("transaction", 0, plan.id,
                    plan.title, plan.description, preferences.getUserId(), plan.currency, "", "", "", "", "", "", null),
                    2).execute(null);
            Toast.makeText(this, getString(R.string.purchase_success), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void showStatus(boolean subscribed) {
        statusText.setText(subscribed ? R.string.subscription_active : R.string.subscription_none);
        statusText.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onDestroy() {
        // The connection is ended only when the client reports that it is ready.
        if (billingManager != null && billingManager.billingClient.isReady()) {
            billingManager.billingClient.endConnection();
        }
        super.onDestroy();
    }
}
