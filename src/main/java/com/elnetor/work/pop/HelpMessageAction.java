/*
 * Chat input-panel action that posts a help message request from the logged-in user to the peer
 * set through setData, then reports the outcome with a toast. Each tap of onClick builds fresh
 * request state, signs it and hands it to HttpHelp. The success callback then parses the reply
 * into Result.
 */
package com.elnetor.work.pop;

import android.util.Log;

import com.google.gson.Gson;
import com.elnetor.work.R;
import com.elnetor.work.app.UserData;
import com.elnetor.work.base.Result;
import com.elnetor.work.http.GsonHelp;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.utils.MD5Utils;
import com.elnetor.work.utils.TUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.netease.nim.uikit.session.actions.BaseAction;

public class HelpMessageAction extends BaseAction {
    private static final String TAG = "LocationAction";
    
    /**
     * Recipient id sent as the "to" parameter; it stays null until setData is called.
     */
    private String id;
    private UserData userData;
    public RequestParams params;
    public HttpHelp httpHelp;
    public String Time;
    private Result fromJosn;
    public Gson gson;
	public HelpMessageAction() {
        super(R.drawable.nim_help_selector, R.string.input_panel_help);
    }
    public void setData(String id){
      this.id=id;
    }
    @Override
    public void onClick() {
    	// User data is read again on every tap rather than kept from construction.
    	userData=UserData.saveGetUserData(getActivity());
    	params=new RequestParams();
    	gson=GsonHelp.newInstance();
    	httpHelp=new HttpHelp(getActivity());
    	params.addBodyParameter("from", userData.getId());
		params.addBodyParameter("to", id);
		params.addBodyParameter("time", MD5Utils.Time(Time));
		// The sign is the MD5 of "time=<t>&key=<API_KEY>", where t comes from the same
		// MD5Utils.Time(Time) call form as the time parameter.
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.help, params, false, new HttpHelp.HttpHelpCallBack() {
			
			@Override
			public void onSuccess(String result) {
				  Log.e("tag",result);
				try{
					// A parse exception leaves fromJosn null, which the check below reports as a
					// failed send.
					fromJosn=gson.fromJson(result, Result.class);
				}catch(Exception e){
					fromJosn = null;
				}
				// An unreadable reply or the status "failed" shows the failure toast; any other
				// status counts as sent.
				if(fromJosn == null || "failed".equals(fromJosn.getStatus())){
					 TUtils.showToast(getActivity(), "消息发送失败");
				}else {
					 TUtils.showToast(getActivity(), "消息已发送");
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				
			}
		});
    }

}
