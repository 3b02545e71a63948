package com.drabetec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.alderel.umplus.host.HostDriver;
import com.drabetec.TestApp;
import com.drabetec.stub.IdCheckServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The identity-check app from its launcher: name and ID number, the ID card photo and the
 * self photo from the cameras' frames, liveness, the upload to the identity-check server (stand-in),
 * the result and the detail screens, and back to the first screen; and the first screen's refusals.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdentityCheckAppTest {
    private IdCheckServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        app = TestApp.fresh();
        server = new IdCheckServer(0);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("server_address", server.url()).putString("project_id", "P-01").commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launcherToVerdictAndDetails() throws Exception {
        HostDriver driver = new HostDriver(screen -> {
            type(screen, "edit_name", "张三");
            type(screen, "edit_idcard", "11010519491231002X");
            click(screen, "login_btn_next");
        });
        driver.afterPump = () -> {
            Activity top = driver.top();
            if (top instanceof ResultActivity && find(top, "check_result").isShown()) {
                click(top, "check_result");
            }
        };
        driver.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        long end = System.currentTimeMillis() + 60000;
        while (!(driver.top() instanceof DetailActivity) && System.currentTimeMillis() < end) {
            driver.settle(100);
        }
        Activity detail = driver.top();
        assertTrue("stopped at " + detail, detail instanceof DetailActivity);
        assertTrue(HostDriver.texts(detail), HostDriver.texts(detail).contains("L3: 现场照片与证件照相似度"));
        Activity result = driver.screens.get(driver.screens.size() - 2).activity();
        assertEquals(app.getString(R("label_result_success")), ((TextView) find(result, "result")).getText().toString());

        click(detail, "re_action");
        Intent restart = shadowOf((android.app.Application) app).peekNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void firstScreenRefusesBadInputAndAsksForAMissingProject() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[][] refused = { { "", "11010519491231002X", "toast_null_name" },
                { "Zhang San", "11010519491231002X", "toast_invalid_name" }, { "张三", "", "toast_null_idcard" },
                { "张三", "110105194912310021", "toast_invalid_idcard" } };
        for (String[] input : refused) {
            type(main, "edit_name", input[0]);
            type(main, "edit_idcard", input[1]);
            click(main, "login_btn_next");
            assertEquals(app.getString(R(input[2])), ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(main).getNextStartedActivity());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("project_id", "").commit();
        type(main, "edit_idcard", "11010519491231002X");
        click(main, "login_btn_next");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
    }

    private int R(String name) {
        return app.getResources().getIdentifier(name, "string", app.getPackageName());
    }

    private static View find(Activity screen, String id) {
        return screen.findViewById(screen.getResources().getIdentifier(id, "id", screen.getPackageName()));
    }

    private static void type(Activity screen, String id, String text) {
        View view = find(screen, id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    private static void click(Activity screen, String id) {
        View view = find(screen, id);
        if (view != null) {
            view.performClick();
        }
    }
}
