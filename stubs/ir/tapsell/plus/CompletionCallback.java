// Stands in for the TapsellPlus SDK's CompletionCallback (no ad server): told when the consent check is done.
package ir.tapsell.plus;

public interface CompletionCallback {
    void complete();
}
