// Stands in for the TapsellPlus SDK's ConsentValueMapper (no ad server): stored values to consent and location states.
package ir.tapsell.plus.gdpr.mapper;

import ir.tapsell.plus.gdpr.state.ConsentState;
import ir.tapsell.plus.gdpr.state.LocationState;

public final class ConsentValueMapper {
    private static final ConsentValueMapper instance = new ConsentValueMapper();

    public static ConsentValueMapper getInstance() {
        return instance;
    }

    public ConsentState map(int value) {
        return value == 2 ? ConsentState.GDPR_APPROVED : value == 1 ? ConsentState.GDPR_DECLINE : ConsentState.GDPR_UNKNOWN;
    }

    public LocationState map(String value) {
        return "GDPR_EU".equals(value) ? LocationState.INSIDE_EU
                : "GDPR_OUTSIDE_EU".equals(value) ? LocationState.OUTSIDE_EU : LocationState.UNKNOWN_LOCATION;
    }
}
