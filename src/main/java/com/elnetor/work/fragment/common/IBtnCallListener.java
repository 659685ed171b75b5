package com.elnetor.work.fragment.common;

public interface IBtnCallListener {
	/**
	 * Activity传递数值
	 * 
	 * @param type
	 */
	public void transferMsg(int type);

}
