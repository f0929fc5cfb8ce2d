// Stand-in for the Tapsell SDK's TapsellAdRequestListener: hears a request's answer (no ad server).
package ir.tapsell.sdk;

public interface TapsellAdRequestListener {
    void onAdAvailable(String adId);

    void onError(String message);
}
