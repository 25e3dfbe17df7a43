package com.jaldaren.kwei.account;

import com.google.gson.reflect.TypeToken;
import com.jaldaren.kwei.common.entities.InputEntity;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.entities.OutputEntity;
import com.jaldaren.kwei.common.mvp.ApiPresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.in.SmsInEntity;
import com.jaldaren.kwei.entities.in.UserModifyHurlNameInEntity;
import com.jaldaren.kwei.entities.in.UserModifyPwdInEntity;
import com.jaldaren.kwei.entities.in.UserModifyTelInEntity;
import com.jaldaren.kwei.entities.out.MeUserInfoOutEntity;
import com.jaldaren.kwei.entities.out.ModifyHurlOutEntity;
import com.jaldaren.kwei.entities.out.MyCountOutEntity;

import java.lang.ref.WeakReference;

/**
 * Each reply type is built with an anonymous TypeToken subclass so Gson keeps the generic
 * argument, such as OutputDataObjectEntity<ModifyHurlOutEntity>. A plain class literal would lose
 * that argument. Calls that return no data object, such as sendSmsCaptcha, updatePassword and
 * updateTel, parse into a bare OutputEntity.
 */
public class UserInfoPresenter<V extends MvpView> extends ApiPresenter<V> {

    /**
     * Passed with every request from this class. modifyUsername and updateAvatar take the same
     * UserModifyHurlNameInEntity type, so only the method string set on it decides which endpoint
     * the input goes to. Reusing one input object for both calls overwrites the first method
     * string. getMyCount uses v1.4.0, getUserInfo v1.3.3, and the rest v1.2.0.
     */
    private static final String TAG = "n";

    /**
     * sendSmsCaptcha: 发送短信验证码
     *
     * @param view     当前View
     * @param input    输入参数
     * @param callback 回调接口
     */
    public void sendSmsCaptcha(WeakReference<V> view, SmsInEntity input, ResultCallback<OutputEntity> callback) {

        // 设置方法
        input.setMethod("captcha/sms/v1.2.0");

        // 发送请求
        request(view, input, callback, new TypeToken<OutputEntity>() {
        }.getType(), TAG);
    }

    /**
     * modifyUsername:修改用户昵称
     *
     * @param view     View
     * @param input    输入参数
     * @param callback 回调接口
     */
    public void modifyUsername(WeakReference<V> view, UserModifyHurlNameInEntity input, ResultCallback<OutputEntity> callback) {

        // 设置方法
        input.setMethod("userinfo/modifyUname/v1.2.0");

        // 发送请求
        request(view, input, callback, new TypeToken<OutputEntity>() {
        }.getType(), TAG);
    }

    /**
     * updateAvatar:修改头像
     *
     * @param view     View
     * @param input    输入参数
     * @param callback 回调接口
     */
    public void updateAvatar(WeakReference<V> view, UserModifyHurlNameInEntity input, ResultCallback<OutputDataObjectEntity<ModifyHurlOutEntity>> callback) {

        // 设置方法
        input.setMethod("userinfo/avatars/v1.2.0");

        // 发送请求
        request(view, input, callback, new TypeToken<OutputDataObjectEntity<ModifyHurlOutEntity>>() {
        }.getType(), TAG);
    }

    /**
     * updatePassword:修改密码
     *
     * @param view     View
     * @param input    输入参数
     * @param callback 回调接口
     */
    public void updatePassword(WeakReference<V> view, UserModifyPwdInEntity input, ResultCallback<OutputEntity> callback) {

        // 设置方法
        input.setMethod("userinfo/updateUserOfPassword/v1.2.0");

        // 发送请求
        request(view, input, callback, new TypeToken<OutputEntity>() {
        }.getType(), TAG);
    }

    /**
     * updateTel:修改手机号
     *
     * @param view     View
     * @param input    输入参数
     * @param callback 回调接口
     */
    public void updateTel(WeakReference<V> view, UserModifyTelInEntity input, ResultCallback<OutputEntity> callback) {

        // 设置方法
        input.setMethod("userinfo/updateUserOfTel/v1.2.0");

        // 发送请求
        request(view, input, callback, new TypeToken<OutputEntity>() {
        }.getType(), TAG);
    }

    /**
     * getMyCount:获取我的计数
     *
     * @param view     View
     * @param input    输入参数
     * @param callback 回调接口
     */
    public void getMyCount(WeakReference<V> view, InputEntity input, ResultCallback<OutputDataObjectEntity<MyCountOutEntity>> callback) {

        // 设置方法
        input.setMethod("usercenter/mycnt/v1.4.0");

        // 发送请求
        request(view, input, callback, new TypeToken<OutputDataObjectEntity<MyCountOutEntity>>() {
        }.getType(), TAG);
    }

    /**
     * getUserInfo 我的页面获取用户信息
     *
     * @param view     View
     * @param input    输入参数
     * @param callback 回调接口
     */
    public void getUserInfo(WeakReference<V> view, InputEntity input, ResultCallback<OutputDataObjectEntity<MeUserInfoOutEntity>> callback) {

        // 设置方法
        input.setMethod("userinfo/getUserInfo/v1.3.3");

        // 发送请求
        request(view, input, callback, new TypeToken<OutputDataObjectEntity<MeUserInfoOutEntity>>() {
        }.getType(), TAG);
    }
}
