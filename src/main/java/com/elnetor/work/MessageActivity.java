/*
 * Acts as a gate before a chat screen opens. It reads the target username and chat type from the
 * intent, then checks the NIM client's login status. A kick-out asks whether to sign in again, a
 * logged-out state just closes, and a logged-in or connecting state shows a progress dialog for
 * two seconds before startP2PSession opens the chat. The chat screen is ChatActivity for type 0
 * and ImChatActivity otherwise, and this activity always finishes after launching it.
 */
package com.elnetor.work;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnetor.work.activity.LoginActivity;
import com.elnetor.work.app.UserData;
import com.elnetor.work.dialog.DialogTypeTwo;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.im.DemoCache;
import com.elnetor.work.utils.TUtils;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;

import config.preference.Preferences;

import java.util.List;

public class MessageActivity extends ActionBarActivity implements View.OnClickListener {
	private TitleBackFragment titleBackFragment;
	private Button imageBtn, logoutBtn;
	private TextView text;
	private TextView p2pBtn;
	private ImageView image;
	private Button textBtn;
	private String id;
	private final static String KICK_OUT = "KICK_OUT";
	private String receiverid;
	private AbortableFuture<LoginInfo> loginRequest;
	private int type;// 0是普通聊天1 是客服聊天
	private List<OnlineClient> onlineClients;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_activity);
		setTitle(DemoCache.getAccount());
		Intent intent = getIntent();
		id = intent.getStringExtra("username");
		type = intent.getIntExtra("type", 0);// 0普通聊天 1客服聊天
		getLogin();
	}

	/**
	 * A status matched by none of these branches leaves the activity open with nothing started.
	 * KICKOUT and UNLOGIN never reach findViews.
	 */
	private void getLogin() {
		StatusCode statusCode = NIMClient.getStatus();
		Log.e("tag", statusCode + "状态码");
		if (statusCode == StatusCode.KICKOUT) {
			dialog("你的聊天账号已在其他地方登录，是否重新连接账号？", "确定", "取消");
		} else if (statusCode == StatusCode.UNLOGIN){
			finish();
		}else if(statusCode == StatusCode.LOGINING || statusCode == StatusCode.NET_BROKEN || statusCode == StatusCode.CONNECTING){
			findViews();
		}else if(statusCode == StatusCode.LOGINED){
			findViews();
		}
	}

	/**
	 * The DialogTypeTwo constructor takes the cancel label before the OK label. OK clears the
	 * stored token, logs out of NIM, blanks the saved user datum and opens LoginActivity. Cancel
	 * and dismiss both only finish this activity.
	 */
	private void dialog(String title, String ok, String cancel) {
		@SuppressWarnings("unused")
		DialogTypeTwo dialog = new DialogTypeTwo(this, title, cancel, ok, new DialogTypeTwo.DialogListener() {

			@Override
			public void okClick() {
				
				// 清空登录信息
				Preferences.saveUserToken("");
				NIMClient.getService(AuthService.class).logout();
				// The blank user datum is written first and then read back with saveGetUserData,
				// so the stored user data is replaced before LoginActivity starts.
				UserData.savaUserDatum(MessageActivity.this, "", "", "");
				UserData.saveGetUserData(MessageActivity.this);
				// 返回登录页面
				Intent intent = new Intent(MessageActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
			}

			@Override
			public void dissmiss() {
				finish();
			}

			@Override
			public void cancelClick() {
				dissmiss();
			}

		});

		 
	}

	private void findViews() {
		p2pBtn = (TextView) findViewById(R.id.P2P);
		TUtils.openPragressDialog(this, "聊天数据加载中...");
		// The Handler is created on the UI thread inside onCreate, so the delayed task closes the
		// progress dialog and starts the session on that thread after 2000 ms.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				TUtils.closePragressDialog();
				startP2PSession();
			}
		}, 2000);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.P2P:
			startP2PSession();
			break;
		default:
			break;
		}
	}

	/**
	 * Logs out of NIM, clears DemoCache and opens LoginActivity without finishing this activity.
	 */
	private void logout() {
		NIMClient.getService(AuthService.class).logout();
		DemoCache.clear();
		startActivity(new Intent(this, LoginActivity.class));
	}

	/**
	 * 启动聊天
	 */
	private void startP2PSession() {
		if (type == 0) {
			ChatActivity.start(this, id, null);
		} else {
			startActivity(new Intent(this, ImChatActivity.class));
		}

		// Finishing here removes the gate from the back stack, so Back from the chat screen does
		// not return to it.
		finish();
	}

}
