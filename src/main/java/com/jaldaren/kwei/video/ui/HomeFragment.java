/*
 * Shows one crops' videos as a paged two-column staggered grid, with a header (or an empty view)
 * that carries the crops details and a two-tab sort switch. The base class pages through loadPage,
 * which sends the cropsId read from the arguments and the current tabType, and parseResponse turns
 * each JSON array into VideoSummary rows for the adapter. After each initial load result, a
 * crops-detail request reports back through this fragment's Observer methods, and onDetailsLoaded
 * fills the header and the empty view the same way. Picking a tab in either bar mirrors the choice
 * to the other bar and refreshes the list. The canvass button fetches share info, downloads its
 * cover image off the main thread, and then opens the share popup on the main thread.
 */
package com.jaldaren.kwei.video.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.video.api.ApiResponse;
import com.jaldaren.kwei.video.api.VideoApi;
import com.jaldaren.kwei.video.base.BaseApiRefreshableFragment;
import com.jaldaren.kwei.video.base.adapter.AdapterFactory;
import com.jaldaren.kwei.video.base.adapter.BaseQuickAdapter2;
import com.jaldaren.kwei.video.base.adapter.BaseViewHolder2;
import com.jaldaren.kwei.video.base.adapter.CustomSingleQuickAdapter;
import com.jaldaren.kwei.video.base.adapter.DefaultAdapterFactory;
import com.jaldaren.kwei.video.enums.HomeSortType;
import com.jaldaren.kwei.video.enums.LoadType;
import com.jaldaren.kwei.video.model.CropsDetail;
import com.jaldaren.kwei.video.model.ShareInfo;
import com.jaldaren.kwei.video.model.VideoSummary;
import com.jaldaren.kwei.video.util.BitmapUtil;
import com.jaldaren.kwei.video.util.CountFormatter;
import com.jaldaren.kwei.video.util.DateUtil;
import com.jaldaren.kwei.video.util.JsonUtil;
import com.jaldaren.kwei.video.util.LayoutUtil;
import com.jaldaren.kwei.video.util.LogUtil;
import com.jaldaren.kwei.video.util.NetworkUtil;
import com.jaldaren.kwei.video.util.ScreenUtil;
import com.jaldaren.kwei.video.widget.popup.HtmlPopupWindow;
import com.jaldaren.kwei.video.widget.popup.SharePopupWindow;
import com.jaldaren.kwei.video.widget.tab_view.TabSelectListener;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.HeadViewBinding;
import com.obnotix.yp.binding.HomeProfileBinding;
import com.obnotix.yp.binding.VideoTagItemBinding;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;

import rx.Observable;
import rx.Observer;

/**
 * Besides supplying pages, the fragment is the Observer for the crops-detail request, so onNext,
 * onError and onCompleted below answer that request only; share info uses its own observer in
 * requestShareInfo.
 */
