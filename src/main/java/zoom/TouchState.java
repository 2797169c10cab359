package zoom;

/**
 * What a TouchImageView is doing: nothing, or one gesture or animation.
 */
public enum TouchState {
    NONE,
    DRAG,
    ZOOM,
    FLING,
    ANIMATE_ZOOM
}
