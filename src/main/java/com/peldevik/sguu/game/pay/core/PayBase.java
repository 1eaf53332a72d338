package com.peldevik.sguu.game.pay.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.telephony.SmsManager;
import android.text.TextUtils;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import com.chinaMobile.MobileAgent;
import com.peldevik.sguu.game.pay.status.NetToggler;
import com.peldevik.sguu.game.pay.status.StatsHelper;
import com.peldevik.sguu.game.pay.sub.PayListenerWrap;
import com.peldevik.sguu.game.pay.util.DialogHelper;
import com.peldevik.sguu.game.pay.util.PayUtil;
import com.peldevik.sguu.game.pay.util.PhoneUtil;
import com.peldevik.sguu.game.pay.util.Product;
import com.nordadex.dm2.R;
import com.unicom.dcLoader.Utils;

import java.util.HashMap;
import java.util.Map;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

/**
 * 支付流程的逻辑控制。
 */
public class PayBase {

	public static NetToggler toggle = null;
	public static Activity activity = null;
	public static PayListenerWrap lisnWrap = null;

	public static String OID = null;
	public static boolean showRePayDialog = false;

	protected static void init(final Activity act, String mmAppId, String mmAppKey) {
		Config config = Config.loadConfig(act);
		int simType = PhoneUtil.getSimOperator(act);
		if (simType == 1) { // 中国移动
			switch (config.simCmccType) {
			case 1:
				Purchase purchase = Purchase.getInstance();
				purchase.setAppInfo(mmAppId, mmAppKey);
				purchase.init(act, new OnPurchaseListener() {
					@Override
					public void onInitFinish(int code) {
			            // The install event is sent only after init code 100, and only once per
			            // install. The flag is persisted under a preferences file and key of the
			            // same name.
			            if(code == Purchase.INIT_OK) {
			            	String is_send_install = "is_send_install";
			            	SharedPreferences settings = act.getSharedPreferences(is_send_install, Context.MODE_PRIVATE);
			            	boolean isSendInstall = settings.getBoolean(is_send_install, false);
			            	if(!isSendInstall) {
								MobileAgent.onEvent(act, "installs_" + PayUtil.getMMChannelId(act));
								settings.edit().putBoolean(is_send_install, true).commit();
			            	}
			            }
					}
					@Override
					public void onBillingFinish(int arg0, HashMap arg1) {}
					@Override
					public void onBeforeApply() {}
					@Override
					public void onAfterApply() {}
					@Override
					public void onAfterDownload() {}
					@Override
					public void onBeforeDownload() {}
					@Override
					public void onQueryFinish(int arg0, HashMap arg1) {}

					@Override
					public void onUnsubscribeFinish(int arg0) {
					}
				});
				break;
			default:
				break;
			}
		} else if (simType == 3) { // 中国电信
			EgamePay.init(act);
		}
	}

	protected static void pay(Activity act, Product product,
			PayListener payListener) {
		// A null product is reported to the caller's own listener, and the static fields keep
		// their previous values.
		if (product == null) {
			payListener.payFailed("数据异常!支付失败");
			return;
		}
		int simOperator = PhoneUtil.getSimOperator(act);
		PayListenerWrap lisnWrap = new PayListenerWrap(act, product,
				simOperator, payListener);
		// These statics must be set before dispatch, because payAsMM, payAsJd, payAsUnicom,
		// payAsSendMsg and the dialog read them instead of taking parameters. A newer pay call
		// replaces them.
		PayBase.activity = act;
		PayBase.lisnWrap = lisnWrap;
		Config cfg = Config.loadConfig(act);
		if (simOperator == 1) { // 中国移动支付
			switch (cfg.simCmccType) {
			case 1:
				payAsMM();
				break;
			case 2:
				payAsSendMsg();
				break;
			case 3:
				payAsJd();
				break;
			default:
				lisnWrap.payFailed("暂不支持移动用户支付.");
				break;
			}
		} else if (simOperator == 2) { // 中国联通支付
			if (cfg.simUnicomType == 1) {
				payAsUnicom();
			} else {
				lisnWrap.payFailed("暂不支持联通用户支付.");
			}
		} else if (simOperator == 3) { // 中国电信支付
			if (cfg.simTelecomType == 1) {
				payAsTel(act, product.getPayCodeTel(), product.getName(),
						lisnWrap);
			} else if (cfg.simTelecomType == 2) {
				payAsSendMsg();
			} else {
				lisnWrap.payFailed("暂不支持电信用户支付.");
			}
		} else {
			// Operators other than 1, 2 and 3 go straight to payAsAlipay, which always reports
			// failure.
			payAsAlipay(act, lisnWrap);
		}
	}

