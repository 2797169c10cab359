package model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A category of cat_list: id, name and its tile image.
 */
public final class CategoryItem {

    public final String id;
    public final String name;
    public final String image;

    public CategoryItem(JSONObject json) throws JSONException {
        id = json.getString("id");
        name = json.getString("name");
        image = json.getString("image_thumb");
    }
}
