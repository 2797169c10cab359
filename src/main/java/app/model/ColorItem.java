package app.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A colour of the filter row (app_details "colors"): its id, sent as color_id, and its hex value.
 */
public final class ColorItem {

    public final String id;
    public final String color;

    public ColorItem(JSONObject json) throws JSONException {
        id = json.getString("id");
        color = json.getString("color");
    }
}
