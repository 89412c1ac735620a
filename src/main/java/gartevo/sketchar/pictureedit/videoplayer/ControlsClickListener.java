/*
 * Click listener that calls toggleControls on the EasyVideoPlayer given at construction, once for
 * every click it receives.
 */
package gartevo.sketchar.pictureedit.videoplayer;

import android.view.View;

class ControlsClickListener implements View.OnClickListener {
    final EasyVideoPlayer player;

    public ControlsClickListener(EasyVideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        player.toggleControls();
    }
}
