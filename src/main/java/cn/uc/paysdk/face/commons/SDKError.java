/*
 * Immutable error for the game, holding a message and a code, such as 4094 when init fails or 1
 * when a payment fails.
 */
package cn.uc.paysdk.face.commons;

/**
 * SDK返回给游戏的错误
 */
public class SDKError {
    private final String message;
    private final int code;

    public SDKError(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
