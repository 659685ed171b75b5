package com.elnetor.work.support.slidingpaly;

/**
 * 滑动侦听器
 */
public interface AbOnChangeListener {

    /**
     * 滑动变化
     *
     * @param percent 变化百分比
     */
    public void onChange(int percent);

}
