// Stand-in for the telvirix encryption library: decrypts Base64 text (16-byte IV, then AES-256-CBC data)
// with a key made from SHA-256 of the given key; empty text gives "".
package com.telvirix.encryption;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import anywheresoftware.b4a.BA;

public class Wrapper {
    private byte[] key;

    public void Initialize(BA ba, String key) throws Exception {
        this.key = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
    }

    public String decrypt(String text) throws Exception {
        byte[] data = Base64.decode(text, Base64.DEFAULT);
        if (data.length == 0) return "";
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(data, 0, 16));
        return new String(c.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
    }
}
