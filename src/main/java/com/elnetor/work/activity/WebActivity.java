/*
 * Shows a web page whose address and title come from the "url" and "title" extras, with JavaScript
 * turned on. onCreate stores the intent before initView, which reads the title from it. setData
 * loads the page only after initView has created the WebView.
 */
package com.elnetor.work.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elnetor.work.R;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;

/**
 * 网页（extras：url，title）
 */
public class WebActivity extends ParentFragmentActivity {
	private TitleBackFragment titleBackFragment;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		intent = getIntent();
		initView();
		setData();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment().newInstance(intent.getStringExtra("title"), "");
		addTitleFragment(titleBackFragment);
		webView = (WebView) findViewById(R.id.web_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// 链接在本页面内打开
		webView.setWebViewClient(new WebViewClient());
	}

	@Override
	public void setData() {
		webView.loadUrl(intent.getStringExtra("url"));
	}

	@Override
	public void requestData(boolean isShow) {
	}

	@Override
	public void showFragment(Fragment fragment) {
	}
}
