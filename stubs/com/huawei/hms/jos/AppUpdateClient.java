/* Stand-in for the HMS SDK (Huawei Mobile Services), which no registry serves: only the members this project calls. */
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

/** Answers that there is no update, unless an update is offered in {@link #offeredUpdate}. */
public class AppUpdateClient {
    public static final int HAS_UPGRADE_INFO = 7;
    public static final int NO_UPGRADE_INFO = 3;
    public static ApkUpgradeInfo offeredUpdate;

    public void checkAppUpdate(Context context, CheckUpdateCallBack callback) {
        Intent intent = new Intent();
        if (offeredUpdate != null) {
            intent.putExtra("status", HAS_UPGRADE_INFO);
            intent.putExtra("updatesdk_update_info", offeredUpdate);
        } else {
            intent.putExtra("status", NO_UPGRADE_INFO);
        }
        callback.onUpdateInfo(intent);
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean isForceUpdate) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setPositiveButton("更新", null)
                .setCancelable(!isForceUpdate);
        if (!isForceUpdate) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }
}
