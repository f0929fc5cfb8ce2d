// Stands in for the TapsellPlus SDK's AdHolder (no ad server): the container a native ad is shown in.
package ir.tapsell.plus;

import android.view.ViewGroup;

public class AdHolder {
    final ViewGroup container;

    AdHolder(ViewGroup container) {
        this.container = container;
    }
}
