package ads;

/**
 * The shared empty instance that app.util.EmptyHolder hands out.
 */
public final class EmptyValue {
}
