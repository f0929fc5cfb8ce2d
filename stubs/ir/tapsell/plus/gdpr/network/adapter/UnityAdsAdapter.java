// Stands in for the TapsellPlus SDK's UnityAdsAdapter (no ad server): consent for the UnityAds network.
package ir.tapsell.plus.gdpr.network.adapter;

import ir.tapsell.plus.gdpr.network.AdNetworkAdapter;

public class UnityAdsAdapter extends AdNetworkAdapter<Boolean> {
}
