/*
 * Drives a registration screen where the user asks for a verification code sent to the mobile
 * number and then submits that number, the code, a password and an optional referral field to the
 * register endpoint. Button clicks go through onClick. onClick copies the edit fields into the
 * string fields, so requestVerifyData and requestData depend on it having filled userNameStr,
 * verifyStr and passWordStr1 first. Asking for a code also starts verifyTime, whose onTick and
 * onFinish callbacks lock and unlock the code button. Every message to the user, success or error,
 * is shown through dialog.
 */
package com.elnetor.work.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elnetor.work.R;
import com.elnetor.work.base.CartData;
import com.elnetor.work.dialog.DialogTypeOne;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.utils.MD5Utils;
import com.elnetor.work.utils.VerifyTime;
import com.lidroid.xutils.exception.HttpException;

public class RegisterActivity extends ParentFragmentActivity implements VerifyTime.TimeCallBack {

    private TitleBackFragment titleBackFragment;

    private EditText userNameEdt;//用户名

    private EditText passWord1Edt;//密码1

    private EditText verifyEdt;//验证码输入框

    /**
     * Referral input, sent as the "yard" parameter. It is read only at submit time and never
     * validated, so it may be empty.
     */
    private EditText yard;
    private Button btnVerify;//获取验证码
    private Button btnRegist;//注册
    private TextView tishi;

    private String userNameStr;//用户名

    private String passWordStr1;//密码1

    private String verifyStr;//验证码
    private String passWordStr2;//密码2