public class HomeFragment extends BaseApiRefreshableFragment<VideoSummary> implements
        TabSelectListener, Observer<ApiResponse> {

    /**
     * Kept so a second tap cannot open another share popup while one is still showing; replaced
     * with a new instance once the old one is closed.
     */
    private SharePopupWindow shareDialog;
    /**
     * Also read by the dismiss callback built in showRulesDialog, which closes whatever popup this
     * field holds at that moment.
     */
    private HtmlPopupWindow rulesDialog;

    /**
     * 首页Tab栏的类型
     */
    private final HomeSortType[] tabs = new HomeSortType[]{HomeSortType.HOTTEST, HomeSortType.LATEST};

    /**
     * Tab栏的选中项Index
     */
    private int tabType;
    /**
     * 战队id
     */
    private int cropsId;

    /**
     * Set in createHeaderView and null before that, which is why onSelectedIndexChanged and
     * onDetailsLoaded check it first.
     */
    private HeadViewBinding headBinding;
    /**
     * updateEmptyStatus uses this without a null check, so createEmptyView must have run before
     * any load result is delivered.
     */
    private HomeProfileBinding emptyBinding;

    @Override
    public Observable<ApiResponse> loadPage(VideoApi api, int page, int pageSize) {
        // tabType is the selected tab index plus one, so HOTTEST sends 1 and LATEST sends 2; until
        // the first tab selection it is still 0.
        return api.getVideoList(cropsId, tabType, page, pageSize);
    }

    @Override
    public void onResume() {
        LogUtil.log(logTag, "onResume()");
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log(logTag, "onCreate(@Nullable Bundle savedInstanceState)");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LogUtil.log(logTag, "onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)");
        // getArguments() must be non-null here; a missing key gives crops id 0. It is set before
        // delegating to the base class and is used later by loadPage and by the detail request.
        cropsId = getArguments().getInt("INTENT_KEY_CROPS_ID", 0);
        LogUtil.log(logTag, "战队id:" + cropsId);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onDataLoaded(boolean isRefresh, ApiResponse response) {

        // Every load result, first page or later, re-checks whether the list is empty.
        updateEmptyStatus();
    }

    /**
     * The list counts as empty when the adapter's data is null or holds no items; only the
     * emptyHead part of the empty view is toggled here.
     */
    private void updateEmptyStatus() {
        boolean empty = (adapter.getData() == null || adapter.getData().size() == 0);
        LogUtil.log(logTag, "resetFragmentEmptyStatus():empty?" + empty);
        if (empty) {
            emptyBinding.emptyHead.setVisibility(View.VISIBLE);
        } else {
            emptyBinding.emptyHead.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onInitDataResult(boolean isRefresh, ApiResponse response) {
        // A load result for the first page also triggers a detail fetch for the same crops id, so
        // the header is filled again after each initial load, with retry handled by
        // executeWithAutoRetry.
        executeWithAutoRetry(helper.getCropsDetail(cropsId), this);
        updateEmptyStatus();
    }

    @Override
    protected void onLoadMoreDataResult(boolean isRefresh, ApiResponse response) {
        updateEmptyStatus();
    }

    @Override
    public List<VideoSummary> parseResponse(LoadType loadType, JsonElement result) {
        // Always returns a non-null list: a JSONException or a null parse result gives an empty
        // list, so the page looks empty instead of failing.
        List<VideoSummary> dataList = new ArrayList<>();
        try {
            ArrayList<VideoSummary> data = JsonUtil.fromJsonArray(result, VideoSummary.class);
            if (data != null) {
                dataList.addAll(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataList;
    }

    @Override
    public BaseQuickAdapter2 createAdapter() {

        // Starts with an empty list that the base class fills; each row uses the
        // recyclerview_item_topic layout with a VideoTagItemBinding.
        return new CustomSingleQuickAdapter<VideoSummary, BaseViewHolder2, VideoTagItemBinding>(new ArrayList<VideoSummary>(),
                R.layout.recyclerview_item_topic, 29) {

            @Override
            protected void convert(BaseViewHolder2 baseViewHolder, final VideoSummary item, VideoTagItemBinding binding, int position) {
                // A null item is skipped, so its recycled view keeps whatever the view showed
                // before.
                if (item != null) {
                    // Any exception while binding, such as a missing user info object, is printed
                    // and stops the remaining steps for that row only.
                    try {
                        String rid = item.getUserInfo().getUserRid();
                        String name = item.getUserInfo().getNickname();
                        long hot = item.getPopularity();
                        // An empty name leaves the text view unchanged, so a recycled row can
                        // still show the previous user's name.
                        if (!TextUtils.isEmpty(name)) {
                            binding.name.setText(name);
                        }
                        if (!TextUtils.isEmpty(rid)) {
                            binding.number.setVisibility(View.VISIBLE);
                            binding.number.setText(item.getUserInfo().getUserRid());
                        } else {
                            binding.number.setVisibility(View.GONE);
                        }

                        // Positive popularity goes through CountFormatter with the activity for
                        // resources; zero or a negative value shows the literal "0".
                        if (hot > 0) {
                            String formatPopularity = CountFormatter.format(hot, HomeFragment.this.getActivity());
                            binding.likeNumber.setText(formatPopularity);
                        } else {
                            binding.likeNumber.setText(String.valueOf(0));
                        }
                        // The listener is set again on every bind so that it captures the item now
                        // shown in this row, not an earlier one.
                        binding.getRoot().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(HomeFragment.this.getActivity(), UserVideoDetailsActiivty.class);
                                intent.putExtra("INTENT_KEY_VIDEO_ID", item.getVideoId());
                                intent.putExtra("INTENT_KEY_USER_ID", item.getUserInfo().getUserId());
                                // LayoutUtil.isVertical gets the video height first and the width
                                // second; the flag tells the details screen how the video is
                                // oriented.
                                intent.putExtra("INTENT_KEY_IS_VERTICAL_VIDEO", LayoutUtil.isVertical(item.getVHeight(), item.getVWidth()));
                                // Request code 1; onActivityResult only passes the result on to
                                // super.
                                HomeFragment.this.startActivityForResult(intent, 1);
                            }
                        });
                        BitmapUtil.loadImage(HomeFragment.this.getActivity(), item.getThumbnail(), binding.cover, R.drawable.shape_image_load_error, R.drawable.shape_image_load_error, 5);
                        BitmapUtil.loadImage(HomeFragment.this.getActivity(), item.getUserInfo().getUserAvatar(), binding.head, R.drawable.default_avatar_image, R.drawable.default_avatar_image);


                        //图片按照屏幕中宽的二分之一来显示，令这两列的宽度相等，高度按照视频的比例来缩放（先取一半，再按宽高比例设定高度）

                        int measureWidth = ScreenUtil.getScreenWidth(HomeFragment.this.getActivity()) / 2;

                        ViewGroup.LayoutParams para = binding.getRoot().getLayoutParams();
                        // measureWidth is half the screen width, e.g. 540 on a 1080-pixel-wide
                        // screen, matching the two grid columns; the video's width and height are
                        // passed with it to get the row height.
                        int measureHeight = LayoutUtil.calculateHeight(item.getVWidth(), item.getVHeight(), measureWidth);
                        para.height = measureHeight;
                        // Setting the params back is what applies the new height; changing
                        // para.height alone would not re-lay out the row.
                        binding.getRoot().setLayoutParams(para);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
        };

    }

    @Nullable
    @Override
    protected View createHeaderView() {
        // Inflated with no parent and bound through data binding; the tab labels come from tabs in
        // order, so tab index i always means tabs[i].
        headBinding = DataBindingUtil.bind(LayoutInflater.from(getActivity()).inflate(R.layout.recyclerview_headview_hot_videos, null));
        String[] strings = new String[tabs.length];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = tabs[i].getmName();
        }
        headBinding.tabs.setUpView(strings);
        headBinding.tabs.setOnSelectedChangeListener(this);
        // One second after the header is built the first tab is selected; createEmptyView
        // schedules the same selection on its own tab bar.
        headBinding.tabs.postDelayed(new Runnable() {
            @Override
            public void run() {
                headBinding.tabs.performSelect(0);
            }
        }, 1000);
        return headBinding.getRoot();
    }

    @Nullable
    @Override
    protected View createFooterView() {
        // No footer view.
        return null;
    }

    @Nullable
    @Override
    protected View createEmptyView() {
        // The empty view carries its own copy of the tab bar with the same labels and listener, so
        // the sort can still be changed when the list has no rows.
        emptyBinding = DataBindingUtil.bind(LayoutInflater.from(getActivity()).inflate(R.layout.fragment_video_empty_view2, null));
        String[] strings = new String[tabs.length];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = tabs[i].getmName();
        }
        emptyBinding.tabs.setUpView(strings);
        emptyBinding.tabs.setOnSelectedChangeListener(this);
        // Hidden at first; updateEmptyStatus shows it only once a result arrives with no data.
        emptyBinding.emptyHead.setVisibility(View.GONE);
        emptyBinding.tabs.postDelayed(new Runnable() {
            @Override
            public void run() {
                emptyBinding.tabs.performSelect(0);
            }
        }, 1000);
        return emptyBinding.getRoot();
    }

    @Nullable
    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // No item decoration.
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Two vertical columns, which is why convert sizes each row to half the screen width.
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Nullable
    @Override
    protected AdapterFactory createAdapterFactory() {
        // Adapter creation goes through the default factory.
        return new DefaultAdapterFactory();
    }


    @Override
    public void onSelectedIndexChanged(int index) {

        LogUtil.log(logTag, "index:" + index);
        // Index 0 gives tabType 1 and index 1 gives 2; both tab bars are then synced so whichever
        // view is visible shows the same tab, and refresh reloads page data with the new type.
        tabType = index + 1;
        if (emptyBinding != null) {
            emptyBinding.tabs.updateSelection(index);
        }
        if (headBinding != null) {
            headBinding.tabs.updateSelection(index);
        }
        refresh();

    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Failure of the crops-detail request; the toast is throttled and uses the application
        // context, so it does not depend on this screen's activity.
        ThrottledToastUtil.showToast(MainApp.getInstance(), getString(R.string.failed));
    }

    @Override
    public void onNext(ApiResponse apiResponse) {
        // Each emitted detail response is handed straight to onDetailsLoaded.
        onDetailsLoaded(apiResponse);
    }

    public void onDetailsLoaded(ApiResponse response) {
        try {
            // Only a success flag with a non-null result is parsed; any other response shows the
            // generic failure toast, and any exception while filling the views is printed.
            if (response.isSuccess() && response.getResult() != null) {
                final CropsDetail cropsDetail = JsonUtil.fromJson(response.getResult(), CropsDetail.class);
                // The header and the empty view are filled by two identical blocks, so a change to
                // one block has to be repeated in the other.
                if (headBinding != null) {


                    String avatar = cropsDetail.getLeaderAvatar();
                    // A missing leader name hides the captain label but leaves the old name text
                    // in place.
                    if (!TextUtils.isEmpty(cropsDetail.getLeaderName())) {
                        headBinding.nameText.setText(cropsDetail.getLeaderName());
                        headBinding.captainText.setVisibility(View.VISIBLE);
                    } else {
                        headBinding.captainText.setVisibility(View.GONE);

                    }

                    int duration = cropsDetail.getvDuration();
                    // A duration of zero or less keeps the previous duration text.
                    if (duration > 0) {
                        headBinding.durationText.setText(DateUtil.formatDuration(duration));
                    }

                    BitmapUtil.loadImage(getActivity(), cropsDetail.getLeaderVideoThumbnail(), headBinding.headerImage, R.drawable.shape_image_load_error, R.drawable.shape_image_load_error, 5);
                    BitmapUtil.loadImage(getActivity(), avatar, headBinding.portraitImage, R.drawable.default_avatar_image, R.drawable.default_avatar_image, 50);
                    if (!TextUtils.isEmpty(cropsDetail.getCropsDesc())) {
                        headBinding.declarationText.setText(getString(R.string.crops_des) + cropsDetail.getCropsDesc());
                    }
                    if (!TextUtils.isEmpty(cropsDetail.getLeaderDesc())) {
                        headBinding.introText.setText(cropsDetail.getLeaderDesc());
                    }
                    // The popularity line is shown only for a positive value; otherwise it is
                    // hidden if it was visible.
                    if (cropsDetail.getPopularity() > 0) {
                        String formatPopularity = CountFormatter.format(cropsDetail.getPopularity(), getActivity());
                        headBinding.totalPollText.setText(getString(R.string.home_total_popularity) + formatPopularity);
                        headBinding.totalPollText.setVisibility(View.VISIBLE);
                    } else {
                        if (headBinding.totalPollText.getVisibility() == View.VISIBLE) {
                            headBinding.totalPollText.setVisibility(View.GONE);
                        }
                    }


                    // The listeners capture the final cropsDetail and are replaced on every detail
                    // load; each one does nothing when no network is available.
                    headBinding.headerImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (NetworkUtil.isNetworkAvailable(getActivity())) {
                                //进入战队视频详情页
                                Intent intent = new Intent(getActivity(), CropsVideoDetailsActiivty.class);
                                intent.putExtra("INTENT_KEY_CROPS_ID", cropsDetail.getCropsId());
                                HomeFragment.this.startActivity(intent);
                            }
                        }
                    });
                    headBinding.canvassText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //提示分享
                            if (NetworkUtil.isNetworkAvailable(getActivity())) {
                                // Uses the crops id from the loaded detail rather than the cropsId
                                // field.
                                requestShareInfo(cropsDetail.getCropsId());
                            }
                        }
                    });
                    headBinding.rulesText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //规则链接
                            if (NetworkUtil.isNetworkAvailable(getActivity())) {
                                showRulesDialog();
                            }

                        }
                    });
                }

                // Same filling as the header block, applied to the empty view so the details stay
                // visible when the list has no videos.
                if (emptyBinding != null) {
                    //赋值
                    String avatar = cropsDetail.getLeaderAvatar();
                    if (!TextUtils.isEmpty(cropsDetail.getLeaderName())) {
                        emptyBinding.nameText.setText(cropsDetail.getLeaderName());
                        emptyBinding.captainText.setVisibility(View.VISIBLE);
                    } else {
                        emptyBinding.captainText.setVisibility(View.GONE);

                    }

                    int duration = cropsDetail.getvDuration();
                    if (duration > 0) {
                        emptyBinding.durationText.setText(DateUtil.formatDuration(duration));
                    }

                    BitmapUtil.loadImage(getActivity(), cropsDetail.getLeaderVideoThumbnail(), emptyBinding.headerImage, R.drawable.shape_image_load_error, R.drawable.shape_image_load_error, 5);
                    BitmapUtil.loadImage(getActivity(), avatar, emptyBinding.portraitImage, R.drawable.default_avatar_image, R.drawable.default_avatar_image, 50);
                    if (!TextUtils.isEmpty(cropsDetail.getCropsDesc())) {
                        emptyBinding.declarationText.setText(getString(R.string.crops_des) + cropsDetail.getCropsDesc());
                    }
                    if (!TextUtils.isEmpty(cropsDetail.getLeaderDesc())) {
                        emptyBinding.introText.setText(cropsDetail.getLeaderDesc());
                    }
                    if (cropsDetail.getPopularity() > 0) {
                        String formatPopularity = CountFormatter.format(cropsDetail.getPopularity(), getActivity());
                        emptyBinding.totalPollText.setText(getString(R.string.home_total_popularity) + formatPopularity);
                        emptyBinding.totalPollText.setVisibility(View.VISIBLE);
                    } else {
                        if (emptyBinding.totalPollText.getVisibility() == View.VISIBLE) {
                            emptyBinding.totalPollText.setVisibility(View.GONE);
                        }
                    }

                    emptyBinding.headerImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (NetworkUtil.isNetworkAvailable(getActivity())) {
                                //进入战队视频详情页
                                Intent intent = new Intent(getActivity(), CropsVideoDetailsActiivty.class);
                                intent.putExtra("INTENT_KEY_CROPS_ID", cropsDetail.getCropsId());
                                HomeFragment.this.startActivity(intent);
                            }
                        }
                    });
                    emptyBinding.canvassText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //提示分享
                            if (NetworkUtil.isNetworkAvailable(getActivity())) {
                                requestShareInfo(cropsDetail.getCropsId());
                            }
                        }
                    });
                    emptyBinding.rulesText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //规则链接
                            if (NetworkUtil.isNetworkAvailable(getActivity())) {
                                showRulesDialog();
                            }

                        }
                    });
                }


            } else {
                // Reached when the response is not a success or has no result.
                ThrottledToastUtil.showToast(MainApp.getInstance(), getString(R.string.failed));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The share request gets its own observer, so its results never reach this fragment's onNext,
     * which is kept for crops details.
     */
    private void requestShareInfo(int cropsId) {
        final Observer<ApiResponse> shareInfoObserver = new Observer<ApiResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ThrottledToastUtil.showToast(MainApp.getInstance(), getString(R.string.failed));
            }

            @Override
            public void onNext(ApiResponse apiResponse) {
                onShareInfoLoaded(apiResponse);
            }

            public void onShareInfoLoaded(ApiResponse response) {
                // Title, cover and url must all be non-empty or the failure toast is shown; the
                // description may be empty.
                if (response.isSuccess() && response.getResult() != null) {
                    try {
                        ShareInfo shareInfo = JsonUtil.fromJson(response.getResult(), ShareInfo.class);
                        if (shareInfo != null) {
                            String des = shareInfo.getDes();
                            final String imageCover = shareInfo.getImageCover();
                            final String title = shareInfo.getTitle();
                            final String url = shareInfo.getUrl();
                            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(imageCover) || TextUtils.isEmpty(url)) {
                                ThrottledToastUtil.showToast(MainApp.getInstance(), getString(R.string.failed));
                                return;
                            }

                            showShareDialog(title, des, imageCover, url);


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // On a failed response the server's message is shown in the toast instead of
                    // the generic text.
                    ThrottledToastUtil.showToast(MainApp.getInstance(), response.getMessage().toString());
                }
            }
        };

        // Retry behaviour is the same as for the detail request.
        executeWithAutoRetry(helper.getCropsShareInfo(cropsId), shareInfoObserver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 显示规则弹窗
     */
    public void showRulesDialog() {
        // Closes whichever popup the field holds when the page reports a result.
        HtmlPopupWindow.HtmlCallback dismiss = new HtmlPopupWindow.HtmlCallback() {
            @Override
            public void onResult(Object result) {
                rulesDialog.dismiss();
            }
        };
        // A new popup is built only when none exists or the last one is closed, so repeated taps
        // never stack rules popups.
        if (rulesDialog == null || (!rulesDialog.isShowing())) {
            rulesDialog = new HtmlPopupWindow(getActivity(), "https://app.example/references/activity_rules.html", dismiss);
            // Anchored to the activity's decor view and centered horizontally.
            rulesDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    private void showShareDialog(final String title, final String des, final String imageCover, final String url) {
        // Repeats the check made in onShareInfoLoaded, so any other caller gets the same guard.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(imageCover) || TextUtils.isEmpty(url)) {
            return;
        }

        LogUtil.log(logTag, "线程id:" + Thread.currentThread().getId());

        // The thread only builds the request and enqueues it; enqueue runs the download on
        // OkHttp's own threads, so both callbacks arrive off the main thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    // A new client is created for each share.
                    OkHttpClient mHttpClient = new OkHttpClient();
                    final Request request = new Request.Builder()
                            .get()
                            .url(imageCover)
                            .build();

                    Call call = mHttpClient.newCall(request);
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            //子线程
                            LogUtil.log(logTag, "onFailure线程id:" + Thread.currentThread().getId());

                            // UI work has to run on the main thread, so the popup is posted to the
                            // main looper.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    //主线程
                                    // The user may have left the screen while the cover loaded.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    LogUtil.log(logTag, "主线程发起分享");
                                    // When the cover cannot be downloaded, the app's launcher icon
                                    // is used as the share image.
                                    Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(),
                                            R.mipmap.ic_launcher);
                                    // Same guard as in the success path, so a failed download
                                    // never opens a second share popup.
                                    if (shareDialog == null || (!shareDialog.isShowing())) {
                                        shareDialog = new SharePopupWindow(getActivity(), title, des, url, bitmap);
                                        shareDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL, 0, 0);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) {

                            LogUtil.log(logTag, "onResponse(Call call, Response response)线程id:" + Thread.currentThread().getId());

                            // decodeStream returns null when the bytes are not a decodable image;
                            // that case falls back to the launcher icon on the main thread.
                            final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                            LogUtil.log(logTag, "OkHttpClient下载完成");
                            // The dimensions are only logged; the bitmap is used at its full size.
                            if (bitmap != null) {
                                LogUtil.log(logTag, "bitmap.getHeight():" + bitmap.getHeight());
                                LogUtil.log(logTag, "bitmap.getWidth():" + bitmap.getWidth());
                            }
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    //主线程
                                    // The user may have left the screen while the cover loaded.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    LogUtil.log(logTag, "主线程发起分享");
                                    // fall back to the launcher icon when the cover could not be decoded
                                    Bitmap shareBitmap = bitmap != null ? bitmap
                                            : BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_launcher);
                                    // A popup that is already showing keeps its content, and the
                                    // new cover is not used.
                                    if (shareDialog == null || (!shareDialog.isShowing())) {
                                        shareDialog = new SharePopupWindow(getActivity(), title, des, url, shareBitmap);
                                        shareDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL, 0, 0);
                                    }
                                }
                            });

                        }
                    });

                } catch (Exception e) {
                    // Errors while building or enqueuing the request, such as a malformed cover
                    // url, are only logged, and no share popup appears.
                    LogUtil.log(logTag, "OkHttpClient下载Exception e:" + e.getMessage());

                    e.printStackTrace();
                }
            }
        }.start();
    }

}
