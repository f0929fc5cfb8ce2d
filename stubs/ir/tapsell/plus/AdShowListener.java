// Stands in for the TapsellPlus SDK's AdShowListener (no ad server): what happens while an ad is shown.
package ir.tapsell.plus;

import ir.tapsell.plus.model.TapsellPlusAdModel;
import ir.tapsell.plus.model.TapsellPlusErrorModel;

public abstract class AdShowListener {
    public abstract void onOpened(TapsellPlusAdModel ad);

    public abstract void onClosed(TapsellPlusAdModel ad);

    public abstract void onRewarded(TapsellPlusAdModel ad);

    public abstract void onError(TapsellPlusErrorModel error);
}
