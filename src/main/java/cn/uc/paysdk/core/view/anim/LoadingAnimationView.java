/*
 * An ImageView loaded from an asset that spins in place. The rotation is built once and reused, so
 * start and stop can be called repeatedly.
 */
package cn.uc.paysdk.core.view.anim;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.uc.paysdk.core.util.AndroidUtil;

/**
 * 转动的加载图
 */
public class LoadingAnimationView extends ImageView {
	/**
	 * The pivot is at half the view's own width and height, so the image turns about its centre.
	 */
	private final RotateAnimation rotation = new RotateAnimation(0, 360,
			Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

	public LoadingAnimationView(Context context, String assetPath, int width, int height) {
		super(context);
		setLayoutParams(new FrameLayout.LayoutParams(width, height));
		setImageDrawable(AndroidUtil.loadAssetDrawable(context, assetPath));
		// One full turn every 1000 ms, repeated without end at constant speed until stop clears
		// it.
		rotation.setDuration(1000);
		rotation.setRepeatCount(Animation.INFINITE);
		rotation.setInterpolator(new LinearInterpolator());
	}

	public void start() {
		startAnimation(rotation);
	}

	public void stop() {
		clearAnimation();
	}
}
