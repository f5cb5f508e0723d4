/*
 * Holds one product row of an order; every value stays the string received.
 */
package cn.net.sylera.shikaotong.futures.units.user_order_details.model;

/**
 * description：商品
 */

public class ProductsBean {

    public String img;
    public String name;
    public String express;
    public String amount;
    public String count;
}
