/*
 * Plain data holder for one wallet transaction record; every field is a public String.
 */
package cn.net.sylera.shikaotong.futures.units.user_wallet.model;

/**
 * 我的钱包--交易明细data
 */

public class UserWalletDetailRecordBean {
    public String amount;
    public String created;
    public String description;
    public String id;
    public String paymenttype;
    public String reason;
    public String reference_no;
    public String userid;
}
