// Stand-in for the NetEase IM SDK/UIKit: the contacts list, function rows first, then the friends of the signed-in account.
package com.netease.nim.uikit.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.viewholder.AbsContactViewHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

/**
 * A bare ListView of account ids with no avatars or letter grouping, unlike the UIKit contacts
 * list. Its onResume also appends recent chat partners who are not friends, so an account you have
 * only messaged is listed too.
 */
public class ContactsFragment extends TFragment {
	private ContactsCustomization customization;
	private List<AbsContactItem> funcItems = new ArrayList<>();
	private List<View> funcViews = new ArrayList<>();
	private List<String> friends = new ArrayList<>();
	private BaseAdapter adapter;

	public void setContactsCustomization(ContactsCustomization customization) {
		this.customization = customization;
		if (adapter != null) {
			buildFuncViews();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return funcViews.size() + friends.size();
			}

			@Override
			public Object getItem(int position) {
				return position < funcViews.size() ? funcItems.get(position) : friends.get(position - funcViews.size());
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public int getItemViewType(int position) {
				// 功能行的视图各自唯一，不参与复用
				return position < funcViews.size() ? AdapterView.ITEM_VIEW_TYPE_IGNORE : 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (position < funcViews.size()) {
					return funcViews.get(position);
				}
				if (convertView == null) {
					convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
				}
				((TextView) convertView.findViewById(android.R.id.text1)).setText(friends.get(position - funcViews.size()));
				return convertView;
			}
		};
		buildFuncViews();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position < funcItems.size()) {
					customization.onFuncItemClick(funcItems.get(position));
				}
			}
		});
		return listView;
	}

	@Override
	public void onResume() {
		super.onResume();
		friends = NIMClient.getService(FriendService.class).getFriendAccounts();
		for (RecentContact recent : NIMClient.getService(MsgService.class).queryRecentContacts()) {
			if (!friends.contains(recent.getContactId())) {
				friends.add(recent.getContactId());
			}
		}
		adapter.notifyDataSetChanged();
	}

	@SuppressWarnings("unchecked")
	private void buildFuncViews() {
		funcItems = new ArrayList<>();
		funcViews = new ArrayList<>();
		if (customization == null) {
			return;
		}
		funcItems = customization.onGetFuncItems();
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		for (int i = 0; i < funcItems.size(); i++) {
			AbsContactViewHolder<AbsContactItem> holder;
			try {
				holder = (AbsContactViewHolder<AbsContactItem>) customization.onGetFuncViewHolderClass().newInstance();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			funcViews.add(holder.inflate(inflater));
			holder.refresh(null, i, funcItems.get(i));
		}
	}
}
