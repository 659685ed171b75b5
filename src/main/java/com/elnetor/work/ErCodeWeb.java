/*
 * Shows the signed-in user's QR code page in a WebView and offers three actions on it: back, share
 * and download. The user record is read in onCreate before initView, because the page URL, the
 * share links and the PNG address are all built from its id. Download fetches the user's QR PNG
 * through xUtils BitmapUtils into the ImageView and, once the bitmap arrives, saves it to the
 * gallery and reports the outcome in a one-button dialog. Share sets up and opens a ShareSDK
 * one-key share panel whose links carry the same id.
 */
package com.elnetor.work;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.elnetor.work.app.UserData;
import com.elnetor.work.dialog.DialogTypeOne;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.utils.TUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

/**
 * Click handling reaches this activity through the parent type, since initView registers the
 * activity itself as the listener of the back, share and download bars.
 */
public class ErCodeWeb extends ParentFragmentActivity {
    /*base data*/
    private UserData userData;
    private LinearLayout back, share, download;
    private TextView title;
    private WebView webView;
    private ImageView img;
    private String LoadUrl;
    /*************************************功能分割线******************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_ercode_web);
        // This must run before initView, which reads userData.getId() to build the page URL.
        userData = UserData.saveGetUserData(context);

        initView();
    }
    @Override
    public void initView() {
        title = (TextView) findViewById(R.id.title_content_show);
        title.setText("我的二维码");

        back = (LinearLayout) findViewById(R.id.ercode_back);
        share = (LinearLayout) findViewById(R.id.ercode_share);
        download = (LinearLayout) findViewById(R.id.ercode_download);
        img = (ImageView) findViewById(R.id.ercode_img);

        webView = (WebView) findViewById(R.id.ercode_web);
        // Overview mode with NARROW_COLUMNS fits the page to the screen width, and JavaScript is
        // turned on below so the page's scripts can run.
        WebSettings set = webView.getSettings();
        set.setLoadWithOverviewMode(true);
        set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.setHorizontalScrollBarEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // The user id goes in as the userID query parameter, so each account loads its own code
        // page.
        webView.loadUrl("http://www.lender-app.example/jtb/jtb_myerweima?userID=" + userData.getId());
        webView.setWebViewClient(new WebViewClient() {
            // Returning true tells the WebView the app has handled the navigation, which here just
            // means loading the same URL in this view.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                view.loadUrl(url);
                return true;
            }
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }
            public void onPageFinished(WebView view, String url) {

            }
            // A failed load only shows a short toast with the WebView's error description. The
            // view keeps whatever it was showing.
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                Toast.makeText(context, "Oh no! " + description,
                        Toast.LENGTH_SHORT).show();
            }
        });
        back.setOnClickListener(this);
        download.setOnClickListener(this);
        share.setOnClickListener(this);
    }
    @Override
    public void setData() {

    }
    @Override
    public void requestData(boolean isShow) {

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back only closes this screen; nothing is saved or returned.
            case R.id.ercode_back:
                finish();
                break;
            case R.id.ercode_share://分享
                ShareSdk();
                break;
            case R.id.ercode_download://下载图片
                // A new BitmapUtils is made on every tap. The image address is the id plus ".png"
                // under the qr path, so id 42 gives .../jtb/qr/42.png.
                BitmapUtils bitmapUtils = new BitmapUtils(context);
                bitmapUtils.display(img, "http://www.lender-app.example/jtb/qr/" + userData.getId()+".png"
                        , new BitmapLoadCallBack<ImageView>() {
                            @Override
                            public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                                Log.e("tag", "点击2");
                                // The gallery write happens only in the completed callback, so a
                                // failed load writes nothing and shows the failure text instead.
                                TUtils.saveImageToGallery(context, bitmap);
                                dialog("图片保存成功", 1);
                            }

                            @Override
                            public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
                                dialog("图片保存失败", 1);
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * ShareSDK is initialised again on every share tap, before the panel is built. Single sign-on
     * is turned off for platform authorisation.
     */
    private void ShareSdk() {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        // title标题，微信、QQ和QQ空间等平台使用
        oks.disableSSOWhenAuthorize();
        oks.setTitle("借钱神器借条宝");
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl("http://www.lender-app.example/jtb/register_001?userID=" + userData.getId());
        // text是分享文本，所有平台都需要这个字段
        oks.setText("严肃借钱社交平台,陌生人间借钱,红包托管更放心");
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl("http://www.lender-app.example/jtb/register_001?userID=" + userData.getId());
        oks.setImageUrl("http://www.lender-app.example/jtb/jtb512.png");
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment("测试内容");
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl("http://www.lender-app.example");
        // 启动分享GUI
        oks.show(this);
    }

    @Override
    public void showFragment(Fragment f) {

    }


    /**
     * One-button dialog with a "确定" label. When i is 1, OK only calls the listener's empty
     * dissmiss, so the screen stays open. Any other value also finishes the activity. Every call
     * in this screen passes 1.
     */
    public void dialog(String title, final int i){
        new DialogTypeOne(context,title,"确定", new DialogTypeOne.DialogListener() {
            @Override
            public void okClick() {
                if (i == 1) {
                    dissmiss();
                }else{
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
