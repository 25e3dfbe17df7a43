package com.jaldaren.kwei.ui.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldaren.kwei.entities.out.CommentListOutEntity;
import com.obnotix.yp.R;

import java.util.ArrayList;

/**
 * The replies under one comment, as lines of "name 回复 name：text". Page n shows the first
 * n × {@link #PAGE_SIZE} replies, and a "more" line asks the listener for the next page while
 * replies remain. Tapping a reply asks to answer it.
 */
public class CommentChildView extends LinearLayout {
	public static final int PAGE_SIZE = 3;

	public interface ChildCommentListener {
		void onLoadMore();

		/**
		 * @param hotCommentFlg "1" under a hot comment, "0" under a recent one
		 * @param replyId       the reply that is answered
		 * @param mainCommentId the comment the replies belong to
		 * @param replyToName   the name of the reply's author
		 */
		void onReply(String hotCommentFlg, String replyId, String mainCommentId, String replyToName);
	}

	private ChildCommentListener listener;

	public CommentChildView(Context context) {
		this(context, null);
	}

	public CommentChildView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setListener(ChildCommentListener listener) {
		this.listener = listener;
	}

	public void setData(int page, final String hotCommentFlg, final String mainCommentId, ArrayList<CommentListOutEntity.ChildlistItem> children) {
		removeAllViews();
		if (children == null || children.isEmpty()) {
			setVisibility(GONE);
			return;
		}
		setVisibility(VISIBLE);
		int nameColor = ContextCompat.getColor(getContext(), R.color.colorPrimary);
		int textColor = ContextCompat.getColor(getContext(), R.color.common_txt);
		int shown = Math.min(children.size(), Math.max(1, page) * PAGE_SIZE);
		for (int i = 0; i < shown; i++) {
			final CommentListOutEntity.ChildlistItem child = children.get(i);
			final String fromName = child.userinfo != null ? child.userinfo.fromuname : "";
			String toName = child.userinfo != null ? child.userinfo.touname : null;
			SpannableStringBuilder line = new SpannableStringBuilder();
			appendColored(line, fromName, nameColor);
			if (!TextUtils.isEmpty(toName)) {
				line.append(" 回复 ");
				appendColored(line, toName, nameColor);
			}
			line.append("：");
			line.append(child.content != null ? child.content : "");
			TextView view = createLine(line, textColor);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onReply(hotCommentFlg, child.commentid, mainCommentId, fromName);
					}
				}
			});
			addView(view);
		}
		if (shown < children.size()) {
			TextView more = createLine("查看更多回复", nameColor);
			more.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onLoadMore();
					}
				}
			});
			addView(more);
		}
	}

	private static void appendColored(SpannableStringBuilder builder, String text, int color) {
		int start = builder.length();
		builder.append(text != null ? text : "");
		builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	private TextView createLine(CharSequence text, int color) {
		TextView view = new TextView(getContext());
		view.setText(text);
		view.setTextColor(color);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		int padding = (int) (4 * getResources().getDisplayMetrics().density);
		view.setPadding(0, padding, 0, padding);
		return view;
	}
}
