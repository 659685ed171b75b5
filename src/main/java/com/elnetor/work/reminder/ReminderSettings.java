package com.elnetor.work.reminder;

public class ReminderSettings {
    /**
     * 未读消息，界面展示阈值，99
     */
    public final static int MAX_UNREAD_SHOW_NUMBER = 99;

    /**
     * 未读消息，界面展示规则（当未读消息数多于{@link #MAX_UNREAD_SHOW_NUMBER}时，只显示为{@link #MAX_UNREAD_SHOW_NUMBER}）
     *
     * @param unreadNumber 实际未读消息数
     * @return 规则后的未读消息数
     */
    public static int unreadMessageShowRule(int unreadNumber) {
        return Math.min(MAX_UNREAD_SHOW_NUMBER, unreadNumber);
    }
}
