/*
 * Shows the detail of one patrol task on a map screen. initOthers reads the task id from the
 * launching intent, starts one-shot location fixes and calls onUpToDate. onUpToDate fetches the
 * task, fills the text views, the case list, the reward tiers and the clock-in markers, centres
 * the map and then calls loadGridBoundary, which draws the task's grid as a polygon. Location
 * fixes arrive separately in onLocationReceived and draw the user's own position. The map-click
 * and view-click handlers read patrolBean, taskLocation and rewardList, which only the detail
 * response fills in.
 */
package com.jaldaren.kwei.ui.activity.newactivity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.b.a.f;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.jaldaren.kwei.apiapi.APIClient;
import com.jaldaren.kwei.apiapi.ApiCallback;
import com.jaldaren.kwei.bean.GridBean;
import com.jaldaren.kwei.bean.PatrolBean;
import com.jaldaren.kwei.common.ui.lib.CircleImageView;
import com.jaldaren.kwei.common.util.DistanceFormatter;
import com.jaldaren.kwei.common.util.LocationUtil;
import com.jaldaren.kwei.entities.out.RewardInfo;
import com.jaldaren.kwei.presenter.PolygonHelper;
import com.jaldaren.kwei.ui.activity.BaseLocationActivity;
import com.jaldaren.kwei.ui.activity.discover.EventLocationActivity;
import com.jaldaren.kwei.ui.adapter.PatrolDetailAdapter;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.obnotix.yp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PatrolDetailActivity extends BaseLocationActivity {

    @BindView(R.id.bmapView)
    TextureMapView mMapView;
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
    @BindView(R.id.ivCommonTitleBarDivider)
    ImageView ivCommonTitleBarDivider;
    @BindView(R.id.rl_common_titlebar)
    RelativeLayout rlCommonTitlebar;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_task)
    TextView tvTask;
    @BindView(R.id.tv_receive_time)
    TextView tvReceiveTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_task_reward)
    TextView tvTaskReward;
    @BindView(R.id.iv_reward)
    ImageView ivReward;
    @BindView(R.id.ly_task)
    LinearLayout lyTask;
    @BindView(R.id.avtar_user_image)
    CircleImageView avtarUserImage;
    @BindView(R.id.user_type)
    ImageView userType;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_community)
    TextView tvCommunity;
    @BindView(R.id.tv_range)
    TextView tvRange;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_look)
    TextView tvLook;
    @BindView(R.id.tv_anjian)
    TextView tvAnjian;
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * Read from the launching intent in initOthers and sent as the "taskId" query parameter of the
     * detail request.
     */
    String taskId = "";
    /**
     * Set by the detail response. The map-click handler serialises it, and the look and reward
     * clicks read its grid id and clock-in reward.
     */
    PatrolBean patrolBean;
    /**
     * Task point built from the bean's string latitude and longitude, passed on to
     * EventLocationActivity.
     */
    LatLng taskLocation;
    /**
     * One entry per ladder reward tier from the detail response. The reward dialog opens only when
     * this list is non-empty.
     */
    ArrayList<RewardInfo> rewardList = new ArrayList<>();
    @Override
    protected void initViews() {

    }

    @Override
    protected void initParams() {
        // The bound view fields and the map calls in the other hooks need this layout to be in
        // place.
        setContentView(R.layout.activity_patroldetail);
    }

    @Override
    protected void initListeners() {
        setLeftTitleBar("", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));
        // Fixed zoom level. moveMapTo later changes only the centre, so this zoom stays in effect.
        mMapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(16.5f));
    }

    @Override
    protected void initData() {
        mMapView.getMap().setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            /**
             * 地图单击事件回调函数
             *
             * @param latLng 点击的地理坐标
             */
            @Override
            public void onMapClick(LatLng latLng) {

                // A tap anywhere on the map opens ClockActivity with the whole task under "data".
                // JSON.toJSON returns an object, and concatenating "" turns it into its JSON text.
                startActivity(new Intent(context, ClockActivity.class).putExtra("data", JSON.toJSON(patrolBean) + ""));
            }

            /**
             * 地图内 Poi 单击事件回调函数
             *
             * @param mapPoi 点击的 poi 信息
             */
            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });
    }

    /**
     * Holds the grid polygon overlay most recently added by loadGridBoundary.
     */
    private Overlay gridOverlay;

    /**
     * Polygon options keyed by the task point they were loaded for. loadGridBoundary stores into
     * it and reads back the same entry.
     */
    private final Map<LatLng, OverlayOptions> overlayCache = new HashMap<>();

    @Override
    protected void initOthers() {
        taskId = getIntent().getStringExtra("");
        // Both one-shot fixes are requested before the detail fetch. Their results arrive later
        // through onLocationReceived, independent of the fetch.
        locateOnceByGps();
        locateOnceByBaidu();
        onUpToDate();
    }

    /**
     * 接收定位信息
     *
     */
    @Override
    protected void onLocationReceived(BDLocation bdLocation) {
        if (bdLocation != null) {
            // The inherited address and district fields receive the latitude and longitude as
            // text, not a street address.
            address = bdLocation.getLatitude() + "";
            district = bdLocation.getLongitude() + "";
            // 绘制当前位置
            MyLocationData locationData = new MyLocationData.Builder()
                    .accuracy(100)
                    .direction(100)
                    .latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build();
            mMapView.getMap().setMyLocationData(locationData);
            // NORMAL mode keeps the map from following the user. true enables the direction arrow,
            // and null sets no custom location icon.
            MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
            mMapView.getMap().setMyLocationConfigeration(configuration);
        }
    }


    /**
     * Shows a loading dialog and issues a GET for the task, with the endpoint path given as the
     * trailing segments. On success it fills the whole screen and then chains into
     * loadGridBoundary.
     */
    public void onUpToDate() {
        showLoadingDialog("");
        Map<String, String> params = new HashMap<>();
        params.put("taskId", taskId);
        APIClient.doGet(params, new ApiCallback(context) {

            @Override
            public void success(String response) {
                dismissLoadingDialog();
                f.a(response);

                patrolBean = JSON.parseObject(response, PatrolBean.class);
                tvTitle.setText(patrolBean.getTaskTitle());
                tvCommunity.setText(patrolBean.getCommunity());
                tvRange.setText(patrolBean.getRange());
                tvMoney.setText(patrolBean.getMoney() + "");
                // The bean carries coordinates as strings, so they are parsed here before the
                // distance is computed.
                taskLocation = new LatLng(Double.parseDouble(patrolBean.getLat()), Double.parseDouble(patrolBean.getLng()));
                // Distance from the user's last known position to the task point, formatted for
                // display.
                double distance = LocationUtil.getDistanceTo(taskLocation);
                tvDistance.setText(DistanceFormatter.formatDistance(distance));
                tvContent.setText(patrolBean.getTaskDescription());
                tvTime.setText(patrolBean.getReportTimeStr());
                // By default the case list is shown and the plain task text hidden. Status "5" or
                // "7" reverses this below.
                recyclerView.setVisibility(View.VISIBLE);
                tvTask.setVisibility(View.GONE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                PatrolDetailAdapter detailAdapter = new PatrolDetailAdapter(context, patrolBean.getCaseList());
                recyclerView.setAdapter(detailAdapter);
                tvReceiveTime.setText(patrolBean.getReceiveTime());
                tvEndTime.setText(patrolBean.getCompletionTime());
                tvStatus.setText(patrolBean.getStatusStr());
                tvNum.setText(patrolBean.getTaskNumber());
                tvTaskReward.setText(patrolBean.getTaskReward());
                // Both status branches do the same thing: they hide the case list and the task
                // block and show the plain task text instead.
                if (patrolBean.getStatus().equals("5")) {
                    tvAnjian.setText("");
                    recyclerView.setVisibility(View.GONE);
                    tvTask.setVisibility(View.VISIBLE);
                    tvTask.setText("");
                    lyTask.setVisibility(View.GONE);
                } else if (patrolBean.getStatus().equals("7")) {
                    tvAnjian.setText("");
                    recyclerView.setVisibility(View.GONE);
                    tvTask.setVisibility(View.VISIBLE);
                    tvTask.setText("");
                    lyTask.setVisibility(View.GONE);
                }
                if (patrolBean.getLadderRewardList() != null && patrolBean.getLadderRewardList().size() > 0) {
                    for (int i = 0; i < patrolBean.getLadderRewardList().size(); i++) {
                        RewardInfo rewardInfo = new RewardInfo();
                        // Builds the tier label from its bounds. For example, min 3, max 6 and
                        // reward 10 give eventcount "3≤ 有效案件 ＜6", rewardvalue "10" and value "3".
                        rewardInfo.eventcount = patrolBean.getLadderRewardList().get(i).getMin() + "≤ 有效案件 ＜" + patrolBean.getLadderRewardList().get(i).getMax();
                        rewardInfo.rewardvalue = patrolBean.getLadderRewardList().get(i).getReward() + "";
                        rewardInfo.value = patrolBean.getLadderRewardList().get(i).getMin() + "";
                        rewardList.add(rewardInfo);
                    }

                }

                // Each clock-in point becomes a marker. Its layout is inflated, labelled with the
                // point's number, rendered to a bitmap and added to the map as the marker icon.
                if (patrolBean.getClockinPointsList() != null && patrolBean.getClockinPointsList().size() > 0) {
                    for (PatrolBean.ClockinPointsListBean clockinPointsListBean : patrolBean.getClockinPointsList()) {
                        LatLng point = new LatLng(clockinPointsListBean.getLat(), clockinPointsListBean.getLng());
                        View item = View.inflate(PatrolDetailActivity.this.context, R.layout.item_clock_dw, null);
                        TextView viewById = item.findViewById(R.id.iv_clock);
                        viewById.setText(clockinPointsListBean.getNumber());
                        BitmapDescriptor bitMap = BitmapDescriptorFactory.fromView(item);
                        Marker mMarker = (Marker) (mMapView.getMap().addOverlay(new MarkerOptions().position(point).icon(bitMap)));

                    }
                }

                // Same coordinates as taskLocation, parsed again with Double.valueOf.
                LatLng target = new LatLng(Double.valueOf(patrolBean.getLat()), Double.valueOf(patrolBean.getLng()));
                moveMapTo(target);
                // Second request. It runs only after the detail succeeded, because it needs the
                // task's grid id.
                loadGridBoundary(target, patrolBean.getGridId() + "");

            }

            @Override
            public void fail(String error) {
                dismissLoadingDialog();
                f.a(error);
            }
        }, "api", "yp-new-app-biz-service", "task", "getXcrwDetail");
    }

    /**
     * Fetches the boundary of one grid by id. PolygonHelper turns the returned data into polygon
     * options, which are cached under the task point and added to the map as gridOverlay.
     */
    public void loadGridBoundary(LatLng target, String gridId) {
        Map<String, String> params = new HashMap<>();
        params.put("gridId", gridId);

        APIClient.doGet(params, new ApiCallback(context) {
            @Override
            public void success(String response) {
                // The loading dialog was opened by onUpToDate and is dismissed again here.
                dismissLoadingDialog();
                f.a(response + "");
                GridBean gridBean = JSON.parseObject(response, GridBean.class);


                PolygonOptions polygonOption = PolygonHelper.getInstance().buildGridPolygon(gridBean.getData());
                overlayCache.put(target, polygonOption);

                gridOverlay = mMapView.getMap().addOverlay(overlayCache.get(target));
            }

            @Override
            public void fail(String error) {
                dismissLoadingDialog();
                f.a(error);
            }
        }, "api", "yp-new-app-biz-service", "grid", "gridBoundary");
    }

    /**
     * Animates only the map centre to the target and keeps the current zoom.
     */
    private void moveMapTo(LatLng target) {
        MapStatusUpdate forwardStatus = MapStatusUpdateFactory.newLatLng(target);
        mMapView.getMap().animateMapStatus(forwardStatus);
    }

    /**
     * Invoked through the generated binding for the back button, the look link and the reward
     * icon.
     */
    @OnClick({R.id.rl_title_bar_left, R.id.tv_look, R.id.iv_reward})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_title_bar_left:
                finish();
                break;
            case R.id.tv_look:
                // Opens EventLocationActivity with the task point and the task's grid id.
                startIntent(new Intent(context, EventLocationActivity.class).putExtra("extra_task_latlng", taskLocation).putExtra("", patrolBean.getGridId()));
                break;
            case R.id.iv_reward:
                if (rewardList.size() > 0) {
                    // The dialog receives both the clock-in reward and the ladder tiers built in
                    // onUpToDate.
                    AppDialogs.showRewardDialog(PatrolDetailActivity.this, patrolBean.getClockinReward(), rewardList).show();
                }
                break;
        }
    }

}
