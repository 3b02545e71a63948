package com.alderel.umplus.host;

import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * SurfaceViews as a device has them (registered in robolectric.properties): the holder has a
 * surface, valid once created, and a callback added to it is told, on the main thread, that the
 * surface was created and sized, as the window does once the view is laid out.
 */
@Implements(SurfaceView.class)
public class DeviceSurfaceView extends ShadowSurfaceView {

    private final DeviceHolder holder = new DeviceHolder();

    @Override
    @Implementation
    protected SurfaceHolder getHolder() {
        return holder;
    }

    public static class DeviceHolder extends FakeSurfaceHolder {
        private boolean created;
        private final Surface surface = new Surface() {
            @Override
            public boolean isValid() {
                return created;
            }
        };

        @Override
        public void addCallback(SurfaceHolder.Callback callback) {
            super.addCallback(callback);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (getCallbacks().contains(callback)) {
                    created = true;
                    callback.surfaceCreated(this);
                    callback.surfaceChanged(this, PixelFormat.RGBA_8888, 480, 640);
                }
            });
        }

        @Override
        public Surface getSurface() {
            return surface;
        }
    }
}
