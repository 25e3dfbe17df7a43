/*
 * Settings screen that shows how much disk space two cache groups use and lets the user clear one
 * group or all of them. Once the three storage permissions are held, loadStorageDirs builds the
 * directory arrays and asks the CacheSizePresenter to measure each group. The presenter answers
 * through showSize per group, and showDeleteSuccess or showDeleteError after a delete. Measuring
 * needs cleaner, created in initViews, and the callbacks write into adapter, created in
 * initListeners. Each finished measurement or delete recomputes the total and posts it as a
 * SizeInfo event.
 */
package com.jaldaren.kwei.ui.activity.me.setting;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.b.a.f;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.ui.adapter.CommonAdapter;
import com.jaldaren.kwei.common.ui.adapter.CommonViewHolder;
import com.jaldaren.kwei.common.util.FileUtil;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.presenter.CacheSizePresenter;
import com.jaldaren.kwei.ui.activity.upload.FileStorageCleanerDialog;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.obnotix.yp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class FileStorageActivity extends BaseActivity implements CacheSizePresenter.CacheView, EasyPermissions.PermissionCallbacks {

    private CacheAdapter adapter;
    @BindView(R.id.list_view) ListView mListView;
    @BindView(R.id.rl_title_bar_right) RelativeLayout rl_title_bar_right;

    /**
     * Counts showSize callbacks so the total is posted only once every non-separator row has
     * reported a size.
     */
    private int finishedCount = 0;

    private CacheSizePresenter cleaner;
    private long totalSize = 0;
    private String totalSizeText = "0 K";
    /**
     * Type 0 directories; set only by loadStorageDirs once permissions are held.
     */
    private File[] appCacheDirs;
    private File[] externalDirs;
    /**
     * Both groups' directories together, deleted by the clear-all action.
     */
    private File[] allDirs;

    private FileStorageCleanerDialog cleanerDialog;
    /**
     * Guards finishedCount, since the presenter's callbacks are not assumed to arrive on one
     * thread.
     */
    private static final Object lock = new Object();
    private static final String[] permissions = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_file_storage);
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        setTitleBar("储存空间", null, getDrawableById(R.drawable.icon_common_title_bar_back_black),
                "全部清除", null);
        adapter = new CacheAdapter();
        loadCacheItems();
        mListView.setAdapter(adapter);
        rl_title_bar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmClearAll();
            }
        });
    }

    /**
     * Row types: 0 and 1 are cache groups whose size reads as pending until measured, and -1 is a
     * separator with no name or size text. Each type must match the group number passed to the
     * presenter.
     */
    public void loadCacheItems() {
        ArrayList<CacheItem> cacheItems = new ArrayList<>();
        cacheItems.add(new CacheItem(0, "图片", 0, "正在计算"));
        cacheItems.add(new CacheItem(1, "地图", 0, "正在计算"));
        cacheItems.add(new CacheItem(-1, null, 0, null));
        adapter.setItems(cacheItems);
    }

    @Override
    protected void initViews() {
        cleaner = new CacheSizePresenter(this);
    }

    @Override
    protected void initOthers() {
        loadStorageDirs();
    }

    @Override
    public void showError(String errorMessage) {
        super.showError(errorMessage);
    }

    @Override
    public void showSize(int type, long bytes, String sizeText) {
        adapter.updateSize(type, bytes, sizeText);
        // Excludes the single separator row: with the three rows built in loadCacheItems this is 3
        // - 1 = 2, so the summary waits for both groups.
        int notSepSize = adapter.getItems().size() - 1;
        synchronized (lock) {
            finishedCount++;
            if (finishedCount == notSepSize) {
                updateSummary();
            }
        }
    }

    @Override
    public void showDeleteSuccess(int type, long before, String sizeText) {
        dismissLoadingDialog();
        // The row drops to zero, while sizeText, the freed amount reported by the presenter, goes
        // to the progress dialog.
        adapter.updateSize(type, 0, "0 K");
        cleanerDialog.setFreedSize(sizeText);
        updateSummary();
    }

    private void updateSummary() {
        calculateTotalSize();
        postEvents(new SizeInfo(totalSize, totalSizeText));
    }

    @Override
    public void showDeleteError(String message) {
        showError(message);
        cleanerDialog.dismiss();
    }

    /**
     * The separator row always holds size 0, so it adds nothing to the sum.
     */
    private void calculateTotalSize() {
        totalSize = 0;
        for (CacheItem cacheItem : adapter.getItems()) {
            totalSize += cacheItem.size;
        }
        // A zero total is labelled directly instead of going through the presenter's formatter.
        totalSizeText = (totalSize == 0 ? "0 K" : cleaner.formatSize(totalSize));
    }

    private void showCleanerDialog() {
        cleanerDialog = new FileStorageCleanerDialog(context);
        cleanerDialog.show();
    }

    @OnItemClick(R.id.list_view)
    void showCleanOneSubjectConfirmDialog(View view, int position) {
        // The separator can be tapped too, but its size of 0 sends it to the nothing-to-clean
        // toast.
        CacheItem cacheItem = adapter.getItems().get(position);
        final long size = cacheItem.size;
        if (size == 0) {
            ThrottledToastUtil.showLongToast(this, "没有可清理的缓存");
            return;
        }
        // Copied into finals so the confirm listener uses the values seen at tap time, not later
        // updates.
        final int type = cacheItem.type;
        final String sizeText = cacheItem.sizeText;
        AppDialogs.showTitledTwoButtonDialog(this, null, "确定要删除数据吗?", "取消", "确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // the dialog reports the id of the pressed button view
                        if (which == R.id.right) {
                            // The dialog is created before deleteFiles so showDeleteSuccess and
                            // showDeleteError can reach cleanerDialog when the presenter reports.
                            showCleanerDialog();
                            if (type == 0) {
                                cleaner.deleteFiles(type, size, sizeText, appCacheDirs);
                            } else if (type == 1) {
                                cleaner.deleteFiles(type, size, sizeText, externalDirs);
                            }
                        }
                    }
                }).show();
    }

    private void confirmClearAll() {
        // Recomputed here so the check and the size shown after deleting use the latest per-row
        // sizes.
        calculateTotalSize();
        if (totalSize == 0) {
            ThrottledToastUtil.showLongToast(this, "没有可清理的缓存");
            return;
        }

        AppDialogs.showTitledTwoButtonDialog(this, null, "确定要删除数据吗?", "取消", "确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == R.id.right) {
                            showCleanerDialog();
                            // Type -2 comes back in showDeleteSuccess, where updateSize zeroes
                            // every row.
                            cleaner.deleteFiles(-2, totalSize, totalSizeText, allDirs);
                        }
                    }
                }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CANCELED closes the screen. Any other result asks
        // again.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (resultCode == RESULT_CANCELED) {
                finish();
            } else {
                com.jaldaren.kwei.util.PermissionDialogs.requestPermissions(this, "手机权限: 获取读取手机内存等", permissions);
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, perms, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, perms, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        f.a(perms);
        // The granted list can cover only some of the requested permissions, so the directories
        // are loaded only once all three are held.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            loadStorageDirs();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // After a permanent denial the system will not show the prompt again, so the user is sent
        // to the app's settings screen instead.
        if (requestCode == com.jaldaren.kwei.util.PermissionDialogs.REQUEST_CODE && EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            com.jaldaren.kwei.util.PermissionDialogs.openAppSettings(this);
        }
    }

    private void loadStorageDirs() {
        if (EasyPermissions.hasPermissions(this, permissions)) {
            // Group 0: two app cache directories.
            File glideDir = FileUtil.getOtherFile("dc");
            File diskCacheDir = FileUtil.getOtherFile("DiskCache");
            appCacheDirs = new File[]{glideDir, diskCacheDir};
            cleaner.calculateSize(0, appCacheDirs);

            // map and data
            File baiduDir = Environment.getExternalStoragePublicDirectory("baidu");
            File baiduMapSDKDir = Environment.getExternalStoragePublicDirectory("baiduMapSDK");
            File baiduMapSDKNewDir = Environment.getExternalStoragePublicDirectory("baiduMapSDKNew");

            // The same three directory names are also checked under the app's external files
            // directory, giving six group 1 directories.
            File rootFile = getExternalFilesDir(null);
            File baiduDirSpec = new File(rootFile, "baidu");
            File baiduMapSDKDirSpec = new File(rootFile, "baiduMapSDK");
            File baiduMapSDKNewDirSpec = new File(rootFile, "baiduMapSDKNew");
            externalDirs = new File[]{baiduDir, baiduMapSDKDir, baiduMapSDKNewDir,
                    baiduDirSpec, baiduMapSDKDirSpec, baiduMapSDKNewDirSpec};
            cleaner.calculateSize(1, externalDirs);

            // The same eight directories as the two group arrays combined, in the same order.
            allDirs = new File[]{glideDir, diskCacheDir, baiduDir, baiduMapSDKDir, baiduMapSDKNewDir,
            baiduDirSpec, baiduMapSDKDirSpec, baiduMapSDKNewDirSpec};
        } else {
            // Without all three permissions nothing is measured, so every row stays at zero.
            com.jaldaren.kwei.util.PermissionDialogs.requestPermissions(this, "手机权限: 获取读取手机内存等", permissions);
        }
    }

    /**
     * Event payload carrying the combined cache size in bytes and its display text.
     */
    public static class SizeInfo {
        public long bytes;
        public String text;

        public SizeInfo(long bytes, String sizeText) {
            this.bytes = bytes;
            this.text = sizeText;
        }
    }

    class CacheItem {
        int type;
        String name;
        long size;
        String sizeText;

        CacheItem(int type, String name, long size, String sizeText) {
            this.type = type;
            this.name = name;
            this.size = size;
            this.sizeText = sizeText;
        }
    }

    class CacheAdapter extends CommonAdapter<CacheItem> {

        public CacheAdapter() {
            super(FileStorageActivity.this, R.layout.layout_setting_file_storage_list_item);
        }

        // type -2 updates every item
        public void updateSize(int type, long bytes, String sizeText) {
            for (CacheItem cacheItem : getItems()) {
                // A type of 0 or 1 stops at the first matching row; -2 updates every row, the
                // separator included.
                if (type == -2 || cacheItem.type == type) {
                    cacheItem.size = bytes;
                    cacheItem.sizeText = sizeText;
                    if (type != -2) {
                        break;
                    }
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public void convert(CommonViewHolder holder, CacheItem item) {
            holder.setText(R.id.name, item.name);
            holder.setText(R.id.right, item.sizeText);
            // The separator's null sizeText hides the size view.
            holder.setVisible(R.id.right, item.sizeText != null);

            // Hides the divider under a row when the row or the next one is the separator, and
            // under the last row. With the three default rows, position 0 keeps its divider,
            // position 1 loses it because the separator follows, and position 2 is last.
            boolean visible = true;
            if ((holder.getPosition() + 1) < adapter.getCount()) {
                CacheItem next = adapter.getItem(holder.getPosition() + 1);
                if (item.type == -1 || next.type == -1) {
                    visible = false;
                }
            }
            visible = (holder.getPosition() != adapter.getCount() - 1) && visible;
            // A separator row hides its item content, so only its gap shows.
            holder.setVisible(R.id.item, item.type == -1 ? false : true);
            holder.setVisible(R.id.line_sep, visible);
        }
    }
}
