/*
 * Lets the user pick a local video and hands it back to the screen that launched this one.
 * onCreate asks the media scanner to rescan external storage, then loadVideos queries the platform
 * media store on a background thread for mp4 and 3gpp videos, newest first. For each row it saves
 * a micro thumbnail as a cover file, and it posts the finished list back to the UI thread.
 * showVideoList either toasts and finishes, or binds the list to VideoAdapter. A tap stores the
 * row in selectedPosition, which the activity and the adapter share, and returnVideo then sets the
 * result and finishes.
 */
package com.jaldaren.kwei.beautiful_dalian.ui.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.jaldaren.kwei.beautiful_dalian.base.BaseDataBindActivity;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.BaseViewHolder2;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.CustomSingleQuickAdapter;
import com.jaldaren.kwei.beautiful_dalian.model.LocalVideo;
import com.jaldaren.kwei.beautiful_dalian.util.BitmapUtil;
import com.jaldaren.kwei.beautiful_dalian.util.LogUtil;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.video.image.ImageLoader;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.BdAcLocalVideoChoseBinding;
import com.obnotix.yp.binding.RecyclerviewItemLocalVideoBinding;

import java.util.List;

@SuppressWarnings("All")
public class VideoChoseActivity extends BaseDataBindActivity<BdAcLocalVideoChoseBinding> {
    /**
     * Index of the tapped row, with -1 meaning none. convert compares each row against it to set
     * that row's selected state, and it is reset whenever a new list is shown.
     */
    private int selectedPosition = -1;
    private VideoAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.bd_ac_local_video_chose;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.setClick(this);
        // The broadcast only requests a scan, and loadVideos runs straight after it without
        // waiting for the scan to finish.
        scanMediaFile();
        loadVideos();
    }

    private void loadVideos() {
        // The dialog is dismissed only by the runnable posted from the finally block, so it closes
        // whether the query succeeds or throws.
        showLoadingDialog("");
        new Thread() {
            @Override
            public void run() {
                Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = VideoChoseActivity.this.getContentResolver();
                //查询video/mp4格式的所有视频,按时间降序排序
                String selections = MediaStore.Video.Media.MIME_TYPE + "=? or "
                        + MediaStore.Video.Media.MIME_TYPE + "=?";
                // The two '?' placeholders take the two MIME strings in order, and DATE_ADDED DESC
                // puts the newest videos first.
                Cursor cursor = mContentResolver.query(uri, null, selections, new String[]{"video/mp4", "video/3gpp"}, MediaStore.Video.Media.DATE_ADDED + " DESC");
                // Declared final so the UI runnable can capture it. If an exception stops the
                // loop, the videos read before it stay in the list and are still shown.
                final java.util.ArrayList<LocalVideo> videos = new java.util.ArrayList<>();
                try {
                    while (cursor.moveToNext()) {
                        LocalVideo bean = new LocalVideo();
                        //获取视频的id
                        bean.setVideoId(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID)));
                        bean.setDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)));
                        //获取视频绝对路径
                        bean.setVideoPath(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                        bean.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)));
                        bean.setWidth(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH)));
                        bean.setHeight(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT)));
                        bean.setVideoName(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)));
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inDither = false;
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        // Asks the media store for the micro-size thumbnail of this video id,
                        // decoded as ARGB_8888 with dithering off.
                        Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(
                                mContentResolver,
                                bean.getVideoId(),
                                MediaStore.Video.Thumbnails.MICRO_KIND,
                                options);
                        LogUtil.logError(tag, "缩略图的bitmap:" + bitmap);
                        // The cover file name comes from the id: a video with id 42 becomes
                        // cover_42.jpg. The returned path is what the adapter later loads into the
                        // row image.
                        String filePath = BitmapUtil.saveBitmap(bitmap, "cover_" + bean.getVideoId() + ".jpg");
                        LogUtil.logError(tag, "保存封面缩略图:" + filePath);
                        bean.setCoverPath(filePath);
                        LogUtil.logError(tag, "本地视频bean:" + bean.toString());
                        videos.add(bean);
                    }
                } catch (Exception e) {
                    LogUtil.logError(tag, e.getMessage());
                    e.printStackTrace();
                } finally {
                    cursor.close();
                    // Posting to rlRoot moves the dismissal and the list binding onto the UI
                    // thread, because views cannot be changed from this worker thread.
                    binding.rlRoot.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            showVideoList(videos);
                        }
                    });
                }
            }
        }.start();
    }

    private void showVideoList(java.util.ArrayList<LocalVideo> videos) {
        // With no videos, a toast is shown and the activity finishes 1000 ms later without setting
        // a result.
        if (videos == null || videos.size() == 0) {
            ThrottledToastUtil.showToast(VideoChoseActivity.this, getString(R.string.no_videos));
            binding.rlRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        } else {
            selectedPosition = -1;
            // A new adapter is built for each list shown, and 19 is passed through unchanged as
            // the base adapter's variableId.
            adapter = new VideoAdapter(videos, R.layout.recyclerview_item_local_video, 19);
            binding.rvVideos.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(this));
            binding.rvVideos.setAdapter(adapter);
        }
    }

    private void scanMediaFile() {
        try {
            // The scan is requested only while external storage is mounted; otherwise only a toast
            // is shown.
            if (Environment.getExternalStorageState().equals(
                    android.os.Environment.MEDIA_MOUNTED)) {
                //api大于19才能这样用
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Intent scanIntent = new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    scanIntent.setData(Uri.fromFile(Environment
                            .getExternalStorageDirectory()));
                    sendBroadcast(scanIntent);
                } else {
                    //其它版本这样用
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
                            .parse("file://"
                                    + Environment.getExternalStorageDirectory())));
                }
            } else {
                ThrottledToastUtil.showToast(this, getString(R.string.no_sd_card));
            }
        } catch (Exception e) {
            // the media scan is best effort
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button (rl_left) is handled, and it finishes without a result.
        switch (v.getId()) {
            case R.id.rl_left:
                finish();
                break;
        }
    }

    /**
     * As an inner class it reads and writes the activity's selectedPosition and calls returnVideo,
     * so the selection survives adapter rebinds.
     */
    private class VideoAdapter extends CustomSingleQuickAdapter<LocalVideo, BaseViewHolder2, RecyclerviewItemLocalVideoBinding> {

        public VideoAdapter(List<LocalVideo> data, int layoutId, int variableId) {
            super(data, layoutId, variableId);
        }

        @Override
        protected void convert(BaseViewHolder2 helper, final LocalVideo item, RecyclerviewItemLocalVideoBinding binding, final int position) {
            super.convert(helper, item, binding, position);
            if (item != null) {
                try {
                    // The cover image is cleared from ivCover before the new load. Load errors are
                    // only printed, so the name and selection are still bound.
                    ImageLoader.with(mContext).clear(binding.ivCover);
                    ImageLoader.with(mContext)
                            .load(item.getCoverPath())
                            .centerCrop()
                            .placeholder(R.drawable.shape_rect_black)
                            .into(binding.ivCover);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Despite the variable name, this holds the video name; a null or empty name is
                // shown as empty text.
                String size = item.getVideoName();
                binding.tvVideoName.setText(TextUtils.isEmpty(size) ? "" : size);
                binding.rlItem.setSelected(position == selectedPosition);
                binding.rlItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // notifyDataSetChanged rebinds every row, so only the tapped one ends up
                        // selected. The result is returned 500 ms after the tap.
                        selectedPosition = position;
                        notifyDataSetChanged();
                        VideoChoseActivity.this.binding.rlRoot.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                returnVideo(item);
                            }
                        },500);
                    }
                });
            }
        }
    }

    /**
     * Writes the chosen LocalVideo under INTENT_KEY_LOCAL_VIDEO into the intent that started this
     * activity, returns it with RESULT_OK and finishes. For putExtra to accept it, LocalVideo must
     * be Parcelable or Serializable.
     */
    private void returnVideo(LocalVideo item) {
        Intent intent = getIntent();
        intent.putExtra("INTENT_KEY_LOCAL_VIDEO", item);
        setResult(RESULT_OK, intent);
        finish();
    }
}
