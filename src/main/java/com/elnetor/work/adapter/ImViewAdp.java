/*
 * Binds a list of Pe entries to rows of the adapter_im layout, reusing inflated rows through a
 * HolderView kept as each row's tag. Each bind writes the entry's signature text and nickname,
 * hands the header image source to xUtils BitmapUtils for the img view, and then shows or hides
 * four badge views from numeric flag strings on the entry.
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
import com.elnetor.work.base.Pe;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class ImViewAdp extends BaseAdapter {

	private Context context;
	private String png;
	private BitmapUtils bitmautils;
	private List<Pe> list;
	private LinearLayout lastPostion = null;
	/**
	 * Caches the child views of one inflated row so that a recycled row is rebound without calling
	 * findViewById again; getView reads the name, img, rz, pay, vip, sign and icon fields.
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
		TextView pay;
		TextView name;
		TextView icon;
		TextView time;
		LinearLayout op;
		LinearLayout line;
		LinearLayout qx;
		LinearLayout tg;

	}

	/**
	 * The list is kept by reference, so getCount reads its current size each time it is called.
	 */
	public ImViewAdp(Context context, ArrayList<Pe> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the Pe entry, so a caller that needs the entry
		// must index the list itself.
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
		// A null convertView means there is no row to recycle: the layout is inflated, its views
		// are cached and the holder is attached as the tag that the else branch reads back.
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_im, null);

			holderView.name = (TextView) convertView.findViewById(R.id.im_name);
			holderView.img = (ImageView) convertView.findViewById(R.id.im_img);
			holderView.rz = (TextView) convertView.findViewById(R.id.im_rz);
			holderView.pay = (TextView) convertView.findViewById(R.id.im_pay);
			holderView.vip = (TextView) convertView.findViewById(R.id.im_vip);
			holderView.sign = (TextView) convertView.findViewById(R.id.im_sign);
			holderView.icon = (TextView) convertView.findViewById(R.id.im_icon);

			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		holderView.sign.setText(list.get(position).getMysign());
		holderView.name.setText(list.get(position).getNicheng());
		BitmapUtils bitmap = new BitmapUtils(context);
		bitmap.display(holderView.img, list.get(position).getHeaderimg());
		// Each flag string is parsed with Integer.valueOf: "1" shows the badge and any other
		// number, such as "0" or "2", sets it to GONE. Both branches set visibility, so a recycled
		// row never keeps the previous entry's badge. A null or non-numeric flag throws
		// NumberFormatException and the bind fails.
		switch (Integer.valueOf(list.get(position).getRealStatus_jtb())) {
		case 1:
			holderView.rz.setVisibility(View.VISIBLE);
			break;

		default:
			holderView.rz.setVisibility(View.GONE);
			break;
		}
		switch (Integer.valueOf(list.get(position).getPayman())) {
		case 1:
			holderView.pay.setVisibility(View.VISIBLE);
			break;

		default:
			holderView.pay.setVisibility(View.GONE);
			break;
		}
		switch (Integer.valueOf(list.get(position).getMyicon())) {
		case 1:
			holderView.icon.setVisibility(View.VISIBLE);
			break;

		default:
			holderView.icon.setVisibility(View.GONE);
			break;
		}
		switch (Integer.valueOf(list.get(position).getVip_dongtai_jtb())) {
		case 1:
			holderView.vip.setVisibility(View.VISIBLE);
			break;

		default:
			holderView.vip.setVisibility(View.GONE);
			break;
		}

		return convertView;
	}
}
