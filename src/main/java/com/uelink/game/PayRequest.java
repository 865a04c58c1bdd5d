package com.uelink.game;

import android.app.Activity;

import com.ue.huawei.pay.PayCallback;
import com.ue.huawei.pay.payResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A pay request of the game, kept as JSON so that it can be saved and read back whole.
 */
public class PayRequest {
    public String requestId;
    public String productId;
    public PayCallback callback;
    /** The order as the game gets it back: the request's JSON, with "result" once the pay has one. */
    public JSONObject result;

    public PayRequest(Activity activity, String json) {
        try {
            result = new JSONObject(json);
        } catch (JSONException e) {
            result = new JSONObject();
        }
        requestId = result.optString("requestId", null);
        productId = result.optString("productId", null);
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
        put("requestId", requestId);
    }

    public void bindCallback(PayCallback callback) {
        this.callback = callback;
    }

    /**
     * Records the result and tells the bound callback; false when no callback is bound.
     */
    public boolean handleResult(payResult payResult) {
        put("result", payResult.name());
        if (callback == null) {
            return false;
        }
        callback.onPayResult(this, payResult);
        return true;
    }

    private void put(String key, String value) {
        try {
            result.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return result.toString();
    }
}
