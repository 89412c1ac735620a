/*
 * Binds one tab to the selection callback, so invoking it reports that tab to onSelect.
 */
package gartevo.sketchar.choose.compose

import gartevo.sketchar.choose.ArtworkSources.ArtworkSource

private class TabSelectLambda(
    private val onSelect: (ArtworkSource) -> Unit,
    private val tab: ArtworkSource
) :
    Function0<Unit> {
    override fun invoke() {
        onSelect(tab)
    }
}
