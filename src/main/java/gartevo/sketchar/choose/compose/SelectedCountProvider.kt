/*
 * Returns the held selected list's size, read at each call rather than fixed at construction.
 */
package gartevo.sketchar.choose.compose

import gartevo.sketchar.base.choose.ArtworkInfo

private class SelectedCountProvider(
    private val selected: List<ArtworkInfo>
) : () -> Int {
    override fun invoke(): Int = selected.size
}
