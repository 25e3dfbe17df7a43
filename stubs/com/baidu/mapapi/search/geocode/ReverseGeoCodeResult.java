// Plain stand-in for the Baidu map SDK's com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
// (vendor SDK, not on Maven Central): the address of a point, with the places near it.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    public static class AddressComponent {
        public String countryName;
        public String countryCode;
        public String province;
        public String city;
        public String district;
        public String street;
        public String streetNumber;
    }

    LatLng location;
    String address;
    int cityCode;
    AddressComponent addressDetail;
    List<PoiInfo> poiList;

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public int getCityCode() {
        return cityCode;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
