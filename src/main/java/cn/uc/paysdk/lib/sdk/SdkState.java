/*
 * Static state shared across the SDK. saveState and restoreState round-trip only the two flags and
 * the two keys. activity and appContext are not saved, so running code must set them again.
 */
package cn.uc.paysdk.lib.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * SDK的全局状态
 */
public class SdkState {
    /** 是否已初始化（支付配置读取成功） */
    public static boolean initialized;
    /** 调用支付的游戏Activity */
    public static Activity activity;
    /** 是否输出调试日志 */
    public static boolean debugMode;
    public static Context appContext;
    public static String privateKey;
    public static String publicKey;

    /**
     * 保存状态，支付Activity被回收时放入"state"
     */
    public static Bundle saveState() {
        Bundle state = new Bundle();
        state.putBoolean("initialized", initialized);
        state.putBoolean("debugMode", debugMode);
        state.putString("privateKey", privateKey);
        state.putString("publicKey", publicKey);
        return state;
    }

    /**
     * 恢复saveState保存的状态
     */
    public static void restoreState(Bundle state) {
        // Missing keys read back as false or null, so an empty Bundle clears all four fields.
        initialized = state.getBoolean("initialized");
        debugMode = state.getBoolean("debugMode");
        privateKey = state.getString("privateKey");
        publicKey = state.getString("publicKey");
    }
}
