/*
 * When the attached animation ends, marks the player's controls as showing and then makes the
 * player's controls layout visible.
 */
package gartevo.sketchar.pictureedit.videoplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShowControlsAnimatorListener extends AnimatorListenerAdapter {
    final EasyVideoPlayer player;

    public ShowControlsAnimatorListener(EasyVideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        EasyVideoPlayer.setControlsShowing(player,true);

        // A null layout is skipped, but the showing flag has already been set either way.
        if (EasyVideoPlayer.getControlsLayout(player) != null) {
            EasyVideoPlayer.getControlsLayout(player).setVisibility(View.VISIBLE);
        }
    }
}
