/*
 * Shows a list of patrol cases, each row a description with three images, and opens
 * TaskDetailActivity with the case id when a row is tapped. The adapter keeps the list passed to
 * its constructor rather than a copy, so changes the caller makes to that list appear once the
 * adapter is notified. Each ViewHolder's fields are filled by ButterKnife when it is created.
 */
package com.jaldaren.kwei.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jaldaren.kwei.bean.PatrolBean;
import com.jaldaren.kwei.ui.activity.newactivity.TaskDetailActivity;
import com.jaldaren.kwei.ui.config.AppConfig;
import com.jaldaren.kwei.ui.view.BoraxRoundImageView;
import com.obnotix.yp.R;

import java.util.ArrayList;
import java.util.List;

public class PatrolDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The empty default is replaced by the constructor argument; a null argument would make
     * getItemCount throw.
     */
    private List<PatrolBean.CaseListBean> items = new ArrayList<>();

    public PatrolDetailAdapter(Context context, List<PatrolBean.CaseListBean> caseLIst) {
        this.context = context;
        items = caseLIst;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_patrol_detail, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        //绑定数据
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvText.setText(items.get(position).getDescription());

        String url1;
        String url2;
        String url3;
        // A URL that already contains baseUrl is used unchanged; any other value is treated as
        // relative, so "/a.jpg" becomes baseUrl followed by "/a.jpg". Each URL getter must return
        // non-null.
        url1 = items.get(position).getUrl1().contains(AppConfig.baseUrl) ? items.get(position).getUrl1() : AppConfig.baseUrl + items.get(position).getUrl1();
        url2 = items.get(position).getUrl2().contains(AppConfig.baseUrl) ? items.get(position).getUrl2() : AppConfig.baseUrl + items.get(position).getUrl2();
        url3 = items.get(position).getUrl3().contains(AppConfig.baseUrl) ? items.get(position).getUrl3() : AppConfig.baseUrl + items.get(position).getUrl3();
        // Each of the three images is loaded separately by Glide into its own view, tied to the
        // adapter's context.
        Glide.with(context).load(url1).into(viewHolder.ivPicOne);
        Glide.with(context).load(url2).into(viewHolder.ivPicTwo);
        Glide.with(context).load(url3).into(viewHolder.ivPicThree);


        //点击任务查看任务详情
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TaskDetailActivity.class);
                // The detail screen receives the case id under the key "id".
                intent.putExtra("id", items.get(position).getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the row's views; all four fields are filled by ButterKnife.bind in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pic_one)
        BoraxRoundImageView ivPicOne;
        @BindView(R.id.iv_pic_two)
        BoraxRoundImageView ivPicTwo;
        @BindView(R.id.iv_pic_three)
        BoraxRoundImageView ivPicThree;
        @BindView(R.id.tv_text)
        TextView tvText;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
