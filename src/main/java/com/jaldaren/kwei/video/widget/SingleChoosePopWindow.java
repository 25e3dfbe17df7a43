/*
 * A bottom popup with one wheel picker over an array. The constructor builds the view and the
 * wheel, and selected starts at the first item, so items must not be empty. Selected updates
 * whenever a scroll finishes. Submit passes it to ChooseListener and dismisses, and cancel calls
 * onCancel and dismisses.
 */
package com.jaldaren.kwei.video.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jaldaren.kwei.video.widget.picker.adapter.ArrayWheelAdapter;
import com.jaldaren.kwei.video.widget.picker.listener.OnWheelScrollListener;
import com.jaldaren.kwei.video.widget.picker.view.WheelView;
import com.obnotix.yp.R;

public class SingleChoosePopWindow<T> extends PopupWindow implements View.OnClickListener{

	private LayoutInflater inflater;
	private T[] items;
	LinearLayout pickerContainer;
	View wheelContainer = null;
	private Button submitButton;
	private Button cancelButton;
	private Context context;
	private ChooseListener listener;
	private View contentView;
	private T selected;



	public SingleChoosePopWindow(Context context,T[] items,ChooseListener listener) {
		super(context);
		this.listener=listener;
		this.context = context;
		this.items = items;
		initView();
	}

	private void initView() {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.popwindow_choose_data, null);
		cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
		submitButton = (Button) contentView.findViewById(R.id.btn_submmit);
		pickerContainer = (LinearLayout) contentView.findViewById(R.id.ll_pickers);
		pickerContainer.addView(createWheel());
		bindEvents();

		// set the style of popwindow
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup take key events such as back; the transparent background keeps
		// the content's own layout look.
		setFocusable(true);
		setAnimationStyle(R.style.AnimEventPosterBottom); // add animation
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	private void bindEvents() {
		cancelButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_cancel) {
			if (listener!=null)
				listener.onCancel();
			dismiss();
		} else if (id == R.id.btn_submmit) {
			// The popup dismisses whether or not a listener is set; onSubmit is called only when
			// both the listener and selected exist.
			if (listener!=null && selected!=null)
				listener.onSubmit(selected);

				dismiss();
		}

	}

	private WheelView wheelView;
	private View createWheel() {
		wheelContainer = inflater.inflate(R.layout.wheel_single_picker, null);
		wheelView = (WheelView) wheelContainer.findViewById(R.id.wheels);
		ArrayWheelAdapter<T> wheelAdapter = new ArrayWheelAdapter<>(context, items);
		wheelView.setViewAdapter(wheelAdapter);
		// Wraps around only when there are more items than the 7 visible rows; for example, 5
		// items do not wrap, but 10 do.
		wheelView.setCyclic(items.length > 7);
		wheelView.addScrollingListener(scrollListener);
		wheelView.setVisibleItems(7);
		wheelView.setCurrentItem(0);
		// Submitting without scrolling returns the first item; an empty array throws
		// ArrayIndexOutOfBoundsException here during construction.
		selected=items[0];
		return wheelContainer;
	}

	/**
	 * Selection follows the wheel only after scrolling stops, reading the wheelView field rather
	 * than the wheel argument. Any exception is logged, and the previous selection is kept.
	 */
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingFinished(WheelView wheel) {
			try {
				selected= items[wheelView.getCurrentItem()];
			}catch(Exception e){
				Log.e("PopWindowChoose",e.toString());
			}
		}

		@Override
		public void onScrollingStarted(WheelView wheel) {

		}
	};

	/**
	 * Generic in T, but the listener field is held raw, so onSubmit receives selected without a
	 * compile-time type check.
	 */
	public interface ChooseListener<T> {
		void onSubmit(T selected);
		void onCancel();
	}
}
