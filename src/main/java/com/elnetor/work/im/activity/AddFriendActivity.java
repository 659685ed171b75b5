/*
 * Screen with one account field and a button. On a tap it trims the input, rejects empty text, and
 * calls FriendService.addFriend. It closes with a toast only when that call returns true.
 */
package com.elnetor.work.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.elnetor.work.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;

/**
 * 添加好友：输入对方的聊天账号
 */
public class AddFriendActivity extends Activity implements View.OnClickListener {
	private EditText account;

	/**
	 * Plain launcher that needs no extras.
	 */
	public static void start(Context context) {
		context.startActivity(new Intent(context, AddFriendActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_friend);
		account = (EditText) findViewById(R.id.add_friend_account);
		findViewById(R.id.add_friend_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Because of the trim, input made only of spaces counts as empty.
		String text = account.getText().toString().trim();
		if (text.isEmpty()) {
			Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
		} else if (NIMClient.getService(FriendService.class).addFriend(text)) {
			Toast.makeText(this, "已添加", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			Toast.makeText(this, "聊天账号未登录", Toast.LENGTH_SHORT).show();
		}
	}
}
