/*
 * Handles a tap on a notification row by sending a remove_notification request for the
 * notification now at the holder's position, or by showing a no-connection toast when offline. It
 * uses the adapter's api to check the network and build the request, its prefs for the user id,
 * and passes the reply to a FavoriteCallback built with that position.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import favorite.FavoriteCallback;

import androidx.recyclerview.widget.RecyclerView;

import lantevik.hd.wallpaper.R;

import okhttp3.MultipartBody;

import profile.net.ApiRequestTask;

public final class RemoveNotificationClickListener implements View.OnClickListener {
    public final NotificationAdapter adapter;
    public final int position;
    public final RecyclerView.ViewHolder holder;

    public RemoveNotificationClickListener(
            NotificationAdapter adapter,
            int position,
            RecyclerView.ViewHolder holder) {
        this.adapter  = adapter;
        this.position = position;
        this.holder   = holder;
    }

    @Override
    public void onClick(View v) {
        // The bind-time position only gates the tap, and the request uses the holder's current
        // position, so a row bound at 3 that now sits at 1 sends the id at 1.
        if (position <= adapter.notifications.size()) {
            int itemPosition = holder.getAbsoluteAdapterPosition();
            // A row being removed has no position (-1), and its tap does nothing.
            if (itemPosition < 0 || itemPosition >= adapter.notifications.size()) {
                return;
            }
            if (adapter.api.isNetworkConnected()) {
                MultipartBody requestBody = adapter.api.buildRequestBody("remove_notification", 0,
                        adapter.notifications.get(itemPosition).id, "", "", adapter.prefs.getUserId(), "",
                        "", "", "", "", "", "", null);

                new ApiRequestTask(new FavoriteCallback(adapter, itemPosition,8),
                        requestBody, 2).execute(null);
            } else {
                Context context = adapter.context;
                Toast.makeText(context, context.getString(R.string.err_internet_not_connected), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
