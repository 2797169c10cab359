package common;

/** A single tap on the row at position of a RecyclerView. */
public interface OnPositionClickListener {
    void onPositionClick(int position);
}
