/*
 * Shows a bottom sheet for rating one item and posts the rating on a worker thread, passing the
 * backend's reply to the MessageListener. showRateDialog builds the sheet and hands the star bar,
 * text field, item id and type to an ActionClickListener on the submit button. The dialog field
 * links the two halves: submitRating dismisses whichever sheet showRateDialog built last, and only
 * after a reply whose success is "1".
 */
package app.download;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import adlisteners.CreditStore;
import adlisteners.WallpaperAdHelper;
import app.network.BackgroundTask;
import app.network.Utils;
import app.ui.dialog.ActionClickListener;
import app.ui.dialog.MessageListener;
import lantevik.hd.wallpaper.R;
import okhttp3.MultipartBody;

/**
 * The rating sheet of a details screen: stars and a name, sent as "post_rating"; the reply goes
 * to the screen's MessageListener.
 */
public final class RatingSheet {
    public final Activity activity;
    public final MessageListener listener;
    public final CreditStore creditStore;
    public final WallpaperAdHelper adHelper;
    /**
     * Null until showRateDialog runs; each call replaces it, so a reply can only dismiss the most
     * recent sheet.
     */
    public BottomSheetDialog dialog;

    public RatingSheet(Activity activity, MessageListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.creditStore = new CreditStore(activity);
        this.adHelper = new WallpaperAdHelper(activity);
    }

    /** Opens the sheet for the item postId of type ("wallpaper" or "gif"). */
    public void showRateDialog(String postId, String rateId, String voteCount, String type) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_rating, null);
        dialog = new BottomSheetDialog(activity);
        dialog.setContentView(view);
        RatingBar ratingBar = view.findViewById(R.id.rb_add);
        EditText name = view.findViewById(R.id.et_messages);
        view.findViewById(R.id.btn_submit).setOnClickListener(new ActionClickListener(this, ratingBar, name, postId, type, 0));
        dialog.show();
    }

    /** Sends the rating; the sheet closes when the reply says it was stored. */
    public void submitRating(MultipartBody body, int rating) {
        new BackgroundTask(0) {
            @Override
            public Object doInBackground(Object param) {
                try {
                    // A network error, non-JSON text, a missing LANTEVIK_APP array or an empty one
                    // all land in the catch, so onPostExecute sees null for every failure.
                    return new JSONObject(Utils.postRequest(body)).getJSONArray("LANTEVIK_APP").getJSONObject(0);
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            public void onPostExecute(Object result) {
                // Runs on the main thread once the request returns; a closing screen gets no toast
                // and no listener call.
                if (activity.isFinishing()) {
                    return;
                }
                if (result == null) {
                    Toast.makeText(activity, activity.getString(R.string.error_try_again), Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject reply = (JSONObject) result;
                String success = reply.optString("success");
                if ("1".equals(success) && dialog != null) {
                    dialog.dismiss();
                }
                // Called for refusals too, not only for success "1"; optString turns any missing
                // key into an empty string, never null.
                listener.onRatingResult(success, success, reply.optString("MSG"), rating,
                        reply.optString("rate_id"), reply.optString("total_rate"));
            }
        }.execute(null);
    }
}
