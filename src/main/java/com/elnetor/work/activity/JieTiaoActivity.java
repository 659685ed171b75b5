/*
 * Lets a user fill in and publish a public loan note: an amount, a term in days, one of four
 * interest options, a reason picked on another screen, a thank-you red packet and the current
 * address. onCreate builds the views, then sets up a Baidu location client and starts it. Each GPS
 * or network fix writes the address text and stops the client. Typing the amount recomputes the
 * displayed fee. The submit button runs a chain of checks and, only when every one passes, posts
 * the form with a timestamp and signature and maps the server status to a dialog.
 */
package com.elnetor.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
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

/**
 * 类描述：发布借条
 */
public class JieTiaoActivity extends ParentFragmentActivity {

    private TitleBackFragment titleBackFragment;
    private UserData userData;
    private CheckBox jdb, check;
    private TextView li_one, li_two, li_three, li_four;
    private TextView get, reasonTxt, btn, moneytxt;
    private TextView address;
    private EditText day, hb, money;
    private ImageView th;
    private LinearLayout reasonLine;
    /**
     * Chosen interest option: 0 until a choice button is tapped, then 1 to 4. It is sent as rateID
     * and must be non-zero before submit.
     */
    private int li = 0;
    /**
     * Sent as typeID; it only ever holds 3 in this class, both as the start value and when the
     * checkbox is tapped.
     */
    private int type = 3;
    /**
     * Mirrors the switch as "1" or "0" and is sent as jiange; it starts at "1" to match the switch
     * being checked in initView.
     */
    private String button = "1";
    private Switch kg;
    //定位
    private LocationClient locationClient;
    //利息显示状态
    private int[] LiId;
    /**
     * Parallel to LiId: LiTexts[i] is the view whose id is LiId[i], which Choice relies on to find
     * the tapped button.
     */
    private TextView[] LiTexts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jietiao);
        userData = UserData.saveGetUserData(context);
        initView();
        // setData must run before getLocation, since it creates the location client that
        // getLocation starts; swapping them would leave the client null.
        setData();
        getLocation();//获取位置信息
    }

    @Override
    public void initView() {
        titleBackFragment = new TitleBackFragment().newInstance("创建公开借条", "");
        addTitleFragment(titleBackFragment);
        address = (TextView) findViewById(R.id.jietiao_address);
        get = (TextView) findViewById(R.id.jietiao_get);
        reasonTxt = (TextView) findViewById(R.id.jietiao_reason_txt);
        li_one = (TextView) findViewById(R.id.jie_li_one);
        li_two = (TextView) findViewById(R.id.jie_li_two);
        li_three = (TextView) findViewById(R.id.jie_li_three);
        li_four = (TextView) findViewById(R.id.jie_li_four);
        reasonLine = (LinearLayout) findViewById(R.id.jietiao_reason_line);
        btn = (TextView) findViewById(R.id.jie_btn);
        jdb = (CheckBox) findViewById(R.id.jietiao_jdb);
        check = (CheckBox) findViewById(R.id.jie_check);
        hb = (EditText) findViewById(R.id.jietiao_pay_edit);
        money = (EditText) findViewById(R.id.jietiao_money_edit);
        day = (EditText) findViewById(R.id.jietiao_day_edit);
        moneytxt = (TextView) findViewById(R.id.jie_txt);
        th = (ImageView) findViewById(R.id.jietiao_th);
        kg = (Switch) findViewById(R.id.jietiao_reason_switch);
        // Set before the listener below is attached, so this call does not reach it and button
        // keeps its default of "1".
        kg.setChecked(true);
        LiId = new int[]{R.id.jie_li_one, R.id.jie_li_two, R.id.jie_li_three, R.id.jie_li_four};
        LiTexts = new TextView[]{li_one, li_two, li_three, li_four};
        //设置点击事件
        li_one.setOnClickListener(this);
        li_two.setOnClickListener(this);
        li_three.setOnClickListener(this);
        li_four.setOnClickListener(this);
        jdb.setOnClickListener(this);
        get.setOnClickListener(this);
        reasonLine.setOnClickListener(this);
        btn.setOnClickListener(this);
        th.setOnClickListener(this);
        //借款进行监听
        money.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the fee on every edit, including deleting down to an empty field,
                // which shows 0.
                Math();
            }
        });
        //开关监听
        kg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (kg.isChecked()) {
                    button = "1";
                } else {
                    button = "0";
                }
            }
        });

    }

    @Override
    public void setData() {
        locationClient = new LocationClient(this);
        //通过LocationClientOption设置LocationClient相关参数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
        option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
        option.setProdName("借条宝");
        // With a 2000 ms span the client keeps requesting fixes until the listener stops it, so a
        // fix of any type other than the two below leaves it polling.
        option.setScanSpan(2000);//设置发起定位请求的间隔，单位ms
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Only GPS and network fixes are accepted; each writes the address string and
                // stops the client, so one accepted fix ends the run.
                if (location.getLocType() == BDLocation.TypeGpsLocation) {
                    address.setText(location.getAddrStr());
                    Log.e("tag", location.getAddrStr());
                    locationClient.stop();
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    address.setText(location.getAddrStr());
                    locationClient.stop();
                }
            }
        });
    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jietiao_jdb:
                type = 3;
                jdb.setChecked(true);
                break;
            case R.id.jietiao_th:
                dialog("交易平台指定借贷宝，交易前请联系借条君，我们将以出借10元的形式参与到本交易环节中，确保您的交易真实有效；", 1);
                break;
            case R.id.jie_li_one:
                li = 1;
                // Passes the tapped id so Choice can highlight that button and reset the other
                // three.
                Choice(v.getId());
                break;
            case R.id.jie_li_two:
                li = 2;
                Choice(v.getId());
                break;
            case R.id.jie_li_three:
                li = 3;
                Choice(v.getId());
                break;
            case R.id.jie_li_four:
                li = 4;
                Choice(v.getId());
                break;
            case R.id.jietiao_reason_line:
                intent = new Intent(context, OptionActivity.class);
                // The chosen reason comes back through onActivityResult.
                startActivityForResult(intent, 1060);
                break;
            case R.id.jietiao_get:
                getLocation();
                break;
            case R.id.jie_btn:
                if (TextUtils.isEmpty(money.getText().toString())) {
                    dialog("请输入借款金额", 1);
                } else if (5000 < Integer.valueOf(money.getText().toString()) || Integer.valueOf(money.getText().toString()) < 1) {
                    dialog("借款范围为1~5000", 1);
                } else if (TextUtils.isEmpty(day.getText().toString()) || Integer.valueOf(day.getText().toString()) == 0) {
                    dialog("请输入借款期限", 1);
                } else if (Integer.valueOf(day.getText().toString()) > 30) {
                    dialog("借款期限范围在1~30天内", 1);
                } else if (li == 0) {
                    dialog("请选择利息", 1);
                } else if (TextUtils.isEmpty(reasonTxt.getText().toString())) {
                    dialog("请输入你的借款理由", 1);
                } else if (TextUtils.isEmpty(hb.getText().toString()) || Integer.valueOf(hb.getText().toString()) == 0) {
                    dialog("感恩红包金额不能为空", 1);
                } else if (Integer.valueOf(hb.getText().toString()) > Integer.valueOf(money.getText().toString()) * 0.15) {
                    dialog("感恩红包必须小于借款金额的15%", 1);
                } else if (Integer.valueOf(hb.getText().toString()) < 50) {
                    dialog("感恩红包必须大于50", 1);
                } else if (TextUtils.isEmpty(address.getText().toString())) {
                    dialog("请先获取当前位置信息", 1);
                } else if (!check.isChecked()) {
                    dialog("请勾选手续费的协议", 1);
                } else {
                    // Reached only after every check above passes, in the order shown; the first
                    // failing check shows its message and stops.
                    requestData(true);
                }
                break;
        }
    }

    //显示布局样式
    private void Choice(int id) {
        // Walks both arrays together. The button whose id matches gets the blue round background
        // and white text; the others get the white background and dark text, so only the tapped
        // one stays highlighted.
        for (int i = 0; i < LiTexts.length; i++) {
            if (id == LiId[i]) {
                LiTexts[i].setBackgroundResource(R.drawable.yuan_blue);
                LiTexts[i].setTextColor(context.getResources().getColor(R.color.white));
            } else {
                LiTexts[i].setBackgroundResource(R.drawable.yuan_white);
                LiTexts[i].setTextColor(context.getResources().getColor(R.color.blackLight80));
            }
        }
    }

    @Override
    public void showFragment(Fragment fragment) {

    }

    //获取位置信息
    private void getLocation() {
        Toast toast = Toast.makeText(context, "正在获取当前位置信息...", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        // start is needed before requestLocation. The listener stops the client after an accepted
        // fix, so a later tap on the get button starts it again.
        locationClient.start();
        locationClient.requestLocation(); //开始定位
    }

    @Override
    public void requestData(boolean isShow) {
        // params, httpHelp and Time come from the parent class. Poundage is the fee text last
        // written by Math.
        params.addBodyParameter("userID", userData.getId());
        params.addBodyParameter("jiange", button);
        params.addBodyParameter("fee", hb.getText().toString());
        params.addBodyParameter("amount", money.getText().toString());
        params.addBodyParameter("poundage", moneytxt.getText().toString());
        params.addBodyParameter("days", day.getText().toString());
        params.addBodyParameter("typeID", type + "");
        params.addBodyParameter("rateID", li + "");
        params.addBodyParameter("reason", reasonTxt.getText().toString());
        params.addBodyParameter("applyAddress", address.getText().toString());
        params.addBodyParameter("time", MD5Utils.Time(Time));
        // The signature is the MD5 of "time=<t>&key=<API key>", using the same timestamp that is
        // sent in the time field.
        params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
        httpHelp.doRequest(HttpHelp.JieTiao, params, true, new HttpHelp.HttpHelpCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("tag", result);
                Gson gson = GsonHelp.newInstance();
                CartData fromJson = gson.fromJson(result, new TypeToken<CartData>() {
                }.getType());
                String status = fromJson.getStatus();
                // Each known status gets its own message. Only success opens a mode 0 dialog,
                // whose OK also closes this screen.
                if ("success".equals(status)) {//发布成功
                    dialog("借条发布成功", 0);
                } else if ("surplus_fail".equals(status)) {//余额不足
                    dialog("余额不足，请进入我的账户页面进行充值", 1);
                } else if ("idcardno_fail".equals(status)) {//未实名认证
                    dialog("请先完成实名认证", 1);
                } else if ("apply_fail".equals(status)) {//没有发布权限
                    dialog("没有发布权限", 1);
                } else if ("headimg_fail".equals(status)) {//未上传头像
                    dialog("请先上传头像", 1);
                } else {//发布失败
                    dialog("借条发布失败", 1);
                }
            }

            @Override
            public void onFailure(HttpException exception, String errMsg) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the client only if it is still running; after an accepted fix it is already
        // stopped, and the field is then left set.
        if (null != locationClient && locationClient.isStarted()) {
            locationClient.stop();
            locationClient = null;
        }
    }

    //结果回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The reason is filled only when the result code is 1060 and data is present; any other
        // result leaves the field unchanged.
        switch (resultCode) {
            case 1060:
                if (data != null) {
                    reasonTxt.setText(data.getStringExtra("reason"));
                }
                break;
        }
    }

    //dialog弹出
    public void dialog(String title, int mode) {
        new DialogTypeOne(context, title, "确定", new DialogTypeOne.DialogListener() {
            @Override
            public void okClick() {
                // Mode 1 only calls dissmiss, whose body is empty here. Any other mode also
                // finishes the activity, which this class uses after a successful publish.
                if (mode == 1) {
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

    //手续费计算
    private void Math() {
        if (TextUtils.isEmpty(money.getText().toString())) {
            moneytxt.setText("0");
        } else {
            // The fee is 5 per started thousand. 2500 gives 2 thousands with remainder 500, so
            // 2*5+5 = 15; 3000 gives 3*5 = 15 with no remainder; 3001 gives 20.
            int thousands = Integer.valueOf(money.getText().toString()) / 1000;
            int remainder = Integer.valueOf(money.getText().toString()) % 1000;
            int fee;
            if (remainder > 0) {
                fee = thousands * 5 + 5;

            } else {
                fee = thousands * 5;
            }
            moneytxt.setText(fee + "");
        }
    }

}
