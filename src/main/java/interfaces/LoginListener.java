package interfaces;

/**
 * Hears a user_login request: onStart before it is sent, then onEnd with the parse result, the
 * success value, the message and the user's id, name, profile image, phone and gender.
 */
public interface LoginListener {

    void onStart();

    void onEnd(String success, String status, String message, String userId, String userName,
               String profileImage, String userPhone, String userGender);
}
