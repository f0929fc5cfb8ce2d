/*
 * Clears the static process state of the activities and services, main's globals flag and
 * firebasemessaging's private first-time flag, and points BA at the Robolectric application.
 */
package bridano.noo.frd;

import org.robolectric.RuntimeEnvironment;

import anywheresoftware.b4a.BA;

/** Robolectric keeps static fields between tests: each test starts as a new process would. */
final class B4AProcess {
    static void reset() throws Exception {
        for (Class<?> c : new Class<?>[]{main.class, starter.class, gameview.class, firebasemessaging.class})
            c.getField("processBA").set(null, null);
        main.processGlobalsRun = false;
        // The field is private, so it is opened by reflection before it is reset.
        java.lang.reflect.Field first = firebasemessaging.class.getDeclaredField("firstTime");
        first.setAccessible(true);
        first.set(null, true);
        BA.applicationContext = RuntimeEnvironment.getApplication();
    }
}
