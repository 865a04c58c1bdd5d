/*
 * Thin wrappers over the IAP client. Each builds the request object for one call and hands the
 * returned task to listen, which routes its success or failure to a ResultCallback. Consuming a
 * purchase and starting a resolution report nothing back; their failures are only logged.
 */
package com.uelink.game;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.support.api.client.Status;

import java.util.List;

/**
 * Calls on the IAP client, each task's outcome handed to a ResultCallback.
 */
public class IapHelper {
    private static final String TAG = "IapHelper";

    /**
     * Asks the client whether the IAP environment is ready; the answer or the failure goes to
     * callback.
     */
    public static void isEnvReady(IapClient client, ResultCallback<IsEnvReadyResult> callback) {
        listen(client.isEnvReady(), callback);
    }

    public static void obtainProductInfo(IapClient client, List<String> productIds, int type, ResultCallback<ProductInfoResult> callback) {
        // Only one price type can be set per request, so a single call queries products of one
        // kind.
        ProductInfoReq req = new ProductInfoReq();
        req.setPriceType(type);
        req.setProductIds(productIds);
        listen(client.obtainProductInfo(req), callback);
    }

    public static void obtainOwnedPurchases(IapClient client, int type, String continuationToken, ResultCallback<OwnedPurchasesResult> callback) {
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(type);
        // The continuation token is passed through unchanged, which lets a caller ask for the next
        // page of owned purchases.
        req.setContinuationToken(continuationToken);
        listen(client.obtainOwnedPurchases(req), callback);
    }

    public static void createPurchaseIntent(IapClient client, String productId, String developerPayload, int type, ResultCallback<PurchaseIntentResult> callback) {
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(productId);
        req.setPriceType(type);
        req.setDeveloperPayload(developerPayload);
        listen(client.createPurchaseIntent(req), callback);
    }

    /**
     * Opens the screen that resolves status, for result. The outcome comes back to the activity's
     * onActivityResult with requestCode. If the intent cannot be sent, the error is only logged
     * and no result arrives for that code.
     */
    public static void startResolution(Activity activity, Status status, int requestCode) {
        try {
            status.startResolutionForResult(activity, requestCode);
        } catch (IntentSender.SendIntentException e) {
            Log.e(TAG, "startResolution: " + e.getMessage());
        }
    }

    public static void consumePurchase(IapClient client, String purchaseToken) {
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        req.setPurchaseToken(purchaseToken);
        // Fire and forget: success is not reported and a failure is only logged, so the caller
        // cannot tell whether the purchase was consumed.
        client.consumeOwnedPurchase(req).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, "consumeOwnedPurchase: " + e.getMessage());
            }
        });
    }

    /**
     * Attaches both listeners, so whichever way the task ends, exactly one of callback's methods
     * runs.
     */
    private static <T> void listen(Task<T> task, final ResultCallback<T> callback) {
        task.addOnSuccessListener(new OnSuccessListener<T>() {
            @Override
            public void onSuccess(T result) {
                callback.onSuccess(result);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }
        });
    }
}
