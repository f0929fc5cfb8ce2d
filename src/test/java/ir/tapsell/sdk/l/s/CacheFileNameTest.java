/*
 * Tests the cache-name rule: a URL keeps its extension only when its last dot comes after its last
 * slash and is followed by at most four characters.
 */
package ir.tapsell.sdk.l.s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ir.tapsell.sdk.l.o;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheFileNameTest {
    @Test
    public void extensionKeptWhenLastDotAfterLastSlashHasAtMostFourCharacters() {
        f names = new f();
        String url = "http://127.0.0.1/a/b.jpeg";
        assertEquals(o.a(url) + ".jpeg", names.a(url));
        assertTrue(names.a(url).matches("[0-9a-f]+\\.jpeg"));
        // A five-character suffix, a dot only in a directory, no dot, and a trailing dot with
        // nothing after it all get the bare result. The URL serves as the failure message.
        for (String u : new String[]{"http://127.0.0.1/a/b.jpegx", "http://127.0.0.1/a.b/c", "http://127.0.0.1/a/c", "http://127.0.0.1/a/c."})
            assertEquals(u, o.a(u), names.a(u));
    }
}
