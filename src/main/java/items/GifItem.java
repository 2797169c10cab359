package items;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A wallpaper or GIF of a list reply. Screens read several fields under more than one name; each
 * name is filled from the same reply field.
 */
public final class GifItem {

    public final String id;
    public final String title;
    public final String displayTitle;
    public final String name;
    public final String category;
    public final String tag;
    public final String author;
    public final boolean premium;
    // "Portrait", "Square" or "Landscape"
    public final String imageType;
    public final String thumbUrl;
    public final String image;
    public final String width;
    public final String height;
    public final String views;
    public final String downloads;
    public final String shares;
    public final String favorites;
    // the average rating rounded to a whole star, and as sent ("3.5")
    public String rating;
    public String averageRate;
    // how many ratings the post has
    public String likes;
    public String voteCount;
    public String rateId = "";
    public String reviewerName = "";
    public String reviewText = "";
    public int vibrantColor = 0;
    // whether the post is a favourite of the user sent as user_id
    public boolean favourite;

    public GifItem(JSONObject json) throws JSONException {
        id = json.getString("id");
        title = displayTitle = name = json.getString("title");
        category = json.getString("category_name");
        tag = json.getString("tags");
        author = json.getString("author");
        premium = json.getString("is_premium").equals("true");
        imageType = json.getString("image_type");
        thumbUrl = json.getString("image_thumb");
        image = json.getString("image");
        String[] size = json.getString("resolution").split("x");
        width = size[0];
        height = size.length > 1 ? size[1] : "";
        views = json.getString("total_views");
        downloads = json.getString("total_download");
        shares = json.getString("total_share");
        favorites = json.getString("total_favorite");
        averageRate = json.getString("rate_avg");
        rating = String.valueOf(Math.round(Double.parseDouble(averageRate)));
        likes = voteCount = json.getString("total_rate");
        favourite = json.getString("is_favorite").equals("true");
    }
}
