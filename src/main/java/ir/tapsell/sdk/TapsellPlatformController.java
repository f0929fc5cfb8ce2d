/*
 * Static entry point for the SDK that starts it up, requests ads and shows them. Initialization
 * records the app and key and sets up settings on the caller's thread, then a background task
 * saves the key, loads core settings, syncs configuration and app data, and schedules tasks. Ad
 * requests pass a series of checks on the caller's thread, then build an AdRequest on a background
 * thread and hand it to AdManager. Showing an ad looks it up in AdManager, checks it in the
 * background and starts TapsellAdActivity from the main looper. The static fields are shared by
 * all of these, so initialize or initializeAndReport must run before requestAd or buildRequestUrl
 * can succeed.
 */
package ir.tapsell.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import ir.tapsell.sdk.advertiser.TapsellAdActivity;
import ir.tapsell.sdk.advertiser.TapsellShowListenerManager;
import ir.tapsell.sdk.ads.AdManager;
import ir.tapsell.sdk.ads.AdRequest;
import ir.tapsell.sdk.application.ApplicationHolder;
import ir.tapsell.sdk.core.ApplicationsStateProvider;
import ir.tapsell.sdk.core.CoreSettings;
import ir.tapsell.sdk.core.ParamsSerializer;
import ir.tapsell.sdk.iab.IabManager;
import ir.tapsell.sdk.log.Logger;
import ir.tapsell.sdk.models.AdTypeEnum;
import ir.tapsell.sdk.models.requestModels.ApplicationsState;
import ir.tapsell.sdk.models.responseModels.DefaultErrorModel;
import ir.tapsell.sdk.models.responseModels.SdkConfigurationResponseModel;
import ir.tapsell.sdk.network.NetworkCallback;
import ir.tapsell.sdk.network.api.ApiClient;
import ir.tapsell.sdk.network.api.UrlProvider;
import ir.tapsell.sdk.tasks.TaskRunner;
import ir.tapsell.sdk.tasks.TaskScheduler;
import ir.tapsell.sdk.utils.ErrorReporter;
import ir.tapsell.sdk.utils.ParamsValidator;
import ir.tapsell.sdk.utils.SdkUtils;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.HashMap;

import retrofit2.Call;

public class TapsellPlatformController {

    /**
     * Created only when the configuration has IAB enabled, either from the cached configuration in
     * syncAppData or after a successful fetch, using the stored application.
     */
    private static IabManager iabManager;
    /**
     * Overwritten by every initializeCore call, including calls made after the SDK is already
     * initialized.
     */
    public static String appKey;
    /**
     * Set to true once in initializeCore, before the background setup task runs, and never reset
     * here.
     */
    public static boolean initialized = false;
    /**
     * Set by initialize and initializeAndReport before core setup, so that the configuration
     * callbacks can build the IabManager from it.
     */
    private static Application application;

    /**
     * Holds a location choice made before initialization; once initialized, setDisableLocation
     * writes to SdkSettings instead and this field is left unchanged.
     */
    public static boolean disableLocation = false;

    /**
     * Returns null when the SDK is not initialized or the params fail validation. Otherwise it
     * returns the URL from UrlProvider with the serialized, URL-encoded params appended. If
     * encoding throws, the error is logged and the URL is returned without the params.
     */
    public static String buildRequestUrl(String requestUrl, HashMap<String, String> extraParams) {
        if (!initialized) {
            Logger.error("Tapsell must be initialized before requesting ad");
            return null;
        }
        if (!ParamsValidator.getInstance().isValid(extraParams)) {
            Logger.error("ExtraParams is not valid.");
            return null;
        }
        requestUrl = UrlProvider.buildUrl(requestUrl);
        try {
            requestUrl += SdkUtils.urlEncode(ParamsSerializer.serialize(extraParams));
        } catch (UnsupportedEncodingException e) {
            Logger.logException("TapsellPlatformController", e.getMessage(), e);
        }
        return requestUrl;
    }

    /**
     * Used by initializeAndReport to send the caller's stack to ErrorReporter.
     */
    private static void reportStackTrace(StackTraceElement[] stackTraceElements) {
        ErrorReporter.getInstance().reportStackTrace(stackTraceElements);
    }

    private static void reportError(String error) {
        ErrorReporter.getInstance().reportError(error);
    }

