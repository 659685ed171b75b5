/*
 * Binds Result records to rows of adapter_more, each showing a title, a subtitle and an image
 * handed to xUtils BitmapUtils. Views are looked up once per inflated row and cached in a
 * HolderView stored as the row's tag, and every bind overwrites all three views so recycled rows
 * show the current record.
 */
package com.elnetor.work.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnetor.work.R;
import com.elnetor.work.base.Result;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class MoreViewAdp extends BaseAdapter {

	private Context context;
	private String png;
	private BitmapUtils bitmautils;
	private List<Result> list;
	private LinearLayout lastPostion = null;
	/**
	 * Holds one row's looked-up views; getView reads name, img and sign.
	 */
	private class HolderView {

		ImageView img;
		ImageView fix_img;
		ImageView qx_img;
		ImageView tg_img;

		LinearLayout fix;
		TextView hb;
		TextView rz;
		TextView vip;
		TextView yq;
		TextView sign;
		TextView yz;
		TextView name;
		TextView time;
		LinearLayout op;
		LinearLayout line;
		LinearLayout qx;
		LinearLayout tg;

	}

	/**
	 * The list is kept by reference, so getCount follows its current size.
	 */
	public MoreViewAdp(Context context, ArrayList<Result> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the Result entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public View getView(final int position, View convertView, ViewGroup parent) {

		HolderView holderView;
		// Inflation and lookup run only when no row is being recycled.
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_more, null);

			holderView.name = (TextView) convertView.findViewById(R.id.more_name);
			holderView.img = (ImageView) convertView.findViewById(R.id.more_img);
			holderView.sign = (TextView) convertView
					.findViewById(R.id.more_sign);

			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		holderView.sign.setText(list.get(position).getSubtitle());
		holderView.name.setText(list.get(position).getTitle());
		// A new BitmapUtils is created on each bind and given the entry's image source for the img
		// view.
		BitmapUtils bitmap = new BitmapUtils(context);
		bitmap.display(holderView.img, list.get(position).getImg());

		return convertView;
	}
}
