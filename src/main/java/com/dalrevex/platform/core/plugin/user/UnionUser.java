/*
 * Lazily created singleton facade that holds one user plugin and forwards each account, reporting
 * and store call to it. The plugin comes from the factory under key 1, with DefaultUser as
 * fallback, and is resolved either by earlyInit or lazily inside init. Only init calls the
 * plugin's own init. Until a plugin is set, every forwarding method returns without effect and
 * isAvailable returns false.
 */
package com.dalrevex.platform.core.plugin.user;

import com.dalrevex.platform.core.plugin.UnionPluginFactory;
import com.dalrevex.platform.core.plugin.analytics.UnionAnalyticsParams;
import com.dalrevex.platform.imlp.user.DefaultUser;

public class UnionUser {
	
	public static UnionUser instance;
	public static UnionUser getInstance() {
		if(instance==null) instance = new UnionUser();
		return instance;	
	}
	
    private UnionUserPlugin userPlugin;
    
    /**
     * Only picks the plugin and does not initialise it, so a later init reuses this choice instead
     * of asking the factory again.
     */
    public void earlyInit() {
    	userPlugin = (UnionUserPlugin) UnionPluginFactory.getInstance().factoryCreated(1);
    	if(userPlugin == null) userPlugin = new DefaultUser();
    }
   
    /**
     * Works with or without a prior earlyInit, and the plugin's init runs again on every call of
     * this method.
     */
    public void init() {
    	if(userPlugin == null) {
    		userPlugin = (UnionUserPlugin) UnionPluginFactory.getInstance().factoryCreated(1);
    		if(userPlugin == null) userPlugin = new DefaultUser();
    	}
        userPlugin.init();
    }
    
    public boolean isAvailable(String methodName) {
    	if(userPlugin == null) return false;
    	return userPlugin.isAvailable(methodName);
    }


    public void login() {
        if(userPlugin == null) return;
        userPlugin.login();
    }

    public void changeLanguage(String data) {
        if(userPlugin == null) return;
        userPlugin.changeLanguage(data);
    }

    /**
     * Same name as login() but forwards to loginCustom, so passing a string takes a different
     * plugin path.
     */
    public void login(String customData) {
        if(userPlugin == null) return;
        userPlugin.loginCustom(customData);
    }

    public void switchLogin() {
        if(userPlugin == null) return;
        userPlugin.switchLogin();
    }

    
    public void showAccountCenter() {
        if(userPlugin == null) return;
        userPlugin.showAccountCenter();
    }


    public void showDynamicFunction(UnionAnalyticsParams extraData) {
        if(userPlugin == null) return;
        userPlugin.showDynamicFunction(extraData);
    }


    /**
     * Forwards to realNameRegister, so the public name differs from the plugin method it reaches.
     */
    public void showAuthentication() {
        if(userPlugin == null) return;
        userPlugin.realNameRegister();
    }
    
    public void logout() {
        if(userPlugin == null) return;
        userPlugin.logout();
    }

    
    public void checkOrShowGMStore(String data) {
        if(userPlugin == null) return;
        userPlugin.checkOrShowGMStore(data);
    }

    public void exit() {
        if(userPlugin == null) return;
        userPlugin.exit();
    }


    public void postGiftCode(String code) {
        if(userPlugin == null) return;
        userPlugin.postGiftCode(code);
    }

    public void report(UnionAnalyticsParams extraData) {
        if(userPlugin == null) return;
        userPlugin.report(extraData);
    }

    public void getDynamicConfig(String jsonData) {
        if(userPlugin == null) return;
        userPlugin.getDynamicConfig(jsonData);
    }


}
