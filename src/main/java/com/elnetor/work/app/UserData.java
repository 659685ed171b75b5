/*
 * Holds the logged-in user and persists part of it in SharedPreferences. Only id, username and
 * status are stored, so the other fields stay null in objects built by saveGetUserData.
 */
package com.elnetor.work.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnetor.work.utils.TUtils;

/**
 * 登录接口返回的用户信息；登录后 id、username、status 保存在本地（未登录时 id 为 ""）
 */
public class UserData {
	private String id;
	private String username;
	private String status;
	private String nicheng;
	private String headerimg;
	private String netease_token;

	public String getId() {
		return id;
	}
	public String getUsername() {
		return username;
	}
	public String getStatus() {
		return status;
	}
	public String getNicheng() {
		return nicheng;
	}
	public String getHeaderimg() {
		return headerimg;
	}
	public String getNetease_token() {
		return netease_token;
	}

	/**
	 * 保存登录用户（退出时传 "", "", ""）
	 */
	public static void savaUserDatum(Context context, String id, String username, String status) {
		// commit writes synchronously, so a saveGetUserData call that follows already sees the new
		// values.
		SharedPreferences.Editor editor = TUtils.getSaveData(context, StringUtils.SAVEUSERFFILE).edit();
		editor.putString(StringUtils.SAVEUSERIDFLAG, id);
		editor.putString(StringUtils.SAVENAMEFLAG, username);
		editor.putString(StringUtils.SAVEUSERSTATUS, status);
		editor.commit();
	}

	/**
	 * 读取本地保存的登录用户，不会返回 null
	 */
	public static UserData saveGetUserData(Context context) {
		SharedPreferences share = TUtils.getSaveData(context, StringUtils.SAVEUSERFFILE);
		UserData userData = new UserData();
		// A missing key reads as "", so none of the three stored fields comes back null.
		userData.id = share.getString(StringUtils.SAVEUSERIDFLAG, "");
		userData.username = share.getString(StringUtils.SAVENAMEFLAG, "");
		userData.status = share.getString(StringUtils.SAVEUSERSTATUS, "");
		return userData;
	}
}
