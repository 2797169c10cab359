// Stand-in for the InMobi mediation adapter of Google Mobile Ads: its value holder (native wrapper, extras), R8-renamed to callback.ActionCallback.
package callback;

public final class ActionCallback {

    /** An InMobiNative, or the extras map built by androidx.appcompat.app.a_2.e. */
    public final Object value;

    public ActionCallback(Object value) {
        this.value = value;
    }
}
