/*
 * Shows the blocked accounts returned by FriendService.getBlackList, one text row each, with an
 * empty-state view when the list has no rows.
 */
package com.elnetor.work.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elnetor.work.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;

/**
 * 黑名单
 */
public class BlackListActivity extends Activity {

	public static void start(Context context) {
		context.startActivity(new Intent(context, BlackListActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_black_list);
		ListView listView = (ListView) findViewById(R.id.black_list_view);
		// Set before the adapter so the empty view appears as soon as the list has no rows.
		listView.setEmptyView(findViewById(R.id.black_list_empty));
		// The list is read once at creation, so later changes appear only after the screen is
		// opened again.
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				NIMClient.getService(FriendService.class).getBlackList()));
	}
}
