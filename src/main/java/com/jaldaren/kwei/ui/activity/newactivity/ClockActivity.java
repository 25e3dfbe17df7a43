/*
 * Shows a patrol's clock-in points on a Baidu map together with the outline of the patrol's grid.
 * initOthers parses the patrol from the "data" intent extra and adds one numbered marker per
 * point, storing that point's JSON in the marker's extra info. It then centres the map on the
 * patrol's own coordinates and calls loadGridBoundary, whose success callback swaps in a new
 * polygon overlay. A marker tap, handled by the listener set in initData, parses the stored JSON
 * back and opens an info window with the point's number, description and clock-in state. The
 * activity's onResume, onPause and onDestroy drive the map view's lifecycle.
 */
package com.jaldaren.kwei.ui.activity.newactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.b.a.f;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.jaldaren.kwei.apiapi.APIClient;
import com.jaldaren.kwei.apiapi.ApiCallback;
import com.jaldaren.kwei.bean.GridBean;
import com.jaldaren.kwei.bean.PatrolBean;
import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.presenter.PolygonHelper;
import com.jaldaren.kwei.ui.activity.BaseLocationActivity;
import com.obnotix.yp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//打卡点
public class ClockActivity extends BaseLocationActivity implements BaiduMap.OnMapStatusChangeListener {

