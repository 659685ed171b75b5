package com.elnetor.work.base;

/**
 * 首页专项（HomeData.zhuanxiang），调用方不读取任何字段
 */
public class Zhuanxiang {
}
