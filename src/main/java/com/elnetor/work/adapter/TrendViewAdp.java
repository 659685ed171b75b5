/*
 * Binds Result records to rows of a public trend feed showing avatar, nickname, time, text, like
 * and comment counts, city, a VIP badge and an image grid. getView reuses the holder stored in
 * each row's tag, rebuilds the image grid adapter, and installs listeners that capture the row
 * position. A tap on a grid image refills the shared imgUrl list with that row's URLs and opens
 * ShowImageActivity at the tapped index through imageBrower. A tap on the row's outer layout sends
 * the record id to the SupAdapterCallBack set by setSupAdapterCallBackListener.
 */
package com.elnetor.work.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnetor.work.R;
import com.elnetor.work.activity.ui.ShowImageActivity;
import com.elnetor.work.base.Imgs;
import com.elnetor.work.base.Result;
import com.elnetor.work.support.circleimage.CircleImageView;
import com.elnetor.work.support.gridiview.ScrollGridAdapter;
import com.elnetor.work.support.gridiview.NoScrollGridView;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class TrendViewAdp extends BaseAdapter {

	/**
	 * Implemented by the host screen to handle a row tap; it receives the id of the tapped record.
	 */
	public static interface SupAdapterCallBack {
		void supadapterCallBack(String id);
	}

	private ArrayList<Result> list;
	private Context context;
	private BitmapUtils bitmap;
	/**
	 * Overwritten on each getView, so it refers only to the grid adapter of the row bound most
	 * recently.
	 */
	private ScrollGridAdapter adapter;
	/**
	 * Shared by all rows and refilled right before each viewer launch, so it holds only the tapped
	 * row's URLs.
	 */
	private ArrayList<String> imgUrl;
	/**
	 * Null until setSupAdapterCallBackListener is called; row taps do nothing while it is null.
	 */
	private SupAdapterCallBack listener;

	public TrendViewAdp(Context context, ArrayList<Result> list) {
		this.context = context;
		this.list = list;
		imgUrl = new ArrayList<String>();
	}

	@Override
	public int getCount() {
		// A null list reports zero rows instead of throwing.
		return list == null ? 0 : list.size();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_trend, null);
			holder.line = (LinearLayout) convertView.findViewById(R.id.trend_line);
			// 头像
			holder.icon = (CircleImageView) convertView.findViewById(R.id.trend_icon);
			// 昵称
			holder.name = (TextView) convertView.findViewById(R.id.trend_name);
			// 时间
			holder.time = (TextView) convertView.findViewById(R.id.trend_time);
			// 内容
			holder.content = (TextView) convertView.findViewById(R.id.trend_txt);
			// 点赞
			holder.like = (TextView) convertView.findViewById(R.id.trend_dian);
			// 聊天
			holder.chat = (TextView) convertView.findViewById(R.id.trend_chat);
			// 图片
			holder.gridview = (NoScrollGridView) convertView.findViewById(R.id.gridview);
			// vip
			holder.vip = (TextView) convertView.findViewById(R.id.trend_vip);
			// 城市
			holder.city = (TextView) convertView.findViewById(R.id.trend_city);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		// Built on every bind, but attached to the grid only when the row has at least one image.
		adapter = new ScrollGridAdapter(context, list.get(position).getImgs());

		holder.city.setText(list.get(position).getCity());
		// The displayed name comes from getNicheng, while the personal feed adapter reads
		// getRealName_jtb.
		holder.name.setText(list.get(position).getNicheng());
		holder.time.setText(list.get(position).getAddTime());
		holder.content.setText(list.get(position).getContent());
		holder.like.setText(list.get(position).getSupportNum());
		holder.chat.setText(list.get(position).getCommentNum());
		// A fresh BitmapUtils on each bind loads the header image URL into the avatar.
		bitmap = new BitmapUtils(context);
		bitmap.display(holder.icon, list.get(position).getHeaderimg());

		// 判断是否是vip
		if (Integer.valueOf(list.get(position).getVip()) == 1) {
			holder.vip.setVisibility(View.VISIBLE);
		} else {
			holder.vip.setVisibility(View.GONE);
		}
		// A null or empty image list hides the grid, so the item listener below can fire only on
		// rows with images.
		if (list.get(position).getImgs() == null || list.get(position).getImgs().size() == 0) {
			holder.gridview.setVisibility(View.GONE);
		} else {
			holder.gridview.setVisibility(View.VISIBLE);
			holder.gridview.setAdapter(adapter);
		}

		// Replaced on each bind so the captured position matches the record this recycled row now
		// shows.
		holder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Cleared first so URLs from a tap on another row do not stay in the list.
				imgUrl.clear();
				for (int i = 0; i < list.get(position).getImgs().size(); i++) {
					imgUrl.add(list.get(position).getImgs().get(i).getImg());
				}
				// arg2 is the tapped cell's index in the grid and becomes the viewer's start
				// picture.
				imageBrower(position, arg2, list.get(position).getImgs());
			}
		});

		// The listener sits on the outer layout, so a tap on the row outside the grid reports this
		// row's id.
		holder.line.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (listener != null) {
					listener.supadapterCallBack(list.get(position).getId());
				}
			}
		});
		return convertView;
	}

	/**
	 * 图片点开详细信息
	 */
	protected void imageBrower(int position, int num, List<Imgs> list) {
		// imgUrl must already be filled by the grid listener; the start index travels under the
		// key defaulPosition.
		Intent intent = new Intent(context, ShowImageActivity.class);
		intent.putStringArrayListExtra("list", imgUrl);
		intent.putExtra("defaulPosition", num);
		context.startActivity(intent);
	}

	/**
	 * Registers the row-tap handler; a later call replaces the earlier one.
	 */
	public void setSupAdapterCallBackListener(SupAdapterCallBack listener) {

		this.listener = listener;
	}

	/**
	 * Holds the looked-up views of one row for reuse when the row is recycled.
	 */
	private class HolderView {
		LinearLayout line;
		CircleImageView icon;
		TextView name;
		TextView time;
		TextView content;
		TextView like;
		TextView chat;
		NoScrollGridView gridview;
		TextView vip;
		TextView city;
	}

}
