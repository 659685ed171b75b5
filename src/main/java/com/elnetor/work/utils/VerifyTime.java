/*
 * Countdown timer that passes each tick, converted to whole seconds, and the finish on to a
 * TimeCallBack.
 */
package com.elnetor.work.utils;

import android.os.CountDownTimer;

public class VerifyTime extends CountDownTimer {
    private TimeCallBack listener;

    public void setTimeCallBack(TimeCallBack listener) {
        this.listener = listener;
    }

    public VerifyTime(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
        // setTimeCallBack must be called before the timer is started, since both onFinish and
        // onTick call listener.
        listener.onFinish();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder, so 59999 ms left is reported as 59.
        listener.onTick(millisUntilFinished / 1000);
    }

    public interface TimeCallBack {
        void onTick(long current);

        void onFinish();
    }
}
