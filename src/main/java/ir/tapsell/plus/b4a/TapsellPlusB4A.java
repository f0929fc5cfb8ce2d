/*
 * Exposes the TapsellPlus ad SDK to B4A. Each public method forwards to a static TapsellPlus call
 * using the BA's activity, and SDK results come back through listener objects that call sendEvent,
 * which raises a B4A sub named by the prefix plus a fixed suffix. Initialize or
 * InitializeWithEventPrefix must run first, because they store the BA that later ad calls and all
 * events rely on. The plain Request and Show methods share one request callback and one show
 * listener. The RequestAndShow methods instead build a one-off callback that raises the response
 * event and then shows the ad at once.
 */
package ir.tapsell.plus.b4a;

import android.view.ViewGroup;

import anywheresoftware.b4a.BA;

import ir.tapsell.plus.AdHolder;
import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.NoProguard;
import ir.tapsell.plus.TapsellPlus;
import ir.tapsell.plus.TapsellPlusBannerType;
import ir.tapsell.plus.TapsellPlusInitListener;
import ir.tapsell.plus.model.AdNetworkError;
import ir.tapsell.plus.model.AdNetworks;
import ir.tapsell.plus.model.TapsellPlusAdModel;
import ir.tapsell.plus.model.TapsellPlusErrorModel;

/*
 * B4A wrapper that forwards calls to TapsellPlus and raises the results as B4A events
 * named by the event prefix.
 */

@BA.Author("ExampleAuthor")
@BA.Version(2.17f)
@BA.ShortName("TapsellPlus")
public class TapsellPlusB4A implements NoProguard {
    // ======= abi constants start =======
    public static TapsellPlusBannerType
            BANNER_320x50 = TapsellPlusBannerType.BANNER_320x50,
            BANNER_320x100 = TapsellPlusBannerType.BANNER_320x100,
            BANNER_250x250 = TapsellPlusBannerType.BANNER_250x250,
            BANNER_300x250 = TapsellPlusBannerType.BANNER_300x250,
            BANNER_468x60 = TapsellPlusBannerType.BANNER_468x60,
            BANNER_728x90 = TapsellPlusBannerType.BANNER_728x90,
            BANNER_160x600 = TapsellPlusBannerType.BANNER_160x600;
    // ======= abi constants end =======

    private static final String ON_OPENED = "_OnOpened";
    /**
     * Event suffixes appended to the prefix; sendEvent lowercases both parts, so with the default
     * prefix ON_CLOSED becomes the sub name tapsellplus_onclosed.
     */
    private static final String ON_CLOSED = "_OnClosed";
    private static final String ON_REWARDED = "_OnRewarded";
    private static final String ON_ERROR = "_OnError";
    private static final String ON_RESPONSE = "_OnResponse";
    private static final String ON_SUCCESS = "_OnSuccess";

    /**
     * Prefix of every raised event name; Initialize keeps this default and
     * InitializeWithEventPrefix replaces it.
     */
    private String eventPrefix = "tapsellplus";
    /**
     * Set only by the Initialize methods and used both for the activity handed to SDK calls and
     * for raising events; while it is null the activity guard fails and events are only logged.
     */
    private BA ba;
    /**
     * One shared callback for all plain Request calls: each success raises _OnResponse with zoneId
     * and responseId, and that responseId is the id the Show, Destroy and Click methods take.
     */
    private final AdRequestCallback defaultCallback = new AdRequestImpl();
    /**
     * One shared listener for every show, so opened, closed, rewarded and error events from
     * different ads reach the same subs and are told apart only by their zoneId and responseId
     * arguments.
     */
    private final AdShowListener defaultShowListener = new AdShowImpl();

    //--------------------------------------------------SDK public methods START------------------------------------------------------------
    public void InitializeWithEventPrefix(final BA ba, String tapsellKey, String eventPrefix) {
        // ba is stored before initialize is called so that the InitListener callbacks can already
        // raise events.
        this.ba = ba;
        // A null prefix throws NullPointerException here, before TapsellPlus.initialize runs.
        this.eventPrefix = eventPrefix.toLowerCase();
        TapsellPlus.initialize(BA.applicationContext, tapsellKey, new InitListener());
    }

    /**
     * Same as InitializeWithEventPrefix but keeps the default prefix, so events arrive as
     * tapsellplus_onsuccess, tapsellplus_onerror and so on.
     */
    public void Initialize(BA ba, String tapsellKey) {
        this.ba = ba;
        TapsellPlus.initialize(BA.applicationContext, tapsellKey, new InitListener());
    }

