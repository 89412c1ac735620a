/*
 * Finishes ChooseAlbumCoverActivity whenever the dialog it listens to is dismissed, whatever the
 * cause.
 */
package gartevo.sketchar.profile.albums

import android.content.DialogInterface

class ChooseAlbumCoverDismissListener(
    private val activity: ChooseAlbumCoverActivity
): DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        activity.finish()
    }
}
