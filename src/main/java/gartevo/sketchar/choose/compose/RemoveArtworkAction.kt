/*
 * Function object that passes the held entry's artworkUrl to onRemove when invoked.
 */
package gartevo.sketchar.choose.compose

import gartevo.sketchar.base.choose.ArtworkInfo

internal class RemoveArtworkAction(
    private val onRemove: (String) -> Unit,
    private val entry: ArtworkInfo
) : () -> Unit {
    override fun invoke() = onRemove(entry.artworkUrl)
}