	/**
	 * 移动MM支付接口
	 */
	protected static void payAsMM() {
		String payCode = lisnWrap.getProduct().getPayCodeCmcc();
		if (TextUtils.isEmpty(payCode)) {
			payAsAlipay(activity, lisnWrap);
			return;
		}
		// The channel is captured once so the count, success and fail events all carry the same
		// suffix.
		final String channelId = Config.loadConfig(activity).channel;
		MobileAgent.onEvent(activity, "pay_count_" + channelId);
		Purchase purchase = Purchase.getInstance();
		purchase.order(
				activity,
				payCode,
				1,
				"",
				true,
				new OnPurchaseListener() {

					@Override
					public void onAfterApply() {
					}

					@Override
					public void onAfterDownload() {
					}

					@Override
					public void onBeforeApply() {
					}

					@Override
					public void onBeforeDownload() {
					}

					@Override
					public void onBillingFinish(int code,
							HashMap arg1) {
						// Codes 102, 104 and 1001 count as success. Code 401 counts as cancel.
						// Every other code fails with the text from Purchase.getReason.
						if (code == Purchase.ORDER_OK
								|| code == Purchase.ORDER_ALREADY
								|| code == Purchase.ORDER_OK_TIMEOUT) {
							lisnWrap.paySuccess();
							MobileAgent.onEvent(activity, "pay_success_" + channelId);
						} else {
							MobileAgent.onEvent(activity, "pay_fail_" + channelId);
							if (code == Purchase.ORDER_CANCEL) { // 用户取消
								lisnWrap.payCancel();
							} else {
								lisnWrap.payFailed(Purchase
										.getReason(code));
							}
						}
					}

					@Override
					public void onInitFinish(int code) {
					}

					@Override
					public void onQueryFinish(int code,
							HashMap arg1) {
					}

					@Override
					public void onUnsubscribeFinish(int arg0) {
					}
				});
	}

	/**
	 * JD支付接口, 无计费码时转入默认处理
	 */
	protected static void payAsJd() {
		String payCode = lisnWrap.getProduct().getPayCodeJD();
		if (TextUtils.isEmpty(payCode)) {
			payAsAlipay(activity, lisnWrap);
			return;
		}
	}

	/** 联通计费代码 */
	protected static void payAsUnicom() {
		String payCode = lisnWrap.getProduct().getPayCodeUnicom();
		if (TextUtils.isEmpty(payCode)) {
			payAsAlipay(activity, lisnWrap);
			return;
		}
		Utils.getInstances().pay(activity, payCode,
				new Utils.UnipayPayResultListener() {

					@Override
					public void PayResult(String paycode, int state, int arg2,
							String errmsg) {
						// States other than 1, 2 and 3 produce no callback.
						if (state == 1) {
							lisnWrap.paySuccess();
						} else if (state == 2) {
							lisnWrap.payFailed(errmsg);
						} else if (state == 3) {
							lisnWrap.payCancel();
						}
					}
				});
	}

	/**
	 * This takes its activity and listener as parameters rather than reading the static fields.
	 */
	protected static void payAsTel(Activity act, String payCode,
			String goodsName, final PayListenerWrap listener) {
		if (TextUtils.isEmpty(payCode)) {
			payAsAlipay(act, listener);
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("toolsAlias", payCode); // 计费点编号
		params.put("toolsDesc", goodsName); // 计费点名称
		EgamePay.pay(act, params, new EgamePayListener() {
			@Override
			public void payCancel(Map<String, String> arg0) {
				listener.payCancel();
			}

			@Override
			public void payFailed(Map<String, String> arg0, int status) {
				listener.payFailed("支付失败，状态码：" + status);
			}

			@Override
			public void paySuccess(Map<String, String> arg0) {
				listener.paySuccess();
			}
		});
	}

	/** 用于未开通支付点或非常规支付 (支付宝) */
	protected static void payAsAlipay(Activity act,
			PayListenerWrap lisnWrap) {
		// This always reports failure with a fixed message and never starts a payment.
		lisnWrap.payFailed("暂未开通此计费点...");
	}

	protected static void payAsSendMsg() {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected void onPreExecute() {
				DialogHelper.showProgressDialog(activity, "正在请求支付...");
			}

			@Override
			protected String doInBackground(Void... params) {
				String response = null;
				// The toggler is created once and then reused by every later SMS payment.
				if (null == toggle) {
					toggle = new NetToggler(activity);
				}
				if (toggle.openNetwork()) {
					String payTypes = StatsHelper.getHttpPayTypes(activity);
					if (!TextUtils.isEmpty(payTypes)
							&& !"false".equals(payTypes)) {
						// The confirm dialog is shown only when the server answers exactly "0".
						// Any other value skips it.
						showRePayDialog = "0".equals(StatsHelper
								.getHttpShowPayDialog(activity));
						System.out.println("oid:" + OID + ",paytypes:"
								+ payTypes + ",reDialog:" + showRePayDialog);
						String[] operatorTypes = payTypes.split(";");
						// Only the second ';'-separated field of payTypes becomes the response, so
						// "a;1_2" yields "1_2". The string needs at least two fields here.
						response = operatorTypes[1];
					}
				}
				return response;
			}

			@Override
			protected void onPostExecute(String responseResult) {
				DialogHelper.dissmissDialog();
				System.out.println("paytypes:" + responseResult);

				// A missing response or one without "_" fails. One without "1" goes to the confirm
				// dialog or straight to sendMsg. One with "1" but no "6" goes to payAsAlipay. One
				// holding both "1" and "6" ends with no listener callback.
				if (TextUtils.isEmpty(responseResult)
						|| !responseResult.contains("_")) {
					lisnWrap.payFailed("支付错误");
					return;
				} else if (!responseResult.contains("1")) {
					if (showRePayDialog) {
						showAlertDiaglog();
					} else {
						sendMsg();
					}
				} else if (!responseResult.contains("6")) {
					payAsAlipay(activity, lisnWrap);
				}
			}
		}.execute();
	}

