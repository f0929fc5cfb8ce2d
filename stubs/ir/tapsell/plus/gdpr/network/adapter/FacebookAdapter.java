// Stands in for the TapsellPlus SDK's FacebookAdapter (no ad server): consent for the Facebook network.
package ir.tapsell.plus.gdpr.network.adapter;

import ir.tapsell.plus.gdpr.network.AdNetworkAdapter;

public class FacebookAdapter extends AdNetworkAdapter<Boolean> {
}
