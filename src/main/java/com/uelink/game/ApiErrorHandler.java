package com.uelink.game;

import android.app.Activity;
import android.widget.Toast;

import com.huawei.hms.common.ApiException;

/**
 * Tells the player that the Huawei services failed to start.
 */
public class ApiErrorHandler {

    public static void handle(Activity activity, Exception e) {
        int statusCode = ((ApiException) e).getStatusCode();
        Toast.makeText(activity, "华为服务初始化失败，错误码：" + statusCode, Toast.LENGTH_LONG).show();
    }
}
