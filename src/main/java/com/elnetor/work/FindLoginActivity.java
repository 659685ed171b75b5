/*
 * Resets a forgotten password by phone number in two steps. The code button reads the phone field,
 * asks the server to send an SMS code and starts a 60-second VerifyTime countdown. The submit
 * button checks the phone, code and password fields, then posts all three to the findpwd endpoint
 * with a time-based MD5 sign. The reply's status string picks the dialog text, and the screen
 * closes only after OK on the success and failed statuses. The countdown's tick and finish
 * callbacks are empty, so the timer changes nothing on screen.
 */
package com.elnetor.work;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elnetor.work.app.UserData;
import com.elnetor.work.base.CartData;
import com.elnetor.work.dialog.DialogTypeOne;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.utils.MD5Utils;
import com.elnetor.work.utils.VerifyTime;
import com.lidroid.xutils.exception.HttpException;

public class FindLoginActivity extends ParentFragmentActivity implements VerifyTime.TimeCallBack{
    /*base data*/
    private TitleBackFragment titleBackFragment;
    private UserData userData;
    private TextView btn;
    /**
     * Runs 60000 ms in total with 1000 ms ticks, which is sixty ticks. Events reach onTick and
     * onFinish through setTimeCallBack.
     */
    private VerifyTime verifyTime;//定时器
    /*************************************功能分割线******************************************/
    private Button btnVerify;
    private EditText phoneEdt,passWordEdt, verifyEdt;
    /**
     * These fields are filled in onClick just before each request, because requestData and
     * requestVerifyData read them rather than the views.
     */
    private String userNameStr, verifyStr, passWordStr1;//找回密码参数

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

        titleBackFragment = new TitleBackFragment().newInstance("密码找回", "");
        addTitleFragment(titleBackFragment);

        phoneEdt = (EditText) findViewById(R.id.findlogin_phone);
        passWordEdt = (EditText) findViewById(R.id.findlogin_password_1);
        verifyEdt = (EditText) findViewById(R.id.findlogin_verify_edt);
        btnVerify = (Button) findViewById(R.id.findlogin_verify_btn);
        btn = (TextView) findViewById(R.id.findlogin_btn);

        verifyTime = new VerifyTime(60000, 1000);
        verifyTime.setTimeCallBack(this);
        btn.setOnClickListener(this);
        btnVerify.setOnClickListener(this);
    }
    @Override
    public void setData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.findlogin_verify_btn://验证码
                userNameStr = phoneEdt.getText().toString();
                // An empty phone shows the error dialog and returns before any request is sent or
                // the timer starts.
                if (TextUtils.isEmpty(userNameStr)) {
                    dialog(resources.getString(R.string.toast_username_err), 0);
                    return;
                } else {
                    requestVerifyData();//验证码
                    // The countdown starts as soon as the request is sent, without waiting for the
                    // reply.
                    verifyTime.start();
                }
                break;
            case R.id.findlogin_btn:
                userNameStr = phoneEdt.getText().toString();
                verifyStr = verifyEdt.getText().toString();
                passWordStr1 = passWordEdt.getText().toString();
                // The checks run in order: phone, code, password, then length. The first failure
                // shows its message and stops the submit.
                if (TextUtils.isEmpty(userNameStr)) {
                    dialog(resources.getString(R.string.toast_username_err), 0);
                    return;
                }
                if (TextUtils.isEmpty(verifyStr)) {
                    dialog(resources.getString(R.string.toast_input_verify), 0);
                    return;
                }

                if (TextUtils.isEmpty(passWordStr1)) {
                    dialog(resources.getString(R.string.toast_password_err), 0);
                    return;
                }
                // "12345" is rejected and "123456" passes. There is no upper limit and no
                // character check.
                if (passWordStr1.length() < 6) {
                    dialog("密码不能小于6位", 0);
                    return;
                }
                requestData(true);
                break;
            default:
                break;
        }

    }

    /**
     * 功能：找回密码接口
     */
    @Override
    public void requestData(boolean isShow) {
        // The isShow argument is not used here; the call below always passes true.
        params.addBodyParameter("mobile", userNameStr);
        params.addBodyParameter("captcha", verifyStr);
        params.addBodyParameter("password", passWordStr1);
        params.addBodyParameter("time", MD5Utils.Time(Time));
        params.addBodyParameter("sign",
                MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
        httpHelp.doRequest(HttpHelp.findpwd, params, true, new HttpHelp.HttpHelpCallBack() {
            @Override
            public void onSuccess(String result) {
                CartData register = gson.fromJson(result, CartData.class);
                // Each known status maps to one dialog. An unknown status shows nothing. Code 1 is
                // used for success and failed, so OK closes the screen in those cases, while the
                // user and code errors keep the form open for another try.
                if (register.getStatus().equals("userfailed")) {
                    dialog(resources.getString(R.string.toast_username_exists), 0);
                } else if (register.getStatus().equals("captchafailed")) {
                    dialog(resources.getString(R.string.toast_verify_err), 0);
                } else if (register.getStatus().equals("success")) {
                    dialog("修改成功", 1);
                }else if (register.getStatus().equals("failed")) {
                    dialog("不能与原密码相同（如须需要，请联系客服）", 1);
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }
    /**
     * 功能：验证码
     */
    private void requestVerifyData() {
        params.addBodyParameter("mobile", userNameStr);
        params.addBodyParameter("time", MD5Utils.Time(Time));
        params.addBodyParameter("sign",
                MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
        // This call passes false as the third argument, where the reset call passes true. Any
        // success reply shows the code-sent dialog without reading the body.
        httpHelp.doRequest(HttpHelp.verifyUrl, params, false, new HttpHelp.HttpHelpCallBack() {
            @Override
            public void onSuccess(String result) {
                dialog("验证码已发送，请注意查收", 0);
            }
            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });


    }

    @Override
    public void showFragment(Fragment f) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    /**
     * This works the other way round from the other screens: when i is 1, OK finishes the
     * activity, and 0 only closes the dialog.
     */
    public void dialog(String title, final int i){
        new DialogTypeOne(context,title,"确定", new DialogTypeOne.DialogListener() {
            @Override
            public void okClick() {
                if (i == 1) {
                    dissmiss();
                    finish();
                }else{
                    dissmiss();
                }
            }

            @Override
            public void dissmiss() {

            }
        });
    }
}
