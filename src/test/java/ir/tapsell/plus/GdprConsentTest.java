/*
 * Drives GdprManager.checkConsent under Robolectric through its three paths: a stored answer, a
 * consent dialog for EU users, and silent answers chosen by the saved location. PreferenceStore is
 * both seeded and inspected under PREF_GDPR_CONSENT (0 unanswered, 1 declined, 2 approved) and
 * PREF_GDPR_LOCATION. A final test checks that LocationChecker saves the location before notifying
 * its listener.
 */
package ir.tapsell.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import ir.tapsell.plus.consent.GdprManager;
import ir.tapsell.plus.core.SdkInitializer;
import ir.tapsell.plus.gdpr.location.LocationChecker;
import ir.tapsell.plus.gdpr.state.LocationState;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.LocationEuropean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GdprConsentTest {
    /**
     * A singleton shared with GdprManager, so values written here are what checkConsent reads and
     * what the asserts later read back.
     */
    private final PreferenceStore store = PreferenceStore.getInstance();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Counts completion callbacks; check() returns the running total, so each assert expects
     * exactly one more.
     */
    private int completed;

    private int check() {
        GdprManager.getInstance().checkConsent(activity, () -> completed++);
        return completed;
    }

    @Test
    public void storedAnswerCompletesAtOnce() {
        store.putInt("PREF_GDPR_CONSENT", 2);
        assertEquals(1, check());
        assertTrue(GdprManager.isConsentApproved());
        store.putInt("PREF_GDPR_CONSENT", 1);
        assertEquals(2, check());
        assertFalse(GdprManager.isConsentApproved());
        // A stored answer completes without showing a dialog or looking up the location, which
        // stays UNKNOWN_LOCATION.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(LocationState.UNKNOWN_LOCATION, LocationChecker.getSavedLocation());
    }

    @Test
    public void insideEuAsksAndStoresTheAnswer() {
        store.putString("PREF_GDPR_LOCATION", "GDPR_EU");
        // Registers AdMob so that it has an adapter to receive the user's answer.
        GdprManager.registerAdNetwork(AdNetworkEnum.AD_MOB);
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            // Resets to unanswered each round; otherwise the first click's stored answer would
            // skip the second dialog.
            store.putInt("PREF_GDPR_CONSENT", 0);
            int before = check();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            dialog.getButton(button).performClick();
            // Runs the completion that the click handling posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(before + 1, completed);
            boolean approved = button == DialogInterface.BUTTON_POSITIVE;
            // Positive stores 2 and negative stores 1.
            assertEquals(approved ? 2 : 1, store.getInt("PREF_GDPR_CONSENT"));
            assertEquals(approved, GdprManager.getAdNetworkAdapter(AdNetworkEnum.AD_MOB).consent);
        }
    }

    @Test
    public void outsideEuApprovesAndUnknownLocationDeclines() {
        // With nothing stored and no location, the call still completes but stores a decline (1),
        // leaves the SDK uninitialized and shows no dialog.
        assertEquals(1, check());
        assertEquals(1, store.getInt("PREF_GDPR_CONSENT"));
        assertFalse(SdkInitializer.getInstance().isInitialized(activity));
        assertEquals(LocationState.UNKNOWN_LOCATION, LocationChecker.getSavedLocation());

        store.putInt("PREF_GDPR_CONSENT", 0);
        store.putString("PREF_GDPR_LOCATION", "GDPR_OUTSIDE_EU");
        // Outside the EU, consent is approved without asking and the SDK is initialized.
        assertEquals(2, check());
        assertTrue(GdprManager.isConsentApproved());
        assertTrue(SdkInitializer.getInstance().isInitialized(activity));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void locationIsSavedBeforeTheListenerHears() {
        List<String> heard = new ArrayList<>();
        // Records the state passed in together with the location saved at that moment. Matching
        // pairs show the save happened before the call.
        LocationChecker checker = new LocationChecker((a, state) -> heard.add(state + "/" + LocationChecker.getSavedLocation()));
        LocationEuropean response = new LocationEuropean();
        response.result = true;
        checker.handleLocationResponse(activity, response);
        response.result = false;
        checker.handleLocationResponse(activity, response);
        assertEquals(Arrays.asList("INSIDE_EU/INSIDE_EU", "OUTSIDE_EU/OUTSIDE_EU"), heard);
    }
}
