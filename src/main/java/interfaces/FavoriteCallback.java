package interfaces;

/**
 * Hears a request whose reply is one status entry (ApiRequestTask with kind 2, ProfileLoadTask):
 * onStart before it is sent, then handleResponse with the parse result ("1" parsed, "0" any
 * failure), the entry's success value and its message.
 */
public interface FavoriteCallback {

    void onStart();

    void handleResponse(String success, String status, String message);
}
