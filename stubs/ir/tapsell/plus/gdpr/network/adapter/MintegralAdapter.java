// Stands in for the TapsellPlus SDK's MintegralAdapter (no ad server): consent for the Mintegral network.
package ir.tapsell.plus.gdpr.network.adapter;

import ir.tapsell.plus.gdpr.network.AdNetworkAdapter;

public class MintegralAdapter extends AdNetworkAdapter<Boolean> {
}
