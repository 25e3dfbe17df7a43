/*
 * Shows an event's position on a Baidu map. It reads a coordinate, an outline code and a grid id
 * from the launching intent, marks the coordinate, and reverse-geocodes it to fill the address and
 * place-name labels. It overlays the outline polygon and, when a grid id is present, a grid
 * boundary fetched from the server. A one-off device fix requested from the base class arrives in
 * onLocationReceived, which draws the user's own position and recenters on it only when no event
 * coordinate was supplied. The lifecycle overrides pass pause, resume and destroy on to the map
 * view and release the geocoder.
 */
package com.jaldaren.kwei.ui.activity.discover;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.b.a.f;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.jaldaren.kwei.apiapi.APIClient;
import com.jaldaren.kwei.apiapi.ApiCallback;
import com.jaldaren.kwei.bean.GridBean;
import com.jaldaren.kwei.common.mvp.WeakHolder;
import com.jaldaren.kwei.presenter.PolygonHelper;
import com.jaldaren.kwei.ui.activity.BaseLocationActivity;
import com.obnotix.yp.R;

import java.util.HashMap;
import java.util.List;

public class EventLocationActivity extends BaseLocationActivity {

    @BindView(R.id.bmapView)
    TextureMapView mMapView;
    @BindView(R.id.poi)
    TextView mTvPoi;
    @BindView(R.id.address)
    TextView mAddress;
    
    /**
     * Created in initData and released in onDestroy; initOthers calls reverseGeoCode on it, so it
     * must exist before initOthers runs.
     */
    private GeoCoder geoCoder;
    /**
     * Event coordinate from the intent. When it is null, no marker, geocode, outline or grid
     * request is made, and the map follows the device fix instead.
     */
    private LatLng location;
    /**
     * Starts as an empty string and is only replaced by a non-null extra, so it never holds null.
     */
    private String wgCode = "";
    /**
     * Stays empty unless the intent supplies a value; loadGridBoundary runs only when this is
     * non-empty.
     */
    private String gridId = "";

    @Override
    protected void initViews() {
        // Reads the intent extras that initOthers consumes later.
        location = getIntent().getParcelableExtra("extra_task_latlng");
        if(getIntent().getStringExtra("extra_task_wgcode") != null){
            wgCode = getIntent().getStringExtra("extra_task_wgcode");
        }
        if(getIntent().getStringExtra("") != null){
            gridId = getIntent().getStringExtra("");
        }
    }

    @Override
    protected void initParams() {
        // The layout supplies the map and the two labels bound above, so nothing may touch those
        // fields before this call.
        setContentView(R.layout.ac_discover_location);
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
    }

