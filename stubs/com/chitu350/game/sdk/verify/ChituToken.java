package com.chitu350.game.sdk.verify;

/**
 * Stand-in for the Chitu channel SDK's login token (sign-in service); not the real SDK.
 * Serialised with Gson, so the field names are the JSON keys.
 */
public class ChituToken {

    private String userID;
    private String token;
    private String timestamp;
    private boolean suc;

    public ChituToken() {
    }

    public ChituToken(String userID, String token, String timestamp, boolean suc) {
        this.userID = userID;
        this.token = token;
        this.timestamp = timestamp;
        this.suc = suc;
    }

    public boolean isSuc() {
        return suc;
    }

    public String getToken() {
        return token;
    }

    public String getUserID() {
        return userID;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
