// Stand-in for the Tapsell SDK's AdManager: no ad server, so a zone holds only the ads a caller put in with putAd.
package ir.tapsell.sdk.ads;

import android.content.Context;

import ir.tapsell.sdk.TapsellAd;
import ir.tapsell.sdk.TapsellPlatformController;
import ir.tapsell.sdk.tasks.TaskRunner;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private final Map<String, Map<String, TapsellAd>> zones = new HashMap<>();

    public static AdManager getInstance(Context context) {
        return INSTANCE;
    }

    public synchronized void putAd(String zoneId, TapsellAd ad) {
        zones.computeIfAbsent(zoneId, z -> new LinkedHashMap<>()).put(ad.getId(), ad);
    }

    public synchronized TapsellAd getAd(String zoneId, String adId) {
        Map<String, TapsellAd> ads = zones.get(zoneId);
        return ads == null ? null : ads.get(adId);
    }

    /** Answers on the main thread: the zone's first valid ad, or "no ad". */
    public void requestAd(final AdRequest request) {
        String found = null;
        synchronized (this) {
            Map<String, TapsellAd> ads = zones.get(request.zoneId);
            if (ads != null) for (TapsellAd ad : ads.values()) {
                if (TapsellPlatformController.isAdValid(ad)) { found = ad.getId(); break; }
            }
        }
        final String adId = found;
        if (request.listener != null) TaskRunner.runOnMainThread(() -> {
            if (adId != null) request.listener.onAdAvailable(adId);
            else request.listener.onError("No ad available");
        });
    }

    public synchronized void removeExpiredAds() {
        for (Map<String, TapsellAd> ads : zones.values()) ads.values().removeIf(a -> !TapsellPlatformController.isAdValid(a));
    }
}
