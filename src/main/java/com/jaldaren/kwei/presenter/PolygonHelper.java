/*
 * Turns stored grid boundary points into Baidu map polygon options. A single lazily created
 * instance owns a WorkingGridDao, and queryPoints reads the points for a grid code. The build
 * methods convert points to LatLng lists and style the polygons the same way.
 */
package com.jaldaren.kwei.presenter;

import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.jaldaren.kwei.bean.GridBean;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.database.WorkingGridDao;
import com.jaldaren.kwei.ui.entity.GpsPoint;

import java.util.ArrayList;
import java.util.List;

public class PolygonHelper extends BasePresenter {
	/**
	 * volatile lets the unlocked first null check in getInstance see a fully built object. The
	 * second check, under the class lock, stops two threads from creating two instances.
	 */
	private static volatile PolygonHelper instance;
	private WorkingGridDao store;

	private PolygonHelper() {
		store = new WorkingGridDao();
	}

	public static PolygonHelper getInstance() {
		if (instance == null) {
			synchronized (PolygonHelper.class) {
				if (instance == null) {
					instance = new PolygonHelper();
				}
			}
		}
		return instance;
	}

	public ArrayList<GpsPoint> queryPoints(String gridCode) {
		return store.findByGridCode(gridCode);
	}

	public ArrayList<LatLng> getLatLngs(String gridCode) {
		ArrayList<GpsPoint> gpsPoints = queryPoints(gridCode);
		ArrayList<LatLng> latlngs = new ArrayList<>();
		if (!ListUtil.isEmpty(gpsPoints)) {
			for (GpsPoint point : gpsPoints) {
				latlngs.add(point.getLatLng());
			}
		}
		return latlngs;
	}

	/**
	 * Returns null, not an empty polygon, when no points are found, whereas getLatLngs returns an
	 * empty list. The argument goes straight to queryPoints as the grid code.
	 */
	public PolygonOptions buildPolygonOptions(String gridName) {
		PolygonOptions polygonOptions = null;
		PolygonHelper helper = getInstance();
		ArrayList<GpsPoint> gridPoints = helper.queryPoints(gridName);
		if (!ListUtil.isEmpty(gridPoints)) {
			ArrayList<LatLng> points = new ArrayList<>();
			for (GpsPoint point : gridPoints) {
				LatLng latLng = point.getLatLng();
				points.add(latLng);
			}
			polygonOptions = new PolygonOptions().points(points).stroke(new Stroke(3, 0xFF61AAFF)).fillColor(0x4D61AAFF);
		}
		return polygonOptions;
	}

	public PolygonOptions buildGridPolygon(List<GridBean.DataBean> grids) {
		PolygonOptions polygonOptions = null;
		if (!ListUtil.isEmpty(grids)) {
			ArrayList<LatLng> points = new ArrayList<>();

			for (GridBean.DataBean grid : grids) {
				// getBdy becomes the latitude and getBdx the longitude. Points keep the order of
				// the list.
				double latitude = grid.getBdy();
				double longitude = grid.getBdx();
				LatLng latLng = new LatLng(latitude, longitude);
				points.add(latLng);
			}

			polygonOptions = new PolygonOptions().points(points).stroke(new Stroke(3, 0xFF61AAFF)).fillColor(0x4D61AAFF);
		}
		return polygonOptions;
	}

}
