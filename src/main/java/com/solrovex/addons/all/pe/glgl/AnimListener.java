package com.solrovex.addons.all.pe.glgl;

import android.view.animation.Animation;

public class AnimListener {

    public interface C2667a {
        void onEnd();
    }

    public interface C2668b {
        void onStart();
    }

    /**
     * A listener that calls onEnd when the animation ends.
     */
    public static Animation.AnimationListener m9840a(final C2667a end) {
        return new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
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
    public static Animation.AnimationListener m9841a(final C2668b start) {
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
