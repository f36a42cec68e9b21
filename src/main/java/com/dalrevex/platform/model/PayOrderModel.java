/*
 * The answer nests as code, then data, which holds notice, app with the order code, and cres with
 * the channel's payment fields. There are getters only, so a JSON parser fills everything. Unlike
 * UnionPurchaseParams, which keeps all its values as text, time is a long here and
 * channelProductPrice is an int.
 */
package com.dalrevex.platform.model;

/**
 * Answer of /order/dopay. channelProductPrice is in cents.
 */
public class PayOrderModel {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private NoticeModel notice;
        private AppBean app;
        private CresBean cres;

        public NoticeModel getNotice() {
            return notice;
        }

        public AppBean getApp() {
            return app;
        }

        public CresBean getCres() {
            return cres;
        }
    }

    public static class AppBean {
        /**
         * The order code sits under app, apart from the cres channel fields.
         */
        private String orderCode;

        public String getOrderCode() {
            return orderCode;
        }
    }

    public static class CresBean {
        private String channelOpenId;
        private String sign;
        /**
         * A long, unlike the cResTime text field of UnionPurchaseParams.
         */
        private long time;
        private String channelProductCode;
        private String notifyUrl;
        /**
         * Whole cents as an int: 600 means 6.00. The int range caps the price at 2147483647 cents.
         */
        private int channelProductPrice;
        /**
         * count stays text here, as does cResCount in UnionPurchaseParams.
         */
        private String count;
        private String extrasParams;
        private String key;
        /**
         * url, token, cpprivate and channelExchange are extra channel-specific text fields, and
         * this class assigns them no format.
         */
        private String url;
        private String token;
        private String cpprivate;
        private String channelExchange;

        public String getChannelOpenId() {
            return channelOpenId;
        }

        public String getSign() {
            return sign;
        }

        public long getTime() {
            return time;
        }

        public String getChannelProductCode() {
            return channelProductCode;
        }

        public String getNotifyUrl() {
            return notifyUrl;
        }

        public int getChannelProductPrice() {
            return channelProductPrice;
        }

        public String getCount() {
            return count;
        }

        public String getExtrasParams() {
            return extrasParams;
        }

        public String getKey() {
            return key;
        }

        public String getUrl() {
            return url;
        }

        public String getToken() {
            return token;
        }

        public String getCpprivate() {
            return cpprivate;
        }

        public String getChannelExchange() {
            return channelExchange;
        }
    }
}
