/*
 * Shared constants: a string key for a title and an integer code.
 */
package com.elnetor.work.model.base;

public class StringUtils {

    public static final String TITLESTR = "titleStr";
    public static final int QQ_DETAIL = 1000;

}
