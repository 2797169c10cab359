/*
 * Shows one home section's wallpapers as cards for HomeAdapter's nested list, using a single view
 * type. Each bind sets the like state, title, premium badge, thumbnail and listeners from the item
 * at that position. toggleFavorite sends the favourite request for one wallpaper after checking
 * login and connectivity. context, wallpapers, apiClient and preferences must all be set before
 * the first bind, as HomeAdapter does.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.nemosofts.theme.ThemeEngine;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import okhttp3.MultipartBody;

import adlisteners.CreditStore;
import adlisteners.WallpaperAdHelper;
import favorite.FavoriteCallback;
import interfaces.OnItemActionListener;
import items.GifItem;
import like.LikeListener;
import app.listeners.ClickHandler;
import app.listeners.MultiActionClickListener;
import lantevik.hd.wallpaper.R;
import profile.net.ApiRequestTask;
import app.utils.Utils;

public final class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Shared by reference with the HomeItem it came from, which lets HomeAdapter detect a section
     * change by comparing list identity.
     */
    public List<GifItem> wallpapers;
    public WallpaperAdHelper apiClient;
    public CreditStore preferences;
    public OnItemActionListener callback;

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @NonNull @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every item uses the same card layout, so holders recycle freely across positions.
        WallpaperViewHolder holder;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_wallpaper_item, parent, false);
        holder = new WallpaperViewHolder(view);
        holder.thumbnail = view.findViewById(R.id.ivThumb);
        holder.likeButton = view.findViewById(R.id.btnLike);
        holder.titleView = view.findViewById(R.id.tvTitle);
        holder.badge = view.findViewById(R.id.ivBadge);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int index) {
        // onCreateViewHolder only ever builds WallpaperViewHolder, so the cast holds. Items must
        // be non-null, because there is no ad-slot case here.
        WallpaperViewHolder wallpaperHolder = (WallpaperViewHolder) holder;

        wallpaperHolder.likeButton.setLiked(wallpapers.get(index).favourite);

        // An empty displayTitle falls back to title; a null displayTitle throws
        // NullPointerException.
        String title = wallpapers.get(index).displayTitle.isEmpty() ? wallpapers.get(index).title : wallpapers.get(index).displayTitle;
        wallpaperHolder.titleView.setText(title);

        // The badge shows for a premium item only when the subscription flag is exactly false; a
        // null flag hides it.
        if (Boolean.FALSE.equals(preferences.getIsSubscribed()) ) {
            wallpaperHolder.badge.setVisibility(wallpapers.get(index).premium ? View.VISIBLE : View.GONE);
        } else {
            wallpaperHolder.badge.setVisibility(View.GONE);
        }

        // Thumbnails are decoded at 300 pixels wide by the Home thumbnail height and
        // centre-cropped to fill that box, with a placeholder that matches the theme.
        Picasso.get()
                .load(wallpapers.get(index).thumbUrl)
                .resize(300, Utils.getThumbHeight("Home"))
                .centerCrop()
                .placeholder(Boolean.TRUE.equals(new ThemeEngine(context).getIsThemeMode()) ? R.drawable.ic_default_thumbnail_dark: R.drawable.ic_default_thumbnail)
                .into(wallpaperHolder.thumbnail);

        // Logged-in users get a LikeListener for this holder; everyone else gets a ClickHandler on
        // the same button.
        if (preferences.getIsLogged()) {
            wallpaperHolder.likeButton.setOnLikeListener(new LikeListener(this, wallpaperHolder, false, 11));
        } else {
            wallpaperHolder.likeButton.setOnClickListener(new ClickHandler(this, 3));
        }

        wallpaperHolder.thumbnail.setOnClickListener(new MultiActionClickListener(4, this, wallpaperHolder));
    }

    /**
     * Same flow as GifAdapter.toggleFavorite, but for wallpapers. position must index this list,
     * the content type sent is "wallpaper", and the FavoriteCallback gets 6 instead of 7.
     */
    public static void toggleFavorite(WallpaperAdapter adapter, int position) {
        if (adapter.preferences.getIsLogged()) {
            if(adapter.apiClient.isNetworkConnected()) {
                FavoriteCallback callback = new FavoriteCallback(adapter, position, 6);
                String postId = adapter.wallpapers.get(position).id;
                String userId = adapter.preferences.getUserID();
                MultipartBody params = adapter.apiClient.buildRequestBody("favorite_post", 0,
                        postId, "", "",
                        userId, "", "",
                        "", "", "", "", "wallpaper", null);
                new ApiRequestTask(callback, params, 2)
                        .execute(null);
            } else {
                Toast.makeText(adapter.context, adapter.context.getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
            }
        } else {
            adapter.apiClient.clickLogin();
        }
    }
}
