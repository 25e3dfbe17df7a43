// Working replacement for PickerView's OptionsPickerView (com.bigkoo.pickerview, 3.x API; not served by
// Maven Central at that API): a panel that slides over the bottom of the activity with one or two
// linked wheel columns (the second column lists the children of the first column's choice) and a title
// bar with cancel and submit. Submit reports the chosen indexes to the OnOptionsSelectListener (-1 for a
// column with nothing to choose).
package com.bigkoo.pickerview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String submitText;
    private final int submitColor;
    private final int cancelColor;
    private final int titleBgColor;

    private List<T> options1Items = new ArrayList<>();
    private List<List<T>> options2Items;

    private FrameLayout rootView;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private TextView submitView;
    private boolean showing;

    OptionsPickerView(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
        this.submitText = builder.submitText;
        this.submitColor = builder.submitColor;
        this.cancelColor = builder.cancelColor;
        this.titleBgColor = builder.titleBgColor;
    }

    // ------------------------------------------------------------------ data

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null);
    }

    /**
     * One or two columns only: the library also has a three-list setPicker for a third column,
     * which this class lacks, so onOptionsSelect always gets -1 as its third index.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items == null ? new ArrayList<T>() : options1Items;
        this.options2Items = options2Items;
        if (wheel1 != null) {
            bindWheels(0, 0);
        }
    }

    private static String[] labels(List<?> items) {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            Object item = items.get(i);
            labels[i] = item == null ? "" : item.toString();
        }
        return labels;
    }

    private static void fill(NumberPicker wheel, List<?> items, int selected) {
        wheel.setDisplayedValues(null);
        if (items == null || items.isEmpty()) {
            wheel.setMinValue(0);
            wheel.setMaxValue(0);
            wheel.setVisibility(View.GONE);
            return;
        }
        wheel.setVisibility(View.VISIBLE);
        wheel.setMinValue(0);
        wheel.setMaxValue(items.size() - 1);
        wheel.setDisplayedValues(labels(items));
        wheel.setValue(Math.max(0, Math.min(selected, items.size() - 1)));
        wheel.setWrapSelectorWheel(false);
    }

    private List<T> children(int index) {
        if (options2Items == null || index < 0 || index >= options2Items.size()) {
            return null;
        }
        return options2Items.get(index);
    }

    private void bindWheels(int selected1, int selected2) {
        fill(wheel1, options1Items, selected1);
        if (options2Items == null) {
            fill(wheel2, null, 0);
        } else {
            fill(wheel2, children(wheel1.getValue()), selected2);
        }
    }

    // ------------------------------------------------------------------ view

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private void buildViews() {
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setClickable(true);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        rootView.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        RelativeLayout titleBar = new RelativeLayout(context);
        titleBar.setBackgroundColor(titleBgColor);
        int pad = (int) dp(15);
        TextView cancelView = new TextView(context);
        cancelView.setText(android.R.string.cancel);
        cancelView.setTextColor(cancelColor);
        cancelView.setPadding(pad, pad / 2, pad, pad / 2);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RelativeLayout.LayoutParams cancelLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleBar.addView(cancelView, cancelLp);

        submitView = new TextView(context);
        submitView.setText(submitText);
        submitView.setTextColor(submitColor);
        submitView.setPadding(pad, pad / 2, pad, pad / 2);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData(v);
                dismiss();
            }
        });
        RelativeLayout.LayoutParams submitLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        submitLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleBar.addView(submitView, submitLp);
        panel.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        // Platform NumberPickers stand in for the library's own wheel view, so the text size, line
        // spacing and other wheel styling the library offers are absent.
        wheel1 = new NumberPicker(context);
        wheel1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel2 = new NumberPicker(context);
        wheel2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(wheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(wheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        panel.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (options2Items != null) {
                    fill(wheel2, children(newVal), 0);
                }
            }
        });
        bindWheels(0, 0);
    }

    private void returnData(View v) {
        if (listener == null) {
            return;
        }
        int option1 = options1Items.isEmpty() ? -1 : wheel1.getValue();
        List<T> children = children(option1);
        int option2 = children == null || children.isEmpty() ? -1 : wheel2.getValue();
        listener.onOptionsSelect(option1, option2, -1, v);
    }

    /** Shows the panel over the bottom of the activity. */
    public void show() {
        if (showing) {
            return;
        }
        if (rootView == null) {
            buildViews();
        }
        ViewGroup decor = (ViewGroup) ((Activity) context).getWindow().getDecorView()
                .findViewById(android.R.id.content);
        // The panel appears at once, with no slide-in animation as in the library.
        decor.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
    }

    /**
     * Removes the panel at once, with no exit animation, unlike the library, which slides it out.
     */
    public void dismiss() {
        if (!showing) {
            return;
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }

    // ------------------------------------------------------------------ builder

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String submitText = "确定";
        private int submitColor = 0xFF057DFF;
        private int cancelColor = 0xFF057DFF;
        private int titleBgColor = 0xFFF5F5F5;

        /**
         * Only the submit text and the submit, cancel and title-bar colours can be set, a small
         * part of the library Builder's options.
         */
        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setSubmitColor(int color) {
            this.submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            this.cancelColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            this.titleBgColor = color;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
