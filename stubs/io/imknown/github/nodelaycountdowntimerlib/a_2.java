// Working replacement for NoDelayCountDownTimer (io.imknown.github.nodelaycountdowntimerlib, obfuscated
// name a_2; the library is not served by Maven Central): a countdown on the main thread whose first
// tick a(long) comes at once on start() (no one-interval delay), then every interval; a() is called
// once when the time is up. cancel() stops it; start() (re)starts from the full time.
package io.imknown.github.nodelaycountdowntimerlib;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public abstract class a_2 {

    private final long mMillisInFuture;
    private final long mCountdownInterval;
    private long mStopTimeInFuture;
    private boolean mCancelled = true;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            synchronized (a_2.this) {
                if (mCancelled) {
                    return;
                }
                long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    mCancelled = true;
                    a();
                    return;
                }
                long lastTickStart = SystemClock.elapsedRealtime();
                a(millisLeft);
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
     * @param countDownInterval time between two a(long) calls, in milliseconds
     */
    public a_2(long millisInFuture, long countDownInterval) {
        this.mMillisInFuture = millisInFuture;
        this.mCountdownInterval = countDownInterval;
    }

    /** Starts (or restarts) the countdown; the first tick runs now. */
    public final synchronized a_2 start() {
        mHandler.removeCallbacks(mTick);
        if (mMillisInFuture <= 0) {
            mCancelled = true;
            a();
            return this;
        }
        mCancelled = false;
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mTick.run();
        return this;
    }

    /** Stops the countdown; neither a(long) nor a() is called any more. */
    public final synchronized void cancel() {
        mCancelled = true;
        mHandler.removeCallbacks(mTick);
    }

    /** onTick: time left in milliseconds. */
    public abstract void a(long millisUntilFinished);

    /** onFinish. */
    public abstract void a();
}
