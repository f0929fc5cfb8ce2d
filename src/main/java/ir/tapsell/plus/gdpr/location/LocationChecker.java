/*
 * Resolves whether the user is inside the EU for GDPR handling. getSavedLocation reads a cached
 * answer, while checkLocation asks a remote service through RequestExecutor, caches a definite
 * answer and reports the result to the LocationListener; GdprManager is the caller shown. Only
 * INSIDE_EU and OUTSIDE_EU are cached, so after a failed check the next getSavedLocation again
 * returns UNKNOWN_LOCATION and a new check is made.
 */
package ir.tapsell.plus.gdpr.location;

import android.app.Activity;

import ir.tapsell.plus.PreferenceStore;
import ir.tapsell.plus.gdpr.state.LocationState;
import ir.tapsell.plus.gdpr.mapper.ConsentValueMapper;
import ir.tapsell.plus.api.RequestExecutor;
import ir.tapsell.plus.api.ResponseCallback;
import ir.tapsell.plus.model.LocationEuropean;

import okhttp3.Call;

public final class LocationChecker {

    LocationListener listener;

    public LocationChecker(LocationListener listener) {
        this.listener = listener;
    }

    public static LocationState getSavedLocation() {
        String savedLocation = PreferenceStore.getInstance().getString("PREF_GDPR_LOCATION", "");

        // An empty or missing value means no check has succeeded yet.
        if (savedLocation == null || savedLocation.isEmpty()) {
            return LocationState.UNKNOWN_LOCATION;
        }
        return ConsentValueMapper.getInstance().map(savedLocation);
    }

    /**
     * UNKNOWN_LOCATION writes nothing, leaving any earlier saved value in place.
     */
    private static void saveLocation(LocationState locationState) {
        if (locationState == LocationState.INSIDE_EU) {
            PreferenceStore.getInstance().putString("PREF_GDPR_LOCATION", "GDPR_EU");
        } else if (locationState == LocationState.OUTSIDE_EU) {
            PreferenceStore.getInstance().putString("PREF_GDPR_LOCATION", "GDPR_OUTSIDE_EU");
        }
    }

    public void checkLocation(final Activity activity) {
        RequestExecutor.execute(new ResponseCallback() {


            @Override
            public void onResponse(Call call, Object response) {
                LocationEuropean result = (LocationEuropean) response;
                handleLocationResponse(activity, result);
            }

            // Both failure paths report UNKNOWN_LOCATION, which GdprManager turns into declined
            // consent.
            @Override
            public void onFailure(Call call, Object error) {
                saveLocation(LocationState.UNKNOWN_LOCATION);
                listener.onLocationResolved(activity, LocationState.UNKNOWN_LOCATION);
            }

            @Override
            public void onFailure(Throwable error) {
                saveLocation(LocationState.UNKNOWN_LOCATION);
                listener.onLocationResolved(activity, LocationState.UNKNOWN_LOCATION);
            }
        });
    }

    public void handleLocationResponse(Activity activity, LocationEuropean result) {
        // A true result field means the user is inside the EU.
        if (result.result) {
            saveLocation(LocationState.INSIDE_EU);
            listener.onLocationResolved(activity, LocationState.INSIDE_EU);
        } else {
            saveLocation(LocationState.OUTSIDE_EU);
            listener.onLocationResolved(activity, LocationState.OUTSIDE_EU);
        }
    }
}
