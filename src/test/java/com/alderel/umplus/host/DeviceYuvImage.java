package com.alderel.umplus.host;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.OutputStream;

/**
 * YuvImage's JPEG encoder as the device has it (registered in robolectric.properties): Robolectric's
 * native graphics leave compressToJpeg empty, so the NV21 frame is converted (BT.601) and encoded
 * through Bitmap, which the native graphics do have. Needs @GraphicsMode(NATIVE).
 */
@Implements(YuvImage.class)
public class DeviceYuvImage {

    @RealObject
    private YuvImage real;

    @Implementation
    protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
        if (real.getYuvFormat() != ImageFormat.NV21) {
            return false;
        }
        byte[] nv21 = real.getYuvData();
        int width = real.getWidth();
        int[] argb = new int[rect.width() * rect.height()];
        int frame = width * real.getHeight();
        for (int y = rect.top; y < rect.bottom; y++) {
            int uvRow = frame + (y >> 1) * width;
            for (int x = rect.left; x < rect.right; x++) {
                int lum = Math.max(0, (nv21[y * width + x] & 0xff) - 16) * 1192;
                int v = (nv21[uvRow + (x & ~1)] & 0xff) - 128;
                int u = (nv21[uvRow + (x & ~1) + 1] & 0xff) - 128;
                int r = clamp((lum + 1634 * v) >> 10);
                int g = clamp((lum - 833 * v - 400 * u) >> 10);
                int b = clamp((lum + 2066 * u) >> 10);
                argb[(y - rect.top) * rect.width() + (x - rect.left)] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : value > 255 ? 255 : value;
    }
}
