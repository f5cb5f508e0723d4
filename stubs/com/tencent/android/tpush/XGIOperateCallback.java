// Stand-in for XG push (com.tencent.android.tpush): a plain stand-in for a push service, with only the members this app calls.
package com.tencent.android.tpush;

/** Told how a push registration went. */
public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
