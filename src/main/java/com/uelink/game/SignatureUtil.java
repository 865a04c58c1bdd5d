/*
 * Holds the app's public key in a static field and checks a Base64 signature over the UTF-8 bytes
 * of the content. Any failure along the way counts as not verified.
 */
package com.uelink.game;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks the store's SHA256WithRSA signature of purchase data against the app's public key.
 */
public class SignatureUtil {
    /**
     * Static and unset until setPublicKey is called; the tests replace it with a key of their own.
     */
    private static String publicKey;

    public static void setPublicKey(String key) {
        publicKey = key;
    }

    public static String getPublicKey() {
        return publicKey;
    }

    /**
     * Uses the key passed in as the parameter, not the stored field.
     */
    public static boolean verify(String content, String sign, String publicKey) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // The key must be Base64 of an X.509 SubjectPublicKeyInfo encoding.
            PublicKey key = keyFactory.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA256WithRSA");
            signature.initVerify(key);
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            // Returns false instead of throwing, whether the key or the Base64 is malformed or the
            // signature does not match.
            Log.e("SignatureUtil", "verify: " + e.getMessage());
            return false;
        }
    }
}
