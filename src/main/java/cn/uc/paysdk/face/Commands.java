/*
 * The commands a game can send: Init, which must succeed first, and Pay.
 */
package cn.uc.paysdk.face;

/**
 * 游戏可调用的SDK命令
 */
public enum Commands {
    Init,
    Pay
}
