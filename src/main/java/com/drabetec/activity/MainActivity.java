/*
 * Entry screen that collects a name and an ID number, validates them and starts the photo upload
 * flow. Saved history is a comma-separated list of "name/idcard" entries from shared preferences;
 * typing or tapping the name field reloads it, filters it by prefix into mSubData and shows it in
 * a drop-down popup. Picking an entry arrives at handleMessage as a Message whose what is the list
 * position. The next button runs validate, warns if no project license is saved, then
 * onNextOperation stores the pair in the collection singleton and either starts
 * PictureUploadActivity at once or waits for the permission result callback to do so.
 */
package com.drabetec.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.drabetec.adapter.OptionsAdapter;
import com.drabetec.bean.CollectInfoInstance;
import com.drabetec.instance.SharedPrefCfgInstance;
import com.drabetec.util.Check;
import com.drabetec.util.CheckPermServer;
import com.drabetec.util.DialogUtil;
import com.drabetec.util.DisplayUtil;
import com.drabetec.util.ToastShow;
import com.alderel.umplus.dao.MResource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint("Override")
public class MainActivity extends BaseActivity implements Handler.Callback, View.OnClickListener,
        ActivityCompat.OnRequestPermissionsResultCallback {
    private EditText mEditName;
    private EditText mEditIdCard;
    private ListView mListView;
    private Button mBtnNext;
    private ImageButton mBtnSetting;
    private CheckBox mIsRemLonginInfo;
    private PopupWindow mPopupWindow;
    private FrameLayout mLinLogoBg;
    private List<String> mDatas;
    /**
     * The same list object is given to the adapter, so it is cleared and refilled in place, never
     * reassigned.
     */
    private List<String> mSubData = new ArrayList<String>();
    private OptionsAdapter mAdapter;
    private Handler mHandler;
    private ToastShow mToast;
    /**
     * true when the name field is tapped so every history entry is listed; false after typing so
     * entries are filtered by the typed prefix.
     */
    private boolean isShowAll = false;
    private CheckPermServer mCheckPermServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(this, "layout", "jy_activity_main"));
        initView();
        // Clicking the permission dialog button reports result code 1 and closes this screen.
        mCheckPermServer = new CheckPermServer(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(1);
                finish();
            }
        });
        mToast = new ToastShow(this);
        // Created after initView because it needs mHandler, which initView builds.
        mAdapter = new OptionsAdapter(this, mHandler, mSubData);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (CollectInfoInstance.getInstance() != null) {
            // The front ID photo is cleared on every return to this screen, so DetailActivity
            // shows its warning image for it unless a new one is stored.
            CollectInfoInstance.getInstance().setFrontId(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mToast != null) {
            mToast.cancel();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The popup needs mEditName's laid-out width, which is only known once the window has
            // focus; a new popup is built on each focus gain.
            initPopupWindow();
            /*设置logo的高度为根视图高度的六分之一再加5*/
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLinLogoBg.getLayoutParams();
            // Integer division: a root height of 1920 gives 1920/3/2 = 320, plus 5 = 325.
            params.height = DisplayUtil.getRootView(this).getHeight() / 3 / 2
                    + 5;
            mLinLogoBg.setLayoutParams(params);
            if (CollectInfoInstance.getInstance() != null) {
                CollectInfoInstance.getInstance().setsHeight(DisplayUtil.getRootView(this).getHeight());
                CollectInfoInstance.getInstance().setsWidth(DisplayUtil.getRootView(this).getWidth());
            }
        }
    }

    private void initView() {
        // Messages sent to this handler, including history picks, are delivered to handleMessage
        // on the main thread.
        mHandler = new Handler(this);
        mEditName = (EditText) findViewById(MResource.getIdByName(this, "id", "edit_name"));
        mEditIdCard = (EditText) findViewById(MResource.getIdByName(this, "id", "edit_idcard"));
        /*设置姓名和身份证号*/
        if (Check.isNotNullOrEmpty(SharedPrefCfgInstance.getInstance().getUserName())) {
            mEditName.setText(SharedPrefCfgInstance.getInstance().getUserName());
            mEditName.clearFocus();
        }
        if (Check.isNotNullOrEmpty(SharedPrefCfgInstance.getInstance().getUserIdcard())) {
            mEditIdCard.setText(SharedPrefCfgInstance.getInstance().getUserIdcard());
            mEditIdCard.clearFocus();
        }
        mBtnNext = (Button) findViewById(MResource.getIdByName(this, "id", "login_btn_next"));
        mBtnSetting = (ImageButton) findViewById(MResource.getIdByName(this, "id", "setting"));
        mIsRemLonginInfo = (CheckBox) findViewById(MResource.getIdByName(this, "id", "checkBox"));
        // Remember-login is forced on at each creation; the checkbox listener only changes it when
        // the box is toggled.
        SharedPrefCfgInstance.getInstance().setRemLogin(true);
        mIsRemLonginInfo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPrefCfgInstance.getInstance().setRemLogin(true);
                } else {
                    SharedPrefCfgInstance.getInstance().setRemLogin(false);
                }
            }
        });

        mEditName.setOnClickListener(this);
        mEditName.addTextChangedListener(textWatcher);
        mBtnNext.setOnClickListener(this);
        mBtnSetting.setOnClickListener(this);
        mLinLogoBg = (FrameLayout) findViewById(MResource.getIdByName(this, "id", "logo_bg"));
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View view) {
        int viewID = view.getId();
        // Ids are resolved by name at runtime through MResource, so an if-else chain is used
        // instead of a switch.
        if (viewID == MResource.getIdByName(this, "id", "edit_name")) {
            isShowAll = true;
            PopupWindowShowing();
            // Posting lets the list refresh after the current click is handled; the popup is shown
            // first and its adapter updates when the runnable runs.
            mHandler.post(runnable);
        } else if (viewID == MResource.getIdByName(this, "id", "login_btn_next")) {
            if (validate()) {
                // An empty project license triggers a two-choice dialog: one button continues
                // without it, the other opens settings.
                if (Check.IsStringNULL(SharedPrefCfgInstance.getInstance().getProjectLicense())) {
                    /*若未填写项目ID，弹出警示框提示*/
                    Dialog dialog = DialogUtil.createNormalDialog(this, "提示",
                            "您未填写项目ID，无法联网检测。是否跳转并设置?",
                            "继续检测",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    onNextOperation();
                                }
                            },
                            "去设置 ",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(getApplicationContext(), SettingActivity.class);
                                    startActivity(intent);
                                }
                            });
                    dialog.show();
                } else {
                    onNextOperation();
                }
            }
        } else if (viewID == MResource.getIdByName(this, "id", "setting")) {
            Intent intent = new Intent(this, SettingActivity.class);
            startActivity(intent);
        } else {
            // Reached by any other view using this listener; it proceeds without validation.
            onNextOperation();
        }
    }

    /**
     * 验证输入
     */
    private boolean validate() {
        // Checks run in order (empty name, name format, empty ID, ID format), and the first
        // failure shows its toast and returns false.
        String username = mEditName.getText().toString().trim();
        if (Check.IsStringNULL(username)) {
            mToast.show(MResource.getIdByName(this, "string", "toast_null_name"));
            return false;
        }
        if (!Check.isPersonName(username)) {
            mToast.show(MResource.getIdByName(this, "string", "toast_invalid_name"));
            return false;
        }
        String idcard = mEditIdCard.getText().toString().trim();
        if (idcard.equals("")) {
            mToast.show(MResource.getIdByName(this, "string", "toast_null_idcard"));
            return false;
        }
        if (!Check.isPersonNO(idcard)) {
            mToast.show(MResource.getIdByName(this, "string", "toast_invalid_idcard"));
            return false;
        }
        return true;
    }

    private TextWatcher textWatcher = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            final int len = s.length();
        }

        public void afterTextChanged(Editable s) {
            // Typing switches to prefix filtering on the current name text.
            isShowAll = false;
            PopupWindowShowing();
            mHandler.post(runnable);
        }
    };

    @SuppressLint("InflateParams")
    private void initPopupWindow() {

        View loginwindow = getLayoutInflater().inflate(MResource.getIdByName(this, "layout", "options"), null);
        mListView = (ListView) loginwindow.findViewById(MResource.getIdByName(this, "id", "list"));
        mListView.setAdapter(mAdapter);
        // Created focusable, then set non-focusable so the name field keeps focus and the keyboard
        // while the list is open.
        mPopupWindow = new PopupWindow(loginwindow, mEditName.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setFocusable(false);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(
                MResource.getIdByName(this, "drawable", "login_input_bg")));

    }

    protected void PopupWindowShowing() {
        if (mPopupWindow != null) {
            mPopupWindow.showAsDropDown(mEditName, 0, -3);
        }
    }

    private void dismissPop() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // what is the position in mSubData; the entry "A/123" splits into name "A" and ID "123".
        int pos = msg.what;
        String data[] = mSubData.get(pos).split("/");
        mEditName.setText(data[0]);
        mEditIdCard.setText(data[1]);
        dismissPop();
        return false;
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            String data = null;
            if (isShowAll) {
                // An empty prefix matches every entry because startsWith("") is always true.
                data = "";
            } else {
                data = mEditName.getText().toString();
            }
            mSubData.clear();
            getmDataSub(mSubData, data);
            mAdapter.notifyDataSetChanged();
        }
    };

    private void initDatas() {
        String old = SharedPrefCfgInstance.getInstance().getLoginHis();
        if (!Check.IsStringNULL(old)) {
            // Each comma-separated part becomes one history entry.
            mDatas = new ArrayList<String>(Arrays.asList(old.split(",")));
        } else {
            mDatas = new ArrayList<String>();
        }
    }

    private void getmDataSub(List<String> mDataSubs, String data) {
        if (mDatas != null) {
            // The list is rebuilt from preferences on every filter pass, so it always reflects the
            // latest saved history.
            this.mDatas.clear();
        }
        initDatas();
        for (int i = 0; i < mDatas.size(); i++) {
            // Entries are trimmed before comparing, but the typed prefix is not.
            if (mDatas.get(i).trim().startsWith(data, 0)) {
                mDataSubs.add(mDatas.get(i));
            }
        }
    }

    private void onNextOperation() {

        // With remember on, the pair is saved as login info and passed to the history setter as
        // one "name/idcard" string.
        if (SharedPrefCfgInstance.getInstance().isRemLogin()) {
            SharedPrefCfgInstance.getInstance().setLoginInfo(mEditName.getText().toString(),
                    mEditIdCard.getText().toString());
            SharedPrefCfgInstance.getInstance().setLoginHis(
                    mEditName.getText().toString() + "/" + mEditIdCard.getText().toString());

        } else {
            // With remember off only the login info is blanked; saved history is left as it is.
            SharedPrefCfgInstance.getInstance().setLoginInfo("", "");
        }

        // The raw field text is stored, not the trimmed values that validate checked.
        CollectInfoInstance.getInstance().setName(mEditName.getText().toString());
        CollectInfoInstance.getInstance().setIdcard(mEditIdCard.getText().toString());

        //未触发权限申请时直接进入下一步
        if (!mCheckPermServer.permissionSet(this,
                CheckPermServer.PERMISSION_BODY)) {
            onNext();
        }
    }

    //下一步
    private void onNext() {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), PictureUploadActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that reaches the activity hides the soft keyboard for whichever view has focus.
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (focus != null) {
            im.hideSoftInputFromWindow(focus.getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onTouchEvent(event);
    }


    @SuppressLint("Override")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0 with every permission granted continues; any other code or a denial
        // shows the missing-permission dialog.
        if (requestCode == 0 && mCheckPermServer.hasAllPermissionGranted(grantResults)) {
            onNext();
        } else {
            mCheckPermServer.showMissingPermissionDialog();
        }
    }
}
