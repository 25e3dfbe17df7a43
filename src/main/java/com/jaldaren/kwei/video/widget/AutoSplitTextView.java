/*
 * Draws a TextView's text itself, one layout line at a time, and stretches each automatically
 * wrapped line to fill the view's measured width. onDraw walks the lines of the TextView's Layout
 * and moves the shared lineY baseline down one row per line. It hands wrapped lines to
 * drawJustifiedLine, which places characters one by one with even extra gaps. Lines ending in a
 * newline, and the final line, are drawn left-aligned as they are.
 */
package com.jaldaren.kwei.video.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 一个支持文字两端对齐的自定义View
 */
@SuppressLint("AppCompatCustomView")
public class AutoSplitTextView extends TextView {

    /**
     * Baseline y of the row being drawn. It is reset in onDraw and read by drawJustifiedLine, so
     * that method only works during an onDraw pass.
     */
    private int lineY;

    /**
     * View width captured at the start of onDraw; justified lines are stretched to this width.
     */
    private int measuredWidth;

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Does not call super.onDraw, so the text drawn here replaces the TextView's own text drawing.
     * If no Layout exists yet, nothing is drawn.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();

        measuredWidth = getMeasuredWidth();
        String text = getText().toString();

        lineY = 0;
        lineY += getTextSize(); //首行的Y坐标。

        Layout layout = getLayout();
        if (layout == null) {
            return;
        }

        // 重写系统绘制，采用静态布局一行行地绘制
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Row step is the ceiling of the font's ascent-to-descent height, scaled by the layout's
        // line spacing. For example, 40.5 rounds up to 41; with multiplier 1.2 and extra 0 that
        // gives 49.2, truncated to 49.
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        textHeight = (int) (textHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());
        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            float width = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
            String line = text.substring(lineStart, lineEnd);
            //非最后一行两端对齐
            if (i < layout.getLineCount() - 1) {
                if (isWrappedLine(line)) {
                    drawJustifiedLine(canvas, lineStart, line, width);
                } else {
                    //段落最后一行左对齐
                    canvas.drawText(line,
                            0,
                            lineY,
                            textPaint);
                }
            } else {
                //最后一行左对齐
                canvas.drawText(line,
                        0,
                        lineY,
                        textPaint);
            }

            lineY += textHeight; //注意换行
        }

    }

    private void drawJustifiedLine(Canvas canvas, int lineStart, String line, float width) {
        float beginPos = 0;
        // startsWithIndent requires more than three characters, so substring(2) cannot run past
        // the end.
        if (startsWithIndent(lineStart, line)) {
            canvas.drawText("  ", beginPos, lineY, getPaint());
            beginPos += StaticLayout.getDesiredWidth("  ", getPaint());
            line = line.substring(2);
        }

        int endIndex = line.length() - 1;
        // Spreads the space left over on the row evenly over the gaps between characters. For
        // example, width 300, text width 280 and 11 characters give 20 / 10 = 2 px per gap.
        float intervalWidth = (measuredWidth - width) / (float) (endIndex);
        int start = 0;
        // A leading pair of ideographic spaces is drawn as one piece, with no added gap after the
        // first space.
        if (line.length() > 2 && line.charAt(0) == '\u3000' && line.charAt(1) == '\u3000') {
            String unicodeStr = line.substring(0, 2);
            float unicodeWidth = StaticLayout.getDesiredWidth(unicodeStr, getPaint());
            canvas.drawText(unicodeStr, beginPos, lineY, getPaint());
            start = 2;
            beginPos += unicodeWidth;
        }
        for (int i = start; i < line.length(); i++) {
            String mChar = String.valueOf(line.charAt(i));
            float numWidth = StaticLayout.getDesiredWidth(mChar, getPaint());
            canvas.drawText(mChar, beginPos, lineY, getPaint());
            // Each character advances by its own measured width plus the gap, so spacing comes
            // from per-character widths, not from the whole line's measurement.
            beginPos += numWidth + intervalWidth;
        }
    }

    private boolean startsWithIndent(int start, String text) {
        return text.length() > 3 && text.charAt(0) == ' ' && text.charAt(1) == ' ';
    }

    /**
     * 判断是否是自动换行的行(以\n结尾的不是,自动换到下一行的才是)
     */
    private boolean isWrappedLine(String line) {
        // Null or empty lines count as not wrapped. For example, "abc\n" gives false and "abc"
        // gives true.
        if (line != null && line.length() != 0)
            return !(line.charAt(line.length() - 1) == '\n');
        return false;
    }
}
