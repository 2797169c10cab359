package callbacks;

import errors.ApiError;

/**
 * Hears the end of an API call: onLoaded with the reply body, or onError.
 */
public interface ApiResponseListener {

    void onLoaded(Object body);

    void onError(ApiError error);
}
