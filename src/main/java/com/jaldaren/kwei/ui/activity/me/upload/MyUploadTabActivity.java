/*
 * Hosts three upload categories as sibling fragments in one container and switches between them by
 * hiding the old one and showing the new. Each fragment is added only the first time it is shown.
 * The category and the inner state tab to open come from two intent extras, read when listeners
 * are initialised and again in onNewIntent when the refresh action arrives. Both paths call
 * selectTab before passing the state index to the chosen fragment. The header label opens a
 * drop-down popup for switching categories, and a camera result is forwarded to the upload-type
 * screen.
 */
package com.jaldaren.kwei.ui.activity.me.upload;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.ui.BaseFragment;
import com.jaldaren.kwei.ui.activity.upload.UploadTypeActivity;
import com.jaldaren.kwei.ui.view.popup.MyUploadTypePopup;
import com.obnotix.yp.R;

import java.io.File;

public class MyUploadTabActivity extends BaseActivity {
    @BindView(R.id.ivDivider)
    View ivDivider;
    @BindView(R.id.tvMyUploadType)
    TextView tvMyUploadType;

    private MyUploadTypePopup typePopup;

    /**
     * Indexed by category: 0 events, 1 police clues, 2 activities; the same indices drive the
     * header text and the popup choice.
     */
    private BaseFragment[] fragments;
    private MyUploadTabFirstEventFragment firstEventFragment;
    private MyUploadTabFirstPoliceFragment firstPoliceFragment;
    private MyUploadTabFirstActivityFragment firstActivityFragment;
    /**
     * currentTab is reapplied in onResume; previousTab names the fragment to hide on the next
     * switch.
     */
    private int currentTab;
    private int previousTab;
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectTab(Integer.parseInt(String.valueOf(v.getTag())));
        }
    };

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_my_upload_tab);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);

        firstEventFragment = MyUploadTabFirstEventFragment
                .newInstance(0);
        firstPoliceFragment = MyUploadTabFirstPoliceFragment
                .newInstance(1);
        firstActivityFragment = MyUploadTabFirstActivityFragment
                .newInstance(2);
        fragments = new BaseFragment[] {
                firstEventFragment, firstPoliceFragment, firstActivityFragment};
        // Both extras default to 0, so a plain launch opens the first category on its first state
        // tab.
        int typeIndex = getIntent().getIntExtra("extra_my_upload_tab_type_index", 0);
        int stateIndex = getIntent().getIntExtra("extra_my_upload_tab_state_index", 0);
        // The fragments are built above, so fragments[typeIndex] exists; a typeIndex outside 0 to
        // 2 throws an array index error inside selectTab.
        selectTab(typeIndex);
        if(typeIndex == 0){
            firstEventFragment.setSavedIndex(stateIndex);
        }else if(typeIndex == 1){
            firstPoliceFragment.setCurrentTab(stateIndex);
        }else{
            firstActivityFragment.setSavedIndex(stateIndex);
        }

        // onResume dereferences typePopup, so it must be created before the first resume.
        typePopup = new MyUploadTypePopup(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent below reads the new extras rather than the
        // launch ones.
        setIntent(intent);
        if ("action_refresh_my_upload_tab".equals(getIntent().getAction())) {
            int typeIndex = getIntent().getIntExtra("extra_my_upload_tab_type_index", 0);
            int stateIndex = getIntent().getIntExtra(
                    "extra_my_upload_tab_state_index",
                    0);
            selectTab(typeIndex);
            if(typeIndex == 0){
                // Reaches the state list directly, which requires the event fragment to have
                // already built its list fragments.
                MyUploadTabSecondEventFragment second = firstEventFragment.getSecondFragment
                        (stateIndex);
                second.refreshData();
                firstEventFragment.setSavedIndex(stateIndex);
            }else if(typeIndex == 1){
                firstPoliceFragment.getEventFragment(stateIndex);
            }else{
                firstActivityFragment.refreshTab(stateIndex);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reshows the current category and keeps the popup's checked item in step with it.
        selectTab(currentTab);
        typePopup.checkItem(currentTab);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initOthers() {

    }

    @OnClick(R.id.back)
    void onClickBack(){
        finish();
    }

    public void selectTab(int position){
        // Hiding the old fragment and showing the new one happen in one transaction; adding only
        // on the first selection keeps each fragment's state across later switches.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(fragments[previousTab]);
        if(!fragments[position].isAdded()){
            ft.add(R.id.fragment_c_my_upload_tab, fragments[position]);
        }
        ft.show(fragments[position]).commit();
        // Both end up equal to position, so the next call hides the fragment shown now;
        // reselecting the shown tab hides and reshows the same fragment.
        currentTab = position;
        previousTab = currentTab;
        int type;
        // Any index other than 1 or 2 falls back to the first category's label.
        switch (currentTab){
            case 1:
                type = R.string.public_peace_clue;
                break;
            case 2:
                type = R.string.special_topic_activity;
                break;
            default:
                type = R.string.city_problem;
                break;
        }
        tvMyUploadType.setText(type);
    }

    @OnClick(R.id.tvMyUploadType)
    void showMyUploadTypePopup(){
        typePopup.setOnMyItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Defaults to 0, so any item id other than the two matched below selects the first
                // category.
                int tab = 0;
                switch (v.getId()) {
                    case R.id.rbPublicPeaceClue:
                        tab = 1;
                        break;
                    case R.id.rbSpecialTopicActivity:
                        tab = 2;
                        break;
                }
                selectTab(tab);
                typePopup.dismiss();
            }
        });
        typePopup.showAsDropDown(ivDivider);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so extras are read only after a successful return.
        if (resultCode != RESULT_OK) {
            return;
        }

        // photo returned by the camera screen
        if (requestCode == 105) {
            // Forwards the captured file and the newbie flag, which defaults to false when absent,
            // to the upload-type screen.
            File mCurrentPhotoFile = (File) data.getSerializableExtra("extra_camera_file");
            startIntent(new Intent(context, UploadTypeActivity.class)
                    .putExtra("extra_take_photo_file", mCurrentPhotoFile)
                    .putExtra("extra_is_from_newbie",
                            data.getBooleanExtra("extra_is_from_newbie", false)));
        }
    }
}
