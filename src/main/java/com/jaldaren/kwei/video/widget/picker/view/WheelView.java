/*
 * Wraps NumberPicker as a wheel that takes its labels from an adapter and reports when scrolling
 * starts and finishes. The picker's scroll state is tracked, so a value change that happens with
 * no scroll in progress (a tap) still counts as finished. Value changes made during a scroll wait
 * for the idle state instead. setViewAdapter turns the adapter's texts into displayed values
 * indexed from 0, so an item index equals the picker value.
 */
package com.jaldaren.kwei.video.widget.picker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.jaldaren.kwei.video.widget.picker.adapter.ArrayWheelAdapter;
import com.jaldaren.kwei.video.widget.picker.listener.OnWheelScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 单列滚轮选择器（基于系统 NumberPicker）。滚动停止或点选后通知 {@link OnWheelScrollListener}。
 */
public class WheelView extends NumberPicker {

    /**
     * Listeners are called in the order they were added; one added twice is called twice.
     */
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    /**
     * This value is only stored and returned; nothing here passes it to the picker.
     */
    private int visibleItems = 5;
    /**
     * Holds the last state from the picker's scroll listener. It starts idle, so a tap made before
     * any scroll still notifies.
     */
    private int currentScrollState = OnScrollListener.SCROLL_STATE_IDLE;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // opening the keyboard.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                currentScrollState = scrollState;
                // The fling state triggers nothing here. Started fires only on a touch drag, and
                // finished fires whenever the wheel goes idle.
                if (scrollState == SCROLL_STATE_IDLE) {
                    notifyScrollingFinished();
                } else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    notifyScrollingStarted();
                }
            }
        });
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A tap on a neighbour row changes the value without a scroll state change.
                if (currentScrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    notifyScrollingFinished();
                }
            }
        });
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // Displayed values are cleared first, so the picker does not index the old, possibly
        // shorter array while the range changes.
        setDisplayedValues(null);
        setMinValue(0);
        // A null or empty adapter still leaves a range of 0..0 with no labels, so the picker shows
        // the number 0.
        setMaxValue(Math.max(0, count - 1));
        if (count > 0) {
            String[] texts = new String[count];
            for (int i = 0; i < count; i++) {
                CharSequence text = adapter.getItemText(i);
                // Null texts become empty strings, so the array holds no nulls.
                texts[i] = text == null ? "" : text.toString();
            }
            setDisplayedValues(texts);
        }
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setCurrentItem(int index) {
        // Programmatic changes notify no listener. NumberPicker clamps an out-of-range value, or
        // wraps it when cyclic.
        setValue(index);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    private void notifyScrollingStarted() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    private void notifyScrollingFinished() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }
}
