/*
 * A singleton that drives the payment Activity's screen. init attaches eventListener to an
 * Activity implementing IActivityControl, then loads image paths and screen metrics. show builds a
 * FrameLayout holding the pay type list and sets it as the content view. Activity events come
 * through eventListener, which forwards resume and pause to the list, handles back and exit, then
 * passes events on to the external callbackListener. finish clears the views and finishes and
 * drops the Activity, so init must come before show for each Activity.
 */
package cn.uc.paysdk.core.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import cn.uc.paysdk.core.view.ConfigManager;
import cn.uc.paysdk.core.view.util.DimensionUtil;
import cn.uc.paysdk.core.ui.ExitTipView;
import cn.uc.paysdk.core.ui.ImagePaths;
import cn.uc.paysdk.core.ui.PayTypeListView;
import cn.uc.paysdk.face.IActivityControl;
import cn.uc.paysdk.face.PayStatus;
import cn.uc.paysdk.face.listener.CallbackListener;
import cn.uc.paysdk.lib.sdk.ActivityCallback;
import cn.uc.paysdk.lib.sdk.SdkState;
import cn.uc.paysdk.lib.logger.Logs;

public class WebViewController {

	private static final String TAG = "SdkWebViewCtrl";

	/**
	 * Created eagerly; its fields persist between payments until finish resets the container, exit
	 * tip and activity.
	 */
	private static WebViewController instance = new WebViewController();

	private WebViewController() {
	}
	
	public static WebViewController getInstance() {
		return instance;
	}

	private Activity activity = null;

	CallbackListener<Boolean, Bundle> callbackListener;

	private PayTypeListView payTypeView;
	private ExitTipView exitTipView;
	private FrameLayout container;

	/**
	 * The tip is created once and added on top of the container; later exits just make it visible
	 * again.
	 */
	private void addExitTipView(Context context) {
		if (exitTipView == null) {
			exitTipView = new ExitTipView(context);
			container.addView(exitTipView);
		}
	}

	private void handleExit() {
		// show sets the flag to true; the progress and fail views clear it, after which back or
		// exit finishes directly.
		if (PayStatus.sShowExitTip) {
			if (exitTipView == null) {
				addExitTipView(activity);
			} else {
				exitTipView.setVisibility(View.VISIBLE);
			}
		} else {
			finish();
		}
	}

	/**
	 * 事件监听器
	 */
	private CallbackListener<Boolean, Bundle> eventListener = new CallbackListener<Boolean, Bundle>() {

		@Override
		public Object callback(int event, Object obj) {
			return handleEvent(event, (Bundle) obj);
		}

		@SuppressLint("NewApi")
		public Boolean handleEvent(int type, Bundle msg) {
			// Events: 2 destroys the list and finishes, 9 resumes and 10 pauses the list, 11
			// carries a key code, and 14 requests an exit.
			switch (type) {
			case 2:
				if (payTypeView != null) {
					payTypeView.destroy();
					payTypeView = null;
				}
				finish();
				break;
			case 9:
				if (payTypeView != null) {
					payTypeView.resume();
				}
				break;
			case 10:
				if (payTypeView != null) {
					payTypeView.pause();
				}
				break;
			case 11:
				if (msg != null) {
					int keyCode = msg.getInt("keyCode");
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						handleExit();
					}
				}
				// Key events return at once and are never forwarded to callbackListener; all other
				// codes, known or not, are forwarded.
				return false;
			case 14:
				handleExit();
				break;
			}

			if (callbackListener != null) {
				callbackListener.callback(type, msg);
			}
			return false;
		}

	};

	/**
	 * 初始化
	 * 
	 * @param activity
	 */
	public WebViewController init(Activity activity) {
		// An Activity that does not implement IActivityControl is not stored, so show then only
		// logs an error; image paths and metrics are still loaded from it.
		if (activity instanceof IActivityControl) {
			IActivityControl control = (IActivityControl) activity;
			control.setListener(eventListener);
			this.activity = activity;
		}
		Logs.d(TAG, "init, getProperties && initMetrics");
		ImagePaths.loadProperties(activity);
		DimensionUtil.initMetrics(activity);

		return instance;
	}

	/**
	 * 显示
	 * 
	 * @param bundle
	 */
	public void show(Bundle bundle) {
		Log.d("show", "==activity show==");
		if (activity != null) {
			// A bundle with "state" restores saved SdkState and finishes without building any
			// view.
			if (bundle != null && bundle.containsKey("state")) {
				SdkState.restoreState(bundle.getBundle("state"));
				finish();
			} else {
				// Only work type 0, which is also the default when the bundle is null, builds a
				// UI; other types leave the Activity as it is.
				int type = bundle != null ? bundle.getInt("activity_work_type") : 0;
				switch (type) {
				case 0: {
					String[] icons = null;
					PayConfig config = ConfigManager.getConfig();
					if (config != null) {
						// The pay types are a comma-separated string, so "a,b" yields two icons;
						// an empty string leaves icons null.
						if (config.getPayTypes().length() > 0) {
							icons = config.getPayTypes().split(",");
						}
						container = new FrameLayout(activity);
						PayStatus.sShowExitTip = true;
						payTypeView = new PayTypeListView(activity, icons);
						container.addView(payTypeView);    
						
						// This gives the content area a translucent black backdrop, with alpha
						// 0x44.
						container.setBackgroundColor(0x44000000);

						activity.setContentView(container);
					} else {
						// Without a pay config there is nothing to show, so the Activity is
						// closed.
						finish();
					}

					break;
				}

				}
			}
		} else {
			Logs.e(TAG, "activity 为空!");
		}

	}
	

	/**
	 * 设置外部监听器
	 */
	public void setListener(CallbackListener<Boolean, Bundle> listener) {
		callbackListener = listener;

	}

	/**
	 * 供外部调用，通知activityCallback
	 */
	public synchronized void notifyActivity(ActivityCallback<Activity> callback) {
		if (activity != null) {
			// The callback gets code -2 and runs only while an activity is held.
			callback.onCallback(-2, activity);
		}
	}

	/**
	 * 处理按键事件
	 */
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		Log.d("onKeyEvent", "==onKeyEvent==");
		if (activity != null) {
			// The key press is passed straight to the activity's own onKeyDown.
			return activity.onKeyDown(keyCode, event);
		}
		return false;
	}

	/**
	 * 获取activity
	 */
	public Activity getActivity() {
		return activity;
	}

	/**
	 * 返回activity是否仍然存活
	 */
	public boolean isActivityAlive() {
		return activity != null && !activity.isFinishing();
	}

	/**
	 * 销毁
	 */
	public void finish() {
		Log.d("finish", "==finish==");
		// Views are cleared before the activity is finished and nulled, and afterwards
		// isActivityAlive returns false.
		if (container != null) {
			container.removeAllViews();
			container = null;
		}
		exitTipView = null;
		if (activity != null) {
			activity.finish();
			activity = null;
		}
	}

}
