/*
 * Holds a single placement constant, DEFAULT, equal to zero.
 */
package ads;

public abstract class Placements {

    public static final int DEFAULT = 0;
}
