package items;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A home section of get_home: id, title, its type ("latest", "trending" or a collection) and its
 * wallpapers.
 */
public final class HomeItem {

    public final String id;
    public final String title;
    public final String type;
    public final ArrayList<GifItem> wallpapers = new ArrayList<>();

    public HomeItem(JSONObject json) throws JSONException {
        id = json.getString("id");
        title = json.getString("title");
        type = json.getString("type");
        JSONArray posts = json.getJSONArray("wallpapers");
        for (int i = 0; i < posts.length(); i++) {
            wallpapers.add(new GifItem(posts.getJSONObject(i)));
        }
    }
}
