/*
 * Checks the app's network calls end to end. The ads calls and the starter's error report post
 * their forms to a local server, and each answer comes back as a job1_onnext event that the test's
 * own BA catches through the static _job1_onnext. Failures must end up in the log or as the
 * caller's last exception, never as a throw. The class also checks that only the report's sender
 * is logged, that an uncaught error reaches the log buffer, and how the log buffer is trimmed.
 * Every test starts from a reset process with the starter service created.
 */
package bridano.noo.frd;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import sylavio.retrofit.Amir_ResponseBody;

/** ads and starter against a server on 127.0.0.1 that answers "ok" and keeps "path?decoded form" of each request. */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {
    /**
     * Both fields are set by _job1_onnext and cleared in start, so waitFor only sees an answer
     * that arrived during the current test.
     */
    static Object sender;
    static String answer;
    private final LinkedBlockingQueue<String> arrived = new LinkedBlockingQueue<>();
    private HttpServer server;
    private String url;
    private BA caller;

    /** job1_onnext of the module that called ads: this test's own BA */
    public static void _job1_onnext(Amir_ResponseBody r) {
        // Common.Sender names the module that raised the event, which the asserts expect to be ads
        // or addads.
        sender = Common.Sender(null);
        answer = r.getObject();
    }

    @Before
    public void start() throws Exception {
        B4AProcess.reset();
        Robolectric.buildService(starter.class).create();
        // Port 0 lets the system pick a free port, which is read back below to build url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            // Putting the decoded form body after "?" makes each record read like a plain query,
            // for example "/myads.php?typpe=game&limit=10".
            arrived.add(x.getRequestURI().getPath() + "?" + URLDecoder.decode(new String(x.getRequestBody().readAllBytes(), UTF_8), UTF_8));
            // The length of 2 matches the two bytes of "ok".
            x.sendResponseHeaders(200, 2);
            x.getResponseBody().write("ok".getBytes(UTF_8));
            x.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // A BA named after this class; loadHtSubs registers its static _job1_onnext so that
        // answers to requests made with caller reach this test.
        caller = new BA(RuntimeEnvironment.getApplication(), null, null, "", "bridano.noo.frd.ServerCallsTest");
        caller.loadHtSubs(ServerCallsTest.class);
        sender = answer = null;
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void adsPostTheirFieldsAndTheAnswerReachesTheCaller() throws Exception {
        // The call returns "" at once and the request runs in the background, so the server's
        // record is polled with a 10 second limit and the answer is awaited.
        assertEquals("", ads._ads_retrofit(caller, url, "game", "10"));
        assertEquals("/myads.php?typpe=game&limit=10", arrived.poll(10, SECONDS));
        waitFor(() -> answer != null);
        assertEquals("ads ok", sender + " " + answer);
        // Cleared so that the next waitFor waits for the addads answer and not the ads one.
        answer = null;
        assertEquals("", ads._addads_retrofit(caller, url, 3, 7));
        assertEquals("/adsaddcount.php?clickcount=3&id=7", arrived.poll(10, SECONDS));
        waitFor(() -> answer != null);
        assertEquals("addads ok", sender + " " + answer);
    }

    @Test
    public void adsFailuresAreLoggedNotThrown() throws Exception {
        // A malformed URL fails before anything is sent: the error is kept as the caller's last
        // exception and the call still returns "".
        assertEquals("", ads._ads_retrofit(caller, "not a url", "game", "10"));
        assertTrue(caller.getLastException() instanceof IllegalArgumentException);
        // Port 1 refuses the connection, so the failure shows only in the B4A log and no answer is
        // ever set.
        assertEquals("", ads._addads_retrofit(caller, "http://127.0.0.1:1/", 1, 1));
        waitFor(() -> logged("Request to http://127.0.0.1:1/adsaddcount.php failed"));
        assertNull(answer);
    }

    @Test
    public void errorReportPostsTheReportAndLogsTheAnswer() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", "a1b2");
        // These two globals end up in the report's produ field: level:3 comes from _marhale_int
        // and fasl2 from _level_int, next to the model, SDK and version code.
        menu._marhale_int = 3;
        menu._level_int = 2;
        String format = Common.DateTime.getDateFormat();
        starter._baseurl = url;
        starter._senderrorreport("trace");
        // The report changes the date format to stamp its time, and it must put the old format
        // back.
        assertEquals(format, Common.DateTime.getDateFormat());
        // both blank keys are one key: the date replaces the stack trace
        String got = arrived.poll(10, SECONDS);
        assertTrue(got, got.matches("/token_adderror.php\\?=\\w{3}, \\d+/\\w{3}/\\d{4} [\\d:]{8}time:[\\d:]{8}&market=a1b2&produ=model:"
                + Build.MODEL + "SDK:" + Build.VERSION.SDK_INT + "versioncode:0level:3fasl2"));
        // "sabtshod" is the log line written once the report's answer arrives.
        waitFor(() -> logged("sabtshod"));
    }

    @Test
    public void onlyTheReportsSenderIsLogged() {
        // Answers raised under other sender names, including "barrsasi", are not logged; only
        // "barrasi" is.
        for (String s : new String[]{"ads", "addads", "barrsasi"}) starter.processBA.raiseEvent(s, "job1_onnext", new Amir_ResponseBody());
        assertFalse(logged("sabtshod"));
        starter.processBA.raiseEvent("barrasi", "job1_onnext", new Amir_ResponseBody());
        assertTrue(logged("sabtshod"));
    }

    @Test
    public void uncaughtErrorReachesApplicationErrorAndStopsAtTheHiddenPackageName() {
        starter._baseurl = url;
        // Calls the process's default handler directly, as the runtime would for an uncaught
        // exception.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        assertTrue(starter._logbuffer.ToString().contains("IllegalStateException: boom"));
        assertEquals("", starter._baseurl); // decrypted from the hidden ""
        assertTrue(logged("application_error failed: java.lang.RuntimeException: android.content.pm.PackageManager$NameNotFoundException"));
        // The report fails at the package name lookup logged above, so no request reaches the
        // server.
        assertTrue(arrived.isEmpty());
    }

    @Test
    public void logBufferIsCutTo4000WhenItPasses5000() throws Exception {
        // Starts empty because no logcat data has been raised in this test.
        assertEquals(0, starter._logbuffer.getLength()); // no logcat here: nothing was raised
        byte[] a = new byte[4900];
        Arrays.fill(a, (byte) 'a');
        starter._logcat_logcatdata(a, 4900);
        starter._logcat_logcatdata(a, 100);
        // Exactly 5000 is not past the limit, so nothing is cut yet.
        assertEquals(5000, starter._logbuffer.getLength());
        starter._logcat_logcatdata("xyz".getBytes(UTF_8), 3);
        // Three more characters give 5003, which is past 5000, so the buffer keeps only its last
        // 4000 characters; the newest text "xyz" therefore stays at the end.
        assertEquals(4000, starter._logbuffer.getLength());
        assertTrue(starter._logbuffer.ToString().endsWith("aaxyz"));
    }

    private static boolean logged(String text) {
        // Reads the log Robolectric captured for tag "B4A"; a match anywhere inside a message
        // counts.
        return ShadowLog.getLogsForTag("B4A").stream().anyMatch(i -> i.msg.contains(text));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times at 20 ms, about 10 seconds in all, and idles the main looper each
        // round so events posted there can run; the final check fails the test on timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
