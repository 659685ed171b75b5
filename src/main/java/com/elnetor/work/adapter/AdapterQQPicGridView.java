/*
 * Grid adapter for choosing post pictures. Cells below list.size() show images from list, and one
 * trailing cell shows the add button until the limit is reached. The list is held by reference, so
 * the caller changes it and then calls notifyDataSetChanged to refresh the grid.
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
import com.elnetor.work.http.BitmapHelp;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

/**
 * 发表动态的图片格子：已选图片（本地路径）加最后一个“+”格，最多 maxCount 格（至多 maxCount - 1 张图片）
 */
public class AdapterQQPicGridView extends BaseAdapter {

	private Context context;
	private ArrayList<String> list;
	private int maxCount;
	private BitmapUtils bitmautils;

	public AdapterQQPicGridView(Context context, ArrayList<String> list, int maxCount) {
		this.context = context;
		this.list = list;
		this.maxCount = maxCount;
		bitmautils = BitmapHelp.newInstance(context);
	}

	/**
	 * With maxCount 9, three images give 4 cells, the last being the add cell. Seven images give 8
	 * cells, and eight give just 8 image cells with no add cell.
	 */
	@Override
	public int getCount() {
		// 最后一格为“+”，由界面处理点击；图片满 maxCount - 1 张时不再有“+”
		return list.size() < maxCount - 1 ? list.size() + 1 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns the position rather than the path, so callers read list directly.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_qqpic_grid, parent, false);
			holderView.img = (ImageView) convertView.findViewById(R.id.qqpic_grid_img);
			holderView.add = (TextView) convertView.findViewById(R.id.qqpic_grid_add);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		// Positions past the end of the image list are the add cell.
		if (position < list.size()) {
			holderView.add.setVisibility(View.GONE);
			holderView.img.setVisibility(View.VISIBLE);
			bitmautils.display(holderView.img, list.get(position));
		} else {
			// Clearing the bitmap keeps a recycled image cell from showing its old picture behind
			// the add cell.
			holderView.img.setImageBitmap(null);
			holderView.img.setVisibility(View.GONE);
			holderView.add.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	private class HolderView {
		ImageView img;
		TextView add;
	}
}
