/*
 * Shows payment progress and its outcome. A loading animation sits over a status image, with
 * status text below and a button that finishes the Activity. The state field records what is
 * shown. The visible flag, set by resume and cleared by pause, decides whether the progress state
 * restarts the animation. External codes pass through mapState before showState. The SMS state
 * hides the parent's fifth child and inserts an SmsVerifyView right after it.
 */
package cn.uc.paysdk.core.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.uc.paysdk.core.view.anim.LoadingAnimationView;
import cn.uc.paysdk.core.view.util.DimensionUtil;
import cn.uc.paysdk.core.view.util.ImageLoader;
import cn.uc.paysdk.face.PayStatus;
import cn.uc.paysdk.lib.ui.drawable.DrawableBuilder;
import cn.uc.paysdk.lib.loaders.ResourceLoader;
import cn.uc.paysdk.lib.utils.ViewStyler;

import java.util.ArrayList;

/**
 * 正在支付界面
 * 
 */
public class PayProgressView extends LinearLayout implements ViewLifecycle{
	/**
	 * Indexed by state 0 to 2 and loaded once at class initialization; STATE_SMS has no entry
	 * because the SMS branch never sets the text.
	 */
	private static final String[] messages = {
		ResourceLoader.getString("PayProResultView.payProgress"),
		ResourceLoader.getString("PayProResultView.paySuccess"),
		ResourceLoader.getString("PayProResultView.payFail"),
	};
	
	public static final int STATE_PROGRESS = 0;
	public static final int STATE_SUCCESS = 1;
	public static final int STATE_FAIL = 2;
	public static final int STATE_SMS = 3;
	
	/**
	 * Used only by the SMS state; after destroy nulls it, that state changes nothing on screen.
	 */
	private ViewGroup parent;
	
	private LoadingAnimationView loadingView;
	private TextView statusText;
	private ImageView statusImage;
	/**
	 * Stays false until resume, so progress updates before then leave the loading view as
	 * initLoading set it.
	 */
	private boolean visible;
	private int state;
	
	public PayProgressView(Context context, ViewGroup parent) {
		super(context);
		
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		layoutParams.bottomMargin = PayTypeListView.bottomMargin;
		setLayoutParams(layoutParams);
		setOrientation(VERTICAL);
		this.parent = parent;
		
		initLoading(context);
		initStatusText(context);
		initButton(context);
	}

	/**
	 * Shifts an external code by one: 0 becomes 1 (success), 1 becomes 2 (fail), 2 becomes 3
	 * (SMS), and any other value becomes 0 (progress).
	 */
	private static int mapState(int state){
		switch(state){
		case STATE_FAIL:
			state = STATE_SMS;
			break;
		case STATE_SUCCESS:
			state = STATE_FAIL;
			break;
		case STATE_PROGRESS:
			state = STATE_SUCCESS;
			break;
		default:
			state = STATE_PROGRESS;
		}
		return state;
	}
	
	private void initLoading(Context context) {
		int length = DimensionUtil.scale(82); 
		FrameLayout frameLayout = new FrameLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(length, length);
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		addView(frameLayout, params);
		
		statusImage = new ImageView(context);
		frameLayout.addView(statusImage);
		
		// Both views share one square frame; the loading view was added last, so it draws over the
		// status image.
		loadingView = new LoadingAnimationView(context, 
				ImagePaths.imagePrefix + "cn.uc.paysdk.payloading.png", length, length);
		frameLayout.addView(loadingView);
		
		loadingView.start();
	}

	private void initStatusText(Context context) {
		statusText = new TextView(context);
		
		statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtil.scale(30));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtil.scale(130));
		params.gravity = Gravity.CENTER_HORIZONTAL;
		params.topMargin = DimensionUtil.scale(24);
		statusText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		statusText.setTextColor(0xFF666666);
		addView(statusText, params);

		// Sets the progress text; since visible is still false, the animation started in
		// initLoading is left running as is.
		showState(STATE_PROGRESS, null);
		state = STATE_PROGRESS;
	}
	
	private void initButton(Context context) {
		TextView textView = new TextView(context);
		textView.setText(ResourceLoader.getString("PayProResultView.btn"));
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER);
		ViewStyler.setBackground(textView, DrawableBuilder.selector(
				DrawableBuilder.roundRect(ImagePaths.buttonNormal, DimensionUtil.scale(6)),
				DrawableBuilder.roundRect(ImagePaths.buttonPressed, DimensionUtil.scale(6))));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtil.scale(30));

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtil.scale(80));
		param.leftMargin = DimensionUtil.scale(30);
		param.rightMargin = param.leftMargin;
		addView(textView, param);
		textView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(getContext() instanceof Activity){
					Log.d("TAG", "getContext() returns an Activity!");
					((Activity) getContext()).finish();
				}
			
			}

		});
	}

	@Override
	public void destroy() {
		this.parent = null;
	}

	/**
	 * For example, updateState(2, bundle) maps to STATE_SMS and opens the SMS verification view,
	 * while updateState(0, null) shows success.
	 */
	public void updateState(int state, Bundle bundle) {
		state = mapState(state);
		showState(state, bundle);
	}

	@Override
	public void resume() {
		visible = true;
		
		// On resume, only the progress state is redrawn, which restarts the animation that pause
		// stopped.
		if (statusImage!=null && state == STATE_PROGRESS) {
			showState(STATE_PROGRESS, null);
		}
	}

	public void showState(int state, Bundle bundle) {
		this.state = state;
		
		if (state == STATE_SMS) {
			statusImage.clearAnimation();
			if (parent != null) {
				// The SMS list comes from the "sms" key and is null when no bundle is given.
				ArrayList<String> sms = bundle == null ? null : bundle.getStringArrayList("sms");
				// This requires the parent to hold at least five children; the verify view is
				// inserted at index 5, directly after the hidden child.
				parent.getChildAt(4).setVisibility(View.INVISIBLE);
				parent.addView(new SmsVerifyView(getContext(), parent, sms), 5);
				
				// The state is recorded as progress, so a later resume makes the loading animation
				// visible again.
				this.state = STATE_PROGRESS;
				
				loadingView.setVisibility(View.INVISIBLE);
				loadingView.stop();
			}
			
		} else {
			switch (state) {
			case STATE_PROGRESS:
				PayStatus.sShowExitTip = false;
				
				// The animation is only started and shown while the view is resumed.
				if (visible && loadingView != null) {
					statusImage.setVisibility(View.INVISIBLE);
					loadingView.start();
					loadingView.setVisibility(View.VISIBLE);
				}
				break;
				
			case STATE_SUCCESS:
				PayStatus.sShowExitTip = false;
	
				statusImage.clearAnimation();
				statusImage.setImageDrawable(ImageLoader.load(
						getContext(), "cn.uc.paysdk.pay_success.png", 0));
				statusImage.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.INVISIBLE);
				loadingView.stop();
				break;
				
			case STATE_FAIL:
				PayStatus.sShowExitTip = false;
				
				statusImage.clearAnimation();
				statusImage.setImageDrawable(ImageLoader.load(
						getContext(), "cn.uc.paysdk.pay_fail.png", 0));
				statusImage.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.INVISIBLE);
				loadingView.stop();
				break;

			default:
				break;
			}
			
			// The state must lie in 0 to 2 here; mapState never yields anything outside 0 to 3,
			// and 3 takes the SMS branch.
			statusText.setText(messages[state]);
		}
	}

	@Override
	public void pause() {
		visible = false;
		
		// Pausing stops the animation without changing state, so resume can restart it.
		if (statusImage != null) {
			statusImage.clearAnimation();
			loadingView.stop();
		}
	}
}
