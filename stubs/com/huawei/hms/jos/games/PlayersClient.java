/* Stand-in for the HMS SDK (Huawei Mobile Services), which no registry serves: only the members this project calls. */
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.api.client.Status;

/** Fails with 7022 (adult or not real-name authenticated) unless a player's extra info is set. */
public class PlayersClient {
    public static PlayerExtraInfo playerExtraInfo;

    public Task<PlayerExtraInfo> getPlayerExtraInfo(String transactionId) {
        if (playerExtraInfo == null) {
            return Task.forException(new ApiException(new Status(7022, null)));
        }
        return Task.forResult(playerExtraInfo);
    }
}
