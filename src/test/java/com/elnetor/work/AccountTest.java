/*
 * Drives the account screens end to end: a host types, clicks and reads texts and toasts, and a
 * store answers as the server and records users and sent SMS codes. Tests cover registration,
 * login and logout, IM sign-in, password resets, profile and avatar editing, real-name and Alipay
 * verification, and settings. Most create their own user, then check both the screen's messages
 * and the store's record. sees dismisses dialogs, so the next click reaches the screen under it.
 */
package com.elnetor.work;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.elnetor.work.activity.CardActivity;
import com.elnetor.work.activity.FindLoginActivity;
import com.elnetor.work.activity.FixPayAcvtivity;
import com.elnetor.work.activity.LoginActivity;
import com.elnetor.work.activity.RegisterActivity;
import com.elnetor.work.activity.SetActivity;
import com.elnetor.work.activity.UserCenterActivity;
import com.elnetor.work.app.UserData;
import com.elnetor.work.dialog.CustomChooseImage;
import com.elnetor.work.im.DemoCache;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Permission;
import java.util.Arrays;
import java.util.List;

import apiserver.Store;
import config.preference.Preferences;
import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AccountTest extends AppTest {

	/** The dialog (or screen) shows this text; then its 确定 is pressed when it is a dialog. */
	private void sees(String text) {
		// The failure message lists every text found, showing what appeared instead.
		assertTrue(text + " not in " + host.texts(), host.texts().contains(text));
		if (host.dialog() != null) {
			host.clickText("确定");
		}
	}

	/** Picks a picture from the album and hands the crop back, as the album and the crop app would. */
	private void pickAvatar(String view) throws Exception {
		// Checks that the screen first asks for a pick and, after the pick result, for a crop.
		host.click(view).clickText("从相册选择");
		assertEquals(Intent.ACTION_PICK, host.external().getAction());
		host.result(Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		assertEquals("com.android.camera.action.CROP", host.external().getAction());
		// The crop is written where a CustomChooseImage for the current screen places its crop
		// file, so the screen has a file to upload; an 8×8 JPEG is enough.
		FileOutputStream out = new FileOutputStream(new CustomChooseImage(app, host.current(), true).getfPathCrop());
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		host.result(Activity.RESULT_OK, null);
	}

	private Store.User user(String password) {
		// A nickname and avatar make login go to the main screen rather than the
		// profile-completion screen.
		Store.User u = store.addUser(newPhone(), password);
		u.nicheng = "老王";
		u.headerimg = Host.server().root() + "img/blue.png";
		return u;
	}

	@Test
	public void registerWithSmsCode() {
		String phone = newPhone();
		open(LoginActivity.class).click("login_regiter").current(RegisterActivity.class);
		host.type("regist_username_edt", phone).click("regist_verify_btn");
		sees("验证码已发送，请注意查收");
		// The code is read back from what the store recorded as sent to that phone.
		host.type("regist_verify_edt", store.lastSms(phone)).type("regist_password_1", "abc123");
		host.click("regist_btn").current(LoginActivity.class);// its 注册成功 dialog closes with it
		assertEquals("abc123", store.byPhone(phone).password);
	}

	@Test
	public void registerRejectsEmptyFieldsShortPasswordTakenPhoneWrongCodeAndReferral() {
		String taken = user("123456").username, phone = newPhone();
		// Each click fills one more field, so the messages show the checks run in order: phone,
		// code, password, length, code, taken phone.
		open(RegisterActivity.class).click("regist_btn");
		sees("请输入手机号");
		host.type("regist_username_edt", phone).click("regist_btn");
		sees("请输入验证码");
		host.type("regist_verify_edt", "000000").click("regist_btn");
		sees("请输入密码");
		host.type("regist_password_1", "abc12").click("regist_btn");
		sees("密码不能小于6位");
		host.type("regist_password_1", "abc123").click("regist_btn");
		sees("验证码错误");
		// The taken phone is reported even though the typed code is wrong.
		host.type("regist_username_edt", taken).click("regist_btn");
		sees("该手机号已注册");
		host.type("regist_username_edt", phone).click("regist_verify_btn");
		sees("验证码已发送，请注意查收");
		host.type("regist_verify_edt", store.lastSms(phone)).type("regist_tuijian", "nobody").click("regist_btn");
		sees("验证码错误");// yardfailed: the screen's message for an unknown referral code
		// The rejected referral leaves no user stored for the new phone.
		assertNull(store.byPhone(phone));
	}

	@Test
	public void loginStoresTheLoginSignsInToImAndOpensMainScreen() {
		Store.User u = user("123456");
		open(LoginActivity.class).type("login_username", u.username).type("login_password", "123456");
		host.click("login_btn").current(StartActivity.class);
		assertEquals("登录成功", host.toast());
		// Login saves id and username in UserData, and the id and netease token as the IM account
		// and token in Preferences, then the IM client reports LOGINED.
		assertEquals(u.id, UserData.saveGetUserData(app).getId());
		assertEquals(u.username, UserData.saveGetUserData(app).getUsername());
		assertEquals(u.id, Preferences.getUserAccount());
		assertEquals(u.netease_token, Preferences.getUserToken());
		assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
	}

	@Test
	public void loginRejectsEmptyFieldsAndWrongPasswordAndBackTwiceExits() {
		Store.User u = user("123456");
		open(LoginActivity.class).click("login_btn");
		sees("请输入手机号");
		host.type("login_username", u.username).click("login_btn");
		sees("请输入密码");
		host.type("login_password", "654321").click("login_btn");
		sees("请检查帐号密码");
		// A failed login leaves the saved user id empty.
		assertEquals("", UserData.saveGetUserData(app).getId());
		// The first back only toasts and stays; the second exits.
		host.back().current(LoginActivity.class);
		assertEquals("再按一次退出程序", host.toast());
		// A security manager that allows everything but turns System.exit into an exception lets
		// the test read the exit status without stopping the JVM; finally puts the old manager
		// back.
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		String exit = null;
		try {
			host.back();
		} catch (SecurityException e) {
			exit = e.getMessage();
		} finally {
			System.setSecurityManager(before);
		}
		assertEquals("exit 0", exit);
		assertTrue(host.current().isFinishing());// MyApplication.exitClient closed the screens
	}

	@Test
	public void returningUserIsSignedInToImFromTheSavedAccount() {
		Store.User u = loggedIn();
		// Logging out first means LOGINED after relaunch can only come from a sign-in with the
		// saved account.
		NIMClient.getService(AuthService.class).logout();
		app.onCreate();// the app's process starts again
		host.launch().current(StartActivity.class);
		assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
		assertEquals(u.id, DemoCache.getAccount());
	}

	@Test
	public void findLoginPasswordWithSmsCode() {
		Store.User u = user("123456");
		open(LoginActivity.class).clickText("忘记密码").current(FindLoginActivity.class);
		host.click("findlogin_btn");
		sees("请输入手机号");
		// All other fields are filled, so only the unknown phone can cause the error.
		host.type("findlogin_phone", newPhone()).type("findlogin_verify_edt", "1").type("findlogin_password_1", "abcdef");
		host.click("findlogin_btn");
		sees("该手机号已注册");// userfailed: the screen's message for an unknown phone
		host.type("findlogin_phone", u.username).click("findlogin_verify_btn");
		sees("验证码已发送，请注意查收");
		// The earlier 1 is still in the code field, so this is a wrong code, not a missing one.
		host.click("findlogin_btn");
		sees("验证码错误");
		host.type("findlogin_verify_edt", store.lastSms(u.username)).type("findlogin_password_1", "123456");
		host.click("findlogin_btn");
		// Reusing the current password is refused, and the screen returns to login.
		sees("不能与原密码相同（如须需要，请联系客服）");
		host.current(LoginActivity.class);
		open(FindLoginActivity.class).type("findlogin_phone", u.username).type("findlogin_password_1", "abcdef");
		// The code sent before is still accepted after the refused attempt.
		host.type("findlogin_verify_edt", store.lastSms(u.username)).click("findlogin_btn");
		sees("修改成功");
		host.current(LoginActivity.class);
		// u is the record the store updates, so the new password shows on it directly.
		assertEquals("abcdef", u.password);
	}

	@Test
	public void loginWithoutProfileCompletesItWithAvatarAndNickname() throws Exception {
		// Created without nickname or avatar, so login opens the profile-completion screen.
		Store.User u = store.addUser(newPhone(), "123456");
		open(LoginActivity.class).type("login_username", u.username).type("login_password", "123456");
		// This FixNameActivity is the com.elnetor.work class, not the activity-package one other
		// tests open with the sgin extra.
		host.click("login_btn").current(FixNameActivity.class);
		// The nickname is checked before the avatar.
		host.click("titlebar_right");
		sees("昵称不能为空");
		host.type("set_name", "小明").click("titlebar_right");
		sees("请上传头像");
		pickAvatar("fix_img");
		assertEquals("头像修改成功", host.toast());
		assertTrue(u.headerimg.startsWith(Host.server().root() + "upload/"));
		host.click("titlebar_right").current(StartActivity.class);
		assertEquals("小明", u.nicheng);
	}

	@Test
	public void editProfileWithSignatureAndAddInfo() throws Exception {
		Store.User u = loggedIn();
		host.open(new Intent(app, com.elnetor.work.activity.FixNameActivity.class).putExtra("icon", "")
				.putExtra("name", u.nicheng).putExtra("sgin", ""));
		host.type("set_name", "").type("fix_edit", "").click("titlebar_right");
		sees("修改资料必须有一项不能为空");
		host.type("fix_edit", "有借有还").click("titlebar_right");
		sees("资料修改成功");
		// On success the screen closes and no screen is current.
		assertNull(host.current());
		assertEquals("有借有还", u.mysign);
		open(AddInfoActivity.class).type("set_name", "阿强").type("add_edit", "你好").click("titlebar_right");
		sees("请上传头像");
		pickAvatar("add_img");
		assertEquals("头像上传成功", host.toast());
		host.click("titlebar_right");
		sees("上传成功");
		host.current(StartActivity.class);
		assertEquals("阿强", u.nicheng);
		assertEquals("你好", u.mysign);
	}

	@Test
	public void cancelledCropUploadsNothing() {
		Store.User u = loggedIn();
		String avatar = u.headerimg;
		// Both FixNameActivity classes and AddInfoActivity each get a pick result and then a
		// cancelled crop.
		List<Class<? extends Activity>> screens = Arrays.asList(FixNameActivity.class,
				com.elnetor.work.activity.FixNameActivity.class, AddInfoActivity.class);
		for (Class<? extends Activity> screen : screens) {
			host.open(new Intent(app, screen).putExtra("icon", "").putExtra("name", "老王").putExtra("sgin", ""));
			// AddInfoActivity's avatar view is add_img; both FixNameActivity screens use fix_img.
			host.click(screen == AddInfoActivity.class ? "add_img" : "fix_img").clickText("从相册选择");
			host.result(Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
			host.result(Activity.RESULT_CANCELED, null);
			// A cancelled crop must neither toast nor close the screen.
			assertNull(screen.getSimpleName(), host.toast());
			host.current(screen);
		}
		assertEquals(avatar, u.headerimg);
	}

	@Test
	public void profileScreensShowFailureWhenTheReplyIsUnreadable() throws Exception {
		Store.User u = loggedIn();
		// These endpoints answer with a body that is not JSON, so each screen takes its failure
		// path.
		reply("modifyheaderimg", "<html>");
		reply("modifynicheng", "<html>");
		host.open(new Intent(app, FixNameActivity.class).putExtra("icon", u.headerimg).putExtra("name", "老王"));
		host.type("set_name", "小明").click("titlebar_right");
		sees("昵称修改失败");
		pickAvatar("fix_img");
		sees("修改失败");
		host.open(new Intent(app, com.elnetor.work.activity.FixNameActivity.class).putExtra("icon", "")
				.putExtra("name", "老王").putExtra("sgin", ""));
		host.type("fix_edit", "有借有还").click("titlebar_right");
		sees("资料修改失败");
		pickAvatar("fix_img");
		sees("修改失败");
		open(AddInfoActivity.class).type("set_name", "阿强").type("add_edit", "你好");
		pickAvatar("add_img");
		sees("头像上传失败，请重试");
		// With the avatar endpoint back, only the nickname call fails, giving 上传失败.
		restore("modifyheaderimg");
		pickAvatar("add_img");
		host.click("titlebar_right");
		sees("上传失败");
		// The nickname still holds 用户 plus the id, so no failed call changed it.
		assertEquals("用户" + u.id, u.nicheng);
		reply("userinfo", "<html>");
		open(UserCenterActivity.class);
		assertEquals("数据错误，请重试", host.toast());
		reply("licairenzheng", "<html>");
		// This ID number passes the checksum, so the failure comes from the unreadable reply.
		open(CardActivity.class).type("card_name", "张三").type("card_idcard", "110101199003071233").click("card_btn");
		sees("提交认证失败，请与客服联系");
		assertEquals("0", u.licai_valid);
	}

	@Test
	public void userCenterShowsPhoneAndStateAndLogsOut() {
		Store.User u = loggedIn();
		open(UserCenterActivity.class);
		// The phone is masked as the first three digits, four stars, then index 7 on, e.g.
		// 12345678901 shows as 123****8901.
		assertTrue(host.texts().contains(u.username.substring(0, 3) + "****" + u.username.substring(7)));
		assertTrue(host.texts().contains("未认证"));
		// Confirming logout clears the saved id and token and leaves the IM client logged out.
		host.click("info_Edit").clickText("确定").current(LoginActivity.class);
		assertEquals("", UserData.saveGetUserData(app).getId());
		assertEquals("", Preferences.getUserToken());
		assertNotEquals(StatusCode.LOGINED, NIMClient.getStatus());
	}

	@Test
	public void changeLoginPasswordFromUserCentreAndFromPasswordMenu() {
		Store.User u = loggedIn();
		// This is the com.elnetor.work FixPwdActivity; PwdActivity's login entry opens the
		// activity-package one, and each returns to the screen that opened it.
		open(UserCenterActivity.class).click("info_password").current(FixPwdActivity.class);
		// Length is checked before the old password.
		host.type("fix_oldpwd", "123456").type("fix_newpwd", "abc").click("fix_ok");
		sees("密码不能少于6位");
		host.type("fix_oldpwd", "000000").type("fix_newpwd", "abcdef").click("fix_ok");
		sees("密码修改失败");
		// Only the old field is retyped; the new field keeps abcdef.
		host.type("fix_oldpwd", "123456").click("fix_ok");
		sees("密码修改成功");
		host.current(UserCenterActivity.class);
		assertEquals("abcdef", u.password);
		open(PwdActivity.class).click("manage_login").current(com.elnetor.work.activity.FixPwdActivity.class);
		host.type("fix_oldpwd", "abcdef").type("fix_newpwd", "qwerty").click("fix_ok");
		sees("密码修改成功");
		host.current(PwdActivity.class);
		assertEquals("qwerty", u.password);
	}

	@Test
	public void resetPayPasswordFromSettingsWithSmsCode() {
		Store.User u = loggedIn();
		open(SetActivity.class).click("set_security").current(PwdActivity.class);
		host.click("manage_pay").current(FixPayAcvtivity.class);
		// The pay-password screen shows the logged-in phone, so only code and password are typed.
		assertTrue(host.texts().contains(u.username));
		host.click("findlogin_verify_btn");
		sees("验证码已发送，请注意查收");
		host.click("findlogin_btn");
		sees("请输入验证码");
		host.type("findlogin_verify_edt", "1").type("findlogin_password_1", "12345").click("findlogin_btn");
		sees("密码必须为6位");
		// The code field still holds the wrong 1, so length passes and the code fails.
		host.type("findlogin_password_1", "246810").click("findlogin_btn");
		sees("验证码错误");
		host.type("findlogin_verify_edt", store.lastSms(u.username)).click("findlogin_btn");
		sees("修改成功");
		host.current(PwdActivity.class);
		assertEquals("246810", u.paypwd);
	}

	@Test
	public void realNameVerificationFromUserCentre() {
		Store.User u = loggedIn();
		open(UserCenterActivity.class).click("user_info").current(CardActivity.class);
		host.click("card_btn");
		sees("请输入姓名");
		// Differs from the accepted number only in the check digit, which must be 3.
		host.type("card_name", "张三").type("card_idcard", "110101199003071234").click("card_btn");
		sees("请输入正确的身份证号码");
		host.type("card_idcard", "110101199003071233").click("card_btn");
		sees("提交认证成功");
		host.current(UserCenterActivity.class);
		// The verified name is shown as its first character plus *.
		assertTrue(host.texts().contains("张*"));
		assertEquals("1", u.licai_valid);
	}

	@Test
	public void realNameVerificationRejectsUsedIdAndShortBalance() {
		Store.User u = loggedIn();
		// Another user already holds this ID number.
		store.addUser(newPhone(), "123456").idcardno = "110105198512124568";
		open(CardActivity.class).type("card_name", "李四").type("card_idcard", "110105198512124568").click("card_btn");
		sees("证件已被使用");
		JsonObject fees = store.content.getAsJsonObject("fees");
		double fee = store.fee("licairenzheng");
		// The expected 余额不足 needs the user's balance below 5; finally puts the old fee back even
		// if the click fails.
		fees.addProperty("licairenzheng", 5);
		try {
			// A different, unused ID number, so only the balance can fail.
			host.type("card_idcard", "110105198512124576").click("card_btn");
		} finally {
			fees.addProperty("licairenzheng", fee);
		}
		sees("余额不足，请及时充值");
		assertEquals("0", u.licai_valid);
	}

	@Test
	public void alipayVerification() {
		Store.User u = loggedIn();
		host.open(new Intent(app, ZfbActivity.class).putExtra("name", "张三").putExtra("card", "110101199003071233"));
		assertTrue(host.texts().contains("张三"));
		host.click("zfb_btn");
		// This message is a toast, not a dialog, so it is read with toast rather than sees.
		assertEquals("请输入支付宝账号", host.toast());
		host.type("zfb_edit", "zs@example.com").click("zfb_btn");
		sees("申请成功，请耐心等待");
		assertEquals("zs@example.com", u.alipay);
	}

	@Test
	public void settingsOpenAbout() {
		open(SetActivity.class).click("set_about").current(AboutActivity.class);
		// The about screen's version line uses the same package version name TUtils reads.
		assertTrue(host.texts().contains("版本 " + com.elnetor.work.utils.TUtils.getVersionName(app)));
	}
}
