/*
 * Receives template problems at two levels, errors and failures; DEFAULT_HANDLER writes either one
 * to the Android log under tag "TemplateError" with the exception attached.
 */
package template;

import android.util.Log;

public interface TemplateErrorListener {

    TemplateErrorListener DEFAULT_HANDLER = new TemplateErrorListener() {
        @Override public void reportError(Exception e) { Log.e("TemplateError", "error", e); }
        @Override public void reportFailure(Exception e) { Log.e("TemplateError", "failure", e); }
    };

    void reportError(Exception e);

    void reportFailure(Exception e);

}
