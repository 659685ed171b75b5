package com.elnetor.work;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.elnetor.work.app.StringUtils;
import com.elnetor.work.app.UserData;
import com.elnetor.work.utils.TUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import apiserver.ApiServer;
import apiserver.Req;
import apiserver.Store;
import config.preference.Preferences;
import host.Host;

/** Runs the app in the host with the API replacement; a new device (empty storage) for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	private static int phones;
	protected Host host;
	protected Store store;
	protected Application app;
	private final Map<String, ApiServer.Handler> replaced = new HashMap<String, ApiServer.Handler>();

	@Before
	public void startHost() {
		host = new Host();
		store = Host.server().store;
		app = RuntimeEnvironment.getApplication();
		NIMClient.getService(AuthService.class).logout();
	}

	/** Until the test ends the server answers endpoint with body as it is; null: a server error, as a broken network. */
	protected void reply(String endpoint, final String body) {
		ApiServer.Handler old = Host.server().on(endpoint, new ApiServer.Handler() {
			@Override
			public Object handle(Req r) throws IOException {
				if (body == null) {
					throw new IOException("no answer");
				}
				return body;
			}
		});
		if (!replaced.containsKey(endpoint)) {
			replaced.put(endpoint, old);
		}
	}

	/** The server answers endpoint as it should again. */
	protected void restore(String endpoint) {
		if (replaced.containsKey(endpoint)) {
			Host.server().on(endpoint, replaced.remove(endpoint));
		}
	}

	@After
	public void restoreReplies() {
		for (String endpoint : replaced.keySet().toArray(new String[0])) {
			restore(endpoint);
		}
	}

	/** A phone number no test has used yet in this process. */
	protected static synchronized String newPhone() {
		return String.format("139%08d", ++phones + (int) (System.nanoTime() % 1000) * 10000);
	}

	/** A user with a profile on the server, logged in on this device as the login screen leaves it. */
	protected Store.User loggedIn() {
		Store.User u = store.addUser(newPhone(), "123456");
		u.nicheng = "用户" + u.id;
		u.headerimg = Host.server().root() + "img/blue.png";
		UserData.savaUserDatum(app, u.id, u.username, "success");
		Preferences.saveUserAccount(u.id);
		Preferences.saveUserToken(u.netease_token);
		NIMClient.getService(AuthService.class).login(new LoginInfo(u.id, u.netease_token));
		TUtils.getSaveData(app, StringUtils.SAVEGUIDESTATEFILE).edit()
				.putInt(StringUtils.SAVEGUIDESTATEFlAG, 1).commit();
		return u;
	}

	protected Host open(Class<? extends Activity> screen) {
		return host.open(new Intent(app, screen));
	}
}
