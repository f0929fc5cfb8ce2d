// Stands in for the TapsellPlus SDK's entry class. No ad server: a request answers "no ad" unless putAd has put an ad
// in for its zone; a full-screen ad plays through at once when shown (opened, rewarded for a rewarded video, closed);
// a banner or native ad is a placeholder view in its container. Settings persist in SharedPreferences.
package ir.tapsell.plus;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.tapsell.plus.consent.GdprManager;
import ir.tapsell.plus.model.AdNetworkError;
import ir.tapsell.plus.model.AdNetworks;
import ir.tapsell.plus.model.TapsellPlusAdModel;
import ir.tapsell.plus.model.TapsellPlusErrorModel;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class TapsellPlus {
    private static final Map<String, Integer> stock = new HashMap<>();
    private static final Map<String, TapsellPlusAdModel> loaded = new HashMap<>();
    private static final Map<String, View> views = new HashMap<>();

    /** A test's call: the next request for zoneId gets an ad. */
    public static synchronized void putAd(String zoneId) {
        stock.merge(zoneId, 1, Integer::sum);
    }

    public static void initialize(Context context, String appKey, TapsellPlusInitListener listener) {
        if (appKey == null || appKey.isEmpty()) {
            listener.onInitializeFailed(new AdNetworks(), new AdNetworkError("app key is empty"));
            return;
        }
        PreferenceStore.getInstance().putString("PREF_APP_KEY", appKey);
        // The listener hears the result before initialize returns, unlike the SDK, which answers
        // only after its own setup has run.
        listener.onInitializeSuccess(new AdNetworks());
    }

    public static void setDebugMode(int logLevel) {
        // The level is only stored and changes no logging in this stub, unlike the SDK, where it
        // sets how much the SDK logs.
        PreferenceStore.getInstance().putInt("PREF_LOG_LEVEL", logLevel);
    }

    public static void setGDPRConsent(Context context, boolean consent) {
        GdprManager.setConsent(context, consent);
    }

    private static void request(String zoneId, AdRequestCallback callback) {
        TapsellPlusAdModel ad = null;
        synchronized (TapsellPlus.class) {
            Integer n = stock.get(zoneId);
            if (n != null) {
                if (n == 1) stock.remove(zoneId); else stock.put(zoneId, n - 1);
                ad = new TapsellPlusAdModel(zoneId, UUID.randomUUID().toString());
                loaded.put(ad.getResponseId(), ad);
            }
        }
        // The callback runs on the calling thread before the request method returns, unlike the
        // SDK, which answers only once its ad server has replied.
        if (ad == null) callback.error(zoneId + " - no ad available");
        else callback.response(ad);
    }

    private static synchronized TapsellPlusAdModel take(String responseId, AdShowListener listener) {
        TapsellPlusAdModel ad = loaded.remove(responseId);
        if (ad == null) listener.onError(new TapsellPlusErrorModel(responseId + " - no ad loaded with this id"));
        return ad;
    }

    private static void play(String responseId, AdShowListener listener, boolean rewarded) {
        TapsellPlusAdModel ad = take(responseId, listener);
        if (ad == null) return;
        listener.onOpened(ad);
        if (rewarded) listener.onRewarded(ad);
        listener.onClosed(ad);
    }

    private static void place(Activity activity, String responseId, ViewGroup container, AdShowListener listener) {
        TapsellPlusAdModel ad = take(responseId, listener);
        if (ad == null) return;
        TextView view = new TextView(activity);
        view.setText("Ad");
        view.setTag(responseId);
        container.addView(view);
        views.put(responseId, view);
        listener.onOpened(ad);
    }

    private static void remove(String responseId) {
        View view = views.remove(responseId);
        if (view != null && view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
    }

    public static void requestRewardedVideoAd(Activity activity, String zoneId, AdRequestCallback callback) {
        request(zoneId, callback);
    }

    public static void showRewardedVideo(Activity activity, String responseId, AdShowListener listener) {
        play(responseId, listener, true);
    }

    public static void requestInterstitialAd(Activity activity, String zoneId, AdRequestCallback callback) {
        request(zoneId, callback);
    }

    public static void showInterstitialAd(Activity activity, String responseId, AdShowListener listener) {
        play(responseId, listener, false);
    }

    public static void requestNativeAd(Activity activity, String zoneId, AdRequestCallback callback) {
        request(zoneId, callback);
    }

    public static void requestNativeVideo(Activity activity, String zoneId, AdRequestCallback callback) {
        request(zoneId, callback);
    }

    public static AdHolder getDefaultAdHolder(Activity activity, ViewGroup container) {
        return new AdHolder(container);
    }

    /** There is no video to play: autoStartVideo changes nothing. */
    public static AdHolder getDefaultVideoAdHolder(Activity activity, ViewGroup container, boolean autoStartVideo) {
        return new AdHolder(container);
    }

    public static void showNativeAd(Activity activity, String responseId, AdHolder holder, AdShowListener listener) {
        place(activity, responseId, holder.container, listener);
    }

    public static void showNativeVideo(Activity activity, String responseId, AdHolder holder, AdShowListener listener) {
        place(activity, responseId, holder.container, listener);
    }

    public static void nativeBannerAdClicked(Activity activity, String responseId) {
        // Only logs the click in this stub, unlike the SDK, which acts on the click for the shown
        // ad.
        Log.i("TapsellPlus", "clicked " + responseId + (views.containsKey(responseId) ? "" : " (not shown)"));
    }

    public static void destroyNativeBanner(Activity activity, String responseId) {
        remove(responseId);
    }

    public static void requestStandardBannerAd(Activity activity, String zoneId, TapsellPlusBannerType type, AdRequestCallback callback) {
        request(zoneId, callback);
    }

    public static void showStandardBannerAd(Activity activity, String responseId, ViewGroup parent, AdShowListener listener) {
        place(activity, responseId, parent, listener);
    }

    public static void destroyStandardBannerAd(Activity activity, String responseId, ViewGroup parent) {
        remove(responseId);
    }
}
