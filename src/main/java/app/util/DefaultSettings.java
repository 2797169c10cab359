/*
 * A class with no state of its own, exposing one shared instance through a static field.
 */
package app.util;

public final class DefaultSettings {
    public static final DefaultSettings instance = new DefaultSettings();
}
