/*
 * Stand-in for the pay server, which is not part of this SDK and cannot be reached here.
 * It takes a pay type and the order and answers on the main thread after a second, as a server
 * round trip would: 1 (unpaid) unless a test's own call to setPaid(true) made it answer 0 (paid).
 * It never answers 2 (the SMS step).
 */
package cn.uc.paysdk.server;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.uc.paysdk.lib.sdk.ActivityCallback;

public class PayServer {
    private static boolean paid;

    public static void setPaid(boolean value) {
        paid = value;
    }

    public static void pay(String payType, Bundle order, final ActivityCallback<Bundle> answer) {
        final Bundle result = new Bundle();
        result.putString("pay_type", payType);
        result.putString("order_id", order.getString("order_id"));
        final int code = paid ? 0 : 1;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                answer.onCallback(code, result);
            }
        }, 1000);
    }
}
