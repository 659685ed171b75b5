/*
 * Integer ids for reminder kinds, with -1 marking an invalid id.
 */
package com.elnetor.work.reminder;

public class ReminderId {
    public final static int INVALID = -1;
    /**
     * 会话界面未读消息提醒
     */
    public final static int SESSION = 0;
    /**
     * 通讯录未读验证提醒
     */
    public final static int CONTACT = 1;

}
