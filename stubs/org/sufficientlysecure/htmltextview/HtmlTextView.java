// Stand-in for HtmlTextView (org.sufficientlysecure.htmltextview.HtmlTextView): a TextView showing HTML through android.text.Html.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

public class HtmlTextView extends TextView {
    private boolean removeTrailingWhiteSpace = true;

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRemoveTrailingWhiteSpace(boolean removeTrailingWhiteSpace) {
        this.removeTrailingWhiteSpace = removeTrailingWhiteSpace;
    }

    /** Renders the HTML, with clickable links. */
    public void setHtml(String html) {
        // This stub parses with Android's Html alone, without the tag handler of the real
        // HtmlTextView, so tags that library formats itself, such as lists and code, get only
        // Html's own handling here.
        Spanned spanned;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(html);
        }
        CharSequence text = spanned;
        if (removeTrailingWhiteSpace) {
            int end = text.length();
            while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
                end--;
            }
            text = text.subSequence(0, end);
        }
        setText(text);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
