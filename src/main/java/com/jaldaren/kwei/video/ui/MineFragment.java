package com.jaldaren.kwei.video.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.video.api.ApiResponse;
import com.jaldaren.kwei.video.base.BaseFragment;
import com.jaldaren.kwei.video.model.LoginResult;
import com.jaldaren.kwei.video.model.MessageCount;
import com.jaldaren.kwei.video.util.BitmapUtil;
import com.jaldaren.kwei.video.util.CountFormatter;
import com.jaldaren.kwei.video.util.JsonUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.FragmemtMineBinding;
import com.umeng.analytics.MobclickAgent;

import rx.Observer;

/**
 * description:我的
 */
public class MineFragment extends BaseFragment<FragmemtMineBinding> implements View.OnClickListener,Observer {


    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(Object o) {
        showUserInfo((ApiResponse) o);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragmemt_mine;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindClickListener();
        loadUserProfile();
        subscribeUnread();
    }


    /**
     * 查询未读信息总数
     */
    private void subscribeUnread() {
        Observer<ApiResponse> draftObservable = new Observer<ApiResponse>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ApiResponse result) {
                handleResponse(result);
            }

            public void handleResponse(ApiResponse response) {
                if (response.isSuccess() && response.getResult() != null) {
                    MessageCount messageCount = JsonUtil.fromJson(response.getResult(),
                            MessageCount.class);
                    if (messageCount != null) {
                        if (messageCount.getSysMsg() == 0) {
                            binding.messageDot.setVisibility(View.GONE);
                        } else if (messageCount.getSysMsg() > 0) {
                            binding.messageDot.setVisibility(View.VISIBLE);
                        } else {
                            binding.messageDot.setVisibility(View.GONE);
                        }


                        if (messageCount.getUploadMsg() == 0) {
                            binding.uploadDot.setVisibility(View.GONE);
                        } else if (messageCount.getUploadMsg() > 0) {
                            binding.uploadDot.setVisibility(View.VISIBLE);
                        } else {
                            binding.uploadDot.setVisibility(View.GONE);
                        }



                        if (messageCount.getEnterMsg() == 0) {
                            binding.applyDot.setVisibility(View.GONE);
                        } else if (messageCount.getEnterMsg() > 0) {
                            binding.applyDot.setVisibility(View.VISIBLE);
                        } else {
                            binding.applyDot.setVisibility(View.GONE);
                        }

                    }
                }
            }
        };
        executeWithAutoRetry(helper.getUnreadCount(), draftObservable);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            loadUserProfile();
            subscribeUnread();
        }
    }

    /**
     * 设置好点击监听事件
     */
    private void bindClickListener() {
        binding.setClick(this);
    }

    /**
     * 请求用户信息
     */
    private void loadUserProfile() {
        executeWithAutoRetry(helper.getUserInfo(), this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 用户数据
     */
    public void showUserInfo(ApiResponse response) {

        try {
            if (response.isSuccess() && response.getResult() != null) {
                LoginResult result = JsonUtil.fromJson(response.getResult(), LoginResult.class);
                if (result != null) {
                    String nickname = result.getUserInfo().getNickname();
                    String avatar = result.getUserInfo().getUserAvatar();
                    long hot = result.getUserInfo().getUPopularity();
                    long rank = result.getRank();
                    double balance = result.getBalance();
                    int issueLeft = result.getVoteLeft();

                    BitmapUtil.loadImage(getActivity(),
                            avatar,
                            binding.ivAvatar,
                            R.drawable.default_avatar_image,
                            R.drawable.default_avatar_image);

                    if (!TextUtils.isEmpty(nickname)) {
                        binding.tvNickname.setText(nickname);
                    }


                    if (issueLeft > 0) {
                        binding.tvVoteLeft.setText(issueLeft + "");
                    } else {
                        binding.tvVoteLeft.setText("0");
                    }

                    if (balance > 0) {
                        binding.tvBalance.setText(balance + "");
                    } else {
                        binding.tvBalance.setText("0");
                    }

                    if (rank > 0) {
                        binding.tvRank.setText(rank + "");
                    } else {
                        binding.tvRank.setText("0");
                    }


                    if (hot > 0) {
                        binding.tvPopularity.setText(CountFormatter.format(hot,
                                getActivity()));
                    } else {
                        binding.tvPopularity.setText("0");
                    }

                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left:
                getActivity().finish();
                break;
            //上传记录
            case R.id.ll_mine_up_load:
                MobclickAgent.onEvent(getActivity(), "wh_mine_upload_click");
                binding.uploadDot.setVisibility(View.GONE);
                Intent intent = new Intent(getActivity(), MineUploadActivity.class);
                intent.putExtra("intent_key_current_index", 0);
                startActivity(intent);
                break;
            //关注
            case R.id.ll_mine_attention:
                MobclickAgent.onEvent(getActivity(), "wh_mine_follow_click");
                Intent intentOne = new Intent();
                intentOne.setClass(getActivity(), AttentionActivity.class);
                startActivity(intentOne);
                break;
            //消息
            case R.id.ll_mine_message:
                MobclickAgent.onEvent(getActivity(), "wh_mine_message_click");
                binding.messageDot.setVisibility(View.GONE);
                Intent intentTow = new Intent();
                intentTow.setClass(getActivity(), MessageActivity.class);
                startActivity(intentTow);
                break;
            //粉丝
            case R.id.ll_mine_hit_list:
                MobclickAgent.onEvent(getActivity(), "wh_mine_fans_click");
                startActivity(new Intent(getActivity(), FansActivity.class));
                break;
            //申请记录
            case R.id.ll_mine_apply:
                binding.applyDot.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), MineApplyActivity.class));
                break;

            default:
                break;
        }
    }


    @Override
    public void onError(Throwable throwable) {
        ThrottledToastUtil.showToast(getActivity(), getString(R.string.failed));
    }


}
