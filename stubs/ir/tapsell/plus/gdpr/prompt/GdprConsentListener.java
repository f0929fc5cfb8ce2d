// Stands in for the TapsellPlus SDK's GdprConsentListener (no ad server): the user's answer to the consent prompt.
package ir.tapsell.plus.gdpr.prompt;

import android.app.Activity;

public interface GdprConsentListener {
    void onConsentApproved(Activity activity);

    void onConsentDeclined(Activity activity);
}
