/*
 * Hosts the pay screen. onCreate has WebViewController build the view. After that, events go to
 * the listener as numbered events: 9 resume, 10 pause, 2 destroy, 11 key down with the key code,
 * and 14 back.
 */
package cn.uc.paysdk.core.webview;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.uc.paysdk.face.IActivityControl;
import cn.uc.paysdk.face.listener.CallbackListener;
import cn.uc.paysdk.lib.sdk.SdkState;

/**
 * 支付界面：由WebViewController建立界面，生命周期和按键事件交给它的监听器
 */
public class PayActivity extends Activity implements IActivityControl {
	private CallbackListener<Boolean, Bundle> listener;

	@Override
	public void setListener(CallbackListener<Boolean, Bundle> listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the activity is recreated, show gets the saved state; otherwise it gets the intent
		// extras put there by PayStarter.
		WebViewController.getInstance().init(this)
				.show(savedInstanceState != null ? savedInstanceState : getIntent().getExtras());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// An SdkState snapshot is stored under "state" so a recreated screen can get the flags and
		// keys back.
		outState.putBundle("state", SdkState.saveState());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// These calls assume setListener ran before the first lifecycle callback; a null listener
		// would throw NullPointerException.
		listener.callback(9, null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		listener.callback(10, null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		listener.callback(2, null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Bundle msg = new Bundle();
		msg.putInt("keyCode", keyCode);
		// Every key, back included, is reported before deciding whether to consume it.
		listener.callback(11, msg);
		// 返回键由监听器处理，不再走默认的关闭
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the activity does not finish by itself; closing is left to the
		// listener.
		listener.callback(14, null);
	}
}
