package com.uelink.game;

import android.app.Activity;
import android.util.Log;

import com.huawei.hms.common.ApiException;

/**
 * Turns an IAP failure into its return code.
 */
public class ErrorHandler {
    private static final String TAG = "ErrorHandler";
    /** The code of a failure that is no IAP ApiException. */
    public static final int ORDER_STATE_FAILED = -1;

    public static int handleError(Activity activity, Exception e) {
        if (e instanceof ApiException) {
            int returnCode = ((ApiException) e).getStatusCode();
            Log.e(TAG, "returnCode: " + returnCode);
            return returnCode;
        }
        Log.e(TAG, "external error: " + e.getMessage());
        return ORDER_STATE_FAILED;
    }
}
