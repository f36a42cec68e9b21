/*
 * Read-only holder: it has getters but no setters or constructor arguments, so its fields can only
 * be filled through reflection, such as a JSON parser. Until then every field is null and type is
 * 0.
 */
package com.dalrevex.platform.core.plugin.analytics;

/**
 * Role data the game reports. type: 1 choose server, 2 create role, 3 enter game, 4 level up, 5 exit.
 */
public class UnionAnalyticsParams {
    /**
     * Stays 0 when the data leaves it out, and 0 matches none of the five type codes listed above.
     */
    private int type;
    private String openId;
    private String gameId;
    private String roleId;
    private String roleName;
    /**
     * Level, VIP level and fight are kept as text, so this class enforces no numeric range on
     * them.
     */
    private String roleLevel;
    private String roleVipLevel;
    private String roleFight;
    private String serverId;
    private String serverName;
    /**
     * signVer, ts and sign travel with the role data as plain strings. Nothing in this class
     * computes or checks them.
     */
    private String signVer;
    private String ts;
    private String sign;

    public int getType() {
        return type;
    }

    public String getOpenId() {
        return openId;
    }

    public String getGameId() {
        return gameId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleVipLevel() {
        return roleVipLevel;
    }

    public String getRoleFight() {
        return roleFight;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getSignVer() {
        return signVer;
    }

    public String getTs() {
        return ts;
    }

    public String getSign() {
        return sign;
    }
}
