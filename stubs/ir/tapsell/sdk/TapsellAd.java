// Stand-in for the Tapsell SDK's TapsellAd: an ad held in the device's cache (no ad server).
package ir.tapsell.sdk;

import ir.tapsell.sdk.models.AdSuggestion;

public class TapsellAd {
    private final AdSuggestion suggestion;
    private final Long cacheTime;

    public TapsellAd(AdSuggestion suggestion, Long cacheTime) {
        this.suggestion = suggestion;
        this.cacheTime = cacheTime;
    }

    public String getId() {
        return suggestion.getSuggestionId().toString();
    }

    public AdSuggestion getAdSuggestion() {
        return suggestion;
    }

    public Long getCacheTime() {
        return cacheTime;
    }
}
