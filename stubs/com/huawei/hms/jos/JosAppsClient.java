/* Stand-in for the HMS SDK (Huawei Mobile Services), which no registry serves: only the members this project calls. */
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;

/** Init always succeeds here; the anti-addiction callback is kept for when play time runs out. */
public class JosAppsClient {
    public static AntiAddictionCallback antiAddictionCallback;

    public Task<Void> init(AppParams params) {
        antiAddictionCallback = params.antiAddictionCallback;
        return Task.forResult(null);
    }
}