    @BindView(R.id.tv_title_bar_left)
    TextView tvTitleBarLeft;
    @BindView(R.id.iv_title_bar_left)
    ImageView ivTitleBarLeft;
    @BindView(R.id.rl_title_bar_left)
    RelativeLayout rlTitleBarLeft;
    @BindView(R.id.tv_title_bar_right)
    TextView tvTitleBarRight;
    @BindView(R.id.iv_title_bar_right)
    ImageView ivTitleBarRight;
    @BindView(R.id.rl_title_bar_right)
    RelativeLayout rlTitleBarRight;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.rl_common_titlebar)
    RelativeLayout rlCommonTitlebar;
    @BindView(R.id.ivCommonTitleBarDivider)
    ImageView ivCommonTitleBarDivider;
    @BindView(R.id.bmapView)
    TextureMapView mMapView;
    /**
     * Copied from the "type" intent extra in initOthers and left empty when the extra is absent; a
     * value of "1" hides the clocked-in label in a marker's info window.
     */
    String  type="";

    /**
     * Every marker created in initOthers is appended here.
     */
    private List<Marker> markers=new ArrayList<>();
    private Overlay polygonOverlay;//添加时返回的覆盖物对象，可通过该对象删除，位置，层次
    /**
     * Polygon options keyed by the patrol's centre point; loadGridBoundary puts the built options
     * in and reads them straight back to add the overlay.
     */
    private final Map<LatLng, OverlayOptions> overlayOptionsMap = new HashMap<>();
    /**
     * Holds the last grid response parsed in loadGridBoundary's success callback.
     */
    GridBean gridBean;

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_clock);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
        setLeftTitleBar("打卡点",null, getDrawableById(R.drawable.icon_common_title_bar_back_black));
        mMapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(17.5f));//地图默认比例
        // Turns on the map's own location layer so the device position can be drawn alongside the
        // markers.
        mMapView.getMap().setMyLocationEnabled(true);
    }

    @Override
    protected void initData() {
        mMapView.getMap().setOnMapStatusChangeListener(this);
        mMapView.getMap().setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // In this code only the markers built in initOthers are given a bundle, so a
                // marker without one opens no window, yet the click is still reported as handled
                // by the return value.
                Bundle bundle=marker.getExtraInfo();
                if (bundle!=null){
                    LatLng latLng=marker.getPosition();
                    PatrolBean.ClockinPointsListBean clockinPointsList= JSON.parseObject(bundle.getString("clock_point"), PatrolBean.ClockinPointsListBean.class);

                    // A fresh card view is inflated on each tap, so the window always reflects the
                    // point data stored in the tapped marker.
                    View view = View.inflate(ClockActivity.this.context, R.layout.item_clock, null);
                    TextView tv_num=(TextView)view.findViewById(R.id.tv_num);
                    TextView tv_address=(TextView)view.findViewById(R.id.tv_address);
                    TextView tv_clock=(TextView)view.findViewById(R.id.tv_clock);
                    ImageView iv_clock=(ImageView)view.findViewById(R.id.iv_clock);
                    tv_num.setText(clockinPointsList.getNumber()+"号打卡点");
                    tv_address.setText(clockinPointsList.getDescription());
                    // Traced: isClockin "1" with type "" shows a gray "已打卡"; isClockin "1" with
                    // type "1" hides it; any other isClockin value sets "打卡" but hides it too, so
                    // the label is only seen for clocked-in points when type is not "1".
                    if (clockinPointsList.getIsClockin().equals("1")){
                        tv_clock.setText("已打卡");
                        tv_clock.setTextColor(getResources().getColor(R.color.common_txt_gray99));
                        if (type.equals("1")){
                            tv_clock.setVisibility(View.GONE);
                        }else{
                            tv_clock.setVisibility(View.VISIBLE);
                        }
                    }else{
                        tv_clock.setText("打卡");
                        tv_clock.setTextColor(getResources().getColor(R.color.mineMessageColorText));
                        tv_clock.setVisibility(View.GONE);
                    }

                    iv_clock.setVisibility(View.INVISIBLE);
                    LatLng pointLatLng=new LatLng(clockinPointsList.getLat(),clockinPointsList.getLng());
                    // The window is anchored at the tapped marker's position with a vertical
                    // offset of zero.
                    InfoWindow infoWindow = new InfoWindow(view, latLng, 0);
                    mMapView.getMap().showInfoWindow(infoWindow);
                }
                return true;
            }
        });
        // Closes any open info window as soon as the map starts to move.
        mMapView.getMap().setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                mMapView.getMap().hideInfoWindow();
            }
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }
            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {

            }
        });

    }

    @Override
    protected void onLocationReceived(BDLocation location) {

    }

    @Override
    protected void initOthers() {
        locateOnceByGps();
        locateOnceByBaidu();
        if (getIntent().getStringExtra("type")!=null){
            type=getIntent().getStringExtra("type");
        }
        // The "data" extra is parsed as a PatrolBean; its point list, receiver id, coordinates and
        // grid id drive everything below.
        PatrolBean mPatrolBean= JSON.parseObject(getIntent().getStringExtra("data"), PatrolBean.class);
        //打卡点
        for (PatrolBean.ClockinPointsListBean clockinPointsList: mPatrolBean.getClockinPointsList()) {
            LatLng latLng=new LatLng(clockinPointsList.getLat(),clockinPointsList.getLng());
            View view = View.inflate(context, R.layout.item_clock_dw, null);
            TextView textView=(TextView)view.findViewById(R.id.iv_clock);
            textView.setText(clockinPointsList.getNumber());
            // A point gets the clocked-in icon only when the patrol's receiver id equals the
            // signed-in member id and the point's isClockin is "1"; e.g. receiver "12" with member
            // "34" gives the unselected icon for every point, whatever its state.
            if(mPatrolBean.getReceiveduid().equals(AppPreferences.getInstance().getMemberId())){
                if (clockinPointsList.getIsClockin().equals("1")){
                    textView.setBackgroundResource(R.drawable.icon_dw);                    //已打卡
                }else{
                    textView.setBackgroundResource(R.drawable.icon_dw_unsel);              //未打卡
                }
            }
            else{
                textView.setBackgroundResource(R.drawable.icon_dw_unsel);   //未打卡
            }
            // The inflated view is rendered into a bitmap here, so its number and background are
            // fixed into the marker icon.
            BitmapDescriptor bitmapDescriptorImage = BitmapDescriptorFactory.fromView(view);
            Marker marker=(Marker)mMapView.getMap().addOverlay(new MarkerOptions().position(latLng).icon(bitmapDescriptorImage));
            Bundle bundle=new Bundle();
            // The point is stored as a JSON string because the click listener rebuilds the bean
            // from the "clock_point" key.
            bundle.putString("clock_point",""+JSON.toJSON(clockinPointsList));
            marker.setExtraInfo(bundle);
            markers.add(marker);
        }
        // The patrol's lat and lng are parsed with Double.valueOf, so a non-numeric value throws
        // NumberFormatException; the resulting point both centres the map and keys the grid
        // polygon.
        LatLng latLng=new LatLng(Double.valueOf(mPatrolBean.getLat()),Double.valueOf(mPatrolBean.getLng()));
        mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
        loadGridBoundary(latLng,mPatrolBean.getGridId()+"");
    }

    /**
     * Requests the boundary of one grid by its id and draws it as a polygon; the LatLng serves
     * only as the key under which the options are stored.
     */
    public void loadGridBoundary(LatLng points,String gridId){
        Map<String, String> params = new HashMap<>();
        params.put("gridId", gridId);
        APIClient.doGet(params, new ApiCallback(context) {

            @Override
            public void success(String result) {
                dismissLoadingDialog();
                // Removing the previous overlay first keeps at most one grid outline on the map
                // when this is called again.
                if (polygonOverlay != null) {
                    polygonOverlay.remove();
                }
                gridBean = JSON.parseObject(result, GridBean.class);
                // PolygonHelper turns the response's data into the polygon options that are drawn.
                PolygonOptions options = PolygonHelper.getInstance().buildGridPolygon(gridBean.getData());
                overlayOptionsMap.put(points,options);
                polygonOverlay =  mMapView.getMap().addOverlay( overlayOptionsMap.get(points));
            }

            @Override
            public void fail(String errorMsg) {
                // The loading dialog is dismissed on failure as well, so both outcomes close it.
                dismissLoadingDialog();
                f.a(errorMsg);
            }
        },"api", "yp-new-app-biz-service", "grid", "gridBoundary");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view is resumed after super.onResume, and below it is paused and destroyed
        // before the activity's own calls, so it runs only inside the activity's active span.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }
    /**
     * These four empty overrides exist because the class implements OnMapStatusChangeListener;
     * none of them reacts to the map.
     */
    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }


    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {

    }
}
