/*
 * Binds a list of Hb records to list rows, filling each row with the record's avatar, name, time,
 * number, fee, status text and a verified or unverified badge. Tapping an enabled row toggles a
 * hidden pop panel. The lastPostion field, shared by every row, lets opening one panel close the
 * one opened before. The panel's two buttons report to an OutAdapterCallBack set through
 * setOutAdapterCallBackListener, passing code 1 or 2 with the record's id and position.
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
import com.elnetor.work.base.Hb;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class OutHbViewAdp extends BaseAdapter {
	
	private Context context;
	private ArrayList<Hb> list;
	private BitmapUtils bitmautils;
	private String png;
	/**
	 * The pop panel most recently opened by a row tap, or null before any tap; every row's click
	 * listener reads and replaces it.
	 */
	private LinearLayout lastPostion;
	private int typeValue;
	private OutAdapterCallBack listener;

	public OutHbViewAdp(Context context,ArrayList<Hb> list,String type){
		this.context=context;
		this.list=list;
		// type must be a decimal integer string, or this throws NumberFormatException; only 0 lets
		// rows open their menu.
		typeValue=Integer.valueOf(type);
	}
	
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the Hb at that position.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final HolderView view;
		// Rows are recycled: a row is inflated and its child views are cached in a HolderView tag
		// only once, and later calls reuse that tag.
		if(convertView==null){
			view=new HolderView();
			convertView=LayoutInflater.from(context).inflate(R.layout.adapter_outhb, null);
			view.name=(TextView)convertView.findViewById(R.id.outhb_name);
			view.money=(TextView)convertView.findViewById(R.id.outhb_money);
			view.time=(TextView)convertView.findViewById(R.id.outhb_time);
			view.order=(TextView)convertView.findViewById(R.id.outhb_id);
			view.status=(TextView)convertView.findViewById(R.id.outhb_status);
			view.img=(ImageView)convertView.findViewById(R.id.outhb_img);
			view.rz=(TextView)convertView.findViewById(R.id.outhb_rz);
			view.yz=(TextView)convertView.findViewById(R.id.outhb_yz);
			view.line=(LinearLayout)convertView.findViewById(R.id.outhb_line);
			view.pop=(LinearLayout)convertView.findViewById(R.id.outhb_pop);
			view.qx=(LinearLayout)convertView.findViewById(R.id.outhb_qx);
			view.fk=(LinearLayout)convertView.findViewById(R.id.outhb_fk);
			view.pic=(ImageView)convertView.findViewById(R.id.outhb_message);
			convertView.setTag(view);
		}else{
			view=(HolderView)convertView.getTag();
		}
		BitmapUtils bitmap=new BitmapUtils(context);
		bitmap.display(view.img, list.get(position).getHeaderimg());
		view.name.setText(list.get(position).getRealName_jtb());
		view.time.setText(list.get(position).getAddTime());
		view.order.setText(list.get(position).getHbNO());
		view.money.setText(list.get(position).getFee());
		view.status.setText(list.get(position).getStatusname());
		// getLicai_valid must hold a decimal integer string. 1 shows the blue verified badge, and
		// any other number shows the gray unverified one.
		if(Integer.valueOf(list.get(position).getLicai_valid())==1){
			view.rz.setText("已认证");
			view.rz.setTextColor(context.getResources().getColor(R.color.blue));
			view.rz.setBackgroundResource(R.drawable.zhi_white_blue);
		}else{
			view.rz.setText("未认证");
			view.rz.setTextColor(context.getResources().getColor(R.color.textgray));
			view.rz.setBackgroundResource(R.drawable.zhi_white_gray);
		}
		
		// A row is clickable only when its status is "0" and the adapter was built with type "0".
		if((list.get(position).getStatus()).equals("0")&&typeValue==0){
			view.pic.setVisibility(View.VISIBLE);
			view.line.setEnabled(true);
		}else{
			view.pic.setVisibility(View.GONE);
			view.line.setEnabled(false);
		}
		
		// Each bind collapses the panel, so a recycled row never shows a panel that was opened for
		// the record it showed before.
		view.pop.setVisibility(View.GONE);
		// Listeners are set again on each bind so the captured position and view match the record
		// now shown. A disabled line delivers no taps.
		view.line.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// keep at most one pop menu open at a time
				if (view.pop.getVisibility()==View.GONE) {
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
		// Code 1 is sent for the fk button and 2 for the qx button below, each with the record id
		// and its list position.
		view.fk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(listener!=null){
					listener.outadapterCallBack(1, list.get(position).getId(), position);	
				}
			}
		});
		view.qx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(listener!=null){
					listener.outadapterCallBack(2, list.get(position).getId(), position);	
				}
			}
		});
		return convertView;
	}

	/**
	 * Until this is called, listener is null and both panel buttons do nothing.
	 */
	public void setOutAdapterCallBackListener(OutAdapterCallBack listener) {
		this.listener=listener;
	}
	public interface OutAdapterCallBack{
		public void outadapterCallBack(int check,String id,int poston);
	}
	/**
	 * Holds the child views found once per inflated row, so getView does not look them up again.
	 */
	private class HolderView{
		TextView day,name,btn,log,money,time,order,status,rz,yz;
		ImageView img,pic;
		TextView rate,hb;
		ImageView bc;
		LinearLayout line,pop,qx,fk;
		
	}
}
