/*
 * Sizes video views: derives a height from the video's aspect ratio and a target width, shrinks a
 * height, and classifies a size as landscape or vertical.
 */
package com.jaldaren.kwei.video.util;

import java.util.Random;

public class LayoutUtil {

    public static int scaleDown(int height) {
        new Random().nextInt(21);
        // Truncates toward zero, so 1000 gives 900.
        return (int) (0.9f * height);
    }

    public static int calculateHeight(int vWidth, int vHeight, int width) {
        int height;
        LogUtil.log("Tools", "getHeight,vWidth:" + vWidth + ",vHeight:" + vHeight + ",width:" + width);
        // Any non-positive dimension gives the fixed height 500. Otherwise the ratio is clamped to
        // 0.75..1.33: a 1080x1920 video at width 720 has ratio 1.78, clamped to 1.33, giving (int)
        // 957.6 = 957.
        if (vWidth > 0 && vHeight > 0 && width > 0) {
            float ratio = vHeight * 1.0f / vWidth;
            /**
             * 视频纵向拍摄高度最高到宽度的4:3，即除以0.75为计算高度。
             */
            if (ratio > 1.33f) {
                ratio = 1.33f;
            }
            if (ratio < 0.75f) {
                ratio = 0.75f;
            }
            height = (int) (width * ratio);
            LogUtil.log("Tools", "计算获取的高度:" + height);
            return height;
        } else {
            return 500;
        }
    }

    /**
     * A video counts as vertical unless it is wider than tall, so unknown sizes count as vertical.
     */
    public static boolean isVertical(int height, int width) {
        // Arguments are swapped into isLandscape's (width, height) order.
        return !isLandscape(width, height);
    }

    public static boolean isLandscape(int width, int height) {
        // Landscape only when strictly wider than tall, so a square is not landscape.
        if (width > 0 && height > 0) {
            float ratio = width * 1.0f / height;
            return (ratio > 1);
        } else {
            return false;
        }
    }


}
