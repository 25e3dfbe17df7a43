/*
 * Shows a full-screen pager of photos, taking its list of paths and its starting position from the
 * caller, with a position label such as 2/5, previous and next buttons and a dismiss control. The
 * dialog reads photoPaths and currentIndex only when initListener builds the PhotoPagerAdapter, so
 * setPhotoPaths and setIndex must be called before that runs; later calls don't reach the adapter.
 * The adapter loads http paths through ImageLoader and other paths through a LocalBitmapLoader. A
 * page-change listener keeps the label in step with swipes and button presses.
 */
package com.jaldaren.kwei.ui.view.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldaren.kwei.common.ui.BaseDialog;
import com.jaldaren.kwei.common.util.ImageLoader;
import com.jaldaren.kwei.common.util.ScreenUtil;
import com.jaldaren.kwei.ui.loader.BitmapLoader;
import com.jaldaren.kwei.ui.loader.LocalBitmapLoader;
import com.obnotix.yp.R;

import java.util.ArrayList;

public class EventPhotoViewerDialog extends BaseDialog {
    @BindView(R.id.hvp_pager)
    ViewPager mViewPager;
    @BindView(R.id.index)
    TextView mTvIndex;
    @BindView(R.id.frame)
    FrameLayout frame;

    private PhotoPagerAdapter adapter;

    /**
     * Held by reference and handed as the same list to the adapter, so changes to the caller's
     * list are shared with it.
     */
    private ArrayList<String> photoPaths;
    /**
     * Zero-based start page; the label shows it plus one.
     */
    private int currentIndex;

    public EventPhotoViewerDialog(Context context) {
        super(context);
    }

    public void setPhotoPaths(ArrayList<String> pathList) {
        this.photoPaths = pathList;
    }

    public void setIndex(int index) {
        this.currentIndex = index;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_event_photo_viewer);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        adapter = new PhotoPagerAdapter(context);
        adapter.setPaths(photoPaths);
        mViewPager.setAdapter(adapter);
        // The label is one-based: currentIndex 0 with 5 paths gives 1/5. It is set directly here,
        // since afterwards only a page change updates it.
        setIndexText(currentIndex + 1 + "/" + adapter.getCount());
        mViewPager.setCurrentItem(currentIndex);
        // Stretches the frame to the full screen height that ScreenUtil reports.
        ViewGroup.LayoutParams lp = frame.getLayoutParams();
        int heigh = ScreenUtil.getScreenHeight(context);
        lp.height = heigh;
        frame.setLayoutParams(lp);
    }

    @Override
    protected void initOther() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setIndexText(position + 1 + "/" + adapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
    }

    @Override
    protected void initLast() {

    }

    private void setIndexText(String str) {
        mTvIndex.setText(str);
    }

    @OnClick(R.id.dismiss)
    void onDismiss() {
        dismiss();
    }

    @OnClick(R.id.left)
    void onLeft() {
        // Clamps at the first page: from page 0, max(0, -1) stays 0.
        mViewPager.setCurrentItem(Math.max(0, mViewPager.getCurrentItem() - 1));
    }

    @OnClick(R.id.right)
    void onRight() {
        // Clamps at the last page: with 5 photos, on page 4, min(4, 5) stays 4.
        mViewPager.setCurrentItem(Math.min(adapter.getCount() - 1, mViewPager.getCurrentItem() + 1));
    }

    /**
     * Builds one inflated image page per path. The page view itself is the key object returned
     * from instantiateItem, which is why isViewFromObject compares the view with it directly.
     */
    private static class PhotoPagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;
        private ArrayList<String> paths;
        private LocalBitmapLoader bitmapLoader;
        private Context context;

        private PhotoPagerAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            initLoader();
        }

        public void setPaths(ArrayList<String> paths) {
            this.paths = paths;
            // Tells the pager to re-read getCount after the list is replaced.
            notifyDataSetChanged();
        }

        private void initLoader() {
            bitmapLoader = new LocalBitmapLoader(context, 9);
            // Any view the loader reports back is cast to ImageView and given the loaded bitmap,
            // so only ImageViews should be handed to this loader.
            bitmapLoader.setCallback(new BitmapLoader.ImageCallback() {
                @Override
                public void onImageLoaded(View view, Bitmap bitmap) {
                    ((ImageView)view).setImageBitmap(bitmap);
                }
            });

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // No paths yet counts as zero pages rather than failing.
            return paths != null ? paths.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View child = inflater.inflate(R.layout.layout_upload_view_image, container, false);
            final ImageView image = (ImageView) child.findViewById(R.id.image);
            String path = paths.get(position);
            // remote images go through the shared image loader, local files are decoded here
            if (path.contains("http")) {
                ImageLoader.loadImage(context, path, image);
            }else {
                // Sets whatever bitmap the local loader returns at once.
                Bitmap bitmap = bitmapLoader.loadImage(image, path);
                image.setImageBitmap(bitmap);
            }
            // Adds the page at child index 0 of the container and returns the view as the page's
            // key.
            container.addView(child, 0);
            return child;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, and restoreState ignores any state, so the starting page
            // comes only from currentIndex.
            return null;
        }
    }
}
