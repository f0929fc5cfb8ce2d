// Stand-in for the Tapsell SDK's AdRequest: what a request asks for (no ad server).
package ir.tapsell.sdk.ads;

import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.models.AdTypeEnum;

import java.util.HashMap;

public class AdRequest {
    public TapsellAdRequestListener listener;
    public String zoneId;
    public AdTypeEnum adType;
    public int cacheType, sdkPlatform;
    public HashMap<String, String> extraParams;

    public static class Builder {
        private final AdRequest r = new AdRequest();

        public Builder setListener(TapsellAdRequestListener l) { r.listener = l; return this; }
        public Builder setZoneId(String z) { r.zoneId = z; return this; }
        public Builder setAdType(AdTypeEnum t) { r.adType = t; return this; }
        public Builder setCacheType(int c) { r.cacheType = c; return this; }
        public Builder setSdkPlatform(int p) { r.sdkPlatform = p; return this; }
        public Builder setExtraParams(HashMap<String, String> p) { r.extraParams = p; return this; }
        public AdRequest build() { return r; }
    }
}
