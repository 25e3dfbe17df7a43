/*
 * Base for requests that carry a position. It stores five location strings, and getMyParams
 * returns a new HashMap with only the non-null ones, which subclasses then extend with their own
 * keys.
 */
package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

public class BaseLocationInEntity extends InputEntity {

    @Expose
    public String lat;
    @Expose
    public String lng;
    @Expose
    public String mcsys;
    @Expose
    public String mlat;
    @Expose
    public String mlng;

    public BaseLocationInEntity(String lat, String lng, String mcsys, String mlat, String mlng) {
        this.lat = lat;
        this.lng = lng;
        this.mcsys = mcsys;
        this.mlat = mlat;
        this.mlng = mlng;
    }

    @Override
    public Map<String, String> getMyParams() {
        // A new map on every call lets subclasses add entries freely; when all five fields are
        // null the map is empty.
        Map<String, String> map = new HashMap<>();
        if (lat != null) {
            map.put("lat", lat);
        }
        if (lng != null) {
            map.put("lng", lng);
        }
        if (mcsys != null) {
            map.put("mcsys", mcsys);
        }
        if (mlat != null) {
            map.put("mlat", mlat);
        }
        if (mlng != null) {
            map.put("mlng", mlng);
        }
        return map;
    }

}
