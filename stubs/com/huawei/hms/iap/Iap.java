/* Stand-in for the HMS SDK (Huawei Mobile Services), which no registry serves: only the members this project calls. */
package com.huawei.hms.iap;

import android.app.Activity;

public class Iap {
    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }
}
