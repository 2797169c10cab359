/*
 * Immutable width-and-height pair compared by value. equals matches both fields, and hashCode is
 * width * 31 + height, so 1920x1080 gives 60600.
 */
package resolution;

public final class VideoResolution {
    public final int width;
    public final int height;

    public VideoResolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final String toString() {
        // The printed prefix is DivVideoResolution, not the class name.
        return "DivVideoResolution(width=" + width + ", height=" + height + ')';
    }

    @Override
    public final int hashCode() {
        return width * 31 + height;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VideoResolution)) return false;
        VideoResolution s = (VideoResolution) other;
        return width == s.width && height == s.height;
    }
}
