// Working replacement for CountdownView's CustomCountDownTimer (cn.iwgang.countdownview; the library is
// not served by Maven Central). Counts down from millisInFuture on the main thread: onTick(long) is
// called every interval with the time left, onFinish() once when it reaches zero.
// start() starts (or restarts) it, stop() stops it.
package cn.iwgang.countdownview;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public abstract class CustomCountDownTimer {

    private final long mMillisInFuture;
    private final long mCountdownInterval;
    private long mStopTimeInFuture;
    private boolean mCancelled = true;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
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
                // the last tick: wait just until the end
                delay = millisLeft - (SystemClock.elapsedRealtime() - lastTickStart);
            } else {
                delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();
                // a tick that took longer than the interval skips to the next interval
                while (delay < 0) {
                    delay += mCountdownInterval;
                }
            }
            mHandler.postDelayed(this, Math.max(delay, 0));
        }
    };

    /**
     * @param millisInFuture    time to count down, in milliseconds
     * @param countDownInterval time between two onTick calls, in milliseconds
     */
    public CustomCountDownTimer(long millisInFuture, long countDownInterval) {
        this.mMillisInFuture = millisInFuture;
        this.mCountdownInterval = countDownInterval;
    }

    /** Counts down from millisInFuture; ends at once when that is not positive. */
    public final synchronized void start() {
        mHandler.removeCallbacks(mTick);
        if (mMillisInFuture <= 0) {
            mCancelled = true;
            onFinish();
            return;
        }
        mCancelled = false;
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.post(mTick);
    }

    /** No further onTick or onFinish calls. */
    public final synchronized void stop() {
        mCancelled = true;
        mHandler.removeCallbacks(mTick);
    }

    /** Time left in milliseconds. */
    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
