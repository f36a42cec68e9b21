/*
 * Data holder for a login result: ids, signature, time fields and publishing texts from the
 * backend, plus the channel's own login in CresBean. Fields are filled through setters, and only a
 * few have getters for the game to read.
 */
package com.dalrevex.platform.verify;

/**
 * The union login token: what the backend issued plus the channel's own login (CresBean).
 */
public class UnionToken {
    /**
     * Both sdkUserID and openId can be read back by the game, unlike most fields below.
     */
    private String sdkUserID;
    private String openId;
    private String auth;
    private String cid;
    private String gameId;
    /**
     * The signature can be read through getSign; signVer is stored separately and has only a
     * setter.
     */
    private String sign;
    private String signVer;
    private String tags;
    private String pcode;
    private String ts;
    private String timeStamp;
    private String data;
    /**
     * The fields from privacyUrl to icp hold text delivered with the token; none of them has a
     * getter in this class.
     */
    private String privacyUrl;
    private String serviceUrl;
    private String isbn;
    private String softName;
    private String publishName;
    private String authNo;
    private String operName;
    private String softNo;
    private String icp;
    private String extend;
    /**
     * Null until setCresBean is called, so check getCresBean before reading any channel fields.
     */
    private CresBean cresBean;

    /**
     * Getters return the stored strings as they are, or null when unset; no field is checked,
     * trimmed or copied.
     */
    public String getSdkUserID() {
        return sdkUserID;
    }

    public void setSdkUserID(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSignVer(String signVer) {
        this.signVer = signVer;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }

    public void setPublishName(String publishName) {
        this.publishName = publishName;
    }

    public void setAuthNo(String authNo) {
        this.authNo = authNo;
    }

    public void setOperName(String operName) {
        this.operName = operName;
    }

    public void setSoftNo(String softNo) {
        this.softNo = softNo;
    }

    public void setIcp(String icp) {
        this.icp = icp;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public CresBean getCresBean() {
        return cresBean;
    }

    public void setCresBean(CresBean cresBean) {
        this.cresBean = cresBean;
    }

    /**
     * The channel's side of the login: its open id, token and game.
     */
    public static class CresBean {
        /**
         * channelOpenId and channelToken have both a getter and a setter; channelGameId and
         * gameName have only getters, and channelContent has only a setter.
         */
        private String channelOpenId;
        private String channelToken;
        private String channelGameId;
        private String gameName;
        private String channelContent;

        public String getChannelOpenId() {
            return channelOpenId;
        }

        public void setChannelOpenId(String channelOpenId) {
            this.channelOpenId = channelOpenId;
        }

        public String getChannelToken() {
            return channelToken;
        }

        public void setChannelToken(String channelToken) {
            this.channelToken = channelToken;
        }

        public String getChannelGameId() {
            return channelGameId;
        }

        public String getGameName() {
            return gameName;
        }

        /**
         * The channel's content string can be stored but not read back through this class.
         */
        public void setChannelContent(String channelContent) {
            this.channelContent = channelContent;
        }
    }
}
