package resolution;

/**
 * Marker for the options a video player is given.
 */
public interface VideoOption {
}
