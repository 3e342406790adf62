/*
 * Wraps the game's order Bundle. getPayTypes returns "" when pay_types is missing or null, and
 * getOrder returns the same Bundle, not a copy.
 */
package cn.uc.paysdk.core.webview;

import android.os.Bundle;

/**
 * 一次支付的数据：游戏传入的订单，其中"pay_types"为逗号分隔的支付方式
 */
public class PayConfig {
	private final Bundle order;

	public PayConfig(Bundle order) {
		this.order = order;
	}

	public String getPayTypes() {
		return order.getString("pay_types", "");
	}

	public Bundle getOrder() {
		return order;
	}
}
