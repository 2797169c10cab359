/*
 * A class with no state of its own, exposing one shared instance through a static field.
 */
package app.util;

public final class DefaultList {
    public static final DefaultList instance = new DefaultList();
}
