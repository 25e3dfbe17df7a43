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

public class MyFocusTabFirstEventFragment extends BaseFragment {
    @BindView(R.id.dsl_c)
    TextView mTvWacc;
    @BindView(R.id.ysl_c)
    TextView mTvAcc;

    /**
     * Both indexes start at 0. previousChildIndex names the child and tab view currently shown, so
     * it must be a valid index before each selectChild.
     */
    private int childIndex;
    private int previousChildIndex;
    private int tabType;

    public static MyFocusTabFirstEventFragment newInstance(int value) {
        Bundle args = new Bundle();
        args.putInt("type", value);
        MyFocusTabFirstEventFragment fragment = new MyFocusTabFirstEventFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private View[] tabViews;
    private BaseFragment[] childFragments;

    private MyFocusTabSecondEventFragment firstChildFragment;
    private MyFocusTabSecondEventFragment secondChildFragment;
    private MyFocusTabSecondEventFragment thirdChildFragment;

    /**
     * Tab tags must read as 0, 1 or 2, or parseInt throws NumberFormatException.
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
        return inflater.inflate(R.layout.fragment_my_focus_first_event_tab, container, false);
    }

    @Override
    protected void initView() {
        registerEventBus(this);
        Bundle bundle = this.getArguments();
        tabType = bundle.getInt("type");
    }

    @Override
    protected void initData() {
        tabViews = new View[3];
        tabViews[0] = findViewById(R.id.dsl);
        tabViews[1] = findViewById(R.id.ysl);
        tabViews[2] = findViewById(R.id.done);

        // The three children share the tab type and differ by the second argument, 3, 4 or 6. They
        // are in the same order as the tab views.
        firstChildFragment = MyFocusTabSecondEventFragment.newInstance(tabType,"3");
        secondChildFragment = MyFocusTabSecondEventFragment.newInstance(tabType,"4");
        thirdChildFragment = MyFocusTabSecondEventFragment.newInstance(tabType,"6");
        childFragments = new BaseFragment[]{
                firstChildFragment, secondChildFragment,thirdChildFragment
        };

        selectChild(childIndex);
    }

    public void setChildIndex(int index) {
        childIndex = index;
    }

    /**
     * Example: a state index of 2 makes initData call selectChild(2). The transaction hides child
     * 0, adds and shows child 2, and moves the selected state from the dsl tab to the done tab.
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
        int wacc = event.todo;
        int acc = event.done;

        mTvWacc.setText(String.valueOf(wacc));
        mTvWacc.setVisibility( wacc>0?View.VISIBLE:View.GONE);

        mTvAcc.setText(String.valueOf(acc));
        mTvAcc.setVisibility(acc>0?View.VISIBLE:View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }
}
