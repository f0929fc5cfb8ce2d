// Stand-in for the B4A runtime's Common keywords (files, dates, logging, delayed calls), working on Android.
package anywheresoftware.b4a.keywords;

import android.graphics.Color;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Random;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static float Density = 1;
    private static final Random random = new Random();
    public static final B4AColors Colors = new B4AColors();
    public static final B4ATypeface Typeface = new B4ATypeface();
    public static final B4AFile File = new B4AFile();
    public static final B4ADateTime DateTime = new B4ADateTime();

    public static class B4AColors {
        public static final int Red = Color.RED, Transparent = Color.TRANSPARENT;
    }

    public static class B4ATypeface {
        public static android.graphics.Typeface getFONTAWESOME() {
            return android.graphics.Typeface.createFromAsset(BA.applicationContext.getAssets(), "FontAwesome.ttf");
        }
    }

    /** files in a folder, or read-only in the app's assets (the folder "AssetsDir") */
    public static class B4AFile {
        public String getDirAssets() {
            return "AssetsDir";
        }

        public String getDirInternal() {
            return BA.applicationContext.getFilesDir().toString();
        }

        public InputStream open(String dir, String name) throws IOException {
            if (dir.equals(getDirAssets())) return BA.applicationContext.getAssets().open(name);
            return new java.io.FileInputStream(new java.io.File(dir, name));
        }

        public boolean Exists(String dir, String name) throws IOException {
            if (!dir.equals(getDirAssets())) return new java.io.File(dir, name).exists();
            try (InputStream in = open(dir, name)) {
                return true;
            } catch (FileNotFoundException e) {
                return false;
            }
        }

        public boolean IsDirectory(String dir, String name) {
            return new java.io.File(dir, name).isDirectory();
        }

        public void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
            try (InputStream in = open(dirSource, fileSource);
                 OutputStream out = new java.io.FileOutputStream(new java.io.File(dirTarget, fileTarget))) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
        }

        public byte[] ReadBytes(String dir, String name) throws IOException {
            try (InputStream in = open(dir, name)) {
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                return out.toByteArray();
            }
        }

        public void WriteBytes(String dir, String name, byte[] data) throws IOException {
            try (OutputStream out = new java.io.FileOutputStream(new java.io.File(dir, name))) {
                out.write(data);
            }
        }

        public List ListFiles(String dir) throws IOException {
            String[] names = new java.io.File(dir).list();
            if (names == null) throw new IOException("Cannot list folder: " + dir);
            List l = new List();
            l.Initialize();
            for (String n : names) l.Add(n);
            return l;
        }
    }

    public static class B4ADateTime {
        private String dateFormat = "MM/dd/yyyy", timeFormat = "HH:mm:ss";

        public long getNow() {
            return System.currentTimeMillis();
        }

        public String Date(long ticks) {
            return new SimpleDateFormat(dateFormat).format(new Date(ticks));
        }

        public String Time(long ticks) {
            return new SimpleDateFormat(timeFormat).format(new Date(ticks));
        }

        public String getDateFormat() {
            return dateFormat;
        }

        public void setDateFormat(String format) {
            dateFormat = format;
        }
    }

    /** a designer custom view written in Java */
    public interface DesignerCustomView {
        void _initialize(BA ba, Object activityClass, String eventName);

        void DesignerCreateView(PanelWrapper base, LabelWrapper lw, Map props);
    }

    public static int DipToCurrent(int length) {
        return (int) (Density * length);
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static double Max(double a, double b) {
        return Math.max(a, b);
    }

    /** a random integer from min (inclusive) to max (exclusive) */
    public static int Rnd(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public static List ArrayToList(Object[] array) {
        List l = new List();
        l.setObject(new java.util.ArrayList<>(Arrays.asList(array)));
        return l;
    }

    public static Map createMap(Object[] keysAndValues) {
        Map m = new Map();
        m.Initialize();
        for (int i = 0; i < keysAndValues.length; i += 2) m.Put(keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    public static String BytesToString(byte[] data, int start, int length, String charset) {
        return new String(data, start, length, Charset.forName(charset));
    }

    /**
     * The format argument is ignored in this stub, so every value goes through plain
     * ObjectToString, unlike B4A, whose smart strings apply number, date, time or xml formatting
     * when a format is given.
     */
    public static String SmartStringFormatter(String format, Object value) {
        return BA.ObjectToString(value);
    }

    /**
     * The id and color are dropped in this stub, and only the message is logged; in B4A, LogColor
     * shows the message in that color in the IDE's log.
     */
    public static void LogImpl(String id, String message, int color) {
        BA.Log(message);
    }

    public static B4AException LastException(BA ba) {
        B4AException e = new B4AException();
        e.setObject(ba.getLastException());
        return e;
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    /** resumes the sub on the main thread after the given time */
    public static void Sleep(final BA ba, final BA.ResumableSub rs, int milliseconds) {
        BA.handler.postDelayed(() -> {
            try {
                rs.resume(ba, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, milliseconds);
    }

    /** posts the call to a module's processBA (component: its class) or a class instance's ba */
    public static void CallSubDelayed2(final BA ba, final Object component, final String sub, final Object argument) {
        // This stub only posts the event to the component's BA, whereas B4A's CallSubDelayed2
        // first starts a service that is not running or brings a paused activity to the front, and
        // then calls the sub.
        BA.handler.post(() -> BA.ofComponent(component).raiseEvent(null, sub, argument));
    }
}
