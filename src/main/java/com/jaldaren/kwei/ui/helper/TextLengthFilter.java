package com.jaldaren.kwei.ui.helper;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import com.jaldaren.kwei.common.util.ThrottledToastUtil;

/**
 * Input length limit in which a character outside ASCII (Chinese text, for example) counts as two
 * and an ASCII character as one, the measure the server applies to names and descriptions.
 */
public class TextLengthFilter implements InputFilter {

	private final Context context;
	private final int maxLength;
	private final String overLimitMessage;

	private TextLengthFilter(Context context, int maxLength, String overLimitMessage) {
		this.context = context.getApplicationContext();
		this.maxLength = maxLength;
		this.overLimitMessage = overLimitMessage;
	}

	/**
	 * Limits editText to maxLength as measured by {@link #getLength(String)}. Input that does not
	 * fit is cut, and overLimitMessage (or a default text naming the limit when null) is toasted.
	 */
	public static void setMaxLength(Context context, EditText editText, int maxLength, String overLimitMessage) {
		editText.setFilters(new InputFilter[]{new TextLengthFilter(context, maxLength, overLimitMessage)});
	}

	/**
	 * The length of text with every non-ASCII character counted twice; 0 for null.
	 */
	public static int getLength(String text) {
		if (TextUtils.isEmpty(text)) {
			return 0;
		}
		int length = 0;
		for (int i = 0; i < text.length(); i++) {
			length += text.charAt(i) < 128 ? 1 : 2;
		}
		return length;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
		int room = maxLength - getLength(kept);
		int inserted = getLength(source.subSequence(start, end).toString());
		if (inserted <= room) {
			return null;
		}
		int index = start;
		int used = 0;
		while (index < end) {
			int charLength = source.charAt(index) < 128 ? 1 : 2;
			if (used + charLength > room) {
				break;
			}
			used += charLength;
			index++;
		}
		ThrottledToastUtil.showToast(context, overLimitMessage != null ? overLimitMessage : "最多只能输入" + maxLength + "个字符");
		return source.subSequence(start, index);
	}
}
