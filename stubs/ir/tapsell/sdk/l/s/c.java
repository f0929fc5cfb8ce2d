// Stand-in for the Tapsell SDK's cache-name interface that l.s.f implements: a file name for a URL (no ad server).
package ir.tapsell.sdk.l.s;

public interface c {
    String a(String url);
}
