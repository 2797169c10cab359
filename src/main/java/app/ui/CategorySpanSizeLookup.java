package app.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import tasks.BackgroundTask;

/**
 * The existing comment below gives the full-width rule. Every other position takes one span.
 */
public final class CategorySpanSizeLookup extends BackgroundTask {
    public final CategoryFragment fragment;
    public final GridLayoutManager manager;
    public CategorySpanSizeLookup(CategoryFragment fragment, GridLayoutManager manager) {
        super(3);
        this.fragment = fragment;
        this.manager = manager;
    }

    @Override
    public int getSpanSize(int position) {
        // View type -2 and the row after the last item take the full width.
        switch (fragment.adapter.getItemViewType(position)) {
            case -2:
                return manager.G;
            default:
                // This is the row just past the last item. For example, with 20 items, position 20
                // takes manager.G spans.
                if (position == fragment.adapter.items.size()) {
                    return manager.G;
                }
                return 1;
        }
    }
}
