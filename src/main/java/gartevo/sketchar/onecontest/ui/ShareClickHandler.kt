/*
 * Each call sends onEvent a ShowError event carrying the share text fixed at construction.
 */
package gartevo.sketchar.onecontest.ui

import gartevo.sketchar.onecontest.OneContestEvent

internal class ShareClickHandler(private val onEvent: (OneContestEvent) -> Unit,private val shareText:String) : () -> Unit {
    override fun invoke() {
        onEvent(OneContestEvent.ShowError(shareText))
    }
}
