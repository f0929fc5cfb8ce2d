// Stands in for the TapsellPlus SDK's LocationState (no location server).
package ir.tapsell.plus.gdpr.state;

public enum LocationState {
    INSIDE_EU, OUTSIDE_EU, UNKNOWN_LOCATION
}
