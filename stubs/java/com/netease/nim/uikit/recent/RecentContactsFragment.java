// Stand-in for the NetEase IM SDK/UIKit: the list of recent conversations of the signed-in account.
package com.netease.nim.uikit.recent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

/**
 * Reloads the list on each resume. It calls only onItemClick and onRecentContactsLoaded, never
 * onUnreadCountChange or the digest methods that the UIKit list uses.
 */
public class RecentContactsFragment extends TFragment {
	private RecentContactsCallback callback;
	private List<RecentContact> items = new ArrayList<>();
	private BaseAdapter adapter;

	public void setCallback(RecentContactsCallback callback) {
		this.callback = callback;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return items.size();
			}

			@Override
			public Object getItem(int position) {
				return items.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
				}
				RecentContact recent = items.get(position);
				((TextView) convertView.findViewById(android.R.id.text1)).setText(recent.getContactId());
				((TextView) convertView.findViewById(android.R.id.text2)).setText(recent.getContent());
				return convertView;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (callback != null) {
					callback.onItemClick(items.get(position));
				}
			}
		});
		return listView;
	}

	@Override
	public void onResume() {
		super.onResume();
		items = NIMClient.getService(MsgService.class).queryRecentContacts();
		adapter.notifyDataSetChanged();
		if (callback != null) {
			callback.onRecentContactsLoaded();
		}
	}
}
