// Working replacement for CountdownView (cn.iwgang.countdownview; the library is not served by Maven
// Central): a View that counts down a time in milliseconds and draws what is left ("1天02:03:04",
// "02:03:04" ...), telling its listeners on every interval and at the end.
package cn.iwgang.countdownview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Locale;

/**
 * A View that counts a time down with a CustomCountDownTimer, which ticks every 10 ms when
 * milliseconds are shown and every second otherwise. Each tick goes through updateShow, which
 * formats the time left, lays the view out again when the text length changes, and calls the
 * interval listener once the interval has passed since its last call. Changing the millisecond
 * part while running restarts the timer from the time left at the new rate. The end shows zero and
 * calls the end listener, and detaching from the window stops the timer.
 */
public class CountdownView extends View {

    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final long HOUR = 60L * 60 * 1000;
    private static final long MINUTE = 60L * 1000;
    private static final long SECOND = 1000L;

    private boolean isShowDay = true;
    private boolean isShowHour = true;
    private boolean isShowMinute = true;
    private boolean isShowSecond = true;
    private boolean isShowMillisecond = false;

    private CustomCountDownTimer mTimer;
    private long mRemainTime;
    private long mPreviousIntervalCallbackTime;
    private long mIntervalTime;

    private OnCountdownEndListener mOnCountdownEndListener;
    private OnCountdownIntervalListener mIntervalListener;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText = "";

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The library reads its own styled attributes, such as text colors and sizes, from attrs; this
     * stub passes attrs only to View and always starts with black 12sp text.
     */
    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
        mText = format(0);
    }

    // ------------------------------------------------------------------ counting

    /** Starts counting down the given milliseconds; a value of zero or less does nothing. */
    public void start(long millisecond) {
        if (millisecond <= 0) {
            return;
        }
        mPreviousIntervalCallbackTime = 0;
        if (mTimer != null) {
            mTimer.stop();
            mTimer = null;
        }
        long countDownInterval = isShowMillisecond ? 10 : 1000;
        updateShow(millisecond);
        mTimer = new CustomCountDownTimer(millisecond, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateShow(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                allShowZero();
                if (mOnCountdownEndListener != null) {
                    mOnCountdownEndListener.onEnd(CountdownView.this);
                }
            }
        };
        mTimer.start();
    }

    /** Stops counting; the shown time stays. */
    public void stop() {
        if (mTimer != null) {
            mTimer.stop();
            mTimer = null;
        }
    }

    public void allShowZero() {
        updateShow(0);
    }

    public long getRemainTime() {
        return mRemainTime;
    }

    public void updateShow(long ms) {
        this.mRemainTime = ms;
        String text = format(ms);
        boolean widthChanged = mText.length() != text.length();
        mText = text;
        if (widthChanged) {
            requestLayout();
        }
        invalidate();

        if (mIntervalListener != null && mIntervalTime > 0) {
            if (mPreviousIntervalCallbackTime == 0) {
                mPreviousIntervalCallbackTime = ms;
            } else if (ms + mIntervalTime <= mPreviousIntervalCallbackTime) {
                mPreviousIntervalCallbackTime = ms;
                mIntervalListener.onInterval(this, mRemainTime);
            }
        }
    }

    // ------------------------------------------------------------------ what is shown

    /** Chooses the shown parts: day, hour, minute, second, millisecond. */
    public void customTimeShow(boolean isShowDay, boolean isShowHour, boolean isShowMinute,
                               boolean isShowSecond, boolean isShowMillisecond) {
        this.isShowDay = isShowDay;
        this.isShowHour = isShowHour;
        this.isShowMinute = isShowMinute;
        this.isShowSecond = isShowSecond;
        boolean msChanged = this.isShowMillisecond != isShowMillisecond;
        this.isShowMillisecond = isShowMillisecond;
        refreshShow(msChanged);
    }

    /** Applies the parts the config sets, keeping the others. */
    public void dynamicShow(DynamicConfig config) {
        if (config == null) {
            return;
        }
        boolean msChanged = false;
        if (config.showDay != null) {
            isShowDay = config.showDay;
        }
        if (config.showHour != null) {
            isShowHour = config.showHour;
        }
        if (config.showMinute != null) {
            isShowMinute = config.showMinute;
        }
        if (config.showSecond != null) {
            isShowSecond = config.showSecond;
        }
        if (config.showMillisecond != null) {
            msChanged = isShowMillisecond != config.showMillisecond;
            isShowMillisecond = config.showMillisecond;
        }
        refreshShow(msChanged);
    }

    private void refreshShow(boolean restartTimer) {
        if (restartTimer && mTimer != null && mRemainTime > 0) {
            // the tick rate follows whether milliseconds are shown
            start(mRemainTime);
            return;
        }
        mText = format(mRemainTime);
        requestLayout();
        invalidate();
    }

    String format(long ms) {
        long rest = Math.max(ms, 0);
        StringBuilder sb = new StringBuilder();
        if (isShowDay) {
            sb.append(rest / DAY).append('天');
            rest %= DAY;
        }
        if (isShowHour) {
            sb.append(String.format(Locale.US, "%02d", rest / HOUR));
            rest %= HOUR;
        }
        if (isShowMinute) {
            if (isShowHour) {
                sb.append(':');
            }
            sb.append(String.format(Locale.US, "%02d", rest / MINUTE));
            rest %= MINUTE;
        }
        if (isShowSecond) {
            if (isShowHour || isShowMinute) {
                sb.append(':');
            }
            sb.append(String.format(Locale.US, "%02d", rest / SECOND));
            rest %= SECOND;
        }
        if (isShowMillisecond) {
            sb.append('.').append(String.format(Locale.US, "%02d", rest / 10));
        }
        return sb.toString();
    }

    /** The text currently drawn. */
    public String getText() {
        return mText;
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    public void setTextSize(float px) {
        mTextPaint.setTextSize(px);
        requestLayout();
        invalidate();
    }

    // ------------------------------------------------------------------ listeners

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.mOnCountdownEndListener = listener;
    }

    /** Called every interval milliseconds with the time left. */
    public void setOnCountdownIntervalListener(long interval, OnCountdownIntervalListener listener) {
        this.mIntervalTime = interval;
        this.mIntervalListener = listener;
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    public interface OnCountdownIntervalListener {
        void onInterval(CountdownView cv, long remainTime);
    }

    // ------------------------------------------------------------------ drawing

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        int contentWidth = (int) Math.ceil(mTextPaint.measureText(mText));
        int contentHeight = (int) Math.ceil(fm.descent - fm.ascent);
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float contentHeight = fm.descent - fm.ascent;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - contentHeight) / 2f;
        canvas.drawText(mText, getPaddingLeft(), top - fm.ascent, mTextPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
