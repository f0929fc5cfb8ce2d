// Stands in for the TapsellPlus SDK's AdColonyAdapter (no ad server): consent for the AdColony network.
package ir.tapsell.plus.gdpr.network.adapter;

import ir.tapsell.plus.gdpr.network.AdNetworkAdapter;

public class AdColonyAdapter extends AdNetworkAdapter<Boolean> {
}
