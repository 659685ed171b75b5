/*
 * Grid adapter that shows each Imgs entry as a square image cell loaded from its URL. The
 * constructor fixes one cell size from the image count, and getView applies it to every cell
 * before imgload starts the asynchronous load.
 */
package com.elnetor.work.support.gridiview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnetor.work.R;
import com.elnetor.work.base.Imgs;
import com.elnetor.work.utils.TUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.util.List;

public class ScrollGridAdapter extends BaseAdapter{
	private Context ctx;
	private List<Imgs> imageUrls;
	private BitmapUtils bitmapUtils;
	private String img;
	private int with;
	private ViewGroup.LayoutParams para; 
	
	public ScrollGridAdapter(Context ctx,List<Imgs> imageUrls){
		this.ctx=ctx;
		this.imageUrls=imageUrls;
		// Cell side by count: one image takes the full screen width, and two take half minus 10
		// each (1080 px gives 530). Three or more, or an empty list, take a third (1080 gives
		// 360). The context is cast to Activity here, so it must be one.
		if(imageUrls.size()==1){
			
			with=TUtils.getScreenWidth((Activity) ctx);
		}else if(imageUrls.size()==2) {
			with=TUtils.getScreenWidth((Activity) ctx)/2-10;
		}else {
			with=(TUtils.getScreenWidth((Activity) ctx))/3;
		}
		
		
	}
	
	@Override
	public int getCount() {
		return imageUrls == null ? 0 : imageUrls.size();
	}
	@Override
	public Object getItem(int position) {
		return imageUrls.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holderView = null;
		// Views are inflated only when there is nothing to recycle; a recycled view carries its
		// HolderView in its tag.
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.item_gridview, null);
			holderView.imageView = (ImageView) convertView.findViewById(R.id.iv_image);
			convertView.setTag(holderView);
			
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		bitmapUtils=new BitmapUtils(ctx);
		para= holderView.imageView.getLayoutParams();
		// Width and height get the same value, keeping every cell square.
		para.width=with;
		para.height=with;
		holderView.imageView.setLayoutParams(para); 
		
		imgload(holderView.imageView,imageUrls.get(position).getImg());
		return convertView;
	}
	private class HolderView {
		ImageView imageView;
		TextView money,status,time,name;
	}
	private void imgload(ImageView img,String url){
		
		bitmapUtils.display(img, url, new BitmapLoadCallBack<ImageView>() {
			
			@Override
			public void onLoadFailed(ImageView imageView, String failedUrl, Drawable drawable) {
				// A failed load shows the default image; a completed load with a null bitmap
				// leaves the view unchanged.
				imageView.setImageResource(R.drawable.defalut_img);
			}
			
			@Override
			public void onLoadCompleted(ImageView imageView, String loadedUrl,
					Bitmap bit, BitmapDisplayConfig config,
					BitmapLoadFrom from) {
				if(bit!=null){
					imageView.setImageBitmap(bit);
				}
				
				
			}
		});
		
	}
}
