/*
 * Wraps Glide in a small fluent API: with picks the Glide request manager for a context or view,
 * and load or asBitmap().load starts a request for a url, resource, Uri or File. The Request
 * methods collect options, and into applies them and starts loading. Options gather in a
 * RequestOptions held by each Request and reach the Glide builder only inside into, while
 * transition goes to the builder at once.
 */
package com.jaldaren.kwei.video.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * 图片加载：对 Glide 的简单封装。
 * <pre>
 * ImageLoader.with(context).load(url).centerCrop().placeholder(R.drawable.x).into(imageView);
 * ImageLoader.with(context).asBitmap().load(url).error(R.drawable.y).into(target);
 * ImageLoader.with(context).clear(imageView);
 * </pre>
 */
public class ImageLoader {

    /**
     * Glide ties the requests made through it to the lifecycle of the context or view given to
     * with.
     */
    private final RequestManager requestManager;

    private ImageLoader(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(Glide.with(context));
    }

    public static ImageLoader with(View view) {
        return new ImageLoader(Glide.with(view));
    }

    /**
     * 取消该View上的加载并释放已加载的图片
     */
    public void clear(View view) {
        if (view != null) {
            requestManager.clear(view);
        }
    }

    public Request<Drawable> load(String url) {
        return new Request<>(requestManager.load(url));
    }

    public Request<Drawable> load(@DrawableRes Integer resourceId) {
        return new Request<>(requestManager.load(resourceId));
    }

    public Request<Drawable> load(Uri uri) {
        return new Request<>(requestManager.load(uri));
    }

    public Request<Drawable> load(File file) {
        return new Request<>(requestManager.load(file));
    }

    /**
     * 以Bitmap加载，之后调用 load
     */
    public BitmapRequests asBitmap() {
        // Glide fixes the result type when the builder is made, so asBitmap must come before load;
        // the Drawable load methods cannot be switched to Bitmap afterwards.
        return new BitmapRequests(requestManager.asBitmap());
    }

    /**
     * Bitmap 请求的起点，选择要加载的图片
     */
    public static class BitmapRequests {
        private final RequestBuilder<Bitmap> builder;

        BitmapRequests(RequestBuilder<Bitmap> builder) {
            this.builder = builder;
        }

        public Request<Bitmap> load(String url) {
            return new Request<>(builder.load(url));
        }

        public Request<Bitmap> load(@DrawableRes Integer resourceId) {
            return new Request<>(builder.load(resourceId));
        }
    }

    /**
     * 一次加载的设置，最后调用 into
     */
    public static class Request<T> {
        private final RequestBuilder<T> builder;
        /**
         * Starts empty, and each option method stores the options it gets back, so all earlier
         * option calls stay in effect for into.
         */
        private RequestOptions options = new RequestOptions();

        Request(RequestBuilder<T> builder) {
            this.builder = builder;
        }

        public Request<T> centerCrop() {
            options = options.centerCrop();
            return this;
        }

        public Request<T> fitCenter() {
            options = options.fitCenter();
            return this;
        }

        public Request<T> placeholder(@DrawableRes int resourceId) {
            options = options.placeholder(resourceId);
            return this;
        }

        public Request<T> error(@DrawableRes int resourceId) {
            options = options.error(resourceId);
            return this;
        }

        /** Shown when the model is null, e.g. a missing url. */
        public Request<T> fallback(@DrawableRes int resourceId) {
            options = options.fallback(resourceId);
            return this;
        }

        public Request<T> diskCacheStrategy(DiskCacheStrategy strategy) {
            options = options.diskCacheStrategy(strategy);
            return this;
        }

        public Request<T> dontAnimate() {
            options = options.dontAnimate();
            return this;
        }

        public Request<T> transition(TransitionOptions<?, ? super T> transitionOptions) {
            // Transitions belong to the builder, not to RequestOptions, so this changes the
            // builder at once instead of waiting for into.
            builder.transition(transitionOptions);
            return this;
        }

        public void into(ImageView imageView) {
            // Options are applied only here, so any option call made after into has no effect on
            // this load.
            builder.apply(options).into(imageView);
        }

        public <Y extends Target<T>> Y into(Y target) {
            // Returns the same target so the caller can keep it, for example to clear the load
            // later.
            return builder.apply(options).into(target);
        }
    }
}
