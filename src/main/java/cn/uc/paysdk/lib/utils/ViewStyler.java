package cn.uc.paysdk.lib.utils;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Sets a view's background through View.setBackground, which needs API 16 or later.
 */
public class ViewStyler {
    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
