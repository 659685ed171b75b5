/*
 * Shows Addlist transfer-in records in the same adapter_history row as the transfer-out list, so
 * both histories look alike. Each row gets the fixed transfer-in label and the success status, and
 * only the amount from getAdd and the time change from one record to the next.
 */
package com.elnetor.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnetor.work.R;
import com.elnetor.work.base.Addlist;

import java.util.ArrayList;

/**
 * 转入记录
 */
public class PutViewAdp extends BaseAdapter {
	/**
	 * Must be non-null, since getCount reads its size directly.
	 */
	private ArrayList<Addlist> list;
	private Context context;

	public PutViewAdp(Context context, ArrayList<Addlist> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_history, null);
			holder.name = (TextView) convertView.findViewById(R.id.data_name);
			holder.status = (TextView) convertView.findViewById(R.id.data_status);
			holder.time = (TextView) convertView.findViewById(R.id.record_data);
			holder.money = (TextView) convertView.findViewById(R.id.record_money);
			// The holder tag lets a recycled row skip the view lookups.
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// Status and label are set on each bind regardless of the record, so a recycled row
		// carries no earlier text in them.
		holder.status.setText("交易成功");
		holder.name.setText("转入");
		holder.money.setText(list.get(position).getAdd());
		holder.time.setText(list.get(position).getAddTime());
		return convertView;
	}

	private class HolderView {
		TextView name;
		TextView money;
		TextView time;
		ImageView img;
		TextView status;
	}
}
