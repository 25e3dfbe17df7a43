/*
 * Shows the detail of one task event, fetched by the "id" intent extra. When listeners are set up,
 * the activity reads an optional "type" extra, picks the title from it and starts the request. A
 * successful response is parsed into detailBean, fills the text views and loads three pictures.
 * The same response also fills imageUrls, which the picture taps later hand to a photo viewer at
 * the matching index. type is read before the request and again in the callback to decide whether
 * the money row is shown.
 */
package com.jaldaren.kwei.ui.activity.newactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.b.a.f;
import com.bumptech.glide.Glide;
import com.jaldaren.kwei.apiapi.APIClient;
import com.jaldaren.kwei.apiapi.ApiCallback;
import com.jaldaren.kwei.bean.TaskDetailBean;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.ui.view.BoraxRoundImageView;
import com.jaldaren.kwei.ui.view.dialog.EventPhotoViewerDialog;
import com.obnotix.yp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TaskDetailActivity  extends BaseActivity {
    @BindView(R.id.rl_title_bar_left)
    RelativeLayout rlTitleBarLeft;
    @BindView(R.id.rl_title_bar_right)
    RelativeLayout rlTitleBarRight;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.rl_common_titlebar)
    RelativeLayout rlCommonTitlebar;
    @BindView(R.id.ivCommonTitleBarDivider)
    ImageView ivCommonTitleBarDivider;
    @BindView(R.id.iv_pic_one)
    BoraxRoundImageView ivPicOne;
    @BindView(R.id.rl_one)
    LinearLayout rlOne;
    @BindView(R.id.iv_pic_two)
    BoraxRoundImageView ivPicTwo;
    @BindView(R.id.rl_two)
    LinearLayout rlTwo;
    @BindView(R.id.iv_pic_three)
    BoraxRoundImageView ivPicThree;
    @BindView(R.id.rl_three)
    LinearLayout rlThree;
    @BindView(R.id.et_text)
    TextView etText;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.et_location)
    TextView etLocation;//位置备注
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.ly_raward)
    LinearLayout lyRaward;
    @BindView(R.id.tv_title_bar_left)
    TextView tvTitleBarLeft;
    @BindView(R.id.tv_title_bar_right)
    TextView tvTitleBarRight;
    @BindView(R.id.iv_title_bar_left)
    ImageView ivTitleBarLeft;
    @BindView(R.id.iv_title_bar_right)
    ImageView ivTitleBarRight;
    @BindView(R.id.ly_money)
    LinearLayout lyMoney;
    /**
     * Filled by the success callback in url1, url2, url3 order, so positions 0, 1 and 2 match the
     * first, second and third picture. It is empty until the request succeeds.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    private EventPhotoViewerDialog photoViewerDialog;
    TaskDetailBean detailBean;
    /**
     * Defaults to an empty string so the length checks work when the intent has no type extra. Any
     * non-empty value selects the first title and shows the money row.
     */
    private String type = "";

    @Override
    protected void initViews() {

    }

    /**
     * Only the layout is set here. initViews, initData and initOthers are empty, and the real work
     * starts in initListeners.
     */
    @Override
    protected void initParams() {
        setContentView(R.layout.activity_taskdetail);
    }

    @Override
    protected void initData() {

    }

    /**
     * Chooses the title from type, then starts the request. For example, a type extra of "a" has
     * length 1, so the first title is used and the money row is shown later. With no extra, type
     * stays "", so the second title is used and the money row is hidden.
     */
    @Override
    protected void initListeners() {
        if (getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
        }
        if (type.length() > 0) {
            setLeftTitleBar("大众上传", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));
        } else {
            setLeftTitleBar("案件详情页", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));
        }
        loadTaskDetail();
    }

    @Override
    protected void initOthers() {

    }

    /**
     * Maps each picture to its position in imageUrls: one to 0, two to 1, three to 2. A tap on the
     * left title bar is accepted but does nothing here.
     */
    @OnClick({R.id.rl_title_bar_left, R.id.iv_pic_one, R.id.iv_pic_three, R.id.iv_pic_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_title_bar_left:
                break;
            case R.id.iv_pic_one:
                showPhotoViewer(0);
                break;
            case R.id.iv_pic_three:
                showPhotoViewer(2);
                break;
            case R.id.iv_pic_two:
                showPhotoViewer(1);
                break;
        }
    }

    /**
     * Shows a loading dialog, then sends a GET whose only parameter is the intent's id extra. Both
     * callbacks hide the dialog again.
     */
    public void loadTaskDetail() {
        showLoadingDialog("加载中");
        Map<String, String> map = new HashMap<>();
        map.put("id", getIntent().getStringExtra("id"));
        APIClient.doGet(map, new ApiCallback(context) {
            @Override
            public void success(String result) {
                dismissLoadingDialog();
                f.a(result);
                // Parses the whole response body into TaskDetailBean. Each view below is filled
                // from one of its getters.
                detailBean = JSON.parseObject(result, TaskDetailBean.class);
                Glide.with(context).load(detailBean.getUrl1()).into(ivPicOne);
                Glide.with(context).load(detailBean.getUrl2()).into(ivPicTwo);
                Glide.with(context).load(detailBean.getUrl3()).into(ivPicThree);
                // The order of these adds is what keeps the indices used by onViewClicked aligned
                // with the pictures.
                imageUrls.add(detailBean.getUrl1());
                imageUrls.add(detailBean.getUrl2());
                imageUrls.add(detailBean.getUrl3());
                etText.setText(detailBean.getDescription());
                tvLocation.setText(detailBean.getPosition());
                etLocation.setText(detailBean.getPositionAdd());
                tvTime.setText(detailBean.getReportTime());
                tvStatus.setText(detailBean.getStatus());
                tvDescription.setText(detailBean.getAuditDescription());
                tvNum.setText(detailBean.getNumber());
                // Same check on type as for the title: the money row is shown with the amount only
                // when type is non-empty, and removed from the layout otherwise.
                if (type.length() > 0) {
                    lyMoney.setVisibility(View.VISIBLE);
                    tvMoney.setText(detailBean.getMoney());
                } else {
                    lyMoney.setVisibility(View.GONE);
                }

            }

            // On failure only the loading dialog is hidden; the views and imageUrls stay as they
            // were.
            @Override
            public void fail(String errMsg) {
                dismissLoadingDialog();
                f.a(errMsg);
            }
        }, "api", "yp-new-app-biz-service", "event", "getTaskEventDetail");
    }

    /**
     * Builds a new dialog on each tap with the full url list and the start index, replacing the
     * previous reference in photoViewerDialog.
     */
    private void showPhotoViewer(int index) {
        photoViewerDialog = new EventPhotoViewerDialog(this);
        photoViewerDialog.setPhotoPaths(imageUrls);
        photoViewerDialog.setIndex(index);
        photoViewerDialog.show();
    }
}
