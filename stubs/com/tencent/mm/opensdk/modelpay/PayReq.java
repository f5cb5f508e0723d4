// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): a plain stand-in for billing, with only the members this app calls.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/** A request to pay an order that the server made with WeChat Pay. */
public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
