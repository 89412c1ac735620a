/*
 * When the animation it is attached to ends, clears the player's controls-showing flag through
 * EasyVideoPlayer's static accessors.
 */
package gartevo.sketchar.pictureedit.videoplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class HideControlsAnimatorListener extends AnimatorListenerAdapter {
    final EasyVideoPlayer player;

    public HideControlsAnimatorListener(EasyVideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The flag is written only when it is currently set.
        if (EasyVideoPlayer.isControlsShowing(player)) {
            EasyVideoPlayer.setControlsShowing(player,false);
        }
    }
}
