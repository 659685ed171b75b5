// Stand-in for the Baidu location SDK's BDLocation: one reported location (type, address, city, district)
package com.baidu.location;

public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;

	private final int locType;
	private final String addrStr;
	private final String city;
	private final String district;

	BDLocation(int locType, String addrStr, String city, String district) {
		this.locType = locType;
		this.addrStr = addrStr;
		this.city = city;
		this.district = district;
	}

	public int getLocType() {
		return locType;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}
}
