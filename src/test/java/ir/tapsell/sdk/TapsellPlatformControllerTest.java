/*
 * Tests TapsellPlatformController's static entry points: initialization, ad requests, ad display,
 * ad validity and the request URL. Background work goes through TaskRunner, and drain() waits for
 * it and then runs the main-looper callbacks it posted. Listener results land in heard as plain
 * strings, so the expected lists fix both the messages and their order. Ads are seeded straight
 * into AdManager with chosen expiration, creative type and cache time.
 */
package ir.tapsell.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import ir.tapsell.sdk.advertiser.TapsellAdActivity;
import ir.tapsell.sdk.ads.AdManager;
import ir.tapsell.sdk.core.CoreSettings;
import ir.tapsell.sdk.log.Logger;
import ir.tapsell.sdk.models.AdSuggestion;
import ir.tapsell.sdk.tasks.TaskRunner;
import ir.tapsell.sdk.utils.SdkUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TapsellPlatformControllerTest {
    /**
     * The listeners receive these texts, and the expected lists compare them exactly.
     */
    private static final String NOT_INIT = "Tapsell must be initialized before requesting ad";
    private static final String INVALID = "Ad is Expired/Invalid.";
    private static final String UNSUPPORTED = "This type of ad is not supported with this version of sdk.";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> heard = new ArrayList<>();
    private final TapsellAdRequestListener requestListener = new TapsellAdRequestListener() {
        public void onAdAvailable(String adId) { heard.add("ad " + adId); }
        public void onError(String message) { heard.add(message); }
    };
    private final TapsellAdShowListener showListener = new TapsellAdShowListener() {
        public void onOpened(TapsellAd ad) { heard.add("opened " + ad.getId()); }
        public void onError(String message) { heard.add(message); }
    };

    @Before
    public void reset() {
        // The static state persists between tests, so each one starts uninitialized with no app
        // key and with debug logging off.
        TapsellPlatformController.initialized = false;
        TapsellPlatformController.disableLocation = false;
        TapsellPlatformController.appKey = null;
        Logger.setDebugMode(false);
    }

    /** Waits for the background work queued so far, then runs what it posted to the main thread. */
    private static void drain() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        TaskRunner.runInBackground(done::countDown);
        // The latch task queued after earlier work must finish within 10 s, so a stuck runner
        // fails the test instead of hanging it.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Delivers the listener callbacks that the background work posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void init(String key) throws Exception {
        TapsellPlatformController.initialize(app, key, "appKey", "user");
        drain();
    }

    private static TapsellAd ad(Long expiration, String creative, Long cacheTime) {
        // A null creative gives a suggestion with no creative at all; cacheTime may also be null.
        return new TapsellAd(new AdSuggestion(expiration, creative == null ? null : new AdSuggestion.Creative(creative)), cacheTime);
    }

    private static long logCount(String message) {
        // Only messages under the "Tapsell" tag that match exactly are counted, so a repeated log
        // shows as a count above 1.
        return ShadowLog.getLogsForTag("Tapsell").stream().filter(l -> l.msg.equals(message)).count();
    }

    @Test
    public void initializeKeepsEveryAppKeyAndSetsUpOnce() throws Exception {
        // A null context is ignored outright: nothing is set and the SDK is not available.
        TapsellPlatformController.initialize(null, "key0", "a0", "user");
        TapsellPlatformController.initializeAndReport(null, "key0", "a0");
        assertFalse(TapsellPlatformController.initialized);
        assertNull(TapsellPlatformController.appKey);
        assertFalse(TapsellPlatformController.isAvailable(app));

        TapsellPlatformController.initialize(app, "key1", "a1", "user");
        assertTrue(TapsellPlatformController.initialized);
        // The user id is saved synchronously, before any drain.
        assertEquals("user", app.getSharedPreferences("tapsell_sdk", 0).getString("user_id", null));
        TapsellPlatformController.initializeAndReport(app, "key2", "a2");
        drain();
        assertEquals("a2", TapsellPlatformController.appKey);
        // The second call updates appKey to a2, but the settings keep key1, so setup runs only
        // once.
        assertEquals("key1", CoreSettings.getInstance().getTapsellKey());
        assertTrue(TapsellPlatformController.isAvailable(app));
        // no cached configuration: asked for once, failed quietly, nothing cached
        assertEquals(1, logCount("ApiClient: configuration: no Tapsell server"));
        assertNull(SdkUtils.getCachedConfiguration());
    }

    @Test
    public void requestAdHearsFirstFailedCheckThenTheAdManager() throws Exception {
        HashMap<String, String> bad = new HashMap<>();
        bad.put("level", null);
        // Uninitialized: NOT_INIT is reported before the null context is even looked at.
        TapsellPlatformController.requestAdWithExtraParams(null, "", bad, null, requestListener);
        // An empty key still sets the initialized flag.
        init("");
        // The flag check passes now, so the null context is what gets reported.
        TapsellPlatformController.requestAdWithExtraParams(null, "", bad, null, requestListener);
        // With a context, the empty key is refused again as not initialized.
        TapsellPlatformController.requestAdWithExtraParams(app, "", bad, null, requestListener);
        // Clearing the flag lets the next initialize run setup again, this time with a real key.
        TapsellPlatformController.initialized = false;
        init("key");
        TapsellPlatformController.requestAdWithExtraParams(app, null, bad, null, requestListener);
        // A parameter mapped to null makes the extra parameters invalid.
        TapsellPlatformController.requestAdWithExtraParams(app, "zone", bad, null, requestListener);
        assertEquals(Arrays.asList(NOT_INIT, "context is null", NOT_INIT, "zoneId is invalid.", "ExtraParams is not valid."), heard);

        heard.clear();
        TapsellAd ad = ad(null, "video", null);
        AdManager.getInstance(app).putAd("zoneWithAd", ad);
        TapsellPlatformController.requestAd(app, "emptyZone", null, requestListener);
        TapsellPlatformController.requestAd(app, "zoneWithAd", new TapsellAdRequestOptions(), requestListener);
        drain();
        // The empty zone answers "No ad available" and the seeded zone answers with its ad's id,
        // delivered after drain.
        assertEquals(Arrays.asList("No ad available", "ad " + ad.getId()), heard);
    }

    @Test
    public void showAdFailsWithItsMessageOrStartsTheAdScreen() throws Exception {
        TapsellShowOptions options = new TapsellShowOptions();
        TapsellPlatformController.showAd(null, "zone", "id", options, showListener);
        // A null context fails synchronously, before any background work.
        assertEquals(Arrays.asList("Context is null."), heard);

        heard.clear();
        AdManager ads = AdManager.getInstance(app);
        // expired has a 1000 ms expiration and was cached 5 s ago, so it is 4 s past cacheTime +
        // expiration.
        TapsellAd expired = ad(1000L, "video", System.currentTimeMillis() - 5000), odd = ad(null, "vr", null),
                blank = ad(null, null, null), good = ad(null, "video", null);
        for (TapsellAd a : new TapsellAd[]{expired, odd, blank, good}) ads.putAd("zoneShow", a);
        // A missing id and an expired ad give INVALID, while creative "vr" and a missing creative
        // give UNSUPPORTED, in that order.
        for (String id : new String[]{"missing", expired.getId(), odd.getId(), blank.getId()})
            TapsellPlatformController.showAd(app, "zoneShow", id, options, showListener);
        // These options are set after the failing calls, so only the good ad's intent carries
        // them.
        options.rotationMode = 2;
        options.backDialogMessage = "Leave?";
        options.positiveTextColor = 7;
        TapsellPlatformController.showAd(app, "zoneShow", good.getId(), options, showListener);
        drain();
        // Showing the same ad again reports "Ad is already shown." and starts no second activity,
        // which the later null check confirms.
        TapsellPlatformController.showAd(app, "zoneShow", good.getId(), options, showListener);
        drain();
        assertEquals(Arrays.asList(INVALID, INVALID, UNSUPPORTED, UNSUPPORTED, "opened " + good.getId(), "Ad is already shown."), heard);

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TapsellAdActivity.class.getName(), intent.getComponent().getClassName());
        // Started from the Application context, the intent carries FLAG_ACTIVITY_NEW_TASK and no
        // other flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
        assertEquals("zoneShow", intent.getStringExtra("ZONE_ID"));
        assertEquals(good.getId(), intent.getStringExtra("AD_ID"));
        assertEquals(1, intent.getIntExtra("LOAD_STATE", 0));
        assertEquals(2, intent.getIntExtra("ROTATION_MODE", 0));
        assertEquals("Leave?", intent.getStringExtra("BACK_DIAlOG_MESSAGE"));
        assertEquals(7, intent.getIntExtra("BACK_DIAlOG_BTN_POSITIVE_TEXT_COLOR", 0));
        // Options left unset are not written as extras.
        assertFalse(intent.hasExtra("BACK_DIAlOG_BTN_NEGATIVE_TEXT") || intent.hasExtra("BACK_DISABLED_TOAST_MESSAGE"));
        assertNull(shadowOf(app).getNextStartedActivity());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TapsellAd other = ad(null, "image", null);
        ads.putAd("zoneShow", other);
        // From an Activity a null listener is accepted, and the started intent lacks
        // FLAG_ACTIVITY_NEW_TASK.
        TapsellPlatformController.showAd(activity, "zoneShow", other.getId(), options, null);
        drain();
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void adIsValidThroughCacheTimePlusExpiration() {
        long now = System.currentTimeMillis();
        assertFalse(TapsellPlatformController.isAdValid(null));
        // An ad with no suggestion is invalid.
        assertFalse(TapsellPlatformController.isAdValid(new TapsellAd(null, now)));
        assertTrue(TapsellPlatformController.isAdValid(ad(null, "video", null)));
        // An expiration with no cache time counts as invalid.
        assertFalse(TapsellPlatformController.isAdValid(ad(60_000L, "video", null)));
        // Cached 50 s ago with a 60 s expiration leaves 10 s, so it is valid; cached 70 s ago it
        // is 10 s past, so invalid.
        assertTrue(TapsellPlatformController.isAdValid(ad(60_000L, "video", now - 50_000)));
        assertFalse(TapsellPlatformController.isAdValid(ad(60_000L, "video", now - 70_000)));
    }

    @Test
    public void requestUrlAndSettings() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("level", "3");
        // Before initialization no URL is built.
        assertNull(TapsellPlatformController.buildRequestUrl("http://127.0.0.1/ad", params));
        TapsellPlatformController.setDisableLocation(true, app);
        assertTrue(TapsellPlatformController.disableLocation);
        // Set before init, so the success line is logged exactly once during init.
        TapsellPlatformController.setDebugMode(app, true);
        init("key");
        assertEquals(1, logCount("TapsellPlatformController: Tapsell SDK v. 4.7.4 initialized successfully."));
        assertFalse(SdkSettings.getInstance().isLocationDisabled(app));
        TapsellPlatformController.setDisableLocation(true, app);
        assertTrue(SdkSettings.getInstance().isLocationDisabled(app) && CoreSettings.getInstance().isLocationDisabled());
        TapsellPlatformController.setUserId("player7");
        assertEquals("player7", app.getSharedPreferences("tapsell_sdk", 0).getString("user_id", null));

        // The parameters are written as a JSON object, URL-encoded as UTF-8, into an extraParams
        // query.
        assertEquals("http://127.0.0.1/ad?extraParams=" + URLEncoder.encode("{\"level\":\"3\"}", "UTF-8"),
                TapsellPlatformController.buildRequestUrl("http://127.0.0.1/ad", params));
        params.put(" ", "x");
        // A blank key makes the whole URL unbuildable.
        assertNull(TapsellPlatformController.buildRequestUrl("http://127.0.0.1/ad", params));
        assertEquals("4.7.4", TapsellPlatformController.getSdkVersion());
    }
}
