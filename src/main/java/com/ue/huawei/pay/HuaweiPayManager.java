/*
 * Runs Huawei in-app purchases of consumable products from start to delivery. init records the
 * signature-verification key and, after a delay, creates the IAP client, checks the environment
 * and loads product info. pay tags each request with a generated id, stores the request in the
 * "pay_request_ids" shared preferences and in payMap, and sends that id as the purchase's
 * developer payload. The purchase result comes back through onActivityResult. Delivery verifies
 * the signature, matches the payload to a stored request, runs its callback, consumes the purchase
 * and deletes the stored entry. The checkPay variants rescan stored requests, for example after a
 * restart, so pending purchases can be delivered or reported.
 */
package com.ue.huawei.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;
import com.uelink.game.ActivityHolder;
import com.uelink.game.ErrorHandler;
import com.uelink.game.IapHelper;
import com.uelink.game.PayRequest;
import com.uelink.game.ResultCallback;
import com.uelink.game.SignatureUtil;

import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

/**
 * 华为内购支付管理（单例）。
 */
public class HuaweiPayManager {
	/**
	 * Eagerly created single instance; all state below is shared by every caller of getInstance.
	 */
	private static final HuaweiPayManager instance = new HuaweiPayManager();
	/**
	 * Controls whether log() writes anything; init overwrites it with HuaweiSdk.debuggable.
	 */
	private static boolean logOn = false;
	private static String payPrivateKey = "xxx very long pay private key xxx";
	private static String publicKey = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAIL/7zgG9KCjm5IeGFzq8oVaxCqFJ9+m/3rGMXU2p9K+bHLPR1m3c9TMZRGjkZbTZ0G/VLPO6BxiP+w+VM+Z3fECAwEAAQ==";
	private static String appId = "YOUR_APP_ID";
	private static String merchantId = "YOUR_MERCHANT_ID";
	private static String payMerchantId = "YOUR_MERCHANT_ID";
	/**
	 * Wraps the activity used for the shared-preferences helpers; while it is null, save, remove
	 * and load do nothing or return null.
	 */
	private ActivityHolder context;
	private IapClient iapClient;
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	boolean initDone = false;
	/**
	 * Set to true only when the isEnvReady check succeeds; a failure leaves it false.
	 */
	boolean envReady = false;

	private List<ProductInfo> productInfoList = new ArrayList<>();
	private boolean productInfoLoaded = false;
	/**
	 * Maps a request id, which is also the purchase's developer payload, to the callback run when
	 * that purchase is delivered; pay and checkPay fill it.
	 */
	private HashMap<String, PayCallback> payMap = new HashMap<>();

	private HuaweiPayManager() {
	}

	public static HuaweiPayManager getInstance() {
		return instance;
	}

