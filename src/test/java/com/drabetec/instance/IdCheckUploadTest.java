package com.drabetec.instance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;

import com.drabetec.IdScenes;
import com.drabetec.TestApp;
import com.drabetec.bean.CollectInfoInstance;
import com.drabetec.so.InvokeSoLib;
import com.drabetec.stub.IdCheckServer;
import com.drabetec.util.BmpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * ResultActivity's upload: UploadPhotoThread packs the engine's photos with the ID photo, posts them
 * to the identity-check server (stand-in) and reports its verdict to the handler.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdCheckUploadTest {
    private IdCheckServer server;
    private CollectInfoInstance info;
    private final List<Message> messages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new IdCheckServer(0);
        Context app = TestApp.fresh();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("server_address", server.url()).putString("project_id", "P-01").commit();
        info = CollectInfoInstance.getInstance();
        info.Init();
        info.setName("张三");
        info.setIdcard("11010519491231002X");
        info.setFrontId(BmpUtil.Bitmap2Bytes(bitmap(IdScenes.card(), IdScenes.W, IdScenes.H)));
        info.setSelBuffer(BmpUtil.Bitmap2Bytes(bitmap(IdScenes.person(240, 320, 0), 240, 320)));
        InvokeSoLib.getInstance().resetPhotos(3);
        InvokeSoLib.getInstance().putPhotoNV21Buffer(IdScenes.nv21(IdScenes.frontSensor(0)), IdScenes.W, IdScenes.H, 10);
        InvokeSoLib.getInstance().setSelfPhotoJpgBuffer(info.getSelBuffer());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void samePersonOnAllPhotosIsAccepted() throws Exception {
        info.setBodySuccess(true);
        Message reply = upload();
        assertEquals(0, reply.what);
        assertEquals(0, info.getResponse_l1_code());
        assertEquals(0, info.getResponse_l2_code());
        assertEquals(0, info.getResponse_l3_code());
        assertNotNull(reply.obj);
    }

    @Test
    public void failedLivenessAndMissingProjectAreRefusedByTheServer() throws Exception {
        info.setBodySuccess(false);
        assertEquals(-4, upload().what);
        info.setBodySuccess(true);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("project_id", "").commit();
        assertEquals(-16, upload().what);
    }

    @Test
    public void noAnswerAfterThreeTriesIsATimeout() throws Exception {
        info.setBodySuccess(true);
        server.stop();
        assertEquals(-5, upload().what);
    }

    private Message upload() throws InterruptedException {
        messages.clear();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(Message.obtain(msg));
            }
        };
        UploadPhotoThread thread = new UploadPhotoThread(info, handler);
        thread.ThreadBegin();
        long end = System.currentTimeMillis() + 20000;
        while (messages.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        thread.ThreadEnd();
        assertEquals(1, messages.size());
        return messages.get(0);
    }

    static Bitmap bitmap(int[] lum, int w, int h) {
        int[] argb = new int[lum.length];
        for (int i = 0; i < lum.length; i++) {
            argb[i] = 0xff000000 | (lum[i] << 16) | (lum[i] << 8) | lum[i];
        }
        return Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
    }
}