    /**
     * Passes logLevel straight to the SDK without touching ba, so it can run before Initialize.
     */
    public void SetDebugMode(int logLevel) {
        TapsellPlus.setDebugMode(logLevel);
    }

    /**
     * Each guarded method returns early when the activity check fails; the check itself raises
     * _OnError naming the given id, so the SDK is not called with a missing or finishing activity.
     */
    public void RequestRewardedVideoAd(String zoneId) {
        if (isActivityUseless(zoneId))
            return;
        TapsellPlus.requestRewardedVideoAd(ba.activity, zoneId, defaultCallback);
    }

    /**
     * rewardedVideoId is the responseId delivered by _OnResponse after RequestRewardedVideoAd.
     */
    public void ShowRewardedVideo(String rewardedVideoId) {
        if (isActivityUseless(rewardedVideoId))
            return;
        TapsellPlus.showRewardedVideo(ba.activity, rewardedVideoId, defaultShowListener);
    }

    public void RequestInterstitialAd(String zoneId) {
        if (isActivityUseless(zoneId))
            return;
        TapsellPlus.requestInterstitialAd(ba.activity, zoneId, defaultCallback);
    }

    public void ShowInterstitialAd(String zoneId) {
        if (isActivityUseless(zoneId))
            return;
        TapsellPlus.showInterstitialAd(ba.activity, zoneId, defaultShowListener);
    }

    public void RequestNativeAd(String zoneId) {
        if (isActivityUseless(zoneId))
            return;
        TapsellPlus.requestNativeAd(ba.activity, zoneId, defaultCallback);
    }

    /**
     * adHolder is passed through unchanged; RequestAndShowNativeAd instead builds one from a
     * container with TapsellPlus.getDefaultAdHolder.
     */
    public void ShowNativeAd(String responseId, AdHolder adHolder) {
        if (isActivityUseless(responseId))
            return;
        TapsellPlus.showNativeAd(ba.activity, responseId, adHolder, defaultShowListener);
    }

    /**
     * Releases a native ad by id; no event follows on success, only the activity guard can raise
     * _OnError.
     */
    public void DestroyNativeAd(String adID) {
        if (isActivityUseless(adID))
            return;
        TapsellPlus.destroyNativeBanner(ba.activity, adID);
    }

    /**
     * Reports a click on a shown native ad to the SDK for the given responseId.
     */
    public void NativeAdClicked(String responseId) {
        if (isActivityUseless(responseId))
            return;
        TapsellPlus.nativeBannerAdClicked(ba.activity, responseId);
    }

    /**
     * bannerType is one of the BANNER_ constants above, exposed so B4A code can pick a size.
     */
    public void RequestStandardBannerAd(String zoneId, TapsellPlusBannerType bannerType) {
        if (isActivityUseless(zoneId))
            return;
        TapsellPlus.requestStandardBannerAd(ba.activity, zoneId, bannerType, defaultCallback);
    }

    public void ShowStandardBannerAd(String responseId, ViewGroup bannerParent) {
        if (isActivityUseless(responseId))
            return;
        TapsellPlus.showStandardBannerAd(ba.activity, responseId, bannerParent, defaultShowListener);
    }

    /**
     * Takes the responseId and the parent view; like DestroyNativeAd it raises no event on
     * success.
     */
    public void DestroyStandardBannerAd(String responseId, ViewGroup bannerParent) {
        if (isActivityUseless(responseId))
            return;
        TapsellPlus.destroyStandardBannerAd(ba.activity, responseId, bannerParent);
    }

    /**
     * Reads ba.context, so Initialize must have run; unlike the ad calls it does not go through
     * the activity check.
     */
    public void SetGDPRConsent(boolean hasConsent) {
        TapsellPlus.setGDPRConsent(ba.context, hasConsent);
    }

    /**
     * Requests with a one-off callback rather than the shared one, so the banner is shown in
     * bannerParent as soon as the response arrives; the caller gets _OnResponse first, then show
     * events through the shared listener.
     */
    public void RequestAndShowStandardBanner(String zoneId, TapsellPlusBannerType bannerType, final ViewGroup bannerParent) {
        TapsellPlus.requestStandardBannerAd(ba.activity, zoneId, bannerType, new AdRequestCallback() {
            @Override
            public void response(TapsellPlusAdModel tapsellPlusAdModel) {
                super.response(tapsellPlusAdModel);
                String zoneId = tapsellPlusAdModel.getZoneId();
                String responseId = tapsellPlusAdModel.getResponseId();
                // Raised before showing so the B4A side still learns the responseId needed to
                // destroy the banner later.
                sendEvent(ON_RESPONSE, zoneId, responseId);

                TapsellPlus.showStandardBannerAd(ba.activity, tapsellPlusAdModel.getResponseId(), bannerParent, defaultShowListener);
            }

            @Override
            public void error(String s) {
                // A request failure raises _OnError with the SDK message and nothing is shown.
                sendEvent(ON_ERROR, s);
            }
        });
    }

