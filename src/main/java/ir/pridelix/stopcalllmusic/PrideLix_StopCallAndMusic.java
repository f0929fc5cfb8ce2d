/*
 * Gathers details about media URLs and network hosts for a B4A app, plus two small UI helpers.
 * GetTimeAndSizeUrl reads the duration with MediaMetadataRetriever and the size from a
 * URLConnection. It formats both through the private static helpers and hands them to the app by
 * raising an event. Three separate checks test whether a host answers: a timed TCP connect, an
 * InetAddress reachability probe run on an AsyncTask, and a single ping process. The class keeps
 * no state between calls, so the methods may be called in any order.
 */
package ir.pridelix.stopcalllmusic;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.icu.text.DecimalFormat;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.widget.SeekBar;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

@BA.Version(1.0f)
@BA.ShortName("PrideLix_GetUrlSizeTime")
@BA.Author("Example Studio")
public class PrideLix_StopCallAndMusic {

    /**
     * Blocks the calling thread for the metadata fetch and the connection. Duration and size go
     * out as strings, empty when unknown (no duration metadata, a string that is no URL, or no
     * content length), and only when the <EventName>_onretriever sub exists.
     */
    public  void GetTimeAndSizeUrl(BA ba, String Url, String EventName) {
        // Both values start empty, so the event still fires with empty strings when either one
        // cannot be found.
        String duration = "";
        String SizeMedia = "";
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        HashMap<String, String> headers = new HashMap<>();

        String time;
        try {
            // The empty header map is passed along with the URL. Any exception thrown here is not
            // caught, so it leaves the method once the finally block has released the retriever,
            // and no event is raised.
            retriever.setDataSource(Url, headers);

            time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } finally {
            try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }
        }
        if (time != null) {
            // METADATA_KEY_DURATION is in milliseconds, so for example "3725000" is parsed and
            // formatted as "01:02:05".
            duration = PrideLix_StopCallAndMusic.convertMillieToHMmSs(Long.parseLong(time));
        }
        // Size
        URL u = null;
        try {
            u = new URL(Url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        URLConnection c = null;
        try {
            if (u != null) c = u.openConnection();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // getContentLength returns -1 when the length is unknown, and -1 is also used when no
        // connection could be opened, so the positive check below covers both cases.
        int size = c == null ? -1 : c.getContentLength();
        // Only HTTP connections have disconnect; connections for other schemes are left as they
        // are.
        if (c instanceof HttpURLConnection) ((HttpURLConnection) c).disconnect();
        if (size > 0) {
            SizeMedia = PrideLix_StopCallAndMusic.convertToStringRepresentation(size);
        }
        if (ba.subExists(EventName + "_onretriever")) {
            // The event is raised with a null sender and gets duration first, then size, as its
            // two arguments.
            ba.raiseEvent(null, (EventName + "_onretriever"), duration, SizeMedia);
            BA.Log("lib:Raising puzzle..." + EventName + "_onretriever" + " " + duration + "  " + SizeMedia);
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds and drops the leftover milliseconds. The
     * hours field appears only when it is non-zero, so 125000 gives "02:05" while 3725000 gives
     * "01:02:05".
     */
    private static String convertMillieToHMmSs(long millie) {
        long seconds = millie / 1000;
        long second = seconds % 60;
        long minute = (seconds / 60) % 60;
        long hour = (seconds / (60 * 60)) % 24;

        if (hour > 0) {
            return String.format("%02d:%02d:%02d", hour, minute, second);
        } else {
            return String.format("%02d:%02d", minute, second);
        }
    }

    /**
     * Binary multiples, where each unit is 1024 times the one below it.
     */
    private static final long KILOBYTE = 1024L;
    private static final long MEGABYTE = KILOBYTE * KILOBYTE;
    private static final long GIGABYTE = KILOBYTE * MEGABYTE;
    private static final long TERABYTE = KILOBYTE * GIGABYTE;


    private static String convertToStringRepresentation(final long value) {
        // Dividers run from largest to smallest, so the first one not above the value picks the
        // unit. Because value is at least 1, the final divider of 1 always matches and result is
        // never null.
        final long[] dividers = new long[] { TERABYTE, GIGABYTE, MEGABYTE, KILOBYTE, 1 };
        final String[] units = new String[] { "", "", "", "", "" };
        // Sizes below 1 throw, including -1, which getContentLength returns when the length is
        // unknown, so GetTimeAndSizeUrl converts only positive lengths.
        if(value < 1)
            throw new IllegalArgumentException("Invalid file size: " + value);
        String result = null;
        for(int i = 0; i < dividers.length; i++){
            final long divider = dividers[i];
            if(value >= divider){
                result = format(value, divider, units[i]);
                break;
            }
        }
        return result;
    }

    private static String format(final long value,
                                 final long divider,
                                 final String unit){
        final double result =
                divider > 1 ? (double) value / (double) divider : (double) value;
        // The pattern keeps at most one decimal and groups thousands, so 1,500,000 bytes over
        // MEGABYTE (about 1.43) prints as "1.4", with the unit after a space.
        return new DecimalFormat("#,##0.#").format(result) + " " + unit;
    }

    public static void setSeekBarColor(SeekBar seekBar, int color) {
        // MULTIPLY tints the progress drawable by the color, while SRC_ATOP paints the color over
        // the thumb only where the thumb itself is drawn.
        seekBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        seekBar.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }


    public boolean isColorDark(int color){
        // Uses the weighted luminance 0.299 R + 0.587 G + 0.114 B on a 0-255 scale. White gives a
        // darkness of 0 and returns false, black gives 1 and returns true, and exactly 0.5 counts
        // as dark.
        double darkness = 1-(0.299*Color.red(color) + 0.587*Color.green(color) + 0.114*Color.blue(color))/255;
        if(darkness<0.5){
            return false; // It's a light color
        }else{
            return true; // It's a dark color
        }
    }


    /**
     * Returns true only when a TCP connect to the host and port finishes within timeout
     * milliseconds. An unresolved host, a refusal or a timeout arrives as an IOException and
     * yields false.
     */
    public static boolean isHostReachable(String remoteInetAddr, int port, int timeout) {
        boolean reachable = false;
        Socket socket = null;
        try {
            socket = new Socket();
            SocketAddress sockaddr = new InetSocketAddress(remoteInetAddr, port);
            socket.connect(sockaddr, timeout);
            if (socket.isConnected()) {
                reachable = true;
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return reachable;
    }

    public Boolean getInetAddressByName(String remoteInetAddr) {
        // The name lookup and the reachability probe run on a background thread, and the probe
        // waits up to 2000 ms.
        AsyncTask<String, Void, Boolean> task = new AsyncTask<String, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(String... params) {

                boolean status = false;
                try {
                    InetAddress address = InetAddress.getByName(params[0]);
                    status = address.isReachable(2000);
                    return status;
                } catch (Exception e) {
                }
                // Any failure in the lookup or the probe makes the task return null rather than
                // false.
                return null;
            }

        };
        Boolean status = null;
        try {
            // get() blocks the calling thread until the task ends. The result is true, false, or
            // null when the task failed or the wait was interrupted.
            status = task.execute(remoteInetAddr).get();
        } catch (InterruptedException
                | ExecutionException e) {
        }
        return status;

    }


    public boolean Ping(String host) {
        System.out.println("executeCommand");
        Runtime runtime = Runtime.getRuntime();
        int mExitValue = 0;
        try {
            // host is passed as a single argument so it cannot add further ping options
            Process mIpAddrProcess = runtime.exec(new String[] { "/system/bin/ping", "-c", "1", host });
            // waitFor blocks until ping exits. With -c 1 it sends a single probe, and exit status
            // 0 is taken to mean the host replied.
            mExitValue = mIpAddrProcess.waitFor();
            System.out.println(" mExitValue " + mExitValue);
        } catch (InterruptedException ignore) {
            ignore.printStackTrace();
            System.out.println(" Exception:" + ignore);
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println(" Exception:" + e);
            return false;
        }
        if (mExitValue == 0) {
            return true;
        } else {
            return false;
        }
    }


}