    /**
     * appKey is stored before the guard, so repeated calls update it, while the rest of the setup
     * runs only on the first call.
     */
    private static void initializeCore(final Application app, final String tapsellKey, String appKey) {
        TapsellPlatformController.appKey = appKey;
        if (initialized)
            return;
        ApplicationHolder.getInstance().setApplication(app);
        SdkSettings.getInstance().init(app);
        CoreSettings.init(app, tapsellKey);
        // Set before the background task starts, so ad requests can pass the initialized check
        // while the key save and configuration sync are still pending.
        initialized = true;
        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                // The key is saved before CoreSettings loads, and syncAppData reads the key from
                // CoreSettings when it has to fetch the configuration.
                SdkSettings.getInstance().saveTapsellKey(tapsellKey, app);
                CoreSettings.getInstance().load();
                syncAppData(app);
                TaskScheduler.schedulePeriodicTasks(app.getApplicationContext());
                TaskScheduler.scheduleStartupTasks(app.getApplicationContext());
                Logger.logInfo(false, "TapsellPlatformController", "Tapsell SDK v. 4.7.4 initialized successfully.");
                // Runs after syncAppData has applied either the cached configuration or started a
                // fetch; a fetched configuration calls it again on success.
                SdkUtils.updateFromConfiguration();
            }
        });
    }

    /**
     * A null app is logged and returned from with no state change. The user id is set on every
     * call, even when the core was already initialized.
     */
    public static void initialize(final Application app, final String tapsellKey, String appKey, final String appUserId) {
        if (app == null) {
            Logger.error("Context is Null");
            return;
        }
        // Replaced on every call, even when initializeCore will return early.
        application = app;
        initializeCore(app, tapsellKey, appKey);
        setUserId(appUserId);
    }

    /**
     * Failure and error responses are ignored, so nothing is saved or applied. On success the
     * configuration is saved and applied, the location flag is stored, and IAB is set up when
     * enabled. No app data is sent on this path.
     */
    private static void fetchSdkConfiguration(final Context context, String tapsellKey) {
        ApiClient.fetchSdkConfiguration(tapsellKey, new NetworkCallback<SdkConfigurationResponseModel, DefaultErrorModel>() {
            @Override
            public void onFailure(Call<SdkConfigurationResponseModel> call, Throwable t) {
            }

            @Override
            public void onErrorResponse(Call<SdkConfigurationResponseModel> call, DefaultErrorModel error) {
            }

            @Override
            public void onSuccess(Call<SdkConfigurationResponseModel> call, SdkConfigurationResponseModel response) {
                SdkSettings.getInstance().saveConfiguration(response, context);
                SdkSettings.getInstance().applySettings();
                SdkSettings.getInstance().setDisableLocation(response.getDisableLocation(), context);
                SdkUtils.updateFromConfiguration();

                if(response.isIabEnabled())
                    iabManager = new IabManager(application);
            }
        });
    }

    /**
     * Delegates with no extra params, so the same checks and background request path apply.
     */
    public static void requestAd(Context context, String zoneId, TapsellAdRequestOptions options, TapsellAdRequestListener listener) {
        requestAdWithExtraParams(context, zoneId, null, options, listener);
    }

    /**
     * A null context is reported to the listener right away on the caller's thread. Everything
     * else runs in the background: each failed check reports to the listener on the main thread
     * and stops, and a valid ad is marked, subscribed and then launched in TapsellAdActivity.
     */
    public static void showAd(final Context context, final String zoneId, final String adId, final TapsellShowOptions showOptions, final TapsellAdShowListener listener) {
        if (context == null) {
            Logger.logError("TapsellPlatformController", "Context is null.");
            if (listener != null) {
                listener.onError("Context is null.");
            }
            return;
        }
        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Returns null for an unknown zone or ad id, which isAdValid turns into the
                // expired/invalid error.
                TapsellAd ad = (TapsellAd) AdManager.getInstance(context).getAd(zoneId, adId);
                if (!isAdValid(ad)) {
                    Logger.logError("TapsellPlatformController", "Ad is Expired/Invalid.");
                    TaskRunner.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError("Ad is Expired/Invalid.");
                            }
                        }
                    });
                    return;
                }
                if (ad.getAdSuggestion().isDoingReported()) {
                    Logger.logError("TapsellPlatformController", "Ad is already shown.");
                    TaskRunner.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError("Ad is already shown.");
                            }
                        }
                    });
                    return;
                }
                // A missing creative is handled the same way as an unsupported one.
                if (ad.getAdSuggestion().getCreative() == null || !ad.getAdSuggestion().getCreative().isSupported()) {
                    Logger.logError("TapsellPlatformController", "This type of ad is not supported with this version of sdk.");
                    TaskRunner.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError("This type of ad is not supported with this version of sdk.");
                            }
                        }
                    });
                    return;
                }
                ad.getAdSuggestion().reportAdIsDoing();
                // The listener is keyed by the suggestion id, so the show callbacks for this ad
                // reach this listener.
                TapsellShowListenerManager.getInstance().subscribeAdShowCallbacks(ad.getAdSuggestion().getSuggestionId().toString(), listener);
                Logger.logInfo(false, "TapsellPlatformController", "Showing Ad");
                TapsellShowListenerManager.getInstance().notifyAdOpened(ad);
                final Intent intent = new Intent(context, TapsellAdActivity.class);
                intent.putExtra("ROTATION_MODE", showOptions.getRotationMode());
                intent.putExtra("IMMERSIVE_MODE", showOptions.isImmersiveMode());
                intent.putExtra("BACK_DISABLED", showOptions.isBackDisabled());
                intent.putExtra("SHOW_DIALOG", showOptions.isShowDialog());
                // Each optional dialog or toast value is added only when non-null, so an absent
                // value leaves its extra unset.
                if (showOptions.getWarnBackPressedDialogMessage() != null) {
                    intent.putExtra("BACK_DIAlOG_MESSAGE", showOptions.getWarnBackPressedDialogMessage());
                }
                if (showOptions.getWarnBackPressedDialogMessageTextColor() != null) {
                    intent.putExtra("BACK_DIAlOG_MESSAGE_TEXT_COLOR", showOptions.getWarnBackPressedDialogMessageTextColor());
                }
                if (showOptions.getWarnBackPressedDialogPositiveButtonText() != null) {
                    intent.putExtra("BACK_DIAlOG_BTN_POSITIVE_TEXT", showOptions.getWarnBackPressedDialogPositiveButtonText());
                }
                if (showOptions.getWarnBackPressedDialogNegativeButtonText() != null) {
                    intent.putExtra("BACK_DIAlOG_BTN_NEGATIVE_TEXT", showOptions.getWarnBackPressedDialogNegativeButtonText());
                }
                if (showOptions.getWarnBackPressedDialogPositiveButtonBackgroundResId() != null) {
                    intent.putExtra("BACK_DIAlOG_BTN_POSITIVE_BACKGROUND_RES_ID", showOptions.getWarnBackPressedDialogPositiveButtonBackgroundResId());
                }
                if (showOptions.getWarnBackPressedDialogNegativeButtonBackgroundResId() != null) {
                    intent.putExtra("BACK_DIAlOG_BTN_NEGATIVE_BACKGROUND_RES_ID", showOptions.getWarnBackPressedDialogNegativeButtonBackgroundResId());
                }
                if (showOptions.getWarnBackPressedDialogPositiveButtonTextColor() != null) {
                    intent.putExtra("BACK_DIAlOG_BTN_POSITIVE_TEXT_COLOR", showOptions.getWarnBackPressedDialogPositiveButtonTextColor());
                }
                if (showOptions.getWarnBackPressedDialogNegativeButtonTextColor() != null) {
                    intent.putExtra("BACK_DIAlOG_BTN_NEGATIVE_TEXT_COLOR", showOptions.getWarnBackPressedDialogNegativeButtonTextColor());
                }
                if (showOptions.getWarnBackPressedDialogBackgroundResId() != null) {
                    intent.putExtra("BACK_DIAlOG_BACKGROUND_RES_ID", showOptions.getWarnBackPressedDialogBackgroundResId());
                }
                if(showOptions.getBackDisabledToastMessage() != null){
                    intent.putExtra("BACK_DISABLED_TOAST_MESSAGE", showOptions.getBackDisabledToastMessage());
                }
                // The zone and ad ids let the activity look up the same ad from AdManager.
                intent.putExtra("ZONE_ID", zoneId);
                intent.putExtra("AD_ID", adId);
                intent.putExtra("LOAD_STATE", 1);
                // Starting the activity is posted to the main looper because this code runs on a
                // background thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from
                        // a non-Activity context such as the application.
                        if (!(context instanceof Activity)) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * Checks run in order on the caller's thread: initialized, context, stored key, zone id, then
     * extra params. The first one that fails is logged, reported synchronously to the listener if
     * there is one, and ends the call. A request that passes all of them is queued to AdManager in
     * the background.
     */
    public static void requestAdWithExtraParams(final Context context, final String zoneId, final HashMap<String, String> extraParams, final TapsellAdRequestOptions requestOptions, final TapsellAdRequestListener listener) {
        if (!initialized) {
            Logger.error("Tapsell must be initialized before requesting ad");
            if (listener != null)
                listener.onError("Tapsell must be initialized before requesting ad");
            return;
        }
        if (context == null) {
            Logger.error("context is null");
            if (listener != null)
                listener.onError("context is null");
            return;
        }
        if (CoreSettings.getInstance().getTapsellKey().isEmpty()) {
            Logger.error("Tapsell must be initialized before requesting ad");
            if (listener != null)
                listener.onError("Tapsell must be initialized before requesting ad");
            return;
        }
        if (zoneId == null || zoneId.isEmpty()) {
            Logger.error("zoneId is invalid.");
            if (listener != null)
                listener.onError("zoneId is invalid.");
            return;
        }
        if (!ParamsValidator.getInstance().isValid(extraParams)) {
            Logger.error("ExtraParams is not valid.");
            if (listener != null)
                listener.onError("ExtraParams is not valid.");
            return;
        }
        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Null options are replaced with defaults, which supply the cache type and SDK
                // platform.
                TapsellAdRequestOptions localRequestOptions = requestOptions;
                if (localRequestOptions == null) {
                    localRequestOptions = new TapsellAdRequestOptions();
                }
                // Every request built here uses the DIRECT_AD type.
                AdRequest request = new AdRequest.Builder()
                        .setListener(listener)
                        .setZoneId(zoneId)
                        .setAdType(AdTypeEnum.DIRECT_AD)
                        .setCacheType(localRequestOptions.getCacheType())
                        .setSdkPlatform(localRequestOptions.getSdkPlatform())
                        .setExtraParams(extraParams)
                        .build();
                AdManager.getInstance(context).requestAd(request);
            }
        });
    }

    /**
     * SdkSettings is initialized with the application context first, so debug mode can be set
     * before initialize has run.
     */
    public static void setDebugMode(final Context context, boolean debugMode) {
        SdkSettings.getInstance().init(context.getApplicationContext());
        SdkSettings.getInstance().setDebugMode(context, debugMode);
        Logger.setDebugMode(debugMode);
    }

    public static void setUserId(String appUserId) {
        SdkSettings.getInstance().setUserId(appUserId);
    }

    /**
     * After initialization the choice is persisted and CoreSettings is notified. Before it, the
     * choice is only kept in the static field.
     */
    static void setDisableLocation(final boolean disableLocation, final Context context) {
        if (initialized) {
            SdkSettings.getInstance().setDisableLocation(disableLocation, context);
            CoreSettings.getInstance().onLocationSettingChanged();
        } else {
            TapsellPlatformController.disableLocation = disableLocation;
        }
    }

    /**
     * An ad with no expiration is valid whatever its cache time. An ad with an expiration but no
     * cache time is invalid. For example, with a cacheTime of 1,000,000 and an expiration of
     * 60,000 the ad stays valid while the current time is at most 1,060,000.
     */
    public static boolean isAdValid(TapsellAd ad) {
        if (ad == null)
            return false;
        if (ad.getAdSuggestion() == null)
            return false;
        if (ad.getAdSuggestion().getExpirationTimeInMillis() == null)
            return true;
        if (ad.getCacheTime() == null)
            return false;
        long currentTime = Calendar.getInstance().getTimeInMillis();
        return ad.getCacheTime() + ad.getAdSuggestion().getExpirationTimeInMillis() >= currentTime;
    }

    /**
     * Matches the version printed in the initialization log message.
     */
    public static String getSdkVersion() {
        return "4.7.4";
    }

    /**
     * Unlike initialize, this also rejects a null application context, sets no user id, and
     * reports the caller's stack trace after core setup.
     */
    public static void initializeAndReport(final Application app, final String tapsellKey, String appKey) {
        if (app == null || app.getApplicationContext() == null) {
            Logger.error("Context is Null");
            return;
        }
        application = app;
        initializeCore(app, tapsellKey, appKey);
        reportStackTrace(Thread.currentThread().getStackTrace());
    }

    /**
     * With no cached configuration, the configuration is fetched and no app data is sent this run.
     * With a cached one, IAB is set up when enabled, and if app data is enabled the installed-app
     * state is sent on the SDK's background thread.
     */
    private static void syncAppData(final Context context) {
        SdkConfigurationResponseModel response = SdkUtils.getCachedConfiguration();
        if (response == null) {
            fetchSdkConfiguration(context, CoreSettings.getInstance().getTapsellKey());
        } else {
            if(response.isIabEnabled()) {
                iabManager = new IabManager(application);
            }
            if (!response.getEnableAppData())
                return;
            TaskRunner.runInBackground(new Runnable() {
                @Override
                public void run() {
                    final ApplicationsState state = ApplicationsStateProvider.getInstance(context).getApplicationsState();
                    // State is sent only when it has differences.
                    if (state.hasDifferences()) {
                        ApiClient.sendApplicationsState(state, new NetworkCallback<Void, DefaultErrorModel>() {
                            @Override
                            public void onFailure(Call<Void> call, Throwable t) {
                            }

                            @Override
                            public void onErrorResponse(Call<Void> call, DefaultErrorModel error) {
                            }

                            @Override
                            public void onSuccess(Call<Void> call, Void response) {
                                // On success the current package list, if present, is saved
                                // through SdkSettings.
                                if (state.getCurPackages() != null)
                                    SdkSettings.getInstance().saveInstalledPackages(state.getCurPackages(), context);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Delegates to SdkSettings and does not require initialization.
     */
    public static boolean isAvailable(Context context) {
        return SdkSettings.getInstance().isAvailable(context);
    }
}
