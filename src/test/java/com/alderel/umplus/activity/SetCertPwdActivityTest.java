package com.alderel.umplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.alderel.umplus.dao.MResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetCertPwdActivityTest {

    private SetCertPwdActivity open(String type) {
        Intent intent = new Intent().putExtra("type", type);
        return Robolectric.buildActivity(SetCertPwdActivity.class, intent).setup().get();
    }

    private void enter(Activity activity, String first, String second) {
        ((EditText) activity.findViewById(MResource.getIdByName(activity, "id", "et_prikey_password"))).setText(first);
        ((EditText) activity.findViewById(MResource.getIdByName(activity, "id", "et_prikey_password2"))).setText(second);
        activity.findViewById(MResource.getIdByName(activity, "id", "btn_set_password")).performClick();
    }

    @Test
    public void setPinAsksTwiceAndReturnsTypeAndPin() {
        SetCertPwdActivity activity = open("4");
        enter(activity, "123456", "654321");
        assertEquals("2次输入的证书密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        enter(activity, "123456", "123456");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("4", result.getStringExtra("type"));
        assertEquals("123456", result.getStringExtra("pwd"));
    }

    @Test
    public void pinLengthIsSixToSixteen() {
        SetCertPwdActivity activity = open("8");
        enter(activity, "12345", "");
        assertEquals("证书密码不能小于6位", ShadowToast.getTextOfLatestToast());
        enter(activity, "12345678901234567", "");
        assertEquals("证书密码不能大于16位", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        enter(activity, "1234567890123456", "");
        assertEquals("1234567890123456", shadowOf(activity).getResultIntent().getStringExtra("pwd"));
    }

    @Test
    public void missingTypeKeepsTheEmptyDefault() {
        Intent intent = new Intent().putExtras(new Bundle());
        SetCertPwdActivity activity = Robolectric.buildActivity(SetCertPwdActivity.class, intent).setup().get();
        enter(activity, "123456", "");
        assertEquals("123456", shadowOf(activity).getResultIntent().getStringExtra("pwd"));
    }

    @Test
    public void revokeAsksToConfirm() {
        SetCertPwdActivity activity = open("35");
        enter(activity, "123456", "");
        assertFalse(activity.isFinishing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals("35", shadowOf(activity).getResultIntent().getStringExtra("type"));
    }
}
