package com.jaldaren.kwei.ui.activity.me.focus;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jaldaren.kwei.common.ui.BaseFragment;
import com.jaldaren.kwei.ui.event.FocusCountEvent;
import com.obnotix.yp.R;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class MyFocusTabFirstActivityFragment extends BaseFragment {
    @BindView(R.id.dsl_c)
    TextView mTvWacc;

    /**
     * setChildIndex may change childIndex before initData reads it. previousChildIndex records the
     * child currently shown so selectChild knows what to hide.
     */
    private int childIndex;
    private int previousChildIndex;
    private int tabType;

    public static MyFocusTabFirstActivityFragment newInstance(int value) {
        Bundle args = new Bundle();
        args.putInt("type", value);
        MyFocusTabFirstActivityFragment fragment = new MyFocusTabFirstActivityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private View[] tabViews;
    private BaseFragment[] childFragments;

    private MyFocusTabSecondActivityFragment firstChildFragment;
    private MyFocusTabSecondActivityFragment secondChildFragment;

    /**
     * Each tab view's tag must read as its index, 0 or 1. A missing tag becomes the text "null",
     * and parseInt then throws NumberFormatException.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = Integer.parseInt(String.valueOf(v.getTag()));
            selectChild(index);
        }
    };

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_focus_first_activity_tab, container, false);
    }

    @Override
    protected void initView() {
        registerEventBus(this);
        Bundle bundle = this.getArguments();
        tabType = bundle.getInt("type");
    }

    @Override
    protected void initData() {
        tabViews = new View[2];
        tabViews[0] = findViewById(R.id.dsl);
        tabViews[1] = findViewById(R.id.done);

        // Both children get this fragment's tab type plus a second argument, 3 or 6, that tells
        // them apart.
        firstChildFragment = MyFocusTabSecondActivityFragment.newInstance(tabType,"3");
        secondChildFragment = MyFocusTabSecondActivityFragment.newInstance(tabType,"6");
        childFragments = new BaseFragment[]{
                firstChildFragment, secondChildFragment
        };

        selectChild(childIndex);
    }

    public void setChildIndex(int index) {
        childIndex = index;
    }

    /**
     * Example: with child 0 showing, tapping the second tab calls selectChild(1). That hides child
     * 0, adds child 1 on first use, shows it, and moves the selected state from tab 0 to tab 1. An
     * index outside 0..1 throws.
     */
    public void selectChild(int tagIndex) {
        FragmentTransaction transaction =
                getChildFragmentManager().beginTransaction();
        transaction.hide(childFragments[previousChildIndex]);
        if (!childFragments[tagIndex].isAdded()) {
            transaction.add(R.id.fragment_c_my_focus_tab, childFragments[tagIndex]);
        }
        transaction.show(childFragments[tagIndex]).commit();

        tabViews[previousChildIndex].setSelected(false);
        tabViews[tagIndex].setSelected(true);

        childIndex = tagIndex;
        previousChildIndex = tagIndex;
    }

    @Override
    protected void initListener() {
        for (View tabView : tabViews) {
            tabView.setOnClickListener(tabClickListener);
        }
    }

    @Override
    protected void initOther() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FocusCountEvent event) {
        if (tabType != event.type) {
            return;
        }
        int acc = event.todo;
        mTvWacc.setText(String.valueOf(acc));
        mTvWacc.setVisibility(acc > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }
}
