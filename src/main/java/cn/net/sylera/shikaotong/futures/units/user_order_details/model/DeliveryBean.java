/*
 * Holds one delivery record parsed from an order's express data.
 */
package cn.net.sylera.shikaotong.futures.units.user_order_details.model;

/**
 * description：配送
 */

public class DeliveryBean {

    public String logistics;
    public String logistics_order;
}
