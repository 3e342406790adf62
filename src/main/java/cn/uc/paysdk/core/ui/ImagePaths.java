/*
 * Loads the UI image prefix and the button colours from assets into static fields. This must run
 * before PayTypeListView.createButton or ImageLoader.load reads them.
 */
package cn.uc.paysdk.core.ui;

import android.content.Context;
import android.graphics.Color;

import cn.uc.paysdk.lib.loaders.ResourceLoader;

import java.util.Properties;

/**
 * 界面图片的位置和按钮颜色，读自assets下的UCPaySDK/ui.properties
 */
public class ImagePaths {
	public static String imagePrefix;
	public static int buttonNormal;
	public static int buttonPressed;

	public static void loadProperties(Context context) {
		Properties properties = ResourceLoader.loadProperties(context, "UCPaySDK/ui.properties");
		imagePrefix = properties.getProperty("imagePrefix");
		// Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
		// IllegalArgumentException on anything else.
		buttonNormal = Color.parseColor(properties.getProperty("buttonNormal"));
		buttonPressed = Color.parseColor(properties.getProperty("buttonPressed"));
	}
}
