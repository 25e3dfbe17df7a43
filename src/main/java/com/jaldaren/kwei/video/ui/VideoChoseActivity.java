/*
 * Lets the user pick one local video and hands it back to the calling screen. onCreate asks the
 * media scanner to rescan external storage, then loadVideos queries MediaStore on a worker thread
 * for mp4 and 3gpp videos, newest first, saves a micro thumbnail per video through BitmapUtil as
 * its cover, and posts the list to the UI thread. showVideos either toasts and closes when nothing
 * was found or binds the list to VideoAdapter. Tapping a row sets selectedPosition, which the
 * activity and adapter share, redraws the highlight, and after half a second returns that
 * LocalVideo as the result.
 */
package com.jaldaren.kwei.video.ui;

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
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.video.image.ImageLoader;
import com.jaldaren.kwei.video.model.LocalVideo;
import com.jaldaren.kwei.video.base.BaseDataBindActivity;
import com.jaldaren.kwei.video.base.adapter.BaseViewHolder2;
import com.jaldaren.kwei.video.base.adapter.CustomSingleQuickAdapter;
import com.jaldaren.kwei.video.util.BitmapUtil;
import com.jaldaren.kwei.video.util.LogUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.ListItemGiftBinding;
import com.obnotix.yp.binding.RecyclerviewItemLocalVideoBinding;

import java.util.ArrayList;
import java.util.List;

public class VideoChoseActivity extends BaseDataBindActivity<ListItemGiftBinding> {
    private VideoAdapter adapter;

