/*
 * Shows either a MyFocusTabFirstEventFragment (index 0) or a MyFocusTabFirstActivityFragment
 * (index 1) in the container fragment_c_my_focus_tab. initListeners builds both fragments, reads
 * the starting tab and child tab from the intent, shows that tab and passes the child index to the
 * matching fragment. switchTab is the only place that changes the visible fragment. onResume and
 * the drop-down popup both drive it.
 */
package com.jaldaren.kwei.ui.activity.me.focus;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.ui.BaseFragment;
import com.jaldaren.kwei.ui.view.popup.MyCollectionTypePopup;
import com.obnotix.yp.R;

public class MyFocusTabActivity extends BaseActivity {

    @BindView(R.id.ivDivider)
    View ivDivider;
    @BindView(R.id.tvMyCollectionType)
    TextView tvMyCollectionType;

    /**
     * onResume reads these fields, so initListeners must have filled fragments before the first
     * onResume.
     */
    private BaseFragment[] fragments;
    private int currentIndex;
    private int previousIndex;

    private MyFocusTabFirstEventFragment eventFragment;
    private MyFocusTabFirstActivityFragment activityFragment;

    private MyCollectionTypePopup collectionTypePopup;

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_my_focus_tab);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);

        eventFragment = MyFocusTabFirstEventFragment.newInstance(0);
        activityFragment = MyFocusTabFirstActivityFragment.newInstance(1);
        fragments = new BaseFragment[]{eventFragment, activityFragment};

        // Both extras default to 0. For example, type 1 with state 1 shows the activity fragment
        // and preselects its second child. Any type other than 0 sends the state to the activity
        // fragment, but switchTab accepts only 0 or 1.
        final int tabTypeindex = getIntent().getIntExtra("extra_my_focus_tab_type_index", 0);
        final int tabStateIndex = getIntent().getIntExtra("extra_my_focus_tab_state_index", 0);

        // commit() only schedules the transaction. The child index set just below is therefore
        // stored before the fragment runs its own setup.
        this.switchTab(tabTypeindex);
        if (tabTypeindex==0){
            eventFragment.setChildIndex(tabStateIndex);
        }else {
            activityFragment.setChildIndex(tabStateIndex);
        }
    }

    @Override
    protected void initOthers() {

    }

    /**
     * An index outside 0..1 throws ArrayIndexOutOfBoundsException. currentIndex and previousIndex
     * end equal, so the next call hides exactly the fragment shown here.
     */
    public void switchTab(int tabTypeIndex) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fragments[previousIndex]);
        if (!fragments[tabTypeIndex].isAdded()) {
            transaction.add(R.id.fragment_c_my_focus_tab, fragments[tabTypeIndex]);
        }
        transaction.show(fragments[tabTypeIndex]).commit();
        currentIndex = tabTypeIndex;
        previousIndex = tabTypeIndex;
    }

    @Override
    protected void onResume(){
        super.onResume();
        switchTab(currentIndex);
    }

    @OnClick(R.id.back)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.tvMyCollectionType)
    void showMyCollectionTypePopup() {
        // The popup is built once and reused. Its listener maps rbCityProblem to tab 0 and any
        // other clicked id to tab 1, and sets the title to match before dismissing.
        if (collectionTypePopup == null) {
            collectionTypePopup = new MyCollectionTypePopup(this);
            collectionTypePopup.setOnMyItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int titleResId;
                    switch (v.getId()) {
                        case R.id.rbCityProblem:
                            titleResId = R.string.city_problem;
                            switchTab(0);
                            break;
                        default:
                            titleResId = R.string.special_topic_activity;
                            switchTab(1);
                            break;
                    }
                    tvMyCollectionType.setText(titleResId);
                    collectionTypePopup.dismiss();
                }
            });
        }
        collectionTypePopup.showAsDropDown(ivDivider);
    }
}
