/*
 * Renders Result records as IOU rows in adapter_iou, with an optional lender name, an amount, a
 * date, an order number, a term, a fee and a status name. Each row's op area toggles a hidden
 * action line. The shared lastPostion field keeps only the line opened last visible across rows.
 * Which of the three actions (fix, qx, tg) appear depends on the item's numeric status. Each
 * action reports through IouAdapterCallBack with its own type code: tg sends 1 with the fee, fix
 * sends 2 and qx sends 3, both with a null fee.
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

public class IouViewAdp extends BaseAdapter {

	private LinearLayout lastPostion = null;
	private Context context;
	private ArrayList<Result> list;
	private IouAdapterCallBack listener;
	private BitmapUtils bitmautils;
	private String png;

	public IouViewAdp(Context context, ArrayList<Result> list) {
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
	
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final HolderView holderView;
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_iou, null);
			holderView.name = (TextView) convertView.findViewById(R.id.iou_name);
			holderView.money = (TextView) convertView.findViewById(R.id.iou_money);
			holderView.day = (TextView) convertView.findViewById(R.id.iou_day);
			holderView.op = (LinearLayout) convertView.findViewById(R.id.iou_do);
			holderView.hb = (TextView) convertView.findViewById(R.id.iou_hb);
			holderView.time = (TextView) convertView.findViewById(R.id.iou_date);
			holderView.order = (TextView) convertView.findViewById(R.id.iou_id);
			holderView.status = (TextView) convertView.findViewById(R.id.iou_status);
			holderView.line = (LinearLayout) convertView.findViewById(R.id.iou_line);
			holderView.img = (ImageView) convertView.findViewById(R.id.iou_message);
			holderView.qx = (LinearLayout) convertView.findViewById(R.id.iou_del_line);
			holderView.tg = (LinearLayout) convertView.findViewById(R.id.iou_hb_line);
			holderView.fix = (LinearLayout) convertView.findViewById(R.id.iou_fix_line);
			holderView.qx_img = (ImageView) convertView.findViewById(R.id.iou_del_img);
			holderView.tg_img = (ImageView) convertView.findViewById(R.id.iou_hb_img);
			holderView.fix_img = (ImageView) convertView.findViewById(R.id.iou_fix_img);
			holderView.qx_txt = (TextView) convertView.findViewById(R.id.iou_del_txt);
			holderView.tg_txt = (TextView) convertView.findViewById(R.id.iou_hb_txt);
			holderView.fix_txt = (TextView) convertView.findViewById(R.id.iou_fix_txt);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}

		// getChargeID is parsed as an integer: 0 hides the name label and any other value shows
		// it. The label text is set either way, and a null or non-numeric id throws.
		switch (Integer.valueOf(list.get(position).getChargeID())) {
		case 0:
			holderView.name.setVisibility(View.GONE);
			break;
		default:
			holderView.name.setVisibility(View.VISIBLE);
			break;
		}

		holderView.name.setText("金主:" + list.get(position).getChargeName());
		holderView.money.setText(list.get(position).getAmount());
		holderView.time.setText(list.get(position).getAddTime());
		holderView.order.setText(list.get(position).getJieNO());
		holderView.day.setText("期限:" + list.get(position).getDays() + "天");
		holderView.hb.setText(list.get(position).getFee());
		holderView.status.setText(list.get(position).getStatusname());

		// Collapses the action line on every bind, so a recycled row never shows actions opened
		// for another item.
		holderView.line.setVisibility(View.GONE);

		// Status 0 or 1 shows the icon and enables op. Other statuses hide the icon with
		// INVISIBLE, which keeps its space, and disable op so that it takes no clicks.
		if (Integer.valueOf(list.get(position).getStatus()) == 0 || Integer.valueOf(list.get(position).getStatus()) == 1) {
			holderView.img.setVisibility(View.VISIBLE);
			holderView.op.setEnabled(true);
		} else {
			holderView.img.setVisibility(View.INVISIBLE);
			holderView.op.setEnabled(false);
		}

		final HolderView view = holderView;

		holderView.op.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// On opening, the line opened last is hidden, this line is shown, and the actions
				// are chosen by status. Status 0 shows all three actions, status 1 only fix, and
				// any other status none; for example, an item with status 1 opens with just fix
				// visible.
				if (view.line.getVisibility() == View.GONE) {
					if (lastPostion != null) {
						lastPostion.setVisibility(View.GONE);
					}
					view.line.setVisibility(View.VISIBLE);
					lastPostion = view.line;
					switch (Integer.valueOf(list.get(position).getStatus())) {
					case 0:
						view.fix.setVisibility(View.VISIBLE);
						view.qx.setVisibility(View.VISIBLE);
						view.tg.setVisibility(View.VISIBLE);
						break;
					case 1:
						view.fix.setVisibility(View.VISIBLE);
						view.qx.setVisibility(View.GONE);
						view.tg.setVisibility(View.GONE);
						break;
					default:
						view.fix.setVisibility(View.GONE);
						view.qx.setVisibility(View.GONE);
						view.tg.setVisibility(View.GONE);
						break;
					}

				} else {
					// Closing leaves lastPostion pointing at this line, so the next open hides the
					// already-gone line again with no visible change.
					view.line.setVisibility(View.GONE);
				}

			}
		});

		// tg reports type 1 and passes the item's fee along with its id.
		holderView.tg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.adapterCallBack(1, list.get(position).getId(), list.get(position).getFee());
				}

			}
		});

		// fix reports type 2 and qx below reports type 3; neither passes a fee, and nothing is
		// sent while no listener is set.
		holderView.fix.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.adapterCallBack(2, list.get(position).getId(), null);
				}

			}
		});

		holderView.qx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.adapterCallBack(3, list.get(position).getId(), null);
				}

			}
		});
		return convertView;
	}

	/**
	 * Holds a single listener; a later call replaces the earlier one.
	 */
	public void setIouAdapterCallBackListener(IouAdapterCallBack listener) {
		this.listener = listener;
	}

	public interface IouAdapterCallBack {
		void adapterCallBack(int type, String id, String fee);
	}

	private class HolderView {
		TextView name;
		TextView time;
		TextView status;
		LinearLayout op;
		TextView btn;
		TextView money;
		TextView rate;
		TextView day;
		TextView hb;
		LinearLayout line;
		LinearLayout qx;
		LinearLayout tg;
		LinearLayout fix;
		TextView order;
		ImageView img;
		TextView qx_txt;
		TextView tg_txt;
		TextView fix_txt;

		ImageView qx_img;
		ImageView tg_img;
		ImageView fix_img;

	}
}
