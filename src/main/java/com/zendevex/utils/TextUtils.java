/*
 * Builds styled text from pieces. The static helpers wrap one string in a color span or a
 * clickable span, and a Builder collects SpanText pieces into an instance that can still be edited
 * and is then applied to a TextView. applyToTextView turns each piece into a clickable span with
 * its optional color and listener and appends them in list order.
 */
package com.zendevex.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class TextUtils {
    public interface TextClickListener {
        void onTextClick(View view, String spannableText);
    }

    /**
     * This is the Builder's own list, passed without copying, so edits here also show up in that
     * Builder.
     */
    private List<SpanText> spans;

    public TextUtils removeSpanAt(int index) {
        // An index at or past the end is ignored; a negative index makes remove throw.
        if (spans.size() > index) {
            spans.remove(index);
        }
        return this;
    }

    public TextUtils removeSpan(SpanText span) {
        // Removes the first element equal to span, and since SpanText has no equals override, only
        // the same instance matches.
        spans.remove(span);
        return this;
    }

    private TextUtils(List<SpanText> spans) {
        this.spans = spans;
    }

    public TextUtils addSpan(SpanText span) {
        spans.add(span);
        return this;
    }

    /**
     * text 文本
     * colorString 色值 #ffffff格式
     *
     * @param text
     * @param colorString
     * @return
     */
    public static SpannableString createColorSpan(String text, String colorString) {
        SpannableString builder = new SpannableString(text);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(colorString));
        // SPAN_INCLUSIVE_EXCLUSIVE means text inserted at the start takes the color but text
        // inserted at the end does not.
        builder.setSpan(colorSpan, 0, builder.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static SpannableString createClickableSpan(final String text, final String colorString, final TextClickListener listener) {
        SpannableString builder = new SpannableString(text);
        ClickableSpan span = new ClickableSpan() {
            /**
             * 去掉下划线，颜色为空时使用默认颜色
             */
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super applies the link color and the underline; the underline is then turned
                // off, and the color is replaced only when colorString is not blank.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                if(!isBlank(colorString)) {
                    ds.setColor(Color.parseColor(colorString));
                }
            }

            /**
             * 点击事件处理
             *
             * @param widget
             */
            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null) {
                    // The listener gets the whole text, since the span covers the string from
                    // start to end.
                    listener.onTextClick(widget, text);
                }
            }
        };
        builder.setSpan(span, 0, builder.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public TextUtils addSpanAt(int index, SpanText span) {
        // An index past the end appends instead of throwing; a negative index still throws.
        if (index > spans.size()) {
            spans.add(span);
        } else {
            spans.add(index, span);
        }
        return this;
    }

    public void applyToTextView(TextView textView) {
        // Clearing first means a second call does not double the text. Each piece becomes a
        // clickable span, even one with no listener or color, which then draws in the link color
        // without an underline.
        textView.setText("");
        for (int i = 0; i < spans.size(); i++) {
            SpanText spanText = spans.get(i);
            textView.append(createClickableSpan(spanText.text, spanText.color, spanText.listener));
        }
    }

    public static class Builder {
        private List<SpanText> spans;

        /**
         * color may be null, and then the link color is kept.
         */
        public Builder appendWithColor(@NonNull String text, String color) {
            appendClickable(text, color, null);
            return this;
        }

        public Builder append(@NonNull String text) {
            appendClickable(text, null, null);
            return this;
        }

        public Builder appendClickable(@NonNull String text, String color, TextClickListener listener) {
            // Null, empty or whitespace-only text throws, so every stored piece has visible
            // characters.
            if (isBlank(text)) {
                throw new IllegalStateException("spannable string is null");
            }
            SpanText span = new SpanText();
            span.text = text;
            span.color = color;
            span.listener = listener;
            spans.add(span);
            return this;
        }

        public Builder() {
            spans = new ArrayList<>();
        }

        public TextUtils build() {
            return new TextUtils(spans);
        }
    }

    public static class SpanText {
        public String text;
        public String color;
        public TextClickListener listener;
    }

    /**
     * Whitespace-only text counts as blank, so "  " gives true.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
