/*
 * On each bought-state value, re-syncs the enabled state of the wildcard import alias.
 */
package gartevo.sketchar.brushimport

import android.content.Context
import kotlinx.coroutines.flow.FlowCollector

internal class BoughtStateCollector(
    private val app: Context,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        ImportBrushActivity.syncAnyBinaryFilter(app)
    }
}
