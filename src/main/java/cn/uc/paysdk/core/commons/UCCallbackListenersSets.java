/*
 * Keeps the game's pay listener in a static field. PayTypeListView reads it only when a pay answer
 * arrives, so it can be set or replaced after the pay screen opens.
 */
package cn.uc.paysdk.core.commons;

import cn.uc.paysdk.face.commons.SDKCallbackListener;

/**
 * 游戏设置的监听器
 */
public class UCCallbackListenersSets {
    private static SDKCallbackListener payListener;

    public static void setPayListener(SDKCallbackListener listener) {
        payListener = listener;
    }

    public static SDKCallbackListener getPayListener() {
        return payListener;
    }
}
