package cn.play.dserv;

/**
 * Stand-in for the China Telecom exit SDK's callback (the carrier's SDK is not served).
 */
public interface ExitCallBack {

	void exit();

	void cancel();
}
