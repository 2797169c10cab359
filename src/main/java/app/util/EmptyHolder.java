/*
 * Holds one shared EmptyValue, created at class load and never reassigned.
 */
package app.util;

import ads.EmptyValue;

public abstract class EmptyHolder {

    public static final EmptyValue value = new EmptyValue();
}
