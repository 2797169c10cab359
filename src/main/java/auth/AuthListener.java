package auth;

/**
 * Hears an account request: onStart before it is sent, onEnd with the parse result,
 * the status, the message and the user's id, name, email and auth id.
 */
public interface AuthListener {

    void onStart();

    void onEnd(String result, String status, String message, String userId, String userName, String userEmail, String authId);
}
