/*
 * Shows the signed-in user's masked phone number and real-name verification status, and links to
 * card, shaft, password and logout actions. onCreate loads the stored UserData before initView and
 * requestData, because the request needs the user id. The server reply is parsed into the data
 * field, and setData renders from it. Returning from CardActivity with request code 1050 reloads
 * the stored user and fetches again, so the status refreshes after the card step.
 */
package com.elnetor.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnetor.work.FixPwdActivity;
import com.elnetor.work.R;
import com.elnetor.work.ShaftActivity;
import com.elnetor.work.app.UserData;
import com.elnetor.work.base.ErrorInfo;
import com.elnetor.work.dialog.DialogTypeTwo;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.utils.MD5Utils;
import com.elnetor.work.utils.TUtils;
import com.lidroid.xutils.exception.HttpException;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import config.preference.Preferences;

public class UserCenterActivity extends ParentFragmentActivity {

    private TitleBackFragment titleBackFragment;
    private TextView name,status,Edit;
    private LinearLayout info,xin,realname,pwd;
    private UserData userData;
    private ErrorInfo data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usercenter);
        // This must run before requestData, which reads userData.getId().
        userData=UserData.saveGetUserData(context);
        initView();
        requestData(true);
    }

    @Override
    public void initView() {
        titleBackFragment=new TitleBackFragment().newInstance("个人中心","");
        addTitleFragment(titleBackFragment);

        name= (TextView) findViewById(R.id.info_phone);
        status= (TextView) findViewById(R.id.info_rzstatus);
        info= (LinearLayout) findViewById(R.id.user_info);
        xin= (LinearLayout) findViewById(R.id.info_xin);
        realname= (LinearLayout) findViewById(R.id.user_info);
        pwd= (LinearLayout) findViewById(R.id.info_password);
        Edit= (TextView) findViewById(R.id.info_Edit);
        pwd.setOnClickListener(this);
        info.setOnClickListener(this);
        realname.setOnClickListener(this);
        Edit.setOnClickListener(this);
        xin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.user_info:
            intent=new Intent(context,CardActivity.class);
                // Request code 1050 is the value onActivityResult matches to trigger a refresh.
                startActivityForResult(intent,1050);
                break;
            case R.id.info_xin:
                intent=new Intent(context,ShaftActivity.class);
                // The stored user id is passed as the "id" extra.
                intent.putExtra("id",userData.getId());
                startActivity(intent);
                break;
            case R.id.info_password:
                intent=new Intent(context,FixPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.info_Edit:
                // Opens a confirmation whose OK path logs the user out.
                dialog("你将退出当前账号","确定","取消");

                break;
            default:
                break;
        }
    }

    @Override
    public void setData() {
        try{
        // Keeps the first 3 and the characters at indexes 7–10 of an 11-character number, so
        // "13812345678" becomes "138****5678". A shorter username throws inside substring, and the
        // outer catch swallows it, leaving the views as they were.
        String nameStr=data.getUsername().substring(0,3)+"****"+data.getUsername().substring(7,11);
        name.setText(nameStr);
        // licai_valid is parsed as an integer. With 0 the row stays clickable and shows "未认证" (not
        // verified). With 1 the row is disabled and shows the masked real name. A non-numeric
        // value throws and is swallowed by the catch.
        switch (Integer.valueOf(data.getLicai_valid())) {
            case 0: {
                info.setEnabled(true);
                status.setText("未认证");
                break;
            }
            case 1: {
                info.setEnabled(false);
                // Names longer than 2 characters keep 2 characters: "张三丰" becomes "张三*". Otherwise
                // 1 is kept: "张三" becomes "张*". An empty name throws and is caught.
                if (data.getRealname().length()>2) {
                    status.setText(data.getRealname().substring(0,2)+"*");
                }else {
                    status.setText(data.getRealname().substring(0,1)+"*");
                }
                break;
            }
            case R.id.user_info:
                intent=new Intent(context,CardActivity.class);
                startActivityForResult(intent,1050);
                break;
            default:
                break;
        }

        } catch (Exception e)
        {

        }

    }

    @Override
    public void requestData(boolean isShow) {
        // Sends the stored user id plus the same time-and-key MD5 signature used elsewhere.
        params.addBodyParameter("userID", userData.getId());
        params.addBodyParameter("time", MD5Utils.Time(Time));
        params.addBodyParameter("sign",MD5Utils.getMd5Value("time="+ MD5Utils.Time(Time)
                +"&key="+MD5Utils.API_KEY));
        httpHelp.doRequest(HttpHelp.userinfo, params, true, new HttpHelp.HttpHelpCallBack() {
            @Override
            public void onSuccess(String result) {
              // Logs the raw response body at error level under the tag "tag".
              Log.e("tag",result);
                try {
                    // A parse exception sets data to null, which routes to the toast "数据错误，请重试"
                    // (data error, please retry) instead of setData.
                    data= gson.fromJson(result, ErrorInfo.class);

                } catch (Exception e) {
                    data = null;
                }
                if (data != null) {
                    setData();
                } else {
                    TUtils.showToast(context, "数据错误，请重试");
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
    private void dialog(String title,String ok,String calcle){
        // DialogTypeTwo receives the title, then the cancel label, then the OK label, which is a
        // different order from this method's parameters.
        DialogTypeTwo dialogTypeTwo=new DialogTypeTwo(context, title,calcle, ok, new DialogTypeTwo.DialogListener() {
            @Override
            public void okClick() {
                Log.e("tag","退出登录");
                // Logout clears the saved token, logs out of the NIM auth service, and overwrites
                // the stored user data with empty strings. It then opens LoginActivity and
                // finishes this screen so Back does not return here.
                Preferences.saveUserToken("");
                NIMClient.getService(AuthService.class).logout();
                UserData.savaUserDatum(context, "", "", "");	//清除用户信息
                // Reads the just-cleared data back. The returned value is not kept.
                UserData.saveGetUserData(context);
                intent=new Intent(context,LoginActivity.class);
                startActivity(intent);
                finish();

            }

            @Override
            public void dissmiss() {

            }

            @Override
            public void cancelClick() {
                dissmiss();
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refreshes for request code 1050 whatever the resultCode, so cancelling from CardActivity
        // also triggers a new fetch.
        switch (requestCode){
            case 1050:
                userData=UserData.saveGetUserData(context);
                requestData(true);
                break;
            default:
                break;
        }

    }
}
