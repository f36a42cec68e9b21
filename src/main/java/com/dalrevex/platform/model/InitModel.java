/*
 * The answer nests as code, then data, which holds notice, app with its game address, and gres
 * with the agreement addresses and further text fields. There are getters only, so a JSON parser
 * fills everything, and any part the answer leaves out stays null.
 */
package com.dalrevex.platform.model;

/**
 * Answer of /comm/init.
 */
public class InitModel {
    /**
     * The status code of the answer; it stays 0 when the answer leaves it out.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Uses the same NoticeModel type as the login and pay answers, so notice buttons carry the
         * same jumpTo values.
         */
        private NoticeModel notice;
        private AppBean app;
        private GresBean gres;

        public NoticeModel getNotice() {
            return notice;
        }

        public AppBean getApp() {
            return app;
        }

        public GresBean getGres() {
            return gres;
        }
    }

    public static class AppBean {
        private String gameUrl;

        public String getGameUrl() {
            return gameUrl;
        }
    }

    /**
     * A separate type from GameConfig.GresBean despite the same name. Beyond the same two
     * addresses, it adds eight more text fields.
     */
    public static class GresBean {
        private String privacyUrl;
        private String serviceUrl;
        private String isbn;
        private String softName;
        private String publishName;
        private String authNo;
        private String operName;
        private String softNo;
        private String icp;
        /**
         * extend is kept as raw text; this class does not parse it.
         */
        private String extend;

        public String getPrivacyUrl() {
            return privacyUrl;
        }

        public String getServiceUrl() {
            return serviceUrl;
        }

        public String getIsbn() {
            return isbn;
        }

        public String getSoftName() {
            return softName;
        }

        public String getPublishName() {
            return publishName;
        }

        public String getAuthNo() {
            return authNo;
        }

        public String getOperName() {
            return operName;
        }

        public String getSoftNo() {
            return softNo;
        }

        public String getIcp() {
            return icp;
        }

        public String getExtend() {
            return extend;
        }
    }
}
