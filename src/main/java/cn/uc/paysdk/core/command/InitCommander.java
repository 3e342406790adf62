/*
 * Handles the Init command: loads the pay config, stores the outcome in SdkState.initialized, and
 * reports it both in the returned Bundle and through the game's listener. Pay is refused until
 * this has succeeded.
 */
package cn.uc.paysdk.core.command;

import android.app.Activity;
import android.os.Bundle;

import cn.uc.paysdk.core.util.PayConfigUtil;
import cn.uc.paysdk.face.Commands;
import cn.uc.paysdk.face.ICall;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;
import cn.uc.paysdk.lib.logger.Logs;
import cn.uc.paysdk.lib.sdk.SdkState;

/**
 * 初始化命令处理器：读取支付配置，成功后才能支付
 */
public class InitCommander implements ICall {
    private static final String TAG = "InitCommander";

    @Override
    public Bundle call(Commands command, Bundle data, Activity activity, SDKCallbackListener listener) {
        // SdkState.appContext is set before the config is loaded, because ResourceLoader.getString
        // reads it on its first call.
        SdkState.appContext = activity.getApplicationContext();
        SdkState.initialized = PayConfigUtil.loadPayConfig();
        Logs.i(TAG, "Init " + SdkState.initialized);

        Bundle retValue = new Bundle();
        // status is 0 on success and -1 on failure. On success this same Bundle is handed to
        // onSuccessful.
        retValue.putInt("status", SdkState.initialized ? 0 : -1);
        // A null listener is allowed; the caller then learns the result only from the returned
        // Bundle.
        if (listener != null) {
            if (SdkState.initialized) {
                listener.onSuccessful(0, retValue);
            } else {
                listener.onErrorResponse(new SDKError("Init failed: pay config not loaded", 4094));
            }
        }
        return retValue;
    }
}
