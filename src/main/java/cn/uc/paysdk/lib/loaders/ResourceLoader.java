/*
 * Reads properties files from assets. getString loads the SDK's UI texts once and then serves keys
 * from that cache.
 */
package cn.uc.paysdk.lib.loaders;

import android.content.Context;

import cn.uc.paysdk.core.util.StreamUtil;
import cn.uc.paysdk.lib.logger.Logs;
import cn.uc.paysdk.lib.sdk.SdkState;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * SDK界面文字，读自assets下的UCPaySDK/strings.properties
 */
public class ResourceLoader {
    private static final String TAG = "ResourceLoader";
    private static Properties strings;

    /**
     * Synchronized so that two threads do not both load. It needs SdkState.appContext, which
     * InitCommander sets. A missing key returns null. If the load failed, the empty result stays
     * cached, so no key is found for the life of the process.
     */
    public static synchronized String getString(String key) {
        if (strings == null) {
            strings = loadProperties(SdkState.appContext, "UCPaySDK/strings.properties");
        }
        return strings.getProperty(key);
    }

    /**
     * 读取assets下的UTF-8配置文件，失败时返回空配置
     */
    public static Properties loadProperties(Context context, String assetPath) {
        Properties properties = new Properties();
        InputStream in = null;
        try {
            in = context.getAssets().open(assetPath);
            // A UTF-8 reader is used because Properties.load on a raw stream decodes ISO-8859-1
            // and would garble Chinese text.
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A missing or unreadable file is logged and yields an empty Properties; no exception
            // escapes.
            Logs.e(TAG, "读取" + assetPath + "失败: " + e.getMessage());
        } finally {
            StreamUtil.closeQuietly(in);
        }
        return properties;
    }
}
