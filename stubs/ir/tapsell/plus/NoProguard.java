// Stands in for the TapsellPlus SDK's NoProguard marker (no ad server): classes kept by name.
package ir.tapsell.plus;

public interface NoProguard {
}
