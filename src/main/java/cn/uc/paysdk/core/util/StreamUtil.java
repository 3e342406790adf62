/*
 * Closes a stream, ignoring null and any IOException, so it can sit in a finally block without
 * replacing an earlier error.
 */
package cn.uc.paysdk.core.util;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtil {
    /** 关闭流，忽略null和关闭时的异常 */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // 关闭失败无需处理
            }
        }
    }
}
