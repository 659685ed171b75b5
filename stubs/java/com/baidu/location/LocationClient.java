// Stand-in for the Baidu location SDK's LocationClient: reports the location set in system properties (lender.location.*)
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
		report();
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	public int requestLocation() {
		if (started) {
			report();
		}
		return 0;
	}

	// 在主线程把设置中的位置发给每个监听者（已停止则不发）
	private void report() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				BDLocation location = new BDLocation(BDLocation.TypeNetWorkLocation,
						System.getProperty("lender.location.addr", "浙江省杭州市西湖区"),
						System.getProperty("lender.location.city", "杭州市"),
						System.getProperty("lender.location.district", "西湖区"));
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}
}
