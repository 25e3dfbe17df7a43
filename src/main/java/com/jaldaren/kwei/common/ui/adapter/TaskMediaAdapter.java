/*
 * Backs a grid of picked photos or a single picked video, ending with an add tile while slots
 * remain. setItems reads mode to set maxCount to three for photos or one for video, and appends a
 * placeholder item when the list is shorter, so setMode must be called before setItems to take
 * effect. Checked entries are the placeholder, which the getters and releaseBitmaps skip and
 * getView draws as the add tile with a caption. A delete click removes the item, recycles its
 * bitmap and re-runs setItems on the remaining selections.
 */
package com.jaldaren.kwei.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldaren.kwei.common.util.BitmapUtils;
import com.jaldaren.kwei.common.util.DensityUtil;
import com.jaldaren.kwei.common.util.ScreenUtil;
import com.jaldaren.kwei.ui.entity.ThumbnailItem;
import com.obnotix.yp.R;

import java.util.ArrayList;
import java.util.List;

public class TaskMediaAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ThumbnailItem> items;

    // Fields
    private int mode = 0; // 0-photo 1-video
    /**
     * Every setItems call overwrites this from the current mode, so a value assigned from outside
     * lasts only until the next setItems.
     */
    public int maxCount = 3;
    /**
     * These are captions for the photo-mode add tile, looked up by the placeholder's position. Any
     * replacement list needs an entry for every position up to two.
     */
    private List<String> hints = new ArrayList<String>(3) {{
        add("添加照片");
        add("2/3");
        add("3/3");
    }};

    public TaskMediaAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return this.mode;
    }

    /**
     * 设置数据
     */
    public void setItems(ArrayList<ThumbnailItem> items) {
        if (items == null) {
            return;
        }

        //添加一个item用于添加照片或显示添加照片的按钮
        if (mode == 0) { //current is photo
            maxCount = 3;
        } else { //current is video
            maxCount = 1;
        }

        if (items.size() < maxCount) {
            // The placeholder is appended only while slots remain. In video mode a list already
            // holding one video gets none, and an empty list becomes just the add tile.
            items.add(new ThumbnailItem(null, null, true));
        }
        this.items = items;
        notifyDataSetChanged();
    }

    public void setHints(List<String> hints) {
        this.hints = hints;
    }

    /**
     * 获取当前已选的数据（不含添加按钮项）
     */
    public ArrayList<ThumbnailItem> getSelectedItems() {
        ArrayList<ThumbnailItem> selectedItems = new ArrayList<>();
        if (null == items) {
            return selectedItems;
        }

        for (ThumbnailItem item : items) {
            if (!item.checked) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }

    /**
     * 获取已选文件的路径
     */
    public ArrayList<String> getSelectedPaths() {
        ArrayList<String> images = new ArrayList<>();
        if (null == items) {
            return images;
        }

        for (ThumbnailItem item : items) {
            if (!item.checked) { //不为true表示为已选的文件
                images.add(item.key);
            }
        }
        return images;
    }

    public void releaseBitmaps() {
        // items is iterated without a null check, so this must only be called after setItems has
        // stored a list. The placeholder's bitmap is skipped.
        for (ThumbnailItem item : items) {
            if (!item.checked) {
                BitmapUtils.recycleBitmap(item.bitmap);
            }
        }
    }

    @Override
    public int getCount() {
        return null != items ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null != items ? (items.isEmpty() ? null : items.get(position)) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call instead of reusing convertView, so visibility
        // changes made for one item, such as hiding the photo icon, never leak into another.
        convertView = inflater.inflate(R.layout.item_police_task_photo, null);
        TaskMediaViewHolder holder = new TaskMediaViewHolder(convertView);
        convertView.setTag(holder);

        //设置item的高度
        int paddingSpace = DensityUtil.dp2px(context, 20) * 2;
        int screenWidth = ScreenUtil.getScreenWidth(context);
        int width = (screenWidth - paddingSpace) / 3;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);

        params.topMargin = (int) context.getResources().getDimension(R.dimen.normalSmall);
        params.rightMargin = (int) context.getResources().getDimension(R.dimen.normalSmall);
        holder.layout.setLayoutParams(params);


        final ThumbnailItem item = (ThumbnailItem) getItem(position);
        if (item.checked || item.bitmap == null) { //用于设置添加图片的图标显示
            //loading the "add" image
            if (this.mode == 0) {
                holder.photo.setImageResource(R.drawable.icon_task_addpic);
                holder.background.setBackgroundResource(R.drawable.bg_add_pic);
                // The caption is picked by position, so a placeholder at position 1, after one
                // photo, shows the second hint.
                holder.addText.setText(hints.get(position));
            } else {
                holder.photo.setImageResource(R.drawable.icon_task_addvideo);
                holder.background.setBackgroundResource(R.drawable.bg_add_pic);
                holder.addText.setText("添加视频");
            }

            holder.addText.setVisibility(View.VISIBLE);
            holder.addTextTwo.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.GONE);
        } else { //否则显示加载的图片
            //loading the image
            holder.photo.setVisibility(View.GONE);
            holder.background.setImageBitmap(item.bitmap);

            holder.addText.setVisibility(View.GONE);
            holder.addTextTwo.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.VISIBLE);
        }

        //decide if showing video icon
        holder.videoIcon.setVisibility((mode == 0 || item.checked) ? View.GONE : View.VISIBLE);

        //设置删除事件
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing first and then rebuilding from getSelectedItems drops the old
                // placeholder, and setItems adds a new one sized by the current mode.
                items.remove(item);
                BitmapUtils.recycleBitmap(item.bitmap);
                setItems(getSelectedItems());
            }
        });
        return convertView;
    }

    final static class TaskMediaViewHolder {
        FrameLayout layout;
        ImageView photo;
        ImageView background;
        ImageView deleteButton;
        ImageView videoIcon;
        TextView addText;
        TextView addTextTwo;

        public TaskMediaViewHolder(View view) {
            layout = (FrameLayout) view.findViewById(R.id.fl_item_layout);
            photo = (ImageView) view.findViewById(R.id.iv_photo);
            background = (ImageView) view.findViewById(R.id.iv_background);
            deleteButton = (ImageView) view.findViewById(R.id.iv_delete);
            videoIcon = (ImageView) view.findViewById(R.id.is_video);
            addText = (TextView) view.findViewById(R.id.tv_add);
            addTextTwo = (TextView) view.findViewById(R.id.tv_add_two);
        }
    }
}
