package interfaces;

/** A tap on the list item at position. */
public interface OnItemActionListener {
    void onItemClick(int position);
}
