/*
 * Holds four public string fields for one transaction area, with no validation or defaults.
 */
package cn.net.sylera.shikaotong.futures.units.user_transaction.model;

/**
 * Description：交易区域model
 */

public class UserTransactionAreaBean {
    public String label;
    public String color;
    public String amount;
    public String subtitle;
}
