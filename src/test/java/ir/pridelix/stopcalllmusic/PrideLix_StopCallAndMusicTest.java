/*
 * Runs PrideLix_StopCallAndMusic under Robolectric. The URL job is called against a throwaway
 * loopback HTTP server whose request path sets the body length, while ShadowMediaMetadataRetriever
 * supplies the media duration. The duration|size pair that the job raises to a B4A class instance
 * is then compared as text. Other tests cover the dark-colour threshold, seek bar tinting, and
 * host reachability through a real loopback socket.
 */
package ir.pridelix.stopcalllmusic;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.widget.SeekBar;

import anywheresoftware.b4a.BA;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PrideLix_StopCallAndMusicTest {
    public static class Caller {
        String got;
        /**
         * loadHtSubs stores this sub under "ev_onretriever", which matches the "Ev" prefix passed
         * to GetTimeAndSizeUrl. Each call overwrites got, so only the last event is seen.
         */
        public void _ev_onretriever(String duration, String size) { got = duration + "|" + size; }
    }

    PrideLix_StopCallAndMusic p = new PrideLix_StopCallAndMusic();
    /**
     * Created on the first retrieve call of a test and reused for the rest of that test; stop()
     * shuts it after every test.
     */
    HttpServer server;

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    /** the job on a local media URL whose body has `size` bytes (0: no length given) and whose media lasts `millis` (-1: unknown) */
    String retrieve(long millis, int size) throws Exception {
        if (server == null) {
            // Port 0 lets the system pick a free port, which is read back through getAddress()
            // when the URL is built.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", x -> {
                // In a path such as "/1536/3725000", element 1 is the size. The duration segment
                // is ignored by the server and only keeps each size/duration URL distinct for the
                // metadata keyed on it.
                int n = Integer.parseInt(x.getRequestURI().getPath().split("/")[1]);
                // With HttpServer, a length of 0 switches to chunked encoding with no
                // Content-Length. That is how size 0 comes to mean "no length given".
                x.sendResponseHeaders(200, n);
                x.getResponseBody().write(new byte[n]);
                x.close();
            });
            server.start();
        }
        return retrieve("http://127.0.0.1:" + server.getAddress().getPort() + "/" + size + "/" + millis, millis);
    }

    String retrieve(String url, long millis) {
        DataSource source = DataSource.toDataSource(url, new HashMap<>());
        // For -1 nothing is registered, so the retriever has no duration for that source.
        if (millis >= 0) ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
        Activity act = Robolectric.buildActivity(Activity.class).get();
        Caller c = new Caller();
        // A class-instance BA under a module BA on an activity. Caller's sub is an instance
        // method, so the stub invokes it on c (eventsTarget).
        BA ba = new BA(new BA(act, null, null, "", "test"), c, null, "caller");
        ba.loadHtSubs(Caller.class);
        p.GetTimeAndSizeUrl(ba, url, "Ev");
        // No looper is idled, so the event is expected to have been raised by the time
        // GetTimeAndSizeUrl returns.
        return c.got;
    }

    @Test
    public void raisesTheDurationAndSizeOfAUrl() throws Exception {
        // 3725000 ms is 3725 s, or 1 h 2 min 5 s, giving "01:02:05". 1536 bytes is 1.5 KB, shown
        // as "1.5" followed by a space.
        assertEquals("01:02:05|1.5 ", retrieve(3725000, 1536));
    }

    @Test
    public void durationWrapsAtADayAndSizeTakesTheLargestUnit() throws Exception {
        // 125000 ms is 2 min 5 s: under an hour, the hours field is dropped. 100 bytes stays as
        // "100 ".
        assertEquals("02:05|100 ", retrieve(125000, 100));
        // 90000000 ms is 25 h, expected as "01:00:00", so hours wrap at 24. 1023 bytes is below
        // 1024, so it stays in bytes with a grouping comma.
        assertEquals("01:00:00|1,023 ", retrieve(90000000, 1023));
        // 999 ms is truncated to "00:00", and exactly 1024 bytes already moves up a unit, to "1 ".
        assertEquals("00:00|1 ", retrieve(999, 1024));
    }

    @Test
    public void anUnknownDurationOrSizeIsLeftEmpty() throws Exception {
        assertEquals("|100 ", retrieve(-1, 100));
        assertEquals("00:01|", retrieve(1000, 0));
        // A local file path yields the duration but no size.
        assertEquals("00:01|", retrieve("/sdcard/song.mp3", 1000));
    }

    @Test
    public void darknessOfHalfCountsAsDarkAndTheSeekBarIsTinted() {
        // Under the common 0.299/0.587/0.114 luminance weights, rgb(0,204,68) weighs exactly 127.5
        // of 255, a darkness of one half, which is expected to count as dark. One more unit of
        // blue tips it to light.
        assertTrue(p.isColorDark(Color.rgb(0, 204, 68)));
        assertFalse(p.isColorDark(Color.rgb(0, 204, 69)));
        assertTrue(p.isColorDark(Color.RED));
        assertFalse(p.isColorDark(Color.WHITE));
        SeekBar bar = new SeekBar(Robolectric.buildActivity(Activity.class).get());
        PrideLix_StopCallAndMusic.setSeekBarColor(bar, Color.RED);
        // The tint is expected as a colour filter on the drawable of the thumb's current state.
        assertNotNull(bar.getThumb().getCurrent().getColorFilter());
    }

    @Test
    public void reachesLocalHostsOnlyThroughOpenPortsAndPingIsMissing() throws Exception {
        ServerSocket open = new ServerSocket(0);
        int port = open.getLocalPort();
        // The port is open, so the connect succeeds within the 1000 ms timeout.
        assertTrue(PrideLix_StopCallAndMusic.isHostReachable("127.0.0.1", port, 1000));
        open.close();
        // The same port after closing must be reported unreachable.
        assertFalse(PrideLix_StopCallAndMusic.isHostReachable("127.0.0.1", port, 1000));
        assertEquals(Boolean.TRUE, p.getInetAddressByName("127.0.0.1"));
        // Expected false even for the loopback address.
        assertFalse(p.Ping("127.0.0.1"));
    }
}
