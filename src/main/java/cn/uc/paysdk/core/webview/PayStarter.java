/*
 * Opens the pay screen from the game activity held in SdkState.activity. The config is stored
 * first so it is ready when PayActivity starts, and the order travels in the intent with
 * activity_work_type set to 0.
 */
package cn.uc.paysdk.core.webview;

import android.content.Intent;
import android.os.Bundle;

import cn.uc.paysdk.core.view.ConfigManager;
import cn.uc.paysdk.lib.sdk.SdkState;

/**
 * 打开支付界面
 */
public class PayStarter {
	public static void start(Bundle data) {
		ConfigManager.setConfig(new PayConfig(data));
		Intent intent = new Intent(SdkState.activity, PayActivity.class);
		intent.putExtras(data);
		intent.putExtra("activity_work_type", 0);
		SdkState.activity.startActivity(intent);
	}
}
