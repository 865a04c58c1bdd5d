package com.ue.huawei.pay;

import com.uelink.game.PayRequest;

/**
 * The game's side of a pay: told of the request once its result is known.
 */
public interface PayCallback {
    void onPayResult(PayRequest request, payResult result);
}
