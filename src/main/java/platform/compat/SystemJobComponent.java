/*
 * Builds the ComponentName that points at WorkManager's SystemJobService in the application's
 * package, and holds a log tag prefixed through WorkManager's Logger.
 */
package platform.compat;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;
import androidx.work.Logger;

public final class SystemJobComponent {
    public static final String TAG = Logger.tagWithPrefix("SystemJobInfoConverter");

    public final ComponentName componentName;

    public SystemJobComponent(Context context) {
        // The application context supplies the package name for the component.
        Context appContext = context.getApplicationContext();
        componentName = new ComponentName(appContext,
                SystemJobService.class);
    }

}
