/*
 * Binds Result records to rows of adapter_iou_his as a borrowing history, showing the lender
 * label, amount, time, number, term in days, fee and status name. The lender label is hidden when
 * the record's charge id is 0. Rows are recycled through a HolderView stored as the view's tag,
 * and every bind overwrites the text of each view it uses.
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

public class IouHisViewAdp extends BaseAdapter {

	private Context context;
	private String png;
	private BitmapUtils bitmautils;
	private ArrayList<Result> list;
	private IouAdapterCallBack listener;
	/**
	 * 上一次展开的LinearLayout选项
	 */
	private LinearLayout lastPostion = null;

	public void setIouAdapterCallBackListener(IouAdapterCallBack listener) {
		this.listener = listener;
	}

	/**
	 * Caches one inflated row's child views so that recycled rows are rebound without new lookups.
	 */
	private class HolderView {

		ImageView img;

		TextView btn;
		TextView hb;
		TextView day;
		TextView fix_txt;
		TextView rate;
		TextView qx_txt;
		TextView name;
		TextView time;
		TextView money;
		TextView status;
		TextView order;
		TextView tg_txt;

		LinearLayout op;

	}

	public interface IouAdapterCallBack {
		public void adapterCallBack(int flag, String order, String amount);
	}

	/**
	 * The list is kept by reference, and getCount reads its current size on each call.
	 */
	public IouHisViewAdp(Context context, ArrayList<Result> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the Result entry.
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
		// A fresh row is inflated and its views are cached in a new holder; otherwise the holder
		// stored in the tag is reused.
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_iou_his, null);

			holderView.name = (TextView) convertView
					.findViewById(R.id.iou_his_name);
			holderView.money = (TextView) convertView
					.findViewById(R.id.iou_his_money);
			holderView.day = (TextView) convertView
					.findViewById(R.id.iou_his_day);
			holderView.op = (LinearLayout) convertView
					.findViewById(R.id.iou_his_do);

			holderView.hb = (TextView) convertView.findViewById(R.id.iou_his_hb);
			holderView.time = (TextView) convertView
					.findViewById(R.id.iou_his_date);
			holderView.order = (TextView) convertView
					.findViewById(R.id.iou_his_id);
			holderView.status = (TextView) convertView
					.findViewById(R.id.iou_his_status);

			holderView.img = (ImageView) convertView
					.findViewById(R.id.iou_his_message);

			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		// Hide the lender name when no lender is assigned
		switch (Integer.valueOf(list.get(position).getChargeID())) {
		// chargeID "0" sets the name to GONE, freeing its space, and any other number makes it
		// VISIBLE again, which matters when a hidden row is recycled. A non-numeric id throws
		// NumberFormatException.
		case 0:
			holderView.name.setVisibility(View.GONE);
			break;

		default:
			holderView.name.setVisibility(View.VISIBLE);
			break;
		}
		// The label text is written even while it is hidden, so a later VISIBLE never shows stale
		// text.
		holderView.name.setText("金主:" + list.get(position).getChargeName());
		holderView.money.setText(list.get(position).getAmount());
		holderView.time.setText(list.get(position).getAddTime());
		holderView.order.setText(list.get(position).getJieNO());
		// For example, days "30" becomes "期限:30天".
		holderView.day.setText("期限:" + list.get(position).getDays() + "天");
		// The fee is shown exactly as given, with no unit suffix.
		holderView.hb.setText(list.get(position).getFee());
		holderView.status.setText(list.get(position).getStatusname());


		return convertView;
	}
}
