/*
 * Callback that receives the position of a clicked item.
 */
package com.elnetor.work.support.slidingpaly;

public interface AbOnItemClickListener {

    /**
     * 单击
     */
    public void onClick(int position);
}
