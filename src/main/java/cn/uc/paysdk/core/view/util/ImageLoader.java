/*
 * Loads a drawable from assets at ImagePaths.imagePrefix plus the given name, optionally scaled
 * further.
 */
package cn.uc.paysdk.core.view.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cn.uc.paysdk.core.ui.ImagePaths;
import cn.uc.paysdk.core.util.AndroidUtil;

/**
 * 读取SDK图片目录下的图片
 */
public class ImageLoader {
    /**
     * @param scalePercent 在屏幕密度之上再放大的百分比，0为默认比例
     */
    public static Drawable load(Context context, String name, int scalePercent) {
        String path = ImagePaths.imagePrefix + name;
        // 0 uses the default loader. Any other value becomes a factor, for example 150 gives 1.5.
        return scalePercent == 0 ? AndroidUtil.loadAssetDrawableDefault(context, path)
                : AndroidUtil.loadAssetScaledDrawable(context, path, scalePercent / 100f);
    }
}
