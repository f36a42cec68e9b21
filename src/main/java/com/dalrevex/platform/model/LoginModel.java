/*
 * The answer nests as code, msg, then data, which holds notice, gres and cres. gres carries the
 * game-side identity and signature fields, and cres carries the channel's side. There are getters
 * only, so a JSON parser fills everything, and any part the answer leaves out stays null.
 */
package com.dalrevex.platform.model;

/**
 * Answer of /user/login.
 */
public class LoginModel {
    private int code;
    /**
     * Among the model answers shown, only this one has a msg field next to code.
     */
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private NoticeModel notice;
        private GresBean gres;
        private CresBean cres;

        public NoticeModel getNotice() {
            return notice;
        }

        public GresBean getGres() {
            return gres;
        }

        public CresBean getCres() {
            return cres;
        }
    }

    /**
     * openId, gameId, sign, signVer and ts carry the same names as the matching fields of
     * UnionPurchaseParams and UnionAnalyticsParams.
     */
    public static class GresBean {
        private String openId;
        private String auth;
        private String cid;
        private String gameId;
        private String sign;
        private String signVer;
        private String tags;
        /**
         * pcode and tags are plain text. Nothing here parses or checks them.
         */
        private String pcode;
        private String ts;

        public String getOpenId() {
            return openId;
        }

        public String getAuth() {
            return auth;
        }

        public String getCid() {
            return cid;
        }

        public String getGameId() {
            return gameId;
        }

        public String getSign() {
            return sign;
        }

        public String getSignVer() {
            return signVer;
        }

        public String getTags() {
            return tags;
        }

        public String getPcode() {
            return pcode;
        }

        public String getTs() {
            return ts;
        }
    }

    /**
     * The channel's side of the login result, apart from the game-side gres.
     */
    public static class CresBean {
        private String channelOpenId;
        private String accessToken;
        /**
         * channelContent is raw text whose structure this class does not know.
         */
        private String channelContent;

        public String getChannelOpenId() {
            return channelOpenId;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public String getChannelContent() {
            return channelContent;
        }
    }
}
