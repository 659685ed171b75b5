/*
 * Runs a one-to-one text chat with the account passed in the "account" extra, using the NIM
 * message service for both sending and history. The visible list is rebuilt from a full history
 * query on open and after each successful send. lines is the backing list shared with the
 * ArrayAdapter, so it is cleared and refilled in place rather than replaced.
 */
package com.elnetor.work;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 单聊：与 account 的对话
 */
public class ChatActivity extends Activity implements View.OnClickListener {
	private String account;
	private EditText input;
	private List<String> lines = new ArrayList<>();
	private ArrayAdapter<String> adapter;

	/**
	 * Builds the intent with only the account extra, and onCreate reads it back under the same
	 * key.
	 */
	public static void start(Context context, String account, SessionCustomization customization) {
		Intent intent = new Intent(context, ChatActivity.class);
		intent.putExtra("account", account);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		account = getIntent().getStringExtra("account");
		((TextView) findViewById(R.id.chat_title)).setText(account);
		input = (EditText) findViewById(R.id.chat_input);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines);
		((ListView) findViewById(R.id.chat_messages)).setAdapter(adapter);
		findViewById(R.id.chat_send).setOnClickListener(this);
		refresh();
	}

	@Override
	public void onClick(View v) {
		// The input is trimmed, so whitespace-only text is ignored just like empty text.
		String text = input.getText().toString().trim();
		if (text.isEmpty()) {
			return;
		}
		// On a true result the box is cleared and the history reloaded. On false the text stays in
		// the box and a toast reports that the chat account is not logged in.
		if (NIMClient.getService(MsgService.class).sendMessage(account, text)) {
			input.setText("");
			refresh();
		} else {
			Toast.makeText(this, "聊天账号未登录", Toast.LENGTH_SHORT).show();
		}
	}

	private void refresh() {
		lines.clear();
		for (IMMessage message : NIMClient.getService(MsgService.class).queryMessages(account)) {
			// Messages from the peer are labelled with its account and every other message with
			// "我", e.g. "peer01: hi" versus "我: hello".
			String from = message.getFromAccount().equals(account) ? account : "我";
			lines.add(from + ": " + message.getContent());
		}
		// The adapter holds this same list object, so without the notify the ListView keeps
		// drawing stale rows.
		adapter.notifyDataSetChanged();
	}
}
