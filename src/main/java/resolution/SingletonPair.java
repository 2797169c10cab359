/*
 * Two fixed VideoOption markers, FIRST and SECOND, told apart only by identity.
 */
package resolution;

public final class SingletonPair implements VideoOption {
    public static final SingletonPair FIRST = new SingletonPair();
    public static final SingletonPair SECOND = new SingletonPair();
}
