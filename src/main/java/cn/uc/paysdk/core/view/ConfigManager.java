/*
 * Static holder for the current payment's PayConfig. PayStarter sets it before opening the pay
 * screen, and PayTypeListView reads the order from it.
 */
package cn.uc.paysdk.core.view;

import cn.uc.paysdk.core.webview.PayConfig;

/**
 * 当前的支付数据，支付前为null
 */
public class ConfigManager {
    private static PayConfig config;

    public static PayConfig getConfig() {
        return config;
    }

    public static void setConfig(PayConfig payConfig) {
        config = payConfig;
    }
}
