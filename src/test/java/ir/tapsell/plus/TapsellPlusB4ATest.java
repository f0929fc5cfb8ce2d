/*
 * Exercises the B4A wrapper TapsellPlusB4A under Robolectric, checking which B4A subs it raises
 * rather than its Tapsell callbacks. A module BA loaded with Caller's static subs receives events
 * under the "Ads" prefix and logs them into a static list. raised() idles the main looper and
 * drains that list, and the response id is replaced by "#" so expected lists stay fixed.
 * TapsellPlus.putAd seeds an ad for a zone before a request, and each test starts from a freshly
 * initialized wrapper.
 */
package ir.tapsell.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;

import ir.tapsell.plus.b4a.TapsellPlusB4A;
import ir.tapsell.plus.consent.GdprManager;
import ir.tapsell.plus.core.SdkInitializer;
import ir.tapsell.plus.gdpr.network.AdNetworkAdapter;
import ir.tapsell.plus.model.AdNetworkEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TapsellPlusB4ATest {
    /**
     * Static because Caller's subs are static and are invoked with no instance. It is cleared in
     * start() and by each raised() call.
     */
    static final List<String> events = new ArrayList<>();
    static String responseId;

    /** The B4A caller: a module with the subs of the "Ads" prefix; "#" stands for the last responseId. */
    static class Caller {
        /**
         * loadHtSubs keys each sub by its name without the underscore, lowercased (for example
         * "ads_onresponse"), so the "Ads" prefix plus the event name reaches it.
         */
        static void _ads_onsuccess() { events.add("success"); }
        static void _ads_onerror(String message) { events.add("error " + message); }
        static void _ads_onresponse(String zone, String id) { responseId = id; events.add("response " + zone + " #"); }
        static void _ads_onopened(String zone, String id) { events.add("opened " + zone + mark(id)); }
        static void _ads_onrewarded(String zone, String id) { events.add("rewarded " + zone + mark(id)); }
        static void _ads_onclosed(String zone, String id) { events.add("closed " + zone + mark(id)); }
        /**
         * An id equal to the last response's id prints " #". Any other id is printed raw, so a
         * show that reports the wrong ad is visible in the failure message.
         */
        static String mark(String id) { return id.equals(responseId) ? " #" : " " + id; }
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout parent = new FrameLayout(activity);
    private final TapsellPlusB4A ads = new TapsellPlusB4A();

    @Before
    public void start() {
        events.clear();
        // The success event is drained here, so each test sees only the events its own calls
        // raise.
        ads.InitializeWithEventPrefix(ba(activity), "key", "Ads");
        assertEquals(List.of("success"), raised());
    }

    private static BA ba(Context context) {
        BA ba = new BA(context, null, null, "", "caller");
        ba.loadHtSubs(Caller.class);
        return ba;
    }

    private static List<String> raised() {
        // Events may arrive posted through the main-looper handler
        // (raiseEventFromDifferentThread), so they are run before the list is copied.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> list = new ArrayList<>(events);
        events.clear();
        return list;
    }

    /** Puts an ad in for zone (unless null), makes the call and checks the events it raised. */
    private void expect(String zone, Runnable call, String... expected) {
        // A null zone is for calls that only show or destroy an ad already loaded.
        if (zone != null) TapsellPlus.putAd(zone);
        call.run();
        assertEquals(Arrays.asList(expected), raised());
    }

    @Test
    public void initializeRaisesSuccessOrError() {
        new TapsellPlusB4A().Initialize(ba(activity), "key");
        // Without a prefix, no "Ads" sub is reached. Instead, a log line naming
        // tapsellplus_onsuccess is expected, the sub it looked for.
        assertEquals(List.of(), raised());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("tapsellplus_onsuccess")));
        ads.InitializeWithEventPrefix(ba(activity), "", "Ads");
        assertEquals(List.of("error app key is empty"), raised());
    }

    @Test
    public void requestsAndShowsAnswerAsEvents() {
        ads.RequestInterstitialAd("z1");
        // No ad was seeded for z1, so the first request fails.
        assertEquals(List.of("error z1 - no ad available"), raised());
        expect("z1", () -> ads.RequestInterstitialAd("z1"), "response z1 #");
        expect(null, () -> ads.ShowInterstitialAd(responseId), "opened z1 #", "closed z1 #");
        expect("z2", () -> ads.RequestRewardedVideoAd("z2"), "response z2 #");
        expect(null, () -> ads.ShowRewardedVideo(responseId), "opened z2 #", "rewarded z2 #", "closed z2 #");
        // Showing the same id again fails, because an ad shows only once.
        expect(null, () -> ads.ShowRewardedVideo(responseId), "error " + responseId + " - no ad loaded with this id");
        expect("z3", () -> ads.RequestStandardBannerAd("z3", TapsellPlusB4A.BANNER_320x50), "response z3 #");
        expect(null, () -> ads.ShowStandardBannerAd(responseId, parent), "opened z3 #");
        // The shown banner is added to parent as its one child, and destroying it removes it
        // again.
        assertEquals(1, parent.getChildCount());
        expect(null, () -> ads.DestroyStandardBannerAd(responseId, parent));
        assertEquals(0, parent.getChildCount());
        expect("z4", () -> ads.RequestNativeAd("z4"), "response z4 #");
        expect(null, () -> ads.ShowNativeAd(responseId, TapsellPlus.getDefaultAdHolder(activity, parent)), "opened z4 #");
        // Any event raised here would surface in the next raised(), which expects none, so a click
        // raises nothing.
        ads.NativeAdClicked(responseId);
        assertEquals(1, parent.getChildCount());
        expect(null, () -> ads.DestroyNativeAd(responseId));
        assertEquals(0, parent.getChildCount());
    }

    private List<String> requestZ5(Context context) {
        // Re-initializing with a new BA makes the following request see that context.
        ads.InitializeWithEventPrefix(ba(context), "key", "Ads");
        ads.RequestInterstitialAd("z5");
        return raised();
    }

    @Test
    public void invalidActivityRefusesWithoutAskingTapsellPlus() {
        List<String> refused = List.of("success", "error z5 - Activity state invalid. Either not present or is finishing");
        // Seeded only once: the two refused requests leave the ad in place, and the valid activity
        // later still receives it. This shows that the refusal comes before TapsellPlus is asked.
        TapsellPlus.putAd("z5");
        // The application context is not an Activity, so it is refused.
        assertEquals(refused, requestZ5(activity.getApplicationContext()));
        activity.finish();
        assertEquals(refused, requestZ5(activity));
        // A freshly set-up activity passes the check.
        assertEquals(List.of("success", "response z5 #"), requestZ5(Robolectric.buildActivity(Activity.class).setup().get()));
    }

    @Test
    public void requestAndShowRaisesResponseThenShows() {
        expect("a", () -> ads.RequestAndShowInterstitialAd("a"), "response a #", "opened a #", "closed a #");
        expect("b", () -> ads.RequestAndShowRewardedVideoAd("b"), "response b #", "opened b #", "rewarded b #", "closed b #");
        expect("c", () -> ads.RequestAndShowStandardBanner("c", TapsellPlusB4A.BANNER_728x90, parent), "response c #", "opened c #");
        expect("d", () -> ads.RequestAndShowNativeAd("d", parent), "response d #", "opened d #");
        expect("e", () -> ads.RequestAndShowNativeVideoAd("e", parent, true), "response e #", "opened e #");
        // Three children: banner c, native d and native video e. Interstitial and rewarded ads add
        // none to parent.
        assertEquals(3, parent.getChildCount());
        ads.RequestAndShowInterstitialAd("none");
        assertEquals(List.of("error none - no ad available"), raised());
    }

    @Test
    public void setGdprConsentStoresItAndPassesItOn() {
        // Every network is registered first so that each has an adapter to receive the consent.
        for (AdNetworkEnum network : AdNetworkEnum.values()) GdprManager.registerAdNetwork(network);
        for (boolean consent : new boolean[]{false, true}) {
            ads.SetGDPRConsent(consent);
            // false stores 1 and true stores 2; the SDK is expected to be initialized only after
            // true.
            assertEquals(consent ? 2 : 1, PreferenceStore.getInstance().getInt("PREF_GDPR_CONSENT"));
            assertEquals(consent, SdkInitializer.getInstance().isInitialized(activity));
            for (AdNetworkEnum network : AdNetworkEnum.values()) {
                AdNetworkAdapter<?> adapter = GdprManager.getAdNetworkAdapter(network);
                // Adapter class names mirror the enum names, for example AD_MOB with AdMobAdapter,
                // as "ADMOB" on both sides.
                assertEquals(network.name().replace("_", ""), adapter.getClass().getSimpleName().replace("Adapter", "").toUpperCase());
                assertEquals(consent, adapter.consent);
            }
        }
    }
}
