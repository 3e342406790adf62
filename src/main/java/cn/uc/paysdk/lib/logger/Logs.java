/*
 * Thin wrapper over android.util.Log. Info and error lines always print; debug lines print only
 * when SdkState.debugMode is true at the time of the call.
 */
package cn.uc.paysdk.lib.logger;

import android.util.Log;

import cn.uc.paysdk.lib.sdk.SdkState;

/**
 * SDK日志：i总是输出，d只在调试模式下输出
 */
public class Logs {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void d(String tag, String message) {
        if (SdkState.debugMode) {
            Log.d(tag, message);
        }
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
