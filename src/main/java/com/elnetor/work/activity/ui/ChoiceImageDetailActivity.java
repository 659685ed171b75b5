/*
 * Shows a grid of images for the album index passed in the launching intent's "position" extra and
 * lets the user confirm a selection. onCreate reads the extra, then initView sets up the title
 * fragment, the grid and the two text buttons, then setData builds the adapter. The adapter
 * reports the selection count through a callback that rewrites the confirm button's label. Tapping
 * confirm sets the result code and finishes, while the scan button only shows a toast.
 */
package com.elnetor.work.activity.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.elnetor.work.R;
import com.elnetor.work.adapter.ui.AdapterChoiceImageDetail;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.utils.Constrans;
import com.elnetor.work.utils.TUtils;

public class ChoiceImageDetailActivity extends ParentFragmentActivity {

	private TitleBackFragment titleBackFragment;

	private TextView scanText;
	private TextView okText;
	private GridView gridview;
	private AdapterChoiceImageDetail adapter;
	/**
	 * Stays 0 when the intent carries no "position" extra.
	 */
	private int positionItem=0;//当前选中专辑

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_image_detail);
		positionItem = getIntent().getIntExtra("position", 0);
		initView();
		// setData must run after initView, because the adapter callback writes to okText and the
		// adapter is attached to gridview, and both fields are only assigned in initView.
		setData();
		
	}

	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment().newInstance("选择图片", "");
		addTitleFragment(titleBackFragment);
		scanText = (TextView) findViewById(R.id.qqPic_photodetail_scan);
		okText = (TextView) findViewById(R.id.qqPic_photodetail_ok);
		gridview = (GridView) findViewById(R.id.qqPic_photodetail_gridview);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			}
		});

		// The activity itself is the listener, so both text views route into onClick below.
		scanText.setOnClickListener(this);
		okText.setOnClickListener(this);
	}

	@Override
	public void requestData(boolean isRefresh) {
		
	}

	@Override
	public void showFragment(Fragment fragment) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qqPic_photodetail_scan:
			TUtils.showToast(context, "功能暂未开放");
			break;
		case R.id.qqPic_photodetail_ok:
			// Only a result code is set; no data Intent is attached.
			this.setResult(Constrans.CODE_CHOICE_PHOTO);
			this.finish();
			break;
		}
	}

	@Override
	public void setData() {
		// The callback receives the current selection count; for a count of 2 the label becomes
		// the choice_image_ok string followed by "(2)".
		adapter = new AdapterChoiceImageDetail(context, positionItem, 3,new AdapterChoiceImageDetail.TextSelectNumber() {
			@Override
			public void onSelect(int number) {
				okText.setText(resources.getString(R.string.choice_image_ok)+"("+number+")");
			}
		});
		gridview.setAdapter(adapter);
	}
}
