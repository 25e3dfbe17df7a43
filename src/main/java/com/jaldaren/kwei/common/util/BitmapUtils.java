/*
 * Gathers static bitmap helpers for decoding files and Base64 data, rotating, flipping, cropping,
 * watermarking and saving images. Downsampled decoding runs in two passes: decodeSampled reads
 * only the bounds, lets calculateSampleSize round the figure from computeInSampleSize, decodes,
 * then rotates by the angle readExifOrientation reads from the same file. The class holds no state
 * and works only on the bitmaps and paths it is given. Some methods recycle their input and others
 * keep it, so callers must check which before reusing a bitmap.
 */
package com.jaldaren.kwei.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.media.ExifInterface;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    
    /**
     * Rotates clockwise by degrees without mirroring; rotateFlip sets the rules on recycling and
     * on failure.
     */
    public static Bitmap rotate(Bitmap b, int degrees) {
        return rotateFlip(b, degrees, false);
    }
    
    /**
     * Mirrors horizontally when flip is set, then rotates clockwise about the centre. The input
     * comes back unchanged when degrees is 0 and flip is false, or when b is null. When a distinct
     * bitmap is produced the input is recycled, so callers must use only the returned one. If
     * allocation runs out of memory the error is printed and the untouched input is returned.
     */
    public static Bitmap rotateFlip(Bitmap b, int degrees, boolean flip) {
        if (degrees != 0 || flip) {
            if(b == null)
                return b;
            Matrix matrix = new Matrix();
            if (flip) {
                // Scaling x by -1 mirrors around x = 0, so the translation below shifts the
                // mirrored image back into positive coordinates, by the width for 0 or 180 degrees
                // and by the height for 90 or 270.
                matrix.postScale(-1, 1);
                // Only the flipping path normalises the angle, e.g. -90 becomes 270; any result
                // other than 0, 90, 180 or 270 throws IllegalArgumentException. Without flip the
                // raw angle goes straight to postRotate.
                degrees = (degrees + 360) % 360;
                if (degrees == 0 || degrees == 180) {
                    matrix.postTranslate(b.getWidth(), 0);
                } else if (degrees == 90 || degrees == 270) {
                    matrix.postTranslate(b.getHeight(), 0);
                } else {
                    throw new IllegalArgumentException("Invalid degrees=" + degrees);
                }
            }
            if (degrees != 0) {
                // clockwise
                matrix.postRotate(degrees, (float) b.getWidth() / 2,
                        (float) b.getHeight() / 2);
            }
            try {
                Bitmap converted = Bitmap.createBitmap(b, 0, 0,
                        b.getWidth(), b.getHeight(), matrix, true);
                // createBitmap can hand back the same instance when the matrix changes nothing, so
                // the source is recycled only when a different bitmap came back.
                if (b != converted) {
                    b.recycle();
                    b = converted;
                }
            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
            }
        }
        return b;
    }

    /**
     * 释放为该Bitmap所分配的内存
     *
     * @param bitmap 要回收的图片
     */
    public static void recycleBitmap(Bitmap bitmap) {
        // A null or already recycled bitmap is skipped, but the garbage collector is still
        // requested on every call.
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        System.gc();
    }

    /**
     * 给图片加上文字水印
     *
     * @param bitmap   bitmap
     * @param strOne   水印文字
     * @param strTwo   水印文字
     * @param strThree 水印文字
     * @param fontSize 水印文字大小
     * @return new Bitmap
     */
    public static Bitmap drawTextLines(Bitmap bitmap, String strOne, String strTwo, String strThree, int fontSize) {
        // Returns a new ARGB_8888 bitmap of the same size with the input drawn on it and three
        // dark grey lines centred horizontally above the vertical middle; the input is neither
        // changed nor recycled. If any step throws, for instance drawText on a null string, the
        // error is printed and the input bitmap itself is returned.
        Bitmap bitmapNew = null;
        try {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            bitmapNew = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);  // 创建一个新的和SRC长度宽度一样的位图

            Canvas cv = new Canvas(bitmapNew);
            Paint paintOne = new Paint();
            Rect rectOne = new Rect();
            paintOne.setColor(Color.parseColor("#353535")); // 设置字体颜色
            paintOne.setAntiAlias(true);//去除锯齿
            paintOne.setTextSize(fontSize);  // 字体大小


            Paint paintTwo = new Paint();
            Rect rectTwo = new Rect();
            paintTwo.setColor(Color.parseColor("#353535")); // 设置字体颜色
            paintTwo.setAntiAlias(true);//去除锯齿
            paintTwo.setTextSize(fontSize);  // 字体大小


            Paint paintThree = new Paint();
            Rect rectThree = new Rect();
            paintThree.setColor(Color.parseColor("#353535")); // 设置字体颜色
            paintThree.setAntiAlias(true);//去除锯齿
            paintThree.setTextSize(fontSize);  // 字体大小

            // Bounds are measured only for non-empty strings; an empty string keeps a zero rect,
            // so its x is simply w / 2.
            if (!TextUtils.isEmpty(strOne)) {
                paintOne.getTextBounds(strOne, 0, strOne.length(), rectOne);
            }
            if (!TextUtils.isEmpty(strTwo)) {
                paintTwo.getTextBounds(strTwo, 0, strTwo.length(), rectTwo);
            }
            if (!TextUtils.isEmpty(strThree)) {
                paintTwo.getTextBounds(strThree, 0, strThree.length(), rectThree);
            }


            // The source is painted first so the text lands on top of it.
            cv.drawBitmap(bitmap, 0, 0, null);
            // Baselines are offsets of the first string's height: with h = 600 and a 20 px high
            // first string, the lines sit at 300 - 60 - 10 = 230, 300 - 40 - 5 = 255 and 300 - 20
            // = 280.
            cv.drawText(strOne, w / 2 - rectOne.width() / 2, h / 2 - rectOne.height() * 3 - 10, paintOne);
            cv.drawText(strTwo, w / 2 - rectTwo.width() / 2, h / 2 - rectOne.height() * 2 - 5, paintTwo);
            cv.drawText(strThree, w / 2 - rectThree.width() / 2, h / 2 - rectOne.height() * 1, paintThree);

            cv.save();
            cv.restore();

        } catch (Exception e) {
            e.printStackTrace();
            bitmapNew = bitmap;
        }
        return bitmapNew;
    }


    /**
     * 给图片加上文字水印
     *
     */
    public static Bitmap drawTextLinesWithTitle(Bitmap bitmap, String strOne, String strTwo, String strThree, String strFour) {
        // Follows the same flow as drawTextLines with fixed sizes: three 30 px lines and a fourth
        // at 50 px. The first two lines go above the vertical middle and the last two below it; on
        // failure the input bitmap is returned.
        Bitmap bitmapNew = null;
        try {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            bitmapNew = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);  // 创建一个新的和SRC长度宽度一样的位图

            Canvas cv = new Canvas(bitmapNew);
            Paint paintOne = new Paint();
            Rect rectOne = new Rect();
            paintOne.setColor(Color.parseColor("#353535")); // 设置字体颜色
            paintOne.setAntiAlias(true);//去除锯齿
            paintOne.setTextSize(30);  // 字体大小


            Paint paintTwo = new Paint();
            Rect rectTwo = new Rect();
            paintTwo.setColor(Color.parseColor("#353535")); // 设置字体颜色
            paintTwo.setAntiAlias(true);//去除锯齿
            paintTwo.setTextSize(30);  // 字体大小


            Paint paintThree = new Paint();
            Rect rectThree = new Rect();
            paintThree.setColor(Color.parseColor("#353535")); // 设置字体颜色
            paintThree.setAntiAlias(true);//去除锯齿
            paintThree.setTextSize(30);  // 字体大小


            Paint paintFour = new Paint();
            Rect rectFour = new Rect();
            paintFour.setColor(Color.parseColor("#353535")); // 设置字体颜色
            paintFour.setAntiAlias(true);//去除锯齿
            paintFour.setTextSize(50);  // 字体大小




            if (!TextUtils.isEmpty(strOne)) {
                paintOne.getTextBounds(strOne, 0, strOne.length(), rectOne);
            }
            if (!TextUtils.isEmpty(strTwo)) {
                paintTwo.getTextBounds(strTwo, 0, strTwo.length(), rectTwo);
            }
            if (!TextUtils.isEmpty(strThree)) {
                paintTwo.getTextBounds(strThree, 0, strThree.length(), rectThree);
            }
            if (!TextUtils.isEmpty(strFour)) {
                paintFour.getTextBounds(strFour, 0, strFour.length(), rectFour);
            }


            cv.drawBitmap(bitmap, 0, 0, null);
            // Offsets again use the first line's height: with h = 600 and a height of 20, the
            // baselines are 220, 250, 340 and 400.
            cv.drawText(strOne, w / 2 - rectOne.width() / 2, h / 2 - rectOne.height() * 3 - 20, paintOne);
            cv.drawText(strTwo, w / 2 - rectTwo.width() / 2, h / 2 - rectOne.height() * 2 - 10, paintTwo);
            cv.drawText(strThree, w / 2 - rectThree.width() / 2, h / 2 + rectOne.height() * 2, paintThree);
            cv.drawText(strFour, w / 2 - rectFour.width() / 2, h / 2 + rectOne.height() * 5, paintFour);

            cv.save();
            cv.restore();

        } catch (Exception e) {
            e.printStackTrace();
            bitmapNew = bitmap;
        }
        return bitmapNew;
    }


    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Only a BitmapDrawable is accepted; any other Drawable subclass raises
        // ClassCastException, while null gives null. The drawable's own backing bitmap is
        // returned, not a copy.
        return drawable == null ? null : ((BitmapDrawable) drawable).getBitmap();
    }



    /*
     * 解析path路径位图，颜色存储方式使用16位(RGB_565)以减少内存占用
     */
    public static Bitmap decodeBitmapFile(String path) {
        // RGB_565 also drops the alpha channel. A file that cannot be decoded yields null, either
        // from decodeFile itself or after a caught exception.
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            //设置调色板
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;

            return BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 压缩图片，输出到文件路径
     *
     * @param bitmap  需要压缩的图片
     * @param outPath 压缩后的图片输出路径
     * @param size    结果图片大小（KB）
     */
    public static void saveCompressed(Bitmap bitmap, String outPath, int size) {
        // Quality starts at 90 and drops by 10 per round until the JPEG fits; with size = 100 the
        // limit is 102400 bytes, so an encode above that at 90 is retried at 80, 70 and so on.
        int options = 90; // 图片质量（0-100）
        size = size * 1024; // 结果图片大小，单位Byte
        ByteArrayOutputStream baos = null;
        FileOutputStream fos = null;
        byte[] data = null;
        // Any file at outPath is deleted and an empty one created before the null check, so a null
        // bitmap leaves an empty file behind.
        File smallIcon = new File(outPath);
        if (smallIcon.exists())
            smallIcon.delete();
        try {
            smallIcon.createNewFile();
            if (null == bitmap)
                return;
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            while (baos.toByteArray().length > size) {
                // Clearing the buffer makes each round hold only the latest encode, so the size
                // test measures that encode alone.
                baos.reset();
                options -= 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            }
            // No bytes means nothing is written, and the file stays empty.
            if(baos.size() ==0)
                return;
            data = baos.toByteArray();
            if(data != null) {
                fos = new FileOutputStream(smallIcon);
                fos.write(data, 0, data.length);
                fos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // close.
            try {
                if (baos != null)
                    baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Keeps a square whose side is min(width, height). A rotation equal to rotationCropX offsets
     * the crop on x by |width - height| for a landscape bitmap, and rotationCropY offsets it on y
     * for a portrait one. Otherwise the crop starts at the top-left corner. The comparisons are
     * exact float matches.
     */
    public static Bitmap cropSquare(Bitmap bitmap, float rotation) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newWidth = width > height ? height : width;   //newWidth是比width和height中较小值 ，newHeight一样
        int newHeight = width > height ? height : width;

        // The device model picks the offset angles: one specific model uses 0 and 90, every other
        // uses 180 and 270.
        String model = Build.MODEL;
        float rotationCropX = 180.0f;
        float rotationCropY = 270.0f;

        //nexus 5x是的这几个特殊处理下
        if (model.equals("Nexus 5X")) {
            rotationCropX = 0.0f;
            rotationCropY = 90.0f;
        }

        // Example: a 4000 x 3000 bitmap with rotation equal to rotationCropX keeps the 3000 x 3000
        // square starting at x = 1000; with any other rotation it starts at x = 0.
        int cropWidth = (rotation == rotationCropX && width > height) ? Math.abs(width - height) : 0;
        int cropHeight = (rotation != rotationCropX && rotation == rotationCropY && height > width) ? Math.abs(width - height) : 0;


        // The source is not recycled; for an already square bitmap with no offset createBitmap may
        // return the source itself.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, cropWidth, cropHeight, newWidth, newHeight, null, true);
        return newBitmap;
    }

    /**
     * 从文件中获取bitmap 根据需要的大小大致的压缩图片返回图片
     *
     * @param filePath  文件路径
     * @param sqrtLength 需要的长度，压缩后的图片最后的长宽乘积将小于等于length的平方
     * @return 解码并按EXIF方向旋转后的图片，失败时为null
     */
    public static Bitmap decodeSampled(final String filePath, final int sqrtLength) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions without allocating pixels; an outWidth or
            // outHeight of -1 means the file could not be decoded.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            if(options.outWidth == -1 || options.outHeight == -1){
                return null;
            }
            options.inJustDecodeBounds = false;
            options.inPurgeable = true;
            // Example: a 4000 x 3000 file with sqrtLength 1000 gives ceil(sqrt(12000000 /
            // 1000000)) = 4, which calculateSampleSize keeps as 4, so the decode is 1000 x 750.
            options.inSampleSize = calculateSampleSize(options, -1, sqrtLength * sqrtLength);
            bitmap = BitmapFactory.decodeFile(filePath, options);
            int similarDegree = BitmapUtils.readExifOrientation(filePath);
            // The decoded bitmap is not recycled after rotation.
            bitmap = bitmap != null ? rotateBitmap(similarDegree,bitmap) : bitmap;
        } catch(OutOfMemoryError e) {
            // On running out of memory the collector is requested and whatever was assigned so
            // far, null or the still unrotated decode, is returned.
            e.printStackTrace();
            System.gc();
        }
        return bitmap;
    }

    /**
     * 将bitmap转化为旋转一定角度数返回
     *
     * @param similarDegree 旋转的角度
     * @param bitmap 需要旋转的bitmap
     */
    public static Bitmap rotateBitmap(int similarDegree,Bitmap bitmap){
        // Rotates about the origin; createBitmap then moves the transformed bounds back to (0, 0),
        // so a 90 degree turn of a 400 x 300 bitmap yields 300 x 400. The source is not recycled.
        Matrix matrix = new Matrix();
        matrix.postRotate(similarDegree);
        return Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
    }

    /**
     * 读取图片的旋转的角度,准确的判断图片是否发生了旋转
     *
     * @param path 图片绝对路径
     * @return 图片的旋转角度
     */
    public static int readExifOrientation(String path) {
        // Only the three pure rotation tags map to an angle; normal, missing, flipped or
        // transposed orientations and any IOException all give 0.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int result = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (result) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Rounds the raw factor up to a power of two when it is at most 8, and up to a multiple of 8
     * above that: 3 becomes 4, 5 becomes 8, 10 becomes 16.
     */
    public static int calculateSampleSize(BitmapFactory.Options opts, int screenWidth, int scanSize) {
        int initialSize = computeInSampleSize(opts, screenWidth, scanSize);
        int rounded;
        if(initialSize <= 8) {
            rounded = 1;

            while(rounded < initialSize) {
                rounded <<= 1;
            }
        } else {
            rounded = (initialSize + 7) / 8 * 8;
        }

        return rounded;
    }

    /**
     * 计算图片文件合适的SampleSize（点采样大小）
     *
     * @param options 已读取宽高的解码参数
     * @param minSideLength 最小边长，-1表示不限制
     * @param maxNumOfPixels 最大像素数，-1表示不限制
     * @return 初始采样大小
     */
    private static int computeInSampleSize(final BitmapFactory.Options options, final int minSideLength, final int maxNumOfPixels)
    {
        final double width = options.outWidth;
        final double height = options.outHeight;
        // The pixel bound is ceil(sqrt(pixels / maxNumOfPixels)), e.g. 3000 x 2000 with a limit of
        // 1000000 gives ceil(sqrt(6)) = 3.
        final int sampleSize = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(width * height / maxNumOfPixels));
        // Without a side limit, lowerBound is fixed at 128, so a pixel-based factor above 128 wins
        // the first test.
        final int lowerBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(width / minSideLength), Math.floor(height / minSideLength));

        if (lowerBound < sampleSize)
            return sampleSize;

        // Reached only when sampleSize is at most lowerBound: with no limits the result is 1, with
        // only a pixel limit it is sampleSize, and with a side limit it is lowerBound.
        if ((maxNumOfPixels == -1) && (minSideLength == -1))
            return 1;

        if (minSideLength == -1)
            return sampleSize;

        return lowerBound;
    }

    /**
     * PNG is lossless, so the quality value 100 does not change the output. An existing file is
     * overwritten, and a null bitmap or empty path writes nothing.
     */
    public static void saveAsPng(Bitmap bitmap,String filePath){
        if(TextUtils.isEmpty(filePath) || bitmap == null){
            return;
        }
        //创建文件
        File file=new File(filePath);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            if (null != fileOutputStream) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Bitmap base64ToBitmap(String base64Data) {
        // Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
        // returns null when the bytes are not an image.
        byte[] decodeData = Base64.decode(base64Data,Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodeData,0,decodeData.length);
    }

}
