package com.drabetec.instance;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drabetec.IdScenes;
import com.drabetec.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The ID photo check on camera frames: the photo is taken only once the card's portrait has stayed
 * inside the card box for 2 s, and then the clearest frame is kept.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdCaptureChecksTest {
    private final List<Message> messages = new ArrayList<>();
    private Handler handler;
    private Context app;
    private Camera.Size size;

    @Before
    public void setUp() {
        app = TestApp.fresh();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(Message.obtain(msg));
            }
        };
        size = Camera.open(0).getParameters().getPreviewSize();
    }

    @Test
    public void idPhotoWaitsForThePortraitInTheCardBoxThenKeepsTheClearestFrame() throws Exception {
        IdAutoCheckInstance.getInstance(app);
        IdAutoCheckInstance check = IdAutoCheckInstance.getInstance();
        check.Init();
        check.setHandler(handler);
        int[] card = IdScenes.card();
        int[] shifted = new int[card.length];
        for (int i = 0; i < card.length; i++) {
            int x = i % IdScenes.W;
            shifted[i] = x + 150 < IdScenes.W ? card[i + 150] : 60;
        }
        byte[] away = IdScenes.nv21(shifted);
        byte[] inBox = IdScenes.nv21(card);
        feed(() -> check.PutImgFrame(size, away), 1500, IdAutoCheckInstance.ID_AUTO_CHECK_FINISHED);
        assertFalse(received(IdAutoCheckInstance.ID_AUTO_CHECK_FINISHED));
        assertFalse(check.isIdPicQualified());

        feed(() -> check.PutImgFrame(size, inBox), 20000, IdAutoCheckInstance.ID_AUTO_CHECK_FINISHED);
        assertTrue(received(IdAutoCheckInstance.AUTO_FOCUS));
        assertTrue(received(IdAutoCheckInstance.ID_AUTO_CHECK_FINISHED));
        assertFalse(check.getBmpList().isEmpty());
        assertTrue(check.getBmpList().get(0).getScore() > 0);
        check.Release();
    }

    private void feed(Runnable frame, long ms, int until) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!received(until) && System.currentTimeMillis() < end) {
            frame.run();
            Thread.sleep(66);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(66));
        }
    }

    private boolean received(int what) {
        return last(what) != null;
    }

    private Message last(int what) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).what == what) {
                return messages.get(i);
            }
        }
        return null;
    }
}
