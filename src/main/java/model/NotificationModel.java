/*
 * Reads one notification entry of a reply into four immutable strings.
 */
package model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A notification of get_notification: id, title, description and date.
 */
public final class NotificationModel {

    public final String id;
    public final String title;
    public final String description;
    public final String date;

    /**
     * getString throws JSONException when a field is missing, so one incomplete entry fails the
     * whole construction.
     */
    public NotificationModel(JSONObject json) throws JSONException {
        id = json.getString("id");
        title = json.getString("title");
        description = json.getString("description");
        date = json.getString("date");
    }
}
