// Stand-in for the NetEase IM SDK/UIKit: base activity that puts UIKit fragments into their containers.
package com.netease.nim.uikit.common.activity;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.netease.nim.uikit.common.fragment.TFragment;

public class TActionBarActivity extends FragmentActivity {
	/**
	 * Adds fragment into its container; when the container already holds a TFragment, that one is
	 * kept and returned instead.
	 */
	public TFragment addFragment(TFragment fragment) {
		FragmentManager fm = getSupportFragmentManager();
		if (fm.findFragmentById(fragment.getContainerId()) instanceof TFragment) {
			return (TFragment) fm.findFragmentById(fragment.getContainerId());
		}
		fm.beginTransaction().add(fragment.getContainerId(), fragment).commitAllowingStateLoss();
		return fragment;
	}
}
