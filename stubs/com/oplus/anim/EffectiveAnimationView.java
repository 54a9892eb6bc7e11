// Stand-in for the OEM animation view com.oplus.anim.EffectiveAnimationView (no registry serves
// it): an AndroidX AppCompatImageView that records whether its animation has been started; it draws
// no animation frames.
package com.oplus.anim;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class EffectiveAnimationView extends AppCompatImageView {
    private boolean playing;

    public EffectiveAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimation(int rawRes) {
    }

    /** Whether the animation is playing. */
    public boolean isAnimating() {
        return playing;
    }

    /** Starts the animation. */
    public void playAnimation() {
        playing = true;
    }
}
