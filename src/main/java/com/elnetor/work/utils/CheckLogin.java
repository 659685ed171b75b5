/*
 * Checks the chat SDK login status and, when the account was kicked out or forbidden, shows a
 * dialog whose confirm button logs the user out and returns to the login screen.
 */
package com.elnetor.work.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.elnetor.work.activity.LoginActivity;
import com.elnetor.work.app.UserData;
import com.elnetor.work.dialog.DialogTypeOne;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;

import config.preference.Preferences;

public class CheckLogin {
	public void Login(Context ctx) {
		StatusCode status = NIMClient.getStatus();
		Log.e("tag", status+"状态码");
		if (status.equals(StatusCode.KICKOUT)||status.equals(StatusCode.FORBIDDEN)) {
			dialog("未知错误，请重新登录账号", ctx);
		}
	}
	
	public void dialog(String msg,final Context ctx) { 
		 new DialogTypeOne(ctx, msg, "确定", new DialogTypeOne.DialogListener() {
			
			@Override
			public void okClick() {
				// Confirm clears the stored token, logs out of the chat service and blanks the
				// saved user data before opening LoginActivity. ctx is cast to Activity to finish
				// it, so it must be one.
				Preferences.saveUserToken("");
				NIMClient.getService(AuthService.class).logout();
				UserData.savaUserDatum(ctx, "", "", "");
				UserData.saveGetUserData(ctx);
				Intent intent =new Intent(ctx,LoginActivity.class);
				ctx.startActivity(intent);
				((Activity) ctx).finish();
			}
			
			@Override
			public void dissmiss() {
		
			}
		});
	}
}
