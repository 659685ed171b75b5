/*
 * Adapter with one row per bound bank card, reading the bank name, card type and card number from
 * each Agreement_list entry. Rows are reused through a view holder stored in the view tag, so
 * every field is rewritten on each getView call.
 */
package com.elnetor.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnetor.work.R;
import com.elnetor.work.base.Agreement_list;

import java.util.ArrayList;

/**
 * 已绑定银行卡列表：银行名、卡类型、卡号
 */
public class BankViewAdp extends BaseAdapter {

	private Context context;
	private ArrayList<Agreement_list> list;

	public BankViewAdp(Context context, ArrayList<Agreement_list> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns the position index, not the Agreement_list entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_bank, null);
			holderView.name = (TextView) convertView.findViewById(R.id.bank_name);
			holderView.type = (TextView) convertView.findViewById(R.id.bank_type);
			holderView.card = (TextView) convertView.findViewById(R.id.bank_card);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		holderView.name.setText(list.get(position).getBank_name());
		// 与充值界面一致
		if ("1".equals(list.get(position).getCard_type())) {
			// Reached only for card_type "1". Every other value, null included, takes the else
			// branch and shows 借记卡, since the constant sits on the left of equals.
			holderView.type.setText("储蓄卡");
		} else {
			holderView.type.setText("借记卡");
		}
		holderView.card.setText(list.get(position).getCard_no());
		return convertView;
	}

	private class HolderView {
		TextView name;
		TextView type;
		TextView card;
	}
}
