/*
 * Adapts Android's three-callback Animation.AnimationListener to single-method callbacks, so a
 * caller supplies one lambda instead of implementing all three. endListener forwards only the end
 * event and startListener only the start event, and both ignore repeats.
 */
package com.solrovex.addons.all.pe.glgl;

import android.view.animation.Animation;

public class AnimListener {

    public interface OnEnd {
        void onEnd();
    }

    public interface OnStart {
        void onStart();
    }

    /**
     * A listener that calls onEnd when the animation ends.
     */
    public static Animation.AnimationListener endListener(final OnEnd end) {
        return new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The callback is captured when the listener is built, so a null end throws only
                // when the animation ends, not at creation.
                end.onEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
    }

    /**
     * A listener that calls onStart when the animation starts.
     */
    public static Animation.AnimationListener startListener(final OnStart start) {
        return new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                start.onStart();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
    }
}
