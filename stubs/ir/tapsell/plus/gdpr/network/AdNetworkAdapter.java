// Stands in for the TapsellPlus SDK's AdNetworkAdapter (no ad server): passes consent to one network; T is what
// that network takes as consent, and the stand-ins keep the answer as it is given.
package ir.tapsell.plus.gdpr.network;

import android.content.Context;

public abstract class AdNetworkAdapter<T> {
    public Boolean consent;

    public void setConsent(Context context, boolean hasConsent) {
        consent = hasConsent;
    }
}
