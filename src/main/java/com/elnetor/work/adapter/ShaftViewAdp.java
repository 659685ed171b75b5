/*
 * Lists MyData records in adapter_shaft rows, each showing a score, a total, a time and a status
 * icon. getView reuses row views through the holder stored in the tag and maps the record's
 * numeric status string to one of four drawables.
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
import com.elnetor.work.base.MyData;
import com.elnetor.work.http.BitmapHelp;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

/**
 * 羊毛
 */
public class ShaftViewAdp extends BaseAdapter {
	private ArrayList<MyData> list;
	private Context context;
	private BitmapUtils bitmautils;

	public ShaftViewAdp(Context context, ArrayList<MyData> list) {
		this.context = context;
		this.list = list;
		// The BitmapUtils comes from BitmapHelp once per adapter rather than being created on each
		// bind.
		bitmautils = BitmapHelp.newInstance(context);
	}

	@Override
	public int getCount() {
		// A null list throws NullPointerException here.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_shaft, null);
			holder.fen = (TextView) convertView.findViewById(R.id.shaft_fen);
			holder.num = (TextView) convertView.findViewById(R.id.shaft_log);
			holder.img = (ImageView) convertView.findViewById(R.id.shaft_status);
			holder.time = (TextView) convertView.findViewById(R.id.shaft_time);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// zhimafen and yq_total are passed to the views as the raw strings.
		holder.fen.setText(list.get(position).getZhimafen());
		holder.num.setText(list.get(position).getYq_total());
		holder.time.setText(list.get(position).getAddTime());

		// The status string must parse as an integer or Integer.valueOf throws
		// NumberFormatException; codes 0 to 3 pick shaft_0 to shaft_3, so a status of "2" shows
		// shaft_2.
		switch (Integer.valueOf(list.get(position).getStatus())) {
		case 0:
			holder.img.setImageResource(R.drawable.shaft_0);
			break;
		case 1:
			holder.img.setImageResource(R.drawable.shaft_1);
			break;
		case 2:
			holder.img.setImageResource(R.drawable.shaft_2);
			break;
		case 3:
			holder.img.setImageResource(R.drawable.shaft_3);
			break;
		default:
			break;
		}
		return convertView;
	}

	private class HolderView {
		TextView fen;
		TextView num;
		ImageView img;
		TextView context;
		TextView time;
	}

}
