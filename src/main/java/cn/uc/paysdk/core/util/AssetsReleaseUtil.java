/*
 * Copies one file out of the app's assets to a filesystem path, using the shared
 * SdkState.appContext, which must be set before the call.
 */
package cn.uc.paysdk.core.util;

import android.util.Log;

import cn.uc.paysdk.lib.sdk.SdkState;

import java.io.FileOutputStream;
import java.io.InputStream;

public class AssetsReleaseUtil {
    private static final String TAG = "AssetsReleaseUtil";

    /**
     * 从Assets中释放资源
     *
     * @param resourceName 资源名称
     * @param desPath      释放位置
     * @return 是否拷贝成功
     */
    public static boolean copyAsset(String resourceName, String desPath) {
        int count;
        byte[] buffer = new byte[1024];
        // Copies in 1 KB chunks and closes both streams automatically; any failure, including an
        // unset context, is logged and returns false, and any bytes already written stay at
        // desPath.
        try (InputStream res = SdkState.appContext.getAssets().open(resourceName);
             FileOutputStream fos = new FileOutputStream(desPath)) {
            while ((count = res.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
            Log.d(TAG, "拷贝文件 " + resourceName + "到" + desPath + " 成功! ");
            return true;
        } catch (Exception e) {
            Log.e(TAG, "拷贝文件 " + resourceName + "到" + desPath + " 失败: " + e.getMessage());
            return false;
        }
    }
}