    @Override
    protected void initListeners() {
        setLeftTitleBar("", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));
        // Turns on the my-location layer that onLocationReceived feeds; 14.5 is the starting zoom
        // level.
        mMapView.getMap().setMyLocationEnabled(true);
        mMapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(14.5f));
    }

    @Override
    protected void initData() {
        geoCoder = GeoCoder.newInstance();
        // The listener is a static nested class, so it holds no implicit reference to the activity
        // and reaches the views only through its holder.
        geoCoder.setOnGetGeoCodeResultListener(new ReverseGeoCodeListener(this));
    }

    @Override
    protected void initOthers() {
        // Asks the base class for a single device fix, whose result arrives later through
        // onLocationReceived.
        locateOnceByBaidu();
        if(location != null){

            //设置Marker覆盖物的图标
            BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_task_location_xunluo_uploaded_event);

            //配置MarkerOptions对象，同时添加到地图上
            LatLng ll = location;
            // Places a marker at the exact event coordinate with the uploaded-event icon.
            OverlayOptions options = new MarkerOptions().position(ll).icon(mCurrentMarker);
            mMapView.getMap().addOverlay(options);
            
            // The lookup is asynchronous, and the labels change only when ReverseGeoCodeListener
            // receives the result.
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location));
            // Because location is non-null here, onLocationReceived will not later pan away to the
            // device fix.
            animateToLocation(location);

            if(wgCode != null){
                // The shared helper builds the outline for this code, which becomes its own
                // overlay, separate from the grid boundary added below.
                PolygonOptions polygonOption = PolygonHelper.getInstance().buildPolygonOptions( this.wgCode);
                mMapView.getMap().addOverlay(polygonOption);
            }
            if (gridId.length() > 0 ){
                loadGridBoundary(location, gridId);
            }
        }
    }

    // 获取网格边界并添加到地图
    public void loadGridBoundary(LatLng latlng, String gridId){
        HashMap<String,String> hashMap = new HashMap<String,String>();
        hashMap.put("gridId",gridId);

        // Sends gridId as the only query parameter, and the trailing string arguments give the
        // endpoint's path parts.
        APIClient.doGet(hashMap,new ApiCallback(context) {

            @Override
            public void success(final String result) {
                // Both callbacks close the loading dialog, so it cannot stay up after the request
                // ends.
                dismissLoadingDialog();
                f.a("" + result);


                // fastjson maps the body onto GridBean, and its data becomes a further polygon
                // overlay, so the outline added in initOthers stays on the map.
                GridBean gridBean =  JSON.parseObject(result,GridBean.class);
                PolygonOptions gridPolygonOption = PolygonHelper.getInstance().buildGridPolygon(gridBean.getData());

                // 添加网格的Overlay
                mMapView.getMap().addOverlay(gridPolygonOption);

            }
            @Override
            public void fail(String error) {
                dismissLoadingDialog();
                f.a(error);
            }
           },"api", "yp-new-app-biz-service", "grid", "gridBoundary");

    }


    @Override
    public void onLocationReceived(BDLocation location) {
        // onDestroy sets mMapView to null, so this check also drops fixes that arrive after
        // teardown.
        if (location == null || mMapView == null){
            return;
        }
        double mLatitude = location.getLatitude();
        double mLongitude = location.getLongitude();
        
        String strLongitude = String.valueOf(mLongitude);
        String strLatitude = String.valueOf(mLatitude);
        // String.valueOf switches to exponent form below 0.001 or from 10^7 upward. A value like
        // 116.4 prints plainly and passes, while 1.0E-4 or 4.9E-324 contains E and the fix is
        // ignored.
        if (!strLongitude.equals("null") && !strLatitude.equals("null")
                && !strLongitude.contains("E") && !strLatitude.contains("E")) {
            // Accuracy and direction are fixed at 100, and only the two coordinates come from the
            // fix.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(100).direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            mMapView.getMap().setMyLocationData(locData);
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll);
        // NORMAL mode draws the position dot without moving the map, true enables the direction
        // arrow, and null keeps the default icon.
        mMapView.getMap().setMyLocationConfigeration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, null));
            // Recenters on the device only when no event coordinate was passed, so an event view
            // stays centered on the event.
            if (this.location == null){
                mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }
    }
    
    /**
     * Pans without changing zoom and ignores null.
     */
    private void animateToLocation(LatLng latLng){
        if(latLng != null){
            mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
        }
    }
    
    /**
     * Writes reverse-geocode results into the activity's address and POI labels. Only reverse
     * lookups are issued in this activity, so the forward callback is left empty.
     */
    private static final class ReverseGeoCodeListener extends WeakHolder<EventLocationActivity> implements OnGetGeoCoderResultListener {

        private ReverseGeoCodeListener(EventLocationActivity activity) {
            super(activity);
        }

        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {}

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            // Returns without touching any view when the holder yields no activity.
            EventLocationActivity context = getTarget();
            if(context == null){
                return;
            }
            if(reverseGeoCodeResult == null){
                return;
            }
            ReverseGeoCodeResult.AddressComponent addressComponents = reverseGeoCodeResult.getAddressDetail();
            // Joins district, street and street number with no separators and skips null parts, so
            // district A, street B and number 12 give AB12.
            StringBuffer address = new StringBuffer();
            if (addressComponents != null) {
                if (addressComponents.district != null) {
                    address.append(addressComponents.district);
                }
                if (addressComponents.street != null) {
                    address.append(addressComponents.street);
                }
                if (addressComponents.streetNumber !=null){
                    address.append(addressComponents.streetNumber);
                }
            }
            StringBuffer mAddressText;

            // When every part was null or empty, the label shows a fixed placeholder instead of
            // staying blank.
            mAddressText = TextUtils.isEmpty(address)?new StringBuffer("未获取到详细地址"):address;
            context.mAddress.setText(mAddressText.toString());

            List<PoiInfo> poiInfos = reverseGeoCodeResult.getPoiList();
            // Only the first POI's name is shown; with no usable first entry, the POI label keeps
            // its current text.
            if (poiInfos != null && !poiInfos.isEmpty() && poiInfos.get(0).name !=null){
                PoiInfo poiInfo = poiInfos.get(0);
                context.mTvPoi.setText(poiInfo.name + "");
            }

        }
    }

    @Override
    protected void onPause() {
        // Pause and resume are passed to the map view so its rendering follows the activity's
        // visibility.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the geocoder and the map view, and nulling mMapView makes any later
        // onLocationReceived call return early.
        geoCoder.destroy();
        mMapView.onDestroy();
        mMapView = null;
    }
    
}
