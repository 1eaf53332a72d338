package com.peldevik.sguu.game.pay.core;

/**
 * 计费事件接口，以回调方式返回计费结果。
 */
public interface PayListener {

	/**
	 * 计费成功
	 */
	void paySuccess();

	/**
	 * 计费失败
	 * @param reason 失败原因
	 */
	void payFailed(String reason);

	/**
	 * 计费取消
	 */
	void payCancel();
}
