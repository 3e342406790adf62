/*
 * Single-method callback carrying a result code and data. PayTypeListView uses it to receive
 * PayServer's answer.
 */
package cn.uc.paysdk.lib.sdk;

/**
 * 带结果码的回调
 */
public interface ActivityCallback<T> {
    void onCallback(int code, T data);
}
