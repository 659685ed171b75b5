/*
 * Integer keys numbered 1 to 7, each naming one editable user profile field, such as nickname,
 * birthday or remark alias.
 */
package com.elnetor.work.im.constant;

public class UserConstant {

    public static final int KEY_NICKNAME = 1;  // 昵称
    public static final int KEY_GENDER = 2;       // 性别
    public static final int KEY_BIRTH = 3;         // 生日
    public static final int KEY_PHONE = 4;         // 电话
    public static final int KEY_EMAIL = 5;        // E-mail
    public static final int KEY_SIGNATURE = 6;   // 个性签名
    public static final int KEY_ALIAS = 7;   // 修改备注昵称

}
