/*
 * Builds the panel shown when payment fails. It is a vertical stack of a fail icon, a centred
 * message and a full-width button that finishes the hosting Activity. The panel is pinned to the
 * bottom of a FrameLayout parent with the same bottom margin as the pay type list. Constructing it
 * clears PayStatus.sShowExitTip, so WebViewController then treats a back press as a plain finish
 * instead of showing the exit tip.
 */
package cn.uc.paysdk.core.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.uc.paysdk.core.view.util.DimensionUtil;
import cn.uc.paysdk.core.view.util.ImageLoader;
import cn.uc.paysdk.face.PayStatus;
import cn.uc.paysdk.lib.ui.drawable.DrawableBuilder;
import cn.uc.paysdk.lib.loaders.ResourceLoader;
import cn.uc.paysdk.lib.utils.ViewStyler;

/**
 * 支付失败提示界面
 * 
 */
public class PayFailView extends LinearLayout {
	private ImageView icon;
	private TextView messageView;
	
	public PayFailView(Context context) {
		super(context);

		// FrameLayout parameters are used because the panel is meant to sit in a FrameLayout
		// container, aligned bottom-centre.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		layoutParams.bottomMargin = PayTypeListView.bottomMargin;
		setLayoutParams(layoutParams);
		setOrientation(VERTICAL);
		
		// Children are appended in call order, so this order fixes the vertical order: icon,
		// message, button.
		initIcon(context);
		initMessage(context);
		initButton(context);
		
		PayStatus.sShowExitTip = false;
	}
	
	private void initIcon(Context context) {
		icon = new ImageView(context);
		// Sizes go through DimensionUtil.scale, so 82 is a design unit converted for the current
		// screen; the icon is a square of that side.
		int length = DimensionUtil.scale(82);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(length, length);
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		addView(icon, params);
		
		icon.setImageDrawable(ImageLoader.load(context, "cn.uc.paysdk.pay_fail.png", 0));
		
	}
	
	private void initMessage(Context context) {
		messageView = new TextView(context);
		
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtil.scale(36));
		// The message has a fixed scaled height of 130, with a scaled top margin of 24 above it.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtil.scale(130));
		params.gravity = Gravity.CENTER_HORIZONTAL;
		params.topMargin = DimensionUtil.scale(24);
		messageView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		messageView.setTextColor(0xFF666666);
		addView(messageView, params);
		
		// The text is looked up by string key through ResourceLoader.
		messageView.setText(ResourceLoader.getString("NoPaytypeTipView.text"));
	}
	
	private void initButton(Context context) {
		TextView textView = new TextView(context);
		textView.setText(ResourceLoader.getString("PayProResultView.btn"));
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER);
		// Pressed and normal states each get a rounded rectangle with a scaled radius of 6, built
		// from ImagePaths button values.
		ViewStyler.setBackground(textView, DrawableBuilder.selector(
				DrawableBuilder.roundRect(ImagePaths.buttonNormal, DimensionUtil.scale(6)),
				DrawableBuilder.roundRect(ImagePaths.buttonPressed, DimensionUtil.scale(6))));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtil.scale(30));

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtil.scale(80));
		param.leftMargin = DimensionUtil.scale(30);
		// The right margin copies the left one, so the button is inset symmetrically by a scaled
		// 30.
		param.rightMargin = param.leftMargin;
		addView(textView, param);
		textView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The click finishes the screen only when the view's context is an Activity;
				// otherwise it does nothing.
				if(getContext() instanceof Activity){
					Log.d("TAG", "getContext() returns an Activity!");
					((Activity) getContext()).finish();
				}
			
			}

		});
	}
}
