/*
 * Callback for scroll events: reaching the left or right end, stopping, and each offset change.
 */
package com.elnetor.work.support.slidingpaly;

public interface AbOnScrollListener {

    /**
     * 滑到最左
     */
    public void onScrollToLeft();

    /**
     * 滑到最右
     */
    public void onScrollToRight();

    /**
     * 滑动停止
     */
    public void onScrollStoped();

    /**
     * 滑动改变
     */
    public void onScroll(int offset);

}
