// Stands in for the TapsellPlus SDK's EuConsentFlow (no ad server): asks the user with a two-button dialog.
package ir.tapsell.plus.gdpr.prompt;

import android.app.Activity;
import android.app.AlertDialog;

public class EuConsentFlow {
    private final Activity activity;
    private final GdprConsentListener listener;

    public EuConsentFlow(Activity activity, GdprConsentListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Not cancelable: the listener always hears one answer. */
    public void start() {
        new AlertDialog.Builder(activity)
                .setMessage("Allow ads to use your data to show ads that suit you?")
                .setCancelable(false)
                .setPositiveButton("Allow", (d, w) -> listener.onConsentApproved(activity))
                .setNegativeButton("Decline", (d, w) -> listener.onConsentDeclined(activity))
                .show();
    }
}
