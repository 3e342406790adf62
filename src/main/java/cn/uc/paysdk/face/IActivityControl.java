/*
 * The pay activity implements this so the controller can install the listener that receives its
 * lifecycle and key events.
 */
package cn.uc.paysdk.face;

import android.os.Bundle;

import cn.uc.paysdk.face.listener.CallbackListener;

/**
 * 支付界面的Activity：把生命周期和按键事件交给listener
 */
public interface IActivityControl {
    void setListener(CallbackListener<Boolean, Bundle> listener);
}
