/*
 * Matches brushes whose local id appears in the given id set.
 */
package gartevo.sketchar.brush.helper

import gartevo.sketchar.base.zip.BrushV2

class OldIdFilter(private val oldIds: Set<String>) : Function1<BrushV2, Boolean> {
    override fun invoke(it: BrushV2): Boolean = oldIds.contains(it.localId)
}
