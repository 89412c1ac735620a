/*
 * When a first animation ends, starts a one-second pulse that fades and shrinks the activity's
 * next-step view, and hands later repeats to LoopAnimationListener. The activity's flag controls
 * every restart.
 */
package gartevo.sketchar.brush;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

class NextStepAnimationListener implements Animation.AnimationListener {

    final BrushActivity activity;
    final AnimationSet animationSet;

    NextStepAnimationListener(BrushActivity activity, AnimationSet animationSet) {
        this.activity = activity;
        this.animationSet = animationSet;
    }

    public void onAnimationEnd(Animation animation) {
        // Once the activity turns this flag off, no new pulse starts.
        if (activity.nextAnimationIsOn) {
            Animation a = new AlphaAnimation(1, 0.25f);
            // Scales from 110% to 90% around the view's centre while the alpha drops from full to
            // a quarter.
            Animation scale = new ScaleAnimation(1.1f, 0.9f, 1.1f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scale.setDuration(1000);
            a.setDuration(1000);
            AnimationSet as = new AnimationSet(true);
            as.addAnimation(a); //Add the animation instance to the animation set
            as.addAnimation(scale);
            // The loop listener is attached to the alpha animation, not to the set. When it ends,
            // it restarts the set passed to this listener's constructor, not this new one.
            a.setAnimationListener(new LoopAnimationListener(this));
            activity.nextStep.startAnimation(as);
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
