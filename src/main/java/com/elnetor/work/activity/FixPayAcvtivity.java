/*
 * Lets the signed-in user reset a six-digit payment password using a verification code. onCreate
 * loads UserData, initView wires the views and a VerifyTime countdown, and setData fills the phone
 * field from the stored username and locks it. Tapping the code button checks the phone field,
 * posts a code request and starts the countdown, whose onTick and onFinish callbacks disable and
 * then restore that button. Tapping submit checks the code and password, and requestData posts
 * them with a time-based MD5 sign. The returned status then picks a dialog, and only a success
 * status closes the screen.
 */
package com.elnetor.work.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elnetor.work.R;
import com.elnetor.work.app.UserData;
import com.elnetor.work.base.CartData;
import com.elnetor.work.dialog.DialogTypeOne;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.utils.MD5Utils;
import com.elnetor.work.utils.VerifyTime;
import com.lidroid.xutils.exception.HttpException;

/**
 * Implementing VerifyTime.TimeCallBack lets the countdown call back into this activity to drive
 * the verify button's state.
 */
public class FixPayAcvtivity extends ParentFragmentActivity implements VerifyTime.TimeCallBack {
    private TitleBackFragment titleBackFragment;
    private EditText phoneEdt, verifyEdt, passWordEdt;
    private Button btnVerify;
    private TextView btn;

    private UserData userData;
    /**
     * These hold input read at click time. requestData sends verifyStr and passWordStr1, so the
     * submit branch of onClick must fill them before requestData is called.
     */
    private String userNameStr, verifyStr, passWordStr1, type;
    private VerifyTime verifyTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findlogin);
        userData = UserData.saveGetUserData(context);
        initView();
        setData();
    }

    @Override
    public void initView() {
        titleBackFragment = new TitleBackFragment().newInstance("支付密码找回", "");
        addTitleFragment(titleBackFragment);

        phoneEdt = (EditText) findViewById(R.id.findlogin_phone);
        passWordEdt = (EditText) findViewById(R.id.findlogin_password_1);
        verifyEdt = (EditText) findViewById(R.id.findlogin_verify_edt);
        btnVerify = (Button) findViewById(R.id.findlogin_verify_btn);
        btn = (TextView) findViewById(R.id.findlogin_btn);
        // Numeric password input masks the characters and offers a digit keypad, which matches the
        // six-character check in onClick.
        passWordEdt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);

        // The countdown is built with 60000 and 1000 ms. Its onTick and onFinish callbacks below
        // lock and unlock the verify button.
        verifyTime = new VerifyTime(60000, 1000);
        verifyTime.setTimeCallBack(this);
        btn.setOnClickListener(this);
        btnVerify.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.findlogin_verify_btn:
                // This field is disabled and pre-filled by setData, so the empty check only fails
                // when the stored username is empty. requestVerifyData sends
                // userData.getUsername(), not this text.
                userNameStr = phoneEdt.getText().toString();
                if (TextUtils.isEmpty(userNameStr)) {
                    dialog(resources.getString(R.string.toast_username_err), 0);
                } else {
                    requestVerifyData();
                    // The countdown starts as soon as the request is sent. It runs whatever the
                    // outcome, because the request's onFailure does nothing.
                    verifyTime.start();
                }
                break;
            case R.id.findlogin_btn:
                verifyStr = verifyEdt.getText().toString();
                passWordStr1 = passWordEdt.getText().toString();
                if (TextUtils.isEmpty(verifyStr)) {
                    dialog(resources.getString(R.string.toast_input_verify), 0);
                } else if (TextUtils.isEmpty(passWordStr1)) {
                    dialog(resources.getString(R.string.toast_password_err), 0);
                } else if (passWordStr1.length() != 6) {
                    dialog("密码必须为6位", 0);
                } else {
                    requestData(true);
                }
                break;

        }
    }

    @Override
    public void setData() {
        phoneEdt.setText(userData.getUsername());
        // Disabling the field keeps the displayed number equal to the stored username that
        // requestVerifyData sends.
        phoneEdt.setEnabled(false);
    }


    @Override
    public void requestData(boolean isShow) {
        params.addBodyParameter("userID", userData.getId());
        params.addBodyParameter("username", userData.getUsername());
        params.addBodyParameter("captcha", verifyStr);
        params.addBodyParameter("pay_password", passWordStr1);
        // The sign is the MD5 of "time=" + the time string + "&key=" + MD5Utils.API_KEY, built
        // from the same MD5Utils.Time(Time) call as the time field.
        params.addBodyParameter("time", MD5Utils.Time(Time));
        params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));

        httpHelp.doRequest(HttpHelp.findpaypwd, params, true, new HttpHelp.HttpHelpCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("tag", result);
                CartData register = gson.fromJson(result, CartData.class);
                // The status is compared with four exact strings, and any other value shows no
                // dialog. Only "success" passes code 1, so that confirming the dialog also closes
                // the screen.
                if (register.getStatus().equals("userfailed")) {
                    dialog(resources.getString(R.string.toast_username_exists), 0);
                } else if (register.getStatus().equals("captchafailed")) {
                    dialog(resources.getString(R.string.toast_verify_err), 0);
                } else if (register.getStatus().equals("success")) {
                    dialog("修改成功", 1);
                } else if (register.getStatus().equals("failed")) {
                    dialog("不能与原密码相同（如须需要，请联系客服）", 0);
                }
            }

            @Override
            public void onFailure(HttpException exception, String errMsg) {

            }
        });
    }

    private void requestVerifyData() {
        params.addBodyParameter("mobile", userData.getUsername());
        params.addBodyParameter("time", MD5Utils.Time(Time));
        params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));

        httpHelp.doRequest(HttpHelp.verifyUrl, params, false, new HttpHelp.HttpHelpCallBack() {
            @Override
            public void onSuccess(String result) {
                // A successful send shows a code-0 dialog, which leaves the screen open so the
                // code can be typed in.
                dialog("验证码已发送，请注意查收", 0);
            }

            @Override
            public void onFailure(HttpException exception, String errMsg) {

            }
        });
    }


    @Override

    public void showFragment(Fragment fragment) {


    }

    @Override
    public void onFinish() {
        // When the countdown ends, the button's label, blue background and clickability are
        // restored so a new code can be requested.
        btnVerify.setText("获取验证码");
        btnVerify.setTextColor(Color.WHITE);
        btnVerify.setBackgroundResource(R.drawable.yuan_blue);
        btnVerify.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        btnVerify.setText(millisUntilFinished + "秒后重新获取");
        btnVerify.setTextColor(Color.WHITE);
        // Each tick re-applies the gray background and non-clickable state, which blocks repeat
        // requests until onFinish runs.
        btnVerify.setBackgroundResource(R.drawable.yuan_gray);
        btnVerify.setClickable(false);
    }

    // code 1 closes the screen once the dialog is confirmed
    public void dialog(String title, final int code) {
        // The dialog has one confirm button. okClick calls the listener's own dissmiss, which is
        // empty here, and calls finish() only when code is 1.
        new DialogTypeOne(context, title, "确定", new DialogTypeOne.DialogListener() {
            @Override
            public void okClick() {
                if (code == 1) {
                    dissmiss();
                    finish();
                } else {
                    dissmiss();
                }

            }

            @Override
            public void dissmiss() {

            }
        });
    }
}
