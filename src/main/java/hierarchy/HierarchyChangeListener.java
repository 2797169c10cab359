package hierarchy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Keeps the aspect ratio of the images a native ad's media view adds. adapter is the GifAdapter
 * (kind 1) or PostAdapter (kind 2) that bound the ad.
 */
public final class HierarchyChangeListener implements ViewGroup.OnHierarchyChangeListener {
    public final Object adapter;
    public final int kind;

    public HierarchyChangeListener(Object adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (child instanceof ImageView imageView) {
            imageView.setAdjustViewBounds(true);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }
}
