/*
 * Plain holder of a label string and a field named k.
 */
package cn.net.sylera.shikaotong.futures.units.user_wallet.model;

/**
 * 我的钱包--交易明细--数据结构（带标题类型）
 */

public class UserWalletSwitchBean {
    public String label;
    public String k;
}
