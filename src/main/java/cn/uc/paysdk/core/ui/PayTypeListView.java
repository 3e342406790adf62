/*
 * Builds the pay screen's list of pay types: one button per type, stacked at the bottom, labelled
 * with the type string and showing an image named after it. A click hides the list, adds a
 * PayProgressView to the same parent, and sends the type and the current order to PayServer. The
 * answer updates that progress view and, for codes 0 and 1, the game's pay listener. A null array
 * shows a PayFailView instead. Lifecycle calls pass on to the progress view once one exists.
 */
package cn.uc.paysdk.core.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.uc.paysdk.core.commons.UCCallbackListenersSets;
import cn.uc.paysdk.core.view.ConfigManager;
import cn.uc.paysdk.core.view.util.DimensionUtil;
import cn.uc.paysdk.core.view.util.ImageLoader;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;
import cn.uc.paysdk.lib.sdk.ActivityCallback;
import cn.uc.paysdk.lib.ui.drawable.DrawableBuilder;
import cn.uc.paysdk.lib.utils.ViewStyler;
import cn.uc.paysdk.server.PayServer;

/**
 * 支付方式列表：每种支付方式一个按钮，点击后在同一容器中显示支付进度。没有支付方式时显示提示。
 */
public class PayTypeListView extends FrameLayout implements ViewLifecycle {
	/** 底部界面与容器底边的距离 */
	public static int bottomMargin;

	/**
	 * Null until the first pay click, so lifecycle calls before that do nothing.
	 */
	private PayProgressView progressView;

	public PayTypeListView(Activity activity, String[] icons) {
		super(activity);
		// Written on every construction and read by SmsVerifyView, so its panel sits at the same
		// height. It stays 0 until a list has been built.
		bottomMargin = DimensionUtil.scale(40);
		// Null means there are no pay types. Only the failure view is added and no list is built.
		if (icons == null) {
			addView(new PayFailView(activity));
			return;
		}

		LinearLayout list = new LinearLayout(activity);
		list.setOrientation(LinearLayout.VERTICAL);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		params.bottomMargin = bottomMargin;
		addView(list, params);

		// The type string is both the button label and the value sent on click. It is final so
		// each click listener keeps its own type.
		for (final String payType : icons) {
			TextView button = createButton(activity, payType);
			// For type "card" this loads "cn.uc.paysdk.card.png" under ImagePaths.imagePrefix at
			// default scale and places it left of the text.
			button.setCompoundDrawablesWithIntrinsicBounds(
					ImageLoader.load(activity, "cn.uc.paysdk." + payType + ".png", 0), null, null, null);
			button.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					pay(payType);
				}
			});
			list.addView(button);
		}
	}

	/**
	 * 与PayFailView、PayProgressView的按钮同样式的按钮
	 */
	static TextView createButton(Context context, String text) {
		TextView button = new TextView(context);
		button.setText(text);
		button.setTextColor(Color.WHITE);
		button.setGravity(Gravity.CENTER);
		ViewStyler.setBackground(button, DrawableBuilder.selector(
				DrawableBuilder.roundRect(ImagePaths.buttonNormal, DimensionUtil.scale(6)),
				DrawableBuilder.roundRect(ImagePaths.buttonPressed, DimensionUtil.scale(6))));
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtil.scale(30));

		// Each button is 80 design units tall and full width, with 30 units of side margin and 16
		// above, so stacked buttons are evenly spaced.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtil.scale(80));
		param.leftMargin = DimensionUtil.scale(30);
		param.rightMargin = param.leftMargin;
		param.topMargin = DimensionUtil.scale(16);
		button.setLayoutParams(param);
		return button;
	}

	/**
	 * 隐藏列表，在同一容器中显示支付进度，把支付方式和订单发给支付服务器；结果显示在进度界面并告知游戏
	 */
	private void pay(String payType) {
		setVisibility(View.GONE);
		// The list must already be attached to a ViewGroup. The progress view is added to that
		// parent as a sibling after the list.
		ViewGroup container = (ViewGroup) getParent();
		progressView = new PayProgressView(getContext(), container);
		container.addView(progressView);

		// ConfigManager must hold the config set by PayStarter; its order Bundle is passed to the
		// server unchanged.
		PayServer.pay(payType, ConfigManager.getConfig().getOrder(), new ActivityCallback<Bundle>() {

			@Override
			public void onCallback(int code, Bundle answer) {
				// The progress view is updated for every code, even when no game listener is set.
				progressView.updateState(code, answer);
				SDKCallbackListener listener = UCCallbackListenersSets.getPayListener();
				if (listener == null) {
					return;
				}
				if (code == 0) {
					listener.onSuccessful(code, answer);
				} else if (code == 1) {
					listener.onErrorResponse(new SDKError("Pay failed", code));
				}
			}
		});
	}

	@Override
	public void destroy() {
		if (progressView != null) {
			progressView.destroy();
		}
	}

	@Override
	public void resume() {
		if (progressView != null) {
			progressView.resume();
		}
	}

	@Override
	public void pause() {
		if (progressView != null) {
			progressView.pause();
		}
	}
}
