/*
 * Centers a Baidu map on a patrol event's coordinate from the launching intent and
 * reverse-geocodes it to fill the address and place-name labels, placing no marker. It also
 * overlays an outline polygon built from an intent code. A one-off device fix from the base class
 * arrives in onLocationReceived, which shows the user's position and recenters on it only when no
 * event coordinate was given. A nested listener writes geocode results into the bound labels, and
 * the lifecycle overrides pass pause, resume and destroy to the map view and release the geocoder.
 */
package com.jaldaren.kwei.ui.activity.discover;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.jaldaren.kwei.common.mvp.WeakHolder;
import com.jaldaren.kwei.police.report.PolygonHelper;
import com.jaldaren.kwei.ui.activity.BaseLocationActivity;
import com.obnotix.yp.R;

import java.util.List;

public class PolicePatrolEventLocationActivity extends BaseLocationActivity {

    @BindView(R.id.bmapView)
    TextureMapView mMapView;
    @BindView(R.id.poi)
    TextView mTvPoi;
    @BindView(R.id.address)
    TextView mAddress;
    
    /**
     * Created in initData and destroyed in onDestroy; initOthers needs it to exist first.
     */
    private GeoCoder geoCoder;
    /**
     * Event coordinate; when it is null, the map follows the device fix instead.
     */
    private LatLng location;
    /**
     * Null when the extra is absent, and then no outline overlay is added.
     */
    private String wgCode;


    @Override
    protected void initViews() {
        // Reads the extras that initOthers uses later.
        location = getIntent().getParcelableExtra("extra_task_latlng");
        wgCode = getIntent().getStringExtra("extra_task_wgcode");
    }

    @Override
    protected void initParams() {
        // Supplies the map and label views bound above.
        setContentView(R.layout.ac_discover_location);
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
    }

    @Override
    protected void initListeners() {
        setLeftTitleBar("", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));
        // Enables the layer that onLocationReceived feeds and starts at zoom 14.5.
        mMapView.getMap().setMyLocationEnabled(true);
        mMapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(14.5f));
    }

    @Override
    protected void initData() {
        geoCoder = GeoCoder.newInstance();
        // A static nested listener, so it carries no implicit reference to the activity.
        geoCoder.setOnGetGeoCodeResultListener(new ReverseGeoCodeListener(this));
    }

    @Override
    protected void initOthers() {
        // Requests one device fix, which is delivered later to onLocationReceived.
        locateOnceByBaidu();
        if(location != null){
            // No marker is placed, so the event shows only through centering and the geocoded
            // labels.
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location));
            animateToLocation(location);
        }

        // Runs whether or not a coordinate was passed.
        if(wgCode != null){
            PolygonOptions polygonOption = PolygonHelper.getInstance().buildPolygonOptions( this.wgCode);
            mMapView.getMap().addOverlay(polygonOption);
        }
    }

    @Override
    public void onLocationReceived(BDLocation location) {
        // mMapView is null after onDestroy, so fixes arriving later end here.
        if (location == null || mMapView == null){
            return;
        }
        double mLatitude = location.getLatitude();
        double mLongitude = location.getLongitude();
        
        String strLongitude = String.valueOf(mLongitude);
        String strLatitude = String.valueOf(mLatitude);
        // Rejects coordinates whose text has exponent form (below 0.001 or from 10^7 upward):
        // 121.47 passes, 4.9E-324 does not.
        if (!strLongitude.equals("null") && !strLatitude.equals("null")
                && !strLongitude.contains("E") && !strLatitude.contains("E")) {
            // Fixed accuracy and direction of 100 around the reported coordinates.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(100).direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            mMapView.getMap().setMyLocationData(locData);
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll);
        // Shows the position dot in NORMAL mode with the direction arrow on and the default icon.
        mMapView.getMap().setMyLocationConfigeration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, null));
            // Recenters on the device only when no event coordinate exists.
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
     * Fills the address and POI labels from reverse-geocode results; the forward callback is empty
     * because no forward lookup is made.
     */
    private static final class ReverseGeoCodeListener extends WeakHolder<PolicePatrolEventLocationActivity> implements OnGetGeoCoderResultListener {

        private ReverseGeoCodeListener(PolicePatrolEventLocationActivity activity) {
            super(activity);
        }

        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {}

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            // Returns early when the holder yields no activity.
            PolicePatrolEventLocationActivity context = getTarget();
            if(context == null){
                return;
            }
            if(reverseGeoCodeResult == null){
                return;
            }
            ReverseGeoCodeResult.AddressComponent addressComponents = reverseGeoCodeResult.getAddressDetail();
            // Joins district, street and number without separators, skipping nulls: A, B and 3
            // give AB3.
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
            // Shows a fixed placeholder when no address part was available.
            mAddressText = TextUtils.isEmpty(address)?new StringBuffer("未获取到详细地址"):address;

            context.mAddress.setText(mAddressText.toString());

            List<PoiInfo> poiInfos = reverseGeoCodeResult.getPoiList();
            // Uses only the first POI's name; otherwise the label keeps its text.
            if (poiInfos != null && !poiInfos.isEmpty() && poiInfos.get(0).name !=null){
                PoiInfo poiInfo = poiInfos.get(0);
                context.mTvPoi.setText(poiInfo.name + "");
            }

        }
    }

    @Override
    protected void onPause() {
        // Keeps map rendering in step with the activity's visibility.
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
        // Frees the geocoder and map, and nulling mMapView ends later location callbacks.
        geoCoder.destroy();
        mMapView.onDestroy();
        mMapView = null;
    }
    
}
