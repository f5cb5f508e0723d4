// Stand-in for the Baidu location SDK (com.baidu.location): a plain stand-in for a device service, with only the members this app calls.
package com.baidu.location;

/** Told of each location fix of a LocationClient. */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
