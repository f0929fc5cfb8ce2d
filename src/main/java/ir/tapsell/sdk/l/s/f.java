/*
 * Forms a name from the result of o.a on the input, plus any short extension found in the input's
 * last path segment.
 */
package ir.tapsell.sdk.l.s;

import android.text.TextUtils;

import ir.tapsell.sdk.l.o;

public class f implements c {
    private String getExtension(String str) {
        int lastDot = str.lastIndexOf('.');
        int lastSlash = str.lastIndexOf('/');
        // The extension must follow the last slash and be at most four characters: "v/clip.mp4"
        // has lastDot 6, and 12 > 10, giving "mp4".
        if (lastDot != -1 && lastDot > lastSlash && lastDot + 6 > str.length()) {
            return str.substring(lastDot + 1, str.length());
        }
        return "";
    }

    @Override
    public String a(String str) {
        String extension = getExtension(str);
        String name = o.a(str);
        if (TextUtils.isEmpty(extension)) {
            return name;
        }
        return name + "." + extension;
    }
}
