package interfaces;

import java.util.ArrayList;

/**
 * Hears a list request (ApiSubmitRequest, NotificationRequestTask, the home form of
 * ApiRequestTask): onStart before it is sent, then onEnd with the parse result ("1" parsed,
 * "0" any failure), the status a status entry carried ("-1": account not activated), its message
 * and the items read. The items are GifItem, CategoryItem, HomeItem or NotificationModel, by
 * request.
 */
public interface ListRequestListener {

    void onStart();

    void onEnd(String success, String status, String message, ArrayList<?> list);
}
