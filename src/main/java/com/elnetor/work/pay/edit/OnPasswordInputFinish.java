/*
 * Callback interface that a password entry notifies once input is complete.
 */
package com.elnetor.work.pay.edit;

public interface OnPasswordInputFinish {
	
    /**
     * 输入完密码，回调
     */
    public void inputFinish();
}
