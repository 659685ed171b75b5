/*
 * Callback interface that passes a single result string to whoever implements it.
 */
package com.elnetor.work.http;

public interface OnCallBackListener {

	public void result(String result);
	
}
