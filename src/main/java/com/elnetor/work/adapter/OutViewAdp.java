/*
 * Shows Sublist transfer-out records in the shared adapter_history row layout, with the label
 * fixed to the transfer-out text. Each row shows the record's amount and time and a status text
 * chosen from its status code, with a null code shown as the success text.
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
import com.elnetor.work.base.Sublist;

import java.util.ArrayList;

/**
 * 转出记录
 */
public class OutViewAdp extends BaseAdapter {
	/**
	 * Must be non-null, since getCount reads its size directly.
	 */
	private ArrayList<Sublist> list;
	private Context context;

	public OutViewAdp(Context context, ArrayList<Sublist> list) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_history, null);
			holder.name = (TextView) convertView.findViewById(R.id.data_name);
			holder.status = (TextView) convertView.findViewById(R.id.data_status);
			holder.time = (TextView) convertView.findViewById(R.id.record_data);
			holder.money = (TextView) convertView.findViewById(R.id.record_money);
			// The holder tag lets recycled rows skip the four view lookups.
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// The label is the same for each row; only money, time and status change with the record.
		holder.name.setText("转出");
		holder.money.setText(list.get(position).getSub());
		holder.time.setText(list.get(position).getAddTime());
		// A missing status code is shown with the same success text as code 3.
		if (list.get(position).getStatus() == null) {
			holder.status.setText("交易成功");
		} else {

			// The code must parse as an integer or NumberFormatException is thrown; only codes 0
			// to 3 have a status text, any other code clears it.
			switch (Integer.valueOf(list.get(position).getStatus())) {
			case 0:
				holder.status.setText("转账中");
				break;
			case 1:
				holder.status.setText("已到账");
				break;
			case 2:
				holder.status.setText("已撤销");
				break;
			case 3:
				holder.status.setText("交易成功");
				break;
			default:
				holder.status.setText("");// 复用的行不留上一条的状态
				break;
			}
		}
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
