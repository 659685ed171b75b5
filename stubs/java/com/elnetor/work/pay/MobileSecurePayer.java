// Stand-in for the card-payment SDK's MobileSecurePayer: answers unpaid (the user cancelled); only a test may switch it to paid
package com.elnetor.work.pay;

import android.app.Activity;
import android.os.Handler;

public class MobileSecurePayer {
	// 仅供测试置为 true；生产代码不设置
	public static boolean paidForTests = false;
	// 交给支付的最后一笔订单（测试读）
	public static String lastOrder;

	public boolean pay(String content, Handler handler, int what, Activity activity, boolean isTest) {
		lastOrder = content;
		String result = paidForTests
				? "{\"ret_code\":\"0000\",\"ret_msg\":\"交易成功\",\"result_pay\":\"SUCCESS\"}"
				: "{\"ret_code\":\"1006\",\"ret_msg\":\"用户中途取消支付\"}";
		handler.sendMessage(handler.obtainMessage(what, result));
		return true;
	}
}
