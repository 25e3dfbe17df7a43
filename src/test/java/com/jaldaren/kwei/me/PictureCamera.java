/*
 * Shadow for Camera, installed per test through @Config. Its takePicture calls the shutter
 * callback, then hands the jpeg callback a freshly encoded 640×480 all-black JPEG. It never calls
 * the raw callback, and it skips any callback that is null.
 */
package com.jaldaren.kwei.me;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

/** The device's camera for a test: Robolectric's camera, whose shot is a real JPEG picture (its own gives none). */
@Implements(Camera.class)
public class PictureCamera extends ShadowCamera {
    @RealObject
    private Camera camera;

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) {
            shutter.onShutter();
        }
        if (jpeg != null) {
            jpeg.onPictureTaken(jpeg(), camera);
        }
    }

    /**
     * Encodes a new image to JPEG in memory on each call. An IOException from ImageIO is rethrown
     * unchecked, because takePicture declares no checked exception.
     */
    static byte[] jpeg() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
