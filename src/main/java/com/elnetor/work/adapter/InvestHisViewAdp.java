/*
 * Binds Result records to rows of adapter_invest_his as an investment history. Each bind loads the
 * avatar through xUtils BitmapUtils into a CircleImageView, writes the name, amount, time, number,
 * count, interest, days, fee and status text, and styles two badges from numeric flag strings.
 * Rows are recycled through a HolderView stored as the view's tag.
 */
package com.elnetor.work.adapter;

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
import com.elnetor.work.support.circleimage.CircleImageView;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class InvestHisViewAdp extends BaseAdapter {

	private Context context;
	private String png;
	private BitmapUtils bitmautils;
	private ArrayList<Result> list;
	private PayAdapterCallBack listener;
	private LinearLayout lastPostion;

	public void setPayAdapterCallBackListener(PayAdapterCallBack listener) {
		this.listener = listener;
	}

	/**
	 * Caches one inflated row's child views so that recycled rows skip the findViewById lookups.
	 */
	private class HolderView {

		ImageView bc;
		ImageView pic;
		CircleImageView img;

		TextView btn;
		TextView hb;
		TextView day;
		TextView log;
		TextView name;
		TextView rate;
		TextView time;
		TextView rz;
		TextView yz;
		TextView status;
		TextView order;
		TextView money;
		LinearLayout line;
	}

	public interface PayAdapterCallBack {
		void payadapterCallBack(int flag, String order, int value);
	}

	/**
	 * The list is kept by reference, and getCount reads its current size on each call.
	 */
	public InvestHisViewAdp(Context context, ArrayList<Result> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the Result entry; callers index the list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		HolderView holderView;
		// Inflation and view lookup run only for a fresh row; a recycled row gets its holder back
		// from the tag.
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_invest_his, null);

			holderView.name = (TextView) convertView
					.findViewById(R.id.invest_his_name);
			holderView.money = (TextView) convertView
					.findViewById(R.id.invest_his_money);
			holderView.day = (TextView) convertView
					.findViewById(R.id.invest_his_day);
			holderView.rate = (TextView) convertView
					.findViewById(R.id.invest_his_rate);
			holderView.hb = (TextView) convertView
					.findViewById(R.id.invest_his_hb);
			holderView.log = (TextView) convertView
					.findViewById(R.id.invest_his_log);
			holderView.time = (TextView) convertView
					.findViewById(R.id.invest_his_time);
			holderView.order = (TextView) convertView
					.findViewById(R.id.invest_his_id);
			holderView.status = (TextView) convertView
					.findViewById(R.id.invest_his_status);

			holderView.img = (CircleImageView) convertView
					.findViewById(R.id.invest_his_img);
			holderView.rz = (TextView) convertView
					.findViewById(R.id.invest_his_rz);
			holderView.yz = (TextView) convertView
					.findViewById(R.id.invest_his_yz);

			holderView.line = (LinearLayout) convertView
					.findViewById(R.id.invest_his_line);

			holderView.pic = (ImageView) convertView
					.findViewById(R.id.invest_his_message);

			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		// A new BitmapUtils is made on every bind and is given the entry's head image source for
		// the circular avatar view.
		BitmapUtils bitmap = new BitmapUtils(context);
		bitmap.display(holderView.img, list.get(position).getHeadimg());
		holderView.name.setText(list.get(position).getRealName_jtb());
		holderView.money.setText(list.get(position).getAmount());
		holderView.time.setText(list.get(position).getAddTime());
		holderView.order.setText(list.get(position).getJieNO());
		// Unit suffixes are appended to the raw values, e.g. yq_total "3" gives "3笔", interests
		// "12.5" gives "12.5元", days "30" gives "30天" and fee "5" gives "5元".
		holderView.log.setText(list.get(position).getYq_total() + "笔");
		holderView.rate.setText(list.get(position).getInterests() + "元");
		holderView.day.setText(list.get(position).getDays() + "天");
		holderView.hb.setText(list.get(position).getFee() + "元");
		holderView.status.setText(list.get(position).getStatusname());

		// A licai_valid of "1" shows "已认证" in blue on the blue frame, and any other number shows
		// "未认证" in gray. Every branch resets the text, colour and background so that a recycled
		// row does not keep the earlier state. A non-numeric value throws NumberFormatException.
		switch (Integer.valueOf(list.get(position).getLicai_valid())) {
		case 1:
			holderView.rz.setText("已认证");
			holderView.rz.setTextColor(context.getResources().getColor(
					R.color.blue));
			holderView.rz.setBackgroundResource(R.drawable.zhi_white_blue);
			break;

		default:
			holderView.rz.setText("未认证");
			holderView.rz.setTextColor(context.getResources().getColor(
					R.color.textgray));
			holderView.rz.setBackgroundResource(R.drawable.zhi_white_gray);
			break;
		}

		// Same scheme for usertrust: "1" gives the blue "已验真" badge, and any other number gives
		// the gray "未验真" badge.
		switch (Integer.valueOf(list.get(position).getUsertrust())) {
		case 1:
			holderView.yz.setText("已验真");
			holderView.yz.setTextColor(context.getResources().getColor(
					R.color.blue));
			holderView.yz.setBackgroundResource(R.drawable.zhi_white_blue);
			break;

		default:
			holderView.yz.setText("未验真");
			holderView.yz.setTextColor(context.getResources().getColor(
					R.color.textgray));
			holderView.yz.setBackgroundResource(R.drawable.zhi_white_gray);
			break;
		}

		return convertView;
	}
}
