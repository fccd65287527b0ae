// Stand-in for Toasty (es.dmoral.toasty.Toasty): the success toast this app shows.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {

    /** A plain Toast of the message, led by a check mark when withIcon. */
    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        CharSequence text = withIcon ? "\u2714 " + message : message;
        return Toast.makeText(context, text, duration);
    }
}
