// Stands in for the TapsellPlus SDK's ChartboostAdapter (no ad server): consent for the Chartboost network.
package ir.tapsell.plus.gdpr.network.adapter;

import ir.tapsell.plus.gdpr.network.AdNetworkAdapter;

public class ChartboostAdapter extends AdNetworkAdapter<Boolean> {
}