	public void init(final Activity activity, String hmsPublicKey, final List<String> inAppPids, boolean debug, long delayMillis) {

		context = new ActivityHolder(activity);
		logOn = HuaweiSdk.debuggable;
		SignatureUtil.setPublicKey(hmsPublicKey);
		// Client creation is deferred by delayMillis, so iapClient stays null until this runnable
		// runs on the main looper.
		mainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				initClient(activity, inAppPids);

			}
		}, delayMillis);
	}

	/**
	 * The environment check and the product query start one after the other without waiting, so
	 * the product query does not depend on envReady.
	 */
	private void initClient(final Activity activity, List<String> inAppPids) {
		iapClient = Iap.getIapClient(activity);
		IapHelper.isEnvReady(iapClient, new ResultCallback<IsEnvReadyResult>() {
			@Override
			public void onSuccess(IsEnvReadyResult result) {
				envReady = true;
			}

			@Override
			public void onFailure(Exception e) {
				log("isEnvReady fail, " + e.getMessage());
				ErrorHandler.handleError(activity, e);
			}
		});
		queryProductInfo(activity, inAppPids);
	}

	private void queryProductInfo(final Activity activity, List<String> inAppPids) {
		// A null or empty id list skips the query, leaving productInfoLoaded false.
		if (inAppPids != null && inAppPids.size() > 0) {
			IapHelper.obtainProductInfo(iapClient, inAppPids, 0, new ResultCallback<ProductInfoResult>() {
				@Override
				public void onSuccess(ProductInfoResult result) {
					log("obtainProductInfo, success");
					if (result == null) {
						return;
					}
					// A null list keeps whatever list was loaded before; a non-null one replaces
					// it wholesale.
					if (result.getProductInfoList() != null) {
						productInfoList = result.getProductInfoList();
						productInfoLoaded = true;
					}
				}

				@Override
				public void onFailure(Exception e) {
					log("obtainProductInfo: " + e.getMessage());
					ErrorHandler.handleError(activity, e);
				}
			});
		}
	}

	/**
	 * 查询消耗型商品
	 */
	private void queryOwnedPurchases(final Activity activity, String continuationToken) {
		// Walks every page of owned purchases: each page's entries are delivered in order, then
		// the method calls itself with the returned continuation token until that token is empty.
		IapHelper.obtainOwnedPurchases(iapClient, 0, continuationToken, new ResultCallback<OwnedPurchasesResult>() {
			@Override
			public void onSuccess(OwnedPurchasesResult result) {
				if (result == null) {
					log("obtainOwnedPurchases result is null");
					return;
				}
				log("obtainOwnedPurchases, success");
				if (result.getInAppPurchaseDataList() != null) {
					List<String> inAppPurchaseDataList = result.getInAppPurchaseDataList();
					List<String> inAppSignature = result.getInAppSignature();
					for (int i = 0; i < inAppPurchaseDataList.size(); i++) {
						String inappPurchaseData = inAppPurchaseDataList.get(i);
						// The signature list is read by the same index, so entry i signs purchase
						// data i.
						String inappPurchaseDataSignature = inAppSignature.get(i);
						deliverPurchase(activity, inappPurchaseData, inappPurchaseDataSignature);
					}
				}
				if (!TextUtils.isEmpty(result.getContinuationToken())) {
					queryOwnedPurchases(activity, result.getContinuationToken());
				}
			}

			@Override
			public void onFailure(Exception e) {
				log("obtainOwnedPurchases, type=0, " + e.getMessage());
				ErrorHandler.handleError(activity, e);
			}
		});
	}

	/**
	 * Verifies, delivers and consumes one purchase. It does nothing unless the signature checks
	 * out, the purchase state is 0, and the payload matches a request held in both payMap and
	 * shared preferences.
	 */
	private void deliverPurchase(final Activity activity, String inappPurchaseData, String inappPurchaseDataSignature) {
		boolean isValid = SignatureUtil.verify(inappPurchaseData, inappPurchaseDataSignature, SignatureUtil.getPublicKey());
		if (!isValid) {
			log("delivery:verify signature fail");
			Toast.makeText(activity, "verify signature fail", Toast.LENGTH_SHORT).show();
			return;
		}

		try {
			InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inappPurchaseData);
			int purchaseState = inAppPurchaseDataBean.getPurchaseState();
			if (purchaseState != 0) {
				return;
			}
			String purchaseToken = inAppPurchaseDataBean.getPurchaseToken();
			String pid = inAppPurchaseDataBean.getProductId();
			String destJson = inAppPurchaseDataBean.getDeveloperPayload();

			// Purchases whose payload is not in payMap are logged as failures and not consumed, so
			// they still show up in later owned-purchase queries.
			if (payMap.containsKey(destJson)) {
				PayCallback callback = payMap.get(destJson);
				PayRequest request = loadPayRequest(activity, destJson);
				if (request == null || callback == null) {
					log(pid + " delivery fail");
					return;
				}
				request.bindCallback(callback);
				// The purchase is consumed only when the request reports it handled. Otherwise
				// control reaches the failure log below and the stored request stays for a later
				// check.
				boolean handled = request.handleResult(payResult.SUCCESS);
				if (handled) {
					log("delivery success");
					// 调用消耗型商品发货接口
					IapHelper.consumePurchase(iapClient, purchaseToken);
					log(pid + " delivery success");
					// The stored entry is removed after consumption, so later checkPay scans no
					// longer treat this request as pending.
					removePayRequest(destJson);
					return;
				}
			}
			log(pid + " delivery fail");
		} catch (JSONException e) {
			log("delivery:" + e.getMessage());
		}
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// 190002 is the request code that pay passes to startResolution, so only purchase-screen
		// results are handled here.
		if (requestCode == 190002) {
			if (data == null) {
				log("data is null");
				return;
			}
			PurchaseResultInfo purchaseResultInfo = iapClient.parsePurchaseResultInfoFromIntent(data);
			// Code 60000 (cancelled) and -1 are only logged, 60051 rescans owned purchases, 0
			// delivers the returned purchase, and any other code is ignored.
			switch (purchaseResultInfo.getReturnCode()) {
			case 60000:
				// 用户取消支付
				log("Order has been canceled!");
				break;
			case -1:
				log("Order has been failed!");
				break;
			case 60051:
				// 已经拥有该产品，如果未发货，请检查发货情况
				queryOwnedPurchases(activity, null);
				break;

			case 0:
				deliverPurchase(activity, purchaseResultInfo.getInAppPurchaseData(), purchaseResultInfo.getInAppDataSignature());
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Builds an id from a millisecond timestamp plus a random suffix. For example, nextInt gives
	 * -1234567, the remainder is -34567, and it is flipped to 34567. %03d pads small values, so 42
	 * becomes "042", while five-digit values stay as they are.
	 */
	private String generateRequestId() {
		DateFormat df = new SimpleDateFormat("yyyyMMddhhmmssSSS", Locale.CHINA);
		// Java's remainder keeps the sign of nextInt, so the value lies strictly between -100000
		// and 100000 before the sign flip.
		int numRnd = new SecureRandom().nextInt() % 100000;
		if (numRnd < 0) {
			numRnd = -numRnd;
		}
		String timeStr = df.format(new Date());
		return String.format(Locale.CHINA, "%s%03d", timeStr, numRnd);
	}

	/**
	 * 发起支付：保存支付请求后创建购买 Intent。
	 */
	public void pay(final Activity activity, PayRequest request) {
		if (context == null)
			context = new ActivityHolder(activity);
		log("pay: begin");
		log("isLogin:" + HuaweiSdk.loggedIn);

		// The same id becomes the preferences key, the payMap key and the developer payload, which
		// is how a finished purchase is matched back to this request.
		String request_id = generateRequestId();

		request.setRequestId(request_id);
		// The request is stored before the purchase intent is created, so a purchase that
		// completes after the process dies can still be found by checkPay.
		savePayRequest(request);
		payMap.put(request.requestId, request.callback);

		IapHelper.createPurchaseIntent(iapClient, request.productId, request.requestId, 0, new ResultCallback<PurchaseIntentResult>() {
			@Override
			public void onSuccess(PurchaseIntentResult result) {
				if (result == null) {
					log("result is null");
					return;
				}
				Status status = result.getStatus();
				if (status == null) {
					log("status is null");
					return;
				}
				// Launches the purchase screen; its outcome arrives in onActivityResult under the
				// same request code.
				IapHelper.startResolution(activity, status, 190002);
			}

			@Override
			public void onFailure(Exception e) {
				// 内购失败，处理失败信息
				int returnCode = ErrorHandler.handleError(activity, e);
				// ErrorHandler returns the store's code. 60051 means the product is already owned,
				// so owned purchases are rescanned to deliver any that were never delivered.
				if (returnCode != 0) {
					log("createPurchaseIntent, returnCode: " + returnCode);
					if (returnCode == 60051) {
						// 已经拥有该产品，如果未发货，请检查发货情况
						queryOwnedPurchases(activity, null);
					}
				}
			}
		});
	}

	/**
	 * 检查是否有支付消息
	 */
	public void checkPay(Activity activity, PayCallback payCallback) {
		// Every stored, non-empty request not yet in payMap gets this callback. Ids already in
		// payMap keep their callback. Owned purchases are queried only if at least one id was
		// added.
		if (context == null)
			context = new ActivityHolder(activity);

		Activity activity2 = context.getActivity();
		boolean needCheck = false;
		for (Map.Entry<String, ?> entry : activity2.getSharedPreferences("pay_request_ids", Activity.MODE_PRIVATE).getAll().entrySet()) {
			if (entry == null)
				continue;
			Object object = entry.getValue();
			if (!(object instanceof String))
				continue;
			String requestJson = (String) object;
			if (TextUtils.isEmpty(requestJson))
				continue;
			String requestId = entry.getKey();
			if (!payMap.containsKey(requestId)) {
				payMap.put(requestId, payCallback);
				needCheck = true;
			}
		}

		if (!needCheck) {
			log("checkPay: no pay to check");
		} else {
			queryOwnedPurchases(activity, null);
		}
	}

	/**
	 * 检查是否有支付消息
	 */
	public void checkPay(Activity activity, Handler handler) {
		if (context == null)
			context = new ActivityHolder(activity);

		Activity activity2 = context.getActivity();
		boolean needCheck = false;
		for (Map.Entry<String, ?> entry : activity2.getSharedPreferences("pay_request_ids", Activity.MODE_PRIVATE).getAll().entrySet()) {
			if (entry == null)
				continue;
			Object object = entry.getValue();
			if (!(object instanceof String))
				continue;
			String requestJson = (String) object;
			if (TextUtils.isEmpty(requestJson))
				continue;

			isNeedCheckPay(activity, entry.getKey(), handler);
			needCheck = true;
			break;
		}

		if (!needCheck) {
			log("checkPay: no pay to check");
		}
	}

	/**
	 * 检查是否有支付消息
	 */
	public void checkPayDelayed(final Activity activity, int ms, final Handler handler) {
		// Each call creates its own main-looper handler, so repeated calls schedule independent
		// checks.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				checkPay(activity, handler);
			}
		}, ms);
	}

	/**
	 * Pages through owned purchases until checkPurchase reports one; once found, no further page
	 * is requested. Nothing is consumed or removed here.
	 */
	private void isNeedCheckPay(final Activity activity, String cToken, final Handler handler) {
		IapHelper.obtainOwnedPurchases(iapClient, 0, cToken, new ResultCallback<OwnedPurchasesResult>() {
			@Override
			public void onSuccess(OwnedPurchasesResult result) {
				if (result == null) {
					log("isNeedCheckPay result is null");
					return;
				}
				log("obtainOwnedPurchases, success");
				boolean find = false;
				if (result.getInAppPurchaseDataList() != null) {
					List<String> inAppPurchaseDataList = result.getInAppPurchaseDataList();
					List<String> inAppSignature = result.getInAppSignature();
					for (int i = 0; i < inAppPurchaseDataList.size(); i++) {
						String inappPurchaseData = inAppPurchaseDataList.get(i);
						String inappPurchaseDataSignature = inAppSignature.get(i);
						find = checkPurchase(activity, inappPurchaseData, inappPurchaseDataSignature, handler);
						if (find)
							break;
					}
				}
				if (!find && !TextUtils.isEmpty(result.getContinuationToken())) {
					isNeedCheckPay(activity, result.getContinuationToken(), handler);
				}
			}

			@Override
			public void onFailure(Exception e) {
				log("obtainOwnedPurchases, type=0, " + e.getMessage());
				ErrorHandler.handleError(activity, e);
			}
		});
	}

	/**
	 * Posts a message to the handler with what 1 and obj set to the stored request's result, then
	 * returns true. It returns false on a bad signature, a non-zero purchase state, a missing
	 * stored request, a null handler, or a JSON parse error.
	 */
	private boolean checkPurchase(final Activity activity, String inappPurchaseData, String inappPurchaseDataSignature, final Handler handler) {
		boolean isValid = SignatureUtil.verify(inappPurchaseData, inappPurchaseDataSignature, SignatureUtil.getPublicKey());
		if (!isValid) {
			return false;
		}

		try {
			InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inappPurchaseData);
			int purchaseState = inAppPurchaseDataBean.getPurchaseState();
			if (purchaseState != 0) {
				return false;
			}
			String destJson = inAppPurchaseDataBean.getDeveloperPayload();

			PayRequest load = loadPayRequest(activity, destJson);
			if (load == null || handler == null) {
				return false;
			} else {
				Message message = new Message();
				message.obj = load.result;
				message.what = 1;
				handler.sendMessage(message);
				return true;
			}
		} catch (JSONException e) {
			log("delivery:" + e.getMessage());
		}
		return false;
	}

	/**
	 * Stores the request's string form under its id; apply writes the change asynchronously.
	 */
	private void savePayRequest(PayRequest request) {
		if (context != null)
			context.getActivity().getSharedPreferences("pay_request_ids", Activity.MODE_PRIVATE).edit().putString(request.requestId, request.toString()).apply();
	}

	private void removePayRequest(String requestId) {
		if (context != null)
			context.getActivity().getSharedPreferences("pay_request_ids", Activity.MODE_PRIVATE).edit().remove(requestId).apply();
	}

	/**
	 * A missing key returns the empty default, which is treated as absent, so the method returns
	 * null in that case or when context is null.
	 */
	private PayRequest loadPayRequest(Activity activity, String requestId) {
		PayRequest payRequest = null;
		if (context != null) {
			String string = context.getActivity().getSharedPreferences("pay_request_ids", Activity.MODE_PRIVATE).getString(requestId, "");
			if (!TextUtils.isEmpty(string)) {
				payRequest = new PayRequest(activity, string);
			}
		}
		return payRequest;
	}

	/**
	 * Writes at verbose level under the "huaweiLog" tag, only when logOn is true.
	 */
	private void log(String str) {
		if (logOn)
			Log.v("huaweiLog", str);
	}
}
