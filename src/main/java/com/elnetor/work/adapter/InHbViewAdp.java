/*
 * Binds Hb records to rows of adapter_inhb, each showing a lender label, fee, time, number and
 * status name, with an op area that expands a hidden action line holding two actions. The type
 * string given to the constructor is parsed once and, together with each record's status, decides
 * whether the op area is enabled. lastPostion points at the one line currently opened by a tap, so
 * opening another row's line collapses it. The two actions report to an InAdapterCallBack set by
 * the caller: flag 1 carries the id and fee, and flag 2 carries only the id.
 */
package com.elnetor.work.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnetor.work.R;
import com.elnetor.work.base.Hb;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class InHbViewAdp extends BaseAdapter {

	private Context context;
	private String png;
	private BitmapUtils bitmautils;
	private ArrayList<Hb> list;
	/**
	 * Parsed from the constructor's type string; the op area can be enabled only when this is 0.
	 */
	private int typeValue;
	private InAdapterCallBack listener;
	/**
	 * 上一次展开的LinearLayout选项
	 */
	private LinearLayout lastPostion = null;

	/**
	 * The listener may stay unset; both action handlers check it for null and do nothing in that
	 * case.
	 */
	public void setInAdapterCallBackListener(InAdapterCallBack listener) {
		this.listener = listener;
	}

	private class HolderView {

		ImageView img;
		ImageView fix_img;
		ImageView qx_img;
		ImageView tg_img;

		TextView money;
		TextView hb;
		TextView btn;

		TextView qx_txt;
		
		TextView tg_txt;

		TextView status;
		TextView fix_txt;
		TextView name;

		TextView time;
		TextView order;
		LinearLayout fix;
		LinearLayout line;
		LinearLayout qx;
		LinearLayout tg;
		RelativeLayout op;

	}

	/**
	 * The order parameter receives the record's getId(), not the hbNO shown in the row, and fee is
	 * null when flag is 2.
	 */
	public interface InAdapterCallBack {
		public void adapterCallBack(int flag, String order, String fee);
	}
	
	/**
	 * Integer.valueOf throws NumberFormatException for a null or non-numeric type, so construction
	 * fails before the adapter can be used.
	 */
	public InHbViewAdp(Context context, ArrayList<Hb> list, String type) {
		this.context = context;
		this.list = list;
		this.typeValue = Integer.valueOf(type);
		Log.e("tag", list + "=" + list.size());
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
	@SuppressLint("ResourceAsColor")
	public View getView(final int position, View convertView, ViewGroup parent) {

		final HolderView holderView;
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_inhb, null);
			holderView.name = (TextView) convertView.findViewById(R.id.inhb_name);
			holderView.hb = (TextView) convertView.findViewById(R.id.inhb_money);
			holderView.op = (RelativeLayout) convertView.findViewById(R.id.inhb_do);
			holderView.time = (TextView) convertView.findViewById(R.id.inhb_date);
			holderView.order = (TextView) convertView.findViewById(R.id.inhb_id);
			holderView.status = (TextView) convertView.findViewById(R.id.inhb_status);
			holderView.line = (LinearLayout)convertView.findViewById(R.id.inhb_line);
			holderView.img = (ImageView) convertView.findViewById(R.id.inhb_message);

			holderView.qx = (LinearLayout) convertView.findViewById(R.id.inhb_state_line);
			holderView.tg = (LinearLayout) convertView.findViewById(R.id.inhb_pay_line);

			holderView.qx_txt = (TextView) convertView.findViewById(R.id.inhb_state_txt);
			holderView.tg_txt = (TextView) convertView.findViewById(R.id.inhb_pay_txt);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}

		holderView.name.setText("金主:" + list.get(position).getRealName_jtb_jz());
		holderView.hb.setText(list.get(position).getFee());
		holderView.time.setText(list.get(position).getAddTime());
		holderView.order.setText(list.get(position).getHbNO());
		holderView.status.setText(list.get(position).getStatusname());

		// For example, status "1" with typeValue 0 shows the message icon and enables op. Status
		// "2", or typeValue 1, makes the icon INVISIBLE, which keeps its space, and disables op,
		// so taps on it do not reach the toggle below.
		if (Integer.valueOf(list.get(position).getStatus()) == 1
				&& typeValue == 0) {
			holderView.img.setVisibility(View.VISIBLE);
			holderView.op.setEnabled(true);
		} else {
			holderView.img.setVisibility(View.INVISIBLE);
			holderView.op.setEnabled(false);
		}
		// 每次绑定都收起，复用的行不带着别的行展开的操作栏
		holderView.line.setVisibility(View.GONE);

		final HolderView view = holderView;
		
		// Expand this row's action line and collapse the previously expanded one
		holderView.op.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Trace: tapping collapsed row A hides nothing (lastPostion is null), shows A and
				// records it; tapping row B then hides A, shows B and records B; tapping B again
				// takes the else branch and hides B while lastPostion still points at it, so the
				// next open hides an already hidden line.
				if (view.line.getVisibility() == View.GONE) {
					if (lastPostion != null) {
						lastPostion.setVisibility(View.GONE);
					}
					view.line.setVisibility(View.VISIBLE);
					lastPostion = view.line;
				} else {
					view.line.setVisibility(View.GONE);
				}
				
			}
		});
		
		// The listeners are set again on every bind so that the captured position matches the
		// record a recycled row now shows.
		holderView.tg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					// Flag 1 passes the record's id and its fee string to the caller.
					listener.adapterCallBack(1, list.get(position).getId(), list.get(position).getFee());
				}				
			}
		});

		holderView.qx.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.adapterCallBack(2, list.get(position).getId(), null);
				}
			}
		});

		return convertView;
	}
}
