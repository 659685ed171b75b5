/*
 * Changes the signed-in user's login password. The user types the old and new passwords, onClick
 * requires the new one to have at least six characters, and requestData posts userID, both
 * passwords and a time-based MD5 sign. A "failed" status shows an error dialog with code 1, which
 * keeps the screen open. Any other status shows a success dialog with code 2, which closes the
 * screen when confirmed.
 */
package com.elnetor.work.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elnetor.work.R;
import com.elnetor.work.app.UserData;
import com.elnetor.work.base.CartData;
import com.elnetor.work.dialog.DialogTypeOne;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.http.GsonHelp;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.utils.MD5Utils;
import com.lidroid.xutils.exception.HttpException;

public class FixPwdActivity extends ParentFragmentActivity {
    private TitleBackFragment titleBackFragment;
    private TextView Ok;
    private EditText old,newpwd;
    private UserData userData;
    private EditText editText1;
    private EditText editText2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixpwd);
        userData = UserData.saveGetUserData(context);
        initView();
    }

    @Override
    public void initView() {
        titleBackFragment = new TitleBackFragment().newInstance("密码修改","");
        addTitleFragment(titleBackFragment);

        old = (EditText) findViewById(R.id.fix_oldpwd);
        newpwd = (EditText) findViewById(R.id.fix_newpwd);
        Ok = (TextView) findViewById(R.id.fix_ok);
        Ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fix_ok:
                // Only the new password's length is checked. "abc12" (5 characters) shows an error
                // with code 1 and the screen stays open, while "abc123" goes on to the request.
                // The old password is sent as typed, even if it is empty.
                if (newpwd.getText().toString().length() < 6) {
                    dialog("密码不能少于6位", 1);
                } else {
                    requestData(true);
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void setData() {
    }


    @Override
    public void requestData(boolean isShow) {

        params.addBodyParameter("userID", userData.getId());
        // Both passwords are read straight from the fields when the request is built, not stored
        // in fields of this class.
        params.addBodyParameter("password", old.getText().toString());
        params.addBodyParameter("newpassword", newpwd.getText().toString());
        params.addBodyParameter("time", MD5Utils.Time(Time));
        // The sign is the MD5 of "time=" + the time string + "&key=" + API_KEY, the same scheme
        // the other requests in this package use.
        params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));

        httpHelp.doRequest(HttpHelp.managepassword, params, true, new HttpHelp.HttpHelpCallBack() {
            @Override
            public void onSuccess(String result) {
                // The response is parsed with a Gson from GsonHelp.newInstance() and a TypeToken
                // for CartData.
                Gson gson = GsonHelp.newInstance();
                CartData fromJson = gson.fromJson(result, new TypeToken<CartData>() {
                }.getType());
                Log.i("fromJson", fromJson + "");
                String status = fromJson.getStatus();
                // "failed".equals(status) handles null, so any status other than "failed",
                // including null, falls through to the success dialog.
                if ("failed".equals(status)) {
                    dialog("密码修改失败",1);
                } else {
                    dialog("密码修改成功",2);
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

    // code 1 only closes the dialog; any other code also closes the screen
    public void dialog(String title, final int code) {
        // The listener's dissmiss is empty, so code 1 only returns to the form, while every other
        // code also calls finish().
        new DialogTypeOne(context, title, "确定", new DialogTypeOne.DialogListener() {
            @Override
            public void okClick() {
                if (code == 1) {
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
}
