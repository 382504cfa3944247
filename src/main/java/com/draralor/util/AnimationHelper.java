package com.draralor.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * The small view animations of the lists and the space page: pulsing buttons, ripples and the
 * top menu sliding in.
 */
public class AnimationHelper {
    private static final AnimationHelper INSTANCE = new AnimationHelper();

    public static AnimationHelper getInstance() {
        return INSTANCE;
    }

    /** A gentle endless pulse that draws the eye to a view (e.g. an "open" button). */
    public void apply(View view) {
        startAnimation(view, Animation.INFINITE);
    }

    /** The top menu sliding down into view. */
    public Animation createShowAnimation() {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.setDuration(300);
        return set;
    }

    public void startAnimation(View view) {
        startAnimation(view, Animation.INFINITE);
    }

    /** Pulses a view; repeat is the number of extra runs (Animation.INFINITE for endless). */
    public void startAnimation(View view, int repeat) {
        if (view == null) {
            return;
        }
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.15f, 1f, 1.15f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(600);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(repeat == Animation.INFINITE ? repeat : repeat * 2 + 1);
        view.startAnimation(pulse);
    }

    /** A ring spreading out and fading behind a call button. */
    public void startRipple(View view, int repeat) {
        if (view == null) {
            return;
        }
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(1f, 1.6f, 1f, 1.6f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(1200);
        for (int i = 0; i < set.getAnimations().size(); i++) {
            set.getAnimations().get(i).setRepeatCount(repeat == Animation.INFINITE ? repeat : Math.max(0, repeat - 1));
        }
        view.startAnimation(set);
    }
}
