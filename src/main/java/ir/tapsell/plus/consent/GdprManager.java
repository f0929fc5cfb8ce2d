package ir.tapsell.plus.consent;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import ir.tapsell.plus.CompletionCallback;
import ir.tapsell.plus.PreferenceStore;
import ir.tapsell.plus.core.SdkInitializer;
import ir.tapsell.plus.gdpr.network.AdNetworkAdapter;
import ir.tapsell.plus.gdpr.state.ConsentState;
import ir.tapsell.plus.gdpr.state.LocationState;
import ir.tapsell.plus.gdpr.prompt.EuConsentFlow;
import ir.tapsell.plus.gdpr.prompt.GdprConsentListener;
import ir.tapsell.plus.gdpr.location.LocationChecker;
import ir.tapsell.plus.gdpr.location.LocationListener;
import ir.tapsell.plus.gdpr.mapper.ConsentValueMapper;
import ir.tapsell.plus.model.AdNetworkEnum;

import java.util.Map;

/**
 * Resolves GDPR consent for the SDK. A stored answer wins; otherwise the user's location decides
 * whether to ask, approve or decline. This instance is both listeners, so the location and prompt
 * flows started here call back into it.
 */
public final class GdprManager implements GdprConsentListener, LocationListener {
    private static GdprManager instance;
    private static ConsentState consentState = ConsentState.GDPR_UNKNOWN;
    private CompletionCallback callback;

    public static GdprManager getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    /**
     * Re-checks null under the lock, so two threads racing the first getInstance still build only
     * one instance.
     */
    private static synchronized void createInstance() {
        if (instance == null) {
            instance = new GdprManager();
        }
    }

    /**
     * Stores the given consent and applies it to every registered ad network.
     */
    public static void setConsent(Context context, boolean consentResult) {
        // Static and callback-free: it stores and applies consent but never completes a pending
        // checkConsent.
        applyConsent(context, consentResult);
    }

    public static void registerAdNetwork(AdNetworkEnum adNetworkEnum) {
        AdNetworkRegistry.getInstance().instantiateAdapter(adNetworkEnum);
    }

    public static AdNetworkAdapter<?> getAdNetworkAdapter(AdNetworkEnum adNetworkEnum) {
        return AdNetworkRegistry.getInstance().getAdapter(adNetworkEnum);
    }

    /**
     * By checking location we have three status
     * 1. Inside of EU: start the consent flow to ask for consent
     * 2. Outside of EU: approve consent and initialize sdk
     * 3. Can not get location result: decline consent
     */
    private void handleLocation(Activity activity, LocationState locationState) {
        // Outside the EU flow every branch completes the callback here. INSIDE_EU leaves
        // completion to onConsentApproved or onConsentDeclined.
        try {
            if (locationState == LocationState.INSIDE_EU) {
                EuConsentFlow euConsentFlow = new EuConsentFlow(activity, this);
                euConsentFlow.start();
            } else {
                if (locationState == LocationState.UNKNOWN_LOCATION) {
                    setConsent(activity, false);
                } else
                    setConsent(activity, true);
                if (callback != null)
                    callback.complete();
            }
        } catch (NullPointerException e) {
            // Any failure here, including a destroyed activity, declines consent and still
            // completes the callback, so the caller is not left waiting.
            Log.e("GDPR", "activity destroyed and can not continue gdpr handling because of that gdpr set false");
            setConsent(activity, false);
            if (callback != null)
                callback.complete();
        } catch (Exception e) {
            Log.e("GDPR", "unexpected error occurred and can not continue gdpr handling because of that gdpr set false");
            setConsent(activity, false);
            if (callback != null)
                callback.complete();
        }
    }

    private static void applyConsent(Context context, boolean consentResult) {
        // Only approval runs SdkInitializer. A decline stores and forwards consent without
        // initializing.
        if (consentResult) {
            consentState = ConsentState.GDPR_APPROVED;
            // Stored as 2 for approval and 1 for decline; checkConsent reads this key back through
            // loadConsentState.
            PreferenceStore.getInstance().putInt(
                    "PREF_GDPR_CONSENT",
                    2
            );
            SdkInitializer.getInstance().initialize(context);
            // Only adapters registered so far receive consent. A network registered afterwards
            // gets nothing from this call.
            for (Map.Entry<AdNetworkEnum, AdNetworkAdapter<?>> entry : AdNetworkRegistry.getInstance().getAdapters().entrySet()) {
                entry.getValue().setConsent(context, true);
            }
        } else {
            consentState = ConsentState.GDPR_DECLINE;
            PreferenceStore.getInstance().putInt(
                    "PREF_GDPR_CONSENT",
                    1
            );
            for (Map.Entry<AdNetworkEnum, AdNetworkAdapter<?>> entry : AdNetworkRegistry.getInstance().getAdapters().entrySet()) {
                entry.getValue().setConsent(context, false);
            }
        }
    }

    public static boolean isConsentApproved() {
        return loadConsentState() == ConsentState.GDPR_APPROVED;
    }

    private static ConsentState loadConsentState() {
        int value = PreferenceStore.getInstance().getInt("PREF_GDPR_CONSENT");
        return ConsentValueMapper.getInstance().map(value);
    }

    /**
     * When we got GDPR consent from user we allow all ad networks to get ads
     *
     * @param activity Activity object to get context
     */
    @Override
    public void onConsentApproved(Activity activity) {
        GdprManager.applyConsent(activity, true);
        if (callback != null)
            callback.complete();
    }

    /**
     * When user refused GDPR consent we store it and disallow all ad networks to get ads
     *
     * @param activity Activity object to get context
     */
    @Override
    public void onConsentDeclined(Activity activity) {
        GdprManager.applyConsent(activity, false);
        if (callback != null)
            callback.complete();
    }

    /**
     * The event after checking location; by knowing the location we start the gdpr consent flow or
     * apply the consent directly
     *
     * @param activity      Activity object to get context
     * @param locationState new state of location
     */
    @Override
    public void onLocationResolved(Activity activity, LocationState locationState) {
        Log.e("LOCStat", "in updating location: " + locationState.name());
        handleLocation(activity, locationState);
    }

    /**
     * Checks the stored consent of user and, if it is unknown, resolves it from the user's location
     */
    public void checkConsent(Activity activity, CompletionCallback completionCallback) {
        // Set before any asynchronous step because the location and prompt callbacks complete it
        // later. A second call replaces the earlier callback.
        this.callback = completionCallback;

        // Refreshes the static state from storage, so an answer saved in an earlier session is
        // honoured.
        consentState = loadConsentState();
        if (consentState == ConsentState.GDPR_UNKNOWN) {
            LocationState locationState = LocationChecker.getSavedLocation();
            // With no saved location a network lookup runs and the flow resumes in
            // onLocationResolved. A saved location is handled at once.
            if (locationState == LocationState.UNKNOWN_LOCATION) {
                LocationChecker locationChecker = new LocationChecker(this);
                locationChecker.checkLocation(activity);
            } else {
                handleLocation(activity, locationState);
            }
        } else {
            // A known answer completes immediately, with no location lookup or prompt.
            if (callback != null) callback.complete();
        }
    }
}
