// Stand-in for the Tapsell SDK's TapsellAdShowListener: hears how showing an ad went (no ad server).
package ir.tapsell.sdk;

public interface TapsellAdShowListener {
    void onOpened(TapsellAd ad);

    void onError(String message);
}
