// Stand-in for the Tapsell SDK's ApplicationsState: installed packages now and as last sent (no ad server).
package ir.tapsell.sdk.models.requestModels;

import java.util.Set;

public class ApplicationsState {
    private final Set<String> curPackages, sentPackages;

    public ApplicationsState(Set<String> curPackages, Set<String> sentPackages) {
        this.curPackages = curPackages;
        this.sentPackages = sentPackages;
    }

    public boolean hasDifferences() { return !curPackages.equals(sentPackages); }
    public Set<String> getCurPackages() { return curPackages; }
}
