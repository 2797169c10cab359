package app.network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A task whose doInBackground runs on a worker thread, between onPreExecute and onPostExecute,
 * which run on the main thread.
 */
public abstract class BackgroundTask {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final int kind;

    public BackgroundTask(int kind) {
        this.kind = kind;
    }

    public void onPreExecute() {
    }

    public abstract Object doInBackground(Object param);

    public void onPostExecute(Object result) {
    }

    public final void execute(Object param) {
        MAIN.post(() -> {
            onPreExecute();
            EXECUTOR.execute(() -> {
                Object result = doInBackground(param);
                MAIN.post(() -> onPostExecute(result));
            });
        });
    }
}
