/*
 * Decrypts the SDK's encrypted config text. decrypt Base64-decodes its input, then decryptBytes
 * runs AES with the fixed key and reads the plaintext as UTF-8.
 */
package cn.uc.paysdk.lib.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 支付配置文件的解密：AES/ECB/PKCS5Padding，密钥为本SDK自有
 */
public class CryptoUtil {
    /**
     * The byte length of this key selects the AES key size.
     */
    private static final byte[] KEY = "cn.uc.paysdk.key".getBytes(StandardCharsets.UTF_8);

    public static String decryptBytes(byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        // doFinal throws BadPaddingException, a GeneralSecurityException, when the data is corrupt
        // or was encrypted with a different key.
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }

    /** 解密Base64形式的密文 */
    public static String decrypt(String data) throws GeneralSecurityException {
        return decryptBytes(EncodeUtil.decode(data));
    }
}
