/*
 * Shows a team's header card: the leader's avatar and name, the team name and description, and the
 * total popularity. onCreateView reads the team id from the fragment arguments. onActivityCreated,
 * which the fragment lifecycle runs after onCreateView, then hides the progress view and requests
 * the team info with this fragment as the observer. onNext hands the response to bindCropsInfo,
 * which parses it, fills the views and asks a hosting CropsVideoDetailsActiivty to play the
 * leader's video.
 */
package com.jaldaren.kwei.video.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldaren.kwei.video.api.ApiResponse;
import com.jaldaren.kwei.video.base.BaseFragment;
import com.jaldaren.kwei.video.model.CropsLeaderDetail;
import com.jaldaren.kwei.video.util.BitmapUtil;
import com.jaldaren.kwei.video.util.CountFormatter;
import com.jaldaren.kwei.video.util.JsonUtil;
import com.jaldaren.kwei.video.util.LogUtil;
import com.jaldaren.kwei.video.util.TextSpanUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.RecyclerviewHeadviewCropsVideoInfoBinding;

import rx.Observer;

/**
 * 战队视频详情头部信息
 */
public class CropsInfoFragment extends BaseFragment<RecyclerviewHeadviewCropsVideoInfoBinding> implements Observer {

    /**
     * Team id taken from the "INTENT_KEY_CROPS_ID" argument. It stays 0 when the key is absent,
     * and that 0 is still sent in the info request.
     */
    private int cropsId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.debug(logTag, "onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)");
        Bundle bundle = getArguments();
        cropsId = bundle.getInt("INTENT_KEY_CROPS_ID", 0);
        LogUtil.debug(logTag, "战队id:" + cropsId);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(logTag, "onCreate(@Nullable Bundle savedInstanceState)");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.debug(logTag, "onActivityCreated(@Nullable Bundle savedInstanceState)");
        // The progress view is hidden before the request starts, not when its result arrives.
        hideProgress();
        // The request depends on cropsId, so onCreateView must already have set it.
        executeWithAutoRetry(helper.getCropsInfo(cropsId), this);
    }

    private void hideProgress() {
        binding.progress.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.recyclerview_headview_crops_video_info;
    }

    @Override
    public void onNext(Object o) {
        // The observer is raw-typed, so this cast assumes the info request only emits ApiResponse
        // objects.
        bindCropsInfo((ApiResponse) o);
    }

    @Override
    public void onCompleted() {
    }

    /**
     * Failures are dropped here, so the header keeps whatever its views already show.
     */
    @Override
    public void onError(Throwable e) {
    }


    public void bindCropsInfo(ApiResponse response) {
        // Any exception from parsing or binding is printed and stops the binding midway, leaving
        // the earlier views filled.
        try {
            CropsLeaderDetail cropsVideo = JsonUtil.fromJson(response.getResult(), CropsLeaderDetail.class);
            if (cropsVideo != null) {
                BitmapUtil.loadImage(getActivity(), cropsVideo.getLeaderAvatar(), binding.leaderAvatar, R.drawable.default_avatar_image, R.drawable.default_avatar_image, 50);
                //战队队长名字
                String nameStr = TextUtils.isEmpty(cropsVideo.getLeaderName()) ? "" : cropsVideo.getLeaderName();
                binding.leaderName.setText(nameStr);
                //战队名字
                nameStr = TextUtils.isEmpty(cropsVideo.getCropsName()) ? "" : cropsVideo.getCropsName();
                binding.cropsName.setText(nameStr);
                //战队介绍
                String des = cropsVideo.getCropsDesc();
                // An empty or null description becomes "", so the label from R.string.crops_des is
                // still shown and passed to TextSpanUtil.highlightHead on its own.
                des = TextUtils.isEmpty(des) ? "" : des;
                binding.cropsDesc.setText(TextSpanUtil.highlightHead(getString(R.string.crops_des) +
                        des));
                // The leader's video is played only when the host is the team details activity;
                // under any other host this step is skipped.
                if (getActivity() instanceof CropsVideoDetailsActiivty) {
                    ((CropsVideoDetailsActiivty) getActivity()).playVideo(cropsVideo.getLeaderVideoThumbnail(), cropsVideo.getLeaderVideoUrl());
                }
                //战队总热度
                long popularity = cropsVideo.getPopularity();
                // Only a positive count goes through CountFormatter. Zero or a negative value is
                // shown as the literal "0".
                if (popularity > 0)
                    binding.popularity.setText(CountFormatter.format(popularity, getActivity()));
                else
                    binding.popularity.setText(String.valueOf(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
