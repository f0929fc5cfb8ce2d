// Stand-in for the B4XEncryption library: decrypts data in OpenSSL's "enc" format
// ("Salted__", 8-byte salt, AES-256-CBC; key and IV from PBKDF2-HMAC-SHA256 over the password, 10000 rounds).
package anywheresoftware.b4a.object;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class B4XEncryption {
    public byte[] Decrypt(byte[] data, String password) throws Exception {
        if (data.length < 16 || !new String(data, 0, 8, StandardCharsets.US_ASCII).equals("Salted__"))
            throw new IllegalArgumentException("Not encrypted data");
        byte[] salt = Arrays.copyOfRange(data, 8, 16);
        byte[] keyIv = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 48 * 8)).getEncoded();
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyIv, 0, 32, "AES"), new IvParameterSpec(keyIv, 32, 16));
        return c.doFinal(data, 16, data.length - 16);
    }
}
