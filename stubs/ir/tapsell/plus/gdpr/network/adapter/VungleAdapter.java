// Stands in for the TapsellPlus SDK's VungleAdapter (no ad server): consent for the Vungle network.
package ir.tapsell.plus.gdpr.network.adapter;

import ir.tapsell.plus.gdpr.network.AdNetworkAdapter;

public class VungleAdapter extends AdNetworkAdapter<Boolean> {
}
