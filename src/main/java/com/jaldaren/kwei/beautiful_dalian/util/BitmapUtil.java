/*
 * Loads images into ImageViews through ImageLoader request chains, and saves or shrinks bitmaps on
 * disk. Every loading method first calls clear on the target view, then builds a new request with
 * full disk caching, a placeholder and an error resource. Each loading method also catches any
 * exception thrown while building the request. The loaders differ in source (URL string or
 * resource id), in whether centerCrop is applied, and in target: a TransformedImageTarget given a
 * pixel value, an ImageViewTarget, or the view itself. The save methods write PNG or JPEG files
 * and return the path or null, and createThumbnail decodes a file downsampled and crops it to a
 * fixed size.
 */
package com.jaldaren.kwei.beautiful_dalian.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jaldaren.kwei.video.image.ImageLoader;
import com.jaldaren.kwei.video.image.ImageViewTarget;
import com.jaldaren.kwei.video.image.TransformedImageTarget;
import com.jaldaren.kwei.video.storage.StorageDirs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 图片加载工具类
 */
public class BitmapUtil {

	/*
	 * 大图加载，圆角或方角
	 */
	public static void loadImage(Context mContext,String url, ImageView img, int imgCornor, int placeHolderId,
								 int transformId) {
		try {
			ImageLoader.with(mContext).clear(img);

			// transformId is taken as dp and converted to pixels before TransformedImageTarget
			// receives it, while imgCornor is used as both the error and the fallback resource id.
			ImageLoader.with(mContext)
					.asBitmap()
					.load(url)
					.centerCrop()
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.placeholder(placeHolderId)
					.error(imgCornor)
					.fallback(imgCornor)
					.into(new TransformedImageTarget(mContext, img, ScreenUtil.dpToPx(mContext, transformId)));
		} catch(Exception e) {
			// LogUtil.logError discards its message, so only the stack trace printed next reaches
			// the output.
			LogUtil.logError("BitmapUtil", e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * 小图加载
	 */
	public static void loadImageSimple(Context mContext,String url, ImageView img, int widthHeight, 
			int placeHolderId) {
		try {
			ImageLoader.with(mContext).clear(img);
			
			// Unlike loadImage there is no centerCrop and no transform, and widthHeight is passed
			// as the error and fallback resource id, not as a size.
			ImageLoader.with(mContext)
					.asBitmap()
					.load(url)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.placeholder(placeHolderId)
					.error(widthHeight)
					.fallback(widthHeight)
					.into(new ImageViewTarget(mContext, img));
		} catch(Exception e) {
			LogUtil.logError("BitmapUtil", e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * 加载资源图片id
	 */
	public static void loadResourceImage(Context mContext,int resId, ImageView img, int imgCornor, 
			int placeHolderId) {
		try {
			ImageLoader.with(mContext).clear(img);
			
			// The resource id is boxed to an Integer before load, and imgCornor doubles as the
			// error and fallback resource.
			ImageLoader.with(mContext)
					.asBitmap()
					.load(Integer.valueOf(resId))
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.placeholder(placeHolderId)
					.error(imgCornor)
					.fallback(imgCornor)
					.into(new ImageViewTarget(mContext, img));
		} catch(Exception e) {
			LogUtil.logError("BitmapUtil", e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * 加载图片到ImageView
	 */
	public static void loadImageWithCache(Context mContext,String url, ImageView img, int widthHeight, int placeHolderId) {
		try {
			ImageLoader.with(mContext).clear(img);
			
			// Loads straight into the view rather than through a custom target, with centerCrop,
			// and sets only an error resource, no fallback.
			ImageLoader.with(mContext)
					.load(url)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.centerCrop()
					.placeholder(placeHolderId)
					.error(widthHeight)
					.into(img);
		} catch(Exception e) {
			LogUtil.logError("BitmapUtil", e.getMessage());
			e.printStackTrace();
		}

	}
	
	/**
	 * 加载图片到ImageView
	 */
	public static void loadImageDirect(Context mContext,String url, ImageView img, int widthHeight, int placeHolderId) {
		try {
			ImageLoader.with(mContext).clear(img);
			
			// Same request as loadImageWithCache but without centerCrop.
			ImageLoader.with(mContext)
					.load(url)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.placeholder(placeHolderId)
					.error(widthHeight)
					.into(img);
		} catch(Exception e) {
			LogUtil.logError("BitmapUtil", e.getMessage());
			e.printStackTrace();
		}

	}
	

	/**
	 * Synchronized on the class, so concurrent saves run one at a time; returns the written file's
	 * path, or null when opening or writing fails.
	 */
	public static synchronized String saveBitmap(Bitmap bm, String name) {
		LogUtil.logError("BitmapUtil", "保存图片");
		String fileFullNmae = null;
		String filepath = "/" + name;

		// The name, with a leading slash, is resolved under StorageDirs.getSaveDir(), and any
		// existing file of that name is deleted before writing.
		File f = new File(StorageDirs.getSaveDir(), filepath);
		if (f.exists()) {
			f.delete();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(f);
			// PNG is lossless, so the quality value 90 has no effect on the output.
			bm.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();
			Log.i("BitmapUtil", "已经保存");
			// The path is recorded only after flush and close succeed, so any failure before this
			// point leaves the result null.
			fileFullNmae = f.getPath();
			Log.i("BitmapUtil", "路径:" + fileFullNmae);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			Log.e("BitmapUtil", "保存图片失败", e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return fileFullNmae;
	}

	/**
	 * 取得缓存路径
	 */
	public static String getImageCacheDir() {
		String iamge_save_url = "";
		// Returns null when external storage is not mounted; otherwise it creates
		// StorageDirs.imageCachePath with any missing parents and returns its absolute path.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			return null;
		File file = new File(StorageDirs.imageCachePath);
		if (!file.exists())
			file.mkdirs();
		iamge_save_url = file.getAbsolutePath();
		return iamge_save_url;
	}

	/**
	 * Writes mBitmap as a JPEG at the given quality (0 to 100) into the image cache directory, and
	 * returns the path only if compress reported success; any exception leaves succ false and
	 * yields null.
	 */
	public static String saveBitmapAsJpeg(Bitmap mBitmap, int quality) {
		String path = null;
		FileOutputStream fos = null;
		boolean succ = false;
		try {
			// File names carry the time only to the second, so two saves within the same second
			// target the same file and the later one overwrites it.
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			path = getImageCacheDir() + "/" + format.format(new Date())
					+ ".jpg";
			fos = new FileOutputStream(path);
			succ = mBitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
			try {
				fos.flush();
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		if (succ) {
			return path;
		} else {
			return null;
		}
	}

	/**
	 * Decodes the image at newPath at a reduced size, then crops it to exactly width by height.
	 */
	@SuppressWarnings("deprecation")
	public static Bitmap createThumbnail(String newPath, int width, int height) {  
        BitmapFactory.Options options = new BitmapFactory.Options();  
        // With inJustDecodeBounds set, this first decode only fills outWidth and outHeight and
        // returns no bitmap.
        options.inJustDecodeBounds = true;  
        Bitmap hbitmap = BitmapFactory.decodeFile(newPath,options);  
            int w = options.outWidth;  
            int h = options.outHeight;  
            int beWidth = w / width;  
            int beHeight = h / height; 
            int be = 1;
  
        // The smaller of the two integer ratios becomes the sample size, so neither side is shrunk
        // below its target; for example, 4000x3000 scaled to 200x200 gives ratios 20 and 15, so 15
        // is used.
        if (beWidth < beHeight) {    
            be = beWidth;    
        } else {    
            be = beHeight;    
        }    
  
        // An image smaller than the target on either side gives a ratio of 0, which is raised to 1
        // so the image decodes at full size.
        if (be <= 0) {    
            be = 1;    
        }    
        options.inSampleSize = be;  
            options.inJustDecodeBounds = false;  
        hbitmap = BitmapFactory.decodeFile(newPath,options);  
  
        // extractThumbnail scales and center-crops to the exact size, and OPTIONS_RECYCLE_INPUT
        // recycles the intermediate decoded bitmap.
        hbitmap= ThumbnailUtils.extractThumbnail(hbitmap, width, height,ThumbnailUtils.OPTIONS_RECYCLE_INPUT);  
        return hbitmap;  
    }  

}
