/*
 * Renders MessageData items as adapter_find rows that show a title, a time, a description and a
 * status image. getView recycles rows through a holder kept in the view's tag. It picks the image
 * from the item's status string: "0" selects the gray timeline drawable and "1" the red one. A
 * MessAdapterCallBack, whose method takes a type and an id, can be registered through the setter.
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
import com.elnetor.work.base.MessageData;
import com.elnetor.work.http.BitmapHelp;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class FindViewAdp extends BaseAdapter {
	
	private Context context;
	private ArrayList<MessageData> list;
	private BitmapUtils bitmautils;
	private MessAdapterCallBack listener;
	private int clickTemp = -1;
	

	public FindViewAdp(Context context, ArrayList<MessageData> list) {
		this.context = context;
		this.list = list;
		bitmautils = BitmapHelp.newInstance(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final HolderView holderView;
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_find, null);
			holderView.name = (TextView) convertView.findViewById(R.id.message_title);
			holderView.time = (TextView) convertView.findViewById(R.id.message_addtime);
			holderView.context = (TextView) convertView.findViewById(R.id.message_context);
			holderView.img = (ImageView) convertView.findViewById(R.id.message_img);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		
		holderView.name.setText(list.get(position).getTitle());
		holderView.time.setText(list.get(position).getAddTime());
		
		holderView.context.setText(list.get(position).getDescription());
		// The status string is parsed with Integer.valueOf, so a null or non-numeric value throws.
		// For any number other than 0 or 1 no image is set, and a recycled row keeps the drawable
		// of the item it last showed.
		switch (Integer.valueOf(list.get(position).getStatus())) {

		case 0:
			holderView.img.setImageResource(R.drawable.timeline_gary);
			break;
		case 1:
			holderView.img.setImageResource(R.drawable.timeline_red);
			break;
		
		}
		
		return convertView;
	}

	/**
	 * Holds a single listener; a later call replaces the earlier one.
	 */
	public void setMessAdapterCallBackListener(MessAdapterCallBack listener) {
		this.listener = listener;
	}

	public interface MessAdapterCallBack {
		void messadapterCallBack(int type, String id);
	}

	private class HolderView {
		TextView name;
		TextView time;
		TextView context;
		ImageView img;
	}

}
