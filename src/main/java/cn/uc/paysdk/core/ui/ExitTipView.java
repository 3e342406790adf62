/*
 * Shows a white rounded card that asks whether to leave the payment. The leave button calls
 * WebViewController.getInstance().finish(). The stay button only hides the card, which stays
 * attached so back can show it again. The children keep a fixed order: message at index 0, leave
 * at 1, stay at 2, and the tests rely on that order.
 */
package cn.uc.paysdk.core.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.uc.paysdk.core.view.util.DimensionUtil;
import cn.uc.paysdk.core.webview.WebViewController;
import cn.uc.paysdk.lib.loaders.ResourceLoader;
import cn.uc.paysdk.lib.ui.drawable.DrawableBuilder;
import cn.uc.paysdk.lib.utils.ViewStyler;

/**
 * 退出提示：询问是否离开支付，离开则关闭支付界面，留下则隐藏提示
 */
public class ExitTipView extends LinearLayout {

	public ExitTipView(Context context) {
		super(context);

		// These are FrameLayout params, so the card expects a FrameLayout parent. It is centred
		// with 40 design units of margin on each side, for example 60 px when DimensionUtil's
		// ratio is 1.5.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		layoutParams.leftMargin = DimensionUtil.scale(40);
		layoutParams.rightMargin = layoutParams.leftMargin;
		setLayoutParams(layoutParams);
		setOrientation(VERTICAL);
		setPadding(0, DimensionUtil.scale(30), 0, DimensionUtil.scale(30));
		ViewStyler.setBackground(this, DrawableBuilder.roundRect(Color.WHITE, DimensionUtil.scale(12)));

		TextView messageView = new TextView(context);
		messageView.setText(ResourceLoader.getString("ExitTipView.text"));
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtil.scale(32));
		messageView.setTextColor(0xFF666666);
		messageView.setGravity(Gravity.CENTER);
		addView(messageView);

		// The buttons come from PayTypeListView.createButton, so they share the list's colours,
		// height and margins.
		TextView leave = PayTypeListView.createButton(context, ResourceLoader.getString("ExitTipView.leave"));
		leave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				WebViewController.getInstance().finish();
			}
		});
		addView(leave);

		TextView stay = PayTypeListView.createButton(context, ResourceLoader.getString("ExitTipView.stay"));
		stay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// This hides only the card; the screen underneath keeps its state.
				setVisibility(View.GONE);
			}
		});
		addView(stay);
	}
}
