/*
 * Animates a zoom on a TouchImageView over 500 ms, one step per animation frame. Each run moves
 * the zoom from its start value toward targetZoom along an accelerate-decelerate curve. It also
 * slides the chosen focus point toward the view centre. The constructor puts the view in
 * ANIMATE_ZOOM, and run sets NONE once the curve reaches 1 or the drawable is gone.
 */
package zoom;

import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.ortiz.touchview.TouchImageView;

public final class ZoomAnimation implements Runnable {

    public final TouchImageView view;
    public final long startTime;
    public final float startZoom, targetZoom;
    public final float focusX, focusY;
    public final boolean stretch;
    public final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
    public final PointF startPoint;
    public final PointF endPoint;


    public ZoomAnimation(TouchImageView view, float zoom, float endX, float endY, boolean stretchImageToSuper) {
        this.view = view;
        TouchImageView.setState(view, TouchState.ANIMATE_ZOOM);
        startTime = System.currentTimeMillis();
        startZoom = view.getCurrentZoom();
        targetZoom = zoom;
        stretch = stretchImageToSuper;
        // The touch point is stored in bitmap coordinates so it keeps naming the same image spot
        // while the scale changes.
        PointF coordinates = view.transformCoordTouchToBitmap(endX, endY, false);
        focusX = coordinates.x;
        focusY = coordinates.y;
        startPoint = view.transformCoordBitmapToTouch(focusX, focusY);
        endPoint = new PointF(view.viewWidth / 2, view.viewHeight / 2);
    }

    @Override
    public final void run() {
        if (view.getDrawable() == null) {
            TouchImageView.setState(view, TouchState.NONE);
            return;
        }
        // the animation lasts 500 ms
        float t = Math.min(1f, (System.currentTimeMillis() - startTime) / 500f);
        float interpolatedRatio = interpolator.getInterpolation(t);
        // For example, with start 1, target 3 and half the time gone, the curve gives 0.5 and
        // newZoom is 2; with a current zoom of 1.6, scaleImage receives 2 / 1.6 = 1.25.
        double newZoom = startZoom + ((double) interpolatedRatio * (targetZoom - startZoom));
        double zoomRatio = (newZoom / view.getCurrentZoom());
        this.view.scaleImage(zoomRatio, focusX, focusY, stretch);
        float deltaX = ((endPoint.x - startPoint.x) * interpolatedRatio + startPoint.x);
        float deltaY = ((endPoint.y - startPoint.y) * interpolatedRatio + startPoint.y);
        PointF surfacePoint = view.transformCoordBitmapToTouch(focusX, focusY);
        // Shifts the image so the focus point lands on this frame's point on the line from
        // startPoint to the view centre.
        view.touchMatrix.postTranslate(deltaX - surfacePoint.x, deltaY - surfacePoint.y);
        view.fixScaleTrans();
        view.setImageMatrix(view.touchMatrix);
        if (interpolatedRatio < 1f) {
            view.postOnAnimation(this);
        } else {
            TouchImageView.setState(view, TouchState.NONE);
        }
    }
}
