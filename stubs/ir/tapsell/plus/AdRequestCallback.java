// Stands in for the TapsellPlus SDK's AdRequestCallback (no ad server): the answer to an ad request.
package ir.tapsell.plus;

import android.util.Log;

import ir.tapsell.plus.model.TapsellPlusAdModel;

public abstract class AdRequestCallback {
    public void response(TapsellPlusAdModel ad) {
        Log.i("TapsellPlus", "ad " + ad.getResponseId() + " for zone " + ad.getZoneId());
    }

    public void error(String message) {
        Log.w("TapsellPlus", message);
    }
}
