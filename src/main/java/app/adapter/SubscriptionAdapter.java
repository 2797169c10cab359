/*
 * Shows subscription plans and highlights the one at selectedPosition. Each bind attaches a
 * SelectionClickListener to the row and another to its radio button. Both pass the position to the
 * OnItemActionListener in listener, which must be set before any click. The adapter itself never
 * changes selectedPosition, so the click handler must set it and notify the adapter to redraw.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import interfaces.OnItemActionListener;

import app.model.SubscriptionItem;

import java.util.ArrayList;
import java.util.List;

import lantevik.hd.wallpaper.R;
import lantevik.hd.wallpaper.activity.BillingSubscribeActivity;

public final class SubscriptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final List<SubscriptionItem> items;
    /**
     * -1 means no plan is chosen; every row then gets the plain background and an unchecked radio.
     */
    public int selectedPosition = -1;
    public OnItemActionListener listener;

    public SubscriptionAdapter(BillingSubscribeActivity context, ArrayList items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubscriptionViewHolder subscriptionViewHolder = (SubscriptionViewHolder) holder;
        SubscriptionItem subscriptionItem = items.get(position);

        subscriptionViewHolder.titleText.setText(subscriptionItem.title);
        subscriptionViewHolder.descriptionText.setText(subscriptionItem.description);
        subscriptionViewHolder.priceText.setText(subscriptionItem.price);
        subscriptionViewHolder.daysText.setText(context.getString(R.string.premium_valid_days, subscriptionItem.days) + " Days");

        // A new listener on each bind captures the bound position; kinds 0 and 1 both end in
        // onItemClick.
        subscriptionViewHolder.containerLayout.setOnClickListener(new SelectionClickListener(this, position,0));
        subscriptionViewHolder.selectRadio.setOnClickListener(new SelectionClickListener(this, position,1));

        // Every row that is not selected is reset explicitly, because a recycled holder may still
        // show an earlier selection.
        if (selectedPosition > -1){
            if (selectedPosition == position){
                subscriptionViewHolder.containerLayout.setBackgroundResource(R.drawable.search_rectangle_selected);
                subscriptionViewHolder.selectRadio.setChecked(true);
            } else {
                subscriptionViewHolder.containerLayout.setBackgroundResource(R.drawable.search_rectangle);
                subscriptionViewHolder.selectRadio.setChecked(false);
            }
        }else {
            subscriptionViewHolder.containerLayout.setBackgroundResource(R.drawable.search_rectangle);
            subscriptionViewHolder.selectRadio.setChecked(false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscription, parent, false);

        return new SubscriptionViewHolder(itemView);
    }
}
