/*
 * Shows a list of notifications followed by one footer row with a loading bar. getItemViewType
 * gives notification rows type 1 and the footer type 0, and onCreateViewHolder inflates the
 * matching layout for each type. Binding fills a row's title, description and date and attaches a
 * RemoveNotificationClickListener, which reads this adapter's list, api and prefs to send the
 * removal request. The list is held by reference, so the caller's changes show up here after a
 * notify call.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import adlisteners.CreditStore;
import adlisteners.WallpaperAdHelper;

import androidx.recyclerview.widget.RecyclerView;

import model.NotificationModel;

import java.util.ArrayList;
import java.util.List;

import lantevik.hd.wallpaper.R;
import lantevik.hd.wallpaper.activity.NotificationActivity;

public final class NotificationAdapter extends RecyclerView.Adapter {
    public final List<NotificationModel> notifications;
    public final Context context;
    public final WallpaperAdHelper api;
    public final CreditStore prefs;

    public NotificationAdapter(NotificationActivity activity, ArrayList items) {
        notifications = items;
        context = activity;
        api = new WallpaperAdHelper(activity);
        prefs = new CreditStore(activity);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item keeps no id of its own once rows shift.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof final NotificationViewHolder holder) {

            holder.titleView.setText(notifications.get(position).title);
            holder.descriptionView.setText(notifications.get(position).description);
            holder.dateView.setText(notifications.get(position).date);

            // The listener gets the bind-time position and the holder, and reads the holder's
            // current position when tapped, so a tap still targets its own row after earlier rows
            // are removed.
            holder.container.setOnClickListener(new RemoveNotificationClickListener(this, position, holder));

        } else {

            // A count of 1 means the list is empty and only the footer exists, so the loading bar
            // is hidden; with any notifications present the footer's bar is left untouched.
            if (getItemCount() == 1) {
                ((ProgressViewHolder) viewHolder).loadingBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer: 3 notifications give a count of 4, and an empty list gives
        // 1.
        return notifications.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
            return new NotificationViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progressbar, parent, false);
            ProgressViewHolder holder = new ProgressViewHolder(view);
            // The bar is kept on its own footer holder. The empty-list branch in onBindViewHolder
            // reads it from there.
            holder.loadingBar = view.findViewById(R.id.progress_bar_it);
            return holder;
        }
    }

    // the position after the last notification is the progress footer
    @Override
    public int getItemViewType(int position) {
        return notifications.size() == position ? 0 : 1;
    }

}
