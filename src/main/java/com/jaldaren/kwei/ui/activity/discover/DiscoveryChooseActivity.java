/*
 * Shows a filter screen that lets the user tick options on the entity passed in under
 * "extra_choose_option" and hands that same entity back as the result. Each field becomes a list
 * row holding a tag layout, and each option becomes a tag. Tag clicks change the checked flags on
 * the Option objects themselves and then refresh the whole list, so the colours are redrawn from
 * those flags. initListeners reads chooseOptions, so initViews must run before it. Both the reset
 * path and the confirm path return RESULT_OK with the entity.
 */
package com.jaldaren.kwei.ui.activity.discover;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.ui.adapter.CommonAdapter;
import com.jaldaren.kwei.common.ui.adapter.CommonViewHolder;
import com.jaldaren.kwei.entities.out.BaseEventListOutEntity;
import com.obnotix.yp.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryChooseActivity extends BaseActivity {
    @BindView(R.id.choose_list_view)
    ListView mListView;

    /**
     * Shared by every adapter and changed in place by tag clicks; no copy is made, so the returned
     * extra carries the user's picks.
     */
    private BaseEventListOutEntity chooseOptions;
    /**
     * Kept as a field so that tag click handlers can call notifyDataSetChanged on it.
     */
    private ChooseListAdapter chooseAdapter;

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_discovery_choose);
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.no_animition);
    }

    @Override
    protected void initViews() {
        chooseOptions = (BaseEventListOutEntity) getIntent().getSerializableExtra("extra_choose_option");
    }

    @Override
    protected void initListeners() {
        setTitleBar("筛 选", "重置", null, "确认", null);
        chooseAdapter = new ChooseListAdapter(getContext());
        chooseAdapter.setItems(chooseOptions.fields);
        mListView.setAdapter(chooseAdapter);
    }

    @Override
    protected void initOthers() {

    }

    @Override
    protected void initData() {
        // This sends clicks on the whole left title-bar area to onClick, which resets just as the
        // bound left text view does.
        findViewById(R.id.rl_title_bar_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title_bar_left:
                resetChoose();
                break;
        }
    }

    @OnClick(R.id.tv_title_bar_left)
    void resetChoose() {
        // Clears every option of every field before returning. The caller gets RESULT_OK, not a
        // cancel, with everything unchecked.
        for (BaseEventListOutEntity.Field field : chooseOptions.fields) {
            for (BaseEventListOutEntity.Field.Option option : field.options) {
                option.setChecked(false);
            }
        }
        Intent data = new Intent();
        data.putExtra("extra_choose_option", chooseOptions);
        setResult(RESULT_OK, data);
        finish();
    }

    @OnClick(R.id.tv_title_bar_right)
    void finishChoose() {
        Intent data = new Intent();
        data.putExtra("extra_choose_option", chooseOptions);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.no_animition, R.anim.slide_out_to_right);
    }


    class ChooseListAdapter extends CommonAdapter<BaseEventListOutEntity.Field> {
        public ChooseListAdapter(Context context) {
            super(context, R.layout.layout_choose_list_item);
        }

        /**
         * Runs again for every row on each notifyDataSetChanged. It builds a fresh
         * FilterTagAdapter, so each tag is coloured from its option's current checked flag.
         */
        @Override
        public void convert(CommonViewHolder viewHolder, BaseEventListOutEntity.Field field) {
            viewHolder.setText(R.id.choose_item_title, field.filedname);
            TagFlowLayout flowLayout = (TagFlowLayout) viewHolder.findView(R.id.flowLytTags);
            // For fields whose filedtype is "2", the layout's max select count is set to -1. Which
            // tags are checked is still decided by FilterTagAdapter's own click handler.
            if (TextUtils.equals(field.filedtype, "2")) {
                flowLayout.setMaxSelectCount(-1);
            }
            ArrayList<BaseEventListOutEntity.Field.Option> options = field.options;
            FilterTagAdapter adapter = new FilterTagAdapter(field, options, LayoutInflater.from(DiscoveryChooseActivity.this));
            flowLayout.setAdapter(adapter);
        }

    }


    private class FilterTagAdapter extends TagAdapter<BaseEventListOutEntity.Field.Option> {


        private BaseEventListOutEntity.Field field;
        private boolean singleSelect;
        private LayoutInflater inflater;

        private FilterTagAdapter(BaseEventListOutEntity.Field field, List<BaseEventListOutEntity.Field.Option> datas, LayoutInflater inflater) {
            super(datas);
            this.field = field;
            this.inflater = inflater;
            // Only fields whose filedtype is "1" behave as single-choice; any other type toggles
            // each tag on its own.
            this.singleSelect = field.filedtype.equals("1");
        }

        @Override
        public View getView(FlowLayout parent, final int position, final BaseEventListOutEntity.Field.Option option) {
            TextView tv = (TextView) inflater.inflate(R.layout.layout_filter_item, parent, false);
            tv.setText(option.value);
            // Checked tags show white text on the primary colour, and unchecked tags show common
            // text on light grey.
            tv.setTextColor(option.isChecked() ? getResources().getColor(R.color.white) : getResources().getColor(R.color.common_txt));
            tv.setBackgroundColor(option.isChecked() ? getResources().getColor(R.color.colorPrimary) : Color.parseColor("#F0F0F0"));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single choice: clicking the checked tag unchecks it, so a field can end with
                    // no choice. Clicking any other tag checks it and unchecks the rest. For
                    // example, with options A, B, C and B checked, clicking C (position 2) leaves
                    // only C checked.
                    if (singleSelect) {
                        if (option.isChecked()) {
                            option.setChecked(false);
                        } else {
                            int size = field.options.size();
                            for (int i = 0; i < size; i++) {
                                if (i == position) {
                                    field.options.get(i).setChecked(true);
                                } else {
                                    field.options.get(i).setChecked(false);
                                }
                            }
                        }
                    } else {
                        option.setChecked(!option.isChecked());
                    }
                    // The whole list is refreshed rather than this tag alone, because in
                    // single-choice mode other tags change colour too.
                    chooseAdapter.notifyDataSetChanged();
                }
            });
            return tv;
        }
    }

}
