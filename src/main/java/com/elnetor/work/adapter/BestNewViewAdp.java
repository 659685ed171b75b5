/*
 * Adapter for the ad list that shows each BestNew entry's image, loaded from its img address, and
 * its title. Rows are reused through a view holder kept in the view tag.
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
import com.elnetor.work.base.BestNew;
import com.elnetor.work.http.BitmapHelp;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 广告列表：图片和标题
 */
public class BestNewViewAdp extends BaseAdapter {

	private Context context;
	private List<BestNew> list;
	private BitmapUtils bitmautils;

	public BestNewViewAdp(Context context, List<BestNew> list) {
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
		// getItem returns the position, so callers look up the BestNew entry in their own list.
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
			// Inflated with a null parent, so the root layout parameters of the row layout are not
			// applied against the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_bestnew, null);
			holderView.img = (ImageView) convertView.findViewById(R.id.bestnew_img);
			holderView.title = (TextView) convertView.findViewById(R.id.bestnew_title);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		// Clearing first stops a reused row from showing the previous row's picture until the new
		// image is displayed.
		holderView.img.setImageBitmap(null);
		bitmautils.display(holderView.img, list.get(position).getImg());
		holderView.title.setText(list.get(position).getTitle());
		return convertView;
	}

	private class HolderView {
		ImageView img;
		TextView title;
	}
}
