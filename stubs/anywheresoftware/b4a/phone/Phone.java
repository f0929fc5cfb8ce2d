// Stand-in for the B4A Phone library: device settings and a logcat reader.
package anywheresoftware.b4a.phone;

import android.os.Build;
import android.provider.Settings;

import java.io.InputStream;
import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class Phone {
    public String GetSettings(String name) {
        return Settings.Secure.getString(BA.applicationContext.getContentResolver(), name);
    }

    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public String getModel() {
        return Build.MODEL;
    }

    /** runs logcat and raises <event>_logcatdata(buffer, length) for each block it prints */
    public static class LogCat {
        private Process process;

        public void LogCatStart(final BA ba, String[] args, String eventName) {
            final String ev = eventName.toLowerCase(BA.cul) + "_logcatdata";
            ArrayList<String> cmd = new ArrayList<>();
            cmd.add("logcat");
            for (String a : args) if (a.length() > 0) cmd.add(a);
            try {
                process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            } catch (java.io.IOException e) {
                BA.LogError("logcat not started: " + e);
                return;
            }
            final InputStream in = process.getInputStream();
            new Thread(() -> {
                byte[] buf = new byte[4096];
                try {
                    for (int n; (n = in.read(buf)) > 0; )
                        ba.raiseEventFromDifferentThread(this, null, 0, ev, false, new Object[]{java.util.Arrays.copyOf(buf, n), n});
                } catch (java.io.IOException e) {
                    BA.Log("logcat ended: " + e);
                }
            }).start();
        }

        public void LogCatStop() {
            if (process != null) process.destroy();
            process = null;
        }
    }
}
