/*
 * Results for the game: a code with data on success, or an SDKError otherwise.
 */
package cn.uc.paysdk.face.commons;

import android.os.Bundle;

/**
 * 游戏接收SDK结果的监听器
 */
public interface SDKCallbackListener {
    void onSuccessful(int code, Bundle data);

    void onErrorResponse(SDKError error);
}
