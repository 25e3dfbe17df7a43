/*
 * Turns the stored grid points of a street into map data for the Baidu map SDK: either a list of
 * LatLng points or a ready PolygonOptions fence outline. A single lazily created instance owns the
 * grid DAO, and every lookup goes through findFencePoints.
 */
package com.jaldaren.kwei.police.report;

import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.database.PoliceStreetGridDao;
import com.jaldaren.kwei.ui.entity.CommunityInfo;

import java.util.ArrayList;

public class PolygonHelper extends BasePresenter{
    private PoliceStreetGridDao repository;
    private static volatile PolygonHelper instance;

    /**
     * Double-checked locking. The volatile field lets the unlocked first check see a fully built
     * instance, and the lock makes sure only one instance is created.
     */
    public static PolygonHelper getInstance(){
        if(null == instance){
            synchronized (PolygonHelper.class){
                if(instance == null){
                    instance = new PolygonHelper();
                }
            }
        }
        return instance;
    }

    private PolygonHelper(){
        this.repository = new PoliceStreetGridDao();
    }

    public ArrayList<CommunityInfo> findFencePoints(String streetId){
        return repository.queryGridByCommunity(streetId);
    }

    /**
     * Always returns a list, which is empty when the street has no points, and keeps the stored
     * order.
     */
    public ArrayList<LatLng> getLatLngs(String streetId){
        ArrayList<CommunityInfo> points = findFencePoints(streetId);
        ArrayList<LatLng> latLngs = new ArrayList<LatLng>();
        if(!ListUtil.isEmpty(points)){
            for(CommunityInfo pointEntity: points){
                latLngs.add(pointEntity.getLatLng());
            }
        }
        return latLngs;
    }
    /**
     * Returns null when the street has no points, so callers must check before adding the overlay.
     * The stroke width and both colour values are fixed, so every fence is drawn the same way.
     */
    public PolygonOptions buildPolygonOptions(String streetId){
        ArrayList<CommunityInfo> points = PolygonHelper.getInstance().findFencePoints(streetId);
        PolygonOptions ooPolygon = null;
        if(!ListUtil.isEmpty(points)){
            ArrayList<LatLng> latLngs = new ArrayList();
            for(CommunityInfo pointEntity: points){
                latLngs.add(pointEntity.getLatLng());
            }
            ooPolygon = new PolygonOptions()
                    .points(latLngs)
                    .stroke(new Stroke(3, 0xFF61AAFF))
                    .fillColor(0x4D61AAFF);
        }
        return ooPolygon;
    }

}
