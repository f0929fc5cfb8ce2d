// Stands in for the TapsellPlus SDK's LocationEuropean (no location server): true when the user is inside the EU.
package ir.tapsell.plus.model;

public class LocationEuropean {
    public boolean result;
}
