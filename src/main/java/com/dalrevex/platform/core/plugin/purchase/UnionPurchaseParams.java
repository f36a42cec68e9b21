/*
 * Holds two groups of fields. The game's own fields (role, server, order and product) have getters
 * only, so they can be filled only through reflection, such as a JSON parser. The cRes fields and
 * the channel-specific fields below them have setters, so code holding the order answer writes
 * them in. DefaultPurchase then reads getcResOrderCode, getcResChannelProductPrice and
 * getGameProductName to show its pay dialog.
 */
package com.dalrevex.platform.core.plugin.purchase;

/**
 * The game's purchase; the cRes fields are filled from the order answer. Prices are in cents.
 */
public class UnionPurchaseParams {
    /**
     * openId, gameId, signVer, ts and sign share their names with the fields of
     * UnionAnalyticsParams and LoginModel.GresBean.
     */
    private String openId;
    private String gameId;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String roleVipLevel;
    private String roleFight;
    private String serverId;
    private String serverName;
    private String signVer;
    private String ts;
    private String sign;
    /**
     * The game's order code, kept apart from cResOrderCode, which carries the code from the order
     * answer.
     */
    private String gameOrderCode;
    private String gameOrderCustomInfo;
    private String gameProductCode;
    private String gameProductName;
    /**
     * The game's price is text here. This class neither parses it nor compares it with the channel
     * price.
     */
    private String gameProductPrice;
    private String gameExtend;
    /**
     * The cRes fields start null and stay null until their setters run.
     */
    private String cResChannelOpenId;
    private String cResSign;
    private String cResTime;
    private String cResChannelProductCode;
    private String cResNotifyUrl;
    /**
     * Text here, while PayOrderModel holds it as an int. DefaultPurchase calls Integer.parseInt on
     * it, so it must be a whole number of cents: "600" becomes 6.00. A null or decimal text such
     * as "6.00" would throw NumberFormatException there.
     */
    private String cResChannelProductPrice;
    /**
     * DefaultPurchase passes this code to the pay dialog and then sends it back to the backend as
     * greq.orderCode.
     */
    private String cResOrderCode;
    private String cResCount;
    /**
     * Has both a getter and a setter, unlike the game fields, so it can be read back after the
     * order answer fills it.
     */
    private String extrasParams;
    /**
     * These four channel-specific values have setters only, so they are written in but cannot be
     * read back through this class.
     */
    private String cResKey;
    private String htcUrl;
    private String TTToken;
    private String lianxiangPayKey;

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

    public String getGameOrderCode() {
        return gameOrderCode;
    }

    public String getGameOrderCustomInfo() {
        return gameOrderCustomInfo;
    }

    public String getGameProductCode() {
        return gameProductCode;
    }

    public String getGameProductName() {
        return gameProductName;
    }

    /**
     * Returns the game's price text as given, with no conversion.
     */
    public String getGameProductPrice() {
        return gameProductPrice;
    }

    public String getGameExtend() {
        return gameExtend;
    }

    public void setcResChannelOpenId(String cResChannelOpenId) {
        this.cResChannelOpenId = cResChannelOpenId;
    }

    public void setcResSign(String cResSign) {
        this.cResSign = cResSign;
    }

    public void setcResTime(String cResTime) {
        this.cResTime = cResTime;
    }

    public void setcResChannelProductCode(String cResChannelProductCode) {
        this.cResChannelProductCode = cResChannelProductCode;
    }

    public void setcResNotifyUrl(String cResNotifyUrl) {
        this.cResNotifyUrl = cResNotifyUrl;
    }

    /**
     * Read by DefaultPurchase right after the order callback, so it must already be set by then.
     */
    public String getcResChannelProductPrice() {
        return cResChannelProductPrice;
    }

    public void setcResChannelProductPrice(String cResChannelProductPrice) {
        this.cResChannelProductPrice = cResChannelProductPrice;
    }

    /**
     * The order code that DefaultPurchase uses for both the pay dialog and the delivery request.
     */
    public String getcResOrderCode() {
        return cResOrderCode;
    }

    public void setcResOrderCode(String cResOrderCode) {
        this.cResOrderCode = cResOrderCode;
    }

    public void setcResCount(String cResCount) {
        this.cResCount = cResCount;
    }

    /**
     * A setter call replaces the stored text whole; nothing is merged.
     */
    public String getExtrasParams() {
        return extrasParams;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }

    public void setcResKey(String cResKey) {
        this.cResKey = cResKey;
    }

    public void setHtcUrl(String htcUrl) {
        this.htcUrl = htcUrl;
    }

    public void setTTToken(String TTToken) {
        this.TTToken = TTToken;
    }

    public void setLianxiangPayKey(String lianxiangPayKey) {
        this.lianxiangPayKey = lianxiangPayKey;
    }
}
