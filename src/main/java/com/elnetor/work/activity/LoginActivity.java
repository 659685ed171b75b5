/*
 * Logs a user in with a user name and password. The button handler checks that both fields are
 * non-empty, then requestData posts them with a timestamp and MD5 signature. A response whose id
 * is "failed" shows an error. Any other response starts an asynchronous NetEase NIM login with the
 * returned token, stores the user locally, and opens either the start screen or, when the nickname
 * or avatar is empty, the screen to fill them in. Back must be pressed twice within two seconds to
 * quit.
 */
package com.elnetor.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.elnetor.work.activity.FindLoginActivity;
import com.elnetor.work.FixNameActivity;
import com.elnetor.work.R;
import com.elnetor.work.StartActivity;
import com.elnetor.work.app.MyApplication;
import com.elnetor.work.app.UserData;
import com.elnetor.work.dialog.DialogTypeOne;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.http.GsonHelp;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.im.DemoCache;
import com.elnetor.work.utils.MD5Utils;
import com.elnetor.work.utils.TUtils;
import com.lidroid.xutils.exception.HttpException;
import com.netease.nim.uikit.cache.DataCacheManager;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import config.preference.Preferences;
import config.preference.UserPreferences;

/**
 * 类描述：登录
 */
public class LoginActivity extends ParentFragmentActivity {

    private Button btnLogin;
    private EditText userNameEdt, passwordEdt;
    private TitleBackFragment titleBackFragment;
    private TextView register, findlogin;
    private UserData userData;
    private String userNameStr, passWordStr, phone, pwd;
    /**
     * Time of the last back press that showed the exit hint; starting at 0 means the first press
     * always shows it.
     */
    long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userData = UserData.saveGetUserData(context);
        setContentView(R.layout.activity_login);
        initView();
    }

    @Override
    public void initView() {
        userNameEdt = (EditText) findViewById(R.id.login_username);
        passwordEdt = (EditText) findViewById(R.id.login_password);
        findlogin = (TextView) findViewById(R.id.findlogin);
        btnLogin = (Button) findViewById(R.id.login_btn);
        register = (TextView) findViewById(R.id.login_regiter);
        register.setOnClickListener(this);
        findlogin.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
    }


    @Override
    public void setData() {

    }

    @Override
    public void showFragment(Fragment fragment) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.findlogin:
                intent = new Intent(context, FindLoginActivity.class);
                startActivity(intent);
                break;
            case R.id.login_btn:
                // Stored in fields because requestData reads phone and pwd from there.
                phone = userNameEdt.getText().toString();
                pwd = passwordEdt.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    dialog(resources.getString(R.string.toast_username_err), 1);
                } else if (TextUtils.isEmpty(pwd)) {
                    dialog(resources.getString(R.string.toast_password_err), 1);
                } else {
                    requestData(true);
                }
                break;
            case R.id.login_regiter:
                intent = new Intent(context, RegisterActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void requestData(boolean isShow) {
        params.addBodyParameter("username", phone);
        params.addBodyParameter("password", pwd);
        params.addBodyParameter("time", MD5Utils.Time(Time));
        // The signature is the MD5 of the timestamp and the API key, and the same timestamp is
        // also sent as its own field.
        params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
        httpHelp.doRequest(HttpHelp.LoginUrl, params, false, new HttpHelp.HttpHelpCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = GsonHelp.newInstance();
                UserData data = gson.fromJson(result, UserData.class);
                // The server signals bad credentials by setting id to "failed".
                if ("failed".equals(data.getId())) {
                    dialog("请检查帐号密码", 1);
                } else {
                    //网易云登录
                    login(data.getId(), data.getNetease_token());
                    // The NIM login above runs asynchronously, so the local save, toast and
                    // navigation happen without waiting for its result.
                    UserData.savaUserDatum(context, data.getId(), data.getUsername(), data.getStatus());
                    TUtils.showToast(context, "登录成功");
                    // Nickname and avatar must both be non-empty to go straight to StartActivity;
                    // otherwise FixNameActivity gets the current values as name and icon extras.
                    if (!data.getNicheng().isEmpty() && !data.getHeaderimg().isEmpty()) {
                        intent = new Intent(context, StartActivity.class);
                    } else {
                        intent = new Intent(context, FixNameActivity.class);
                        intent.putExtra("name", data.getNicheng());
                        intent.putExtra("icon", data.getHeaderimg());
                    }
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(HttpException exception, String errMsg) {

            }
        });

    }

    /**
     * Polls every 2000 ms, using a Handler on the current thread's looper, until the stored user
     * id is non-empty. It then closes the progress dialog and shows a mode 2 dialog whose OK
     * finishes the screen.
     */
    protected void Login() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (userData.getId().isEmpty()) {
                    Login();
                } else {
                    TUtils.closePragressDialog();
                    dialog("登录成功", 2);
                }
            }
        }, 2000);
    }

    /**
     * The pending NIM login request; it is replaced on each call to login.
     */
    private AbortableFuture<LoginInfo> loginRequest;

    protected void login(String account, String token) {
        loginRequest = NIMClient.getService(AuthService.class).login(new LoginInfo(account, token));
        loginRequest.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                LogUtil.i("TAG", "login success");
                // The account is cached in DemoCache before the preference-driven notification
                // setup below.
                DemoCache.setAccount(account);
                // 保存登录信息
                saveLoginInfo(account, token);

                // 初始化消息提醒
                NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

                // 初始化通知栏
                if (UserPreferences.getStatusConfig() == null) {
                    UserPreferences.setStatusConfig(DemoCache.getNotificationConfig());
                }
                NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());

                // 构建缓存
                DataCacheManager.buildDataCacheAsync();
            }

            @Override
            public void onFailed(int code) {
                // Overwrites the saved account and token with null, then shows the failure code in
                // a toast.
                saveLoginInfo(null, null);
                if (code == 302 || code == 404) {
                    Toast.makeText(LoginActivity.this, "登录失败：" + code, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LoginActivity.this, "登录失败: " + code, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable exception) {
                // Any exception from the NIM call is reported to the user as a timeout.
                Toast.makeText(LoginActivity.this, "登录超时", Toast.LENGTH_LONG).show();
            }
        });

    }

    private void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }


    //dialog
    public void dialog(String title, final int i) {
        new DialogTypeOne(context, title, "确定", new DialogTypeOne.DialogListener() {
            @Override
            public void okClick() {
                // Mode 1 only dismisses; any other value, such as the 2 used by Login, also
                // finishes the activity.
                if (i == 1) {
                    dissmiss();
                } else {
                    dissmiss();
                    finish();
                }
            }

            @Override


            public void dissmiss() {


            }
        });

    }

    //退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A first press, or one more than 2000 ms after the last, shows the hint and records
            // the time. A second press within 2000 ms runs exitClient on a new MyApplication
            // instance and then ends the process with System.exit.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), context.getResources().getString(R.string.toast_show_exit), Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
                return false;
            } else {
                MyApplication app = new MyApplication();
                app.exitClient(context);
                System.exit(0);
            }
        }
        // Any key other than back also returns true, marking it as handled.
        return true;
    }
}
