/*
 * Attribute-id array for TouchImageView styling, with zoom_enabled at index 0.
 */
package zoom;

import lantevik.hd.wallpaper.R;

public abstract class ResourceIds {

    public static final int[] TouchImageView = new int[]{
            R.attr.zoom_enabled
    };

}
