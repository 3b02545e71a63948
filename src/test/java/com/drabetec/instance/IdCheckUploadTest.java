package com.drabetec.instance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;

import com.drabetec.TestApp;
import com.drabetec.bean.CollectInfoInstance;
import com.drabetec.stub.IdCheckServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * ResultActivity's upload when it does not go through: a failed liveness check is sent without
 * photos and the server's refusal reported; a server that never answers is a timeout after three
 * tries.
 */
@RunWith(RobolectricTestRunner.class)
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
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void failedLivenessIsSentWithoutPhotosAndReported() throws Exception {
        info.setBodySuccess(false);
        assertEquals(-4, upload().what);
    }

    @Test
    public void noAnswerAfterThreeTriesIsATimeout() throws Exception {
        info.setBodySuccess(false);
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
}
