/*
 * Two-level bitmap cache for Volley's ImageLoader: an in-memory LruCache sized in bytes, backed by
 * a DiskLruCache. Both levels are keyed by hashKeyForDisk(key). putBitmap runs on the shared
 * 15-thread executor and returns at once. getBitmap runs its lookup on the same executor but
 * blocks the caller on the result. The memory level is filled only by putBitmap.
 */
package com.jaldaren.kwei.common.lib.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.jaldaren.kwei.common.util.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class DiskLruImageCache implements ImageLoader.ImageCache {

	private DiskLruCache diskCache;
	private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
	private int quality = 70;
	private static int bufferSize = 8192;
	private static int maxDiskSize = 150 * 1024 * 1024;
	private static int defaultQuality = 100;
	private static Bitmap.CompressFormat defaultFormat = Bitmap.CompressFormat.PNG;
	private LruCache<String, Bitmap> memoryCache;
	private ExecutorService executor = Executors.newFixedThreadPool(15);

	public DiskLruImageCache() {
		initMemoryCache(calculateMemoryCacheSize());
		initDiskCache("DiskCache",maxDiskSize,defaultFormat,defaultQuality);
	}
	
	/**
	 * Opens the cache with app version 1 and one value per entry. If open throws, diskCache stays
	 * null and compressFormat/quality keep their field defaults (JPEG, 70), because those fields
	 * are assigned only after open succeeds.
	 */
	private void initDiskCache(String diskCacheFolder,
			int diskCacheSize,Bitmap.CompressFormat compressFormat,int quality) {
		try {
			diskCache = DiskLruCache.open(FileUtil.getOtherFile(diskCacheFolder), 1,1, diskCacheSize);
			
			this.compressFormat = compressFormat;
			this.quality = quality;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void initMemoryCache(int memoryCacheSize) {
		// sizeOf reports bytes, so the LruCache limit is a byte budget; for example, a 100x100
		// ARGB_8888 bitmap counts as 400 row bytes times 100 rows, which is 40000.
		memoryCache = new LruCache<String, Bitmap>(memoryCacheSize){
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
	            return entrySize(key, bitmap);
	        }
	        protected int entrySize(String key, Bitmap bitmap) {
	            return bitmap.getRowBytes() * bitmap.getHeight();
	        }
		};
	}

	/**
	 * One eighth of the maximum heap, e.g. 32 MiB for a 256 MiB heap; the cast applies to
	 * maxMemory() before the division.
	 */
	public static int calculateMemoryCacheSize() {
		return (int) Runtime.getRuntime().maxMemory() / 8;
	}

	/**
	 * Writes to value index 0, the only index since the cache was opened with one value per entry.
	 * The stream is closed here so the data is complete before the caller commits; the compress
	 * result decides commit or abort.
	 */
	private boolean writeBitmapToEditor(Bitmap bitmap, DiskLruCache.Editor editor)
			throws IOException {
		OutputStream outputStream = new BufferedOutputStream(
				editor.newOutputStream(0), bufferSize);
		boolean compress = bitmap.compress(compressFormat, quality,
				outputStream);
		outputStream.close();
		return compress;
	}

	@Override
	public void putBitmap(final String key, final Bitmap bitmap) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				String keyForDisk = hashKeyForDisk(key);
				// Stored in memory before the null check, so the memory level still works when the
				// disk cache failed to open.
				memoryCache.put(keyForDisk, bitmap);
				if (diskCache == null) {
					return;
				}
				DiskLruCache.Editor editor = null;
	            try {
	            	editor = diskCache.edit(keyForDisk);
	                // A null editor means no edit can be opened for this key now, and the disk
	                // write is skipped.
	                if (editor == null) {
	                    return;
	                }
	                if (writeBitmapToEditor(bitmap, editor)) {
	                    diskCache.flush();
	                    editor.commit();
	                } else {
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

	@Override
	public Bitmap getBitmap(final String key) {
		FutureTask<Bitmap> task = new FutureTask<Bitmap>(new Callable<Bitmap>() {
			@Override
			public Bitmap call() {
				String keyForDisk = hashKeyForDisk(key);
				// A memory hit returns without touching the disk. A disk hit is decoded but not
				// put back into memoryCache.
				Bitmap bitmap = memoryCache.get(keyForDisk);
				if (bitmap != null) {
					return bitmap;
				}
				DiskLruCache.Snapshot snapshot = null;
		        try {
		        	// No null check on diskCache here: if it is null, the exception escapes
		        	// call(), task.get() throws ExecutionException, and getBitmap returns null.
		        	snapshot = diskCache.get(keyForDisk);
		            if (snapshot == null) {
		                return null;
		            }
		            InputStream in = snapshot.getInputStream(0);
					if (in != null)
		                bitmap = BitmapFactory.decodeStream(new BufferedInputStream(in, bufferSize));
		            return bitmap;
		        } catch (IOException e) {
		        	e.printStackTrace();
		        } finally {
		            if (snapshot != null) {
		                // Closed in finally, after decodeStream has read the stream, so the
		                // entry's input is released on every path.
		                snapshot.close();
		            }
		        }
		        return bitmap;
			}
		});
		executor.execute(task);
		// Blocks the calling thread until a pool thread finishes the lookup; an interrupt or a
		// failure inside the task yields null.
		try {
			return task.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		return null;
	}

	public boolean containsKey(String key) {
        boolean contained = false;
        DiskLruCache.Snapshot snapshot = null;
        try {
            if (diskCache == null) {
                return false;
            }
            // Looks up the key exactly as passed, without hashKeyForDisk, while putBitmap stores
            // under the hashed form.
            snapshot = diskCache.get(key);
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
	
	// Entries are stored under the hash code of the requested key.
	private String hashKeyForDisk(String key) {
		// Distinct keys with equal hashCode map to the same entry, and the result may be negative,
		// e.g. "-42".
		return String.valueOf(key.hashCode());
	}
}
