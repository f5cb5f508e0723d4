/*
 * Callback receiving a chosen area id plus province, city and area names.
 */
package cn.net.sylera.shikaotong.futures.units.user_address.widget;

public interface OnAddressSelectedListener {

    void onAddressSelected(String areaId, String province, String city, String area);

}
