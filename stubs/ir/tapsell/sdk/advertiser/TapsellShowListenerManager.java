// Stand-in for the Tapsell SDK's TapsellShowListenerManager: show listeners by suggestion id (no ad server).
package ir.tapsell.sdk.advertiser;

import ir.tapsell.sdk.TapsellAd;
import ir.tapsell.sdk.TapsellAdShowListener;
import ir.tapsell.sdk.tasks.TaskRunner;

import java.util.HashMap;
import java.util.Map;

public class TapsellShowListenerManager {
    private static final TapsellShowListenerManager INSTANCE = new TapsellShowListenerManager();
    private final Map<String, TapsellAdShowListener> listeners = new HashMap<>();

    public static TapsellShowListenerManager getInstance() {
        return INSTANCE;
    }

    public synchronized void subscribeAdShowCallbacks(String suggestionId, TapsellAdShowListener listener) {
        if (listener != null) listeners.put(suggestionId, listener);
    }

    /** Tells the ad's listener, on the main thread, that the ad opened. */
    public synchronized void notifyAdOpened(final TapsellAd ad) {
        final TapsellAdShowListener l = listeners.get(ad.getAdSuggestion().getSuggestionId().toString());
        if (l != null) TaskRunner.runOnMainThread(() -> l.onOpened(ad));
    }
}
