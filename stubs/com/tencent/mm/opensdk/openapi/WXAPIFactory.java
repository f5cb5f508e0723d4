// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): a plain stand-in for billing, with only the members this app calls.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Makes the link to WeChat. WeChat is not installed on this machine: the app id is registered,
 * but no request can be sent, so a payment is never made (the order stays unpaid).
 */
public class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new NotInstalledWXAPI();
    }

    private static class NotInstalledWXAPI implements IWXAPI {
        private String appId;

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }
    }
}
