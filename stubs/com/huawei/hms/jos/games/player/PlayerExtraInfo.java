/* Stand-in for the HMS SDK (Huawei Mobile Services), which no registry serves: only the members this project calls. */
package com.huawei.hms.jos.games.player;

public class PlayerExtraInfo {
    private final boolean isAdult;
    private final boolean isRealName;
    private final String openId;
    private final int playerDuration;

    public PlayerExtraInfo(boolean isAdult, boolean isRealName, String openId, int playerDuration) {
        this.isAdult = isAdult;
        this.isRealName = isRealName;
        this.openId = openId;
        this.playerDuration = playerDuration;
    }

    public boolean getIsAdult() {
        return isAdult;
    }

    public boolean getIsRealName() {
        return isRealName;
    }

    public String getOpenId() {
        return openId;
    }

    public int getPlayerDuration() {
        return playerDuration;
    }
}
