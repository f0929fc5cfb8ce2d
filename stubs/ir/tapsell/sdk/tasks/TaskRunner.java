// Stand-in for the Tapsell SDK's TaskRunner: one background thread, in order, and the main looper (no ad server).
package ir.tapsell.sdk.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskRunner {
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "tapsell-background");
        t.setDaemon(true);
        return t;
    });

    public static void runInBackground(Runnable r) {
        BACKGROUND.execute(r);
    }

    public static void runOnMainThread(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
