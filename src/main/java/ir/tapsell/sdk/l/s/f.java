package ir.tapsell.sdk.l.s;

import android.text.TextUtils;

import ir.tapsell.sdk.l.o;

public class f implements c {
    private String b(String str) {
        int lastIndexOf = str.lastIndexOf(46);
        int lastIndexOf2 = str.lastIndexOf(47);
        // Only a dot after the last slash, followed by at most four characters, marks an
        // extension: "a/b.jpeg" gives "jpeg".
        if (lastIndexOf != -1 && lastIndexOf > lastIndexOf2 && lastIndexOf + 6 > str.length()) {
            return str.substring(lastIndexOf + 1, str.length());
        }
        return "";
    }

    @Override
    public String a(String str) {
        String extension = b(str);
        String name = o.a(str);
        if (TextUtils.isEmpty(extension)) {
            return name;
        }
        return name + "." + extension;
    }
}