    private VerifyTime verifyTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
    }

    private View background;
    @Override
    public void initView() {
        titleBackFragment=new TitleBackFragment().newInstance("用户注册","");
        addTitleFragment(titleBackFragment);

        userNameEdt= (EditText) findViewById(R.id.regist_username_edt);
        passWord1Edt= (EditText) findViewById(R.id.regist_password_1);
        verifyEdt= (EditText) findViewById(R.id.regist_verify_edt);
        yard= (EditText) findViewById(R.id.regist_tuijian);
        btnVerify= (Button) findViewById(R.id.regist_verify_btn);
        btnRegist= (Button) findViewById(R.id.regist_btn);
        tishi= (TextView) findViewById(R.id.regist_tishi);
        // Built with a 60 000 ms span and a 1 000 ms step. This activity gets its callbacks
        // through TimeCallBack, which drive the code button's look and clickability.
        verifyTime=new VerifyTime(60*1000,1000);

        verifyTime.setTimeCallBack(this);
        background=findViewById(R.id.registebobyground);
        tishi.setOnClickListener(this);
        btnRegist.setOnClickListener(this);
        btnVerify.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            // Only the username is checked before asking for a code. The countdown starts right
            // after the request is dispatched, without waiting for the server's answer.
            case R.id.regist_verify_btn:
                userNameStr=userNameEdt.getText().toString();
                if(TextUtils.isEmpty(userNameStr)){
                    dialog(resources.getString(R.string.toast_username_err));
                }else{

                    requestVerifyData();
                    verifyTime.start();
                }
                break;
            case R.id.regist_btn:

                // All three fields are read again on each click, so edits made after a failed
                // attempt are used. Checks run in order: username, code, password, length. The
                // first one that fails shows its message and returns, so the user sees only one
                // message at a time. For example, "12345" is 5 characters, fails the length test
                // and shows "密码不能小于6位" (password must be at least 6 characters).
                userNameStr=userNameEdt.getText().toString();
                verifyStr=verifyEdt.getText().toString();
                passWordStr1=passWord1Edt.getText().toString();
                if(TextUtils.isEmpty(userNameStr)){
                    dialog(resources.getString(R.string.toast_username_err));
                    return ;
                }
                if(TextUtils.isEmpty(verifyStr)){
                    dialog(resources.getString(R.string.toast_input_verify));
                    return ;
                }
                if(TextUtils.isEmpty(passWordStr1)){
                    dialog(resources.getString(R.string.toast_password_err));
                    return ;
                }
                if(passWordStr1.length()<6){
                    dialog("密码不能小于6位");
                    return;
                }

                requestData(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void setData() {

    }

    /**
     * 发送验证码
     */
    private void requestVerifyData(){
        // The username value is sent as "mobile", so the login name is the phone number the code
        // goes to.
        params.addBodyParameter("mobile",userNameStr);
        params.addBodyParameter("time", MD5Utils.Time(Time));
        // The signature is the MD5 of "time=<t>&key=<API_KEY>". It covers only the timestamp and
        // the key, not the mobile number or other body fields.
        params.addBodyParameter("sign",MD5Utils.getMd5Value("time="+ MD5Utils.Time(Time)
                +"&key="+MD5Utils.API_KEY));
        httpHelp.doRequest(HttpHelp.verifyUrl, params, false, new HttpHelp.HttpHelpCallBack() {
            @Override
            public void onSuccess(String result) {
                dialog("验证码已发送，请注意查收");
            }

            @Override
            public void onFailure(HttpException exception, String errMsg) {

            }
        });
    }

    @Override
    public void requestData(boolean isShow) {
        params.addBodyParameter("username",userNameStr);
        params.addBodyParameter("captcha",verifyStr);
        params.addBodyParameter("password",passWordStr1);
        params.addBodyParameter("register_from","android");
        params.addBodyParameter("yard",yard.getText().toString());
        params.addBodyParameter("time", MD5Utils.Time(Time));
        params.addBodyParameter("sign",MD5Utils.getMd5Value("time="+ MD5Utils.Time(Time)
                +"&key="+MD5Utils.API_KEY));
        httpHelp.doRequest(HttpHelp.register, params, true, new HttpHelp.HttpHelpCallBack() {
            @Override
            public void onSuccess(String result) {
                // The reply is parsed into CartData and branched on its status string:
                // "yardfailed", "userfailed", "captchafailed", "success", and any other value
                // gives the generic failure message. Only "success" closes the screen.
                CartData reInfo=gson.fromJson(result,CartData.class);
                if (reInfo.getStatus().equals("yardfailed"))
                {
                    dialog("验证码错误");
                }
                else if (reInfo.getStatus().equals("userfailed")){
                    dialog(resources.getString(R.string.toast_username_exists));
                }else if (reInfo.getStatus().equals("captchafailed")){
                    dialog(resources.getString(R.string.toast_verify_err));
                } else if ("success".equals(reInfo.getStatus())) {
                    dialog(context.getResources().getString(R.string.toast_apply_success));
                    finish();
                } else {
                    dialog(context.getResources().getString(R.string.toast_apply_faile));
                }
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
        // Called when the countdown ends. It restores the original label, the blue background and
        // clickability so a new code can be requested.
        btnVerify.setText("获取验证码");
        btnVerify.setTextColor(Color.WHITE);
        btnVerify.setBackgroundResource(R.drawable.yuan_blue);
        btnVerify.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Called on each step. It shows the remaining value, greys the button and makes it
        // unclickable, which blocks repeat code requests while the countdown runs.
        btnVerify.setText(millisUntilFinished+"秒后重新获取");
        btnVerify.setTextColor(Color.WHITE);
        btnVerify.setBackgroundResource(R.drawable.yuan_gray);
        btnVerify.setClickable(false);
    }
    public void dialog(String title){
        // Builds a one-button dialog with the given text and "确定" (OK) as the button label.
        // okClick calls this listener's own dissmiss, whose body is empty here.
        DialogTypeOne dialogTypeOne=new DialogTypeOne(context, title, "确定", new DialogTypeOne.DialogListener() {
            @Override
            public void okClick() {
                dissmiss();
            }

            @Override
            public void dissmiss() {

            }
        });
    }
}
