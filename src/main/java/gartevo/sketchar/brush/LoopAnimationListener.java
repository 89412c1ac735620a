/*
 * Each time an animation ends, restarts the owner's stored animation set on the next-step view,
 * for as long as the activity's flag stays on.
 */
package gartevo.sketchar.brush;

import android.view.animation.Animation;

class LoopAnimationListener implements Animation.AnimationListener {
    final NextStepAnimationListener owner;
    LoopAnimationListener(NextStepAnimationListener owner) {
        this.owner = owner;
    }

    public void onAnimationEnd(Animation animation) {
        // Turning the flag off stops the loop after the current run.
        if (owner.activity.nextAnimationIsOn)
            owner.activity.nextStep.startAnimation(owner.animationSet);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
