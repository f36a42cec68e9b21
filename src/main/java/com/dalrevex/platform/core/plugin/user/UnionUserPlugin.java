/*
 * Declares each user action as abstract, so a concrete plugin has to implement all sixteen of
 * them. init is the only method with a body, and that body is empty.
 */
package com.dalrevex.platform.core.plugin.user;

import com.dalrevex.platform.core.plugin.analytics.UnionAnalyticsParams;

/**
 * Base of the user plugins that UnionUser drives.
 */
public abstract class UnionUserPlugin {

    /**
     * Empty by default, so a plugin that needs no setup can leave it alone.
     */
    public void init() {
    }

    /**
     * The function name arrives as free text, and each plugin decides which names it answers true
     * for.
     */
    public abstract boolean isAvailable(String functionName);

    public abstract void login();

    public abstract void loginCustom(String customData);

    public abstract void switchLogin();

    public abstract boolean showAccountCenter();

    public abstract void showDynamicFunction(UnionAnalyticsParams extraData);

    public abstract void logout();

    /**
     * report and showDynamicFunction both take the role data whose type codes UnionAnalyticsParams
     * lists.
     */
    public abstract void report(UnionAnalyticsParams extraData);

    public abstract void changeLanguage(String languageCode);

    public abstract void exit();

    public abstract void postGiftCode(String giftCode);

    public abstract void realNameRegister();

    public abstract void queryAntiAddiction();

    public abstract void queryProducts();

    public abstract void checkOrShowGMStore(String typeData);

    public abstract void getDynamicConfig(String configData);
}
