/*
 * Lets the user set a nickname and an avatar, then moves on to StartActivity once both are in
 * place. The IMG and NAME flags record whether each part is already present, either from the
 * launch extras or from a successful upload. The right title button checks the flags and either
 * skips straight ahead or submits the nickname. An avatar goes through a camera or gallery pick,
 * then a crop, then an upload, all chained through onActivityResult request codes.
 */
package com.elnetor.work;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.elnetor.work.app.UserData;
import com.elnetor.work.base.Result;
import com.elnetor.work.dialog.CustomChooseImage;
import com.elnetor.work.dialog.DialogTypeOne;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.support.circleimage.CircleImageView;
import com.elnetor.work.utils.MD5Utils;
import com.elnetor.work.utils.TUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;

public class FixNameActivity extends ParentFragmentActivity {
    private CustomChooseImage customChooseImage;
    /**
     * Path of the cropped image, set in onActivityResult just before requestIcon uploads it.
     */
    private String picPath = null;
    private EditText name;
    private CircleImageView img;
    private String icon, nice;
    private Result data;
    private UserData userData;
    private TitleBackFragment titleBackFragment;
    /**
     * IMG is true once an existing avatar has loaded or an upload succeeds, and false after a
     * failed load. NAME is true when a nickname came in the extras or the server accepted one.
     */
    private boolean IMG = false, NAME = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_fix_name);
        userData = UserData.saveGetUserData(context);
        intent = getIntent();
        // Both "icon" and "name" extras must be present, because initView calls isEmpty on them.
        icon = intent.getStringExtra("icon");
        nice = intent.getStringExtra("name");
        Log.e("tag", icon + "==" + nice);
        customChooseImage = new CustomChooseImage(context, this, true);
        initView();
    }

    @Override
    public void initView() {
        titleBackFragment = new TitleBackFragment().newInstance("", "完善个人信息", "完成", "");
        addTitleFragment(titleBackFragment);
        titleBackFragment.setTitleOnClikListener(new TitleBackFragment.TitleOnClikListener() {
            @Override
            public void onClikRight() {
                // The screen is skipped without a request only if both flags are set and the
                // nickname is unchanged from the one passed in. Otherwise the nickname is sent,
                // even when it matches.
                if (name.getText().toString().isEmpty()) {
                    Dialog("昵称不能为空", 2);
                } else if (!IMG) {
                    Dialog("请上传头像", 2);
                } else if (NAME && IMG && (name.getText().toString().equals(nice))) {
                    intent = new Intent(context, StartActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    requestData(true);
                }
            }

            @Override
            public void onClikMiddle() {

            }

            @Override
            public void onClikLeft() {

            }
        });
        name = (EditText) super.findViewById(R.id.set_name);
        img = (CircleImageView) super.findViewById(R.id.fix_img);
        // An empty incoming nickname leaves NAME false, so the nickname must be submitted before
        // moving on.
        if (nice.isEmpty()) {
            name.setText("");
            NAME = false;
        } else {
            name.setText(nice);
            NAME = true;
        }
        // With an icon URL, IMG turns true only after the bitmap loads; until then, pressing the
        // right button reports that no avatar has been uploaded.
        if (icon.toString().isEmpty()) {
            img.setImageResource(R.drawable.my_heard);
            IMG = false;
        } else {
            BitmapUtils bitmapUtils = new BitmapUtils(context);
            bitmapUtils.display(img, icon, new BitmapLoadCallBack<ImageView>() {
                @Override
                public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
                                            BitmapDisplayConfig config, BitmapLoadFrom from) {
                    if (bitmap != null) {
                        container.setImageBitmap(bitmap);
                        IMG = true;
                    }
                }

                @Override
                public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
                    IMG = false;
                    container.setImageResource(R.drawable.my_heard);
                }
            });
        }
        img.setOnClickListener(this);
    }

    @Override
    public void setData() {

    }

    private void requestIcon() {
        params.addBodyParameter("userID", userData.getId());
        // headerimg is sent as a file part from picPath, which must already point at the cropped
        // image.
        params.addBodyParameter("headerimg", new File(picPath));
        params.addBodyParameter("time", MD5Utils.Time(Time));
        params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
        httpHelp.doRequest(HttpHelp.icon, params, true, new HttpHelp.HttpHelpCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("tag", result);
                try {
                    data = gson.fromJson(result, Result.class);
                } catch (Exception e) {
                    data = null;
                }
                // A parse failure and a non-success status both end in the same failure dialog;
                // IMG is left as it was.
                String status = data == null ? null : data.getStatus();
                if ("success".equals(status)) {
                    TUtils.showToast(context, "头像修改成功");
                    IMG = true;
                } else {
                    Dialog("修改失败",2);
                }
            }

            @Override
            public void onFailure(HttpException exception, String errMsg) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fix_img:
                customChooseImage.showDialog();
                break;
        }
    }

    @Override
    public void requestData(boolean isShow) {
        // Sends the nickname as "nicheng"; isShow is passed through to doRequest.
        params.addBodyParameter("nicheng", name.getText().toString());
        params.addBodyParameter("userID", userData.getId());
        params.addBodyParameter("time", MD5Utils.Time(Time));
        params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
        httpHelp.doRequest(HttpHelp.FixNice, params, isShow, new HttpHelp.HttpHelpCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("tag", result);
                try {
                    data = gson.fromJson(result, Result.class);
                } catch (Exception e) {
                    data = null;
                }
                String status = data == null ? null : data.getStatus();
                if ("success".equals(status)) {
                    TUtils.showToast(context, "昵称修改成功");
                    NAME = true;
                    // NAME has just been set to true, so this only tests IMG: without an avatar
                    // the user is told to finish the profile and stays on the screen.
                    if (NAME == true && IMG == true) {
                        intent = new Intent(context, StartActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Dialog("请完善资料",2);
                    }
                } else {
                    Dialog("昵称修改失败",2);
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Intent intent;
        switch (requestCode) {
            // Request 1 is the camera path: the photo is read from customChooseImage's file path
            // and cropped only if that file exists.
            case 1:
                String path = customChooseImage.getfPath();
                File file = new File(path);
                if (file.exists()) {
                    intent = customChooseImage.imageCrop(null, this, true);
                    startActivityForResult(intent, 3);
                }
                break;
            // Request 2 is the gallery path: the picked URI from the result intent is sent to the
            // crop.
            case 2:
                if (data != null) {
                    Uri uri = data.getData();
                    intent = customChooseImage.imageCrop(uri, this, false);
                    startActivityForResult(intent, 3);
                }
                break;
            case 3:
                // Request 3 is the crop result; anything but RESULT_OK leaves the avatar and
                // picPath unchanged.
                if (resultCode != RESULT_OK) {// 裁剪已取消
                    break;
                }
                customChooseImage.showImage(img, data);
                // The crop's output path becomes picPath, and the upload starts at once.
                picPath = customChooseImage.getfPathCrop();
                requestIcon();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Mode 1 closes the screen when confirmed. Any other mode calls the empty dissmiss, and every
     * call in this activity passes 2.
     */
    public void Dialog(String title,final int mode) {
        new DialogTypeOne(this.context, title, "确定", new DialogTypeOne.DialogListener() {
            @Override
            public void okClick() {
                if (mode==1){
                    finish();
                }else {
                    dissmiss();
                }
            }

            @Override
            public void dissmiss() {

            }
        });
    }
}
