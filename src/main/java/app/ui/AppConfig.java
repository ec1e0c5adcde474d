/*
 * Builds the app's web and API addresses once, when the class loads. The static block takes a base
 * URL from the drpets.backend system property or, failing that, from decrypt, and each public URL
 * field is that base with a fixed path appended. decrypt Base64-decodes its input, derives an
 * AES-128 key with PBKDF2-HMAC-SHA1 from a fixed phrase and salt, and decrypts with
 * AES/CBC/PKCS5Padding and a fixed IV. Because decrypt is an argument to System.getProperty, it
 * runs on every class load, even when the property is set.
 */
package app.ui;

import android.util.Base64;

import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.jvm.internal.Intrinsics;

public class AppConfig {

    /**
     * All six URL fields below are built from this value, so it must be assigned first in the
     * static block.
     */
    public static final String decryptedBaseUrl;

    public static final String aboutUsUrl;

    public static final String apiUrl;

    public static final String termsUrl;

    public static final String howItWorksUrl;

    public static final String referEarnImageUrl;

    public static final String privacyPolicyUrl;

    // Decrypts the Base64 AES/CBC value with a PBKDF2-derived key; returns the input unchanged if decryption fails.
    private static String decrypt(String baseUrl) {

        // Key length in bits for PBEKeySpec: 128 bits give a 16-byte key, which selects AES-128.
        int kekAttributes = 128;
        int iterationCount = 10;
        byte[] keyBytes32 = new byte[0];
        final String keyPhrase = "PASSWORD_PLACEHOLDER";
        final String salt = "SALT_PLACEHOLDER";
        // Its 16 ASCII characters give the 16 bytes CBC needs as an IV, one AES block.
        final String key32String = "8119745113154120";
        // Flag 0 is Base64.DEFAULT. This decode sits outside both try blocks, so input that is not
        // valid Base64 throws out of decrypt instead of being returned.
        final byte[] baseString = Base64.decode(baseUrl, 0);

        try {
            SecretKeyFactory keyFactory2 = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            char[] charArray3 = keyPhrase.toCharArray();
            byte[] bytes3 = salt.getBytes();
            // The same phrase, salt, 10 iterations and 128-bit length always yield the same key,
            // so the stored value decrypts the same way on any device.
            SecretKey keyFactory3 = keyFactory2.generateSecret(new PBEKeySpec(charArray3, bytes3, iterationCount, kekAttributes));
            keyBytes32 = keyFactory3.getEncoded();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        final Key AesKeySpecification = new SecretKeySpec(keyBytes32, "AES");
        // Preset to the input, so any failure in the try below returns the encrypted text itself
        // rather than null.
        String decodedString = baseUrl;
        try {
            Cipher cEnc = Cipher.getInstance("AES/CBC/PKCS5Padding");
            byte[] bytes2 = key32String.getBytes();
            AlgorithmParameterSpec ivkeyPhrase = new IvParameterSpec(bytes2);
            cEnc.init(Cipher.DECRYPT_MODE, AesKeySpecification, ivkeyPhrase);
            // doFinal also strips the PKCS5 padding; a wrong key or corrupt data usually surfaces
            // here as a padding exception, which the catch absorbs.
            byte[] encodedBytes = cEnc.doFinal(baseString);
            decodedString = new String(encodedBytes, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return decodedString;
    }

    static {

        // The setting drpets.backend ("http://127.0.0.1:PORT/"), when given, stands in for the stored base URL.
        decryptedBaseUrl = System.getProperty("drpets.backend", decrypt("a41DdN8LBUCr91U3EO1twgqZqys5x/LF9RUNUbDkgVupU28PC7zRt0Hf26adJU66"));
        // stringPlus concatenates; the suffixes have no leading slash, so the base must end in
        // one, as in the property example above.
        aboutUsUrl = Intrinsics.stringPlus(decryptedBaseUrl, "pages/about-us");
        apiUrl = Intrinsics.stringPlus(decryptedBaseUrl, "api/v4/");
        termsUrl = Intrinsics.stringPlus(decryptedBaseUrl, "pages/terms-and-conditions");
        howItWorksUrl = Intrinsics.stringPlus(decryptedBaseUrl, "pages/how-its-works");
        referEarnImageUrl = Intrinsics.stringPlus(decryptedBaseUrl, "assets/uploads/refer_and_earn.png");
        privacyPolicyUrl = Intrinsics.stringPlus(decryptedBaseUrl, "pages/privacy-policy");
    }
}
