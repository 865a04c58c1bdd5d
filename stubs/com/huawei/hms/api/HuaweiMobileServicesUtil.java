/* Stand-in for the HMS SDK (Huawei Mobile Services), which no registry serves: only the members this project calls. */
package com.huawei.hms.api;

import android.app.Application;

public class HuaweiMobileServicesUtil {
    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }
}
