/*
 * Drives the firebasemessaging receiver that the manifest declares through real broadcasts and
 * checks what it leaves behind. A message with a title and body posts one notification: it has the
 * app icon, uses a high-importance channel and opens main. A token extra is stored in main's
 * shared preferences under "tokn". The message wrapper is initialized once, with the receiver's
 * own BA, before any intent is handled. Each test starts from a reset process.
 */
package bridano.noo.frd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.FirebaseNotificationsService.FirebaseMessageWrapper;

@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {
    /**
     * The Robolectric application, used both to send the broadcasts and to read notifications and
     * preferences back.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() throws Exception {
        B4AProcess.reset();
    }

    /** a broadcast to the receiver that the manifest declares, delivered as Android does */
    private void broadcast(String... extras) {
        Intent i = new Intent().setClassName(app, "bridano.noo.frd.firebasemessaging");
        // Extras come as name and value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // on the missing value.
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        app.sendBroadcast(i);
        // The broadcast is queued on the main looper, so idling it runs the receiver before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messageShowsANotificationThatOpensMain() {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        broadcast("title", "Hello", "body", "New words");
        broadcast("title", "Again", "body", "More words");
        // Two messages leave a single notification, because the second replaces the first under id
        // 1, which is read below.
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getNotification(1);
        assertEquals("Again", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("More words", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.icon, n.getSmallIcon().getResId());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, nm.getNotificationChannel(n.getChannelId()).getImportance());
        assertEquals(main.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void newTokenIsKeptInMainPrefs() {
        broadcast("token", "tok-42");
        assertEquals("tok-42", app.getSharedPreferences("main", 0).getString("tokn", null));
    }

    @Test
    public void firstBroadcastInitializesTheWrapperOnceBeforeHandlingAndTopicsGoAsStrings() throws Exception {
        main.initializeProcessGlobals();
        List<String> calls = new ArrayList<>();
        // The stub records every call in order; Initialize also records whether it was given the
        // receiver's processBA and the event name it got.
        firebasemessaging._firebasemessagewrapper = new FirebaseMessageWrapper() {
            public void Initialize(BA ba, String event) { calls.add("Initialize " + (ba == firebasemessaging.processBA) + " " + event); }
            public void HandleIntent(Intent intent) { calls.add("HandleIntent"); }
            public void SubscribeToTopic(String topic) { calls.add(topic); }
        };
        broadcast("title", "a");
        broadcast("title", "b");
        firebasemessaging._subscribetotopics(new Object[0]);
        // An empty array subscribes to nothing, and each element is passed on in its string form,
        // so 7 arrives as "7".
        firebasemessaging._subscribetotopics(new Object[]{"news", 7});
        // Two broadcasts produce one Initialize followed by two HandleIntent calls, which proves
        // that initialization happens once and before handling.
        assertEquals(List.of("Initialize true fm", "HandleIntent", "HandleIntent", "news", "7"), calls);
    }
}
