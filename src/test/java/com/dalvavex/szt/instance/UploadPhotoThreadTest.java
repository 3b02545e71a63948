package com.dalvavex.szt.instance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alderel.umplus.util.WebClientUtil;
import com.alderel.umsp.stub.UmspServer;
import com.dalvavex.szt.struct.PersonTask;
import com.drabetec.instance.SharedPrefCfgInstance;
import com.drabetec.so.InvokeSoLib;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

/** What the upload reports to the result screen when the comparison can't succeed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadPhotoThreadTest {

    private UmspServer server;

    @Before
    public void setUp() throws Exception {
        server = UmspServer.start(0);
        WebClientUtil.mUMSPServerUrl = server.url();
        SharedPrefCfgInstance.getInstance(RuntimeEnvironment.getApplication());
        InvokeSoLib.getInstance().resetPhotos(3);
        InvokeSoLib.getInstance().setSelfPhotoJpgBuffer(blankJpeg());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static byte[] blankJpeg() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    private static Message upload(PersonTask person) throws Exception {
        Message[] got = new Message[1];
        Handler handler = new Handler(Looper.getMainLooper(), msg -> {
            got[0] = Message.obtain(msg);
            return true;
        });
        new UploadPhotoThread(person, handler).start();
        long end = System.currentTimeMillis() + 20_000;
        while (got[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return got[0];
    }

    private static PersonTask person(boolean bodySuccess) throws Exception {
        PersonTask person = new PersonTask();
        person.setStrPersonName("张三");
        person.setStrPersonId("110101199003071234");
        person.setStrCopyIDPhoto(Base64.getEncoder().encodeToString(blankJpeg()));
        person.setbBodySuccess(bodySuccess);
        return person;
    }

    @Test
    public void serverRefusalKeepsItsCodeAndMessage() throws Exception {
        Message msg = upload(person(true));
        assertEquals(10062, msg.what);
        assertEquals("证件照片中未检测到人脸", msg.obj);
    }

    @Test
    public void failedLivenessIsReportedWithoutUpload() throws Exception {
        assertEquals(-4, upload(person(false)).what);
    }
}
