/*
 * Holds the views of one notification row, looked up once by id when the holder is created so
 * binding only sets text; container is the card that NotificationAdapter makes tappable for
 * removal.
 */
package app.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lantevik.hd.wallpaper.R;

public final class NotificationViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView descriptionView;
    public final TextView dateView;
    public final RelativeLayout container;

    public NotificationViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.text_title_f);
        descriptionView = itemView.findViewById(R.id.text_description_f);
        dateView = itemView.findViewById(R.id.text_date_f);
        container = itemView.findViewById(R.id.lyt_main_card);
    }
}
