/*
 * Builds styled text for TextViews: relative size spans on leading characters, a fixed purple
 * foreground color over index ranges, and comment lines where the nicknames of the commenter and
 * of the user replied to take the app theme color. Span ranges run from start up to but not
 * including end, and they must lie within the text or setSpan throws IndexOutOfBoundsException.
 */
package com.jaldaren.kwei.beautiful_dalian.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.beautiful_dalian.model.CommentAction;
import com.obnotix.yp.R;

public class SpanUtil {

    /**
     * Enlarges the first character to 1.6 times and the second to 1.2 times, so text needs at
     * least two characters.
     */
    public static SpannableString buildLargeFirstChars(String text) {
        SpannableString ss = new SpannableString(text);

        ss.setSpan(new RelativeSizeSpan(1.6f), 0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(1.2f), 1, 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }

    /**
     * 8:12位
     * 13:17位
     */
    public static SpannableStringBuilder highlightPurpleDigits(String msg) {
        SpannableStringBuilder style=new SpannableStringBuilder(msg);

        // Colors indices 8 to 11 and 13 to 16, so msg must be at least 17 characters long.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#9F3CF2")), 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        style.setSpan(new ForegroundColorSpan(Color.parseColor("#9F3CF2")), 13, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;

    }

    public static SpannableStringBuilder highlightAfterPrefix(String msg,int length){
        SpannableStringBuilder style=new SpannableStringBuilder(msg);

        // The colored range runs from index 6 up to but not including 8+length; for length 3 that
        // covers indices 6 to 10.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#9F3CF2")), 6, 8+length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }



    /**
     * @param startIndex 上色开始位置
     * @param endIndex 上色结束位置
     */
    public static SpannableStringBuilder highlightRange(String msg,int startIndex,int endIndex){

        SpannableStringBuilder style=new SpannableStringBuilder(msg);

        // endIndex is exclusive, and both indices must lie within msg.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#9F3CF2")), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }


    /**
     * Does nothing if either argument is null. With an empty nickname only the comment text is
     * shown.
     */
    public static void bindCommentText(CommentAction.InnerComment innerComment, TextView commentText){

        if(innerComment==null||commentText==null){
            return;
        }


        String nickname=innerComment.getNickname();
        String reply= MainApp.getAppContext().getString(R.string.comment_reply);
        String rplNickname=innerComment.getRplNickname();
        // In the two styled branches the body is prefixed with the comment_colon string, while the
        // plain branch shows the raw comment text without it.
        String commenText= MainApp.getAppContext().getString(R.string.comment_colon)+innerComment.getCommText();
        int color= MainApp.getAppContext().getResources().getColor(R.color.app_theme);


        // When both nicknames are present, the text is nickname, reply string, rplNickname, colon
        // and body, and each name is colored; for example, nicknames of 3 and 4 characters with a
        // reply string of length r color ranges [0,3) and [3+r,7+r).
        if(!TextUtils.isEmpty(nickname)&&!TextUtils.isEmpty(rplNickname)){

            SpannableStringBuilder commentStr=new SpannableStringBuilder(nickname+reply+rplNickname+commenText);

            commentStr.setSpan(new ForegroundColorSpan(color),0,nickname.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


            commentStr.setSpan(new ForegroundColorSpan(color), nickname.length()+reply.length(),
                    nickname.length()+reply.length()+rplNickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);



            commentText.setText(commentStr);
            // LinkMovementMethod lets clickable spans in the text receive touches, although the
            // spans set here only change color.
            commentText.setMovementMethod(LinkMovementMethod.getInstance());
        }else if(!TextUtils.isEmpty(nickname)){
            SpannableStringBuilder commentStr=new SpannableStringBuilder(nickname+commenText);


            commentStr.setSpan(new ForegroundColorSpan(color),0,nickname.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            commentText.setText(commentStr);
            commentText.setMovementMethod(LinkMovementMethod.getInstance());
        }else{
            commentText.setText(innerComment.getCommText());
        }
    }

    /**
     * A null or empty text leaves the view's current text in place.
     */
    public static void setTextIfNotEmpty(TextView textView,String text){

        if(textView!=null&&!TextUtils.isEmpty(text)){
            textView.setText(text);
        }

    }



}
