/*
 * Full-screen popup with a backdrop and a bottom panel of state, zan and cancel options. The
 * constructor inflates the layout and routes every option to onClick. showAsDropDown animates the
 * panel in, and dissmiss animates it out before closing. Clicking state forwards ID and userID to
 * the callback registered through setStateAdapterCallBackListener, and any click ends by closing
 * the popup.
 */
package com.elnetor.work.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.elnetor.work.R;
import com.elnetor.work.utils.TUtils;

public class StatePopWindow implements OnDismissListener, OnClickListener{
	private LinearLayout layout;
	private Context context;
	private TextView state,zan,cancle,viewBg;
	private PopupWindow popupWindow;
	private StateAdapterCallBack listener;
	private int flag=1;
	private String ID,userID;
	private View view;
	public StatePopWindow(Context context,String ID,String userID) {
		this.context= context;
		this.ID=ID;
		this.userID=userID;
		view = LayoutInflater.from(context).inflate(R.layout.pop_choice_state, null);
		state=(TextView) view.findViewById(R.id.pop_chocie_pic_state);
		zan=(TextView) view.findViewById(R.id.pop_chocie_pic_zan);
		cancle=(TextView) view.findViewById(R.id.pop_chocie_pic_cancel);
		viewBg=(TextView) view.findViewById(R.id.pop_chocie_pic_bg);
		layout=(LinearLayout) view.findViewById(R.id.pop_chocie_pic_layout);
		state.setOnClickListener(this);
		zan.setOnClickListener(this);
		cancle.setOnClickListener(this);
		viewBg.setOnClickListener(this);
		// MATCH_PARENT in both directions lets the backdrop cover the whole screen, so taps
		// outside the panel reach viewBg.
		popupWindow = new PopupWindow(view,android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		//透明背景
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		//监听关闭事件
		popupWindow.setOnDismissListener(this); 
	}

	public void showAsDropDown(View anchor,int flag) {
		popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0); 
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		
		setBackgroundBlack(null, 0);
		
		// The panel starts one full height of itself below its place (RELATIVE_TO_SELF 1.0 to 0)
		// and slides up over 250 ms while the backdrop fades in.
		TranslateAnimation animation=new TranslateAnimation(
				Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f
        		);
        animation.setDuration(250);
        
        AlphaAnimation fadeIn=new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(250);
        
        viewBg.startAnimation(fadeIn);
        layout.startAnimation(animation);
	}
	/**
	 * 设置背景视图的显示或隐藏
	 * 
	 * @param bg
	 */
	private void setBackgroundBlack(View bg, int i) {
		if (bg == null)
			return;
		// Mode 0 shows the view and mode 1 hides it with GONE; any other mode leaves visibility
		// unchanged, and a null view returns before the switch.
		switch (i) {
		case 0:
			bg.setVisibility(View.VISIBLE);
			break;
		case 1:
			bg.setVisibility(View.GONE);
			break;
		}
	}

	
	public void dissmiss(){
		// Slides the panel down by its current measured height over 150 ms, the reverse of the
		// entrance but faster.
		TranslateAnimation animationit=new TranslateAnimation(
				Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, layout.getHeight()
        		);
		animationit.setDuration(150);
		animationit.setAnimationListener(new Animation.AnimationListener(){
			public void onAnimationEnd(Animation arg0) {
				// The window is dismissed only when the slide ends; dismissing at once would
				// remove the view before the exit animation could be seen.
				popupWindow.dismiss();
			}

			public void onAnimationRepeat(Animation arg0) {
				
			}

			public void onAnimationStart(Animation arg0) {
				
			}
		});
		layout.startAnimation(animationit);
		
		 AlphaAnimation anim=new AlphaAnimation(1.0f, 0.f);
		 anim.setDuration(150);
		 
		 viewBg.startAnimation(anim);
	}
	
	public void onDismiss() {
		
	}
	public void onClick(View v) {
		 // Only the state option reaches the callback, with case id 1; zan just shows a toast, and
		 // cancel or the backdrop fall to default.
		 switch (v.getId()) {
		  case R.id.pop_chocie_pic_state:
			  if(listener!=null){
				  listener.stateadapterCallBack(1,ID,userID);
			  }
			
		    break;
		 case R.id.pop_chocie_pic_zan:
			 TUtils.showToast(context, "功能尚未开通");
			break;
		 
		default:
			break;
		}
			// Runs after the switch for every clicked view, so each option also closes the popup.
			dissmiss();
	}


	public interface PopPhotoCallBack{
		public void onPhoto(int flag,int number);
		public void onCamera(int flag, int number);
	}
	public void setStateAdapterCallBackListener(StateAdapterCallBack listener) {
		this.listener = listener;
	}
	public interface StateAdapterCallBack {
		public void stateadapterCallBack(int caseid,String uid,String id);
	}
}
