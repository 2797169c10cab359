package enums;

/**
 * Error types are numbered from 1; their place in a list of messages starts at 0.
 */
public final class EnumUtil {

    private EnumUtil() {
    }

    public static int ordinal(int type) {
        return type - 1;
    }
}
