// Working replacement for NoDelayCountDownTimer (io.imknown.github.nodelaycountdowntimerlib; the
// library is not served by Maven Central): a countdown on the main thread whose first tick
// onTick(long) comes at once on start() (no one-interval delay), then every interval; onFinish() is
// called once when the time is up. cancel() stops it; start() (re)starts from the full time.
package io.imknown.github.nodelaycountdowntimerlib;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public abstract class NoDelayCountDownTimer {

    private final long mMillisInFuture;
    private final long mCountdownInterval;
    private long mStopTimeInFuture;
    private boolean mCancelled = true;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            synchronized (NoDelayCountDownTimer.this) {
                if (mCancelled) {
                    return;
                }
                long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    mCancelled = true;
                    onFinish();
                    return;
                }
                long lastTickStart = SystemClock.elapsedRealtime();
                onTick(millisLeft);
                if (mCancelled) {
                    return;
                }
                long delay;
                if (millisLeft < mCountdownInterval) {
                    delay = millisLeft - (SystemClock.elapsedRealtime() - lastTickStart);
                } else {
                    delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();
                    while (delay < 0) {
                        delay += mCountdownInterval;
                    }
                }
                mHandler.postDelayed(this, Math.max(delay, 0));
            }
        }
    };

    /**
     * @param millisInFuture    time to count down, in milliseconds
     * @param countDownInterval time between two onTick calls, in milliseconds
     */
    public NoDelayCountDownTimer(long millisInFuture, long countDownInterval) {
        this.mMillisInFuture = millisInFuture;
        this.mCountdownInterval = countDownInterval;
    }

    /** Starts (or restarts) the countdown; the first tick runs now. */
    public final synchronized NoDelayCountDownTimer start() {
        mHandler.removeCallbacks(mTick);
        if (mMillisInFuture <= 0) {
            mCancelled = true;
            onFinish();
            return this;
        }
        mCancelled = false;
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mTick.run();
        return this;
    }

    /** Stops the countdown; neither onTick nor onFinish is called any more. */
    public final synchronized void cancel() {
        mCancelled = true;
        mHandler.removeCallbacks(mTick);
    }

    /** Time left in milliseconds. */
    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
