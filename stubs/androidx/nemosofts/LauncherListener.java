// Stand-in for androidx.nemosofts.LauncherListener (the maker's library, not on Maven Central): the answers of the licence verification b_2.
package androidx.nemosofts;

public interface LauncherListener {

    void onStartPairing();

    void onConnected();

    void onUnauthorized(String message);

    void onError();
}
