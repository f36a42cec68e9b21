/*
 * Getters only, so the fields arrive through reflection, such as a JSON parser. The addresses sit
 * two levels down, under data and then gres, and any level left out of the answer stays null.
 */
package com.dalrevex.platform.model;

/**
 * Answer of /comm/policy: the privacy and service agreement addresses.
 */
public class GameConfig {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Nested type holding only gres. Its name matches InitModel.DataBean, but the two are separate
     * types.
     */
    public static class DataBean {
        private GresBean gres;

        public GresBean getGres() {
            return gres;
        }
    }

    /**
     * A separate type from InitModel.GresBean, holding only the two addresses that one also has.
     */
    public static class GresBean {
        private String privacyUrl;
        private String serviceUrl;

        public String getPrivacyUrl() {
            return privacyUrl;
        }

        public String getServiceUrl() {
            return serviceUrl;
        }
    }
}
