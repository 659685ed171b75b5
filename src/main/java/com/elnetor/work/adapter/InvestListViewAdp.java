/*
 * Renders Result records as investment rows in adapter_invest, with an avatar, a name, an amount,
 * a time, an order number, counts and money fields with unit suffixes, a status name and two badge
 * labels. Each row has a tappable line that toggles a hidden pop panel. The shared lastPostion
 * field remembers the panel opened last, so opening another first hides it and at most one panel
 * is visible across rows. Tapping an open panel reports type 1, the item id and the position to
 * the registered PayAdapterCallBack.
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

public class InvestListViewAdp extends BaseAdapter {
	private Context context;
	private ArrayList<Result> list;
	private PayAdapterCallBack listener;
	private BitmapUtils bitmautils;
	private String png;
	private LinearLayout lastPostion;

	public InvestListViewAdp(Context context, ArrayList<Result> list) {
		this.context = context;
		this.list = list;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_invest, null);

			holderView.name = (TextView) convertView.findViewById(R.id.invest_name);
			holderView.money = (TextView) convertView.findViewById(R.id.invest_money);
			holderView.day = (TextView) convertView.findViewById(R.id.invest_day);
			holderView.rate = (TextView) convertView.findViewById(R.id.invest_rate);
			holderView.hb = (TextView) convertView.findViewById(R.id.invest_hb);
			holderView.log = (TextView) convertView.findViewById(R.id.invest_log);
			holderView.time = (TextView) convertView.findViewById(R.id.invest_time);
			holderView.order = (TextView) convertView.findViewById(R.id.invest_id);
			holderView.status = (TextView) convertView.findViewById(R.id.invest_status);
			holderView.img = (CircleImageView) convertView.findViewById(R.id.invest_img);
			holderView.rz = (TextView) convertView.findViewById(R.id.invest_rz);
			holderView.yz = (TextView) convertView.findViewById(R.id.invest_yz);
			holderView.line = (LinearLayout) convertView.findViewById(R.id.invest_line);
			holderView.pop = (LinearLayout) convertView.findViewById(R.id.invest_pop);
			holderView.pic = (ImageView) convertView.findViewById(R.id.invest_message);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		BitmapUtils bitmap = new BitmapUtils(context);

		bitmap.display(holderView.img, list.get(position).getHeadimg());

		holderView.name.setText(list.get(position).getRealName_jtb());

		holderView.money.setText(list.get(position).getAmount());
		holderView.time.setText(list.get(position).getAddTime());
		holderView.order.setText(list.get(position).getJieNO());
		// Suffixes are appended to the raw values; for example a getYq_total of 3 shows "3笔" and a
		// getDays of 30 shows "30天".
		holderView.log.setText(list.get(position).getYq_total() + "笔");

		holderView.rate.setText(list.get(position).getInterests() + "元");
		holderView.day.setText(list.get(position).getDays() + "天");
		holderView.hb.setText(list.get(position).getFee() + "元");
		holderView.status.setText(list.get(position).getStatusname());

		// getLicai_valid is parsed as an integer: exactly 1 selects the blue badge, any other
		// number the gray one, and null or non-numeric text throws. Both branches set text, color
		// and background, so a recycled row carries over no styling.
		if (Integer.valueOf(list.get(position).getLicai_valid()) == 1) {
			holderView.rz.setText("已认证");
			holderView.rz.setTextColor(context.getResources().getColor(R.color.blue));
			holderView.rz.setBackgroundResource(R.drawable.zhi_white_blue);
		} else {
			holderView.rz.setText("未认证");
			holderView.rz.setTextColor(context.getResources().getColor(R.color.textgray));
			holderView.rz.setBackgroundResource(R.drawable.zhi_white_gray);
		}

		// Same badge rule for getUsertrust: 1 is blue, any other number gray.
		if (Integer.valueOf(list.get(position).getUsertrust()) == 1) {
			holderView.yz.setText("已验真");
			holderView.yz.setTextColor(context.getResources().getColor(R.color.blue));
			holderView.yz.setBackgroundResource(R.drawable.zhi_white_blue);
		} else {
			holderView.yz.setText("未验真");
			holderView.yz.setTextColor(context.getResources().getColor(R.color.textgray));
			holderView.yz.setBackgroundResource(R.drawable.zhi_white_gray);
		}

		
		// equals is called on the status string itself, so a null status throws here. Only status
		// "2" shows the icon and enables the line, and a disabled line does not fire its click
		// listener.
		if (list.get(position).getStatus().equals("2")) {
			holderView.pic.setVisibility(View.VISIBLE);
			holderView.line.setEnabled(true);
		} else {
			holderView.pic.setVisibility(View.GONE);
			holderView.line.setEnabled(false);
		}
		// Every bind collapses the panel, so a recycled row never shows a panel that was opened
		// for a different item.
		holderView.pop.setVisibility(View.GONE);
		// Final alias captured by the listeners; each listener closes over this row's holder and
		// this position.
		final HolderView view=holderView;
		holderView.line.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (view.pop.getVisibility()==View.GONE) {
					// Hides the previously opened panel, which may belong to another row, before
					// this one is shown.
					if (lastPostion!=null) {
						lastPostion.setVisibility(View.GONE);
						
					}
					view.pop.setVisibility(View.VISIBLE);
					lastPostion=view.pop;
				}else {
					view.pop.setVisibility(View.GONE);
				}
				
			}
		});
	
		// Nothing is reported when no listener is set.
		holderView.pop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.payadapterCallBack(1, list.get(position).getId(),position);
				}
				
			}
		});
		return convertView;
	}

	/**
	 * Holds a single listener; a later call replaces the earlier one.
	 */
	public void setPayAdapterCallBackListener(PayAdapterCallBack listener) {
		this.listener = listener;
	}

	public interface PayAdapterCallBack {
		void payadapterCallBack(int type, String id, int position);
	}

	private class HolderView {
		TextView name;
		TextView time;
		TextView status;
		TextView btn;
		TextView money;
		TextView rate;
		TextView day;
		TextView log;
		TextView hb;
		CircleImageView img;
		ImageView bc;
		TextView yz;
		TextView rz;
		LinearLayout line;
		LinearLayout pop;
		TextView order;
		ImageView pic;

	}
}
