// Stands in for the TapsellPlus SDK's AppLovinAdapter (no ad server): consent for the AppLovin network.
package ir.tapsell.plus.gdpr.network.adapter;

import ir.tapsell.plus.gdpr.network.AdNetworkAdapter;

public class AppLovinAdapter extends AdNetworkAdapter<Boolean> {
}
