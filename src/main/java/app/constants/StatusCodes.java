/*
 * Exposes one shared, raw-typed Set built from the integer codes 7 and 20.
 */
package app.constants;

import util.CollectionHelper;

import java.util.Set;

public abstract class StatusCodes {

    public static final Set CODES = CollectionHelper.setOf(new Integer[]{7, 20});
}
