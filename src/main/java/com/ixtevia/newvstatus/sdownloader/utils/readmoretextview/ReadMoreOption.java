/*
 * A ReadMoreOption is built once through Builder and can be applied to any number of TextViews
 * with addReadMoreTo; each call works only on the view and text it is given. In line mode the view
 * first lays out the full text under a line cap, and a posted Runnable then measures where the cut
 * falls; in character mode the cut is the configured length. The two forms reach each other
 * through their label spans: tapping more runs addReadLess, and tapping less runs addReadMoreTo
 * again, which measures anew.
 */
package com.ixtevia.newvstatus.sdownloader.utils.readmoretextview;

import android.animation.LayoutTransition;
import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shortens the text of a TextView to a number of lines (or characters) followed by a clickable
 * "more" label; the label expands the full text, which ends with a clickable "less" label.
 */
public class ReadMoreOption {
    private static final int TYPE_LINE = 1;
    private static final int TYPE_CHARACTER = 2;
    /**
     * Placed between the cut text and the more label; its four characters count when room is made
     * for the label.
     */
    private static final String ELLIPSIS = "... ";

    private final Context context;
    private final int textLength;
    private final int textLengthType;
    private final String moreLabel;
    private final String lessLabel;
    private final int moreLabelColor;
    private final int lessLabelColor;
    private final boolean labelUnderLine;
    private final boolean expandAnimation;

    private ReadMoreOption(Builder builder) {
        this.context = builder.context;
        this.textLength = builder.textLength;
        this.textLengthType = builder.textLengthType;
        this.moreLabel = builder.moreLabel;
        this.lessLabel = builder.lessLabel;
        this.moreLabelColor = builder.moreLabelColor;
        this.lessLabelColor = builder.lessLabelColor;
        this.labelUnderLine = builder.labelUnderLine;
        this.expandAnimation = builder.expandAnimation;
    }

    public void addReadMoreTo(final TextView textView, final CharSequence text) {
        // Null text clears the view and adds no label.
        if (text == null) {
            textView.setText(null);
            return;
        }
        if (textLengthType == TYPE_CHARACTER) {
            // Example: with the default limit of 100, an 80-character text is shown whole, with no
            // label and no posted work.
            if (text.length() <= textLength) {
                textView.setText(text);
                return;
            }
        } else {
            // Caps the view at textLength lines while the posted Runnable measures it.
            textView.setMaxLines(textLength);
            textView.setText(text);
        }

        // Posted so it runs after the view's pending layout, since getLayout can return null
        // before then.
        textView.post(new Runnable() {
            @Override
            public void run() {
                int shortLength = textLength;
                if (textLengthType == TYPE_LINE) {
                    Layout layout = textView.getLayout();
                    // When there is no layout yet, or the text fits in the allowed lines, the cap
                    // is lifted and the plain text is shown.
                    if (layout == null || layout.getLineCount() <= textLength) {
                        textView.setMaxLines(Integer.MAX_VALUE);
                        textView.setText(text);
                        return;
                    }
                    // Keep what fits on the allowed lines, leaving room for the label
                    shortLength = layout.getLineEnd(textLength - 1) - (ELLIPSIS.length() + moreLabel.length() + 1);
                }
                // Example in line mode: if the third of three allowed lines ends at character 120
                // and moreLabel is read more, the cut is 120 - (4 + 9 + 1) = 106. If those lines
                // held only 10 characters, -4 clamps to 0 and only the ellipsis and label remain.
                shortLength = Math.max(0, Math.min(shortLength, text.length()));

                // Example in character mode: a limit of 100 gives the first 100 characters plus
                // the ellipsis and read more, 113 characters in all.
                SpannableStringBuilder builder = new SpannableStringBuilder(text.subSequence(0, shortLength))
                        .append(ELLIPSIS)
                        .append(moreLabel);
                SpannableString shortText = SpannableString.valueOf(builder);
                shortText.setSpan(new LabelSpan(moreLabelColor) {
                    @Override
                    public void onClick(View view) {
                        addReadLess(textView, text);
                    }
                }, shortText.length() - moreLabel.length(), shortText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Replaces any layout transition the parent had; CHANGING animates the parent's
                // size change as the text grows or shrinks.
                if (expandAnimation && textView.getParent() instanceof ViewGroup) {
                    LayoutTransition layoutTransition = new LayoutTransition();
                    layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
                    ((ViewGroup) textView.getParent()).setLayoutTransition(layoutTransition);
                }
                // The cap from the first pass is lifted so that the appended ellipsis and label
                // are not clipped.
                textView.setMaxLines(Integer.MAX_VALUE);
                textView.setText(shortText);
                // Without LinkMovementMethod the ClickableSpan would receive no taps.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
    }

    private void addReadLess(final TextView textView, final CharSequence text) {
        textView.setMaxLines(Integer.MAX_VALUE);
        SpannableStringBuilder builder = new SpannableStringBuilder(text).append(" ").append(lessLabel);
        SpannableString fullText = SpannableString.valueOf(builder);
        fullText.setSpan(new LabelSpan(lessLabelColor) {
            @Override
            public void onClick(View view) {
                addReadMoreTo(textView, text);
            }
        }, fullText.length() - lessLabel.length(), fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(fullText);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private abstract class LabelSpan extends ClickableSpan {
        private final int color;

        LabelSpan(int color) {
            this.color = color;
        }

        /**
         * Replaces ClickableSpan's default link look: the label is underlined only when
         * labelUnderLine is set, and it takes this span's own color.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(labelUnderLine);
            ds.setColor(color);
        }
    }

    public static class Builder {
        private final Context context;
        private int textLength = 100;
        private int textLengthType = TYPE_CHARACTER;
        private String moreLabel = "read more";
        private String lessLabel = "read less";
        private int moreLabelColor = 0xff0000ff;
        private int lessLabelColor = 0xff0000ff;
        private boolean labelUnderLine = false;
        private boolean expandAnimation = false;

        public Builder(Context context) {
            this.context = context;
        }

        /** length: lines when type is 1, characters when type is 2. */
        public Builder textLength(int length, int textLengthType) {
            // Any type other than 2 takes the line branch in addReadMoreTo and gets a line cap,
            // but only type 1 measures lines; any other value then cuts the text at length
            // characters.
            this.textLength = length;
            this.textLengthType = textLengthType;
            return this;
        }

        public Builder moreLabel(String moreLabel) {
            this.moreLabel = moreLabel;
            return this;
        }

        public Builder lessLabel(String lessLabel) {
            this.lessLabel = lessLabel;
            return this;
        }

        public Builder moreLabelColor(int moreLabelColor) {
            this.moreLabelColor = moreLabelColor;
            return this;
        }

        public Builder lessLabelColor(int lessLabelColor) {
            this.lessLabelColor = lessLabelColor;
            return this;
        }

        public Builder labelUnderLine(boolean labelUnderLine) {
            this.labelUnderLine = labelUnderLine;
            return this;
        }

        public Builder expandAnimation(boolean expandAnimation) {
            this.expandAnimation = expandAnimation;
            return this;
        }

        public ReadMoreOption build() {
            return new ReadMoreOption(this);
        }
    }
}
