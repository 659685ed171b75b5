/*
 * Checks the app's launch path: on first run the splash screen leads to the guide, which registers
 * one more device, and its start button opens the login; with a stored login the splash goes
 * straight to the main screen.
 */
package com.elnetor.work;

import com.elnetor.work.activity.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTest {

	@Test
	public void firstRunShowsSplashThenGuideThenLogin() {
		int devices = store.devices.size();
		host.launch();
		assertTrue(host.events().contains("opened WelcomeActivity"));
		host.current(GuideActivity.class);
		assertEquals(devices + 1, store.devices.size());
		host.click("guide_start");
		host.current(LoginActivity.class);
	}

	@Test
	public void storedLoginGoesFromSplashToMainScreen() {
		loggedIn();
		host.launch();
		assertTrue(host.events().contains("opened WelcomeActivity"));
		host.current(StartActivity.class);
	}
}
