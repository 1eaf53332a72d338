package cn.play.dserv;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the China Telecom exit SDK (the carrier's SDK is not served): it asks the player in
 * a dialog; confirming calls exit(), cancelling calls cancel().
 */
public class CheckTool {

	public static void exit(Context context, final ExitCallBack callBack) {
		new AlertDialog.Builder(context).setMessage("确定退出游戏?").setCancelable(false)
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callBack.exit();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callBack.cancel();
					}
				}).show();
	}
}
