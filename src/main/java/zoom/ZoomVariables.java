/*
 * Holds a zoom snapshot (scale, focus point, scale type) as a value, with field-wise equality, a
 * matching hash and readable text.
 */
package zoom;

import android.widget.ImageView;

public final class ZoomVariables {
    public float scale;
    public float focusX;
    public float focusY;
    public ImageView.ScaleType scaleType;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ZoomVariables)) return false;

        ZoomVariables temp = (ZoomVariables) other;

        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f;
        // floatToIntBits in hashCode draws the same lines, so equal objects hash alike.
        return Float.compare(scale, temp.scale) == 0
                && Float.compare(focusX, temp.focusX) == 0
                && Float.compare(focusY, temp.focusY) == 0
                && scaleType == temp.scaleType;
    }

    @Override
    public final int hashCode() {
        int result = Float.floatToIntBits(scale);
        result = 31 * result + Float.floatToIntBits(focusX);
        result = 31 * result + Float.floatToIntBits(focusY);
        result = 31 * result + (scaleType == null ? 0 : scaleType.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        return "ZoomVariables(scale=" + scale + ", focusX=" + focusX + ", focusY=" + focusY + ", scaleType=" + scaleType + ")";
    }
}
