/*
 * Lets the user pick a photo's location on a Baidu map and hands the result back as a
 * LocLatLngEvent. The map starts at the coordinates passed in the intent, or at the current
 * location when they are missing. Each finished pan reverse-geocodes the map centre into the
 * address and POI labels and into locEvent. Unless the upload photo type is "7", a pan more than
 * maxDistanceMeters from the user's stored position snaps back; in that type a search box lets the
 * user jump to a suggested place instead. Saving posts locEvent and closes the screen, and leaving
 * with a changed address asks first.
 */
package com.jaldaren.kwei.ui.activity.upload;

import android.content.DialogInterface;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.baidu.mapapi.utils.DistanceUtil;
import com.jaldaren.kwei.common.util.DecimalUtil;
import com.jaldaren.kwei.common.util.KeyboardUtils;
import com.jaldaren.kwei.common.util.LocationUtil;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.presenter.PolygonHelper;
import com.jaldaren.kwei.ui.activity.BaseLocationActivity;
import com.jaldaren.kwei.ui.event.LocLatLngEvent;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.obnotix.yp.R;

import java.util.List;

public class UploadLocationActivity extends BaseLocationActivity implements BaiduMap.OnMapStatusChangeListener,
        OnGetGeoCoderResultListener, OnGetPoiSearchResultListener, OnGetSuggestionResultListener {
    @BindView(R.id.address)
    TextView mAddress;
    @BindView(R.id.bmapView)
    TextureMapView mMapView;
    @BindView(R.id.poi)
    TextView mTvPoi;
    @BindView(R.id.search)
    EditText mEtSearch;

    /**
     * Carries the chosen coordinates and address. It is updated on each accepted pan and each
     * geocode result, and posted as it stands on save.
     */
    private LocLatLngEvent locEvent;

    /**
     * When present, it selects the polygon overlay that PolygonHelper draws over the map.
     */
    private String taskWgCode;

    /**
     * Radius in metres, measured from the stored user position, beyond which a pan is undone
     * outside the fixed mode. It is static and non-final, so a change affects every instance.
     */
    static int maxDistanceMeters = 100;

    private GeoCoder geoCoder;
    private PoiSearch poiSearch;
    private SuggestionSearch suggestionSearch;
    /**
     * Address text of the first reverse-geocode result; confirmExit compares the current label
     * against it to decide whether to ask.
     */
    private String savedAddress;
    /**
     * Compared with "7" by isLocationFixed.
     */
    private String uploadPhotoType;

    @Override
    protected void initData() {
        // The three search objects are created here and destroyed in onDestroy, and their results
        // come back through this activity's listener methods.
        mMapView.getMap().setOnMapStatusChangeListener(this);
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);
        // 搜索键或回车键触发地点建议检索
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Proceeds only for the keyboard search action or an Enter key event; returning
                // false otherwise leaves the event to default handling. Suggestions are limited to
                // 大连, and onGetSuggestionResult moves the map to the first one that has
                // coordinates.
                if (actionId != EditorInfo.IME_ACTION_SEARCH
                        && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
                    return false;
                }
                String keyword = mEtSearch.getText().toString();
                suggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(keyword).city("大连"));
                KeyboardUtils.hideKeyboard(mEtSearch);
                return true;
            }
        });
    }

    @Override
    protected void initViews() {
        // Callers must supply EXTRA_LOC_LAT_LNG_EVENT, because initOthers reads locEvent directly.
        uploadPhotoType = getIntent().getStringExtra("extra_upload_photo_type");
        taskWgCode = getIntent().getStringExtra("extra_task_wgcode");
        locEvent = getIntent().getParcelableExtra("EXTRA_LOC_LAT_LNG_EVENT");
    }

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_upload_location);
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
    }

    @Override
    protected void initListeners() {
        // The right-hand save button reaches onClick as rl_title_bar_right.
        setTitleBar("地图定位", null, getDrawableById(R.drawable.icon_common_title_bar_back_black), "保存", null);
        mMapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(17.5f));
        //开启定位图层
        mMapView.getMap().setMyLocationEnabled(true);
        // The search box shows only in the fixed-location mode, where pans are not limited by
        // distance.
        mEtSearch.setVisibility(isLocationFixed() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initOthers() {
        // 利用传进来的经纬度定位
        LatLng ll;
        // The passed position is used only when both coordinate strings are non-null; otherwise
        // LocationUtil supplies the start point. The reverse geocode that follows fills the labels
        // before any pan.
        if (locEvent.getLat() !=null && locEvent.getLng() !=null) {
            ll = new LatLng(DecimalUtil.parseDoubleOrZero(locEvent.getLat()),
                    DecimalUtil.parseDoubleOrZero(locEvent.getLng()));
        }else {// 百度地图默认定位
            ll = LocationUtil.getLocation();
        }
        //利用传进来的经纬度设置中心位置
        animateMapTo(ll);
        //反馈经纬度给回地址
        reverseGeocode(ll);

        // Without a task code no area overlay is drawn.
        if (taskWgCode != null) {
            PolygonOptions options = PolygonHelper.getInstance()
                    .buildPolygonOptions(taskWgCode);
            mMapView.getMap().addOverlay(options);
        }

        locateOnceByBaidu();
    }

    @Override
    public void onLocationReceived(BDLocation location) {
         // mMapView is null after onDestroy, so a late location callback is ignored.
         if (location != null && mMapView != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            String latStr = String.valueOf(latitude);
            String lngStr = String.valueOf(longitude);
            // String.valueOf writes a double in exponent form when its magnitude is below 0.001 or
            // at least ten million, for example 1.0E-4, so such readings are skipped.
            if (lngStr.equals("null") || latStr.equals("null") || lngStr.contains("E") || latStr.contains("E"))
                return;

            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(100).direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            // Only the location marker is updated, with a fixed accuracy and direction of 100. The
            // camera is not moved, and NORMAL mode keeps the map from following the marker.
            mMapView.getMap().setMyLocationData(locData);

            LatLng pt = new LatLng(location.getLatitude(), location.getLongitude());
            new MapStatus.Builder().target(pt);
            MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
            mMapView.getMap().setMyLocationConfigeration(configuration);
        }
    }

    private void animateMapTo(LatLng ll) {
        mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(ll));
    }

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
        // Samples the coordinate at the view's centre pixel, width/2 by height/2. For example, a
        // 1080 by 1600 view samples pixel (540, 800).
        Projection projection = mMapView.getMap().getProjection();// 经纬度与屏幕的投影
        if (projection == null) return;
        int h = mMapView.getWidth();
        int w = mMapView.getHeight();
        Point point = new Point(h / 2, w / 2);
        LatLng center = mMapView.getMap().getProjection().fromScreenLocation(point);

        // locEvent must exist because both branches below write into it.
        if (center == null || locEvent == null) return;

        String lat = userManager.getLatText();
        String lng = userManager.getLngText();

        // With no stored user position, nothing is updated, so the pan neither moves locEvent nor
        // refreshes the address. The stored strings must parse as doubles, or parseDouble throws.
        if (!TextUtils.isEmpty(lat)  && !TextUtils.isEmpty(lng) ) {
            LatLng defaultCenter = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            // DistanceUtil measures in metres. A centre 150 m from the stored point exceeds 100,
            // so outside the fixed mode locEvent is reset to the stored point and the map animates
            // back; a centre 80 m away is accepted and geocoded.
            if ((DistanceUtil.getDistance(defaultCenter, center) > maxDistanceMeters) && !isLocationFixed()) {
                locEvent.setLat(String.valueOf(Double.parseDouble(lat)));
                locEvent.setLng(String.valueOf(Double.parseDouble(lng)));
                animateMapTo(defaultCenter);
                ThrottledToastUtil.showLongToast(context, "调整的位置不能超过" + maxDistanceMeters + "米");
            } else {
                locEvent.setLat(String.valueOf(center.latitude));
                locEvent.setLng(String.valueOf(center.longitude));
                reverseGeocode(center);
            }
        }
    }

    /**
     * The result arrives later in onGetReverseGeoCodeResult.
     */
    private void reverseGeocode(LatLng latLng) {
        //地理反编码
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The search objects are released after the base cleanup. mMapView is nulled last, so
        // onLocationReceived can detect the destroyed state.
        geoCoder.destroy();
        poiSearch.destroy();
        suggestionSearch.destroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        mMapView = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title_bar_left:
                // Title-bar back goes through the same confirmation as system back.
                confirmExit();
                break;

            case R.id.rl_title_bar_right:
                // Saving posts the current locEvent before finishing, whether or not any geocode
                // result has arrived.
                onUpToDate();
                finish();
                break;

            default:
                break;
        }
    }

    private void onUpToDate() {
        postEvents(new Object[]{locEvent});
    }

    private void confirmExit() {
        // An address unchanged since the first one shown exits without a prompt. A null
        // savedAddress never equals the label text, so the dialog appears if no geocode result has
        // come in yet.
        if (mAddress.getText().toString().equals(savedAddress)) {
            finish();
        } else {
            // The dialog asks whether to keep the current position, with cancel and save buttons.
            // Only the save button, reported as R.id.right, posts locEvent, and both choices
            // finish.
            AppDialogs.showTitledTwoButtonDialog(this, "确认退出？", "是否保存当前定位信息", "取消", "保存", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == R.id.right) {
                        onUpToDate();
                    }
                    finish();
                }
            }).show();
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {

        } else {

        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A failed or missing result leaves the labels and locEvent untouched.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        List<PoiInfo> poiList = result.getPoiList();
        // The first POI, when it has a name, labels the spot as that place followed by 附近.
        if (poiList != null && !poiList.isEmpty() && poiList.get(0).name != null) {
            PoiInfo poiInfo = poiList.get(0);
            mTvPoi.setText(poiInfo.name + "附近");
        }

        ReverseGeoCodeResult.AddressComponent component = result.getAddressDetail();
        // The address joins district, street and street number without separators, skipping null
        // parts. For example, district A with no street and number 5 gives A5.
        StringBuffer sb = new StringBuffer();
        if (component != null) {
            if (component.district != null) {
                sb.append(component.district);
            }
            if (component.street != null) {
                sb.append(component.street);
            }
            if (component.streetNumber != null) {
                sb.append(component.streetNumber);
            }
        }
        // When the result's full address is empty, a not-found message replaces the assembled
        // parts, and locEvent receives that message too.
        if (TextUtils.isEmpty(result.getAddress())) {
            sb = new StringBuffer("未获取到详细地址");
        }
        mAddress.setText(sb.toString());
        // The first address shown is kept as the starting point for confirmExit.
        if (savedAddress == null) {
            savedAddress = sb.toString();
        }
        // locEvent is updated only when address details exist. String.valueOf turns a null country
        // name or country code into the text null.
        if (component != null) {
            locEvent.setAddress(sb.toString());
            locEvent.setCurrentCountry(String.valueOf(component.countryName));
            locEvent.setCurrentCountryCode(String.valueOf(component.countryCode));
            locEvent.setCurrentProvince(component.province);
            locEvent.setCurrentCity(component.city);
            locEvent.setCurrentCityCode(String.valueOf(result.getCityCode()));
            locEvent.setCurrentDistrict(component.district);
        }
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        if (poiResult == null || poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        if (poiResult.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
            //当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
            return;
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        // A successful detail result shows the place's name and address in a toast.
        if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
            //详情检索失败

        } else {
            //检索成功
            ThrottledToastUtil.showLongToast(this, poiDetailResult.getName() + ": " + poiDetailResult.getAddress());
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        // Moves to the first suggestion that carries coordinates. A list with none, including an
        // empty list, shows a no-result toast, while a null result or a null list shows nothing.
        if (suggestionResult == null || suggestionResult.getAllSuggestions() == null) return;
        for (SuggestionResult.SuggestionInfo info : suggestionResult.getAllSuggestions()) {
            if (info.pt != null) {
                animateMapTo(info.pt);
                return;
            }
        }
        ThrottledToastUtil.showLongToast(this, "抱歉，未找到结果");
    }

    /**
     * True only for the exact string "7"; TextUtils.equals treats a null type as not fixed.
     */
    private boolean isLocationFixed(){
        return TextUtils.equals("7", uploadPhotoType);
    }
}
