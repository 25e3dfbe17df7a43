/*
 * Caches bitmaps at two levels: an in-memory LruCache sized in bytes and a DiskLruCache in the
 * "DiskCache" storage directory, both keyed by the decimal hash code of the caller's key. put runs
 * on a fixed pool of 15 threads and returns at once. get runs on the same pool but blocks the
 * caller until the lookup ends. containsKey checks only the disk, on the calling thread. A disk
 * hit in get is decoded but not added to the memory cache.
 */
package com.jaldaren.kwei.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.jaldaren.kwei.common.lib.imagecache.DiskLruCache;
import com.jaldaren.kwei.storage.OtherFileStorage;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class BitmapCache2 {
	private static int bufferSize = 8 * 1024;
	private static int diskCacheSize = 150 * 1024 * 1024;
	private static int defaultQuality = 100;
	private static Bitmap.CompressFormat defaultFormat = Bitmap.CompressFormat.PNG;

	private LruCache<String, Bitmap> memoryCache;
	private DiskLruCache diskCache;
	private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
	private int quality = 70;

	private ExecutorService executor;

	public BitmapCache2(Context context) {
		super();
		int maxThread = 15;
		// Writes and reads share this pool; at most 15 tasks run at once and later ones wait in
		// the queue.
		executor = Executors.newFixedThreadPool(maxThread);
		initMemoryCache(getDefaultMemoryCacheSize());
		// PNG at quality 100 replaces the JPEG/70 field defaults once the disk cache opens.
		initDiskCache(context, "DiskCache", diskCacheSize, defaultFormat,
				defaultQuality);
	}

	private void initDiskCache(Context context, String uniqueName,
			int diskCacheSize, Bitmap.CompressFormat format, int quality) {
		try {
			File diskCacheDir = OtherFileStorage.getOtherFile(context, uniqueName);
			diskCache = DiskLruCache.open(diskCacheDir, 1, 1, diskCacheSize);
			compressFormat = format;
			this.quality = quality;
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	private void initMemoryCache(int diskCacheSize) {
		// The parameter is a byte budget despite its name; it matches sizeOf, which counts bytes
		// per bitmap.
		memoryCache = new LruCache<String, Bitmap>(diskCacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return sizeOfEntry(key, bitmap);
			}

			protected int sizeOfEntry(String key, Bitmap bitmap) {
				// Bytes per row times rows; for example a 100x100 ARGB_8888 bitmap is 400 × 100 =
				// 40,000 bytes.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	public static int getDefaultMemoryCacheSize() {
		// 返回当前分配的最大内存
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// One eighth of the heap limit; for example 256 MB gives 32 MB for the memory cache.
		return maxMemory / 8;
	}

	private boolean writeBitmap(Bitmap bitmap, DiskLruCache.Editor editor)
			throws IOException {
		OutputStream outputStream = new BufferedOutputStream(
				editor.newOutputStream(0), bufferSize);
		boolean result = bitmap.compress(compressFormat, quality, outputStream);
		outputStream.close();
		return result;
	}
	public void put(final String key, final Bitmap bitmap) {
		executor.execute(new Runnable() {
					@Override
					public void run() {
						DiskLruCache.Editor editor = null;
						String diskKey = toKey(key);
						// Memory is updated before the disk attempt, so the bitmap can be read
						// even when the disk write fails or is skipped.
						memoryCache.put(diskKey, bitmap);
						try {
							editor = diskCache == null ? null : diskCache.edit(diskKey);
							// A null editor, as when another edit on the same key is still open,
							// skips the disk write.
							if (editor == null) {
								return;
							}
							if (writeBitmap(bitmap, editor)) {
								diskCache.flush();
								editor.commit();
							} else {
								// Abort discards the partial entry when compression reports
								// failure.
								editor.abort();
							}
						} catch (IOException e) {
							if (editor != null) {
								try {
									editor.abort();
								} catch (IOException e1) {
									e1.printStackTrace();
								}
							}
						}
					}
				});

	}
	
	public Bitmap get(final String key) {
		FutureTask<Bitmap> task = new FutureTask<Bitmap>(
				new Callable<Bitmap>() {
					public Bitmap call() {
						String diskKey = toKey(key);
						Bitmap bitmap = memoryCache.get(diskKey);
						if (bitmap != null) {
							return bitmap;
						}
						DiskLruCache.Snapshot snapshot = null;
						try {
							snapshot = diskCache == null ? null : diskCache.get(diskKey);
							if (snapshot == null) {
								return null;
							}
							final InputStream in = snapshot.getInputStream(0);
							if (in != null) {
								final BufferedInputStream buffIn = new BufferedInputStream(
										in, bufferSize);
								bitmap = BitmapFactory.decodeStream(buffIn);
							}
						} catch (IOException e) {
							e.printStackTrace();
						} finally {
							if (snapshot != null) {
								snapshot.close();
							}
						}
						return bitmap;
					}

				});
		executor.execute(task);
		try {
			// Blocks until the pool thread finishes, so the caller waits on any disk read and
			// decode.
			return task.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		// Interruption, or an exception inside the task, returns null just like a miss.
		return null;
	}

	public boolean containsKey(String key) {
		boolean contained = false;
		DiskLruCache.Snapshot snapshot = null;
		try {
			snapshot = diskCache == null ? null : diskCache.get(toKey(key));
			contained = snapshot != null;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (snapshot != null) {
				snapshot.close();
			}
		}
		return contained;
	}

	private String toKey(String key) {
		// For example, key "a" becomes "97".
		return String.valueOf(key.hashCode());
	}
}
