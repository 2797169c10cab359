// Stand-in for the InMobi mediation adapter of Google Mobile Ads: its value holder (native wrapper, extras), here in package callback.
package callback;

public final class ValueHolder {

    /** An InMobiNative, or the extras map built by androidx.appcompat.app.a_2.e. */
    public final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
