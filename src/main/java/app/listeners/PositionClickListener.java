/*
 * Forwards a position click from a colour picker list to ColorSelectionAdapter.toggleSelection.
 * The action code stored at construction picks a branch, but every branch makes the same call with
 * the same position. Whatever code is passed, a click flips the selection state of that position.
 */
package app.listeners;

import app.adapter.ColorSelectionAdapter;

import common.OnPositionClickListener;


public final class PositionClickListener implements OnPositionClickListener {

    /**
     * Only selects a switch branch, and no branch behaves differently from another.
     */
    public final int action;
    public final ColorSelectionAdapter adapter;
    
    public PositionClickListener(final ColorSelectionAdapter adapter, final int action) {
        this.action = action;
        this.adapter = adapter;
    }

    @Override
    public final void onPositionClick(int position) {

        ColorSelectionAdapter adapter = this.adapter;

        switch (action) {
            case 0:
                adapter.toggleSelection(position);
                break;

            case 1:
                adapter.toggleSelection(position);
                break;

            case 2:
                adapter.toggleSelection(position);
                break;

            default:
                adapter.toggleSelection(position);
                break;
        }
    }
}
