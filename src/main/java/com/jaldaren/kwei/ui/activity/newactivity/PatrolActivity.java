/*
 * Shows one patrol task on a Baidu map and lets the user claim it, give it up or start it. After
 * the location permission check, the device position from the base class's location callbacks is
 * stored as strings and sent with taskId to fetch the task detail. That response fills the text
 * views, places numbered clock-in markers, builds the ladder reward list and then requests the
 * grid boundary polygon. The parsed PatrolBean and GridBean, taskLatLng and the stored position
 * strings are shared state that the click handlers read. Starting needs the position inside the
 * grid polygon and the title-bar countdown in its selected state.
 */
package com.jaldaren.kwei.ui.activity.newactivity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldaren.kwei.util.PermissionDialogs;
import com.alibaba.fastjson.JSON;
import com.b.a.f;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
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
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.jaldaren.kwei.apiapi.APIClient;
import com.jaldaren.kwei.apiapi.ApiCallback;
import com.jaldaren.kwei.bean.GridBean;
import com.jaldaren.kwei.bean.PatrolBean;
import com.jaldaren.kwei.common.ui.lib.CircleImageView;
import com.jaldaren.kwei.common.util.CountDownTextTimer;
import com.jaldaren.kwei.common.util.DeviceInfoUtil;
import com.jaldaren.kwei.common.util.SingleToastUtil;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.entities.out.BaseEventOutEntity;
import com.jaldaren.kwei.entities.out.MyPopularRedoTaskDetailOutEntity;
import com.jaldaren.kwei.entities.out.RedoTaskBaseEntity;
import com.jaldaren.kwei.entities.out.RewardInfo;
import com.jaldaren.kwei.presenter.PolygonHelper;
import com.jaldaren.kwei.ui.activity.BaseLocationActivity;
import com.jaldaren.kwei.ui.activity.discover.EventLocationActivity;
import com.jaldaren.kwei.ui.activity.login.LoginActivity;
import com.jaldaren.kwei.ui.activity.me.task.popularredo.MyPopularRedoTaskRoutePlanActivity;
import com.jaldaren.kwei.ui.view.BoraxRoundButton;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.obnotix.yp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class PatrolActivity extends BaseLocationActivity implements BaiduMap.OnMapStatusChangeListener,
        EasyPermissions.PermissionCallbacks {

    @BindView(R.id.avtar_user_image)
    CircleImageView avtarUserImage;

    @BindView(R.id.user_type)
    ImageView userType;
    @BindView(R.id.tv_look)
    TextView tvLook;

    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_community)
    TextView tvCommunity;
    @BindView(R.id.tv_range)
    TextView tvRange;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.iv_reward)
    ImageView ivReward;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_navigation)
    TextView tvNavigation;
    @BindView(R.id.btn_receive)
    BoraxRoundButton btnReceive;
    @BindView(R.id.btn_give_up)
    BoraxRoundButton btnGiveUp;
    @BindView(R.id.btn_start)
    BoraxRoundButton btnStart;
    @BindView(R.id.ly_receive)
    LinearLayout lyReceive;
    @BindView(R.id.bmapView)
    TextureMapView mMapView;

    @BindView(R.id.rl_common_titlebar)
    RelativeLayout rlCommonTitlebar;
    @BindView(R.id.iv_common_title_bar_divider)
    ImageView ivCommonTitleBarDivider;
    @BindView(R.id.iv_title_bar_left)
    ImageView ivTitleBarLeft;
    @BindView(R.id.tv_title_bar_left)
    TextView tvTitleBarLeft;
    @BindView(R.id.rl_title_bar_left)
    RelativeLayout rlTitleBarLeft;
    @BindView(R.id.iv_title_bar_right)
    ImageView ivTitleBarRight;
    @BindView(R.id.tv_title_bar_right)
    TextView tvTitleBarRight;
    @BindView(R.id.rl_title_bar_right)
    RelativeLayout rlTitleBarRight;

    /**
     * Task id read from the launching intent in initData; every detail, claim, give-up and start
     * request sends it as "taskId".
     */
    String taskId = "";

    /**
     * Reused for every outgoing navigation; each handler overwrites it before calling
     * startActivity.
     */
    Intent intent;

    /**
     * Null until the first successful detail response in onUpToDate; the map click listener
     * returns early while it is null.
     */
    PatrolBean patrolBean;


    /**
     * Inflates the patrol layout; initParams calls it as its only step.
     */
    protected void setContentLayout() {
        setContentView(R.layout.activity_patrol);
    }

    @Override
    protected void initParams() {
        setContentLayout();
    }

    @Override
    protected void initViews() {
        setLeftTitleBar("", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));
        // Starts at zoom level 14.5; the view is later centred on the task point by moveMapTo
        // without changing this zoom.
        mMapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(14.5f));
        // The my-location layer must be enabled here or the MyLocationData pushed in
        // onLocationReceived is not drawn.
        mMapView.getMap().setMyLocationEnabled(true);
    }

    @Override
    protected void initListeners() {
        mMapView.getMap().setOnMapStatusChangeListener(PatrolActivity.this);
        mMapView.getMap().setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            /**
             * 地图单击事件回调函数
             *
             * @param point 点击的地理坐标
             */
            @Override
            public void onMapClick(LatLng point) {
                // Tapping the map before the task detail has loaded would serialize a null bean,
                // so the tap is ignored until then.
                if (patrolBean == null) return;
                intent = new Intent(context, ClockActivity.class);
                // The whole task is passed as a JSON string, and the claim state (isUnclaimed) is
                // passed as text under "type".
                intent.putExtra("data", "" + JSON.toJSON(patrolBean));
                intent.putExtra("type",patrolBean.getIsUnclaimed()+"");
                startActivity(intent);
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
     * Phone state plus fine and coarse location; the check, the request and the rationale dialog
     * all use this one array.
     */
    private static final String[] permissionList_ = {
            android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    @Override
    protected void initData() {
        taskId = getIntent().getStringExtra("");

        // Either starts a location fix or asks for permission; in both branches the task detail is
        // requested, with position only once one is known.
        checkLocationPermission();
    }

    @Override
    protected void initOthers() {
    }

    private void checkLocationPermission() {
        // check permission first
        if (EasyPermissions.hasPermissions(this, permissionList_)) {
            locateOnceByBaidu();
            locateOnceByGps();
        } else {
            // The rationale text says location is used to obtain latitude and longitude for
            // calculations.
            PermissionDialogs.requestPermissions(this, "定位权限: 获取经纬度进行计算等", permissionList_);

            // Without permission no position exists yet, so the distance field shows a prompt to
            // enable location and the detail is loaded without lat and lng.
            tvDistance.setText("请打开位置权限");
            onUpToDate();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwards the raw result so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs when the user comes back from the app settings screen opened by AppSettingsDialog;
        // a cancelled return is ignored, otherwise permission is requested again and the detail
        // reloaded.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE && resultCode != Activity.RESULT_CANCELED) {
            PermissionDialogs.requestPermissions(this, "定位权限: 获取经纬度进行计算等", permissionList_);
            onUpToDate();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == PermissionDialogs.REQUEST_CODE) {
            // If the user chose not to be asked again, a plain request cannot show a prompt, so
            // PermissionDialogs.checkActivity handles it; otherwise the rationale dialog is shown
            // again.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                PermissionDialogs.checkActivity(this);
            } else {
                PermissionDialogs.showPermissionDialog(this, "定位权限: 获取经纬度进行计算等", permissionList_);
            }
        }
    }

    @Override
    protected void onLocationReceived(BDLocation location) {
        if (location != null) {
            // address receives the latitude and district the longitude, both as decimal strings;
            // onUpToDate, performTask and the start check read them back in that order.
            address = String.valueOf(location.getLatitude());
            district = String.valueOf(location.getLongitude());

            // Accuracy and direction are fixed at 100 rather than taken from the fix, so the
            // marker shows the same radius and heading on every update.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(1e2f).direction(1e2f)
                    .latitude(location.getLatitude()).longitude(location.getLongitude()).build();
            mMapView.getMap().setMyLocationData(locData);
            // NORMAL mode keeps the camera where it is; a null descriptor leaves the SDK's default
            // location icon.
            mMapView.getMap().setMyLocationConfigeration(new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.NORMAL, //定位图层显示方式
                    true, //是否允许显示方向信息
                    null));

            // Each new fix triggers a fresh detail request so the server can return the distance
            // (gap) from the new position.
            onUpToDate();
        }
    }


    private void moveMapTo(LatLng latLng) {
        mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
    }

    /**
     * Fetches the task detail with getXcrwDetail and rebuilds the screen from it; it can run
     * several times (on permission refusal, after settings, on every location fix).
     */
    public void onUpToDate() {
        showLoadingDialog("");

        Map<String, String> params = new HashMap<>();
        params.put("taskId", taskId);

        // lastLocation comes from the base class; lat and lng are sent only once a fix exists, so
        // the first request may carry taskId alone.
        if (lastLocation != null) {
            params.put("lat", address);
            params.put("lng", district);
        }

        APIClient.doGet(params, new ApiCallback(context) {
            @Override
            public void success(String response) {
                dismissLoadingDialog();

                f.a(response);

                // Replaces the shared bean, so later clicks always use the most recent response.
                patrolBean = JSON.parseObject(response, PatrolBean.class);
                tvTitle.setText(patrolBean.getTaskTitle());
                tvCommunity.setText(patrolBean.getCommunity());
                tvRange.setText(patrolBean.getRange());
                tvMoney.setText(patrolBean.getMoney() + "");
                // The task point is parsed from the string lat and lng; it centres the map, keys
                // the grid cache and is passed to the task range screen.
                taskLatLng = new LatLng(Double.parseDouble(patrolBean.getLat()), Double.parseDouble(patrolBean.getLng()));
                tvContent.setText(patrolBean.getTaskDescription());
                tvTime.setText(patrolBean.getReportTimeStr());
                // gap is in metres and is divided by 1000 before formatting; for example "2500"
                // becomes 2.5.
                tvDistance.setText(DeviceInfoUtil.formatDistance(Double.parseDouble(patrolBean.getGap()) / 1000) + "");
                // A non-null "type" extra from the launcher, or a receiver id equal to the
                // logged-in member, shows the give-up and start row and the countdown area instead
                // of the claim button.
                if (getIntent().getStringExtra("type") != null) {
                    lyReceive.setVisibility(View.VISIBLE);
                    btnReceive.setVisibility(View.GONE);
                    rlTitleBarRight.setVisibility(View.VISIBLE);

                } else {
                    if (patrolBean.getReceiveduid().equals(AppPreferences.getInstance().getMemberId())) {
                        lyReceive.setVisibility(View.VISIBLE);
                        btnReceive.setVisibility(View.GONE);
                        rlTitleBarRight.setVisibility(View.VISIBLE);

                    } else {
                        lyReceive.setVisibility(View.GONE);
                        btnReceive.setVisibility(View.VISIBLE);
                        // When the task is claimed by someone else and isUnclaimed is 0, the claim
                        // button is greyed, disabled and relabelled to say another user already
                        // took the task.
                        if (patrolBean.getIsUnclaimed() == 0) {
                            rlTitleBarRight.setVisibility(View.GONE);
                            btnReceive.setBg_color(context.getResources().getColor(R.color.task_center_invalid));
                            btnReceive.setEnabled(false);
                            btnReceive.setText("任务已被其他用户领取");

                        }

                    }

                }

                // The countdown arrives in seconds and the timer takes milliseconds, so "90"
                // becomes 90000; selecting the title text marks the countdown as running for the
                // give-up and start checks.
                if (patrolBean.getCountdown() != null) {
                    tvTitleBarRight.setSelected(true);
                    tvTitleBarRight.setVisibility(View.VISIBLE);
                    tvTitleBarRight.setTextColor(getResources().getColor(R.color.mineMessageColorText));

                    CountDownTextTimer countDownTextTimer = new CountDownTextTimer(tvTitleBarRight, Integer.valueOf(patrolBean.getCountdown()) * 1000);
                    countDownTextTimer.start();
                }

                // Each clock-in point becomes a marker whose icon is the item_clock_dw layout with
                // its number, rendered to a bitmap.
                if (patrolBean.getClockinPointsList() != null && patrolBean.getClockinPointsList().size() > 0) {
                    for (PatrolBean.ClockinPointsListBean bean : patrolBean.getClockinPointsList()) {

                        LatLng latLngone = new LatLng(bean.getLat(), bean.getLng());
                        View view= View.inflate(context, R.layout.item_clock_dw, null);
                        TextView ivClock=(TextView) view.findViewById(R.id.iv_clock);
                        ivClock.setText(bean.getNumber());
                        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
                        Marker marker = (Marker) (mMapView.getMap().addOverlay(new MarkerOptions().position(latLngone).icon(bitmapDescriptor)));

                    }
                }


                // Each ladder tier becomes one RewardInfo; for min 1, max 5 and reward 10 it
                // yields eventcount "1≤ 有效案件 ＜5", rewardvalue "10" and value "1". Entries are
                // appended to rewards on every successful load.
                if (patrolBean.getLadderRewardList() != null && patrolBean.getLadderRewardList().size() > 0) {
                    for (int i = 0; i < patrolBean.getLadderRewardList().size(); i++) {
                        RewardInfo info = new RewardInfo();
                        info.eventcount = patrolBean.getLadderRewardList().get(i).getMin() + "≤ 有效案件 ＜" + patrolBean.getLadderRewardList().get(i).getMax();
                        info.rewardvalue = patrolBean.getLadderRewardList().get(i).getReward() + "";
                        info.value = patrolBean.getLadderRewardList().get(i).getMin() + "";

                        rewards.add(info);


                    }
                }

                moveMapTo(taskLatLng);
                // Requesting the boundary only after taskLatLng is set ensures the polygon is
                // cached under the task point.
                loadGridBoundary(taskLatLng, patrolBean.getGridId() + "");


            }

            @Override
            public void fail(String errorMessage) {
                dismissLoadingDialog();
                f.a(errorMessage);
            }
        }, "api",
                "yp-new-app-biz-service",
                "task",
                "getXcrwDetail");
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

    }

    /**
     * Polygon overlay added by the last boundary response.
     */
    private Overlay gridOverlay;
    private List<Marker> markers = new ArrayList<>();

    /**
     * Grid polygon options keyed by the task point they were loaded for.
     */
    private final Map<LatLng, OverlayOptions> overlayCache = new HashMap<LatLng, OverlayOptions>();
    /**
     * Boundary vertices from gridBoundary; the start button requires it non-null and tests the
     * position against its points.
     */
    GridBean gridBean;

    /**
     * Loads the grid outline for gridId, builds the polygon with PolygonHelper, caches it under
     * latLng and draws it on the map.
     */
    public void loadGridBoundary(final LatLng latLng, final String gridId) {

        Map<String, String> params = new HashMap<>();
        params.put("gridId", gridId);

        APIClient.doGet(params, new ApiCallback(context) {
            @Override
            public void success(String response) {
                dismissLoadingDialog();
                gridBean = JSON.parseObject(response, GridBean.class);
                PolygonOptions polygonOptions = PolygonHelper.getInstance().buildGridPolygon(gridBean.getData());

                // The polygon is stored first and then read back from the cache to add the
                // overlay, so the drawn polygon is always the cached one.
                overlayCache.put(latLng, polygonOptions);

                gridOverlay = mMapView.getMap().addOverlay(overlayCache.get(latLng));
            }

            @Override
            public void fail(String errorMessage) {
                dismissLoadingDialog();
                f.a(errorMessage);
            }
        }, "api",
                "yp-new-app-biz-service",
                "grid",
                "gridBoundary");
    }


    /**
     * Claims the task through receiveTask; on success it switches the screen to the claimed layout
     * and starts the countdown from the response.
     */
    public void receiveTask() {

        showLoadingDialog("");

        Map<String, String> params = new HashMap<>();
        params.put("taskId", taskId);

        APIClient.doPost(params, new ApiCallback(context) {
            @Override
            public void success(String response) {
                dismissLoadingDialog();

                f.a(response);

                Map<String, Object> ma = JSON.parseObject(response, Map.class);

                btnReceive.setVisibility(View.GONE);
                lyReceive.setVisibility(View.VISIBLE);

                // The countdown field of the response map goes through its string form before
                // parsing, so both numeric and string JSON values work; it is in seconds.
                int countdown = Integer.valueOf("" + ma.get("countdown"));

                // Marks the countdown as running, the same flag onUpToDate sets, so give up and
                // start are allowed right after a claim.
                tvTitleBarRight.setSelected(true);
                rlTitleBarRight.setVisibility(View.VISIBLE);
                tvTitleBarRight.setVisibility(View.VISIBLE);
                tvTitleBarRight.setTextColor(getResources().getColor(R.color.mineMessageColorText));

                CountDownTextTimer countDownTextTimer = new CountDownTextTimer(tvTitleBarRight, countdown * 1000);
                countDownTextTimer.start();

            }

            @Override
            public void fail(String errorMessage) {
                dismissLoadingDialog();
                f.a(errorMessage);
                // A failed claim shows the server's message in a dialog whose close action does
                // nothing further.
                AppDialogs.showCenterTextCloseDialog(context, "", errorMessage, "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();

            }
        }, "api",
                "yp-new-app-biz-service",
                "task",
                "receiveTask");
    }

    /**
     * Gives up the task through giveupXcrw and closes this screen on success; failures only show a
     * toast.
     */
    public void giveUpTask() {
        showLoadingDialog("");

        Map<String, String> params = new HashMap<>();
        params.put("taskId", taskId);

        APIClient.doPost(params, new ApiCallback(context) {
            @Override
            public void success(String response) {
                dismissLoadingDialog();

                f.a(response);
                finish();

            }

            @Override
            public void fail(String errorMessage) {
                dismissLoadingDialog();
                f.a(errorMessage);
                SingleToastUtil.showToast(errorMessage);
            }
        }, "api",
                "yp-new-app-biz-service",
                "task",
                "giveupXcrw");
    }

    /**
     * Task point from the detail response; null until onUpToDate succeeds.
     */
    LatLng taskLatLng;

    /**
     * Asks the server to begin the patrol with the current position strings and, on success, opens
     * StartPatrolActivity and closes this screen.
     */
    public void performTask() {

        showLoadingDialog("");

        Map<String, String> params = new HashMap<>();
        params.put("taskId", taskId);
        params.put("lat", address);
        params.put("lng", district);


        APIClient.doPost(params, new ApiCallback(context) {
            @Override
            public void success(String response) {
                dismissLoadingDialog();

                f.a(response);

                Map<String, Object> ma = JSON.parseObject(response, Map.class);
                intent = new Intent(context, StartPatrolActivity.class);
                intent.putExtra("", taskId);
                // The countdown for the patrol comes from this response, not from the detail bean.
                intent.putExtra("time", ma.get("countdown") + "");
                intent.putExtra("lat", patrolBean.getLat());
                intent.putExtra("lng", patrolBean.getLng());
                intent.putExtra("data", "" + JSON.toJSON(patrolBean));
                startActivity(intent);
                finish();


            }

            @Override
            public void fail(String errorMessage) {
                dismissLoadingDialog();
                f.a(errorMessage);
                AppDialogs.showCenterTextCloseDialog(context, "", errorMessage, "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();

            }
        }, "api",
                "yp-new-app-biz-service",
                "task",
                "performXcrw");
    }

    /**
     * Ladder reward tiers built in onUpToDate and shown by the reward dialog.
     */
    ArrayList<RewardInfo> rewards = new ArrayList<>();

    @OnClick({R.id.iv_reward, R.id.btn_receive, R.id.tv_look, R.id.btn_give_up, R.id.btn_start, R.id.tv_navigation, R.id.bmapView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_reward:
                // The reward dialog opens only once at least one tier has been loaded.
                if (rewards.size() > 0) {
                    AppDialogs.showRewardDialog(PatrolActivity.this, patrolBean.getClockinReward(), rewards).show();
                }

                break;
            case R.id.btn_receive:
                // Claiming needs a signed-in user; otherwise the login screen opens and nothing is
                // sent.
                if (!isUserLoggedIn()) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    // The confirmation warns that after claiming, giving up or missing the time
                    // limits means the task cannot be claimed again; only the right-hand button
                    // claims.
                    AppDialogs.showContentTwoButtonDialog(context, "领取后，若放弃任务、未在规定的时间内执行任务、未在规定的时间内提交任务将不可再次领取，确认领取？", "", "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == R.id.right) {
                                receiveTask();
                            }
                        }
                    }).show();
                }
                break;
            case R.id.btn_give_up:
                // Give up is offered only while the countdown is marked selected; the confirmation
                // warns that two unfinished tasks block claiming patrol tasks for the rest of the
                // day.
                if (tvTitleBarRight.isSelected()) {
                    AppDialogs.showContentTwoButtonDialog(context, "放弃后，视为未完成，未完成次数达2次后，当日将无法领取巡查任务，确认放弃？", "", "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == R.id.right) {
                                giveUpTask();
                            }
                        }
                    }).show();
                } else {
                    ThrottledToastUtil.showToast(context, "");
                }
                break;
            case R.id.btn_start:
                // Start needs the countdown marked selected; otherwise a dialog says the arrival
                // time limit has passed and the task failed.
                if (tvTitleBarRight.isSelected()) {
                    // All three values come from async work (location fix and boundary load); if
                    // any is missing, an auto-dismissing dialog is shown instead.
                    if (address != null && district != null && gridBean != null) {

                        f.a(address + "" + district);

                        // address is the latitude and district the longitude, matching how
                        // onLocationReceived stores them.
                        LatLng latLng = new LatLng(Double.valueOf(address), Double.valueOf(district));
                        ArrayList<LatLng> points = new ArrayList<LatLng>();
                        for (GridBean.DataBean bean : gridBean.getData()) {
                            // Boundary vertices use bdy as latitude and bdx as longitude.
                            points.add(new LatLng(bean.getBdy(), bean.getBdx()));
                        }
                        // 判断点是否在多边形内
                        Boolean inPolygon = SpatialRelationUtil.isPolygonContainsPoint(points, latLng);

                        if (inPolygon) {

                            // Status "2" opens the patrol screen directly with the countdown
                            // already in the bean; any other status first calls performTask, which
                            // gets a countdown from the server.
                            if (patrolBean.getStatus().equals("2")) {
                                intent = new Intent(context, StartPatrolActivity.class);
                                intent.putExtra("", taskId);
                                intent.putExtra("gridId", patrolBean.getGridId() + "");
                                intent.putExtra("lat", patrolBean.getLat());
                                intent.putExtra("lng", patrolBean.getLng());
                                intent.putExtra("time", patrolBean.getCountdown());
                                intent.putExtra("data", "" + JSON.toJSON(patrolBean));
                                startActivity(intent);
                                finish();

                            } else {
                                performTask();

                            }

                        } else {
                            // Outside the polygon the user is told to carry out the task inside
                            // the assigned patrol grid.
                            AppDialogs.showCenterTextCloseDialog(context, "", "请在任务指定的巡查网格区域内执行任务", "", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).show();
                        }
                    } else {
                        AppDialogs.showAutoDismissDialog(context, "").show();
                    }
                } else {
                    AppDialogs.showCenterTextCloseDialog(context, "", "已超过任务限定的到达时限，任务执行失败", "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
                }


                break;
            case R.id.tv_navigation:
                // The route-plan screen reads a task entity, so one is built with empty fields and
                // an event carrying only the task's lat and lng.
                MyPopularRedoTaskDetailOutEntity out = new MyPopularRedoTaskDetailOutEntity();
                BaseEventOutEntity event = new BaseEventOutEntity();
                out.task = new RedoTaskBaseEntity("", "", "", "", "", "", 0L, null, event);
                out.task.event = event;
                out.task.event.lat = patrolBean.getLat();
                out.task.event.lng = patrolBean.getLng();
                startIntent(new Intent(context, MyPopularRedoTaskRoutePlanActivity.class).putExtra("extra_task_route_plan", out));


                break;

            case R.id.tv_look://任务范围
                // Opens the task range view with the task point and grid id; it assumes the detail
                // has already loaded.
                startIntent(new Intent(context, EventLocationActivity.class).putExtra("extra_task_latlng", taskLatLng).putExtra("", patrolBean.getGridId()));
                break;

            case R.id.bmapView:
                // Same navigation as the map click listener, but without its null check on
                // patrolBean.
                intent = new Intent(context, ClockActivity.class);
                intent.putExtra("data", "" + JSON.toJSON(patrolBean));
                intent.putExtra("type",patrolBean.getIsUnclaimed()+"");
                startActivity(intent);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The Baidu TextureMapView must be told to destroy itself to release its map resources
        // when the activity ends.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }
}
