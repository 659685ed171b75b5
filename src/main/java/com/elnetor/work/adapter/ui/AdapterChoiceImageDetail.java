/*
 * Shows the images of one album as square grid cells and lets the user tap them on or off, up to
 * maxSelectNumber. The constructor loads the album, sizes the cells and seeds the count from the
 * shared selection store in AlbumHelper. Each tap keeps four things in step: the item's isSelect
 * flag, the overlay's visibility, that shared store and selectNum. It then reports the new count
 * to the listener.
 */
package com.elnetor.work.adapter.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elnetor.work.R;
import com.elnetor.work.addedit.AlbumHelper;
import com.elnetor.work.addedit.AlbumShow;
import com.elnetor.work.addedit.ImageItem;
import com.elnetor.work.utils.TUtils;

import java.util.ArrayList;

public class AdapterChoiceImageDetail extends BaseAdapter {

	private Context context;

	private TextSelectNumber listener;

	/**
	 * One instance is shared by every cell, so all cells get the same size.
	 */
	private FrameLayout.LayoutParams params;// 图片布局参数
	
	public int maxSelectNumber = 3;// 最大可选照片张数

	private ArrayList<ImageItem> allList;// 相册的所有图片

	private int selectNum = 0;// 已经选择的照片张数

	private AlbumHelper albumHelper;

	private AlbumShow albumRes;
	
	int widthItem;

	public AdapterChoiceImageDetail(Context context, int positionItem, int numColumns,
			TextSelectNumber listener) {
		this.context = context;
		this.listener = listener;
		albumRes = new AlbumShow();
		albumHelper = AlbumHelper.getHelper();
		// Albums are rebuilt here and indexed by positionItem, so that index must be within the
		// albums buildAlbums returns.
		allList = albumHelper.buildAlbums(context).get(positionItem).imageList;
		// Width per cell is the screen width minus 5dp per column and 20dp of margin, split
		// evenly. For example, 1080px at 3x density with 3 columns gives (1080 - 45 - 60) / 3 =
		// 325px. The cast needs context to be an Activity.
		widthItem = (TUtils.getScreenWidth((Activity) context) - TUtils
				.dipTopx(context, 5) * numColumns - TUtils.dipTopx(context, 20))/ numColumns;
		params = new FrameLayout.LayoutParams(widthItem, widthItem);
		// Selections made earlier in the shared store count toward the limit, and the listener
		// hears the starting count at once.
		selectNum = AlbumHelper.getSelectData().size();
		if (listener != null) {
			listener.onSelect(selectNum);
		}
	}

	@Override
	public int getCount() {
		return allList != null ? allList.size() : 0;
	}

	@Override
	public String getItem(int position) {
		return "";
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView view = null;
		if (convertView == null) {
			view = new HolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_qqpic_photolist_detail, null);
			view.layout = (FrameLayout) convertView
					.findViewById(R.id.adapter_qqpic_photodetail_layout);
			view.icon = (ImageView) convertView
					.findViewById(R.id.adapter_qqpic_photodetail_icon);
			view.select = (RelativeLayout) convertView
					.findViewById(R.id.adapter_qqpic_photodetail_select);
			convertView.setTag(view);
		} else {
			view = (HolderView) convertView.getTag();
		}
		// Set on every bind, since reused views may come from elsewhere.
		view.layout.setLayoutParams(params);
		final HolderView viewCurrent = view;
		final ImageItem data = allList.get(position);
		if (allList.get(position) != null) {
			albumRes.disPlayBitmap(context, view.icon, data.thumbnailPath,
					data.imagePath);
		} else {
			view.icon.setImageBitmap(null);
		}
		// The overlay must be reset from isSelect on each bind because a reused view keeps the
		// previous item's state.
		if (data.isSelect) {
			view.select.setVisibility(View.VISIBLE);
		} else {
			view.select.setVisibility(View.GONE);
		}
		view.icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Whether a tap deselects is decided by the overlay's visibility, so overlay and
				// isSelect must stay in sync.
				if (viewCurrent.select.isShown()) {
					data.isSelect = false;// 取消选择
					viewCurrent.select.setVisibility(View.GONE);
					AlbumHelper.removeSelectData(data.imagePath);
					selectNum--;
					if (listener != null) {
						listener.onSelect(selectNum);
					}
				} else {
					// With maxSelectNumber 3 and selectNum 3, the tap only shows the toast.
					if (selectNum < maxSelectNumber) {// 未选择
						data.isSelect = true;
						viewCurrent.select.setVisibility(View.VISIBLE);
						AlbumHelper.putSelectData(data.imagePath, data.imagePath);
						selectNum++;
						if (listener != null) {
							listener.onSelect(selectNum);
						}
					} else {// 已选图片达到最大张数
						// The limit is put into the string resource's format.
						String formatStr = TUtils.getFormatString(context.getResources().getString(R.string.toast_choice_image_max_number),
								String.valueOf(maxSelectNumber));
						
						TUtils.showToast(context, formatStr);
					}
				}
			}
		});
		return convertView;
	}

	private class HolderView {
		private FrameLayout layout;
		private ImageView icon;
		private RelativeLayout select;
	}

	/**
	 * 设置最大显示图片的张数
	 * @param maxSelectNumber
	 */
	public void setMaxSelectNumber(int maxSelectNumber) {
		this.maxSelectNumber = maxSelectNumber;
	}

	public interface TextSelectNumber {
		/**
		 * 当选中的图片个数发生改变时回调
		 * @param selectNum
		 */
		public void onSelect(int selectNum);
	}
}
