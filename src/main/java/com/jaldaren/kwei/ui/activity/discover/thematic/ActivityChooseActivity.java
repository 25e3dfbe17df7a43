/*
 * Filter screen that takes a OneActivityListOutEntity from the extra_choose_option extra, lists
 * each field with its options as tappable tags beside an event-id box, and returns that same
 * object, edited in place, with RESULT_OK. Confirm copies the typed id into it; reset unchecks
 * every option and blanks the id before returning. Tag taps change the options' checked flags
 * directly and redraw the list so colours follow the flags.
 */
package com.jaldaren.kwei.ui.activity.discover.thematic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.ui.adapter.CommonAdapter;
import com.jaldaren.kwei.common.ui.adapter.CommonViewHolder;
import com.jaldaren.kwei.entities.out.BaseEventListOutEntity;
import com.jaldaren.kwei.entities.out.OneActivityListOutEntity;
import com.obnotix.yp.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ActivityChooseActivity extends BaseActivity {

    @BindView(R.id.choose_list_view)
    ListView mListView;
    @BindView(R.id.etId)
    EditText etId;

    private FieldListAdapter fieldAdapter;
    /**
     * Changed in place by tag taps, reset and confirm, then sent back whole as the result.
     */
    private OneActivityListOutEntity filterData;

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_activity_choose);

        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);

        // slide animation
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.no_animition);
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        filterData = (OneActivityListOutEntity) intent.getSerializableExtra("extra_choose_option");
    }

    @Override
    protected void initListeners() {
        setTitleBar("筛 选", "重置", (Drawable) null, "确认", (Drawable) null);

        fieldAdapter = new FieldListAdapter(getContext());
        // Needs the filter object from the launching intent; without that extra filterData is null
        // here.
        fieldAdapter.setItems(filterData.fields);

        mListView.setAdapter(fieldAdapter);

        etId.setText(filterData.eventId);
    }

    @Override
    protected void initData() {
        // The whole left title-bar container also triggers reset through onClick, in addition to
        // the @OnClick on its text view.
        findViewById(R.id.rl_title_bar_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 重置按钮
            case R.id.rl_title_bar_left:
                resetChoose();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.tv_title_bar_left)
    void resetChoose() {
        for (BaseEventListOutEntity.Field field : filterData.fields) {
            ArrayList<BaseEventListOutEntity.Field.Option> options = field.options;
            for (BaseEventListOutEntity.Field.Option option : options) {
                option.setChecked(false);
            }
        }
        filterData.eventId = "";

        Intent intent = new Intent();
        intent.putExtra("extra_choose_option", filterData);
        // Reset returns to the caller at once rather than leaving the screen open with cleared
        // tags.
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.tv_title_bar_right)
    void finishChoose() {
        Intent intent = new Intent();
        // The typed id is stored on the same object that carries the option flags, so one extra
        // returns both.
        filterData.eventId = etId.getText().toString();
        intent.putExtra("extra_choose_option", filterData);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void finish() {
        // Every exit, whether reset, confirm or back, plays the slide-out-to-right transition.
        super.finish();

        // slide animation
        overridePendingTransition(R.anim.no_animition, R.anim.slide_out_to_right);
    }

    class FieldListAdapter extends CommonAdapter<BaseEventListOutEntity.Field> {

        public FieldListAdapter(Context context) {
            super(context, R.layout.layout_choose_list_item);
        }

        @Override
        public void convert(CommonViewHolder holder, BaseEventListOutEntity.Field item) {
            holder.setText(R.id.choose_item_title, item.filedname);

            TagFlowLayout flowLayout = (TagFlowLayout) holder.findView(R.id.flowLytTags);

            // 不限选择数量
            if (TextUtils.equals(item.filedtype, "2")) {
                flowLayout.setMaxSelectCount(-1);
            }

            ArrayList<BaseEventListOutEntity.Field.Option> options = item.options;

            final LayoutInflater mInflater = LayoutInflater.from(ActivityChooseActivity.this);
            // A new tag adapter on each bind ties the row to its own field's options.
            flowLayout.setAdapter(new OptionTagAdapter(item, options, mInflater));
        }
    }

    private class OptionTagAdapter extends TagAdapter<BaseEventListOutEntity.Field.Option> {

        private LayoutInflater inflater;
        private BaseEventListOutEntity.Field field;
        /**
         * Holds whether filedtype is "1"; in that mode tapping an unchecked tag checks it and
         * unchecks the rest, while other types toggle each tag independently.
         */
        private boolean multiSelect;

        private OptionTagAdapter(BaseEventListOutEntity.Field field, List<BaseEventListOutEntity.Field.Option> datas, LayoutInflater inflater) {
            super(datas);

            this.field = field;
            this.inflater = inflater;
            multiSelect = field.filedtype.equals("1");
        }

        @Override
        public View getView(FlowLayout parent, final int position, final BaseEventListOutEntity.Field.Option option) {
            TextView tv = (TextView) inflater.inflate(R.layout.layout_filter_item, parent, false);
            tv.setText(option.value);
            // Checked tags use white text on the primary colour; unchecked ones use the common
            // text colour on light grey.
            tv.setTextColor(option.isChecked() ? getResources().getColor(R.color.white) : getResources().getColor(R.color.common_txt));
            tv.setBackgroundColor(option.isChecked() ? getResources().getColor(R.color.colorPrimary) : Color.parseColor("#F0F0F0"));

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (multiSelect) {
                        // With options A, B, C and A checked, tapping C leaves only C checked, and
                        // tapping A again unchecks it and leaves none.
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

                    // Redraws the whole field list and rebuilds each tag adapter, so tag colours
                    // pick up the new flags.
                    fieldAdapter.notifyDataSetChanged();
                }
            });
            return tv;
        }
    }

    @Override
    protected void initOthers() {

    }
}
