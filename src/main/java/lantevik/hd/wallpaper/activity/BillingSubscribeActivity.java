/*
 * Lists AdConfig.plans in a SubscriptionAdapter that reports taps back to onItemClick, which
 * stores the tapped position as the adapter's selection and enables Continue. Continue passes that
 * position as the "plan" extra to BillingConnectorActivity, which reads it as an index into the
 * same list.
 */
package lantevik.hd.wallpaper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.nemosofts.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SubscriptionAdapter;
import config.AdConfig;
import interfaces.OnItemActionListener;
import theme.ThemeHelper;

import lantevik.hd.wallpaper.R;

/**
 * The subscription plans of the backend's settings (AdConfig.plans), one of which is chosen;
 * Continue opens the purchase screen for it.
 */
public class BillingSubscribeActivity extends AppCompatActivity implements OnItemActionListener {

    public SubscriptionAdapter adapter;
    public View continueButton;

    @Override
    public final int j() {
        return R.layout.activity_billing_subscribe;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.applyTheme(this);
        ThemeHelper.applyWindowFlags(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        i(toolbar);
        if (g() != null) {
            g().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());

        RecyclerView plans = findViewById(R.id.rv_plans);
        plans.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SubscriptionAdapter(this, AdConfig.plans);
        adapter.listener = this;
        plans.setAdapter(adapter);
        // An empty plan list shows a message instead, and Continue then stays disabled because no
        // row can be tapped.
        findViewById(R.id.tv_plans_empty).setVisibility(AdConfig.plans.isEmpty() ? View.VISIBLE : View.GONE);

        continueButton = findViewById(R.id.btn_continue);
        // Continue stays disabled until a row is tapped, so it only sends a position that a tap
        // has set.
        continueButton.setEnabled(false);
        continueButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, BillingConnectorActivity.class);
            intent.putExtra("plan", adapter.selectedPosition);
            startActivity(intent);
        });
    }

    /** A row or its radio button: that plan becomes the only one chosen. */
    @Override
    public final void onItemClick(int position) {
        adapter.selectedPosition = position;
        // The whole list is rebound so that the previously chosen row redraws as well.
        adapter.notifyDataSetChanged();
        continueButton.setEnabled(true);
    }
}
