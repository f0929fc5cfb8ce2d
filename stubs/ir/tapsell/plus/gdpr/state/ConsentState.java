// Stands in for the TapsellPlus SDK's ConsentState (no ad server).
package ir.tapsell.plus.gdpr.state;

public enum ConsentState {
    GDPR_UNKNOWN, GDPR_APPROVED, GDPR_DECLINE
}
