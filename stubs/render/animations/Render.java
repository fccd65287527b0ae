// Stand-in for the "render" animations library (render.animations.Render): plays an AnimatorSet for a set duration.
package render.animations;

import android.animation.AnimatorSet;
import android.content.Context;

public class Render {
    private AnimatorSet animatorSet;
    private long duration = 1000;

    public Render(Context context) {
    }

    public void setAnimation(AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void start() {
        if (animatorSet == null) {
            return;
        }
        animatorSet.setDuration(duration);
        animatorSet.start();
    }
}
