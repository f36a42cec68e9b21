/*
 * Union user plugin backed by the Chitu channel: login, account switch, logout, report and exit go
 * to the shared UnionChannelUtils instance, while the other hooks do nothing or report the feature
 * as unavailable.
 */
package com.dalrevex.channel;

import com.dalrevex.platform.core.plugin.analytics.UnionAnalyticsParams;
import com.dalrevex.platform.core.plugin.user.UnionUserPlugin;

public class UnionChannelUserPlugin extends UnionUserPlugin {
    @Override
    public void init() {
        super.init();
        // Runs after the base init and registers UnionChannelUtils as the union init callback, so
        // the Chitu SDK is started only once the union SDK reports success.
        UnionChannelUtils.getInstance().init();

    }

    @Override
    public void login() {
        UnionChannelUtils.getInstance().login();
    }

    @Override
    public void loginCustom(String customData) {
    }

    @Override
    public void switchLogin() {
        // Switching is done by a channel logout; the logout callback then reports onLogout to the
        // union SDK.
        UnionChannelUtils.getInstance().switchAccount();
    }

    @Override
    public boolean showAccountCenter() {
        return false;
    }

    @Override
    public void showDynamicFunction(UnionAnalyticsParams extraData) {

    }


    @Override
    public void logout() {
        UnionChannelUtils.getInstance().logout();
    }

    @Override
    public void report(UnionAnalyticsParams extraData) {
        UnionChannelUtils.getInstance().report(extraData);
    }

    @Override
    public void changeLanguage(String languageCode) {

    }

    @Override
    public void exit() {
        UnionChannelUtils.getInstance().exit();
    }

    @Override
    public void postGiftCode(String giftCode) {

    }

    @Override
    public void realNameRegister() {

    }

    @Override
    public void queryAntiAddiction() {

    }

    @Override
    public void queryProducts() {

    }

    @Override
    public void checkOrShowGMStore(String typeData) {

    }

    @Override
    public void getDynamicConfig(String configData) {


    }


    @Override
    public boolean isAvailable(String functionName) {
        // Every function name is reported as unavailable.
        return false;
    }
}
