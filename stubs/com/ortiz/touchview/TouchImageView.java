// Stand-in for TouchImageView (com.ortiz.touchview): an ImageView zoomed and moved through its matrix, with the members zoom.ZoomAnimation calls.
package com.ortiz.touchview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import zoom.TouchState;

public class TouchImageView extends AppCompatImageView {
    public final Matrix touchMatrix = new Matrix();
    public float viewWidth;
    public float viewHeight;
    private float currentZoom = 1f;
    private TouchState state = TouchState.NONE;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    public static void setState(TouchImageView view, TouchState state) {
        view.state = state;
    }

    public TouchState getState() {
        return state;
    }

    public float getCurrentZoom() {
        return currentZoom;
    }

    /** Scales by the ratio around the focus point. */
    public void scaleImage(double deltaScale, float focusX, float focusY, boolean stretchImageToSuper) {
        currentZoom *= (float) deltaScale;
        touchMatrix.postScale((float) deltaScale, (float) deltaScale, focusX, focusY);
    }

    /** A point of the view in the drawable's coordinates, kept inside it when clip is set. */
    public PointF transformCoordTouchToBitmap(float x, float y, boolean clip) {
        Matrix inverse = new Matrix();
        touchMatrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        Drawable drawable = getDrawable();
        if (clip && drawable != null) {
            point[0] = Math.min(Math.max(point[0], 0), drawable.getIntrinsicWidth());
            point[1] = Math.min(Math.max(point[1], 0), drawable.getIntrinsicHeight());
        }
        return new PointF(point[0], point[1]);
    }

    /** A point of the drawable in the view's coordinates. */
    public PointF transformCoordBitmapToTouch(float bx, float by) {
        float[] point = {bx, by};
        touchMatrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    /** Moves the image back so that it covers the view where it is larger, and centres it where smaller. */
    public void fixScaleTrans() {
        Drawable drawable = getDrawable();
        if (drawable == null) return;
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        touchMatrix.mapRect(bounds);
        touchMatrix.postTranslate(fix(bounds.left, bounds.right, viewWidth), fix(bounds.top, bounds.bottom, viewHeight));
    }

    private static float fix(float start, float end, float size) {
        if (end - start <= size) return (size - (end - start)) / 2 - start;
        if (start > 0) return -start;
        if (end < size) return size - end;
        return 0;
    }
}
