/*
 * Shows a two-level help list. On start it posts an empty parameter map to the help-list request,
 * parses the reply as HelpBean, and hands its data to an inner expandable adapter. In that
 * adapter, groups are HelpOutEntity titles and children are their HelpSub subtitles. Tapping a
 * child opens either a static text screen or a web page screen, passing the HelpSub as an extra.
 * The adapter is created in initListeners and used by the request callback started in initOthers,
 * so the request must not begin before initListeners has run.
 */
package com.jaldaren.kwei.ui.activity.me.setting.help;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.b.a.f;
import com.jaldaren.kwei.apiapi.APIClient;
import com.jaldaren.kwei.apiapi.ApiCallback;
import com.jaldaren.kwei.bean.HelpBean;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.entities.out.HelpOutEntity;
import com.jaldaren.kwei.presenter.ReservedPresenter;
import com.obnotix.yp.R;

import java.util.HashMap;
import java.util.List;

public class HelpActivity extends BaseActivity implements AdapterView.OnItemClickListener, ReservedPresenter.ReservedView {

    private HelpListAdapter adapter;

    /**
     * Created with this activity as its ReservedView; this file makes no further calls on it.
     */
    private ReservedPresenter helpPresenter;

    @BindView(R.id.list_view)
    ExpandableListView mListView;

    @BindView(R.id.empty)
    View mEmpty;

    @BindView(R.id.list)
    View mList;

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_my_help);
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
    }

    @Override
    protected void initViews() {
        helpPresenter = new ReservedPresenter(this);
    }

    @Override
    protected void initListeners() {
        setLeftTitleBar("帮  助", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));

        adapter = new HelpListAdapter();
        mListView.setAdapter(adapter);
        // Passing null removes the default group indicator; group rows draw their own arrow in
        // getGroupView instead.
        mListView.setGroupIndicator(null);
        mListView.setEmptyView(mEmpty);

        // Hidden right after being registered as the empty view, so it stays out of sight until
        // the first data change, when the list re-checks whether the adapter is empty.
        mEmpty.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        mListView.setOnItemClickListener(this);

        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                HelpOutEntity.HelpSub helpSub = (HelpOutEntity.HelpSub) adapter.getChild(groupPosition, childPosition);

                // Feedback and account cancellation show a text page, other items a web page
                if (helpSub.subtitle.equals("意见反馈") | helpSub.subtitle.equals("账户注销")) {

                    // HelpTextActivity reads the same extra key and picks its body text from the
                    // subtitle.
                    startIntent(new Intent(context, HelpTextActivity.class)
                            .putExtra("extra_help_lev_2", helpSub));

                } else {

                    startIntent(new Intent(context, HelpDetailActivity.class)
                            .putExtra("extra_help_lev_2", helpSub));
                }

                // Returning false reports the click to the list as not handled.
                return false;
            }
        });
    }

    @Override
    protected void initOthers() {
        loadHelpList();
    }

    private void loadHelpList() {

        // The map carries no parameters; the trailing strings are handed to APIClient to select
        // the service and action.
        APIClient.doPost(new HashMap<String, String>(), new ApiCallback(context) {
            @Override
            public void success(String result) {

                f.a(result);

                // The loading dialog is dismissed on both the success and the failure path, so it
                // does not stay up after a response.
                dismissLoadingDialog();

                // A reply that does not parse into HelpBean makes fastjson throw here, before
                // setData. A parsed bean with null data leaves the adapter reporting zero groups,
                // so the empty view appears.
                HelpBean bean = JSON.parseObject(result, HelpBean.class);
                adapter.setData(bean.getData());
            }

            @Override
            public void fail(String message) {

                dismissLoadingDialog();
                f.a(message);
                ThrottledToastUtil.showToast(context, message);
            }

        }, "api", "yp-new-app-biz-service", "help", "helpList");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        startIntent(new Intent(context, HelpDetailActivity.class).putExtra("extra_help_detail_url", ""));
    }

    /**
     * Group i is data[i] and child j of group i is data[i].subtitles[j]. Ids are plain positions
     * and hasStableIds is false, so the list does not rely on ids surviving a data change.
     */
    class HelpListAdapter extends BaseExpandableListAdapter {

        private List<HelpOutEntity> data;
        private int expandedGroup = -1;

        public void setData(List<HelpOutEntity> data) {
            // Stores the list reference as given and notifies the list, which rebuilds its rows
            // and refreshes the empty view.
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getGroupCount() {
            return data != null ? data.size() : 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Null data or a null group count as zero children; for example, data [A, null] gives
            // group 1 no children.
            if (data != null && data.get(groupPosition) != null) {
                return data.get(groupPosition).subtitles.size();
            }
            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Returns null before the first setData. getGroupView dereferences the result, but it
            // is reached only when getGroupCount is above zero.
            return data == null ? null : data.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            if (data != null && data.get(groupPosition) != null) {
                return data.get(groupPosition).subtitles.get(childPosition);
            }
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder groupHolder = null;

            if (convertView == null) {
                // Inflated without a parent and tagged with its holder, so recycled rows skip the
                // findViewById calls.
                convertView = getLayoutInflater().inflate(R.layout.layout_home_group_item, null);
                groupHolder = new GroupViewHolder(convertView);
                convertView.setTag(groupHolder);
            } else {

                groupHolder = (GroupViewHolder) convertView.getTag();
            }

            HelpOutEntity groupEntity = (HelpOutEntity) getGroup(groupPosition);
            groupHolder.titleView.setText(groupEntity.title);

            // Set on every bind because rows are recycled across groups: icon_more_2 when
            // expanded, icon_more_1 when collapsed.
            if (isExpanded) {
                groupHolder.arrowView.setBackgroundResource(R.drawable.icon_more_2);
            } else {
                groupHolder.arrowView.setBackgroundResource(R.drawable.icon_more_1);
            }

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder childHolder = null;

            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.layout_home_child_item, null);
                childHolder = new ChildViewHolder(convertView);
                convertView.setTag(childHolder);
            } else {
                childHolder = (ChildViewHolder) convertView.getTag();
            }

            HelpOutEntity.HelpSub childEntity = (HelpOutEntity.HelpSub) getChild(groupPosition, childPosition);
            childHolder.titleView.setText(childEntity.subtitle);

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Every child is selectable; a child that was not selectable would not be clickable,
            // and the listener set in initData would never fire.
            return true;
        }

        private class GroupViewHolder {

            TextView titleView;
            ImageView arrowView;

            public GroupViewHolder(View itemView) {
                titleView = itemView.findViewById(R.id.tv_classify_name);
                arrowView = itemView.findViewById(R.id.iv_arrow_stat);
            }
        }

        private class ChildViewHolder {

            TextView titleView;

            public ChildViewHolder(View itemView) {
                // Child rows use the same id, tv_classify_name, inside their own layout.
                titleView = itemView.findViewById(R.id.tv_classify_name);
            }
        }
    }

    @Override
    public void showError(String errorInfo) {
        // Delegates straight to the base activity's error display.
        super.showError(errorInfo);
    }

}
