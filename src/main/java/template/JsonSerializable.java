/*
 * Contract for objects that can write themselves out as an org.json JSONObject.
 */
package template;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonSerializable {

     JSONObject toJson() throws JSONException;

}
