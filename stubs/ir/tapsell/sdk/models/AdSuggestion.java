// Stand-in for the Tapsell SDK's ad suggestion: what an ad shows and how long it stays valid (no ad server).
package ir.tapsell.sdk.models;

import java.util.Arrays;
import java.util.UUID;

public class AdSuggestion {
    private final UUID suggestionId = UUID.randomUUID();
    private final Long expirationTimeInMillis;
    private final Creative creative;
    private volatile boolean doingReported;

    public AdSuggestion(Long expirationTimeInMillis, Creative creative) {
        this.expirationTimeInMillis = expirationTimeInMillis;
        this.creative = creative;
    }

    public UUID getSuggestionId() { return suggestionId; }
    public Long getExpirationTimeInMillis() { return expirationTimeInMillis; }
    public Creative getCreative() { return creative; }
    public boolean isDoingReported() { return doingReported; }

    /** Marks the suggestion as being shown; it is not shown twice. */
    public void reportAdIsDoing() { doingReported = true; }

    public static class Creative {
        private final String type;

        public Creative(String type) { this.type = type; }

        /** The kinds of creative the ad screen can play. */
        public boolean isSupported() { return Arrays.asList("video", "image", "html").contains(type); }
    }
}
