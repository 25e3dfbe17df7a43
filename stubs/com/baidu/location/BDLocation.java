// Plain stand-in for the Baidu location SDK's com.baidu.location.BDLocation (vendor SDK, not on
// Maven Central): one location fix with its address, as LocationClient reports it.
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final Address address;

    BDLocation(double latitude, double longitude, Address address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Address getAddress() {
        return address;
    }

    public String getAddrStr() {
        return address.address;
    }

    public String getCountry() {
        return address.country;
    }

    public String getCountryCode() {
        return address.countryCode;
    }

    public String getProvince() {
        return address.province;
    }

    public String getCity() {
        return address.city;
    }

    public String getCityCode() {
        return address.cityCode;
    }

    public String getDistrict() {
        return address.district;
    }

}
