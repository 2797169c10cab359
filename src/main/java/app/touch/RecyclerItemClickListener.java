/*
 * Turns single taps on a RecyclerView's rows into adapter positions for a listener, without taking
 * over the touch stream. Each event goes through a gesture detector, and the row under the finger
 * is resolved to its position only when the detector reports a tap.
 */
package app.touch;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import common.OnPositionClickListener;

/** Reports a single tap on a row of the RecyclerView it is added to. */
public final class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    public final OnPositionClickListener listener;
    public final GestureDetector detector;

    public RecyclerItemClickListener(Context context, OnPositionClickListener listener) {
        this.listener = listener;
        this.detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent e) {
                // Returning true makes detector.onTouchEvent report true for the event that ends a
                // single tap.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        if (child != null && detector.onTouchEvent(e)) {
            int position = view.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION) {
                listener.onPositionClick(position);
            }
        }
        // Returning false keeps scrolling and the rows' own touch handling working, and
        // onTouchEvent is never reached.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
    }
}