    /**
     * Same request-then-show chain as RequestAndShowStandardBanner, for an interstitial.
     */
    public void RequestAndShowInterstitialAd(String zoneId) {
        TapsellPlus.requestInterstitialAd(ba.activity, zoneId, new AdRequestCallback() {
            @Override
            public void response(TapsellPlusAdModel tapsellPlusAdModel) {
                super.response(tapsellPlusAdModel);
                String zoneId = tapsellPlusAdModel.getZoneId();
                String responseId = tapsellPlusAdModel.getResponseId();
                sendEvent(ON_RESPONSE, zoneId, responseId);

                TapsellPlus.showInterstitialAd(ba.activity, tapsellPlusAdModel.getResponseId(), defaultShowListener);
            }

            @Override
            public void error(String s) {
                super.error(s);
                sendEvent(ON_ERROR, s);
            }
        });
    }

    /**
     * Rewarded variant; the reward itself arrives later as _OnRewarded from the shared show
     * listener.
     */
    public void RequestAndShowRewardedVideoAd(String zoneId) {
        TapsellPlus.requestRewardedVideoAd(ba.activity, zoneId, new AdRequestCallback() {
            @Override
            public void response(TapsellPlusAdModel tapsellPlusAdModel) {
                super.response(tapsellPlusAdModel);
                String zoneId = tapsellPlusAdModel.getZoneId();
                String responseId = tapsellPlusAdModel.getResponseId();
                sendEvent(ON_RESPONSE, zoneId, responseId);

                TapsellPlus.showRewardedVideo(ba.activity, tapsellPlusAdModel.getResponseId(), defaultShowListener);
            }

            @Override
            public void error(String s) {
                super.error(s);
                sendEvent(ON_ERROR, s);
            }
        });
    }

    /**
     * Native variant: the default ad holder is built from container only when the response
     * arrives.
     */
    public void RequestAndShowNativeAd(String zoneId, final ViewGroup container) {
        TapsellPlus.requestNativeAd(ba.activity, zoneId, new AdRequestCallback() {
            @Override
            public void response(TapsellPlusAdModel tapsellPlusAdModel) {
                super.response(tapsellPlusAdModel);
                String zoneId = tapsellPlusAdModel.getZoneId();
                String responseId = tapsellPlusAdModel.getResponseId();
                sendEvent(ON_RESPONSE, zoneId, responseId);

                TapsellPlus.showNativeAd(ba.activity, tapsellPlusAdModel.getResponseId(),
                        TapsellPlus.getDefaultAdHolder(ba.activity, container),
                        defaultShowListener);
            }

            @Override
            public void error(String s) {
                super.error(s);
                sendEvent(ON_ERROR, s);
            }
        });
    }

    /**
     * autoStartVideo is captured and passed to the default video holder when the response arrives.
     */
    public void RequestAndShowNativeVideoAd(String zoneId, final ViewGroup container, final boolean autoStartVideo) {
        TapsellPlus.requestNativeVideo(ba.activity, zoneId, new AdRequestCallback() {
            @Override
            public void response(TapsellPlusAdModel tapsellPlusAdModel) {
                super.response(tapsellPlusAdModel);
                String zoneId = tapsellPlusAdModel.getZoneId();
                String responseId = tapsellPlusAdModel.getResponseId();
                sendEvent(ON_RESPONSE, zoneId, responseId);

                TapsellPlus.showNativeVideo(ba.activity, tapsellPlusAdModel.getResponseId(),
                        TapsellPlus.getDefaultVideoAdHolder(ba.activity, container, autoStartVideo),
                        defaultShowListener);
            }

            @Override
            public void error(String s) {
                super.error(s);
                sendEvent(ON_ERROR, s);
            }
        });
    }
    //--------------------------------------------------SDK public methods END------------------------------------------------------------


    //--------------------------------------------------SDK listeners implementations START------------------------------------------------------------
    private class InitListener implements TapsellPlusInitListener {
        /**
         * Success raises _OnSuccess with no arguments through the single-argument sendEvent; the
         * AdNetworks value is not passed on.
         */
        @Override
        public void onInitializeSuccess(AdNetworks adNetworks) {
            sendEvent(ON_SUCCESS);
        }

