/*
 * One handler per command: it acts on the game's data and activity, returns a status Bundle, and
 * may also report through the listener.
 */
package cn.uc.paysdk.face;

import android.app.Activity;
import android.os.Bundle;

import cn.uc.paysdk.face.commons.SDKCallbackListener;

/**
 * 命令处理器：处理一个SDK命令，结果通过listener告知游戏
 */
public interface ICall {
    Bundle call(Commands command, Bundle data, Activity activity, SDKCallbackListener listener);
}
