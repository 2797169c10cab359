package app.adapter;

import android.view.View;

/**
 * A click listener for a subscription item.
 *
 * <p>When the view is clicked, it forwards the item's position to the
 * {@code OnItemActionListener} currently set on the adapter.</p>
 */
public final class SelectionClickListener implements View.OnClickListener {

    /**
     * Both kinds forward the same position; kind only records which view got the click (0 for the
     * row, 1 for the radio button).
     */
    public final int kind;
    public final SubscriptionAdapter adapter;
    public final int position;

    public SelectionClickListener(SubscriptionAdapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // adapter.listener must be set before any click, since it is dereferenced without a check.
        switch(kind) {
            case 0:
                adapter.listener.onItemClick(position);
                break;

            default:
                adapter.listener.onItemClick(position);
        }
    }
}
