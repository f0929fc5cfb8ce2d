// Stands in for the TapsellPlus SDK's AdNetworks (no ad server): handed to the init listener; no network is started.
package ir.tapsell.plus.model;

public class AdNetworks {
}
