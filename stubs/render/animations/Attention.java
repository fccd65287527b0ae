// Stand-in for the "render" animations library (render.animations.Attention): the attention animations this app plays.
package render.animations;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class Attention {

    /** A "tada": the view grows a little and wobbles, then settles back. */
    public static AnimatorSet Tada(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0.9f, 0.9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0.9f, 0.9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1f),
                ObjectAnimator.ofFloat(view, View.ROTATION, 0f, -3f, -3f, 3f, -3f, 3f, -3f, 3f, -3f, 0f));
        return set;
    }
}
