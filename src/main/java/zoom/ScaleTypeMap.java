/*
 * Builds once, at class load, a table from each ImageView.ScaleType ordinal to a fixed case number
 * from 1 to 7 for the seven listed types; any other type, such as MATRIX, keeps 0.
 */
package zoom;

import android.widget.ImageView;

public abstract class ScaleTypeMap {

    public static final int[] SCALE_TYPE_CASES;

    static {
        // The array is sized from the enum present at run time, so every ordinal is a valid index.
        // A constant missing at run time raises NoSuchFieldError, which is caught and leaves its
        // slot 0 instead of failing class loading.
        int[] cases = new int[ImageView.ScaleType.values().length];
        try {
            cases[ImageView.ScaleType.CENTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[ImageView.ScaleType.CENTER_CROP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            cases[ImageView.ScaleType.CENTER_INSIDE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            cases[ImageView.ScaleType.FIT_CENTER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            cases[ImageView.ScaleType.FIT_START.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            cases[ImageView.ScaleType.FIT_END.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            cases[ImageView.ScaleType.FIT_XY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        SCALE_TYPE_CASES = cases;
    }

}
