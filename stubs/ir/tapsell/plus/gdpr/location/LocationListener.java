// Stands in for the TapsellPlus SDK's LocationListener (no location server).
package ir.tapsell.plus.gdpr.location;

import android.app.Activity;

import ir.tapsell.plus.gdpr.state.LocationState;

public interface LocationListener {
    void onLocationResolved(Activity activity, LocationState locationState);
}
