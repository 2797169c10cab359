/*
 * A class with no state of its own, exposing one shared instance through a static field.
 */
package app.util;

public final class DefaultCache {
    public static final DefaultCache instance = new DefaultCache();
}