    /**
     * -1 means no row is selected; convert compares each row's position with it, and showVideos
     * resets it whenever it builds a new adapter.
     */
    private int selectedPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_local_video_chose;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.setClick(this);
        // sendBroadcast returns without waiting for the scan, so loadVideos queries whatever
        // MediaStore holds at that moment.
        scanMediaFile();
        loadVideos();
    }

    private void loadVideos() {
        // The dialog stays up until the runnable posted from the finally block dismisses it,
        // whether reading succeeded or threw.
        showLoadingDialog("");
        new Thread() {
            public void run() {
                Uri mVideoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                ContentResolver cr = getContentResolver();
                // The selection's two placeholders match either MIME type, and sorting on
                // DATE_ADDED DESC puts the newest video first.
                Cursor cursor = cr.query(
                        mVideoUri,
                        null,
                        MediaStore.Video.Media.MIME_TYPE + "=? or "
                                + MediaStore.Video.Media.MIME_TYPE + "=?",
                        new String[]{"video/mp4", "video/3gpp"},
                        MediaStore.Video.Media.DATE_ADDED + " DESC");
                final ArrayList<LocalVideo> videos = new ArrayList<>();
                // An exception on any row stops the loop, but the videos read before it are still
                // shown, because the finally block posts the partial list.
                try {
                    while (cursor.moveToNext()) {
                        LocalVideo video = new LocalVideo();
                        video.setVideoId(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID)));
                        video.setDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION)));
                        video.setVideoPath(cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA)));
                        video.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.SIZE)));
                        video.setWidth(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.WIDTH)));
                        video.setHeight(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.HEIGHT)));
                        video.setVideoName(cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DISPLAY_NAME)));

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inDither = false;
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        // MICRO_KIND asks for the smallest thumbnail kind, decoded as ARGB_8888
                        // without dithering; this runs on the worker thread, not the UI thread.
                        Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(cr, video.getVideoId(), MediaStore.Video.Thumbnails.MICRO_KIND, options);
                        LogUtil.log(logTag, "缩略图的bitmap:" + bitmap);
                        // The file name comes from the video id, so id 42 is saved as cover_42.jpg
                        // and each later load reuses the same name for that video.
                        String coverPath = BitmapUtil.saveBitmap(bitmap, "cover_" + video.getVideoId() + ".jpg");
                        LogUtil.log(logTag, "保存封面缩略图:" + coverPath);
                        video.setCoverPath(coverPath);

                        LogUtil.log(logTag, "本地视频bean:" + video.toString());
                        videos.add(video);
                    }
                } catch (Exception e) {
                    LogUtil.log(logTag, e.getMessage());
                    e.printStackTrace();
                } finally {
                    // Closing the cursor here and posting through clickArea runs the dialog and
                    // RecyclerView work on the main thread, after the loop ends or fails.
                    cursor.close();
                    binding.clickArea.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            showVideos(videos);
                        }
                    });
                }
            }
        }.start();
    }

    private void showVideos(ArrayList<LocalVideo> videos) {
        // With no videos the toast is shown and the screen finishes 1000 ms later, so the user can
        // see why it closed.
        if (videos == null || videos.size() == 0) {
            ThrottledToastUtil.showToast(this, getString(R.string.no_videos));
            binding.clickArea.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        } else {
            selectedPosition = -1;
            // 19: data binding variable id of the item layout
            adapter = new VideoAdapter(videos, R.layout.recyclerview_item_local_video, 19);
            // Each call replaces both the layout manager and the adapter, so the list is rebuilt
            // from scratch.
            binding.list.setLayoutManager(new LinearLayoutManager(this));
            binding.list.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View view) {
        // binding.setClick(this) routes clicks here; only rl_left closes the screen and other
        // views are ignored.
        if (view.getId() == R.id.rl_left) {
            finish();
        }
    }

    /**
     * API 19 and above broadcast ACTION_MEDIA_SCANNER_SCAN_FILE for the external storage root, and
     * older versions send ACTION_MEDIA_MOUNTED. Any exception is swallowed, and an unmounted card
     * only shows a toast, so loadVideos runs either way.
     */
    private void scanMediaFile() {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(Environment.getExternalStorageDirectory());
                    intent.setData(uri);
                    sendBroadcast(intent);
                } else {
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                }
            } else {
                ThrottledToastUtil.showToast(this, getString(R.string.no_sd_card));
            }
        } catch (Exception e) {
        }
    }

    private void returnSelectedVideo(LocalVideo video) {
        // Reusing the launching intent sends its extras back along with the video under
        // INTENT_KEY_LOCAL_VIDEO, with RESULT_OK.
        Intent returnIntent = getIntent();
        returnIntent.putExtra("INTENT_KEY_LOCAL_VIDEO", video);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Binds each LocalVideo into a row and reads and writes the outer selectedPosition.
     */
    private class VideoAdapter extends CustomSingleQuickAdapter<LocalVideo, BaseViewHolder2, RecyclerviewItemLocalVideoBinding> {
        public VideoAdapter(List<LocalVideo> data, int layoutResId, int variableId) {
            super(data, layoutResId, variableId);
        }

        @Override
        protected void convert(final BaseViewHolder2 helper, final LocalVideo item, RecyclerviewItemLocalVideoBinding binding, final int position) {
            super.convert(helper, item, binding, position);
            if (item == null) {
                return;
            }
            try {
                // Clearing the view's earlier request before loading keeps a recycled row from
                // showing the previous row's cover; the black rectangle shows until the new one
                // arrives.
                ImageLoader.with(context).clear(binding.ivCover);
                ImageLoader.with(context).load(item.getCoverPath())
                        .centerCrop().placeholder(R.drawable.shape_rect_black)
                        .into(binding.ivCover);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String title = item.getVideoName();
            // A null or empty name is shown as an empty string.
            if (TextUtils.isEmpty(title)) {
                title = "";
            }
            binding.tvVideoName.setText(title);

            // Only the row whose position equals selectedPosition is drawn as selected.
            binding.rlItem.setSelected(position == selectedPosition);

            binding.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // notifyDataSetChanged rebinds every row, clearing the old highlight and
                    // drawing the new one, and the 500 ms delay lets the user see it before the
                    // screen finishes.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    VideoChoseActivity.this.binding.clickArea.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            returnSelectedVideo(item);
                        }
                    }, 500);
                }
            });
        }
    }
}
