/*
 * Dispatches SDK commands to their handlers. Every call is refused until SdkState reports
 * initialization. After that the caller's activity is recorded in shared SdkState. For the Pay
 * command, the debug flag and the result listener are stored before the web payment flow is
 * started with the caller's bundle.
 */
package cn.uc.paysdk.core.command;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import cn.uc.paysdk.core.commons.UCCallbackListenersSets;
import cn.uc.paysdk.core.webview.PayStarter;
import cn.uc.paysdk.face.Commands;
import cn.uc.paysdk.face.ICall;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;
import cn.uc.paysdk.lib.sdk.SdkState;
import cn.uc.paysdk.lib.logger.Logs;

/**
 * 支付命令处理器
 */
public class PayCommander implements ICall {
    private static final String TAG = "PayCommander";


    @Override
    public Bundle call(Commands command, Bundle data, Activity activity, SDKCallbackListener listener) {

        Bundle retValue = new Bundle();
        // When the SDK is uninitialized, the listener (if any) gets error 4095 and the caller gets
        // a bundle with status -1; this is the only path that returns a non-null bundle.
        if (!SdkState.initialized) {
            Log.w("pay", "尚未初始化，不能调用支付功能");
            if (listener != null) {
                listener.onErrorResponse(new SDKError("Has not been initialized", 4095));
            }
            retValue.putInt("status", -1);
            return retValue;
        }

        // The activity is stored for every command, including those the switch ignores.
        SdkState.activity = activity;
        switch (command) {
            default:
                break;
            case Pay:
                if (data.containsKey("debug_mode")) {
                    SdkState.debugMode = data.getBoolean("debug_mode");
                }
                // The listener is registered before PayStarter.start, so it is in place once the
                // flow begins.
                UCCallbackListenersSets.setPayListener(listener);
                PayStarter.start(data);
                Logs.i(TAG, "StartPay");
                break;

        }
        // Every initialized call, including Pay, returns null.
        return null;
    }
}
