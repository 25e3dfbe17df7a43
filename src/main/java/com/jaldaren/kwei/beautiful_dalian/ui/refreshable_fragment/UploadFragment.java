/*
 * Lists the user's works in one of two modes, chosen by the argument INTENT_KEY_EXAMINE_KEY. Mode
 * 1 lists uploaded works under a header that shows the current show case. Any other value lists
 * submitted works, and mode 2 also shows the review message on each row. In mode 1, every page
 * request also reloads the show case, and that result sets canChangeShowCase, which decides
 * whether the header button starts the replace flow or the upload flow. Replacing takes two
 * presses: the first press checks permission with checkChangeShowCase and, after a confirm dialog,
 * turns on selectMode. Tapping a row then records selectedWork, and a second press sends
 * changeShowCase with the old and new image ids and refreshes the list.
 */
package com.jaldaren.kwei.beautiful_dalian.ui.refreshable_fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.jaldaren.kwei.beautiful_dalian.base.BaseApiRefreshableFragment;
import com.jaldaren.kwei.beautiful_dalian.base.StarOnlineHelper;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.AdapterFactory;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.BaseQuickAdapter2;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.BaseViewHolder2;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.CommentAdapter;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.CustomSingleQuickAdapter;
import com.jaldaren.kwei.beautiful_dalian.enums.LoadType;
import com.jaldaren.kwei.beautiful_dalian.model.ShowCase;
import com.jaldaren.kwei.beautiful_dalian.net.ApiResponse;
import com.jaldaren.kwei.beautiful_dalian.net.ApiService;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.ProductionDetailsActiivty;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.VideoUploadActivity;
import com.jaldaren.kwei.beautiful_dalian.util.JsonUtil;
import com.jaldaren.kwei.beautiful_dalian.util.NetworkUtil;
import com.jaldaren.kwei.beautiful_dalian.util.ScreenUtil;
import com.jaldaren.kwei.beautiful_dalian.util.Tools;
import com.jaldaren.kwei.beautiful_dalian.widget.DialogHelper;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.BdRecyclerviewItemUploadListBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.Observable;
import rx.Observer;

/**
 * Shared state: examineState is set once per view creation. showCaseImgId stays 0 until a loaded
 * show case has a non-null imgId and is sent as the old id when replacing. selectedWork and
 * selectedButton hold the row picked in selectMode. canChangeShowCase becomes false after any
 * failed show case load.
 */
public class UploadFragment extends BaseApiRefreshableFragment<ShowCase> implements View.OnClickListener {
    //审核状态
    private int examineState;
    // 展示作品唯一标识ID
    private long showCaseImgId = 0;
    //当前选取的展示作品
    private ShowCase selectedWork = null;
    //展示作品信息
    private ShowCase showCase = null;
    //选择模式标志
    private boolean selectMode = false;
    //选取的按钮
    Button selectedButton = null;
    //是否允许切换展示作品
    private boolean canChangeShowCase = true;

    //头部控件
    LinearLayout headContainer;
    /**
     * Header views are assigned only by createTopView in mode 1 and stay null otherwise.
     * loadShowCase, and the click listeners set on these views, likewise run only in mode 1.
     */
    Button changeButton;
    //头部icon
    ImageView headIcon;
    //头部 title
    TextView titleView;
    //头部标签
    TextView tagView;
    //头部 投票数
    TextView pollView;


    @Override
    public Observable<ApiResponse> requestPage(ApiService apiService, int position, int rows) {
        // In mode 1 the show case request runs alongside the list request, so the header reloads
        // with every page load, including each refresh.
        if (examineState == 1) {
            //加载展示作品
            loadShowCase();
            //我的已上传作品
            return apiService.getMyUploads(position, rows);
        } else {
            //已提交作品
            return apiService.getSubmittedWorks(position, rows);
        }
    }

