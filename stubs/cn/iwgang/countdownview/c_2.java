// Working replacement for CountdownView's custom countdown timer (cn.iwgang.countdownview, obfuscated
// name c_2; the library is not served by Maven Central). Counts down from millisInFuture on the main
// thread: a(long) is called every interval with the time left, a() once when it reaches zero.
// b() starts (or restarts) it, c() stops it.
package cn.iwgang.countdownview;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public abstract class c_2 {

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
     * @param countDownInterval time between two a(long) calls, in milliseconds
     */
    public c_2(long millisInFuture, long countDownInterval) {
        this.mMillisInFuture = millisInFuture;
        this.mCountdownInterval = countDownInterval;
    }

    /** start: counts down from millisInFuture; ends at once when that is not positive. */
    public final synchronized void b() {
        mHandler.removeCallbacks(mTick);
        if (mMillisInFuture <= 0) {
            mCancelled = true;
            a();
            return;
        }
        mCancelled = false;
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.post(mTick);
    }

    /** stop: no further a(long) or a() calls. */
    public final synchronized void c() {
        mCancelled = true;
        mHandler.removeCallbacks(mTick);
    }

    /** onTick: time left in milliseconds. */
    public abstract void a(long millisUntilFinished);

    /** onFinish. */
    public abstract void a();
}
