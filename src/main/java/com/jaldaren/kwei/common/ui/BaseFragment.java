/*
 * Base fragment that separates view creation from setup and keeps ButterKnife bindings for the
 * lifetime of the view. onCreateView delegates to createContentView and binds, onActivityCreated
 * then runs the four init hooks in order, and onDestroyView releases the binding. It also provides
 * title-bar helpers that look up fixed view ids in the fragment's view, EventBus helpers, a
 * loading dialog created on first use and driven by the MvpView callbacks, and per-page analytics
 * timing in onResume and onPause.
 */
package com.jaldaren.kwei.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.obnotix.yp.R;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment implements View.OnClickListener, MvpView{


    /**
     * Assigned when the fragment is constructed, so it is already available before onCreateView
     * runs.
     */
    public AppPreferences appPrefs = AppPreferences.getInstance(); //用户配置
    public Dialog loadingDialog;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = createContentView(inflater, container, savedInstanceState);
        // The Unbinder is kept so that onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These hooks run after onCreateView has returned, so the views from createContentView and
        // their bindings already exist in every hook.
        initView();
        initData();
        initListener();
        initOther();
    }

    protected abstract View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void initData();


    protected abstract void initListener();

    protected abstract void initOther();

    public void onPostInit() {

    }



    /**
     * 加载图片资源
     *
     * @param id 资源id
     * @return drawable
     */
    public Drawable loadDrawable(int id) {
        return getResources().getDrawable(id);
    }

    public boolean isLogin(){
        return appPrefs.isLoggedIn();
    }


    /**
     * 注册到EventBus
     */
    public void registerEventBus(Object mSubscriber) {
        // EventBus throws if an already registered subscriber registers again; this check lets
        // callers call the method repeatedly.
        if (!EventBus.getDefault().isRegistered(mSubscriber)) {
            EventBus.getDefault().register(mSubscriber);
        }
    }

    /**
     * 发送Event
     */
    public void removeStickyEvents(Object... mStickyEvents) {
        // Posts each given object as an ordinary event, in argument order; a call with no
        // arguments posts nothing.
        for (Object mStickyEvent : mStickyEvents) {
            EventBus.getDefault().post(mStickyEvent);
        }
    }

    /**
     * 注销EventBus
     */
    public void unregisterEventBus(Object mSubscriber) {
        if (EventBus.getDefault().isRegistered(mSubscriber)) {
            EventBus.getDefault().unregister(mSubscriber);
        }
    }

    /**
     * Searches the fragment's root view, so it only works while getView is non-null, between
     * onCreateView and onDestroyView. The unchecked cast means a wrong T fails with
     * ClassCastException at the caller's assignment.
     */
    public <T extends View> T findViewById(int resId){
        return (T) getView().findViewById(resId);
    }

    public void setTitleOnly(String title){
        ((TextView)findViewById(R.id.tv_main_title)).setText(title);

        findViewById(R.id.rl_title_bar_left).setVisibility(View.GONE);
        findViewById(R.id.rl_title_bar_right).setVisibility(View.GONE);
    }

    public void setTitleBar(String title, String rightText, Drawable iconRight){
        ((TextView)findViewById(R.id.tv_main_title)).setText(title);
        TextView textView = (TextView)findViewById(R.id.tv_title_bar_right);
        // The right text and the right icon exclude each other: the text shows only when iconRight
        // is null, and the icon only when it is non-null. For example, setTitleBar("Me", "Edit",
        // null) shows the text "Edit" and hides the icon.
        textView.setVisibility(iconRight == null ? View.VISIBLE :View.GONE);
        textView.setText(rightText);
        ImageView imageView = (ImageView)findViewById(R.id.iv_title_bar_right);
        imageView.setVisibility(iconRight != null ? View.VISIBLE :View.GONE);
        if(iconRight!=null){
            imageView.setBackgroundDrawable(iconRight);
        }

        findViewById(R.id.rl_title_bar_left).setVisibility(View.GONE);
        findViewById(R.id.rl_title_bar_right).setVisibility(View.VISIBLE);
        // Clicks on the right area reach this fragment's onClick. That method handles only the
        // left area, so a subclass has to override onClick to react to them.
        findViewById(R.id.rl_title_bar_right).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title_bar_left:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * 打开一个Activity
     *
     * @param intent 扩展数据body对象
     */
    public void openActivity(Intent intent) {
        startActivity(intent);
    }

    /**
     * 打开一个Activity
     *
     * @param cls 包含类
     */
    public void openActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void showLoadingDialog(String msg){
        if (loadingDialog == null) {
            // Uses getActivity rather than getContext, because getContext here returns the
            // application object and a dialog needs an activity to attach its window to.
            loadingDialog = AppDialogs.showLoadingDialog(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog(){
        if (loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public Context getContext() {
        return MainApp.getInstance();
    }

    @Override
    public void showMessage(String msg) {
        showLoadingDialog(msg);
    }

    @Override
    public void showError(String msg) {
        ThrottledToastUtil.showLongToast(getContext(), msg);
        dismissLoadingDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are keyed by the concrete subclass name, so onResume and onPause must
        // stay paired for each page's time to be recorded.
        com.umeng.analytics.MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd(getClass().getName());
    }
}
