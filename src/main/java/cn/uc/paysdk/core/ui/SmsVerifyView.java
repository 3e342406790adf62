/*
 * Shows each SMS text as a centred line, then a button that closes the hosting Activity. It sits
 * at the bottom of a FrameLayout parent with the pay list's bottom margin, so it takes the list's
 * place. With two texts the children are text, text, button, so the button's index equals the
 * number of texts.
 */
package cn.uc.paysdk.core.ui;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.uc.paysdk.core.view.util.DimensionUtil;
import cn.uc.paysdk.lib.loaders.ResourceLoader;

import java.util.ArrayList;

/**
 * 短信验证界面：列出待发送的短信内容
 */
public class SmsVerifyView extends LinearLayout {

	public SmsVerifyView(Context context, ViewGroup parent, ArrayList<String> sms) {
		super(context);

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		layoutParams.bottomMargin = PayTypeListView.bottomMargin;
		setLayoutParams(layoutParams);
		setOrientation(VERTICAL);

		// A null list shows only the button.
		if (sms != null) {
			for (String text : sms) {
				TextView smsView = new TextView(context);
				smsView.setText(text);
				smsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtil.scale(30));
				smsView.setTextColor(0xFF666666);
				smsView.setGravity(Gravity.CENTER_HORIZONTAL);
				addView(smsView);
			}
		}

		TextView button = PayTypeListView.createButton(context, ResourceLoader.getString("PayProResultView.btn"));
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The context is checked because only an Activity can be finished; with any other
				// context the click does nothing.
				if (getContext() instanceof Activity) {
					((Activity) getContext()).finish();
				}
			}
		});
		addView(button);
	}
}
