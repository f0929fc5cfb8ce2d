// Stands in for the TapsellPlus SDK's TapsellAdapter (no ad server): consent for the Tapsell network.
package ir.tapsell.plus.gdpr.network.adapter;

import ir.tapsell.plus.gdpr.network.AdNetworkAdapter;

public class TapsellAdapter extends AdNetworkAdapter<Boolean> {
}