	public static void showAlertDiaglog() {
		Product product = lisnWrap.getProduct();
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				activity);
		// The dialog is not cancelable, so only its two buttons close it. Confirm sends the
		// message, and cancel reports payCancel.
		alertDialogBuilder.setTitle("温馨提示").setIcon(R.drawable.icon)
				.setMessage(getConfirm(product)).setCancelable(false)
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						PayBase.sendMsg();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog,
							final int which) {
						dialog.dismiss();
						lisnWrap.payCancel();
					}
				}).show();
	}

	/** 支付计费提示信息 */
	private static String getConfirm(Product product) {
		StringBuilder sb = new StringBuilder();
		sb.append("尊敬的用户,");
		sb.append("点击确认即同意购买").append(product.getName());
		sb.append("\n服务提供商:示例网络服务公司");
		sb.append("\n客服电话:4000000000\n");
		sb.append("资费说明:");
		// The price appears twice, as the total fee and as the per-message price, because exactly
		// one message is sent.
		sb.append("信息费").append(product.getMoney()).append("元,");
		sb.append("需发送1条短信");
		sb.append(",").append(product.getMoney()).append("元/条(不含通信费),");
		sb.append("点击'确认'进行购买.");
		return sb.toString();
	}

	/**
	 * Sends the one message that the confirm text announces: the product's codeId, to the number
	 * in the pay settings. The sent result decides: RESULT_OK is a success, anything else a failure.
	 */
	public static void sendMsg() {
		final Activity act = activity;
		final PayListenerWrap listener = lisnWrap;
		String action = act.getPackageName() + ".SMS_SENT";
		act.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				act.unregisterReceiver(this);
				if (getResultCode() == Activity.RESULT_OK) {
					listener.paySuccess();
				} else {
					listener.payFailed("短信发送失败");
				}
			}
		}, new IntentFilter(action));
		PendingIntent sent = PendingIntent.getBroadcast(act, 0,
				new Intent(action).setPackage(act.getPackageName()), PendingIntent.FLAG_ONE_SHOT);
		SmsManager.getDefault().sendTextMessage(Config.loadConfig(act).smsNumber, null,
				listener.getProduct().getCodeId(), sent, null);
	}

	/**
	 * Forwarded only under the same condition that routes payments to payAsUnicom.
	 */
	public static void onPause(Context context) {
		if (Config.loadConfig(context).simUnicomType == 1
				&& PhoneUtil.getSimOperator(context) == 2) {
			Utils.getInstances().onPause(context);
		}
	}

	public static void onResume(Context context) {
		if (Config.loadConfig(context).simUnicomType == 1
				&& PhoneUtil.getSimOperator(context) == 2) {
			Utils.getInstances().onResume(context);
		}
	}

	public static void exit(final Context context, final IExitCallback callback) {
		final int simType = PhoneUtil.getSimOperator(context);
		// Only operator 3 waits on CheckTool and passes true. If the user cancels there, callback
		// is never called. Every other operator exits at once with false.
		switch (PhoneUtil.getSimOperator(context)) {
		case 2:
			callback.exit(simType, false); // 立即退出
			break;
		case 3: // 电信退出
			CheckTool.exit(context, new ExitCallBack() {
				@Override
				public void exit() {
					callback.exit(simType, true);
				}
				@Override
				public void cancel() {
				}
			});
			break;
		default:
			callback.exit(simType, false); // 立即退出
			break;
		}
	}
}
