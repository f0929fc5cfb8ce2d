// Stands in for the TapsellPlus SDK's AdMobAdapter (no ad server): consent for the AdMob network.
package ir.tapsell.plus.gdpr.network.adapter;

import ir.tapsell.plus.gdpr.network.AdNetworkAdapter;

public class AdMobAdapter extends AdNetworkAdapter<Boolean> {
}
