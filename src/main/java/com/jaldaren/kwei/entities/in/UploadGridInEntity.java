/*
 * Sends a grid name with a longitude and latitude. It extends InputEntity directly and keeps its
 * own lng and lat fields instead of using the location base entity.
 */
package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

public class UploadGridInEntity extends InputEntity
{
    @Expose
    public String lng;
    @Expose
    public String lat;
    @Expose
    public String gridname;

    /**
     * Longitude comes before latitude here, the reverse of the location base constructors, so
     * passing them in the other order would swap the coordinates sent.
     */
    public UploadGridInEntity(String lng, String lat, String gridname)
    {
        this.lng = lng;
        this.lat = lat;
        this.gridname = gridname;
    }

    @Override
    public Map<String, String> getMyParams()
    {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("gridname", gridname);
        return params;
    }
}
