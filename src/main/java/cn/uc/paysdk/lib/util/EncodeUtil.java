package cn.uc.paysdk.lib.util;

import android.util.Base64;

/**
 * Base64 decoding with Android's DEFAULT flags; malformed input throws IllegalArgumentException.
 */
public class EncodeUtil {
    /** Base64解码 */
    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }
}
