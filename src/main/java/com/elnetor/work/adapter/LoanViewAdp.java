/*
 * Binds a list of Result records to rows of the adapter_loan layout, one row per record. The
 * holder pattern inflates the layout and looks up its views once, stores them as the row's tag,
 * and reuses them when the list view recycles the row. Each getView call sets every view it binds,
 * text and both branches of each badge, so a recycled row shows nothing left over from the record
 * it showed before. The flag fields arrive as strings and are parsed to integers before they are
 * compared with 1.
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
import com.elnetor.work.base.Result;
import com.elnetor.work.support.circleimage.CircleImageView;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

/**
 * 标类
 */
public class LoanViewAdp extends BaseAdapter {
	/**
	 * Kept by reference from the constructor and read on each getCount and getView call, so it
	 * must be non-null and hold an entry for each position the list view asks for.
	 */
	private ArrayList<Result> list;
	private Context context;
	private BitmapUtils bitmautils;
	private String png;

	public LoanViewAdp(Context context, ArrayList<Result> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list throws NullPointerException here.
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position itself boxed as an Integer, not the Result, so a caller that needs
		// the record must index the list directly.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_loan, null);
			holder.name = (TextView) convertView.findViewById(R.id.loan_name);
			holder.money = (TextView) convertView.findViewById(R.id.loan_money);
			holder.day = (TextView) convertView.findViewById(R.id.loan_day);
			holder.hb = (TextView) convertView.findViewById(R.id.loan_hbmoney);
			holder.time = (TextView) convertView.findViewById(R.id.loan_time);
			holder.img = (CircleImageView) convertView.findViewById(R.id.loan_img);
			holder.rl = (ImageView) convertView.findViewById(R.id.loan_rl);
			holder.rz = (TextView) convertView.findViewById(R.id.loan_rz);
			holder.yz = (TextView) convertView.findViewById(R.id.loan_yz);
			holder.yq = (TextView) convertView.findViewById(R.id.loan_yuqi);
			// Storing the holder as the tag is what lets the else branch get the views back
			// without calling findViewById again.
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		holder.name.setText(list.get(position).getRealName_jtb());
		holder.money.setText(list.get(position).getAmount());
		holder.time.setText(list.get(position).getAddTime());
		// Days and fee get a unit suffix appended to the raw string, e.g. a days value of "30" is
		// shown as "30天".
		holder.day.setText(list.get(position).getDays() + "天");
		holder.hb.setText(list.get(position).getFee() + "元");
		// A new BitmapUtils is created for each bind, and it loads the headimg URL into the
		// circular avatar view.
		BitmapUtils bitmap = new BitmapUtils(context);
		bitmap.display(holder.img, list.get(position).getHeadimg());

		// Integer.valueOf throws on a null or non-numeric string; only the value 1 selects the
		// blue verified style, and any other number, including 0, gets the gray style.
		if (Integer.valueOf(list.get(position).getLicai_valid()) == 1) {
			holder.rz.setText("已认证");
			holder.rz.setTextColor(context.getResources().getColor(R.color.blue));
			holder.rz.setBackgroundResource(R.drawable.zhi_white_blue);
		} else {
			holder.rz.setText("未认证");
			holder.rz.setTextColor(context.getResources().getColor(R.color.textgray));
			holder.rz.setBackgroundResource(R.drawable.zhi_white_gray);
		}
		if (Integer.valueOf(list.get(position).getUsertrust()) == 1) {
			holder.yz.setText("已验真");
			holder.yz.setTextColor(context.getResources().getColor(R.color.blue));
			holder.yz.setBackgroundResource(R.drawable.zhi_white_blue);
		} else {
			holder.yz.setText("未验真");
			holder.yz.setTextColor(context.getResources().getColor(R.color.textgray));
			holder.yz.setBackgroundResource(R.drawable.zhi_white_gray);
		}
		// The yq view is shown only for the value 1 and removed from layout (GONE) otherwise.
		if (Integer.valueOf(list.get(position).getYuqigou()) == 1) {
			holder.yq.setVisibility(View.VISIBLE);
		} else {
			holder.yq.setVisibility(View.GONE);
		}
		// The sense is inverted here: status 1 hides the rl image and any other number shows it.
		if (Integer.valueOf(list.get(position).getStatus()) == 1) {
			holder.rl.setVisibility(View.GONE);
		} else {
			holder.rl.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Holds the looked-up views of one row so that binding a recycled row needs no view lookups.
	 */
	private class HolderView {
		TextView name;
		TextView money;
		TextView day;
		TextView hb;
		TextView time;
		CircleImageView img;
		TextView rate;
		TextView order;
		TextView status;
		TextView btn;
		TextView log;
		TextView rz;
		TextView yz;
		TextView yq;
		ImageView rl;
	}
}
