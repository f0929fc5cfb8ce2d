// Stand-in for the Tapsell SDK's TapsellAdRequestOptions: how a requested ad is cached (no ad server).
package ir.tapsell.sdk;

public class TapsellAdRequestOptions {
    public int cacheType;
    public int sdkPlatform;

    public int getCacheType() {
        return cacheType;
    }

    public int getSdkPlatform() {
        return sdkPlatform;
    }
}
