package app.ui;

import androidx.recyclerview.widget.GridLayoutManager;



/**
 * The existing comment below gives the full-width rule. Every other position takes one span.
 */
public final class CategorySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final CategoryFragment fragment;
    public final GridLayoutManager manager;
    public CategorySpanSizeLookup(CategoryFragment fragment, GridLayoutManager manager) {
        super();
        this.fragment = fragment;
        this.manager = manager;
    }

    @Override
    public int getSpanSize(int position) {
        // View type -2 and the row after the last item take the full width.
        switch (fragment.adapter.getItemViewType(position)) {
            case -2:
                return manager.getSpanCount();
            default:
                // This is the row just past the last item. For example, with 20 items, position 20
                // takes all spans.
                if (position == fragment.adapter.items.size()) {
                    return manager.getSpanCount();
                }
                return 1;
        }
    }
}
