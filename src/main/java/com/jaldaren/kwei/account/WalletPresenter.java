/*
 * Groups wallet calls: account info, bank-name lookup, real-name query, balance and integral logs,
 * bank card list, bind, set-default, unbind and points exchange. Each method sets a versioned
 * endpoint path on the caller's input entity, then passes the view reference, input, callback,
 * class tag and a Gson TypeToken type whose generic argument matches the callback's, so the reply
 * type survives erasure. Most replies are wrapped in OutputDataObjectEntity; setDefaultBankCard
 * alone expects a plain OutputEntity. The class adds no fields beyond the tag, so the calls do not
 * depend on one another.
 */
package com.jaldaren.kwei.account;

import com.google.gson.reflect.TypeToken;
import com.jaldaren.kwei.common.entities.InputEntity;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.entities.OutputEntity;
import com.jaldaren.kwei.common.mvp.ApiPresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.in.BankNameInEntity;
import com.jaldaren.kwei.entities.in.BindCardInEntity;
import com.jaldaren.kwei.entities.in.PonitsExchangeEntity;
import com.jaldaren.kwei.entities.in.SetBankCardInEntity;
import com.jaldaren.kwei.entities.in.UnBindCardInEntity;
import com.jaldaren.kwei.entities.in.UserWalletInEntity;
import com.jaldaren.kwei.entities.in.WalletLogInEntity;
import com.jaldaren.kwei.entities.out.BankCardOutEntity;
import com.jaldaren.kwei.entities.out.BankNameOutEntity;
import com.jaldaren.kwei.entities.out.BindBankCardOutEntity;
import com.jaldaren.kwei.entities.out.IdentityInfoOutEntity;
import com.jaldaren.kwei.entities.out.PonintsExchangeOutEntity;
import com.jaldaren.kwei.entities.out.WalletLogOutEntity;
import com.jaldaren.kwei.entities.out.WalletOutEntity;

import java.lang.ref.WeakReference;

/**
 * 钱包控制器类，有功能：钱包信息查看、流水查看、银行卡管理、积分兑换
 *
 */
public class WalletPresenter<V extends MvpView> extends ApiPresenter<V> {

    /**
     * Last argument of every request call in this class; nothing else here reads it.
     */
    private static final String TAG = "o";

    /**
     * getWalletInfo: 钱包信息获取
     *
     * @param view     当前View
     * @param input    输入参数
     * @param callback 回调接口
     */
    public void getWalletInfo(WeakReference<V> view, UserWalletInEntity input, ResultCallback<OutputDataObjectEntity<WalletOutEntity>> callback) {

        // 设置方法
        input.setMethod("useraccount/info/v1.2.0");

        // 发送请求
        request(view, input, callback, new TypeToken<OutputDataObjectEntity<WalletOutEntity>>() {
        }.getType(), TAG);
    }

    /**
     * getBankName: 获取银行名称
     *
     * @param view     当前View
     * @param input    输入参数
     * @param callback 回调接口
     */
    public void getBankName(WeakReference<V> view, BankNameInEntity input, ResultCallback<OutputDataObjectEntity<BankNameOutEntity>> callback) {

        // 设置方法
        input.setMethod("userinfo/bankname/v1.2.0");

        // 发送请求
        request(view, input, callback, new TypeToken<OutputDataObjectEntity<BankNameOutEntity>>() {
        }.getType(), TAG);
    }

    /**
     * getRealnameInfo: 查询身份证信息
     *
     * @param view     当前View
     * @param input    输入参数
     * @param callback 回调接口
     */
    public void getRealnameInfo(WeakReference<V> view, InputEntity input, ResultCallback<OutputDataObjectEntity<IdentityInfoOutEntity>> callback) {

        // 设置方法
        input.setMethod("userinfo/bankQueryRealname/v1.2.0");

        // 发送请求
        request(view, input, callback, new TypeToken<OutputDataObjectEntity<IdentityInfoOutEntity>>() {
        }.getType(), TAG);
    }

