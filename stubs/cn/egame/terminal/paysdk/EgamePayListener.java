package cn.egame.terminal.paysdk;

import java.util.Map;

/**
 * Stand-in for the China Telecom Egame pay SDK's listener (billing services are not rebuilt).
 */
public interface EgamePayListener {

	void paySuccess(Map<String, String> params);

	void payFailed(Map<String, String> params, int status);

	void payCancel(Map<String, String> params);
}
