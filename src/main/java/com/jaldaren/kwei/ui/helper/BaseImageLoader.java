package com.jaldaren.kwei.ui.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.jaldaren.kwei.common.util.BitmapUtils;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures from local files off the main thread and keeps them in a memory cache shared by
 * all loaders. {@link #loadImage(ImageView, String)} returns a cached bitmap at once; otherwise it
 * returns null, decodes the file in the background and hands the result to the callback on the main
 * thread, unless the view has been given another path in the meantime (recycled list rows).
 * Files are decoded at 1/sampleSize of each side (BitmapFactory rounds down to a power of two) and
 * turned upright from their EXIF orientation.
 */
public abstract class BaseImageLoader {

	public interface ImageCallback {
		void onImageLoaded(View view, Bitmap bitmap);
	}

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
	private static LruCache<String, Bitmap> memoryCache;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** The path each view waits for; touched on the main thread only. */
	private final Map<View, String> pendingPaths = new WeakHashMap<>();
	private final int sampleSize;
	private ImageCallback callback;

	protected BaseImageLoader(Context context, int sampleSize) {
		this.sampleSize = Math.max(1, sampleSize);
		synchronized (BaseImageLoader.class) {
			if (memoryCache == null) {
				// An eighth of the heap, counted in bytes.
				memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
					@Override
					protected int sizeOf(String key, Bitmap value) {
						return value.getByteCount();
					}
				};
			}
		}
	}

	public void setCallback(ImageCallback callback) {
		this.callback = callback;
	}

	/**
	 * Returns the cached picture of path, or null while it is being loaded for the view.
	 */
	public Bitmap loadImage(final ImageView view, final String path) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		final String key = path + "#" + sampleSize;
		Bitmap cached = memoryCache.get(key);
		if (cached != null) {
			pendingPaths.remove(view);
			return cached;
		}
		pendingPaths.put(view, key);
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = decode(path);
				if (bitmap != null) {
					memoryCache.put(key, bitmap);
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (!key.equals(pendingPaths.get(view))) {
							return;
						}
						pendingPaths.remove(view);
						if (bitmap != null && callback != null) {
							callback.onImageLoaded(view, bitmap);
						}
					}
				});
			}
		});
		return null;
	}

	protected Bitmap decode(String path) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = sampleSize;
			Bitmap bitmap = BitmapFactory.decodeFile(path, options);
			if (bitmap == null) {
				return null;
			}
			return BitmapUtils.rotateBitmap(BitmapUtils.readExifOrientation(path), bitmap);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		}
	}
}
