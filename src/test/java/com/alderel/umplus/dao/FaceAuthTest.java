package com.alderel.umplus.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;

import com.alderel.umplus.host.HostDriver;
import com.alderel.umsp.stub.UmspServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * UniTrust.IDAuth → MainFaceAuthActivity → card scan (the OCR licence refuses the key, so
 * the name and number are taken by hand) → ID photo → liveness on the camera's frames → upload to
 * the UMSP stand-in, which compares the photos and signs its answer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceAuthTest {

    private UmspServer server;

    @Before
    public void setUp() throws Exception {
        server = UmspServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JSONObject call(Function<UniTrust, String> method, Consumer<Activity> user) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.getSharedPreferences("alderel_settings", Context.MODE_PRIVATE).edit()
                .putString("UMSP_SERVER_URL", server.url()).commit();
        UniTrust uniTrust = new UniTrust(host, false);
        Callable<String> onWorker = () -> method.apply(uniTrust);
        return new JSONObject(new HostDriver(user).callOnWorker(onWorker, 60_000));
    }

    private static void click(Activity activity, String id) {
        int resId = activity.getResources().getIdentifier(id, "id", activity.getPackageName());
        if (resId != 0 && activity.findViewById(resId) != null) {
            activity.findViewById(resId).performClick();
        }
    }

    @Test
    public void idAuthComparesLiveFaceWithIdPhotoAndReturnsSignedResult() throws Exception {
        JSONObject answer = call(u -> u.IDAuth("authType=2&commonName=张三&IDNumber=110101199003071234"), a -> {
            click(a, "btn_next");
            click(a, "camera_btn");
        });
        assertEquals(answer.toString(), 0, answer.getInt("returnCode"));
        JSONObject result = answer.getJSONObject("result");
        assertEquals("张三", result.getString("personName"));
        assertFalse(result.getString("signatureValue").isEmpty());
    }

    @Test
    public void cancelledStepsReturnTheCancelResult() throws Exception {
        JSONObject back = call(u -> u.IDAuth("authType=1&commonName=张三&IDNumber=110101199003071234"), a -> {
            click(a, "btn_next");
            click(a, "camera_btn");
            if (a instanceof com.dalvavex.szt.activity.AuthActivity) {
                a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            }
        });
        assertEquals(10030, back.getInt("returnCode"));
        // Any other authType (OperateState 42) takes the same face check; a Back on its scanner cancels.
        JSONObject scanBack = call(u -> u.IDAuth("authType=3&commonName=张三&IDNumber=110101199003071234"), a -> {
            if (a instanceof com.pelrofen.idcardscan.sdk.ISCardScanActivity) {
                a.onBackPressed();
            }
        });
        assertEquals(10030, scanBack.getInt("returnCode"));
        // Asked for the scan's result alone, a refused scan has nothing to give.
        JSONObject scanOnly = call(u -> {
            u.setOCRFlag(true);
            return u.FaceAuth("OCRFlag=true");
        }, null);
        assertEquals(10030, scanOnly.getInt("returnCode"));
    }
}
