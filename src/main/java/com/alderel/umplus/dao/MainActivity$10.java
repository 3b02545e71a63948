package com.alderel.umplus.dao;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import java.lang.reflect.Field;

class MainActivity$10 implements DialogInterface.OnClickListener {
    final MainActivity this$0;
    final EditText val$prikeyPassword2View;
    final EditText val$prikeyPasswordView;
    final int val$type;

    MainActivity$10(MainActivity this$0, EditText editText, int i, EditText editText2) {
        this.this$0 = this$0;
        this.val$prikeyPasswordView = editText;
        this.val$type = i;
        this.val$prikeyPassword2View = editText2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Clear the dialog's mShowing flag so the button press does not dismiss it while the input is checked
            try {
                Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                field.setAccessible(true);
                field.set(dialog, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String prikeyPassword = this.val$prikeyPasswordView.getText().toString().trim();
            if (TextUtils.isEmpty(prikeyPassword)) {
                Toast.makeText(this.this$0, "证书密码不能为空", Toast.LENGTH_SHORT).show();
            } else if (prikeyPassword.length() < 6) {
                Toast.makeText(this.this$0, "证书密码不能小于6位", Toast.LENGTH_SHORT).show();
            } else if (prikeyPassword.length() > 16) {
                Toast.makeText(this.this$0, "证书密码不能大于16位", Toast.LENGTH_SHORT).show();
            } else {
                if (this.val$type == 4) {
                    String prikeyPassword2 = this.val$prikeyPassword2View.getText().toString().trim();
                    if (!prikeyPassword.equals(prikeyPassword2)) {
                        Toast.makeText(this.this$0, "2次输入的证书密码不一致", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Input accepted: restore mShowing so the dialog can close normally
                try {
                    Field field2 = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                    field2.setAccessible(true);
                    field2.set(dialog, true);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                this.this$0.strCertPwd = prikeyPassword;
                if (this.val$type == 8) {
                    this.this$0.showCertLoginActivity();
                } else if (this.val$type == 9) {
                    this.this$0.showSignActivity();
                } else if (this.val$type == 10) {
                    this.this$0.showScanActivity();
                } else if (this.val$type == 152) {
                    this.this$0.showApplyCertActivityNew();
                } else if (this.val$type == 34) {
                    this.this$0.showRenewCertActivity();
                } else if (this.val$type == 150) {
                    this.this$0.showRenewCertActivityNew();
                } else if (this.val$type == 35) {
                    this.this$0.showRevokeCertActivity();
                } else {
                    this.this$0.showCertLoginActivity();
                }
            }
        } catch (Exception e3) {
            Toast.makeText(this.this$0, "无效的证书密码", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }
}
