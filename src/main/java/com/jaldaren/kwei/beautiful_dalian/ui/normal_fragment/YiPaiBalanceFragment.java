/*
 * Shows the user's balance. Once the activity is created it binds clicks and requests the balance
 * with itself as the Observer. onNext passes the response to showBalance, which parses the result
 * as a Float and displays its absolute value. A failed call or unsuccessful response shows a toast
 * instead. The button opens MainActivity and sends a logout broadcast.
 */
package com.jaldaren.kwei.beautiful_dalian.ui.normal_fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.jaldaren.kwei.beautiful_dalian.base.BaseFragment;
import com.jaldaren.kwei.beautiful_dalian.net.ApiResponse;
import com.jaldaren.kwei.beautiful_dalian.util.JsonUtil;
import com.jaldaren.kwei.beautiful_dalian.util.LogUtil;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.ui.activity.MainActivity;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.YipaiBalanceBinding;
import com.umeng.analytics.MobclickAgent;

import rx.Observer;

public class YiPaiBalanceFragment extends BaseFragment<YipaiBalanceBinding> implements View.OnClickListener ,Observer{
    /**
     * Last parsed balance; set only by showBalance.
     */
    private float balance;
    @Override
    public int getLayoutId() {
        return R.layout.bd_fragment_mine_yipai_balance;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // 接口调用错误,提示未获取到收益
        ThrottledToastUtil.showToast(getContext(), getString(R.string.get_balacne_failed));
    }

    @Override
    public void onNext(Object o) {
        ApiResponse response = (ApiResponse) o;
        showBalance(response);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.logError(TAG, "onActivityCreated(@Nullable Bundle savedInstanceState)");
        // 绑定点击事件
        bindClick();
        // 连接服务器获取余额
        executeTaskWithRetry(client.getBalance(), this);
    }

    private void bindClick() {
        binding.setClick(this);
    }

    public void showBalance(ApiResponse response) {
        // Needs both a success flag and a non-null result; if parsing throws, the trace is printed
        // and the text is left unchanged.
        if (response.isSuccess() && response.getResult() != null) {
            try {
                balance = JsonUtil.fromJson(response.getResult(), Float.class);
                // 设置显示余额
                binding.tvYipaiBalanceMoneyValue.setText(String.format(getString(R.string.mine_balance_money_turn), Math.abs(balance * 1.0f)));
                LogUtil.logError(TAG, "balance:" + balance);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // 接口调用错误,提示未获取到收益
            ThrottledToastUtil.showToast(getContext(), getString(R.string.get_balacne_failed));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_to_make_money:// 跳转到挣钱页面
                // Records an analytics event before navigating.
                MobclickAgent.onEvent(getActivity(), "wh_mine_main_click");
                // 跳转到挣钱页面
                Intent intent = new Intent();
                // 跳转启动默认页面
                intent.setClass(getActivity(), MainActivity.class);
                startActivity(intent);
                // Sent after startActivity, with the argument "000000".
                sendLogoutBroadcast("000000");
                 break;
            default:
                break;
        }
    }
}