    /**
     * 获取展示作品
     */
    private void loadShowCase() {
        // All three failure paths (an error, an unsuccessful or null result, a parse exception)
        // hide the header, set canChangeShowCase to false and relabel the button for uploading.
        // Only the first two show a toast.
        Observer<ApiResponse> calculateListener = new Observer<ApiResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                canChangeShowCase = false;
                headContainer.setVisibility(View.GONE);
                changeButton.setText(getString(R.string.mine_my_go_to_upload));
                ThrottledToastUtil.showToast(getContext(), getString(R.string.get_my_upload_show_case_failed));
            }

            @Override
            public void onNext(ApiResponse apiResponse) {
                handleResponse(apiResponse);
            }

            private void handleResponse(ApiResponse apiResponse) {
                // A response counts as usable only when isSuccess is true and a result is present.
                if (!(apiResponse.isSuccess() && apiResponse.getResult() != null)) {
                    canChangeShowCase = false;
                    headContainer.setVisibility(View.GONE);
                    changeButton.setText(getString(R.string.mine_my_go_to_upload));
                    ThrottledToastUtil.showToast(getContext(), getString(R.string.get_my_upload_show_case_failed));
                } else {
                    try {
                        // The flag is set to true before parsing; if parsing or binding then
                        // throws, the catch sets it back to false.
                        canChangeShowCase = true;
                        headContainer.setVisibility(View.VISIBLE);

                        //解析数据
                        ShowCase showCase = JsonUtil.fromJson(apiResponse.getResult(), ShowCase.class);
                        // Qualified with UploadFragment.this because the local variable of the
                        // same name hides the field.
                        UploadFragment.this.showCase = showCase;
                        Log.d("获取展示作品", showCase.toString());
                        changeButton.setText(getString(R.string.mine_my_upload_btn_change));

                        String imgThumUrl = showCase.getImgThumUrl();
                        String cateName = showCase.getCateName();
                        String imgTitle = showCase.getImgTitle();
                        int popularity = showCase.getPopularity();
                        // An empty title, category or null thumbnail leaves the header view as it
                        // was, so text from an earlier load can remain.
                        if (!TextUtils.isEmpty(imgTitle)) {
                            titleView.setText(imgTitle);
                        }
                        if (imgThumUrl != null) {
                            Glide.with(getActivity()).load(imgThumUrl).into(headIcon);
                        }
                        if (!TextUtils.isEmpty(cateName)) {
                            tagView.setText(cateName);
                        }
                        // Popularity is joined with the ticket suffix, e.g. 12 gives "12" followed
                        // by that string.
                        pollView.setText(popularity + getString(R.string.ranking_ticket));
                        //唯一标识ID
                        if (showCase.getImgId() != null) {
                            showCaseImgId = showCase.getImgId();
                        }

                    } catch (Exception e) {
                        canChangeShowCase = false;
                        headContainer.setVisibility(View.GONE);
                        changeButton.setText(getString(R.string.mine_my_go_to_upload));
                        e.printStackTrace();
                    }
                }
            }
        };
        executeTaskWithRetry(client.getShowCase(), calculateListener);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //启动模式
        examineState = getArguments().getInt("INTENT_KEY_EXAMINE_KEY", 0);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View createTopView() {
        // Only mode 1 gets a header; every other mode returns null.
        if (examineState == 1) {
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.bd_fragment_upload_head, null);
            headContainer = (LinearLayout) inflate.findViewById(R.id.ll_there_the_works);
            changeButton = (Button) inflate.findViewById(R.id.btn_change_show_case);
            headIcon = (ImageView) inflate.findViewById(R.id.iv_upload_head_icon);
            titleView = (TextView) inflate.findViewById(R.id.tv_upload_head_title);
            tagView = (TextView) inflate.findViewById(R.id.tv_upload_tag_value);
            pollView = (TextView) inflate.findViewById(R.id.tv_upload_poll_value);

            // All three header views send clicks to onClick, which tells them apart by view id.
            headIcon.setOnClickListener(this);
            headContainer.setOnClickListener(this);
            changeButton.setOnClickListener(this);
            return inflate;
        } else {
            return null;
        }
    }

    @Override
    public List<ShowCase> parseResponse(LoadType type, JsonElement element) {
        // A local list named like the field; the method returns an empty list, never null, when
        // the JSON yields null or throws JSONException.
        ArrayList<ShowCase> dataList = new ArrayList<>();
        try {
            ArrayList<ShowCase> showCases = JsonUtil.toList(element, ShowCase.class);
            if (showCases != null) {
                dataList.addAll(showCases);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataList;
    }

    @Override
    public BaseQuickAdapter2 createAdapter() {
        //创建适配器
        return new CustomSingleQuickAdapter<ShowCase, BaseViewHolder2, BdRecyclerviewItemUploadListBinding>(
                new ArrayList<ShowCase>(), R.layout.bd_recyclerview_item_upload_list, 27) {
            @Override
            protected void convert(BaseViewHolder2 baseViewHolder, final ShowCase showCase, final BdRecyclerviewItemUploadListBinding binding, int position) {
                // A null item binds nothing, so the recycled row keeps whatever it last showed.
                if (showCase != null) {

                    String imgThumUrl = showCase.getImgThumUrl();
                    String cateName = showCase.getCateName();
                    String imgTitle = showCase.getImgTitle();
                    int popularity = showCase.getPopularity();
                    String reviewMsg = showCase.getReviewMsg();//提交失败原因
                    /**
                     * 显示审核失败,失败提示
                     */
                    if (!TextUtils.isEmpty(reviewMsg) && examineState == 2) {
                        binding.reviewMsgView.setVisibility(View.VISIBLE);
                        binding.reviewMsgView.setText(getString(R.string.get_my_commit_work_cause) + reviewMsg);
                    } else {
                        binding.reviewMsgView.setVisibility(View.GONE);
                    }

                    // Because row bindings are reused, an empty title or category here leaves text
                    // from the row that last used this binding.
                    if (!TextUtils.isEmpty(imgTitle)) {
                        binding.titleView.setText(imgTitle);
                    }
                    if (imgThumUrl != null) {
                        Glide.with(binding.getRoot()).load(imgThumUrl).into(binding.iconView);
                    }
                    if (!TextUtils.isEmpty(cateName)) {
                        binding.tagView.setText(cateName);
                    }
                    binding.pollView.setText(popularity + getString(R.string.ranking_ticket));
                    /**
                     * 选择模式标志
                     */
                    if (!selectMode) {
                        binding.selectButton.setVisibility(View.GONE);
                    } else {
                        binding.selectButton.setVisibility(View.VISIBLE);
                    }
                    // A row shows as selected only in selectMode, and only when it is selectedWork
                    // itself or has an equal non-null imgId. For example, a different object with
                    // imgId 42 matches a selectedWork whose imgId is 42. Every rebind recomputes
                    // this, so only the picked row stays marked.
                    binding.selectButton.setSelected(selectMode && selectedWork != null && (selectedWork == showCase
                            || (showCase.getImgId() != null && showCase.getImgId().equals(selectedWork.getImgId()))));
                    /**
                     * 点击查看大图
                     */
                    binding.iconView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //计算需要的高度
                            float height = 1.0f * ScreenUtil.getWidthPixels(getContext()) * showCase.getImgHeight() / showCase.getImgWidth();
                            Tools.openImageViewer(getActivity(), (int) height, showCase.getImgHeight(), showCase.getImgWidth(), showCase.getImgThumUrl(), showCase.getImgUrl());
                        }
                    });
                    /**
                     * 选择展示作品
                     */
                    binding.getRoot().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Outside selectMode a row tap does nothing. Inside it, the previous
                            // button is cleared, this one is marked, and the full rebind then sets
                            // every row's state from selectedWork.
                            if (selectMode) {
                                if (selectedButton != null) {
                                    selectedButton.setSelected(false);
                                }
                                binding.selectButton.setSelected(true);
                                selectedButton = binding.selectButton;
                                selectedWork = showCase;
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        };
    }

    @Override
    protected View createFooterView() {
        return null;
    }

    @Override
    protected View createHeaderView() {
        return null;
    }

    @Override
    protected View createEmptyView() {
        /**
         * 我的上传作品,无数据的时候提示
         */
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_upload_empty_view, null);
        // The empty hint is inflated without a parent and has no bindings.
        return inflate;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        return layout;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume reloads the list, and in mode 1 the show case too, after
        // returning from the upload or details screens.
        refresh();
    }

    @Override
    protected AdapterFactory createItemFactory() {
        return new CommentAdapter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //跳转到作品详情
            case R.id.ll_there_the_works:
                // showCase stays null until a load succeeds, so taps before that are ignored.
                if (showCase != null) {
                    Intent intent = new Intent(getActivity(), ProductionDetailsActiivty.class);
                    // The image id is passed under the video id key, together with the current
                    // star user id.
                    intent.putExtra("INTENT_KEY_VIDEO_ID", showCase.getImgId());
                    intent.putExtra("INTENT_KEY_USER_ID", StarOnlineHelper.getInstance().getStarUserId());
                    startActivity(intent);
                }
                break;

            //查看大图
            case R.id.iv_upload_oeuvre_icon:
            // Same aspect-ratio height calculation as the row icon, applied to the header's show
            // case.
            case R.id.iv_upload_head_icon:
                if (showCase != null) {
                    //计算需要的高度
                    float height = 1.0f * ScreenUtil.getWidthPixels(getContext()) * showCase.getImgHeight() / showCase.getImgWidth();
                    Tools.openImageViewer(getActivity(), (int) height, showCase.getImgHeight(), showCase.getImgWidth(), showCase.getImgThumUrl(), showCase.getImgUrl());
                }
                break;
            //更换展示作品
            case R.id.btn_change_show_case:

                // After a failed show case load the button is labelled for uploading, so it opens
                // the upload flow instead of checking for a change.
                if (!canChangeShowCase) {
                    goToUpload();
                    return;
                }

                // The loading dialog is dismissed in both onError and onNext; onCompleted does
                // nothing.
                showLoadingDialog("");
                Observer<ApiResponse> calculateListener = new Observer<ApiResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();

                    }

                    @Override
                    public void onNext(ApiResponse apiResponse) {
                        dismissLoadingDialog();
                        // Permission to change is judged by an empty message and an empty error
                        // code, not by isSuccess; otherwise the server message is shown in a
                        // dialog.
                        if (TextUtils.isEmpty(apiResponse.getMessage()) && TextUtils.isEmpty(apiResponse.getErrorCode())) {
                            handleShowCaseChange();
                        } else {
                            String message = apiResponse.getMessage();
                            DialogHelper.showEmptyDialogWithHint(
                                    UploadFragment.this.getActivity(),
                                    message,
                                    UploadFragment.this.getString(R.string.get_it), null).show();
                        }
                    }
                };

                executeTaskWithRetry(client.checkChangeShowCase(), calculateListener);

                break;

            default:

                break;
        }
    }

    /**
     * 展示作品更换
     */
    private void handleShowCaseChange() {
        // A null list goes straight to upload, an empty list offers upload in a dialog, and a
        // non-empty list runs the two-press selection flow.
        if (dataList != null) {
            if (dataList.size() > 0) {
                //选择模式
                if (selectMode) {
                    //更换展示作品
                    if (selectedWork != null && selectedWork.getImgId() != null) {
                        //请求更换展示作品
                        replaceShowCase(showCaseImgId, selectedWork.getImgId());

                        //编辑按钮样式
                        changeButton.setBackgroundResource(R.drawable.bd_btn_uploading_change);
                        changeButton.setText(getString(R.string.mine_my_upload_btn_change));
                        changeButton.setTextColor(ContextCompat.getColor(getContext(), R.color.mine_uplad_tabs_indicator));
                        // selectMode is cleared here before the request completes, so the rebind
                        // hides every select button; selectedWork is reset after the rebind is
                        // requested.
                        selectMode = false;
                        //刷新列表
                        adapter.notifyDataSetChanged();
                        //重置为空
                        selectedWork = null;
                    }
                } else {
                    // The first press only asks for confirmation; the right button turns on
                    // selectMode and restyles the header button as a confirm button.
                    DialogHelper.showBaseDialog(
                            getContext(),
                            getString(R.string.tips),
                            getString(R.string.mine_my_dialog_string_content),
                            getString(R.string.cancel),
                            getString(R.string.bd_sign_gift_receive_ok),
                            true,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // The pressed button is matched against the layout ids left
                                    // and right, not against DialogInterface button constants.
                                    if (which == com.obnotix.yp.R.id.left) {
                                        dialog.dismiss();
                                    } else if (which == com.obnotix.yp.R.id.right) {
                                        selectMode = true;
                                        changeButton.setBackgroundResource(R.drawable.bd_btn_uploading_yes);
                                        changeButton.setText(getString(R.string.bd_sign_gift_receive_ok));
                                        changeButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }).show();

                }
            } else {
                //无作品-->跳转到上传页面
                DialogHelper.showBaseDialog(
                        getContext(),
                        getString(R.string.tips),
                        getString(R.string.mine_my_dialog_string_content),
                        getString(R.string.cancel),
                        getString(R.string.mine_my_go_to_upload),
                        true,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                if (which == com.obnotix.yp.R.id.left) {
                                    dialog.dismiss();
                                } else if (which == com.obnotix.yp.R.id.right) {
                                    // Confirming in the no-works dialog goes through the same
                                    // network and permission check as the header button.
                                    goToUpload();
                                }
                            }
                        }).show();
            }
        } else {
            //无作品-->跳转到上传页面
            goToUpload();
        }
    }

    /**
     * 跳转到上传作品界面
     */
    private void goToUpload() {
        // Without a network connection this returns before any dialog or request starts.
        if (!NetworkUtil.checkNetworkAndToast(getActivity()))
            return;

        /**
         * 启航回调监听
         */
        Observer<ApiResponse> starCheckListener = new Observer<ApiResponse>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                ThrottledToastUtil.showToast(getActivity(), getString(R.string.failed));

            }


            @Override
            public void onNext(ApiResponse apiResponse) {
                dismissLoadingDialog();
                // An empty error code allows upload and opens the upload screen; any error code
                // shows the cannot-upload dialog.
                if (TextUtils.isEmpty(apiResponse.getErrorCode())) {
                    Intent intent = new Intent(getActivity(), VideoUploadActivity.class);
                    startActivity(intent);
                } else {
                    DialogHelper.showCantUploadDialog((Context) getActivity(), (DialogInterface.OnClickListener) null).show();
                }
            }

        };
        // The dialog is shown before the request starts, and both onError and onNext dismiss it.
        showLoadingDialog("");
        executeTaskWithRetry(client.checkUpload(), starCheckListener);
    }

    /**
     * 切换展示作品
     */
    private void replaceShowCase(long showCaseImgId, long imgId) {
        showLoadingDialog("");
        Observer<ApiResponse> calculateListener = new Observer<ApiResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                ThrottledToastUtil.showToast(getContext(), getString(R.string.get_my_commit_work_failed));
            }

            @Override
            public void onNext(ApiResponse apiResponse) {
                dismissLoadingDialog();
                // On success, selectMode is left, the highlighted button is cleared, and refresh
                // reloads the list and, through requestPage in mode 1, the header's new show case.
                if (apiResponse.isSuccess()) {
                    //退出模式
                    selectMode = false;
                    if (selectedButton != null) {
                        selectedButton.setSelected(false);
                    }
                    refresh();
                } else {
                    ThrottledToastUtil.showToast(getContext(), getString(R.string.get_my_commit_work_failed));
                }
            }
        };

        // The current show case id is sent first and the chosen replacement's id second.
        executeTaskWithRetry(client.changeShowCase(showCaseImgId, imgId), calculateListener);
    }
}
