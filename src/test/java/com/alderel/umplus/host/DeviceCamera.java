package com.alderel.umplus.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * The device's cameras under Robolectric (registered in robolectric.properties): a back camera
 * (id 0) and a front one (id 1) whose sensor lies on its side, as phones have them. Both see
 * {@link Person}, who does what the liveness screen asks. While a preview runs, {@link #tick}
 * (called by HostDriver.pump) delivers an NV21 frame about 15 times a second; takePicture delivers
 * a JPEG of the same view instead of Robolectric's empty picture.
 */
@Implements(Camera.class)
public class DeviceCamera extends ShadowCamera {

    private static final List<Camera> OPEN = new CopyOnWriteArrayList<>();
    private static final long FRAME_MS = 66;
    private static long lastFrame = 0;

    @RealObject
    private Camera realCamera;

    @Implementation
    protected static int getNumberOfCameras() {
        return 2;
    }

    @Implementation
    protected static void getCameraInfo(int cameraId, Camera.CameraInfo info) {
        info.facing = cameraId == 1 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = cameraId == 1 ? 270 : 90;
    }

    @Implementation
    protected static Camera open(int cameraId) {
        Camera camera = ShadowCamera.open(cameraId);
        OPEN.add(camera);
        return camera;
    }

    @Implementation
    protected static Camera open() {
        return open(0);
    }

    @Override
    @Implementation
    protected void release() {
        super.release();
        OPEN.remove(realCamera);
    }

    @Override
    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) {
            shutter.onShutter();
        }
        Camera.Size size = realCamera.getParameters().getPictureSize();
        if (raw != null) {
            raw.onPictureTaken(null, realCamera);
        }
        if (jpeg != null) {
            jpeg.onPictureTaken(jpeg(sensor(size.width, size.height, Person.NEUTRAL), size.width, size.height), realCamera);
        }
    }

    @Resetter
    public static void reset() {
        OPEN.clear();
        lastFrame = 0;
        ShadowCamera.clearCameraInfo();
    }

    /** Declares the cameras to the package manager, as the device does. */
    public static void install() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
    }

    /** Delivers the next preview frame to each previewing camera, at most every FRAME_MS. */
    public static void tick(Activity top) {
        long now = System.currentTimeMillis();
        if (OPEN.isEmpty() || now - lastFrame < FRAME_MS) {
            return;
        }
        lastFrame = now;
        int action = Person.actionAsked(top);
        for (Camera camera : OPEN) {
            DeviceCamera shadow = Shadow.extract(camera);
            if (!shadow.isPreviewing()) {
                continue;
            }
            Camera.Size size = camera.getParameters().getPreviewSize();
            int[] lum = sensor(size.width, size.height, action);
            byte[] nv21 = new byte[size.width * size.height * 3 / 2];
            for (int i = 0; i < lum.length; i++) {
                nv21[i] = (byte) lum[i];
            }
            for (int i = lum.length; i < nv21.length; i++) {
                nv21[i] = (byte) 128;
            }
            shadow.invokePreviewCallback(nv21);
        }
    }

    /** What the sensor sees (width x height, landscape): the upright view turned a quarter clockwise. */
    static int[] sensor(int width, int height, int action) {
        int uw = height, uh = width;
        int[] upright = Person.view(uw, uh, action);
        int[] out = new int[width * height];
        for (int y = 0; y < uh; y++) {
            for (int x = 0; x < uw; x++) {
                out[x * width + (uh - 1 - y)] = upright[y * uw + x];
            }
        }
        return out;
    }

    static byte[] jpeg(int[] lum, int width, int height) {
        try {
            BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int v = lum[y * width + x];
                    img.setRGB(x, y, (v << 16) | (v << 8) | v);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "jpg", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The person in front of the camera: a face (skin-toned oval with brows, eyes and mouth on a
     * dark background) that closes the eyes, opens the mouth or raises the head when the liveness
     * screen asks for it.
     */
    public static final class Person {
        public static final int NEUTRAL = 0, BLINK = 1, MOUTH = 2, HEAD_UP = 3;

        /** The action the screen's operation_action text asks for, NEUTRAL when none. */
        static int actionAsked(Activity top) {
            if (top == null) {
                return NEUTRAL;
            }
            int id = top.getResources().getIdentifier("operation_action", "id", top.getPackageName());
            View view = id == 0 ? null : top.findViewById(id);
            if (!(view instanceof TextView)) {
                return NEUTRAL;
            }
            String text = ((TextView) view).getText().toString();
            if (text.equals(string(top, "operation_action_closeeye"))) {
                return BLINK;
            }
            if (text.equals(string(top, "operation_action_openmouth"))) {
                return MOUTH;
            }
            if (text.equals(string(top, "operation_action_uphead"))) {
                return HEAD_UP;
            }
            return NEUTRAL;
        }

        private static String string(Activity a, String name) {
            int id = a.getResources().getIdentifier(name, "string", a.getPackageName());
            return id == 0 ? "" : a.getString(id);
        }

        /** The upright view, w x h luminance. */
        static int[] view(int w, int h, int action) {
            int[] lum = new int[w * h];
            double a = 0.22 * w, b = 1.3 * a;
            double cx = w / 2.0, cy = h / 2.0 - (action == HEAD_UP ? 0.28 * b : 0);
            double top = cy - b, fw = 2 * a, fh = 2 * b, left = cx - a;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    double dx = (x - cx) / a, dy = (y - cy) / b;
                    int v = 30;
                    if (dx * dx + dy * dy <= 1) {
                        v = 170;
                        double fx = (x - left) / fw, fy = (y - top) / fh;
                        double ex = Math.min(Math.abs(fx - 0.33), Math.abs(fx - 0.67));
                        if (fy >= 0.20 && fy <= 0.24 && ex <= 0.09) {
                            v = 50;
                        } else if (action == BLINK ? (fy >= 0.335 && fy <= 0.35 && ex <= 0.08)
                                : sq(ex / 0.08) + sq((fy - 0.34) / 0.04) <= 1) {
                            v = action == BLINK ? 105 : 40;
                        } else if (action == MOUTH ? sq((fx - 0.5) / 0.15) + sq((fy - 0.77) / 0.07) <= 1
                                : (fy >= 0.76 && fy <= 0.78 && Math.abs(fx - 0.5) <= 0.12)) {
                            v = 105;
                        }
                    }
                    lum[y * w + x] = v;
                }
            }
            return lum;
        }

        private static double sq(double v) {
            return v * v;
        }
    }
}
