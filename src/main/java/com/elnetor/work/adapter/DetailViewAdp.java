/*
 * Binds a list of Comment objects into adapter_detail rows, one row per comment, showing an
 * avatar, a nickname, a time and the comment text. getView reuses recycled rows through a holder
 * stored in the view's tag, so findViewById runs only when a row is first inflated. Every bind
 * then overwrites all four shown views, so a recycled row keeps nothing from the position it
 * showed before.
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
import com.elnetor.work.base.Comment;
import com.elnetor.work.support.circleimage.CircleImageView;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class DetailViewAdp extends BaseAdapter {
	private Context context;
	private ArrayList<Comment> list;

	public DetailViewAdp(Context context, ArrayList<Comment> list) {
		this.context = context;
		this.list = list;

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself, boxed, rather than the Comment at that index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final HolderView holderView;
		if (convertView == null) {
			holderView = new HolderView();
			// Inflating with a null parent means the layout root's own layout parameters are not
			// resolved against the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_detail, null);
			holderView.img = (CircleImageView) convertView.findViewById(R.id.detail_adp_icon);
			holderView.name = (TextView) convertView.findViewById(R.id.detail_adp_name);
			holderView.time = (TextView) convertView.findViewById(R.id.detail_adp_time);
			holderView.content = (TextView) convertView.findViewById(R.id.detail_adp_txt);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		BitmapUtils bitmap = new BitmapUtils(context);

		// The avatar is loaded through the xUtils BitmapUtils loader from the location that
		// getHeaderimg returns.
		bitmap.display(holderView.img, list.get(position).getHeaderimg());

		holderView.name.setText(list.get(position).getNicheng());
		holderView.time.setText(list.get(position).getAddTime());
		holderView.content.setText(list.get(position).getContent());

		return convertView;
	}

	private class HolderView {
		TextView name;
		TextView time;
		TextView status;
		TextView content;
		TextView money;
		ImageView img;
	}

}
