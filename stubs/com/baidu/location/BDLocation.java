// Stand-in for the Baidu location SDK (com.baidu.location): a plain stand-in for a device service, with only the members this app calls.
package com.baidu.location;

/**
 * One location fix. getLocType() tells whether it is a network fix (TypeNetWorkLocation) or a
 * failure (then the other getters give null or 0).
 */
public class BDLocation {
    public static final int TypeNetWorkLocation = 161;
    /** The fix failed: no location is set for this machine. */
    static final int TypeServerError = 167;

    private final int locType;
    private final String country;
    private final String province;
    private final String city;
    private final String district;
    private final String street;
    private final double longitude;
    private final double latitude;

    BDLocation(int locType, String country, String province, String city, String district,
               String street, double longitude, double latitude) {
        this.locType = locType;
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /** A failed fix. */
    static BDLocation failed() {
        return new BDLocation(TypeServerError, null, null, null, null, null, 0, 0);
    }

    public int getLocType() {
        return locType;
    }

    /** The address: country, province, city, district and street run together; null on a failed fix. */
    public String getAddrStr() {
        if (locType != TypeNetWorkLocation) {
            return null;
        }
        StringBuilder address = new StringBuilder();
        for (String part : new String[]{country, province, city, district, street}) {
            if (part != null) {
                address.append(part);
            }
        }
        return address.toString();
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
