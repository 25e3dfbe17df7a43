/*
 * Shows the signed-in user's nickname, avatar, score and rank, plus dot indicators for pending
 * system, upload and attention messages, and opens the related screens when entries are tapped.
 * The fragment is itself the Observer for the profile request, while the message-count request
 * uses its own anonymous observer. Both requests run when the activity is created and whenever the
 * fragment is shown again, and the counts are also reloaded in onResume.
 */
package com.jaldaren.kwei.beautiful_dalian.ui.normal_fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.jaldaren.kwei.beautiful_dalian.model.HitRankItem;
import com.jaldaren.kwei.beautiful_dalian.model.MessageCount;
import com.jaldaren.kwei.beautiful_dalian.base.BaseFragment;
import com.jaldaren.kwei.beautiful_dalian.net.ApiResponse;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.AttentionActivity;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.MessageActivity;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.MineUploadActivity;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.RemainingVotesActivity;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.YiPaiBalanceActivity;
import com.jaldaren.kwei.beautiful_dalian.util.BitmapUtil;
import com.jaldaren.kwei.beautiful_dalian.util.JsonUtil;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.MineFragmentBinding;
import com.umeng.analytics.MobclickAgent;

/**
 * Implementing rx.Observer lets loadUserProfile pass this, so onNext, onCompleted and onError here
 * serve only the profile request.
 */
public class MineFragment extends BaseFragment<MineFragmentBinding> implements View.OnClickListener, rx.Observer {

    @Override
    public void onNext(Object o) {
        // The emitted object is cast to ApiResponse and rendered by showUserProfile.
        showUserProfile((ApiResponse) o);
    }

    @Override
    public void onCompleted() {

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindClickListener();

        loadUserProfile();
        loadMessageCounts();

    }

    /**
     * Errors are ignored, so the dots keep their current visibility when the request fails.
     */
    private void loadMessageCounts(){
        executeTaskWithRetry(client.getMessageCount(), new rx.Observer() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                handleMessageCounts((ApiResponse) o);
            }

            // Each dot is shown only when its count is above zero. For example, sysMsg 3 shows the
            // message dot, while 0 or -1 hides it. A failed response, a null result or an
            // unparsable body leaves all dots unchanged.
            public void handleMessageCounts(ApiResponse response) {
            if (response.isSuccess() && response.getResult() != null) {
               MessageCount messageCount = JsonUtil.fromJson(response.getResult(), MessageCount.class);
                if (messageCount != null) {
                    if(messageCount.getSysMsg()==0){
                        binding.ivMineRemindMessage.setVisibility(View.GONE);
                    }
                    else if(messageCount.getSysMsg()>0){
                        binding.ivMineRemindMessage.setVisibility(View.VISIBLE);
                    }
                    else{
                        binding.ivMineRemindMessage.setVisibility(View.GONE);
                    }
                    if(messageCount.getUploadMsg()==0){
                        binding.ivMineRemindLoad.setVisibility(View.GONE);
                    }
                    else if(messageCount.getUploadMsg()>0){
                        binding.ivMineRemindLoad.setVisibility(View.VISIBLE);
                    }
                    else{
                        binding.ivMineRemindLoad.setVisibility(View.GONE);
                    }
                    if(messageCount.getAttentionMsg()==0){
                        binding.ivMineRemindAttention.setVisibility(View.GONE);
                    }
                    else if(messageCount.getAttentionMsg()>0){
                        binding.ivMineRemindAttention.setVisibility(View.VISIBLE);
                    }
                    else{
                        binding.ivMineRemindAttention.setVisibility(View.GONE);
                    }
                }
            }
        }

        });
    }
    /**
     * When shown again, both the profile and the counts are reloaded; nothing happens on hide.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            loadUserProfile();
            loadMessageCounts();
        }
    }
    private void bindClickListener() {
        binding.setClick(this);
    }

    /**
     * The results arrive in this fragment's onNext or onError.
     */
    private void loadUserProfile() {
        executeTaskWithRetry(client.getUserInfo(), this);
        }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each entry logs an analytics event before opening its screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_mine_attention:
                MobclickAgent.onEvent(getActivity(), "wh_mine_follow_click");
                Intent attentionIntent = new Intent();
                attentionIntent.setClass(getActivity(), AttentionActivity.class);
                startActivity(attentionIntent);
                break;
            case R.id.ll_mine_message:
                MobclickAgent.onEvent(getActivity(), "wh_mine_message_click");
                // The dot is hidden locally right away. The next loadMessageCounts result sets it
                // again from the server count.
                binding.ivMineRemindMessage.setVisibility(View.GONE);
                Intent messageIntent = new Intent();
                messageIntent.setClass(getActivity(), MessageActivity.class);
                startActivity(messageIntent);
                break;
            case R.id.ll_mine_up_load:
                MobclickAgent.onEvent(getActivity(), "wh_mine_upload_click");
                binding.ivMineRemindLoad.setVisibility(View.GONE);
                Intent mineUploadIntent = new Intent(getActivity(), MineUploadActivity.class);
                // The upload screen is opened with "intent_key_current_index" set to 0.
                mineUploadIntent.putExtra("intent_key_current_index", 0);
                startActivity(mineUploadIntent);
                break;
            case R.id.ll_mine_remaining_votes:
                MobclickAgent.onEvent(getActivity(), "wh_mine_votes_click");
                Intent voteIntent = new Intent();
                voteIntent.setClass(getActivity(), RemainingVotesActivity.class);
                startActivity(voteIntent);
                break;

            // The left header button finishes the host activity.
            case R.id.rl_left:
                getActivity().finish();
                break;
            case R.id.ll_mine_yipai_balance:
                MobclickAgent.onEvent(getActivity(), "wh_mine_balance_click");
                Intent balanceIntent = new Intent();
                balanceIntent.setClass(getActivity(), YiPaiBalanceActivity.class);
                startActivity(balanceIntent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadMessageCounts();
    }

    /**
     * Shows a failure toast for the profile request only, because the counts request has its own
     * observer.
     */
    @Override
    public void onError(Throwable e) {
        ThrottledToastUtil.showToast(getActivity(), getString(R.string.failed));
    }

    /**
     * Parses the result as a HitRankItem. The nickname is overwritten only when non-empty, and a
     * null score shows the mine_null string. With no rank, flag 1 selects out_of_the_final and any
     * other flag selects my_ranking_not. Exceptions are printed and leave the views as they were.
     */
    public void showUserProfile(ApiResponse response) {
        try {
            if (response.isSuccess() && response.getResult() != null) {
                HitRankItem userProfile = JsonUtil.fromJson(response.getResult(), HitRankItem.class);
                if (userProfile != null) {
                    if (!TextUtils.isEmpty(userProfile.getNickname())) binding.tvMineNickname.setText(userProfile.getNickname());
                    BitmapUtil.loadImageSimple(getActivity(), userProfile.getUserAvatar(), binding.ivMineAvatar, R.drawable.default_avatar_image,R.drawable.default_avatar_image);
                    if (userProfile.getScore() != null)
                        binding.tvMineTicketNum.setText(String.valueOf(userProfile.getScore()));
                    else
                        binding.tvMineTicketNum.setText(getString(R.string.mine_null));
                    if (userProfile.getRank() != null)
                       binding.tvMinePopularity.setText(String.valueOf(userProfile.getRank()));
                    else {
                        if(userProfile.getFlag() == 1){
                            binding.tvMinePopularity.setText(getString(R.string.out_of_the_final));
                        } else {
                            binding.tvMinePopularity.setText(getString(R.string.my_ranking_not));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bd_fragment_mine;
    }
}
