/*
 * Views implement this so the pay screen can pass its destroy, resume and pause on to them.
 */
package cn.uc.paysdk.core.ui;

/**
 * 随支付界面的生命周期变化的View
 */
public interface ViewLifecycle {
	void destroy();

	void resume();

	void pause();
}
