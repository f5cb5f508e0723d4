// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): a plain stand-in for billing, with only the members this app calls.
package com.tencent.mm.opensdk.modelbase;

/** A request sent to WeChat through IWXAPI.sendReq. */
public abstract class BaseReq {
}
