/*
 * Generic event listener. The type parameters do not appear in the signature, so callers cast obj
 * and the result themselves.
 */
package cn.uc.paysdk.face.listener;

/**
 * 事件回调：event为事件类型，obj为事件数据（实现方约定为B），返回处理结果（约定为A）
 */
public interface CallbackListener<A, B> {
    Object callback(int event, Object obj);
}
