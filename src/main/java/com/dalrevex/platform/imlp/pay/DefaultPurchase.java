/*
 * The flow runs through three nested asynchronous steps. The SDK first creates the order and calls
 * back with filled params. The pay dialog then runs its Runnable once payment succeeds. Finally
 * deliverNotify reports back, and its answer decides between onPaySuccess and onPayFai. If the
 * dialog never runs its Runnable, neither result call is made.
 */
package com.dalrevex.platform.imlp.pay;

import com.dalrevex.platform.core.UnionChannelSDK;
import com.dalrevex.platform.core.config.InfoBean;
import com.dalrevex.platform.core.plugin.purchase.UnionPurchaseOrderCallback;
import com.dalrevex.platform.core.plugin.purchase.UnionPurchaseParams;
import com.dalrevex.platform.core.plugin.purchase.UnionPurchasePlugin;
import com.dalrevex.platform.net.http.callback.JsonCallback;
import com.dalrevex.platform.view.ui.UnionLoginDialog;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 功能:默认通道支付插件. Creates the order, shows the pay dialog, and on its success asks the
 * backend to deliver the order.
 */
public class DefaultPurchase extends UnionPurchasePlugin {

    @Override
    public void purchase(UnionPurchaseParams data) {
        // Nothing more happens here until the SDK calls order with the created order.
        UnionChannelSDK.getInstance().onPayOrder(data, new UnionPurchaseOrderCallback() {
            @Override
            public void order(UnionPurchaseParams params) {
                // final so that the Runnable and JsonCallback created below can still use it after
                // this callback returns.
                final String orderCode = params.getcResOrderCode();
                // The channel price is in cents.
                String price = String.format(Locale.US, "%.2f", Integer.parseInt(params.getcResChannelProductPrice()) / 100.0);
                // The price was formatted just above: "600" cents gives 600 / 100.0 = 6.0, shown
                // as "6.00". Locale.US keeps the dot as the decimal separator on every device
                // locale.
                UnionLoginDialog.showPayDialog(UnionChannelSDK.getInstance().getActivity(), price, orderCode, params.getGameProductName(), new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Object> notify = new HashMap<String, Object>();
                        Map<String, Object> greq = new HashMap<String, Object>();
                        // The request body has the shape {"greq": {"orderCode": ...}}, and only
                        // the order code is sent.
                        greq.put("orderCode", orderCode);
                        notify.put("greq", greq);
                        UnionChannelSDK.getInstance().deliverNotify(notify, new JsonCallback<InfoBean>() {
                            @Override
                            public void onSuccess(InfoBean result) {
                                // Only code 200 counts as delivered; any other code reports
                                // failure.
                                if (result.getCode() == 200) {
                                    UnionChannelSDK.getInstance().onPaySuccess();
                                } else {
                                    UnionChannelSDK.getInstance().onPayFai();
                                }
                            }

                            @Override
                            public void onFailure(Exception e) {
                                // A request or parse failure also ends in onPayFai, so each
                                // deliverNotify outcome ends in exactly one of the two result
                                // calls.
                                UnionChannelSDK.getInstance().onPayFai();
                            }
                        });
                    }
                });
            }
        });
    }
}
