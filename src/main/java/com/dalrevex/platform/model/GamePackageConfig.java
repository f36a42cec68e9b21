/*
 * Getters only: the four fields arrive through reflection, such as a JSON parser.
 */
package com.dalrevex.platform.model;

import java.util.List;

/**
 * The game's package config, read from assets/union_config.json.
 */
public class GamePackageConfig {
    /**
     * unionEnv "dev" selects URLConstant.URL_DEV, per that constant's comment.
     */
    private String unionEnv;
    private String unionGameId;
    private String unionPacketCode;
    /**
     * A list of permission strings. It stays null when the config leaves it out, rather than
     * empty.
     */
    private List<String> unionGameRequestPermissionList;

    public String getUnionEnv() {
        return unionEnv;
    }

    public String getUnionGameId() {
        return unionGameId;
    }

    public String getUnionPacketCode() {
        return unionPacketCode;
    }

    public List<String> getUnionGameRequestPermissionList() {
        return unionGameRequestPermissionList;
    }
}
