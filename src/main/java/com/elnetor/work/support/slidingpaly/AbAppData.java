/*
 * Mutable static settings: a debug-log switch, a log start time in milliseconds, and an image-load
 * monitor switch.
 */
package com.elnetor.work.support.slidingpaly;

public class AbAppData {


    /**
     * 日志开关
     */
    public static boolean DEBUG = false;


    /**
     * 开始计算日志时间
     */
    public static long startLogTimeInMillis = 0;

    /**
     * 图片加载监听器开关
     */
    public static boolean mMonitorOpened = false;

}
