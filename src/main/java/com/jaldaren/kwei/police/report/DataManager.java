package com.jaldaren.kwei.police.report;

import com.jaldaren.kwei.database.PoliceStreetDao;
import com.jaldaren.kwei.ui.entity.AreaInfo;

import java.util.ArrayList;

/**
 * Single shared source of the police areas used by the street pickers of the clue forms: the
 * districts (level 3) and, below each, its streets (level 4), read from the bundled street
 * database. The lists are never null.
 */
public class DataManager {
    private static DataManager instance;
    private PoliceStreetDao streetDao;

    private DataManager() {
    }

    /** Drops the instance of an earlier Application (a new process starts without one). */
    public static void reset() {
        instance = null;
    }

    public static DataManager getInstance() {
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager();
                }
            }
        }
        return instance;
    }

    private PoliceStreetDao getDao() {
        if (streetDao == null) {
            streetDao = new PoliceStreetDao();
        }
        return streetDao;
    }

    /**
     * 所有片区
     */
    public ArrayList<AreaInfo> getDistricts() {
        ArrayList<AreaInfo> districts = getDao().loadAllStreets();
        return districts == null ? new ArrayList<AreaInfo>() : districts;
    }

    /**
     * 片区下的街道
     */
    public ArrayList<AreaInfo> getStreets(String districtId) {
        ArrayList<AreaInfo> streets = getDao().loadStreetsByParent(districtId);
        return streets == null ? new ArrayList<AreaInfo>() : streets;
    }
}
