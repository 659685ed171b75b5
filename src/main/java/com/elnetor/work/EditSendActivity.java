/*
 * Composes a circle post from text, pictures and the city plus district taken from the Baidu
 * location SDK, then uploads it to circleAdd. onCreate loads the user, binds views, attaches the
 * picture grid adapter, configures the location client and starts it. The first GPS or network fix
 * writes the address and stops the client. The title's right button checks that the text is not
 * empty, then calls requestData. Picked or captured photos return through onActivityResult, which
 * copies AlbumHelper's selection into picList and rebuilds the adapter. On a success reply, OK on
 * the dialog closes the screen; on failure the screen stays open.
 */
package com.elnetor.work;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.elnetor.work.adapter.AdapterQQPicGridView;
import com.elnetor.work.addedit.AlbumHelper;
import com.elnetor.work.app.UserData;
import com.elnetor.work.base.Result;
import com.elnetor.work.bitmap.BitmapCompress;
import com.elnetor.work.dialog.DialogTypeOne;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.pop.PopWindowPhoto;
import com.elnetor.work.utils.Constrans;
import com.elnetor.work.utils.MD5Utils;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.util.ArrayList;

/**
 * 借条宝  {发表圈子详情}
 */
public class EditSendActivity extends ParentFragmentActivity {
	private TitleBackFragment titleBackFragment;
	private GridView gridView;
	/**
	 * Shared with the grid adapter; each setData wraps this same list in a new adapter.
	 */
	private ArrayList<String> picList= new ArrayList<String>();
	private AdapterQQPicGridView adapter;

	// 拍照/选择图片
	private PopWindowPhoto popWindowPhoto;
	private TextView address;
	private EditText message;
	private LocationClient locationClient;
	
	/**
	 * Holds the last camera file path taken from AlbumHelper.
	 */
	String path="";


	
	private Result fromJson;
	private UserData userData;

