/*
 * Function object that hands the held entry's artworkUrl to onVideoFailed when invoked.
 */
package gartevo.sketchar.choose.compose

import gartevo.sketchar.base.choose.ArtworkInfo

internal class VideoFailedAction(
    private val onVideoFailed: (String) -> Unit,
    private val entry: ArtworkInfo
) : () -> Unit {
    override fun invoke() = onVideoFailed(entry.artworkUrl)
}
