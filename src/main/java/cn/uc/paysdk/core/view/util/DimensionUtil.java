/*
 * Converts design units to pixels by the ratio of the screen's short side to 720. On a 1080×1920
 * screen the ratio is 1.5, so scale(40) gives 60. On a 480-wide screen it is about 0.667, so
 * scale(30) gives 20.
 */
package cn.uc.paysdk.core.view.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 设计尺寸到像素的换算：设计稿的短边为720个单位
 */
public class DimensionUtil {
    private static final float DESIGN_WIDTH = 720f;
    /** initMetrics之前一个单位即一个像素 */
    private static float ratio = 1f;

    public static void initMetrics(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The short side is used so the ratio stays the same in either orientation.
        ratio = Math.min(metrics.widthPixels, metrics.heightPixels) / DESIGN_WIDTH;
    }

    public static int scale(int units) {
        return Math.round(units * ratio);
    }
}
