// Stands in for the TapsellPlus SDK's TapsellPlusAdModel (no ad server): an ad that a request got.
package ir.tapsell.plus.model;

public class TapsellPlusAdModel {
    private final String zoneId, responseId;

    public TapsellPlusAdModel(String zoneId, String responseId) {
        this.zoneId = zoneId;
        this.responseId = responseId;
    }

    public String getZoneId() {
        return zoneId;
    }

    public String getResponseId() {
        return responseId;
    }
}
