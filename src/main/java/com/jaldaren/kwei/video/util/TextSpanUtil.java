/*
 * Builds styled text for TextViews: fixed or given ranges colored #FF195A, the first two
 * characters enlarged, and comment lines with user names tinted. Spans use
 * SPAN_EXCLUSIVE_EXCLUSIVE, so text later inserted into a builder at a span's edge does not take
 * its style. Indexes are fixed, so input that is too short makes setSpan throw
 * IndexOutOfBoundsException.
 */
package com.jaldaren.kwei.video.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.video.model.comment.CommentItem;
import com.obnotix.yp.R;

public class TextSpanUtil {


    public static SpannableStringBuilder highlightHead(String head) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(head);
        // Colors indexes 0 to 5, so head needs at least 6 characters.
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF195A")), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }


    public static SpannableString enlargeFirstChars(String head) {
        SpannableString spanText = new SpannableString(head);
        // The first character is drawn at 1.6 times size and the second at 1.2, so head needs two
        // characters or more.
        spanText.setSpan(new RelativeSizeSpan(1.6f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new RelativeSizeSpan(1.2f), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    public static SpannableStringBuilder highlightSegments(String head) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(head);
        // Colors [8,12) and [13,17), leaving index 12 in the default color. head needs 17
        // characters or more.
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF195A")), 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF195A")), 13, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    public static SpannableStringBuilder highlightRange(String head, int start, int end) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(head);
        // Requires 0 <= start <= end <= head.length().
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF195A")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    public static void bindComment(CommentItem item, TextView tv_comment) {
        if (item == null || tv_comment == null) {
            return;
        }

        String nickname = item.getNickname();      //评论者昵称
        // All strings and the color come from the application's resources via MainApp, not from
        // the TextView's context.
        String mid = MainApp.getInstance().getString(R.string.comment_reply); //“回复”
        String rplNickname = item.getRplNickname();   //被回复者昵称
        String nameEnd = MainApp.getInstance().getString(R.string.comment_colon) + item.getCommText();   //“：内容”

        int blueColor = MainApp.getInstance().getResources().getColor(R.color.text_gray);

        // With an empty nickname only the comment text is shown.
        if (!TextUtils.isEmpty(nickname)) {
            if (!TextUtils.isEmpty(rplNickname)) {     //回复的才有被回复者名字

                SpannableStringBuilder ssb = new SpannableStringBuilder(nickname + mid + rplNickname + nameEnd);
                ssb.setSpan(new ForegroundColorSpan(blueColor), 0, nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The second span skips mid. With nickname "Al", a 2-char mid and rplNickname "Bo", the
                // spans cover [0,2) and [4,6).
                ssb.setSpan(new ForegroundColorSpan(blueColor), nickname.length() + mid.length(), nickname.length() + mid.length() + rplNickname.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tv_comment.setText(ssb);
                tv_comment.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                SpannableStringBuilder ssb = new SpannableStringBuilder(nickname + nameEnd);
                // Only the nickname is tinted: nickname "Al" with nameEnd ":hi" colors [0,2) of
                // "Al:hi".
                ssb.setSpan(new ForegroundColorSpan(blueColor), 0, nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_comment.setText(ssb);
                tv_comment.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {
            // Without a nickname the raw text is shown with no colon prefix, and the movement
            // method is left as it was.
            tv_comment.setText(item.getCommText());
        }
    }
}
