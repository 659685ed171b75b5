/*
 * Shows preset amounts, given as strings, in adapter_money rows, each with a bonus line worth 5%
 * of the amount, and highlights one selected row. The row at position 8 swaps the fixed-amount
 * layout for an editable one. setSeclection stores the selected position, and getView compares
 * each row against it to choose red or blue styling.
 */
package com.elnetor.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnetor.work.R;

import java.util.ArrayList;

public class MoneyViewAdp extends BaseAdapter {

	private Context context;
	private ArrayList<String> list;
	/**
	 * Every entry other than the one at position 8 must be an integer string, because getView
	 * parses it.
	 */
	public MoneyViewAdp(Context context, ArrayList<String> list){
		this.context=context;
		this.list=list;
	}
	private class HolderView{

		ImageView img;		
		TextView hb;
		TextView money;
		TextView status;
		TextView time;
		RelativeLayout hb_edit;
		RelativeLayout hb_txt;
		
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

		HolderView holderView;
		if(convertView==null){
			holderView=new HolderView();
			convertView=LayoutInflater.from(context).inflate(R.layout.adapter_money, null);
			holderView.hb=(TextView)convertView.findViewById(R.id.money_hb);
			holderView.money=(TextView)convertView.findViewById(R.id.money_txt);
			holderView.hb_txt=(RelativeLayout)convertView.findViewById(R.id.money_hb_txt);
			holderView.hb_edit=(RelativeLayout)convertView.findViewById(R.id.money_hb_edit);
			convertView.setTag(holderView);
		}
		else{
			holderView=(HolderView) convertView.getTag();
		}
		// Item at position 8 shows the editable amount instead of a fixed one
		if (position==8) {
			holderView.hb_edit.setVisibility(View.VISIBLE);
			holderView.hb_txt.setVisibility(View.GONE);
		}else {
			holderView.hb_edit.setVisibility(View.GONE);
			holderView.hb_txt.setVisibility(View.VISIBLE);
			holderView. money.setText("￥"+list.get(position));
			// An int times 0.05 gives a double, so "100" yields 5.0 and the text "红包￥5.0", and
			// "30" yields 1.5. A value such as "99.5" throws NumberFormatException.
			holderView.hb.setText("红包￥"+Integer.valueOf(list.get(position))*0.05);
		}
		
			// Both branches set the colour and background, so a recycled row drops an old
			// highlight. The check also applies to position 8, whose hb_txt is hidden.
			if (position==ItemOnclick) {
				holderView.hb_txt.setBackgroundResource(R.drawable.zhi_white_red);
				holderView.money.setTextColor(context.getResources().getColor(R.color.red50));
			}else {
				holderView.money.setTextColor(context.getResources().getColor(R.color.blue));
				holderView.hb_txt.setBackgroundResource(R.drawable.zhi_white_blue);
			}

		return convertView;
	}
	
	/**
	 * Only stores the position; rows restyle when getView runs again, for example after
	 * notifyDataSetChanged.
	 */
	public void setSeclection(int position){
		ItemOnclick=position;
	}
	/**
	 * -1 matches no position, so no row is highlighted until setSeclection is called.
	 */
	private int ItemOnclick=-1;
	
}
