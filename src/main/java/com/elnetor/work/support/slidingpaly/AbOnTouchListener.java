package com.elnetor.work.support.slidingpaly;

import android.view.MotionEvent;

/**
 * 触摸侦听器
 */
public interface AbOnTouchListener {

    /**
     * 触摸事件
     */
    public void onTouch(MotionEvent event);

}
