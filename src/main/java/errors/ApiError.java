package errors;

/**
 * A failed API call and its message.
 */
public final class ApiError {

    public final String message;

    public ApiError(String message) {
        this.message = message;
    }
}
