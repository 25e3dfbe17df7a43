/*
 * Loads images into ImageView instances through ImageLoader, and saves a Bitmap to disk as a PNG.
 * Each of the five load methods calls clear on the view and then builds one request with disk
 * cache strategy ALL. They differ in the source (a URL or a resource id), in whether asBitmap and
 * centerCrop are applied, and in whether the result goes through a target wrapper or straight into
 * the view. Exceptions are caught and printed, and none reach the caller.
 */
package com.jaldaren.kwei.video.util;

import android.content.Context;
import android.graphics.Bitmap;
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

public class BitmapUtil {

    /**
     * round is in dp and is converted to pixels by ScreenUtil.dpToPx. It is the only overload that
     * hands the view to a TransformedImageTarget.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int defaultImage, int errorImage, int round) {
        try {

            ImageLoader.with(context).clear(imageView);
            ImageLoader.with(context).asBitmap().load(url).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).error(errorImage).placeholder(defaultImage).fallback(defaultImage).into(
                            new TransformedImageTarget(context,imageView,ScreenUtil.dpToPx(context,round)));

        } catch (Exception e) {
            // LogUtil.log has an empty body, so in these catch blocks printStackTrace is the only
            // output a failure leaves.
            LogUtil.log("BitmapUtil", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Same request as the rounded overload but without centerCrop, delivered to an
     * ImageViewTarget. defaultImage serves as both placeholder and fallback.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int defaultImage, int errorImage) {
        try {
            ImageLoader.with(context).clear(imageView);
            ImageLoader.with(context).asBitmap().load(url).diskCacheStrategy(DiskCacheStrategy.ALL).error(errorImage).placeholder(defaultImage).fallback(defaultImage).into(
                            new ImageViewTarget(context,imageView));
        } catch (Exception e) {
            LogUtil.log("BitmapUtil", e.getMessage());
            e.printStackTrace();
        }
    }

    public static void loadImage(Context context, int resourceId, ImageView imageView, int defaultImage, int errorImage) {
        try {
            ImageLoader.with(context).clear(imageView);
            ImageLoader.with(context).asBitmap().load(resourceId).diskCacheStrategy(DiskCacheStrategy.ALL).error(errorImage).placeholder(defaultImage).fallback(defaultImage).into(
                            new ImageViewTarget(context,imageView));
        } catch (Exception e) {
            LogUtil.log("BitmapUtil", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Unlike the loaders above, this one calls neither asBitmap nor fallback, and it passes the
     * ImageView itself to into, with centerCrop.
     */
    public static void loadAsBitmap(Context context, String url, ImageView imageView, int defaultImage, int errorImage) {
        try {

            ImageLoader.with(context).clear(imageView);
            ImageLoader.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().error(errorImage).placeholder(defaultImage).into(imageView);

        } catch (Exception e) {
            LogUtil.log("BitmapUtil", e.getMessage());
            e.printStackTrace();
        }
    }

    public static void loadImageInto(Context context, String url, ImageView imageView, int defaultImage, int errorImage) {
        try {
            ImageLoader.with(context).clear(imageView);
            ImageLoader.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).error(errorImage).placeholder(defaultImage).into(imageView);
        } catch (Exception e) {
            LogUtil.log("BitmapUtil", e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * 将图片以PNG格式保存到存储目录
     *
     * @param imagePath
     *            文件名
     * @return 保存后的文件路径，失败时返回null
     */
    public static synchronized String saveBitmap(Bitmap bitmap ,String imagePath) {
        LogUtil.log("BitmapUtil" ,"保存图片");

        //保存路径
        imagePath = "/"+imagePath;
        String savePath = null;
        // Being static synchronized, the method locks on BitmapUtil.class, so concurrent saves run
        // their delete and write steps one at a time. The leading slash is resolved as a child of
        // the save directory, so "a.png" lands inside it.
        File myFile = new File(StorageDirs.getSaveDir()  , imagePath);

        //如果文件存在，则删除
        if (myFile.exists()) {
            // The boolean from delete is ignored, because FileOutputStream creates or truncates
            // the file either way.
            myFile.delete();
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(myFile);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            Log.i("BitmapUtil", "已经保存") ;
            // savePath is set only after compress, flush and close all return. Any exception,
            // including one from a null bitmap caught as Throwable, therefore yields null.
            savePath = myFile.getPath();
            Log.i("BitmapUtil" ,"路径:"+savePath) ;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // 其他异常时返回已得到的路径（可能为null）
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }

        return savePath ;
    }

}
