// Stand-in for the Tapsell SDK's TaskScheduler: its one job here drops expired ads from the cache (no ad server).
package ir.tapsell.sdk.tasks;

import android.content.Context;

import ir.tapsell.sdk.ads.AdManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TaskScheduler {
    private static ScheduledExecutorService timer;

    public static synchronized void schedulePeriodicTasks(Context context) {
        if (timer != null) return;
        final AdManager ads = AdManager.getInstance(context);
        timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "tapsell-tasks");
            t.setDaemon(true);
            return t;
        });
        timer.scheduleWithFixedDelay(ads::removeExpiredAds, 15, 15, TimeUnit.MINUTES);
    }

    public static void scheduleStartupTasks(Context context) {
        AdManager.getInstance(context).removeExpiredAds();
    }
}