    /**
     * Uses the same input class and reply type, WalletLogOutEntity, as getIntegralLog, so one
     * callback type can serve both log screens; only the detail path differs.
     */
    public void getWalletDetail(WeakReference<V> view, WalletLogInEntity input, ResultCallback<OutputDataObjectEntity<WalletLogOutEntity>> callback) {

        // 设置方法
        input.setMethod("useraccount/detail/v1.2.0");

        // 发送请求
        request(view, input, callback, new TypeToken<OutputDataObjectEntity<WalletLogOutEntity>>() {
        }.getType(), TAG);
    }

    /**
     * Identical to getWalletDetail apart from the endpoint path, which carries v1.0.0 rather than
     * v1.2.0.
     */
    public void getIntegralLog(WeakReference<V> view, WalletLogInEntity input, ResultCallback<OutputDataObjectEntity<WalletLogOutEntity>> callback) {

        // 设置方法
        input.setMethod("useraccount/integral/v1.0.0");

        // 发送请求
        request(view, input, callback, new TypeToken<OutputDataObjectEntity<WalletLogOutEntity>>() {
        }.getType(), TAG);
    }

    /**
     * Takes the same UserWalletInEntity input class as getWalletInfo but expects the reply typed
     * as BankCardOutEntity.
     */
    public void getBankCardList(WeakReference<V> view, UserWalletInEntity input, ResultCallback<OutputDataObjectEntity<BankCardOutEntity>> callback) {

        // 设置方法
        input.setMethod("userinfo/bankNameList/v1.2.0");

        // 发送请求
        request(view, input, callback, new TypeToken<OutputDataObjectEntity<BankCardOutEntity>>() {
        }.getType(), TAG);
    }

    /**
     * Sends the card data to the authenticationBankcode path; the reply type,
     * BindBankCardOutEntity, is the same one unbindBankCard expects.
     */
    public void bindBankCard(WeakReference<V> view, BindCardInEntity input, ResultCallback<OutputDataObjectEntity<BindBankCardOutEntity>> callback) {

        // 设置方法
        input.setMethod("userinfo/authenticationBankcode/v1.2.0");

        // 发送请求
        request(view, input, callback, new TypeToken<OutputDataObjectEntity<BindBankCardOutEntity>>() {
        }.getType(), TAG);
    }

    /**
     * The only wallet call whose callback takes a bare OutputEntity, so the caller receives no
     * typed data object.
     */
    public void setDefaultBankCard(WeakReference<V> view, SetBankCardInEntity input, ResultCallback<OutputEntity> callback) {

        // 设置方法
        input.setMethod("userinfo/setDefaultCode/v1.2.0");

        // 发送请求
        request(view, input, callback, new TypeToken<OutputEntity>() {
        }.getType(), TAG);
    }

    /**
     * Posts to the deleteUserBank path and reuses BindBankCardOutEntity as its reply type, the
     * same as bindBankCard.
     */
    public void unbindBankCard(WeakReference<V> view, UnBindCardInEntity input, ResultCallback<OutputDataObjectEntity<BindBankCardOutEntity>> callback) {

        // 设置方法
        input.setMethod("userinfo/deleteUserBank/v1.2.0");

        // 发送请求
        request(view, input, callback, new TypeToken<OutputDataObjectEntity<BindBankCardOutEntity>>() {
        }.getType(), TAG);
    }

    /**
     * Sends a PonitsExchangeEntity to the exchange path, versioned v1.0.0, and expects
     * PonintsExchangeOutEntity back; the class names are used as they stand.
     */
    public void exchangePoints(WeakReference<V> view, PonitsExchangeEntity input, ResultCallback<OutputDataObjectEntity<PonintsExchangeOutEntity>> callback) {

        // 设置方法
        input.setMethod("useraccount/exchange/v1.0.0");

        // 发送请求
        request(view, input, callback, new TypeToken<OutputDataObjectEntity<PonintsExchangeOutEntity>>() {
        }.getType(), TAG);
    }
}