	private String picPath1 = null;
	private String picPath2 = null;
	private String picPath3 = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userData=UserData.saveGetUserData(context);
		setContentView(R.layout.activity_edit_send);
		initView();
        setData();
        // Must run before Start, which uses locationClient, and onDestroy also expects it to be
        // set.
        getLocation();
        Start();
	}
	
	private void Start() {
		locationClient.start();
		locationClient.requestLocation();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The listener stops the client after its first usable fix, so it is still running here
		// only if no fix arrived.
		if (locationClient.isStarted()) {// 没有取到位置时仍在定位
			locationClient.stop();
		}
	}

	private void getLocation() {
		locationClient = new LocationClient(this);
		LocationClientOption option=new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");// 设置百度经纬度坐标系格式
		option.setProdName("借条宝");
		// With a 2000 ms span the client keeps requesting until one of the accepted fix types
		// stops it.
		option.setScanSpan(2000);// 设置发起定位请求的间隔时间为2000ms
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Only GPS and network fixes update the address; any other type leaves the text as
				// is and lets the client keep trying.
				if (location.getLocType() == BDLocation.TypeGpsLocation) {
					address.setText(location.getCity()+location.getDistrict());
					Log.e("tag",location.getCity()+location.getDistrict());
					locationClient.stop();
				} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
					address.setText(location.getCity()+location.getDistrict()); 
					locationClient.stop();
				}
			}
		});
	}
	
	@Override
	public void initView() {
		titleBackFragment= new TitleBackFragment().newInstance("","动态详情", "发布", "");
		addTitleFragment(titleBackFragment);
		titleBackFragment.setTitleOnClikListener(new TitleBackFragment.TitleOnClikListener() {
			@Override
			public void onClikRight() {
				Log.e("tag", "list数据："+picList.size());
				// Only a length of zero is rejected; text made only of spaces passes.
				if (message.getText().length()<=0) {
					dialog("内容不能为空", 1);
					return;
				}
				requestData(true);
			}
			@Override
			public void onClikMiddle() {
			}
			@Override
			public void onClikLeft() {
			}
		});
		address=(TextView)findViewById(R.id.send_address);
		message=(EditText)findViewById(R.id.send_text);
		gridView = (GridView) this.findViewById(R.id.qqPic_gridview);
		//放到点击事件中
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
            	// The position equal to the picture count is the cell after the last picture, so
            	// only that cell opens the photo popup.
            	if (position == picList.size()){
            		popWindowPhoto.showAsDropDown(gridView,1);
            	}
            }
        });
		//popWindow
		popWindowPhoto=new PopWindowPhoto(context, null);
	}
	
	@Override
	public void setData() {
		adapter=new AdapterQQPicGridView(context,picList,4);
		gridView.setAdapter(adapter);
	}

	
	@Override
	public void requestData(boolean isShow) {
		// The first three pictures go out as img, img1 and img2 in order, e.g. two pictures send
		// img=first and img1=second; with zero pictures, or more than three, no image field is
		// sent.
		if (picList.size()==1) {
			params.addBodyParameter("img", new File(picList.get(0)));
			Log.e("tag1", picList.get(0));
		} else if(picList.size()==2){
			params.addBodyParameter("img", new File(picList.get(0)));
			params.addBodyParameter("img1", new File(picList.get(1)));
			Log.e("tag2", picList.get(0)+"=="+picList.get(1));
		}else if(picList.size()==3){
			params.addBodyParameter("img", new File(picList.get(0)));
			params.addBodyParameter("img1", new File(picList.get(1)));
			params.addBodyParameter("img2", new File(picList.get(2)));
			Log.e("tag3", picList.get(0)+"=="+picList.get(1)+"=="+picList.get(2));
		}
		params.addBodyParameter("userID", userData.getId());
		// Sends whatever the address view shows, so posting before a fix sends the layout's own
		// text.
		params.addBodyParameter("city", address.getText().toString());
		params.addBodyParameter("content", message.getText().toString());
		params.addBodyParameter("time",MD5Utils.Time(Time));
		// Same signing scheme as elsewhere: the MD5 of "time=<time>&key=<API_KEY>".
		params.addBodyParameter("sign",MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.circleAdd,params, true, new HttpHelp.HttpHelpCallBack() {
			
			@Override
			public void onSuccess(String result) {
				try {
					fromJson=gson.fromJson(result, Result.class);
				} catch (Exception e) {
					fromJson = null;
				}
				// A parse failure or a "failed" status opens a type 1 dialog and stays on the
				// screen; any other reply opens a type 2 dialog that finishes the activity on OK.
				if (fromJson == null || "failed".equals(fromJson.getStatus())) {
					dialog("发布失败，请重试", 1);
				}else {
					dialog("动态发表成功，请耐心等待后台审核！", 2);
				}
			}
			@Override
			public void onFailure(HttpException exception, String errMsg) {
			}
		});
	}

	@Override
	public void showFragment(Fragment fragment) {
	}
	
	@Override
	protected void onActivityResult(int request, int result, Intent data) {
		switch (request) {
		// Replaces picList with AlbumHelper's current selection and refreshes the grid, then
		// passes each selected path to BitmapCompress with 200.
		case Constrans.CODE_CHOICE_PHOTO:
			picList.clear();
			picList.addAll(AlbumHelper.getSelectData());
			setData();
			for (int j = 0; j < AlbumHelper.getSelectData().size(); j++) {
				BitmapCompress.CompressImageTraitAndSize(AlbumHelper.getSelectData().get(j),200);
			}
			break;
		// resultCode is not checked; a cancelled capture is filtered out only because no file
		// exists at the path. The path is stored in the selection as both key and value, then the
		// list and grid are refreshed.
		case Constrans.CODE_CHOICE_CAMERA:
			path=AlbumHelper.getPath();
			if (AlbumHelper.isHaveFile(path)) {
				AlbumHelper.putSelectData(path, path);
				picList.clear();
				picList.addAll(AlbumHelper.getSelectData());
				setData();
				
			} 
			break;

		default:
			break;
		}
	    // Called after the switch, so the list is already updated when the base class handles the
	    // result.
	    super.onActivityResult(request, result, data);
	     
	}
	
	/**
	 * 自定义提示框
	 */
	public void dialog(String msg,final int i) {
		new DialogTypeOne(context, msg, "确定",new DialogTypeOne.DialogListener() {
			@Override
			public void okClick() {
				if(i==1){
					dissmiss();
				}else {
					dissmiss();
					finish();
				}
			}
			@Override
			public void dissmiss() {
			}
		});
	}

}
