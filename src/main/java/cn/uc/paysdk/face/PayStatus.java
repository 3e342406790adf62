package cn.uc.paysdk.face;

/**
 * 支付界面的状态
 */
public class PayStatus {
    /** 返回键是否先显示退出提示 */
    public static boolean sShowExitTip;
}
