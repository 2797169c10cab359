/*
 * Shows colour swatches and tracks which ones the user picked, by item id. toggleSelection adds or
 * removes an id in selectedIds and then rebinds every row. onBindViewHolder reads that list to
 * draw a border and a checkmark on each picked swatch. joinSelectedIds, also reached through
 * getSelectedColorString, turns the picks into one comma-separated string for callers.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.nemosofts.theme.ThemeEngine;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ColorItem;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import lantevik.hd.wallpaper.R;

public final class ColorSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final List<ColorItem> items;
    public final ArrayList<String> selectedIds = new ArrayList<>();

    /**
     * The list is kept by reference, not copied, so later changes to the caller's list appear here
     * once the adapter is notified.
     */
    public ColorSelectionAdapter(Context context, ArrayList items) {
        this.items = items;
        this.context = context;
    }

    public String getSelectedColorString() {
        return joinSelectedIds();
    }

    // Empty when nothing or everything is selected
    public String joinSelectedIds() {

        // With 5 items, no picks or all 5 picked gives an empty string, and picks a and c give
        // "a,c". Only counts are compared, so the >= also catches more ids than items if the list
        // shrank.
        if (selectedIds.isEmpty() || selectedIds.size() >= items.size()) {
            return "";
        } else {
            StringBuilder result = new StringBuilder(selectedIds.get(0));
            for (int i = 1; i < selectedIds.size(); i++) {
                result.append(",").append(selectedIds.get(i));
            }
            return result.toString();
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id is not tied to a particular colour and shifts when the
        // list changes.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The border is white when ThemeEngine reports theme mode and black otherwise; each bind
        // creates a new ThemeEngine.
        if (selectedIds.contains(items.get(position).id)) {
            ((ColorViewHolder) holder).colorPreview.setBorderColor(Boolean.TRUE.equals(new ThemeEngine(context).getIsThemeMode()) ? Color.WHITE : Color.BLACK);
            ((ColorViewHolder) holder).checkmark.setVisibility(View.VISIBLE);
        } else {
            ((ColorViewHolder) holder).colorPreview.setBorderColor(Color.TRANSPARENT);
            ((ColorViewHolder) holder).checkmark.setVisibility(View.GONE);
        }

        ((ColorViewHolder) holder).colorPreview.setColorFilter(Color.parseColor(items.get(position).color));
        Picasso.get().load(items.get(position).color).placeholder(R.color.placeholder).into(((ColorViewHolder) holder).colorPreview);
    }

    public void toggleSelection(int position) {
        if (selectedIds.contains(items.get(position).id)) {
            // remove(Object) takes the id string, not an index, and drops its first matching
            // entry.
            selectedIds.remove(items.get(position).id);
        } else {
            selectedIds.add(items.get(position).id);
        }
        // Rebinds all rows, not only the toggled one; an out-of-range position throws from
        // items.get before this point.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
