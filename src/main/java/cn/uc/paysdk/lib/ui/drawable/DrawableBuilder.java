/*
 * Builds button and card backgrounds in code instead of from resources.
 */
package cn.uc.paysdk.lib.ui.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 代码生成的背景图
 */
public class DrawableBuilder {
    /** 纯色圆角矩形 */
    public static Drawable roundRect(int colour, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(colour);
        // radius is in pixels; callers pass values from DimensionUtil.scale.
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** 按下时显示pressed，其他状态显示normal */
    public static Drawable selector(Drawable normal, Drawable pressed) {
        StateListDrawable selector = new StateListDrawable();
        // Order matters: a StateListDrawable uses the first state set that matches, and the empty
        // set matches every state, so pressed must be added first.
        selector.addState(new int[] {android.R.attr.state_pressed}, pressed);
        selector.addState(new int[0], normal);
        return selector;
    }
}
