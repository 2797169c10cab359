/*
 * Caches the text, radio and container views of one subscription row, looked up once by id in the
 * inflated item, so SubscriptionAdapter can bind plan text and selection state on each rebind
 * without searching the view again.
 */
package app.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lantevik.hd.wallpaper.R;

public final class SubscriptionViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleText;
    public final TextView descriptionText;
    public final TextView daysText;
    public final TextView priceText;
    public final RadioButton selectRadio;
    public final RelativeLayout containerLayout;

    public SubscriptionViewHolder(View view) {
        super(view);

        titleText = view.findViewById(R.id.item_title);
        descriptionText = view.findViewById(R.id.item_description);
        daysText = view.findViewById(R.id.days_text);
        priceText = view.findViewById(R.id.price_text);
        selectRadio = view.findViewById(R.id.select_radio);
        // This layout receives the row click listener and the selected or plain background.
        containerLayout = view.findViewById(R.id.container_layout);
    }
}