        /**
         * Failure raises _OnError carrying only the network error message.
         */
        @Override
        public void onInitializeFailed(AdNetworks adNetworks, AdNetworkError adNetworkError) {
            String errorMessage = adNetworkError.getErrorMessage();
            sendEvent(ON_ERROR, errorMessage);
        }
    }

    /**
     * Turns show callbacks into events carrying two arguments, zoneId then responseId; errors
     * carry a single message argument.
     */
    private class AdShowImpl extends AdShowListener {

        @Override
        public void onOpened(TapsellPlusAdModel tapsellPlusAdModel) {
            String zoneId = tapsellPlusAdModel.getZoneId();
            String responseId = tapsellPlusAdModel.getResponseId();
            sendEvent(ON_OPENED, zoneId, responseId);
        }

        @Override
        public void onClosed(TapsellPlusAdModel tapsellPlusAdModel) {
            String zoneId = tapsellPlusAdModel.getZoneId();
            String responseId = tapsellPlusAdModel.getResponseId();
            sendEvent(ON_CLOSED, zoneId, responseId);
        }

        /**
         * Raised when the SDK reports a reward, as an event separate from _OnClosed.
         */
        @Override
        public void onRewarded(TapsellPlusAdModel tapsellPlusAdModel) {
            String zoneId = tapsellPlusAdModel.getZoneId();
            String responseId = tapsellPlusAdModel.getResponseId();
            sendEvent(ON_REWARDED, zoneId, responseId);
        }

        @Override
        public void onError(TapsellPlusErrorModel tapsellPlusErrorModel) {
            String errorMessage = tapsellPlusErrorModel.getErrorMessage();
            sendEvent(ON_ERROR, errorMessage);
        }
    }

    /**
     * Backs defaultCallback; uses the same argument layout as the show events.
     */
    private class AdRequestImpl extends AdRequestCallback {
        @Override
        public void response(TapsellPlusAdModel tapsellPlusAdModel) {
            String zoneId = tapsellPlusAdModel.getZoneId();
            String responseId = tapsellPlusAdModel.getResponseId();
            sendEvent(ON_RESPONSE, zoneId, responseId);
        }

        @Override
        public void error(String error) {
            sendEvent(ON_ERROR, error);
        }
    }
    //--------------------------------------------------SDK listeners implementations END------------------------------------------------------------


    //--------------------------------------------------support methods START------------------------------------------------------------
    private void sendEvent(String event, String... args) {
        // raiseEventFromDifferentThread lets SDK callbacks from any thread reach the B4A sub. If
        // no sub of this name exists, or Initialize never gave a ba, the event is dropped and only
        // logged.
        event = eventPrefix.toLowerCase() + event.toLowerCase();
        if (ba != null && ba.subExists(event)) {
            // args become the sub's parameters, so a response or show sub must declare two String
            // parameters and an error sub one.
            ba.raiseEventFromDifferentThread(TapsellPlus.class, ba, 0, event, false, args);
            log("TapsellPlus", "Event: " + event, false);
        } else {
            log("TapsellPlus", "Sub doesn't exit: " + event, true);
        }
    }

    /**
     * Used for _OnSuccess, which has no arguments, so null is passed as the parameter array; both
     * Initialize methods assign ba before creating the InitListener that calls this.
     */
    private void sendEvent(String event) {
        event = eventPrefix.toLowerCase() + event.toLowerCase();
        if (ba.subExists(event)) {
            ba.raiseEventFromDifferentThread(TapsellPlus.class, ba, 0, event, false, null);
            log("TapsellPlus", "Event: " + event, false);
        } else {
            log("TapsellPlus", "Sub doesn't exit: " + event, true);
        }
    }

    /**
     * Guard for the plain ad calls, true when there is no BA, no activity, or the activity is
     * finishing. Example: RequestInterstitialAd("z1") on a finishing activity raises _OnError with
     * "z1 - Activity state invalid..." and the SDK is not called; with ba null that error is only
     * logged.
     */
    private boolean isActivityUseless(String extra) {
        boolean res = ba == null || ba.activity == null || ba.activity.isFinishing();
        if (res) {
            sendEvent(ON_ERROR, extra + " - Activity state invalid. Either not present or is finishing");
        }
        return res;
    }

    /**
     * Wraps the tag in brackets, e.g. "[TapsellPlus]: Event: tapsellplus_onsuccess"; the error
     * flag picks LogError over Log.
     */
    private void log(String tag, String message, boolean error) {
        if (error) {
            BA.LogError("[" + tag + "]: " + message);
        } else {
            BA.Log("[" + tag + "]: " + message);
        }
    }
    //--------------------------------------------------support methods END------------------------------------------------------------
}
