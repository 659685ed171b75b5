/*
 * Shared constants: two int codes and a set of string keys, grouped under the existing tags for
 * login, cached user data, guide state and profile details. The class has no methods and no state.
 */
package com.elnetor.work.app;

public class StringUtils {
	//登陆标签
	public static final int LOGINID = 1010;
	/**
	 * Both int codes are compile-time constants, so Java copies their values into the calling
	 * classes, and a change takes effect only after every user is recompiled.
	 */
	public static final int SUCCESSLEAVEID = 1000;
	
	//缓存用户名Tag
	public static final String SAVEPASSWORDFLAG = "savePasswordData";
	/**
	 * Anything comparing these keys sees only the string values, not the constant names, so each
	 * value must stay unchanged and distinct from the others to keep matching what was written
	 * under it.
	 */
	public static final String SAVENAMEFLAG = "saveNameData";
	public static final String SAVEUSERFFILE = "saveUserDataFile";
	public static final String SAVEUSERIMGFLAG = "saveUserImgData";
	//缓存用户昵称Tag
	public static final String SAVENICEFLAG = "saveNiceData";
	//缓存引导页面
	public static final String SAVEGUIDESTATEFILE = "saveGuideStateFile";
	public static final String SAVEGUIDESTATEFlAG = "saveGuideStateData";
	public static final String SAVEBOOKFILE = "saveBookFile";
	public static final String SAVEBOOKFLAG = "saveBookData";
	public static final String TITLEFLAG = "titleFlag";
	public static final String COMPANYNAMELAG = "companyNameFlag";
	public static final String NUMBERFLAG = "numberFlag";
	public static final String ICONFLAG = "iconFlage";
	public static final String MOBILEFLAG = "mobileFlag";
	public static final String DUTYLAG = "dutyFlag";//职务
	public static final String DUTYTOFLAG = "dutyToFlag";//下至(人)
	public static final String DEPARTFLAG = "departFlag";//部门
	public static final String LEAVEDETAILELAG = "leaveDetailFlag";//离职跟踪标记
	
	// 用户token
	public static final String SAVEUSERIDFLAG = "saveUserIDData";
	public static final String SAVEUSERSTATUS = "saveUserstatus";
	public static final String SAVEUSERTOKEN = "saveUserToken";
}
